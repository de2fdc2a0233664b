package cn.lansatec.libproject.live;

import android.graphics.Rect;

import cn.lansatec.libproject.base.CwBasePresenter;
import cn.lansatec.libproject.base.CwBaseView;
import cn.lansatec.libproject.compile.FrameData;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;

import java.util.List;

/**
 * Pairs the liveness presenter with its view. The presenter drives the detection SDK and turns its
 * results into tip codes, attack codes, per-action frames and a final LiveInfo for the view.
 */
public interface LiveContract {

    interface LiveContractPresenter extends CwBasePresenter {

        /**
         * 算法授权逻辑校验
         *
         * @param licence    算法授权文件flatfile
         * @param pkLicence  算法授权文件payload
         * @param mulPkLicen 算法授权文件
         * @return 授权逻辑码，参数为空时返回1
         */
        int checkLicence(String licence, String pkLicence, String mulPkLicen);

        /**
         * Passes a float parameter to the detection SDK by key. In the presenter, "spooflevel"
         * (any case) is also written back into the live config.
         */
        void setFloatParam(String key, float value);

        /**
         * 推送图片
         *
         * @param data     图片矩阵
         * @param width    图片宽度
         * @param height   图片高度
         * @param quality  编码质量
         * @param pixel    像素灰度
         * @param trueSize 原始数据
         * @param pic_type 图片类型
         * @param autoBox  是否AutoBox检测顶层数
         * @param threads  检测线程数
         */
        void pushFrame(byte[] data, int width, int height, int quality, int pixel, int trueSize, int pic_type, int autoBox, int threads);

        /**
         * 检测屏幕图片
         *
         * @param datas 图片数据
         * @return 检测是否通过
         */
        boolean checkScreenImages(List<FrameData> datas);

        /**
         * 停止检测
         */
        void stopDetect();

        /**
         * 开始检测采集的图片
         */
        void startDetect(int curAction);

        /**
         * 重置SDK活体检测状态
         */
        void resetSession();

        /**
         * 获取错误信息
         */
        String getErrorMessage(int errcode);

        /**
         * In the presenter this returns the SDK's SM4 encryption of plain under workkey.
         */
        String getSdkString(String workkey, String plain);
    }

    /**
     * The view shows tips and attack codes and receives the frames and result of each action. It
     * also supplies the recognition rect that the presenter uses to judge whether the face sits
     * inside the frame.
     */
    interface LiveContractView extends CwBaseView<LiveContractPresenter> {

        /**
         * 打开活体检测
         */
        void onFrontVerifyStart();

        /**
         * 检测提示检测信息
         *
         * @param code   提示码
         * @param action 动作
         */
        void onSwitchTips(int code, int action);

        /**
         * 获取识别框区域
         *
         * @return 识别框区域
         */
        Rect getRecogRect();

        /**
         * 人脸检测信息
         *
         * @param face 人脸
         * @param num  人脸数量
         */
        void onFaceInfo(FaceInfo[] face, int num);

        /**
         * 检测到攻击
         *
         * @param action 攻击提示码
         */
        void onAttack(int action);

        /**
         * 活体检测动作完成
         *
         * @param action         活体动作
         * @param faceDetectFrmae 人脸信息
         */
        void onActionFinish(int action, final FaceDetectFrame faceDetectFrmae);

        /**
         * 照明环境活体检测完成
         */
        void onLightFinish(int action, FaceDetectFrame image);

        /**
         * 活体检测结束
         *
         * @param saveImage 活体结果数据和参数：最优张数的明文、加密大图、加密小图、加密动作
         * @param result    是否有效活体
         */
        void onFrontVerifyEnd(LiveInfo saveImage, boolean result);

        /**
         * @return 返回是否变灯完毕并执行完动作
         */
        boolean isAllLightColor();

        /**
         * The presenter constructor calls this before it stores the config itself, so the view and
         * the presenter hold the same config object.
         */
        void setLiveConfig(CwLiveConfig config);

    }
}
