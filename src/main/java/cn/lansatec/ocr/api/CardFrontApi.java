package cn.lansatec.ocr.api;

import android.util.Log;

import cn.lansatec.ocr.define.CwCardFlag;
import cn.lansatec.ocr.define.CwCardFloat;
import cn.lansatec.ocr.define.CwCardInt;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.util.CwUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 证件识别和检测
 *
 */
public class CardFrontApi {

    /**
     * 构造函数
     */
    private CardFrontApi()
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
    public static CardFrontApi getInstance()
    {
        // The null check is repeated inside the lock, so concurrent first calls create one
        // instance and load the libraries once.
        if (null == instance) {
            synchronized (CardFrontApi.class) {
                if (null == instance) {
                    instance = new CardFrontApi();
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
        // hanlde must not be null. Release each handle once, after its last detect call.
        return CwNativeCardFront.destroyCardHandle(hanlde.getHanlde());
    }

    /**
     * 设置证件类型
     *
     * @param hanlde 句柄对象
     * @param type 证件类型{@link CwCardFlag}
     * @return 引擎返回的结果码
     */
    public int setCardType(CwHandle hanlde, CwCardFlag type)
    {
        Log.v("TAG","lansatec-dk setCardfrontType.type="+type.getValue());
        // type must not be null, because getValue is called on it for both the log and the native
        // call.
        return CwNativeCardFront.setCardType(hanlde.getHanlde(), type.getValue());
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
     * @return 引擎最近的错误码
     */
    public int init(CwHandle releaseHanlde, String modelPath, String licPath, String ds_kv, String cfg, String b1, String b2, int runMode)
    {
        // The handle is stored only when releaseHanlde is non-null. The engine's last error code
        // is returned either way, so a null releaseHanlde is not reported as an error.
        long creatHandle = CwNativeCardFront.createCardHandle(modelPath, licPath, ds_kv, cfg, b1, b2, runMode);

        if (null != releaseHanlde) {
            releaseHanlde.setHanlde(creatHandle);
        }

        return CwNativeCardFront.getLastErrorCode();
    }

    /**
     * 检测证件
     *
     * @param hanlde 句柄对象
     * @param data 待检测图像数据
     * @param w  图像宽度
     * @param h  图像高度
     * @param stride  图像四字节对齐后的宽度
     * @param flag1 输入参数
     * @param flag2  输入参数
     * @param x 输入参数
     * @param y  输入参数
     * @param cardData [out]: 输出参数，证件数据
     * @param cardW 输出参数，证件数据宽度
     * @param cardH  输出参数，证件数据高度
     * @param quality 输出参数，照片质量分数
     * @param faceData 输出参数，人脸头像数据
     * @param faceW  输出参数，人脸头像数据宽度
     * @param faceH  输出参数，人脸头像数据高度
     * @return 检测结果码；检测结果为空时返回-1
     */
    public int detect(CwHandle hanlde, byte[] data, int w, int h, int stride, int flag1, int flag2, int x, int y, ByteArrayOutputStream cardData, CwCardInt cardW, CwCardInt cardH, CwCardFloat quality, ByteArrayOutputStream faceData, CwCardInt faceW, CwCardInt faceH) throws IOException {
        // The native call returns Object. A non-Map result would throw ClassCastException here.
        Map map = (Map) CwNativeCardFront.detectCard(hanlde.getHanlde(), data, w, h, stride, flag1, flag2, x, y);

        if (null == map) {
            return -1;
        } else {
            // A missing result key gives -1. The same value is returned when the whole map is
            // null.
            int res = CwUtils.getIntVal(map.get("result"), -1);
            float fQuality = CwUtils.getFloatVal(map.get("quality_score"), 0);
            byte[] c_data = (byte[]) map.get("card_data");
            int c_w = CwUtils.getIntVal(map.get("card_width"), 0);
            int c_h = CwUtils.getIntVal(map.get("card_height"), 0);
            byte[] f_data = (byte[]) map.get("face_data");
            int f_w = CwUtils.getIntVal(map.get("face_width"), 0);
            int f_h = CwUtils.getIntVal(map.get("face_heitht"), 0);
            // quality is always overwritten, and becomes 0 when the score is absent. The card and
            // face outputs change only when their byte arrays are present, so preset them to tell
            // "absent" from "zero".
            quality.setValue(fQuality);
            if (null != c_data) {
                // write appends to the stream. Reuse the stream across calls only after reset, or
                // the image bytes pile up.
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
     * 获取引擎版本号
     *
     * @param sb [out]: 输出参数，版本号字符串
     * @return 引擎最近的错误码
     */
    public int fillVersion(StringBuilder sb) {
        sb.append(CwNativeCardFront.getVersion());
        return CwNativeCardFront.getLastErrorCode();
    }



    /**
     * 重置矫正方式
     *
     * @param hanlde 句柄对象
     * @param fRotation 旋转参数
     * @param fEqualization 均衡化参数
     * @param fIllumination 光照参数
     * @param front_face_ncc 正面人脸ncc参数
     * @param front_face_num 正面人脸数量参数
     * @param portrait  头像参数
     * @param face  人脸参数
     */
    public void reset(CwHandle hanlde, float fRotation, float fEqualization, float fIllumination, int front_face_ncc, int front_face_num, int portrait, int face){

        CwNativeCardFront.resetCardFront(hanlde.getHanlde(),fRotation,fEqualization,fIllumination,front_face_ncc,front_face_num,portrait,face);
    }

    /**
     * 当前实例对象
     */
    static CardFrontApi instance = null;
}
