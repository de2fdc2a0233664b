/*
 * Static helpers with no shared state: they launch other apps through intents, compare dotted
 * version strings, mask phone numbers and names, check password and phone formats, fill {user.*}
 * placeholders from the login service, and turn objects into Base64 text and back. Two helpers
 * protect request fields: the value is encrypted with GmCrypto.sm4Encrypt under a fresh random hex
 * key, and that key, passed through sm2Encrypt with GmCrypto.publicKeyHex, is added alongside
 * under "encryptedData". Device helpers join brand, model and SDK level into labels. Small view
 * helpers hide the keyboard, test a touch against an EditText and scale an ImageView for large
 * fonts.
 */
package com.zalnenia.lovelink.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.common.util.FontScaleUtils;
import app.crypto.GmCrypto;

import com.zalnenia.lovelink.bean.UserInfo;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppHelper {

    /**
     * 打开百度地图
     */
    public static void openBaiduMap(Context context, String address){

        // The address is URI-encoded so spaces and non-ASCII text survive in the query string; if
        // no app handles the baidumap scheme, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        Uri uri = Uri.parse("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address="+Uri.encode(address));
        Intent intent= new Intent(Intent.ACTION_VIEW,uri);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 用浏览器等应用打开网页下载地址；只打开 http 和 https 地址，没有应用能打开时不做处理
     */
    public static void openWebAddress(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);//动作，查看
        intent.setData(uri);//设置浏览的网址
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 是否是更新版本
     *
     * @param remoteVersion 最新的版本号
     */
    public static boolean isUpdateAvailable(String remoteVersion){
        String currVersion = AppUtils.getAppVersionName();
        if (TextUtils.isEmpty(remoteVersion)) {
            //没有最新版本号，不需要更新
            return false;
        }

        String vCurr = currVersion;
        // Padding makes "1.2" compare like "1.2.0": current "1.2" against remote "1.2.1" becomes
        // 1.2.0 vs 1.2.1, and the third part (1 > 0) returns true.
        if (vCurr.split("\\.").length < 3) {
            vCurr = vCurr + ".0";  //如果只有两位数，补齐.0
        }

        String vRemote = remoteVersion;
        if (vRemote.split("\\.").length < 3){
            vRemote = vRemote + ".0";   //如果只有两位数，补齐.0
        }
        String[] currs = vCurr.split("\\.");
        String[] remotes  = vRemote.split("\\.");

        int count = currs.length > remotes.length ? remotes.length : currs.length;
        for (int i = 0; i < count; ++i) {
            // Parts compare numerically, so "1.10" counts as newer than "1.9"; a part that is not
            // a plain integer makes Integer.valueOf throw NumberFormatException out of this
            // method.
            if (Integer.valueOf(currs[i]) > Integer.valueOf(remotes[i])) {
                //当前版本大，不需要更新
                return false;
            }

            if (Integer.valueOf(remotes[i]) > Integer.valueOf(currs[i]))  {
                //最新版本大，需要更新
                return true;
            }
        }

        //版本号相同，无需更新
        return false;
    }

    //Base64字符串反序列化为对象
    public static Object deserialize(String encodedObject) {
        Object obj = null;
        // Expects text produced by serialize below; a ClassNotFoundException or IOException,
        // including a corrupt stream, is printed and null is returned.
        byte[] decodedByteArray = Base64.decode(encodedObject.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decodedByteArray);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            try {
                obj =  (Object) objectInputStream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;
    }



    /**
     * 获取android 系统版本
     */
    public static String getAndroidVersion() {
        // For example, SDK level 33 yields "android-33".
        return "android-" + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 设备型号
     */
    public static String getDeviceName() {
        String model = Build.MODEL;
        // Build.BRAND, not the manufacturer field, supplies the first half, giving "brand-model",
        // with a placeholder put in for either part when it is empty.
        String manufacturer = Build.BRAND;


        if (TextUtils.isEmpty(model)) {
            model = "未知型号";
        }

        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "未知品牌";
        }

        manufacturer += "-";

        return manufacturer + model;
    }

    /**
     * 用指定的密钥加密单个字段，并携带加密后的密钥
     * @param key 字段名
     * @param value 字段原值
     * @param encryKey 十六进制密钥
     */
    public static JSONObject buildEncryptedJson(String key, String value, String encryKey) {
        JSONObject result = new JSONObject();
        try {
            // Both entries come from the same key: the value is encrypted with the decoded hex
            // key, and those key bytes are in turn encrypted with GmCrypto.publicKeyHex.
            result.put(key, GmCrypto.sm4Encrypt(value, GmCrypto.hexDecode(encryKey)));
            result.put("encryptedData", GmCrypto.sm2Encrypt(GmCrypto.publicKeyHex, GmCrypto.hexDecode(encryKey)));
        } catch (Exception e) {
        }
        // Any exception is swallowed, so the returned object may be empty or hold only the first
        // field.
        return result;
    }

    /**
     * 加密请求参数中的mobile、device字段
     * @param  encryptData 为false时加密，为true时不加密
     * @return 返回包含原始或加密后字段的JSONObject
     */
    public static JSONObject encryptSensitiveFields(JSONObject requestData, boolean encryptData) throws Exception {
        //SM4密钥
        String encryKey = GmCrypto.randomHexKey();
            //SM4加密mobile、device
            boolean EncryptClasstag = false;
            // requestData is changed in place and the same object is returned; a new random key is
            // drawn on every call, so each request carries its own key.
            Iterator<String> keys = requestData.keys();
            while (!encryptData && keys.hasNext()){
                String key =  keys.next();
                String old_value = requestData.optString(key);
                if("mobile".equals(key) ||"device".equals(key)){
                    String new_value = GmCrypto.sm4Encrypt(old_value, GmCrypto.hexDecode(encryKey));
                    requestData.put(key, new_value);
                    LogUtils.d("已加密字段：" + key + "新value:" + new_value);
                    //有字段加密，才需要请求参数携带加密key
                    EncryptClasstag=true;
                }
            }

            // encryptedData is added only if mobile or device was present, so {"name":"a"} comes
            // back unchanged; any crypto exception propagates to the caller.
            if(EncryptClasstag){
                // 加密SM4密钥后随请求发送
                String new_encryData = GmCrypto.sm2Encrypt(GmCrypto.publicKeyHex, GmCrypto.hexDecode(encryKey));
                requestData.put("encryptedData", new_encryData);
            }

        return requestData;
    }

    public static String getDeviceInfo() {
        // Joins with a full-width semicolon, for example "brand-model；android-33".
        return getDeviceName() + "；" + AppHelper.getAndroidVersion();
    }

    
    /**
     * Strings shorter than 11 characters come back unchanged; otherwise every run of 3+4+4 digits
     * has its middle four masked, so "13812345678" becomes "138****5678".
     */
    public static String maskPhone(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        if (phone.length() < 11) {
            return phone;
        }

        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static String getDeviceModel() {
        return Build.MODEL;

    }

    /**
     * Keeps only the first and last characters and stars the rest: "ab" gives "*b", "abc" gives
     * "a*c", "abcde" gives "a***e"; a single character is returned as is.
     */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        if (name.length() == 1) {
            return name;
        }
        if (name.length() == 2) {
            return "*" + name.substring(name.length() - 1);
        }
        if (name.length() == 3) {
            return name.substring(0, 1) + "*" + name.substring(name.length() - 1);
        }

        String star = "";
        for (int i = 0; i < name.length() - 2; i++) {
            star += "*";
        }

        return name.substring(0, 1) + star + name.substring(name.length() - 1);
    }

    /**
     * Appends "Android_poly/ECNL-LOVELINK" with no separator unless the tag already appears, so
     * repeated calls add it only once.
     */
    public static String appendAppTag(String content) {

        String tag = "ECNL-LOVELINK";
        if (content.contains(tag)) {
            return content;
        }


        content += ("Android_poly" + "/" + tag);
        return content;
    }

    public static String replaceUserPlaceholders(String content) {
        // Every profile value is fetched from the LoginApi service up front, even for placeholders
        // that are absent from content.
        String tmpUserId = String.valueOf(ApiProvider.getService(LoginApi.class).getId());
        String tmpIdNo = ApiProvider.getService(LoginApi.class).getIdNo();
        String tmpIdType = ApiProvider.getService(LoginApi.class).getIdType();
        String tmpBrithday = ApiProvider.getService(LoginApi.class).getBirthday();
        String tmpGrpid = ApiProvider.getService(LoginApi.class).getGrpId();
        String tmpMobile = ApiProvider.getService(LoginApi.class).getMobile();
        String tmpSex = ApiProvider.getService(LoginApi.class).getSex();
        UserInfo userInfo = ApiProvider.getService(LoginApi.class).getLocalUserInfo();
        // With no local user info nothing is replaced, including the placeholders whose values
        // come straight from LoginApi.
        if (userInfo == null) return content;

        // 以下为替换user.占位符相关操作
        String result = "";
        if (content.contains("{user.id}")) {
            content = content.replace("{user.id}", tmpUserId);
            result = content;
        }

        if (content.contains("{user.userName}")) {
            String tmp = userInfo.getUserName();
            // For fields read from userInfo, a null or empty value becomes "", so the placeholder
            // disappears; replace swaps every occurrence, not just the first.
            content = content.replace("{user.userName}", TextUtils.isEmpty(tmp) ? "" : tmp);
            result = content;
        }

        if (content.contains("{user.persinId}")) {
            String tmp = userInfo.getPersinId();
            content = content.replace("{user.persinId}", TextUtils.isEmpty(tmp) ? "" : tmp);
            result = content;
        }
        if (content.contains("{user.grpid}")) {
            content = content.replace("{user.grpid}", tmpGrpid);
            result = content;
        }

        if (content.contains("{user.name}")) {
            String tmp = userInfo.getName();
            content = content.replace("{user.name}", TextUtils.isEmpty(tmp) ? "" : tmp);
            result = content;
        }

        if (content.contains("{user.idType}")) {
            content = content.replace("{user.idType}", tmpIdType);
            result = content;
        }

        if (content.contains("{user.idNo}")) {
            content = content.replace("{user.idNo}", tmpIdNo);
            result = content;
        }

        if (content.contains("{user.sex}")) {
            content = content.replace("{user.sex}", String.valueOf(tmpSex));
            result = content;
        }
        if (content.contains("{user.birthday}")) {
            content = content.replace("{user.birthday}", tmpBrithday);

            result = content;
        }

        if (content.contains("{user.email}")) {
            String tmp = userInfo.getEmail();
            content = content.replace("{user.email}", TextUtils.isEmpty(tmp) ? "" : tmp);
            result = content;
        }
        if (content.contains("{user.mobile}")) {
            content = content.replace("{user.mobile}", tmpMobile);
            result = content;
        }

        if (!TextUtils.isEmpty(result))
            return result;

        return content;
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        // A null token does nothing; HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
        // SHOW_FORCED.
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isValidPassword(String password) {
        // Matches 8 to 12 characters from the final class; each negative lookahead rejects a
        // password drawn only from one group pairing, such as letters alone, lowercase with
        // digits, or digits with symbols.
        String regex = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\\\W_!@#$%^&*`~()\\-+=]+$)(?![a-z0-9]+$)(?![a-z\\\\W_!@#$%^&*`~()\\-+=.?]+$)(?![0-9\\\\W_!@#$%^&*`~()\\-+=]+$)[a-zA-Z0-9\\\\W_!@#$%^&*`~()\\-+=.?]{8,12}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info;
        try {
            // NameNotFoundException means the package is absent, so the result is false; the
            // GET_ACTIVITIES flag only widens the data fetched and does not affect the check.
            info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
            e.printStackTrace();
        }
        return (info != null);
    }

    public static boolean isValidPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        } else {
            // Requires exactly 11 characters: "1", one character from the bracket class, then nine
            // digits; "13800000000" matches, "12800000000" does not.
            Pattern pattern = Pattern.compile("^1[3,4,5,6,7,8,9][0-9]{9}$");
            Matcher m = pattern.matcher(mobile);
            return m.matches();
        }
    }

    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the border counts as outside; the
            // event's getX/getY are compared against the view's window coordinates.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public static void scaleImageView(ImageView imageView) {
        if (FontScaleUtils.isLargeFont(imageView.getContext())) {
            // Height is stretched more than width; the else branch resets both to 1.0 so an
            // earlier enlargement does not persist on the same view.
            imageView.setScaleX(1.2f);
            imageView.setScaleY(1.5f);
        } else {
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
        }
    }

    public static String serialize(Object obj) {
        String serializedObject = "";

        // serialize the object
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // obj and everything it references must be Serializable, otherwise writeObject throws
            // an IOException and "" is returned; Base64.DEFAULT inserts line breaks, which
            // deserialize accepts.
            ObjectOutputStream so = new ObjectOutputStream(byteArrayOutputStream);
            so.writeObject(obj);
            serializedObject = new String(android.util.Base64.encode(byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return serializedObject;
    }
}
