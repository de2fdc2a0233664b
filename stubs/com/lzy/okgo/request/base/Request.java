/*
 * Stand-in for OkGo's request base (com.lzy.net:okgo is not served): the URL, headers and
 * parameters of one request, which app.http.HttpClient sends with OkHttp.
 */
package com.lzy.okgo.request.base;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }
}
