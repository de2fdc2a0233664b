/*
 * Wraps a string payload as a signed, compressed and encrypted cloud request. getType derives an
 * MD5 signature from inherited values, the timestamp and the payload. getEncryptedPayload gzips
 * the UTF-8 bytes and encrypts them through CloudInfo5KeysMgr. buildQueryUrl assembles the query
 * string from the app key, the timestamp, a sign value and a fresh message id.
 */
package com.baidu.security.engine.update;

import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.common.EngineConstants;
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
    
    @Override
    public String getType() {
        // The concatenation order is getName, timestamp, payload, getValue, and changing that
        // order changes the resulting digest.
        String plaintext = this.getName() + this.getTimestamp()
                + this.payload + this.getValue();
        String sign = Md5Utils.md5String(plaintext);
        LogUtils.info(EngineConstants.LOG_TAG, "AcsCloudSpeedRequest sign  : " + sign);
        return sign;
    }

    public byte[] getEncryptedPayload() {
        LogUtils.info(EngineConstants.LOG_TAG, " AcsCloudSpeedRequest post : " + this.payload);
        // If getBytes or compress throws, the stack trace is printed and null is passed on to
        // cecEncData.
        byte[] gzippedPlainText = null;

        try {
            gzippedPlainText = GzipUtils.compress(this.payload
                    .getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] encryptedBuf = CloudInfo5KeysMgr.getInstance().cecEncData(gzippedPlainText);
        return encryptedBuf;
    }

    public String buildQueryUrl() {
        String queryUrl;

        queryUrl = "?appkey=" + this.getName();

        queryUrl += "&timestamp=" + this.getTimestamp();

        // The sign parameter comes from the inherited getTag().
        queryUrl += "&sign=" + this.getTag();

        // A new random UUID is generated on each call, so two calls produce different URLs.
        queryUrl += "&msg_id=" + UUID.randomUUID().toString();

        return queryUrl;
    }
}
