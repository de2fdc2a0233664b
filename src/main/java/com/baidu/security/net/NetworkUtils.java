/*
 * Static helpers for the network layer. getProxyConfig builds a ProxyConfig from system proxy
 * settings when not on Wi-Fi. readBytes drains a stream into memory, and readString turns that
 * buffer into text, gunzipping it first if asked. writeToFile copies a stream to disk while
 * reporting percentage progress, and getPackageVersion formats the app's package and version. None
 * of the stream helpers close the input stream they are given, so the caller keeps ownership of
 * it.
 */
package com.baidu.security.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.security.net.proxy.ProxyConfig;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.GzipUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetworkUtils{
	/**
	 * 从Context中读取PROXY
	 * @param context
	 */
	public static ProxyConfig getProxyConfig(Context context) {
		// On Wi-Fi this object is returned untouched, so host stays null and port keeps
		// ProxyConfig's default of 80.
		ProxyConfig proxyConfig = new ProxyConfig();
		
		if(!com.baidu.security.util.NetworkUtils.isWifiConnected(context)) {
			String proxyHost = null;
			int proxyPort = -1;
			// From API 13 the proxy comes from JVM system properties. A missing, empty or
			// non-numeric port leaves -1, e.g. "8080" gives 8080 but "abc" gives -1.
			if(Build.VERSION.SDK_INT >= 13){
				proxyHost = System.getProperties().getProperty("http.proxyHost");

				String port = System.getProperties().getProperty("http.proxyPort");

				if(!TextUtils.isEmpty(port)){
					try {
						proxyPort = Integer.parseInt(port);
					} catch (Exception e) {
					}
				}
			}else{
				proxyHost = Proxy.getHost(context);
				proxyPort = Proxy.getPort(context);
			}
			
			proxyConfig.setHost(proxyHost);
			proxyConfig.setPort(proxyPort);
		}

		return proxyConfig;
	}

	/**
	 * 从流中读取服务器返回的文本
	 * @param is
	 * @param gzip
	 * @return 读取到的文本
	 * @throws IOException 读取或解压失败时抛出
	 */
	public static String readString(InputStream is,boolean gzip) throws IOException {
		String str = null;
		byte[] readData = readBytes(is);
		if(readData == null){
			throw new IOException();
		}
		// A null from decompression becomes an IOException, so callers see one failure type for
		// both read and gunzip errors.
		byte[] result = gzip?GzipUtils.decompress(readData):readData;
		if(result == null){
			throw new IOException();
		}
		str = new String(result);
		
		return str;
	}

	/**
	 * 将网络流写入文件
	 * 
	 * @param inputStream
	 *            网络流
	 * @param file
	 *            文件句柄
	 * @return 写入结果 : true ， 成功，false,失败 
	 */
	public static boolean writeToFile(InputStream inputStream, File file,
			int fileSize, DownloadListener listener) {
		boolean result = false;
		if (inputStream == null) {
			return false;
		}
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			byte[] data = new byte[1024];

			int len;

			int rsnew = 0;
			
			while ((len = inputStream.read(data)) != -1) {
				bos.write(data, 0, len);

				rsnew += len;

				// Percentage of fileSize written so far, truncated: with fileSize 4096, the first
				// 1024-byte chunk gives 25. Reading past fileSize gives values above 100, and a
				// fileSize of 0 yields Infinity, which the cast turns into Integer.MAX_VALUE.
				int process = (int) (rsnew / (fileSize * 1.0) * 100);

				if (listener != null) {
					listener.onProgress(process);
				}
			}
			
			bos.flush();
			result = true;
		} catch (IOException e) {
			FileUtils.printException(e);
		} finally {
			FileUtils.closeQuietly(bos);
		}
		
		return result;
	}

	/**
	 * 从流中读数据
	 * @param in
	 * @return 读取到的数据
	 * @throws IOException 
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bos = null;
		try {
			byte[] buffer = new byte[1024];
			int len;
			bos = new ByteArrayOutputStream();

			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}

			return bos.toByteArray();
		} finally {
			FileUtils.closeQuietly(bos);
		}
	}

	public static String getPackageVersion(Context context) {
		PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                versionName = info.versionName;
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Format is package/versionName/versionCode, e.g. app/1.2/12; if the lookup fails it
        // degrades to package//0.
        return packageName + "/" + versionName + "/" + versionCode;
	}
}
