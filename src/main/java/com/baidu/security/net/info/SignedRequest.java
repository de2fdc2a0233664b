package com.baidu.security.net.info;

import android.text.TextUtils;

import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.SafeHttpClient;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;

/**
 * A JSON request to one path of the scan server, signed like the update and statistics requests
 * (md5 of key, timestamp, payload and secret) and sent encrypted; the reply comes back decrypted.
 */
public abstract class SignedRequest extends InfoBase {
    private final String path;
    private final String payload;
    private final SafeHttpClient client = new SafeHttpClient();

    public SignedRequest(String path, String payload) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        this.path = path;
        this.payload = payload;
    }

    @Override
    public String getType() {
        return Md5Utils.md5String(getName() + getTimestamp() + payload + getValue());
    }

    /** The decrypted reply, or null when the request fails. */
    public String send() {
        try {
            String url = CloudConfig.getBaseUrl() + path + "?appkey=" + getName() + "&timestamp="
                    + getTimestamp() + "&sign=" + getTag();
            String reply = client.post(url, CloudInfo5KeysMgr.getInstance().cecEncData(payload.getBytes("utf-8")));
            return TextUtils.isEmpty(reply) ? null : CloudInfo5KeysMgr.getInstance().cecDecData(reply.getBytes());
        } catch (Exception e) {
            FileUtils.printException(e);
            return null;
        }
    }

    public void cancel() {
        client.reset();
    }
}
