/*
 * xUtils loader that turns an HTTP response, or a cached text entry, into a JSONArray. setParams
 * takes the request's charset. load(UriRequest) sends the request and decodes the stream with that
 * charset. It keeps the raw text in responseText so that save2Cache can write it to the disk cache
 * afterwards.
 */
package app.core;

import android.text.TextUtils;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONArray;

public class JsonArrayLoader extends Loader<JSONArray> {

    public String charset = "UTF-8";

    /**
     * Raw text of the last network load, null until load(InputStream) runs. save2Cache passes
     * whatever is held here at the time of the call.
     */
    public String responseText = null;

    @Override
    public Loader<JSONArray> newInstance() {
        return new JsonArrayLoader();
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
    public JSONArray loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            // Missing or empty cached text yields null rather than a JSON parse error.
            if (!TextUtils.isEmpty(text)) {
                return new JSONArray(text);
            }
        }
        return null;
    }

        public JSONArray load(InputStream in) throws Throwable {
        responseText = IOUtil.readStr(in, charset);
        return new JSONArray(responseText);
    }

    @Override
    public JSONArray load(final UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }
}
