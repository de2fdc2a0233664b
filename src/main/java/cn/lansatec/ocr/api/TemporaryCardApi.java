package cn.lansatec.ocr.api;

import cn.lansatec.libproject.compile.PassportResult;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.util.CwUtils;
import cn.lansatec.util.LoggerUtil;

import java.util.HashMap;
import java.util.Set;

public class TemporaryCardApi {


    private TemporaryCardApi() {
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
    public static TemporaryCardApi getInstance() {
        // The null check is repeated inside the lock, so concurrent first calls create one
        // instance and load the libraries once.
        if (null == instance) {
            synchronized (TemporaryCardApi.class) {
                if (null == instance) {
                    instance = new TemporaryCardApi();
                }
            }
        }
        return instance;
    }

    /**
     * 反初始化
     *
     * @param hanlde 句柄对象（未使用）
     * @return 引擎返回的结果码
     */
    public int release(CwHandle hanlde) {
        // The engine is global, so this releases it for every caller, whatever handle is passed.
        return CwNativeTemporary.unInitTemporaryCard();
    }

    /**
     * 初始化
     *
     * @param releaseHanlde （返回结果）句柄对象，成功时置为1，否则置为0
     * @param modelPath     模型路径
     * @param licPath       授权文件路径
     * @param deviceIndex   设备序号
     * @return 引擎返回的结果码，0 为成功
     */
    public int init(CwHandle releaseHanlde, String modelPath, String licPath, int deviceIndex) {
        int code = CwNativeTemporary.initTemporaryCard(modelPath, licPath, deviceIndex);

        if (null != releaseHanlde) {
            // No native handle exists here. The CwHandle only records success as 1 and failure as
            // 0, and recognize passes that flag back to the engine.
            releaseHanlde.setHanlde((code == 0) ? (code + 1) : 0);
        }

        return code;
    }

    /**
     * 识别
     *
     * @param hanlde   句柄对象
     * @param image    待识别图像数据
     * @param w        图像宽度
     * @param h        图像高度
     * @param stride   图像四字节对齐后的宽度
     * @param result   （返回结果）识别结果对象{@link PassportResult}
     * @return 如果识别结果为空，则返回-4；成功返回0
     */
    public int recognize(CwHandle hanlde ,byte[] image, int w, int h, int stride, PassportResult result) {
        // hanlde must not be null. Its stored 1 or 0 is sent as the engine's first argument.
        HashMap res = CwNativeTemporary.recogTemporaryCard(hanlde.getHanlde(), image, w, h, stride);

        // Portrait and size are set before the result is checked, so they are filled even when
        // recognition fails or returns null.
        result.setPortrait(image);
        result.setPortraitWidth(w);
        result.setPortraitHeight(h);

        if (null != res) {
            Set set = res.keySet();
            for (Object key : set) {
                // Every returned key is logged at error level on each call.
                LoggerUtil.e("----res: " + key);
            }
            // A missing or unreadable code gives -1. A null map instead returns -4.
            int code = CwUtils.getIntVal(res.get("card_recog_ret"), -1);
            if (code == 0) {
                // Text fields are written only on code 0. On failure, result keeps its earlier
                // text values.
                result.setCardNumber((String) res.get("id"));
                result.setHolderName((String) res.get("name"));

                result.setExpiryDate((String) res.get("date"));
                result.setAddress((String) res.get("address"));
                result.setSex((String) res.get("gender"));
                result.setIssueAuthority((String) res.get("authority"));
                result.setNation((String) res.get("race"));
                result.setBirthDate((String) res.get("birth"));
            }

            return code;
        }

        return -4;
    }

    /**
     * 获取版本号
     *
     * @return 版本号字符串
     */
    public String getVersion()
    {
        return CwNativeTemporary.getTemporaryCardVersion();
    }


    static TemporaryCardApi instance = null;
}
