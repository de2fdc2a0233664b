package app.http.model;

/**
 * What one request gave: the converted body, or the reason it failed.
 */
public class HttpResult<T> {

    private final T body;
    private final String errorMessage;
    private final Throwable exception;

    /**
     * A success carries no error, and an error carries a null body.
     */
    private HttpResult(T body, String errorMessage, Throwable exception) {
        this.body = body;
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    public static <T> HttpResult<T> success(T body) {
        return new HttpResult<>(body, null, null);
    }

    public static <T> HttpResult<T> error(String errorMessage, Throwable exception) {
        return new HttpResult<>(null, errorMessage, exception);
    }

    /**
     * getBody, body, get and getResponse all return the same body, which is null for an error.
     */
    public T getBody() {
        return body;
    }

    public T body() {
        return body;
    }

    public T get() {
        return body;
    }

    public T getResponse() {
        return body;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String message() {
        return errorMessage;
    }

    public Throwable getException() {
        return exception;
    }
}
