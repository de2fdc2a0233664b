/*
 * Declares the account, login, session and home-screen operations of one service behind a single
 * interface. Results are typed by callback class from app.net.callback, from BooleanCallback for
 * yes/no outcomes to list callbacks for home-screen data, while the getters and setters without a
 * callback work synchronously. Several fetches take a url string, so the caller picks the endpoint
 * rather than the method.
 */
package app.api;

import com.zalnenia.lovelink.bean.FileUploadBean;
import com.zalnenia.lovelink.bean.UserInfo;

import java.util.ArrayList;
import java.util.Map;

import app.net.callback.AdInfoCallback;
import app.net.callback.AppletCallback;
import app.net.callback.BannerListCallback;
import app.net.callback.BooleanCallback;
import app.net.callback.BtInfoListCallback;
import app.net.callback.CaptchaCallback;
import app.net.callback.FilePdfCallback;
import app.net.callback.GrpInfoListCallback;
import app.net.callback.HealthEvaluationListCallback;
import app.net.callback.HealthItemListCallback;
import app.net.callback.HomeCouponListCallback;
import app.net.callback.HomeIrCaseListCallback;
import app.net.callback.HomeIrListCallback;
import app.net.callback.HomeLayoutCallback;
import app.net.callback.HomeLayoutListCallback;
import app.net.callback.JialiuListCallback;
import app.net.callback.LayoutListCallback;
import app.net.callback.LayoutTypeListCallback;
import app.net.callback.LoginCallback;
import app.net.callback.LongCallback;
import app.net.callback.MinServiceListCallback;
import app.net.callback.OtherHostCallback;
import app.net.callback.SerInfoListCallback;
import app.net.callback.StringCallback;
import app.net.callback.StringValueCallback;
import app.net.callback.UpdateApkCallback;
import app.net.callback.UserInfoCallback;

import org.json.JSONObject;

/**
 * Obtained through ApiProvider.getService(LoginApi.class). SdkManager maps it to LovelinkRepository and
 * caches one instance, so all callers share its state.
 */
public interface LoginApi extends ApiService {
    void checkPassword(String account, BooleanCallback callback);

    /**
     * Takes the same mobile, uuid and code triple as sendRegisterSms and getUpPhoneCode; this one
     * and sendRegisterSms answer with a BooleanCallback, getUpPhoneCode with a LongCallback.
     */
    void sendUpdateSms(String mobile, String uuid, String code, BooleanCallback callback);

    void receiveCoupon(String couponId, BooleanCallback callback);

    void updateSettingPassword(JSONObject jsonObject, BooleanCallback callback);

    void setH5Picture(String picture);

    /**
     * Sends a list of ability numbers together with one parent ability number; the list holds
     * boxed Integer values.
     */
    void updateMyUsed(ArrayList<Integer> abilityNOs, int parentAbilityNO, BooleanCallback callback);

    void updateGesturePassword(String phoneCode, String gesture, BooleanCallback callback);

    void setGesturePassword(String gesturepassword, BooleanCallback callback);

    void setAgreed(boolean isAgreed);

    /**
     * The only upload call in this interface; its result arrives through FilePdfCallback, not
     * BooleanCallback.
     */
    void uploadPdfFiles(Map<String, String> map, FileUploadBean fileUpload, FilePdfCallback callbackFile);

    void setOtherHost(String host);

    /**
     * Unlike loginByPassword and loginByGesture, this login takes two tokens and no regId; all
     * three report through LoginCallback.
     */
    void loginOneClick(String token, String accessToken, LoginCallback callback);

    void sendSettingSms(String mobile, BooleanCallback callback);

    void updateJPushId(String mobile, String registrationId);

    /**
     * Counterpart of getConfig, which takes the same String key.
     */
    void saveConfig(String key, String value);

    void setH5Camera(String data);

    /**
     * Fetches the profile through a callback, whereas getLocalUserInfo returns a UserInfo directly
     * and saveUserInfo accepts one.
     */
    void getUserInfo(String url, UserInfoCallback callback);

    void getHomeCoupons(String url, HomeCouponListCallback callback);

    void getBanners(String url, BannerListCallback callback);

    void getHomeProducts(String cateType, HomeIrListCallback callback);

    void loginByPassword(String phone, String password, String phonecode, String regId, LoginCallback callback);

    void getGesturePasswordStatus(String mobile, StringValueCallback callback);

    void getHomeLayoutList(String url, HomeLayoutListCallback callback);

    void getHomeIrCaseList(String url, HomeIrCaseListCallback callback);

    /**
     * Only the mobile is passed here; getUpPhoneCode also needs uuid and code, and both report a
     * long through LongCallback, as register does.
     */
    void getForgetPhoneCode(String mobile, LongCallback callback);

    void getHomeLayoutItem(String url, HomeLayoutCallback callback);

    /**
     * isEnable travels as a String here, while setGestureEnabled takes a boolean.
     */
    void updateGesturePasswordStatus(String gesturepassword, String isEnable, BooleanCallback callback);

    void getAppletLinks(String isApplet, AppletCallback callback);

    void getJialiuList(String url, JialiuListCallback callback);

    void sendRegisterSms(String mobile, String uuid, String code, BooleanCallback callback);

    void logout(BooleanCallback callback);

    void setUserType(String userType);

    void updateNewGesturePassword(String phoneCode, String gesture, BooleanCallback callback);

    void getAdInfo(String url, AdInfoCallback callback);

    void checkGesturePassword(String mobile, String gesture, BooleanCallback callback);

    /**
     * Takes a certification id, a token, an ID number and a name; like getLiveFaceToken and
     * queryFaceRecognitionPhoto it answers through StringCallback.
     */
    void getAntispoofResult(String certifyId, String token, String idNo, String name, StringCallback callbackCertificate);

    /**
     * The plain getters that follow return at once with no callback; getId is the only one
     * returning an int.
     */
    String getBirthday();

    String getOtherHost();

    String getTenantId();

    String getUserType();

    String getGrpId();

    /**
     * setWebResult, setWebRestart and setLoginType each take an int and have no matching getter in
     * this interface.
     */
    void setWebResult(int webResult);

    String getIdNo();

    String getH5Camera();

    String getUsername();

    String getToken();

    String getAccessToken();

    String getMobile();

    String getSex();

    int getId();

    String getConfig(String key);

    void getLayoutTypes(LayoutTypeListCallback callback);

    void register(String userName, String password, String phonecode, LongCallback callback);

    void loginByGesture(String phone, String gesture, String regId, LoginCallback callback);

    void getUpPhoneCode(String mobile, String uuid, String code, LongCallback callback);

    void firstUpdatePassword(String phonecode, String mobile, String password, String qrPwd, LoginCallback callback);

    void resetPassword(String password, String mobile, String phonecode, BooleanCallback callback);

    /**
     * id and grpId arrive as int, while getGrpId returns and setGrpId takes a String; userType
     * also has its own setter and getter.
     */
    void saveSession(String phoneNumber, int id, String accessToken, String refreshToken, String tenantId, String username, String userType, int grpId);

    UserInfo getLocalUserInfo();

    String getGrpName();

    String getH5Picture();

    String getIdType();

    boolean isAgreed();

    /** Whether the one-pass login and WeChat SDKs may start: once the user agreed to the privacy terms. */
    boolean isOnePassEnabled();

    boolean isLoggedIn();

    void saveUserInfo(UserInfo userInfo);

    /**
     * These methods return nothing; the ones taking a callback report through it.
     */
    void getCaptchaImage(CaptchaCallback callback);

    void queryFaceRecognitionPhoto(String idNo, String name, String token, String actionScene, String busFlowId, StringCallback callback);

    void setToken(String token);

    void getBrandUpdate(UpdateApkCallback callback);

    /**
     * Takes no callback, whereas logout reports its outcome through a BooleanCallback.
     */
    void clearLoginInfo();

    void getNoticeIndex(StringValueCallback callback);

    void getLiveFaceToken(StringCallback callbackCertificate);

    void setGrpId(String grpId);

    void setWebRestart(int webRestart);

    void setLoginType(int type);

    /** The phone last typed on the password login screen; "" when none is kept. */
    String getLastPhone();

    void saveLastPhone(String phone);

    void saveDeviceInfo(String phone, String deviceModel);

    /** Drops the previous user's cached profile once a new session is saved. */
    void clearLocalData();

    void setGestureEnabled(boolean enabled);

    /**
     * A second agreement setter besides setAgreed; this interface reads agreement back only
     * through isAgreed and isOnePassEnabled.
     */
    void setPrivacyAgreed(boolean agreed);

    /**
     * These abilities calls take a long layout type and answer through the typed list callback.
     */
    void getLayoutAbilities(long layoutType, LayoutListCallback callback);

    void getBtAbilities(long layoutType, BtInfoListCallback callback);

    void getSerAbilities(long layoutType, SerInfoListCallback callback);

    void getMinServiceAbilities(long layoutType, MinServiceListCallback callback);

    /**
     * These last fetches take only their callback, with no url or layout type.
     */
    void getGrpList(GrpInfoListCallback callback);

    void getHealthInfoList(HealthItemListCallback callback);

    void getJdHost(OtherHostCallback callback);

    void getHealthEvaluationList(HealthEvaluationListCallback callback);
}
