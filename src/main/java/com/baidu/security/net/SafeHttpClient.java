package com.baidu.security.net;

import android.accounts.NetworkErrorException;

import com.baidu.security.config.Config;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;

import java.io.File;
import java.io.IOException;

import javax.net.ssl.SSLException;

public class SafeHttpClient {

    private static final String LOG_TAG = Config.logTag;

    private HttpConnection httpsClient;
    private HttpConnection httpClient;
    
    public SafeHttpClient() {
        httpsClient = new HttpConnection(HttpConnection.Protocol.HTTPS);
        httpClient = new HttpConnection(HttpConnection.Protocol.HTTP);
    }
    
    /**
     * Returns the fetched body as text; a null url throws NullPointerException at the prefix
     * check.
     */
    public String get(String url) throws NetworkErrorException, IOException, InterruptedException {
        if (url.startsWith("https://")) {
            try {
                return (httpsClient != null) ? httpsClient.fetchString(url) : null;
            } catch (SSLException e) {
                if (Config.debuggable) {
                    e.printStackTrace();
                }
                LogUtils.info(LOG_TAG, " requestForGet by https SSLHandshakeException");
                throw e;
            }
        }
        return httpClient.fetchString(url);
    }
    
    /**
     * Sends postBytes as the request body and returns the response as text, with the same scheme
     * routing and SSL handling as get.
     */
    public String post(String url, byte[] postBytes) throws NetworkErrorException, IOException, InterruptedException {
        if (url.startsWith("https://")) {
            try {
                return (httpsClient != null) ? httpsClient.postForString(url, postBytes) : null;
            } catch (SSLException e) {
                if (Config.debuggable) {
                    e.printStackTrace();
                }
                LogUtils.info(LOG_TAG, " requestForPost by https SSLHandshakeException");
                throw e;
            }
        }
        return httpClient.postForString(url, postBytes);
    }
    
    public void reset() {
        httpsClient.cancel();
        httpClient.cancel();
    }

    public boolean uploadFile(String url, String remoteName) throws SSLException {
        if (url.startsWith("https://")) {
            try {
                return (httpsClient != null) ? httpsClient.uploadFile(url, remoteName) : false;
            } catch (SSLException e) {
                if (Config.debuggable) {
                    e.printStackTrace();
                }
                LogUtils.info(LOG_TAG, " postUploadFile by https SSLHandshakeException");
                throw e;
            }
        }
        return httpClient.uploadFile(url, remoteName);
    }
    
    /**
     * Returns true only when the chosen connection reports success. An https URL is never retried
     * over plain HTTP, so an SSLException there ends in onFailure and false.
     */
    public boolean downloadFile(String url, String postContent, File destFile, DownloadListener listener) throws SSLException {
        if (listener != null) {
            listener.onStart();
        }

        boolean isSuccess = false;
        // plain http is used only for urls that are not https
        boolean retryByHttp = !url.startsWith("https://");

        if (!retryByHttp) {
            try {
				if (httpsClient != null) {
					// A connect timeout of 30000 is set on the HTTPS connection before each HTTPS
					// download.
					httpsClient.setConnectTimeout(30000);
					isSuccess = httpsClient.downloadFile(url, postContent, destFile, listener);
				}
			} catch (SSLException e) {
				LogUtils.info(LOG_TAG, " ============downloadFile by https SSLException================ e : "
						+ e.getMessage());
				FileUtils.printException(e);
				
				LogUtils.info(LOG_TAG, " downloadFile by Exception, " + e.toString());
			}
        } 
        
        if(retryByHttp){
        	isSuccess = httpClient.downloadFile(url, postContent, destFile, listener);
        }
        
        // onSuccess or onFailure then follows the earlier onStart, chosen by isSuccess.
        if(isSuccess){
        	if(listener != null){
        		listener.onSuccess();
        	}
        }else{
        	if(listener != null){
        		listener.onFailure();
        	}
        }
        
        return isSuccess; 
    }
}
