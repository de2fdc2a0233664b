/*
 * xUtils loader that turns a request into true when its response code is below 300, so 204 gives
 * true and 404 gives false. Stream input always yields false, cache reads return null and nothing
 * is saved, so results are never served from cache.
 */
package app.core;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

import java.io.InputStream;

public class BooleanLoader extends Loader<Boolean> {
    public BooleanLoader() {
    }

    @Override
    public Boolean load(UriRequest request) throws Throwable {
        request.sendRequest();
        return request.getResponseCode() < 300;
    }

        public Boolean load(InputStream stream) throws Throwable {
        return false;
    }

    @Override
    public Loader<Boolean> newInstance() {
        return new BooleanLoader();
    }

    @Override
    public Boolean loadFromCache(DiskCacheEntity entity) {
        return null;
    }

    @Override
    public void save2Cache(UriRequest request) {
    }
}
