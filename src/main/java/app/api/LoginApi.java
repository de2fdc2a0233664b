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
 * Obtained through ApiProvider.getService(LoginApi.class). SdkManager maps it to LoginApiImpl and
 * caches one instance, so all callers share its state.
 */
public interface LoginApi extends ApiService {
    /**
     * Methods taking a callback report their result through it rather than returning a value.
     */
    void checkPassword(String account, BooleanCallback callback);

    void bindPhone(String account, String phone, String sid, BooleanCallback callback);

    void verifyCode(String account, BooleanCallback callback);

    void postJson(JSONObject data, BooleanCallback callback);

    /**
     * No callback is taken, so the caller gets no completion or failure signal.
     */
    void deleteFile(String filePath);

    void deleteItems(ArrayList<Integer> items, int type, BooleanCallback callback);

    void changePassword(String account, String password, BooleanCallback callback);

    void resetPassword(String account, BooleanCallback callback);

    void setDebugMode(boolean enabled);

    void uploadFile(Map<String, String> fileMap, FileUploadBean file, FilePdfCallback callback);

    void clearAlias(String alias);

    void searchRecords(String keyword, String flag, LoginCallback callback);

    void requestSms(String phone, BooleanCallback callback);

    void setAlias(String alias, String user);

    void saveUserPref(String key, String value);

    void removeUserPref(String key);

    void fetchBanner(String str, UserInfoCallback callback);

    void fetchComments(String str, HomeCouponListCallback callback);

    void fetchConfig(String str, BannerListCallback callback);

    void fetchDetail(String str, HomeIrListCallback callback);

    void fetchHistory(String uid, String sid, String deviceId, String type, LoginCallback callback);

    void fetchMessages(String str, StringValueCallback callback);

    void fetchPayInfo(String str, HomeLayoutListCallback callback);

    void fetchPlayList(String str, HomeIrCaseListCallback callback);

    void fetchTopic(String str, LongCallback callback);

    void fetchUserList(String str, HomeLayoutCallback callback);

    void queryAccountInfo(String account, String id, BooleanCallback callback);

    void fetchAd(String str, AppletCallback callback);

    void queryJialiuList(String deviceId, JialiuListCallback callback);

    void sendComment(String str, String str2, String str3, BooleanCallback callback);

    void checkUpdate(BooleanCallback callback);

    void setNickname(String nickname);

    void checkVersion(String str, String str2, BooleanCallback callback);

    void fetchCity(String str, AdInfoCallback callback);

    void login(String account, String password, BooleanCallback callback);

    void reportEvent(String str, String str2, String str3, String str4, StringCallback callback);

    /**
     * These getters return synchronously.
     */
    String getAppVersion();

    String getRegion();

    String getSessionKey();

    String getUserAgent();

    String getChannelId();

    void setLanguage(int lang);

    String getUid();

    String getDeviceToken();

    String getUserName();

    String getToken();

    String getRefreshToken();

    String getPhone();

    String getEmail();

    int getId();

    String getString(String key);

    void registerListener(LayoutTypeListCallback callback);

    void submitFeedback(String str, String str2, String str3, LongCallback callback);

    void submitReport(String deviceId, String uid, String sid, LoginCallback callback);

    void submitRating(String str, String str2, String str3, LongCallback callback);

    void uploadImage(String token, String key, String file, String cdnHost, LoginCallback callback);

    void updateAvatar(String deviceId, String uid, String sid, BooleanCallback callback);

    /**
     * Takes no callback, so completion and errors are not reported to the caller.
     */
    void updateProfile(String uid, int age, String phone, String email, String avatar, String description, String extra, int visibility);

    UserInfo getUserInfo();

    String getNickname();

    String getAvatarUrl();

    String getSid();

    boolean isDebug();

    boolean isLoggedIn();

    /**
     * Takes no callback, so the caller gets no completion signal.
     */
    void saveUserInfo(UserInfo userInfo);

    /**
     * These add or register methods take a callback and return nothing.
     */
    void addCallback(CaptchaCallback callback);

    void uploadLog(String deviceId, String timestamp, String str3, String sid, String nonce, StringCallback callback);

    void saveToken(String token);

    void unregisterListener(UpdateApkCallback callback);

    void resetSession();

    void setDownloadCallback(StringValueCallback callback);

    void setErrorListener(StringCallback callback);

    void setChannel(String channel);

    void setRetryCount(int count);

    void setLogLevel(int level);

    void setNotifyEnabled(boolean enabled);

    void setVibrate(boolean enabled);

    /**
     * These fetch calls take a long identifier and answer through the typed list callback.
     */
    void fetchBalance(long j, LayoutListCallback callback);

    void fetchPrice(long j, BtInfoListCallback callback);

    void fetchRoomInfo(long j, SerInfoListCallback callback);

    void fetchStatus(long j, MinServiceListCallback callback);

    void addEventListener(GrpInfoListCallback callback);

    void addInterceptor(HealthItemListCallback callback);

    void addStateListener(OtherHostCallback callback);

    void addSubscriber(HealthEvaluationListCallback callback);
}
