package cn.lansatec.ocr.api;

import cn.lansatec.libproject.compile.BankCardResult;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.util.CwUtils;

import java.util.HashMap;

/**
 * 银行卡识别
 *
 */
public class BankCardApi {

    /**
     * 构造函数
     */
    private BankCardApi()
    {
        // On API 17 and below, the dependencies are loaded one by one before the SDK library, so
        // they are already present when lansatec_ocr_sdk is loaded.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            System.loadLibrary("log");
            System.loadLibrary("z");
            System.loadLibrary("m");
            System.loadLibrary("stdc++");
            System.loadLibrary("dl");
            System.loadLibrary("c");
            System.loadLibrary("DeepNet");
            System.loadLibrary("DeepNetV2");
        }

        System.loadLibrary("lansatec_ocr_sdk");
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static BankCardApi getInstance()
    {
        // The null check is repeated inside the lock, so two threads racing here build only one
        // instance and load the libraries once.
        if (null == instance) {
            synchronized (BankCardApi.class) {
                if (null == instance) {
                    instance = new BankCardApi();
                }
            }
        }

        return instance;
    }

    /**
     * 反初始化，释放句柄
     *
     * @param hanlde 句柄对象
     * @return 引擎返回的结果码
     */
    public int release(CwHandle hanlde)
    {
        // hanlde must not be null, because getHanlde is called on it directly.
        return CwNativeBankCard.unInit(hanlde.getHanlde());
    }

    /**
     * 初始化
     *
     * @param releaseHanlde （返回结果）句柄对象，返回的句柄由set方法传入
     * @param modelPath 模型路径
     * @param licPath  授权文件路径
     * @param ds_kv  保留
     * @param cfg  配置文件路径
     * @param b1  保留
     * @param b2  保留
     * @param runMode  运行模式
     * @return 如果句柄对象为空，则返回-1；否则返回0
     */
    public int init(CwHandle releaseHanlde,String modelPath, String licPath, String ds_kv, String cfg, String b1, String b2, int runMode)
    {
        // The native handle is stored as returned, even zero. The return value reports only
        // whether releaseHanlde was null, not whether native init succeeded.
        long hanlde = CwNativeBankCard.init(modelPath, licPath, ds_kv, cfg, b1, b2, runMode);

        if (null != releaseHanlde) {
            releaseHanlde.setHanlde(hanlde);
        } else {
            return -1;
        }

        return 0;
    }

    /**
     * 识别
     *
     * @param cwHandle  句柄对象
     * @param imageBgr  待识别图像数据
     * @param w  图像宽度
     * @param h  图像高度
     * @param stride  图像四字节对齐后的宽度
     * @param result （返回结果）识别结果对象{@link BankCardResult}
     * @return 如果识别结果为空，则返回1；成功返回0
     */
    public int recognize(CwHandle cwHandle, byte[] imageBgr, int w, int h, int stride, BankCardResult result)
    {
        // bShow is always false here.
        HashMap<String, Object> res = CwNativeBankCard.recogBankCard(cwHandle.getHanlde(), imageBgr, w, h, stride, false);

        if (null != res) {
            // A missing or unreadable return code counts as failure (1).
            int code = CwUtils.getIntVal(res.get("card_recog_ret"), 1);
            if (code == 0) {
                // Fields are filled only on code 0. On any other code, result keeps whatever
                // values it held before.
                result.cardNumber = (String) res.get("card_num");
                result.cardName = (String) res.get("card_name");
                result.cardType = (String) res.get("card_type");
                result.bankName = (String) res.get("bank_name");
                result.validDate1 = (String) res.get("valid_date_1");
                result.validDate2 = (String) res.get("valid_date_2");
            }
            return code;
        }

        return 1;
    }

    /**
     * 获取引擎版本号
     *
     * @param sb [out]: 输出参数，版本号字符串
     * @return 引擎最近的错误码
     */
    public int fillVersion(StringBuilder sb) {
        sb.append(CwNativeBankCard.getVersion());
        return CwNativeBankCard.getLastErrorCode();
    }



    /**
     * 当前实例对象
     */
    static BankCardApi instance = null;
}
