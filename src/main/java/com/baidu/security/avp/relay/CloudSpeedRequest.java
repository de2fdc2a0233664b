/*
 * Wraps a JSON payload string as a signed cloud request: the constructor hands the app key and
 * secret to InfoBase, encryptBody gzips the UTF-8 payload and passes it to CloudInfo5KeysMgr for
 * encryption, buildQuery assembles the URL query, and getType returns an MD5 sign over name,
 * timestamp, payload and value.
 */
package com.baidu.security.avp.relay;

import com.baidu.security.config.Config;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.info.InfoBase;
import com.baidu.security.util.GzipUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class CloudSpeedRequest extends InfoBase {
    private String payload;

    public CloudSpeedRequest(String payload) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        this.payload = payload;
    }

    /**
     * If compression throws, the error is only printed and a null array goes on to cecEncData.
     */
    public byte[] encryptBody() {
        byte[] bytes = null;
        try {
            bytes = GzipUtils.compress(payload.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CloudInfo5KeysMgr.getInstance().cecEncData(bytes);
    }

    public String buildQuery() {
        // A fresh random msg_id is made on each call, so two calls on the same request yield
        // different query strings.
        return "?appkey=" + getName() + "&timestamp=" + getTimestamp() + "&sign=" + getTag() + "&msg_id=" + UUID.randomUUID().toString();
    }

    @Override
    public String getType() {
        // The fields are joined with no separator, and payload here is the same string that
        // encryptBody compresses.
        String s = this.getName() + this.getTimestamp() + payload + getValue();
        LogUtils.info(Config.logTag," AcsCloudSpeedRequest before sign, s : "+ s);
        String sign = Md5Utils.md5String(s);
        LogUtils.info(Config.logTag,"AcsCloudSpeedRequest sign  : "+ sign);
        return sign;
    }
}
