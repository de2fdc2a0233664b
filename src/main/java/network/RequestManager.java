package network;

import app.http.HttpClient;
import okhttp3.Call;

/**
 * Cancels the requests of a screen that is going away: every queued or running call of the app's
 * HTTP client whose request carries the given tag.
 */
public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void cancelTag(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // Queued calls first, then running ones: a queued call promoted in between still shows up
        // in the running pass.
        for (Call call : HttpClient.client().dispatcher().queuedCalls()) {
            // Matched with equals on the request's tag; a request without a tag never matches.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : HttpClient.client().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
