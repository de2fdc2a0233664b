/*
 * Groups integer constants shared by the card-recognition code. CardType numbers each supported
 * document side, and CardCaptureCode lists the status values a recognition result can carry.
 * Interface fields are implicitly public static final, so these are compile-time constants copied
 * into each caller when it is compiled.
 */
package cn.lansatec.sdk.ocr.code;

public interface CwOcrCode {

    /**
     * Values run consecutively from 0 to 9, with the front or main side before the back or vice
     * side wherever a document has two.
     */
    interface CardType {
        int ID_CARD_FRONT = 0;            ///< 身份证正面
        int ID_CARD_BACK = 1;             ///< 身份证反面
        int BANK_CARD_HOR = 2;            ///< 水平银行卡
        int BANK_CARD_VER = 3;            ///< 竖直银行卡
        int MACAO_ID_CARD_FRONT = 4;         //港澳(台)居住证正面
        int MACAO_ID_CARD_BACK = 5;          //港澳(台)居住证反面
        int SECURITY_FRONT = 6;              //港澳台通行证
        int TEMORARY_FRONT = 7;              //临时居民身份证
        int VEHICLE_CARD_MAIN = 8;           //行驶证主页
        int VEHICLE_CARD_VICE= 9;            //行驶证副页
    }

    /**
     * 0 means success. The codes -1 to -10 report image or card problems, and -701 to -706 report
     * licence and setup failures. 30002 and 718 are positive, so a test such as result < 0 misses
     * them; compare against the constants instead.
     */
    interface CardCaptureCode {
        int CW_SUCCESS = 0;                 ///< 成功
        int CW_EMPTY_IMAGE_ERROR = -1;      ///< 图像为空
        int CW_COORDINATE_ERROR = -2;       ///< 坐标错误
        int CW_IMAGE_CONVER_ERROR = -3;     ///< 图像转换错误
        int CW_NO_BANK_CARD_ERROR = -4;     ///< 没有银行卡
        int CW_NO_ID_CARD_ERROR = -5;       ///< 没有身份证
        int CW_ID_CARD_ERROR = -6;          ///< 身份证正反面错误
        int CW_ID_CARD_ANGLE_ERROR = -7;    ///< 身份证角度出错
        int CW_ID_CARD_AREA_ERROR = -8;  ///< 识别框不在身份证内
        int CW_ID_CARD_FRONT_NO_FACE_ERROR = -9;  ///< 身份证正面未检测到人脸
        int CW_CBAD_LINE_ERROR = -10;   //身份证图片有污渍、反光、边框缺失、人脸偏移
        int CW_NOT_CAMERA_PERMISSION = 30002;
        //授权码相关
        int CW_LICENCE_ERROR = -701;            ///当前获取的授权码为错误或者是无效的
        int CW_PARAM_ERROR = -702;            ///当前输入的参数错误
        int CW_CARD_TYPE_ERROR = -703;
        int CW_OCR_PACKAGE_NAME_ERR = -704;     //授权码绑定包名错误
        int CW_OCR_NOT_SUPPORT = -705;          //当前APP包名不支持使用 OCR功能
        int CW_OCR_NOT_SUPPORT_OFF_LINE = -706; //当前APP包名不支持使用离线 OCR功能
        int PACKAGE_NAME_NOT_SUPPORT = 718; //不支持使用当前包名
    }

}
