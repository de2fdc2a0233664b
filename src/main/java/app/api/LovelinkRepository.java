/*
 * Implements LoginApi in one class with two jobs: it keeps the signed-in session, profile fields
 * and assorted flags in the SPUtils store named "elove.config", and it sends the account, gesture,
 * layout, home-page, face-check and upload requests through HttpClient. Each request builds a
 * JSONObject body, query parameters or a multipart form, sends it to a fixed or caller-given
 * address, and in most cases hands the HttpResult unchanged to the caller's callback from
 * onSuccess or onError. The two halves meet in stored state: the abilities and layout-type
 * requests read TENANTID, USERTYPE and USER_ID, so saveSession and setUserType must run before
 * them for those fields to be non-empty. The token lives in two stores, SPUtils and JsonPrefs, and
 * each method that writes the TOKEN key by name writes both with the same value.
 */
package app.api;

import android.text.TextUtils;

import com.zalnenia.lovelink.bean.AppletBean;
import com.zalnenia.lovelink.bean.BannerInfo;
import com.zalnenia.lovelink.bean.BtInfo;
import com.zalnenia.lovelink.bean.CaptchaImageBean;
import com.zalnenia.lovelink.bean.FilePdfBean;
import com.zalnenia.lovelink.bean.FileUploadBean;
import com.zalnenia.lovelink.bean.GetOtherHostBean;
import com.zalnenia.lovelink.bean.GrpInfo;
import com.zalnenia.lovelink.bean.GuangGaoInfo;
import com.zalnenia.lovelink.bean.JialiuInfo;
import com.zalnenia.lovelink.bean.LayoutInfo;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.bean.MinServiceInfo;
import com.zalnenia.lovelink.bean.SerInfo;
import com.zalnenia.lovelink.bean.UpdateApkBean;
import com.zalnenia.lovelink.bean.UserInfo;
import com.zalnenia.lovelink.bean.home.HealthEvaluationItemBean;
import com.zalnenia.lovelink.bean.home.HealthItemBean;
import com.zalnenia.lovelink.bean.home.HomeCouponItemBean;
import com.zalnenia.lovelink.bean.home.HomeIRCaseItemBean;
import com.zalnenia.lovelink.bean.home.HomeIRListItemBean;
import com.zalnenia.lovelink.bean.home.HomeLayoutItemBean;
import com.zalnenia.lovelink.net.http.JsonResponseCallback;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.net.http.LzySpecialResponse;
import com.zalnenia.lovelink.utils.AppHelper;
import com.blankj.utilcode.util.SPUtils;
import org.xutils.common.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.util.JsonPrefs;
import app.crypto.GmCrypto;
import app.http.HttpClient;
import app.http.model.HttpResult;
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
import app.net.callback.LongCallback;
import app.net.callback.LoginCallback;
import app.net.callback.MinServiceListCallback;
import app.net.callback.OtherHostCallback;
import app.net.callback.SerInfoListCallback;
import app.net.callback.StringCallback;
import app.net.callback.StringValueCallback;
import app.net.callback.UpdateApkCallback;
import app.net.callback.UserInfoCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds no fields, so all state lives in the preference stores, and separate instances
 * read and write the same values.
 */
public class LovelinkRepository implements LoginApi {

    @Override
    public void saveSession(String phoneNumber, int id, String accessToken, String refreshToken,
                            String tenantId, String username, String userType, int grpId) {
        // Writes the session one key at a time. TOKEN gets "Bearer " plus the access token in both
        // stores, so an accessToken of "abc" leaves ACCESSTOKEN as "abc" and TOKEN as "Bearer
        // abc". The id is stored as a string under USER_ID, which the abilities and layout-type
        // requests read back as userId.
        SPUtils.getInstance("elove.config").put("PHONE_NUMBER", phoneNumber);
        SPUtils.getInstance("elove.config").put("USER_ID", String.valueOf(id));
        SPUtils.getInstance("elove.config").put("ACCESSTOKEN", accessToken);
        SPUtils.getInstance("elove.config").put("REFRESHTOKEN", refreshToken);
        SPUtils.getInstance("elove.config").put("TOKEN", "Bearer " + accessToken);
        JsonPrefs.putValue("TOKEN", "Bearer " + accessToken);
        SPUtils.getInstance("elove.config").put("TENANTID", tenantId);
        SPUtils.getInstance("elove.config").put("USERNAME", username);
    }

    public void saveLoginSession(String phoneNumber, int id, String accessToken, String refreshToken,
                                 String tenantId) {
        // Performs the same writes as saveSession except USERNAME, so a username stored earlier
        // survives. clearLoginInfo reuses this method with empty values, which is why an empty
        // access token still leaves TOKEN holding "Bearer " until clearLoginInfo overwrites it.
        SPUtils.getInstance("elove.config").put("PHONE_NUMBER", phoneNumber);
        SPUtils.getInstance("elove.config").put("USER_ID", String.valueOf(id));
        SPUtils.getInstance("elove.config").put("ACCESSTOKEN", accessToken);
        SPUtils.getInstance("elove.config").put("REFRESHTOKEN", refreshToken);
        SPUtils.getInstance("elove.config").put("TOKEN", "Bearer " + accessToken);
        JsonPrefs.putValue("TOKEN", "Bearer " + accessToken);
        SPUtils.getInstance("elove.config").put("TENANTID", tenantId);
    }

    @Override
    public String getToken() {
        // Returns the stored value with its "Bearer " prefix, ready for an authorization header,
        // or "" when nothing was stored. isLoggedIn depends on this form.
        return SPUtils.getInstance("elove.config").getString("TOKEN", "");

    }

    @Override
    public String getAccessToken() {
        // Returns the raw access token, without the prefix that TOKEN carries.
        return SPUtils.getInstance("elove.config").getString("ACCESSTOKEN", "");
    }

    @Override
    public void setToken(String token) {
        // Expects the bare token, because the prefix is added here: passing "Bearer x" would store
        // "Bearer Bearer x". Both stores are written so they stay equal.
        SPUtils.getInstance("elove.config").put("TOKEN", "Bearer " + token);
        JsonPrefs.putValue("TOKEN", "Bearer " + token);
    }

    @Override
    public int getId() {
        // Reads the int under ID, which saveUserInfo writes from the profile and clearLocalData
        // removes. This key is separate from USER_ID, which the session methods write.
        return SPUtils.getInstance("elove.config").getInt("ID");
    }

    @Override
    public String getUsername() {
        return SPUtils.getInstance("elove.config").getString("USERNAME", "");
    }

    @Override
    public String getTenantId() {
        return SPUtils.getInstance("elove.config").getString("TENANTID", "");
    }

    @Override
    public void logout(final BooleanCallback callback) {
        // Unlike the other requests in this class, both handlers check the callback for null, so
        // null may be passed and the request still goes out with its outcome ignored.
        HttpClient.post("https://api.service.example/mobile-api/system/forgetPassword/logout").execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                LzyResponse<Boolean> response = result.getBody();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                // The base JsonResponseCallback handler runs before the caller's callback. Every
                // request in this class keeps that order in onError.
                super.onError(result);
                if (callback != null) {
                    callback.onError(result);
                }
            }
        });
    }

    @Override
    public boolean isAgreed() {
        // Defaults to false, so a fresh install reports not agreed until setAgreed(true) has run.
        return SPUtils.getInstance("elove.config").getBoolean("isAgree", false);
    }

    @Override
    public void setAgreed(boolean isAgreed) {
        SPUtils.getInstance("elove.config").put("isAgree", isAgreed);
    }

    /** The agreement flag that the privacy and login screens write gates the third-party SDKs. */
    @Override
    public boolean isOnePassEnabled() {
        return isAgreed();
    }

    @Override
    public void setWebResult(int webResult) {
        // WEBRESULT, WEBRESTART and LOGINTYPE are stored as ints and are left alone by both clear
        // methods.
        SPUtils.getInstance("elove.config").put("WEBRESULT", webResult);
    }

    @Override
    public void setWebRestart(int webRestart) {
        SPUtils.getInstance("elove.config").put("WEBRESTART", webRestart);
    }

    @Override
    public void setLoginType(int type) {
        SPUtils.getInstance("elove.config").put("LOGINTYPE", type);
    }

    /** Reads PHONE_NUMBER, which saveSession also writes with the signed-in phone. */
    @Override
    public String getLastPhone() {
        return SPUtils.getInstance("elove.config").getString("PHONE_NUMBER", "");
    }

    @Override
    public void saveLastPhone(String phone) {
        // Shares PHONE_NUMBER with the session writers, so the next saveSession, saveLoginSession
        // or clearLoginInfo replaces this value. After clearLoginInfo, getLastPhone returns "".
        SPUtils.getInstance("elove.config").put("PHONE_NUMBER", phone);
    }

    @Override
    public void saveDeviceInfo(String phone, String deviceModel) {
        // DEVICE_PHONE and DEVICE_MODEL are separate from PHONE_NUMBER, and neither clearLocalData
        // nor clearLoginInfo touches them.
        SPUtils.getInstance("elove.config").put("DEVICE_PHONE", phone);
        SPUtils.getInstance("elove.config").put("DEVICE_MODEL", deviceModel);
    }

    @Override
    public void clearLocalData() {
        // The keys that hold one user's profile, group, type and web-page pictures.
        String[] keys = {"USERINFO", "ID", "IDTYPE", "MOBILE", "IDNO", "BIRTHDAY", "SEX",
                "GRPID", "GRPNAME", "USERTYPE", "H5CAMERA", "H5PICTURE"};
        // Removes rather than overwrites, so later reads fall back to their defaults, for example
        // "" from getIdNo and null from getLocalUserInfo. Session tokens and PHONE_NUMBER stay as
        // they are; clearLoginInfo handles those.
        for (String key : keys) {
            SPUtils.getInstance("elove.config").remove(key);
        }
    }

    @Override
    public void setGrpId(String grpId) {
        // GRPID is also written by saveUserInfo, so whichever of the two runs last decides what
        // getGrpId returns.
        SPUtils.getInstance("elove.config").put("GRPID", grpId);
    }

    @Override
    public String getGrpId() {
        return SPUtils.getInstance("elove.config").getString("GRPID", "");
    }

    @Override
    public String getGrpName() {
        // No method in this class writes GRPNAME by name; clearLocalData removes it along with the
        // profile.
        return SPUtils.getInstance("elove.config").getString("GRPNAME", "");
    }

    @Override
    public boolean isLoggedIn() {
        // True for any non-empty TOKEN. Because the session writers always add "Bearer ", even an
        // empty access token makes this true. clearLoginInfo turns it false by writing ""
        // directly.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public void clearLoginInfo() {
        // The session keys are overwritten with "" and 0 rather than removed. TOKEN is emptied in
        // both stores, so isLoggedIn turns false and no authorization header is sent.
        saveLoginSession("", 0, "", "", "");
        // Must follow saveLoginSession, which has just written "Bearer " for the empty token.
        // Reversing the two calls would leave TOKEN non-empty and isLoggedIn true.
        SPUtils.getInstance("elove.config").put("TOKEN", "");
        JsonPrefs.putValue("TOKEN", "");
    }

    @Override
    public void setGestureEnabled(boolean enabled) {
        SPUtils.getInstance("elove.config").put("GESTURE", enabled);
    }

    @Override
    public void setPrivacyAgreed(boolean agreed) {
        SPUtils.getInstance("elove.config").put("PRIVACY", agreed);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        // userInfo must be non-null. Each profile field goes into its own key so the getters below
        // can read it without parsing the whole object.
        SPUtils.getInstance("elove.config").put("GRPID", userInfo.getGrpId());
        SPUtils.getInstance("elove.config").put("ID", userInfo.getId());
        SPUtils.getInstance("elove.config").put("IDTYPE", userInfo.getIdType());
        SPUtils.getInstance("elove.config").put("MOBILE", userInfo.getMobile());
        SPUtils.getInstance("elove.config").put("IDNO", userInfo.getIdNo());
        SPUtils.getInstance("elove.config").put("BIRTHDAY", userInfo.getBirthday());
        SPUtils.getInstance("elove.config").put("SEX", userInfo.getSex());

        // The whole object is also stored as one string. getLocalUserInfo turns it back with
        // AppHelper.deserialize and a cast, so these two helpers must stay a matching pair.
        String jsonStr = AppHelper.serialize(userInfo);
        SPUtils.getInstance("elove.config").put("USERINFO", jsonStr);
    }

    @Override
    public UserInfo getLocalUserInfo() {
        String jsonStr = SPUtils.getInstance("elove.config").getString("USERINFO");
        // An absent or empty entry yields null without calling deserialize. Callers must handle
        // null before saveUserInfo has run and after clearLocalData.
        return !TextUtils.isEmpty(jsonStr) ? (UserInfo) AppHelper.deserialize(jsonStr) : null;
    }

    @Override
    public String getIdNo() {
        return SPUtils.getInstance("elove.config").getString("IDNO", "");
    }

    @Override
    public String getMobile() {
        return SPUtils.getInstance("elove.config").getString("MOBILE", "");
    }

    @Override
    public String getBirthday() {
        return SPUtils.getInstance("elove.config").getString("BIRTHDAY", "");
    }

    @Override
    public String getSex() {
        return SPUtils.getInstance("elove.config").getString("SEX", "");
    }

    @Override
    public String getIdType() {
        return SPUtils.getInstance("elove.config").getString("IDTYPE", "");
    }

    @Override
    public void setUserType(String userType) {
        // USERTYPE feeds insurType in the abilities and layout-type requests. A value containing
        // both "1" and "2" is sent there as "1".
        SPUtils.getInstance("elove.config").put("USERTYPE", userType);
    }

    @Override
    public String getUserType() {
        return SPUtils.getInstance("elove.config").getString("USERTYPE", "");
    }

    @Override
    public void setOtherHost(String host) {
        SPUtils.getInstance("elove.config").put("OTHERHOST", host);
    }

    @Override
    public String getOtherHost() {
        // Unlike most getters here, this one passes no explicit default and relies on SPUtils'
        // one-argument form.
        return SPUtils.getInstance("elove.config").getString("OTHERHOST");
    }

    @Override
    public void saveConfig(String key, String value) {
        // Writes any key in the same store, so passing a key such as GRPID or TOKEN replaces the
        // value the dedicated methods manage. For TOKEN, the JsonPrefs copy is not updated by this
        // call.
        SPUtils.getInstance("elove.config").put(key, value);
    }

    @Override
    public String getConfig(String key) {
        return SPUtils.getInstance("elove.config").getString(key);
    }

    @Override
    public void setH5Camera(String data) {
        // H5CAMERA and H5PICTURE are removed by clearLocalData together with the profile keys.
        SPUtils.getInstance("elove.config").put("H5CAMERA", data);
    }

    @Override
    public String getH5Camera() {
        return SPUtils.getInstance("elove.config").getString("H5CAMERA", "");
    }

    @Override
    public void setH5Picture(String picture) {
        SPUtils.getInstance("elove.config").put("H5PICTURE", picture);
    }

    @Override
    public String getH5Picture() {
        return SPUtils.getInstance("elove.config").getString("H5PICTURE", "");
    }

    @Override
    public void loginByPassword(String phone, String password, String phonecode, String regId, final LoginCallback callback) {
        // The body holds device info, mobile, password, phonecode and registrationId. It then
        // passes through AppHelper.encryptSensitiveFields with false, and the object that call
        // returns is what gets sent. If any step throws, the stack trace is printed and the object
        // as built so far is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", AppHelper.getDeviceInfo());
            jsonObject.put("mobile", phone);
            jsonObject.put("password", password);
            jsonObject.put("phonecode", phonecode);
            jsonObject.put("registrationId", regId);
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/appLogin/login";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<LoginInfo>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> result) {
                // The callback must be non-null, because both handlers call it without the check
                // that logout makes. Nothing here stores the returned LoginInfo; saving the
                // session is left to the caller.
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void loginByGesture(String phone, String gesture, String regId, final LoginCallback callback) {
        // Has the same shape as the password login, with gesturePassword in place of password and
        // phonecode, and posts to the GestureLogin address.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", AppHelper.getDeviceInfo());
            jsonObject.put("mobile", phone);
            jsonObject.put("gesturePassword", gesture);
            jsonObject.put("registrationId", regId);
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/appLogin/GestureLogin";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<LoginInfo>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void loginOneClick(String token, String accessToken, final LoginCallback callback) {
        // Carries the one-click token and accessToken together with device info. Both catch blocks
        // print and continue, so either kind of failure still sends the request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", AppHelper.getDeviceInfo());
            jsonObject.put("token", token);
            jsonObject.put("accessToken", accessToken);
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.post("https://api.service.example/mobile-api/system/appLogin/oneClickLogin").upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<LoginInfo>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void firstUpdatePassword(String phonecode, String mobile, String password, String qrPwd, final LoginCallback callback) {
        // type is fixed at the string "2", and the qrPwd argument travels under the key
        // qrPassword. The body is encrypted like the login bodies before it is posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phonecode", phonecode);
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", password);
            jsonObject.put("type", "2");
            jsonObject.put("qrPassword", qrPwd);
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/mobile/setting/firstUpdatePassword";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<LoginInfo>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void sendSettingSms(String mobile, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The mobile number gets the suffix "_2" before encryption, so "12345" is sent as
            // "12345_2". sendUpdateSms uses the same suffix and address, while sendRegisterSms
            // sends the number as given.
            jsonObject.put("mobile", mobile + "_2");
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.post("https://api.service.example/mobile-api/mobile/setting/sendMessage").upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void sendUpdateSms(String mobile, String uuid, String code, final BooleanCallback callback) {
        // Uses the same address and "_2" suffix as sendSettingSms and adds the uuid and code
        // fields before encrypting.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile + "_2");
            jsonObject.put("uuid", uuid);
            jsonObject.put("code", code);

            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.post("https://api.service.example/mobile-api/mobile/setting/sendMessage").upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void sendRegisterSms(String mobile, String uuid, String code, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("uuid", uuid);
            jsonObject.put("code", code);

            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            // Logs only the exception message through LogUtil instead of printing a stack trace.
            // The request is sent either way.
            LogUtil.e(e.getMessage());
        }

        String url = "https://api.service.example/mobile-api/system/appRegister/sendMessage";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void resetPassword(String password, String mobile, String phonecode, final BooleanCallback callback) {
        // password, mobile and phonecode are encrypted together and posted to the forgetPassword
        // updatePassword address. A Boolean comes back through the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("mobile", mobile);
            jsonObject.put("phonecode", phonecode);

            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/forgetPassword/updatePassword";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void register(String userName, String password, String phonecode, final LongCallback callback) {
        // No encryptSensitiveFields step runs here, so only JSONException can arise. The response
        // carries a Long, delivered through LongCallback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("password", password);
            jsonObject.put("phonecode", phonecode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/appRegister/create";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Long>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Long>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Long>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getGesturePasswordStatus(String mobile, final StringValueCallback callback) {
        // Sends the mobile number without the encryption step. The status comes back as a String
        // inside the response.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.service.example/mobile-api/system/gesturePassword/getGesturePasswordStatus";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<String>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<String>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getForgetPhoneCode(String mobile, final LongCallback callback) {
        // Encrypts the mobile number the same way as the SMS requests. The response carries a
        // Long.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/forgetPassword/getPhoneCode";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Long>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Long>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Long>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void setGesturePassword(String gesturepassword, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is the lower-case gesturepassword, as in updateGesturePassword, whereas the
            // login, check and updateNewGesturePassword bodies use gesturePassword.
            jsonObject.put("gesturepassword", gesturepassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/forgetPassword/setGesturePassword";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void updateGesturePassword(String phoneCode, String gesture, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phoneCode argument is sent under the key "password", next to the new gesture.
            jsonObject.put("password", phoneCode);
            jsonObject.put("gesturepassword", gesture);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/forgetPassword/updateGesturePassword";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void updateGesturePasswordStatus(String gesturepassword, String isEnable, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only isEnable goes into the body, as the string the caller passes.
            jsonObject.put("isEnable", isEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/gesturePassword/updateGesturePasswordStatus";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getUpPhoneCode(String mobile, String uuid, String code, final LongCallback callback) {
        // mobile, uuid and code are posted without the encryption step. A JSONException is logged
        // by its message only.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("uuid", uuid);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        String url = "https://api.service.example/mobile-api/system/forgetPassword/getUpPhoneCode";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Long>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Long>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Long>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void updateNewGesturePassword(String phoneCode, String gesture, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // phoneCode is sent as oldGesturePassword and the new gesture as gesturePassword.
            jsonObject.put("oldGesturePassword", phoneCode);
            jsonObject.put("gesturePassword", gesture);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/forgetPassword/updateNewGesturePassword";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void checkGesturePassword(String mobile, String gesture, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Encrypted like the gesture login but posted to GestureCheck, which returns a Boolean
            // instead of LoginInfo.
            jsonObject.put("mobile", mobile);
            jsonObject.put("gesturePassword", gesture);
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/system/appLogin/GestureCheck";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);

            }
        });
    }

    @Override
    public void checkPassword(String password, final BooleanCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The password is posted in the clear body without the encryption step, and a Boolean
            // comes back.
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/mobile/setting/checkPassword";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void updateSettingPassword(JSONObject jsonObject, final BooleanCallback callback) {

        // The caller supplies the whole body, which is posted as given, with no fields added or
        // encrypted here.
        String url = "https://api.service.example/mobile-api/mobile/setting/updatePassword";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);

            }
        });
    }

    @Override
    public void getUserInfo(String url, final UserInfoCallback callback) {
        // The token comes from the LoginApi service that ApiProvider returns, not from this
        // instance directly. It is sent as the query parameter token to the fixed member info
        // address.
        LoginApi provider = ApiProvider.getService(LoginApi.class);
        String token = provider.getToken();
        HttpClient.get("https://api.service.example/mobile-api/mobile/member/info").params("token", token).execute(new JsonResponseCallback<LzyResponse<UserInfo>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<UserInfo>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<UserInfo>> result) {
                super.onError(result);
                callback.onError(result);

            }
        });
    }

    @Override
    public void updateJPushId(String mobile, String registrationId) {
        // Takes no callback, and the success handler is empty. Beyond the base error handling, the
        // outcome is dropped, so callers never learn whether the registration id was stored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("registrationId", registrationId);
            jsonObject = AppHelper.encryptSensitiveFields(jsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.service.example/mobile-api/mobile/member/updateJPushId";
        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {

            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);

            }
        });
    }

    @Override
    public void getGrpList(GrpInfoListCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/auth/getGrpList";
        // A plain GET with no parameters. The group list arrives as List<GrpInfo>.
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<List<GrpInfo>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<GrpInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<GrpInfo>>> result) {
                super.onError(result);
                callback.onError(result);

            }
        });
    }

    @Override
    public void getAppletLinks(String isApplet, final AppletCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/index/getAppRtnLinks";

        // isApplet goes as a query parameter, in whatever string form the caller passes.
        HttpClient.get(url).params("isApplet", isApplet).execute(new JsonResponseCallback<LzyResponse<AppletBean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<AppletBean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<AppletBean>> result) {
                super.onError(result);
                callback.onError(result);

            }
        });
    }

    @Override
    public void getBrandUpdate(final UpdateApkCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/index/getBrandUpdate";
        // A parameterless GET. The UpdateApkBean result is handed back without any version check
        // here.
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<UpdateApkBean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<UpdateApkBean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<UpdateApkBean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getBtAbilities(long layoutType, final BtInfoListCallback callback) {
        String url = "https://api.service.example/mobile-api/system/layout/abilities";

        JSONObject jsonObject = new JSONObject();
        // The body combines tenantId from TENANTID, the requested layoutType, insurType from
        // USERTYPE and userId from USER_ID. All of these reads default to "", so before a session
        // is saved those fields go out as empty strings.
        try {
            jsonObject.put("tenantId", getTenantId());
            jsonObject.put("layoutType", layoutType);
            String insurType = SPUtils.getInstance("elove.config").getString("USERTYPE", "");
            String userId = SPUtils.getInstance("elove.config").getString("USER_ID", "");
            // A user holding both types is sent as type "1".
            if (insurType.contains("1") && insurType.contains("2")) {
                // The checks use contains, so "1,2" and "21" both become "1", while "2", "1" and
                // "" pass through unchanged.
                insurType = "1";
            }
            jsonObject.put("insurType", insurType);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<List<BtInfo>>>() {

            @Override
            public void onSuccess(HttpResult<LzyResponse<List<BtInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<BtInfo>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getMinServiceAbilities(long layoutType, final MinServiceListCallback callback) {
        // Builds the same body and uses the same address as getBtAbilities. Only the element type
        // the response list is parsed into differs.
        String url = "https://api.service.example/mobile-api/system/layout/abilities";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tenantId", getTenantId());
            jsonObject.put("layoutType", layoutType);
            String insurType = SPUtils.getInstance("elove.config").getString("USERTYPE", "");
            String userId = SPUtils.getInstance("elove.config").getString("USER_ID", "");
            if (insurType.contains("1") && insurType.contains("2")) {
                insurType = "1";
            }
            jsonObject.put("insurType", insurType);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<List<MinServiceInfo>>>() {

            @Override
            public void onSuccess(HttpResult<LzyResponse<List<MinServiceInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<MinServiceInfo>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getSerAbilities(long layoutType, final SerInfoListCallback callback) {
        // Again the same body and address as getBtAbilities, with the response list parsed as
        // SerInfo.
        String url = "https://api.service.example/mobile-api/system/layout/abilities";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tenantId", getTenantId());
            jsonObject.put("layoutType", layoutType);
            String insurType = SPUtils.getInstance("elove.config").getString("USERTYPE", "");
            String userId = SPUtils.getInstance("elove.config").getString("USER_ID", "");
            if (insurType.contains("1") && insurType.contains("2")) {
                insurType = "1";
            }
            jsonObject.put("insurType", insurType);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<List<SerInfo>>>() {

            @Override
            public void onSuccess(HttpResult<LzyResponse<List<SerInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<SerInfo>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getJdHost(final OtherHostCallback callback) {
        // The GetOtherHostBean result is handed back untouched. Storing a host with setOtherHost
        // is left to the caller.
        String url = "https://api.service.example/mobile-api/mobile/index/getJdHost";

        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<GetOtherHostBean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<GetOtherHostBean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<GetOtherHostBean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getLayoutAbilities(long layoutType, final LayoutListCallback callback) {
        // Same body and address as getBtAbilities, with the response list parsed as LayoutInfo.
        String url = "https://api.service.example/mobile-api/system/layout/abilities";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tenantId", getTenantId());
            jsonObject.put("layoutType", layoutType);
            String insurType = SPUtils.getInstance("elove.config").getString("USERTYPE", "");
            String userId = SPUtils.getInstance("elove.config").getString("USER_ID", "");
            if (insurType.contains("1") && insurType.contains("2")) {
                insurType = "1";
            }
            jsonObject.put("insurType", insurType);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<List<LayoutInfo>>>() {

            @Override
            public void onSuccess(HttpResult<LzyResponse<List<LayoutInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<LayoutInfo>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getLayoutTypes(final LayoutTypeListCallback callback) {
        // Sends the same tenant, insurType and userId fields as the abilities requests but no
        // layoutType, to the layoutTypes address.
        String url = "https://api.service.example/mobile-api/system/layout/layoutTypes";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tenantId", getTenantId());
            String insurType = SPUtils.getInstance("elove.config").getString("USERTYPE", "");
            String userId = SPUtils.getInstance("elove.config").getString("USER_ID", "");
            if (insurType.contains("1") && insurType.contains("2")) {
                insurType = "1";
            }
            jsonObject.put("insurType", insurType);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<List<LayoutTypeInfo>>>() {

            @Override
            public void onSuccess(HttpResult<LzyResponse<List<LayoutTypeInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<LayoutTypeInfo>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void updateMyUsed(ArrayList<Integer> abilityNOs, int parentAbilityNO, final BooleanCallback callback) {
        String url = "https://api.service.example/mobile-api/system/layout/updMyUsed";
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Each Integer is unboxed, so a null list or null element throws NullPointerException,
            // which the JSONException catch does not handle. An empty list sends []. For example,
            // [3, 7] with parent 1 sends {"abilityNOs":[3,7],"parentAbilityNO":1}.
            for (int i = 0; i < abilityNOs.size(); i++) {
                jsonArray.put(abilityNOs.get(i).intValue());
            }
            jsonObject.put("abilityNOs", jsonArray);
            jsonObject.put("parentAbilityNO", parentAbilityNO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(url).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {

            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getCaptchaImage(final CaptchaCallback callback) {
        String url = "https://api.service.example/mobile-api/system/forgetPassword/captchaImage";

        // A POST with no body. The captcha data comes back as CaptchaImageBean.
        HttpClient.post(url).execute(new JsonResponseCallback<LzyResponse<CaptchaImageBean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<CaptchaImageBean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<CaptchaImageBean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getNoticeIndex(final StringValueCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/setting/notice/noticeIndex";

        // A parameterless GET. The notice index arrives as a String inside the response.
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<String>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<String>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getAdInfo(String url, final AdInfoCallback callback) {
        // The caller passes the complete address and nothing is prepended. The same holds for the
        // coupon, Jialiu, case, layout and banner lists below.
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<GuangGaoInfo>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<GuangGaoInfo>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<GuangGaoInfo>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getHealthEvaluationList(final HealthEvaluationListCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/index/healthList";

        // Posted without a body. The result is parsed as a list of HealthEvaluationItemBean.
        HttpClient.post(url).execute(new JsonResponseCallback<LzyResponse<List<HealthEvaluationItemBean>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HealthEvaluationItemBean>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HealthEvaluationItemBean>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getHealthInfoList(final HealthItemListCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/index/getHealthInforList";

        // A parameterless GET to a fixed address. The result is a list of HealthItemBean.
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<List<HealthItemBean>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HealthItemBean>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HealthItemBean>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getHomeCoupons(String url, final HomeCouponListCallback callback) {
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<List<HomeCouponItemBean>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeCouponItemBean>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeCouponItemBean>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getJialiuList(String url, final JialiuListCallback callback) {
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<List<JialiuInfo>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<JialiuInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<JialiuInfo>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getHomeProducts(String cateType, final HomeIrListCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/index/getHomeProduct";

        // cateType goes as the query parameter cate.
        HttpClient.get(url).params("cate", cateType).execute(new JsonResponseCallback<LzyResponse<List<HomeIRListItemBean>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeIRListItemBean>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeIRListItemBean>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getHomeIrCaseList(String url, final HomeIrCaseListCallback callback) {
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<List<HomeIRCaseItemBean>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeIRCaseItemBean>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeIRCaseItemBean>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getHomeLayoutList(String url, final HomeLayoutListCallback callback) {
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<List<HomeLayoutItemBean>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getHomeLayoutItem(String url, final HomeLayoutCallback callback) {
        // Unlike getHomeLayoutList, the response here is parsed as a single HomeLayoutItemBean
        // rather than a list.
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<HomeLayoutItemBean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<HomeLayoutItemBean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<HomeLayoutItemBean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void receiveCoupon(String couponId, final BooleanCallback callback) {
        String url = "https://api.service.example/mobile-api/mobile/index/getCoupon";

        // A GET carrying couponId as a query parameter. A Boolean comes back.
        HttpClient.get(url).params("couponId", couponId).execute(new JsonResponseCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    @Override
    public void getBanners(String url, final BannerListCallback callback) {
        HttpClient.get(url).execute(new JsonResponseCallback<LzyResponse<List<BannerInfo>>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<BannerInfo>>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<BannerInfo>>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    // 人脸识别照片查询
    @Override
    public void queryFaceRecognitionPhoto(String idNo, String name, String token, String actionScene, String busFlowId, final StringCallback callback) {
        // The five fields are turned into a string and wrapped by AppHelper.buildEncryptedJson
        // under the name params, using a key from GmCrypto.randomHexKey. Every call makes a new
        // key, so two calls never share one.
        String url = "https://api.service.example/mobile-api/mobile/guarantee/queryFaceRecognitionPhoto";
        JSONObject jsonObjectParam = new JSONObject();
        try {
            jsonObjectParam.put("idNo", idNo);
            jsonObjectParam.put("name", name);
            jsonObjectParam.put("actionScene", actionScene);
            jsonObjectParam.put("busFlowId", busFlowId);
            jsonObjectParam.put("token", token);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        String randomKey = GmCrypto.randomHexKey();
        JSONObject jsonObject = AppHelper.buildEncryptedJson("params", jsonObjectParam.toString(), randomKey);

        // The authorization header is set here from the LoginApi service's token, in the form its
        // getToken returns.
        HttpClient.post(url).headers("authorization", ApiProvider.getService(LoginApi.class).getToken()).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<String>> result) {
                // The key is saved under queryFaceSMKey only after a successful response, so a
                // failed call keeps the key from the last successful one. It is written before the
                // callback runs, so the callback can already read it from JsonPrefs.
                JsonPrefs.putValue("queryFaceSMKey", randomKey);
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<String>> result) {
                super.onError(result);
                callback.onError(result);
            }
        });
    }

    // 人脸识别结果查询
    @Override
    public void getAntispoofResult(String certifyId, String token, String idNo, String name, final StringCallback callbackCertificate) {

        // Wraps certifyId, token, idNo and name the same way as the photo query, with a fresh key
        // for each call.
        String url = "https://api.service.example/mobile-api/mobile/guarantee/antispoofGetResult";
        JSONObject jsonObjectParam = new JSONObject();
        try {
            jsonObjectParam.put("certifyId", certifyId);
            jsonObjectParam.put("token", token);
            jsonObjectParam.put("idNo", idNo);
            jsonObjectParam.put("name", name);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        String randomKey = GmCrypto.randomHexKey();
        JSONObject jsonObject = AppHelper.buildEncryptedJson("params", jsonObjectParam.toString(), randomKey);

        HttpClient.post(url).headers("authorization", ApiProvider.getService(LoginApi.class).getToken()).upJson(jsonObject).execute(new JsonResponseCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<String>> result) {
                // Stored under liveFaceSMKey, a different entry from the photo query's, so the two
                // results do not overwrite each other's key.
                JsonPrefs.putValue("liveFaceSMKey", randomKey);
                callbackCertificate.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<String>> result) {
                super.onError(result);
                callbackCertificate.onError(result);
            }
        });
    }

    @Override
    public void getLiveFaceToken(final StringCallback callbackCertificate) {
        String url = "https://api.service.example/mobile-api/mobile/guarantee/oauthToken";
        String randomKey = GmCrypto.randomHexKey();
        JSONObject jsonObject = new JSONObject();
        // The encrypted params object is built but not sent; only the SM2-encrypted key is.
        AppHelper.buildEncryptedJson("params", jsonObject.toString(), randomKey);
        // The hex key is decoded to bytes and encrypted by GmCrypto.sm2Encrypt with
        // GmCrypto.publicKeyHex. The result travels as the encryptedData query parameter of a GET.
        String encryptedString = GmCrypto.sm2Encrypt(GmCrypto.publicKeyHex, GmCrypto.hexDecode(randomKey));

        HttpClient.get(url).headers("authorization", ApiProvider.getService(LoginApi.class).getToken()).params("encryptedData", encryptedString).execute(new JsonResponseCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<String>> result) {
                // Saved under liveFaceTokenSMKey, the third separate key entry, and saved only on
                // success, before the callback runs.
                JsonPrefs.putValue("liveFaceTokenSMKey", randomKey);
                callbackCertificate.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzyResponse<String>> result) {
                super.onError(result);
                callbackCertificate.onError(result);
            }
        });
    }

    // 上传PDF
    @Override
    public void uploadPdfFiles(Map<String, String> map, FileUploadBean fileUpload, final FilePdfCallback callbackFile) {
        String url = "https://api.service.example/mobile-api/health/monitoring-record/uploadFilesPdf";
        // Builds a form-type multipart body: one text part for each map entry, then the file part.
        // A null map skips the text parts, but a null value inside it throws on toString.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().toString();
                builder.addFormDataPart(key, value);
            }
        }

        // The path is not checked here. OkHttp reads the file when it writes the request body, so
        // a missing file fails only at send time.
        File file = new File(fileUpload.getFilePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is named file and carries the caller's file name, which may differ from the
        // name on disk.
        builder.addFormDataPart("file", fileUpload.getFileName(), requestBody);
        // The response is parsed as LzySpecialResponse rather than the LzyResponse that the other
        // requests in this class use.
        HttpClient.post(url).upRequestBody(builder.build()).execute(new JsonResponseCallback<LzySpecialResponse<FilePdfBean>>() {
            @Override
            public void onSuccess(HttpResult<LzySpecialResponse<FilePdfBean>> result) {
                callbackFile.onSuccess(result);
            }

            @Override
            public void onError(HttpResult<LzySpecialResponse<FilePdfBean>> result) {
                super.onError(result);
                callbackFile.onError(result);
            }
        });
    }
}
