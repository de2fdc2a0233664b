/*
 * Performs single HTTP or HTTPS requests over HttpURLConnection: text fetches, byte posts, file
 * uploads and file downloads. Each public request method first calls initParameters to choose GET
 * or POST and to force the URL's scheme to match the Protocol given to the constructor.
 * createConnection then applies the proxy, timeouts and headers. Fetches and downloads go through
 * openStream and posts through openPostStream, both of which reject any status other than 200. The
 * URL, method, gzip flag, content length and live connection are instance fields, so one instance
 * serves one request at a time, and cancel works through a flag that the request methods check
 * between steps.
 */
package com.baidu.security.net;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.config.Config;
import com.baidu.security.core.AppContext;
import com.baidu.security.net.proxy.ProxyConfig;
import com.baidu.security.util.BuildInfo;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

public class HttpConnection {
  private static final String TAG = Config.logTag;
  private static final int CONNECT_TIMEOUT = 10000;
  private static final int READ_TIMEOUT = 10000;
  private int connectTimeout = CONNECT_TIMEOUT;
  private int readTimeout = READ_TIMEOUT;
  /**
   * Set by cancel and cleared by checkCancelled when it throws, so a cancel made while idle aborts
   * the next request at its first check.
   */
  private boolean cancelled;
  private String proxyHost;
  private int proxyPort = 80;
  private String url;
  private String method;
  private HttpURLConnection connection;
  /**
   * Recorded only by openStream from the response header, which gives -1 when the server sends
   * none, and passed on by downloadFile.
   */
  private int contentLength;
  private boolean gzipEncoded = false;
  private String userAgent;
  private Protocol type;
  private String deviceId;

  /**
   * The proxy, user agent and device id are read once here, so a proxy change after construction
   * is not seen by this instance.
   */
  public HttpConnection(Protocol type) {
    ProxyConfig proxy = NetworkUtils.getProxyConfig(AppContext.getContext());
    String userAgent = NetworkUtils.getPackageVersion(AppContext.getContext());
    String deviceId = BuildInfo.getDeviceFingerprint(AppContext.getContext());
    this.type = type;
    this.proxyHost = proxy.getHost();
    this.proxyPort = proxy.getPort();
    this.userAgent = userAgent;
    this.deviceId = deviceId;
  }

  /**
   * Unlike openStream, this closes the body stream as soon as it is written and never records
   * contentLength. A null postData sends no body. In either case a non-200 status throws
   * NetworkErrorException with the code as its message.
   */
  private InputStream openPostStream(final byte[] postData)
      throws NetworkErrorException, IOException {
    this.connection = createConnection();
    InputStream stream = null;
    BufferedOutputStream postStream = null;
    try {
      if (postData != null) {

        LogUtils.info(Config.logTag,
            " requestFromServerStreamByte urlStr " + this.url);
        LogUtils.info(Config.logTag,
            " requestFromServerStreamByte postData " + new String(postData));

        postStream = new BufferedOutputStream(
            this.connection.getOutputStream());
        postStream.write(postData);
        postStream.flush();
        postStream.close();
        int responseCode = this.connection.getResponseCode();
        if (responseCode != 200) {
          throw new NetworkErrorException(String.valueOf(responseCode));
        }
        if ("gzip".equalsIgnoreCase(this.connection.getContentEncoding())) {
          this.gzipEncoded = true;
        } else {
          this.gzipEncoded = false;
        }
        stream = this.connection.getInputStream();
      } else {
        int responseCode = this.connection.getResponseCode();
        if (responseCode != 200) {
          throw new NetworkErrorException(String.valueOf(responseCode));
        }
        if ("gzip".equalsIgnoreCase(this.connection.getContentEncoding())) {
          this.gzipEncoded = true;
        } else {
          this.gzipEncoded = false;
        }
        stream = this.connection.getInputStream();
      }
      return stream;
    } finally {
      FileUtils.closeQuietly(postStream);
    }
  }

  private void initParameters(RequestMethod m, String urlStr) {
    LogUtils.info(TAG, "initParameters pre urlStr : " + urlStr);
    LogUtils.info(TAG, "initParameters pre mType : " + this.type);
    if (m == RequestMethod.GET) {
      this.method = "GET";
    } else if (m == RequestMethod.POST) {
      this.method = "POST";
    }

    if (this.type == Protocol.HTTPS
        ) {
      if (urlStr.startsWith("https://"))
        this.url = urlStr;
      else {
        this.url = urlStr.replaceFirst("http://", "https://");
      }
    }
    else if (!urlStr.startsWith("https://"))
      this.url = urlStr;
    else {
      this.url = urlStr.replaceFirst("https://", "http://");
    }
    LogUtils.info(TAG, "initParameters urlStr : " + this.url);
  }

  private InputStream openStream(final String postBody)
      throws NetworkErrorException, IOException {
    this.connection = createConnection();
    InputStream stream = null;
    BufferedOutputStream postStream = null;
    try {
      if (postBody != null) {
        postStream = new BufferedOutputStream(
            this.connection.getOutputStream());
        postStream.write(postBody.getBytes());
        postStream.flush();

        int responseCode = this.connection.getResponseCode();
        if (responseCode != 200) {
          throw new NetworkErrorException(String.valueOf(responseCode));
        }
        if ("gzip".equalsIgnoreCase(this.connection.getContentEncoding())) {
          this.gzipEncoded = true;
        } else {
          this.gzipEncoded = false;
        }
        this.contentLength = this.connection.getContentLength();
        stream = this.connection.getInputStream();
      } else {
        int responseCode = this.connection.getResponseCode();
        if (responseCode != 200) {
          throw new NetworkErrorException(String.valueOf(responseCode));
        }
        if ("gzip".equalsIgnoreCase(this.connection.getContentEncoding())) {
          this.gzipEncoded = true;
        } else {
          this.gzipEncoded = false;
        }
        this.contentLength = this.connection.getContentLength();
        stream = this.connection.getInputStream();
      }
      return stream;
    } finally {
      FileUtils.closeQuietly(postStream);
    }
  }

  private HttpURLConnection createConnection() throws IOException {
    if (TextUtils.isEmpty(this.url)) {
      throw new IllegalArgumentException();
    }
    if ((!this.method.equals("POST")) && (!this.method.equals("GET"))) {
      this.method = "POST";
    }
    URL url = new URL(this.url);
    URLConnection urlConnection;
    LogUtils.info(TAG, "getConnection mProxyHost : " + this.proxyHost
        + " ; mProxyPort : " + this.proxyPort);
    // A proxy is used only when a host is known and its port is positive. createUnresolved leaves
    // the proxy's host name to be resolved at connect time.
    if ((this.proxyHost != null) && (this.proxyPort > 0)) {
      InetSocketAddress proxyAddr = InetSocketAddress
          .createUnresolved(this.proxyHost, this.proxyPort);
      urlConnection = url.openConnection(
          new Proxy(Proxy.Type.HTTP, proxyAddr));
    } else {
      urlConnection = url.openConnection();
    }
    HttpURLConnection httpConnection;
    if (this.type == Protocol.HTTPS) {
      LogUtils.info(TAG, "getConnection HttpsURLConnection ");
      httpConnection = (HttpsURLConnection) urlConnection;

    } else {
      LogUtils.info(TAG, "getConnection HttpURLConnection ");
      httpConnection = (HttpURLConnection) urlConnection;
    }
    httpConnection.setRequestMethod(this.method);
    httpConnection.setDoInput(true);
    LogUtils.info(Config.logTag, " requestFromServerStreamByte method "
        + this.method + " ; mType : " + this.type);
    // Only POST enables output, so only POST connections may have a body written through
    // getOutputStream.
    if ("POST".equals(this.method)) {
      httpConnection.setDoOutput(true);
    }
    httpConnection.setInstanceFollowRedirects(true);
    httpConnection.setConnectTimeout(this.connectTimeout);
    httpConnection.setReadTimeout(this.readTimeout);
    httpConnection.setRequestProperty("User-Agent", this.userAgent);
    httpConnection.setRequestProperty("x-device-id", this.deviceId);
    httpConnection.setRequestProperty("Pragma", "no-cache");
    httpConnection.setRequestProperty("Accept", "*/*");
    httpConnection.setRequestProperty("Content-Type",
        "application/x-www-form-urlencoded");
    // Gzip is requested on every request, which is why each caller checks Content-Encoding before
    // reading the body.
    httpConnection.setRequestProperty("Accept-Encoding", "gzip");
    // Produces a tag such as "en-US" from the device's default locale.
    httpConnection.setRequestProperty("Accept-Language",
        Locale.getDefault().getLanguage() + "-"
            + Locale.getDefault().getCountry());
    return httpConnection;
  }

  /**
   * The flag is reset before throwing, so one cancel aborts only one request.
   */
  private void checkCancelled() throws InterruptedException {
    if (this.cancelled) {
      this.cancelled = false;
      throw new InterruptedException();
    }
  }

  /**
   * Cancellation is checked before connecting, after the response headers arrive and after the
   * body is read. In every outcome the finally block closes the stream and disconnects, leaving
   * connection null for the next request.
   */
  public String fetchString(String urlStr)
      throws NetworkErrorException, IOException, InterruptedException {
    InputStream stream = null;
    try {
      initParameters(RequestMethod.GET, urlStr);
      checkCancelled();
      stream = openStream(null);
      checkCancelled();
      String content = NetworkUtils.readString(stream, this.gzipEncoded);
      checkCancelled();
      return content;
    } finally {

      FileUtils.closeQuietly(stream);
      if (this.connection != null) {
        this.connection.disconnect();
        this.connection = null;
      }
    }
  }

  /**
   * Follows the same sequence as fetchString but POSTs postData through openPostStream.
   * initParameters and the first cancellation check run before the try, so an InterruptedException
   * there skips the cleanup block.
   */
  public String postForString(String urlStr, byte[] postData)
      throws NetworkErrorException, IOException, InterruptedException {
    initParameters(RequestMethod.POST, urlStr);
    checkCancelled();
    InputStream stream = null;
    try {
      stream = openPostStream(postData);
      checkCancelled();
      String content = NetworkUtils.readString(stream, this.gzipEncoded);
      checkCancelled();
      return content;
    } finally {
      FileUtils.closeQuietly(stream);
      if (this.connection != null) {
        this.connection.disconnect();
        this.connection = null;
      }
    }
  }

  /**
   * The flag makes a running fetchString or postForString throw InterruptedException at its next
   * check. uploadFile keeps its connection in a local variable, so cancel does not disconnect it.
   */
  public void cancel() {
    synchronized (this) {
      try {
        this.cancelled = true;
        if (this.connection != null) {
          this.connection.disconnect();
          this.connection = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Affects only connections created afterwards; the read timeout stays at READ_TIMEOUT.
   */
  public void setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
  }

  /**
   * Sends the file's raw bytes as the POST body in 1024-byte chunks and returns true only for
   * status 200; the response body is read only to be logged. An SSLException is rethrown wrapped
   * in a new SSLException, while any other exception is printed and yields false.
   */
  public boolean uploadFile(String urlStr, String path)
      throws SSLException {
    HttpURLConnection conn = null;
    InputStream inputStream = null;
    DataOutputStream dos = null;
    InputStream dis = null;
    boolean result = false;
    try {
      initParameters(RequestMethod.POST, urlStr);
      conn = createConnection();
      dos = new DataOutputStream(conn.getOutputStream());
      int bytesRead = 0;
      byte[] buffer = null;
      int maxBufferSize = 1024;
      inputStream = new FileInputStream(path);

      buffer = new byte[maxBufferSize];

      while ((bytesRead = inputStream.read(buffer)) != -1) {
        dos.write(buffer, 0, bytesRead);
      }
      dos.flush();

      String content = null;
      if (conn.getResponseCode() == 200)
        result = true;
      else {
        result = false;
      }
      LogUtils.info(Config.logTag,
          "getResponseCode : " + conn.getResponseCode());
      if (result) {
        dis = conn.getInputStream();
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding()))
          this.gzipEncoded = true;
        else {
          this.gzipEncoded = false;
        }
        content = NetworkUtils.readString(dis, this.gzipEncoded);

        LogUtils.info(Config.logTag, "getResponseCode : " + content);
      }

      return result;
    } catch (SSLException e) {
      throw new SSLException(e);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      FileUtils.closeQuietly(inputStream);
      FileUtils.closeQuietly(dis);
      FileUtils.closeQuietly(dos);
      if (conn != null) {
        conn.disconnect();
      }
    }
    return result;
  }

  /**
   * Writes the response body to dest through NetworkUtils.writeToFile, passing contentLength and
   * the listener. The result is false for an empty URL, a null dest, a NetworkErrorException or an
   * IOException. An SSLException is logged and rethrown to the caller.
   */
  public boolean downloadFile(String urlStr, String postBody, File dest,
                              DownloadListener listener)
      throws SSLException {
    boolean result = false;
    if ((TextUtils.isEmpty(urlStr)) || (dest == null)) {
      return false;
    }
    InputStream stream = null;
    try {
      initParameters(RequestMethod.GET, urlStr);
      if (TextUtils.isEmpty(postBody))
        stream = openStream(null);
      else {
        stream = openStream(postBody);
      }
      // openStream returns the raw stream, so a gzip-encoded body is unpacked here before it
      // reaches the file. contentLength still counts the compressed bytes.
      if (this.gzipEncoded)
        stream = new GZIPInputStream(stream);
      result = NetworkUtils.writeToFile(stream, dest, this.contentLength,
          listener);
      return result;
    } catch (SSLException e) {
      FileUtils.printException(e);
      throw e;
    } catch (NetworkErrorException e) {
      FileUtils.printException(e);
    } catch (IOException e) {
      FileUtils.printException(e);
    } finally {
      FileUtils.closeQuietly(stream);
      if (this.connection != null) {
        this.connection.disconnect();
        this.connection = null;
      }
    }
    return result;
  }

  /**
   * Selects the scheme that initParameters forces onto the URL and whether createConnection treats
   * the connection as HttpsURLConnection.
   */
  public static enum Protocol {
    HTTPS, HTTP;
  }

  public static enum RequestMethod {
    GET, POST;
  }
}
