package cn.lansatec.ocr.api;

import cn.lansatec.libproject.compile.IdCardResult;
import cn.lansatec.ocr.define.CwCardFloat;
import cn.lansatec.ocr.define.CwCardInt;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.util.CwUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 二代证识别
 *
 */
public class IdCardApi {

    /**
     * 构造函数
     */
    private IdCardApi()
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
    public static IdCardApi getInstance()
    {
        // The null check is repeated inside the lock, so concurrent first calls create one
        // instance and load the libraries once.
        if (null == instance) {
            synchronized (IdCardApi.class) {
                if (null == instance) {
                    instance = new IdCardApi();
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
        return CwNativeIdCard.unInit(hanlde.getHanlde());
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
    public int init(CwHandle releaseHanlde, String modelPath, String licPath, String ds_kv, String cfg, String b1, String b2, int runMode)
    {
        // The native handle is stored as returned, even zero. The return value reports only
        // whether releaseHanlde was null, not whether native init succeeded.
        long hanlde = CwNativeIdCard.init(modelPath, licPath, ds_kv, cfg, b1, b2, runMode);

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
     * @param side  证件正反面
     * @param result （返回结果）识别结果对象{@link IdCardResult}
     * @return 如果识别结果为空，则返回-4；成功返回0
     */
    public int recognize(CwHandle cwHandle, byte[] imageBgr, int w, int h, int stride, int side, IdCardResult result)
    {
        // Caller side 0 is sent to the engine as 1, and any other side as 0. The last argument is
        // always true here.
        HashMap res = CwNativeIdCard.recogIdCard(cwHandle.getHanlde(), imageBgr, w, h, stride, (0 == side) ? 1 : 0, true);

        if (null != res) {
            // A missing or unreadable return code counts as failure (1). A null map instead
            // returns -4.
            int code = CwUtils.getIntVal(res.get("card_recog_ret"), 1);
            if (0 == code) {
                // Fields are written only on code 0. On failure, result keeps its earlier values.
                result.cardSide = side;
                result.idNumber = (String) res.get("id");
                result.name = (String) res.get("name");
                result.gender = (String) res.get("gender");
                result.ethnicity = (String) res.get("race");
                result.address = (String) res.get("address");
                result.birthDate = (String) res.get("birth");
                result.province = (String) res.get("province");
                result.city = (String) res.get("city");
                result.issuingAuthority = (String) res.get("authority");
                result.validFrom = (String) res.get("validdate1");
                result.validTo = (String) res.get("validdate2");

                try {
                    // Concatenation turns a missing value into "null", which makes Integer.valueOf
                    // throw. The catch then leaves result.image unchanged, because it is only
                    // replaced after both sizes parse and the cast succeeds.
                    int faceW = Integer.valueOf(res.get("face_image_width") + "");
                    int faceH = Integer.valueOf(res.get("face_image_height") + "");
                    byte[] faceBuffer = (byte[]) res.get("face_image_data");
                    result.image = new IdCardResult.BgrImage();
                    result.image.width = faceW;
                    result.image.height = faceH;
                    result.image.data = faceBuffer;
                } catch (Exception e) {
                    // 没有头像数据时忽略
                }

                // portrait holds the whole input frame that was passed in, not the face crop.
                result.portrait = imageBgr;
            }
            return code;
        }

        return -4;
    }

    /**
     * 获取引擎版本号
     *
     * @param sb [out]: 输出参数，版本号字符串
     * @return 引擎最近的错误码
     */
    public int fillVersion(StringBuilder sb) {
        sb.append(CwNativeIdCard.getVersion());
        return CwNativeIdCard.getLastErrorCode();
    }


    /**
     * 检测
     *
     * @param handle 句柄对象
     * @param bgrData 待识别图像数据
     * @param w  图像宽度
     * @param h  图像高度
     * @param stride  图像四字节对齐后的宽度
     * @param side  证件正反面
     * @param cardData 输出参数，证件数据
     * @param cardW 输出参数，证件数据宽度
     * @param cardH  输出参数，证件数据高度
     * @param quality 输出参数，照片质量分数
     * @param faceData 输出参数，人脸头像数据
     * @param faceW  输出参数，人脸头像数据宽度
     * @param faceH  输出参数，人脸头像数据高度
     * @return 检测结果码；检测结果为空时返回-1
     */
    public int detect(CwHandle handle, byte[] bgrData, int w, int h, int stride, int side, ByteArrayOutputStream cardData, CwCardInt cardW, CwCardInt cardH, CwCardFloat quality, ByteArrayOutputStream faceData, CwCardInt faceW, CwCardInt faceH) throws IOException {
        // The side is mapped the same way as in recognize: 0 becomes 1, and anything else becomes
        // 0.
        HashMap<String, Object> map = CwNativeIdCard.detectIdCard(handle.getHanlde(), bgrData, w, h, stride, (0 == side) ? 1 : 0);

        if (null == map) {
            return -1;
        } else {
            // A missing result key gives -1, the same value returned for a null map.
            int res = CwUtils.getIntVal(map.get("result"), -1);
            float fQuality = CwUtils.getFloatVal(map.get("quality_score"), 0);
            byte[] c_data = (byte[]) map.get("card_data");
            int c_w = CwUtils.getIntVal(map.get("card_width"), 0);
            int c_h = CwUtils.getIntVal(map.get("card_height"), 0);
            byte[] f_data = (byte[]) map.get("face_data");
            int f_w = CwUtils.getIntVal(map.get("face_width"), 0);
            int f_h = CwUtils.getIntVal(map.get("face_heitht"), 0);

            // quality is always overwritten. Card and face outputs change only when their arrays
            // are present, and write appends to each stream, so reset streams between calls.
            quality.setValue(fQuality);
            if (null != c_data) {
                cardData.write(c_data);
                cardW.setValue(c_w);
                cardH.setValue(c_h);
            }

            if (null != f_data) {
                faceData.write(f_data);
                faceW.setValue(f_w);
                faceH.setValue(f_h);
            }

            return res;
        }
    }


    /**
     * 当前实例对象
     */
    static IdCardApi instance = null;
}
