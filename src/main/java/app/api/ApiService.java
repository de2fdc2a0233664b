package app.api;

/**
 * Marker for service interfaces that ApiProvider.getService can create; LoginApi extends it.
 */
public interface ApiService {
}
