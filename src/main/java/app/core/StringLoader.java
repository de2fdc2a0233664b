/*
 * xUtils loader that returns an HTTP response, or a cached entry, as plain text. setParams picks
 * the request charset. load(UriRequest) sends the request and reads the whole stream in that
 * charset into responseText, which save2Cache then writes to the string cache.
 */
package app.core;

import android.text.TextUtils;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

import java.io.InputStream;

public class StringLoader extends Loader<String> {

    public String charset = "UTF-8";

    public String responseText = null;

    @Override
    public Loader<String> newInstance() {
        return new StringLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, responseText);
    }

    @Override
    public void setParams(final RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public String loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        // No parsing happens here, so an empty cached text comes back as is, unlike
        // JsonArrayLoader, which returns null.
        return cacheEntity != null ? cacheEntity.getTextContent() : null;
    }

        public String load(InputStream in) throws Throwable {
        responseText = IOUtil.readStr(in, charset);
        return responseText;
    }

    @Override
    public String load(final UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }
}
