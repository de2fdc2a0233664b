/*
 * Copies each key and value that JsonUtil visits into the wrapped RequestParams as a request
 * parameter.
 */
package app.core;

import org.xutils.http.RequestParams;

public class RequestParamsAdapter implements JsonUtil.FieldVisitor {
    public final RequestParams params;

    public RequestParamsAdapter(RequestParams params) {
        this.params = params;
    }

    @Override
    public void accept(String key, Object value) {
        params.addParameter(key, value);
    }
}
