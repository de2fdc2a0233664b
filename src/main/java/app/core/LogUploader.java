/*
 * Maps numeric report types to server endpoints and sends report data to them. getUploadUrl builds
 * each URL by adding a path to the SDK's base path, except for type 16, which uses PathProvider.
 * upload either starts a ReportRequest task or posts at once through uploadAsync. uploadSync
 * instead posts on the calling thread: it first stores the data in a DataRecord row, deletes that
 * row once any parseable response arrives, and passes the response data to the strategy loader.
 * isFilteredType returns StorageCache's verdict for a few types and false for the rest.
 */
package app.core;

import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.OnResponseListener;
import org.xutils.x;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

import java.util.List;

public class LogUploader {
    public static final  String TAG = "u7";
    
    /**
     * Every check is a separate if, and no value matches twice, so at most one URL applies.
     * Unlisted types return null, which makes uploadAsync log and return. Types 11 and 12 share
     * the appPage path, and types 18 and 21 share positionFraud.
     */
    public static String getUploadUrl(int type) {
        String url = null;
        if (type == 10) {//应用启动登录
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appStartUp";
        }
        if (type == 11) {//应用访问页面
            url = WxgzHellper.getInstance().getPath()+ "/publicLog/appPage";
        }
        if (type == 12) {//应用访问页面
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appPage";
        }
        if (type == 13) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appReception";
        }
        if (type == 14) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appBackstage";
        }
        if (type == 15) {//退出应用结束登录
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appSignOut";
        }
        if (type == 16) {
            url = PathProvider.getUrl();
        }
        if (type == 17) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/txtCopy";
        }
        if (type == 18) {//记录应用使用账号当前位置信息疑似造假
            url = WxgzHellper.getInstance().getPath() + "/publicLog/positionFraud";
        }
        if (type == 19) {//病毒检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appVirus";
        }
        if (type == 20) {//应用程序攻击检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appAttack";
        }
        if (type == 21) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/positionFraud";
        }
        if (type == 22) {//运行程序检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appProcessCheck";
        }
        if (type == 23) {//当前界面页面按钮信息检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appButton";
        }
        if (type == 24) {//用户行为信息
            url = WxgzHellper.getInstance().getPath() + "/publicLog/userInfo";
        }
        if (type == 25) {//应用加速功能
            url = WxgzHellper.getInstance().getPath() + "/publicLog/accelerate";
        }
        if (type == 26) {//应用复用功能
            url = WxgzHellper.getInstance().getPath() + "/publicLog/multiplexing";
        }
        if (type == 27) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/information";
        }
        if (type == 28) {//应用的C++动态库检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/libc";
        }
        if (type == 29) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/autograph";
        }
        if (type == 30) {//域名检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/domainName";
        }
        if (type == 31) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/sensitivEspec";
        }
        if (type == 32) {//正在运行的程序疑似木马检测检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/maliciousProcess";
        }
        if (type == 33) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/domainNameWhite";
        }
        if (type == 36) {
            String path = WxgzHellper.getInstance().getPath();
            // For type 36 a trailing "/sdk" is cut from the base path before the client path is
            // added. For example, a base ending in "/api/sdk" becomes one ending in "/api".
            if (path != null && path.endsWith("/sdk")) {
                path = path.substring(0, path.length() - 4);
            }
            url = path + "/client/wxgzclient/checkMaliceAppListByMd5";
        }
        if (type == 37) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/maliceApp";
        }

        if (type == 51) {//应用调试攻击检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/debugAttack";
        }
        if (type == 52) {//注入攻击检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/injectionAttack";
        }
        if (type == 53) {//攻击劫持检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/hijackingAttack";
        }
        if (type == 54) {//Root风险检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/root";
        }
        if (type == 55) {//本地模拟器检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/simulator";
        }
        if (type == 56) {//连接wifi风险检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/wifiRisk";
        }
        if (type == 57) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/sdkPermUp";
        }
        if (type == 58) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/resourceFile";
        }
        if (type == 59) {//人脸识别检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/faceRecognition";
        }
        if (type == 60) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/phoneOsLow";
        }
        if (type == 61) {//蓝牙读卡器
            url = WxgzHellper.getInstance().getPath() + "/publicLog/bluetoothCardReader";
        }
        if (type == 62) {//证书校验与链接校验检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/https";
        }
        if (type == 63) {//根证书检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/rootcertificate";
        }
        if (type == 64) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/account";
        }
        if (type == 65) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/device";
        }
        if (type == 66) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/ip";
        }
        if (type == 67) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/region";
        }
        if (type == 69) {//dns解析检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/dns";
        }
        if (type == 68) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appfailure";
        }
        if (type == 99) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/rom";
        }
        if (type == 70) {//群控设备检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/groupcontrol";
        }
        if (type == 71) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/memory";
        }
        if (type == 72) {//录屏工具检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/screenRecording";
        }
        if (type == 73) {//云手机检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/cloudPhone";
        }
        if (type == 74) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/ISPException";
        }
        if (type == 75) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/Win11Env";
        }
        if (type == 76) {//域名疑似造假
            url = WxgzHellper.getInstance().getPath() + "/publicLog/domainNameFraud";
        }
        if (type == 1) {
            // Type 1 goes to an auth status path rather than the publicLog group.
            url = WxgzHellper.getInstance().getPath() + "/blade-auth/getAppStatus";
        }
        if (type == 77) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/vpnCom";
        }

        return url;
    }

    public static boolean isFilteredType(int type, String data) {
        boolean retBool = false;
        switch (type) {
            case 64:
            case 65:
            case 66:
            case 67:
            case 74:
                // Only types 64 to 67 and 74 are checked, and the data is passed along with the
                // type. Every other type returns false.
                retBool = StorageCache.checkAndUpdate(type, data);
                break;
            default:
                break;
        }

        return retBool;
    }

    public static class Holder {  //单例模式
        /**
         * The JVM creates INSTANCE once, when Holder is first used.
         */
        public static final LogUploader INSTANCE = new LogUploader();
    }

    public int uploadCount = 0;

    public void uploadAsync(final int type, final String uploadData, long timeOut,
                            OnResponseListener<String> responseListener) {
        // With no network the listener, if any, gets code 101 and nothing is sent. An unknown type
        // returns without notifying the listener.
        if (!ReportHelper.hasActiveNetwork(WxgzHellper.getInstance().getContext())) {
            if (responseListener != null) {
                responseListener.onError(type, 101, "无网络");
            }
            return;
        }

        final String urlPath = getUploadUrl(type);
        if (TextUtils.isEmpty(urlPath)) {
            DebugLog.info(TAG, "未配置到对应的上传类型，url为null！！！");
            return;
        }
        RequestParams params = new RequestParams(urlPath); //上传的url（端口）
        if (type == 36) {
            // Type 36 sends its data under the body key "json"; every other type uses "upload".
            params.addBodyParameter("json", uploadData); //上传的数据
        } else {
            params.addBodyParameter("upload", uploadData); //上传的数据
        }

        // TLS socket factory and hostname verifier are applied only when the SDK has them
        // configured.
        if (WxgzHellper.getInstance().getSslSocketFactory() != null) {
            params.setSslSocketFactory(WxgzHellper.getInstance().getSslSocketFactory());
        }
        if (WxgzHellper.getInstance().getHostnameVerifier() != null) {
            params.setHostnameVerifier(WxgzHellper.getInstance().getHostnameVerifier());
        }

        // Every async post carries this fixed header; uploadSync does not add it.
        params.addHeader("wwv", "3.1.0");
        WxgzHellper.getHttp().post(params, new UploadCallback(type, timeOut, responseListener));//post请求
    }

    /**
     * 同步上传
     */
    public void uploadSync(final int type, final String urlStr, final String data) {
        // An empty URL means nothing is stored and nothing is sent.
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }

        DataRecord record = null;
        try {
            // The data is stored before the request so it stays in the database if the post fails.
            // A database error leaves record null, and the post goes ahead anyway.
            record = saveRecord(type, data);
        } catch (DbException e) {
        }

        RequestParams params = new RequestParams(urlStr);
        params.addBodyParameter("upload", data);

        if (WxgzHellper.getInstance().getSslSocketFactory() != null) {
            params.setSslSocketFactory(WxgzHellper.getInstance().getSslSocketFactory());
        }
        if (WxgzHellper.getInstance().getHostnameVerifier() != null) {
            params.setHostnameVerifier(WxgzHellper.getInstance().getHostnameVerifier());
        }

        try {
            String result = WxgzHellper.getHttp().postSync(params, String.class);
            UploadResponse response = UploadResponse.parse(result);
            if (response != null) {
                // The row is removed after any parseable response, even one whose code is not 200.
                // An id of 0 means no row id was assigned.
                if (record != null && record.id != 0) {
                    WxgzHellper.getDb().deleteById(DataRecord.class, record.id);
                }
                // The strategy is applied from the response data whatever the response code.
                StrategyLoader.ConfigHolder.INSTANCE.applyStrategy(response.data);
                if (response.code == 200) {
                    DebugLog.info(TAG, "uploadDataSysc onSucceed type= " + type + " result> " + result);
                } else {
                    DebugLog.info(TAG, "uploadDataSysc result erro= " + type + " result> " + result);
                }
            } else {
                DebugLog.info(TAG, "uploadDataSysc result erro= " + type + " result> " + result);
            }
        } catch (Throwable throwable) {
            DebugLog.info(TAG, "uploadDataSysc throwable= " + type + " throwable> " + throwable);
        }
    }

    /**
     * Keeps at most two rows per type. With fewer than two, a new row is inserted and gets its
     * generated id. Otherwise the oldest row by timestamp is overwritten. Example: rows for type
     * 19 at times 100 and 200 mean the new data and timestamp replace the row from time 100, which
     * keeps its id. Only c_data and c_timestamp are rewritten, since the type already matches.
     */
    public final DataRecord saveRecord(int type, String data) throws DbException {
        DataRecord record = new DataRecord();
        record.data = data;
        record.timestamp = System.currentTimeMillis();
        record.type = type;
        // type is an int, so only digits enter this raw expression.
        String expr = "c_type = " + record.type + "  order by c_timestamp asc";
        List<DataRecord> records = WxgzHellper.getDb().selector(DataRecord.class)
                .expr(expr)
                .findAll();
        if (records == null || records.size() < 2) {
            WxgzHellper.getDb().saveBindingId(record);
        } else {
            DataRecord t = records.get(0);
            record.id = t.id;
            // 更新数据库
            WxgzHellper.getDb().update(record, "c_data", "c_timestamp");
        }
        return record;
    }

    public void upload(int type, String data) {
        // With local data enabled the report runs as a ReportRequest task on the xUtils task
        // manager. Otherwise it is posted directly with no timeout value and no listener, so the
        // caller never learns the outcome.
        if (WxgzHellper.getInstance().isUseLocalData()) {
            ReportRequest reportRequest = new ReportRequest(this, data, type, null);
            x.task().start(reportRequest);
        } else {
            uploadAsync(type, data, 0, null);
        }
    }
}
