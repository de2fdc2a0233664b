/*
 * Holds the integer result codes of the face liveness flow as constants. getMessageByCode turns
 * any code into a Chinese message for display, and cwActionCodeByAction turns a single action flag
 * into one of the action codes of the nested class. Model and authorization errors sit in the
 * 20008 to 20014 range, action codes run from 600 to 610, success is 618, and flow, prompt and
 * failure results run from 700 upward. Both methods are static and keep no state.
 */
package cn.lansatec.libproject.code;

public class CwLiveCode {

    /**
     * The model and authorization errors share the 20008 to 20014 block, well apart from the 600
     * and 700 ranges, so the value alone tells which group a code belongs to.
     */
    public static final int CW_FACE_LIVENESS_MODEL_ERR = 20013;          //加载活体检测模型失败

    public static final int CW_FACE_DETECT_MODEL_ERR = 20010;     //加载检测模型失败

    public static final int CW_FACE_KEYPT_MODEL_ERR = 20011;   //加载关键点模型失败

    public static final int CW_FACE_QUALITY_MODEL_ERR = 20012;  //加载质量评估模型失败

    public static final int CW_FACE_TRACK_MODEL_ERR = 20014;     //加载关键点追踪模型失败

    /**
     * Unauthorized 20008 and uninitialized 20009 come before the model errors in value, though
     * they are declared after them.
     */
    public static final int CW_FACE_UNAUTHORIZED_ERR = 20008; //未授权

    public static final int CW_FACE_UNINITIALIZED_ERR = 20009; //尚未初始化

    /**
     * This is declared as an inner class without static, yet its members are compile-time
     * constants reached through the class name, so no enclosing instance is needed;
     * cwActionCodeByAction returns these values.
     */
    public class CWLiveActionCode{
        public static final int CW_FACE_LIVENESS_OPENMOUTH      = 600;         //张嘴
        public static final int CW_FACE_LIVENESS_BLINK          = 601;         //眨眼
        public static final int CW_FACE_LIVENESS_HEADPITCH      = 602;         //迈头
        public static final int CW_FACE_LIVENESS_HEADDOWN       = 603;         //点头
        public static final int CW_FACE_LIVENESS_HEADLEFT       = 604;         //左转
        public static final int CW_FACE_LIVENESS_HEADRIGHT      = 605;         //右转
        public static final int CW_FACE_LIVENESS_LIGHT          = 606;         //闪光
        /**
         * Also the fallback that cwActionCodeByAction returns for any action value it does not
         * match.
         */
        public static final int CW_FACE_LIVENESS_PREPARE        = 607;         //准备
        public static final int CW_FACE_LIVENESS_SHAKE          = 608;         //摇头
        public static final int CW_FACE_LIVENESS_HEAD_UP_DOWN   = 609;         //上下点头
        /**
         * The action codes run without gaps from 600 to 610; the success code 618 sits just above
         * them rather than in the 700 block.
         */
        public static final int CW_FACE_LIVENESS_FACE_MOVE      = 610;         //人动
    }

    public static final int ACTION_NOT_STANDARD = 704; // 检测到做了要求以外的其他动作

    public static final int CHANGE_FACE = 702;    // 检测到换人

    public static final int NO_FACE = 700;        // 没有检测到人脸

    public static final int TIME_OUT = 703;    //检测超时

    /**
     * Carries no inline note; getMessageByCode describes it as a failed liveness verification.
     */
    public static final int FAIL = 706;
    /**
     * Numbered 705 although declared after 706; the values, not the declaration order, decide the
     * mapping.
     */
    public static final int RESTART_LIVE = 705; // 检测过程中锁屏或退出后台

    public static final int HIJACK = 707;    //设备相机不安全

    public static final int OTHER_ATTACK = 708;    //其他攻击

    /**
     * getMessageByCode describes this as a device with a security risk.
     */
    public static final int UNSAFE_ENVIRONMENT = 709;

    public static final int NOT_CAMERA_PERMISSION = 710; // 未授予相机权限

    public static final int MULTIPLE_FACE = 701; // 检测到多个人

    /**
     * 711 and 712 separate a cancel on the guide page from one on the liveness page.
     */
    public static final int LIVE_START_CANCEL = 711; // 引导页面用户主动取消检测

    public static final int LIVE_CANCEL = 712; // 活体页面用户主动取消检测

    public static final int NETWORK_ERR = 713; // 网络请求错误

    public static final int INIT_FAIL = 714; // SDK初始化失败


    public static final int LIVE_INIT_MODEL_FAIL = 715; // SDK模型文件加载失败

    public static final int LIVE_INIT_OTHER_FAIL = 716; // SDK初始化其他失败

    public static final int UI_NOT_SUPPORT = 717; // UI不被支持

    public static final int PACKAGE_NAME_NOT_SUPPORT = 718; // 包名未授权

    public static final int FACE_ATTACK = 719; // 攻击

    /**
     * The result page codes 720 to 722 report the user's choice on the result page, not a
     * detection outcome.
     */
    public static final int FAIL_RESULT_PAGE_RESTART = 720; // 结果页面重试

    public static final int FAIL_RESULT_PAGE_EXIT = 721; // 结果页面退出

    public static final int SUCCESS_RESULT_PAGE_EXIT = 722; // 成功页面退出

    public static final int SUCCESS = 618;       //成功

    /**
     * 以下是人脸库返回客户端提示码。
     */
    public static final int FACE_STAGE_SMALL = 723; // 人脸偏小

    /**
     * The face position prompts run in order from 723 to 732, and each has its own case in
     * getMessageByCode.
     */
    public static final int FACE_STAGE_BIG = 724; // 人脸偏大

    public static final int FACE_STAGE_LEFT = 725; // 人脸偏左

    public static final int FACE_STAGE_TOP = 726; // 人脸偏上

    public static final int FACE_STAGE_RIGHT = 727; // 人脸偏右

    public static final int FACE_STAGE_BOTTOM = 728; // 人脸偏下

    public static final int FACE_STAGE_SHAKE = 729; // 人脸抖动

    public static final int FACE_STAGE_CENTER = 730; // 人脸已经居中

    public static final int FACE_STAGE_NO_CENTER = 731; // 人脸未居中

    public static final int FACE_STAGE_FRONTAL = 732; // 人脸未正对屏幕

    public static final int NOT_AUDIO_RECOD_PERMISSION = 733; // 无录音权限

    public static final int HAS_FACE = 734; // 检测到人脸

    /**
     * The action mismatch codes 735 to 737 extend ACTION_NOT_STANDARD with the specific wrong
     * movement seen; 748 and 749 add the up and down variants.
     */
    public static final int ACTION_NOT_STANDARD_MOUTH = 735; // 动作不一致做出张嘴动作

    public static final int ACTION_NOT_STANDARD_HEAD_LEFT = 736; // 动作不一致做出左转动作

    public static final int ACTION_NOT_STANDARD_HEAD_RIGHT = 737; // 动作不一致做出右转动作

    public static final int CW_MESSAGE_ERR = 738; // 活体检测失败

    public static final int CW_USER_AUTH_ERR = 739; // 用户授权信息验证失败-sessionId验证失败

    /**
     * getMessageByCode lists the light and shield prompts 740 to 742 in the order bright, shield,
     * dark. This has no effect, because case order does not matter in a switch.
     */
    public static final int CW_FACE_INFO_TOO_BRIGHT = 740;    // 光线过强
    public static final int CW_FACE_INFO_TOO_DARK = 741; // 光线太弱
    public static final int CW_FACE_INFO_FACE_SHIELD = 742; // 人脸有遮挡或（眼镜）反光
    /**
     * 743 to 746 cover the dialog exit and retry, retry exhaustion and a third-party encryption
     * failure, each with its own message.
     */
    public static final int FAIL_DIALOG_EXIT = 743; //弹框页面退出
    public static final int FAIL_DIALOG_RESTART = 744; //弹框页面重试
    public static final int FAIL_OUTOF_RETRY = 745; //重试次数用完
    public static final int FAIL_ENCRYPT_ERROR = 746; //第三方加密失败

    public static final int FAIL_PAD_ROTATION = 747; //pad旋转
    public static final int ACTION_NOT_STANDARD_HEAD_UP = 748; // 动作不一致做出抬头动作
    public static final int ACTION_NOT_STANDARD_HEAD_DOWN = 749; // 动作不一致做出低头动作

    /**
     * These four codes report that a two-way movement is only half done and name the direction
     * still needed, unlike the 735 to 749 codes that report a wrong action.
     */
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_UP = 750; // 上下点头阶段检测到低头，需要继续抬头
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_DOWN = 751; // 上下点头阶段检测到抬头，需要继续低头
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_LEFT = 752; // 左右摇头阶段检测到右转，需要继续左转
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_RIGHT = 753; // 左右摇头阶段检测到左转，需要继续右转

    public static final int UNSAFE_NETWORK_ENVIRONMENT = 754; //网络环境不安全

    /**
     * Has no case in getMessageByCode, so it reads as the unknown-error text followed by 758.
     */
    public static final int PRAMA_NULL = 758; //参数为空

    //根据业务返回code返回对应的错误信息
    public static String getMessageByCode(int code){

            // Each case returns at once, so no break is needed. Switch labels must be distinct
            // constants, so a new constant that repeats a value already listed here will not
            // compile.
            switch(code){
                case NO_FACE:
                    return "没有检测到人脸";
                case MULTIPLE_FACE:
                    return "检测到多个人";
                case CHANGE_FACE:
                    return "检测到换人";
                case TIME_OUT:
                    return "检测超时";
                case ACTION_NOT_STANDARD:
                    return "检测到做了要求以外的其他动作";
                case RESTART_LIVE:
                    return "检测过程中锁屏或退出后台";
                case FAIL:
                    return "活体验证失败";
                case HIJACK:
                    return "设备相机不安全";
                case OTHER_ATTACK:
                    return "其他攻击";
                case UNSAFE_ENVIRONMENT:
                    return "设备存在安全隐患";
                case NOT_CAMERA_PERMISSION:
                    return "没有相机权限";
                case LIVE_START_CANCEL:
                    return "引导页面用户主动取消检测";
                case LIVE_CANCEL:
                    return "活体页面用户主动取消检测";
                case NETWORK_ERR:
                    return "网络请求错误";
                case INIT_FAIL:
                    return "SDK初始化失败";
                case LIVE_INIT_MODEL_FAIL:
                    return "SDK模型文件加载失败";
                case LIVE_INIT_OTHER_FAIL:
                    return "SDK初始化其他失败";
                case UI_NOT_SUPPORT:
                    return "UI不被支持";
                case PACKAGE_NAME_NOT_SUPPORT:
                    return "包名未授权";
                case FACE_ATTACK:
                    return "检测到攻击";
                case FAIL_RESULT_PAGE_RESTART:
                    return "失败页面重试";
                case FAIL_RESULT_PAGE_EXIT:
                    return "失败页面退出";
                case SUCCESS_RESULT_PAGE_EXIT:
                    return "成功页面退出";
                case SUCCESS:
                    return "活体检测成功";

                // The prompt codes below come back as short hints to the user rather than failure
                // messages.
                case FACE_STAGE_SMALL:
                    return "人脸偏小";
                case FACE_STAGE_BIG:
                    return "人脸偏大";
                case FACE_STAGE_LEFT:
                    return "人脸偏左";
                case FACE_STAGE_TOP:
                    return "人脸偏上";
                case FACE_STAGE_RIGHT:
                    return "人脸偏右";
                case FACE_STAGE_BOTTOM:
                    return "人脸偏下";
                case FACE_STAGE_SHAKE:
                    return "人脸晃动";
                case FACE_STAGE_CENTER:
                    return "人脸已经居中";
                case FACE_STAGE_NO_CENTER:
                    return "人脸未居中";
                case FACE_STAGE_FRONTAL:
                    return "人脸未正对屏幕";
                case NOT_AUDIO_RECOD_PERMISSION:
                    return "没有录音权限";
                case HAS_FACE:
                    return "检测到人脸";
                case ACTION_NOT_STANDARD_HEAD_LEFT:
                    return "动作不一致做出左转动作";
                case ACTION_NOT_STANDARD_HEAD_RIGHT:
                    return "动作不一致做出右转动作";
                case ACTION_NOT_STANDARD_MOUTH:
                    return "动作不一致做出张嘴动作";
                case CW_MESSAGE_ERR:
                    return "活体检测失败";
                case CW_USER_AUTH_ERR:
                    return "用户授权信息验证失败-sessionId验证失败";
                case CW_FACE_INFO_TOO_BRIGHT:
                    return "光线过强";
                case CW_FACE_INFO_FACE_SHIELD:
                    return "人脸有遮挡或（眼镜）反光";
                case CW_FACE_INFO_TOO_DARK:
                    return "光线太弱";
                case FAIL_DIALOG_EXIT:
                    return "弹框页面退出";
                case FAIL_DIALOG_RESTART:
                    return "弹框页面重试";
                case FAIL_OUTOF_RETRY:
                    return "重试次数用完";
                case FAIL_ENCRYPT_ERROR:
                    return "第三方加密失败";

                case ACTION_NOT_STANDARD_HEAD_UP:
                    return "动作不一致做出抬头动作";
                case ACTION_NOT_STANDARD_HEAD_DOWN:
                    return "动作不一致做出低头动作";
                case ACTION_NOT_STANDARD_NEED_HEAD_UP:
                    return "上下点头阶段检测到低头，需要继续抬头";
                case ACTION_NOT_STANDARD_NEED_HEAD_DOWN:
                    return "上下点头阶段检测到抬头，需要继续低头";
                case ACTION_NOT_STANDARD_NEED_HEAD_LEFT:
                    return "左右摇头阶段检测到右转，需要继续左转";
                case ACTION_NOT_STANDARD_NEED_HEAD_RIGHT:
                    return "左右摇头阶段检测到左转，需要继续右转";

                //授权的错误码
                case CW_FACE_QUALITY_MODEL_ERR:
                    // The 200xx authorization and model errors share this switch with the business
                    // codes, which works only because the two ranges never overlap.
                    return "加载质量评估模型失败";
                case CW_FACE_UNAUTHORIZED_ERR:
                    return "未授权";
                case CW_FACE_UNINITIALIZED_ERR:
                    return "尚未初始化";
                case CW_FACE_KEYPT_MODEL_ERR:
                    return "加载关键点模型失败";
                case CW_FACE_LIVENESS_MODEL_ERR:
                    return "加载活体检测模型失败";
                case CW_FACE_DETECT_MODEL_ERR:
                    return "加载检测模型失败";

                // Any value without a case, such as 754 or an action code like 601, returns the
                // unknown-error prefix followed by the number, for example 未知错误:754, and never
                // null.
                default:return "未知错误:"+code;
            }


    }

    //将业务层的action（按位标志）映射为对应的活体动作码
    public static  int cwActionCodeByAction(int action){
        // Starts at the prepare code, so every unmatched action returns 607. This includes 0, 1,
        // 128 and any combined value such as 6 for 2 and 4 together.
        int code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_PREPARE;
        // Matches the whole value, not single bits: 32 gives 609 for the up-and-down nod, while 34
        // falls through to the default.
        switch (action) {
            case 2:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_HEADLEFT;
                break;
            case 4:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_HEADRIGHT;
                break;
            case 8:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_BLINK;
                break;
            case 16:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_OPENMOUTH;
                break;
            case 32:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_HEAD_UP_DOWN;
                break;
            case 64:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_HEADDOWN;
                break;
            case 256:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_SHAKE;
                break;
            case 512:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_LIGHT;
                break;
            case 1024:
                code = CwLiveCode.CWLiveActionCode.CW_FACE_LIVENESS_FACE_MOVE;
                break;
            default:
                break;
        }
        return code;
    }

}
