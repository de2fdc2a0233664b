/*
 * Sends report events as a JSON array inside a form-encoded HTTPS POST to a fixed endpoint, using
 * D, a pool of two threads. A caller either hands over a batch for immediate sending, which d_2
 * runs on a copy, or queues it in E, which keeps at most the newest 200 events until flush runs
 * e_2. e_2 drains E under its lock and posts what it took. On any failure the sender only logs,
 * and events are never requeued or retried.
 */
package com.tencent.mm.opensdk.a;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b_2 implements a_2 {

    /**
     * 待上报队列，flush 时交给 D 执行上报。
     */
    final List<f_2> E = new ArrayList<f_2>();

    private final ExecutorService D = Executors.newFixedThreadPool(2, new c_2(this));

    /**
     * Reads the response to its end and closes it, ignoring every error; the bytes are discarded.
     */
    private static void a(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            byte[] buf = new byte[512];
            while (stream.read(buf) != -1) {
            }
        } catch (Throwable ignored) {
        } finally {
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Runs on a pool thread and posts nothing if no event serializes or the form body cannot be
     * built. Only a 2xx code counts as success; for example, a 404 has its error stream drained
     * and its code logged.
     */
    static void a(List<f_2> events) {
        boolean ok = false;
        String eventsJson = b(events);
        if (eventsJson != null) {
            String form = b(eventsJson);
            if (form != null) {
                HttpURLConnection conn = null;
                OutputStream os = null;
                try {
                    URL url = new URL("https://log.wechatpay.cn/mmpayendpointreport/opensdkreport");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Content-Length is the UTF-8 byte count, so non-ASCII text in the events
                    // gives the correct length.
                    byte[] body = form.getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", String.valueOf(body.length));
                    os = conn.getOutputStream();
                    os.write(body);
                    os.flush();
                    int code = conn.getResponseCode();
                    ok = (code >= 200 && code < 300);
                    a(ok ? conn.getInputStream() : conn.getErrorStream());
                    if (!ok) {
                        Log.w("MicroMsg.SDK.PayReport", "report http code=" + code);
                    }
                } catch (IOException e) {
                    Log.w("MicroMsg.SDK.PayReport", "report io ex: " + e.getMessage());
                    ok = false;
                } catch (Throwable t) {
                    Log.w("MicroMsg.SDK.PayReport", "report ex: " + t.getMessage());
                    ok = false;
                } finally {
                    // The stream and the connection are closed one at a time, so a failure closing
                    // one does not stop the other.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (Throwable ignored) {
                    }
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Both parts are URL-encoded into a keyid=…&events=… body; any failure logs and returns null.
     */
    private static String b(String eventsJson) {
        String body = null;
        try {
            body = "keyid=" + URLEncoder.encode("YOUR_REPORT_KEY_ID", "UTF-8") + "&events="
                    + URLEncoder.encode(eventsJson, "UTF-8");
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "buildBody fail: " + t.getMessage());
        }
        return body;
    }

    /**
     * Null events and events whose b() returns null are skipped; if none remain, null is returned
     * instead of an empty array.
     */
    private static String b(List<f_2> events) {
        String eventsJson = null;
        try {
            JSONArray array = new JSONArray();
            for (int index = 0; index < events.size(); index++) {
                f_2 event = events.get(index);
                if (event != null) {
                    JSONObject data = event.b();
                    if (data != null) {
                        array.put(data);
                    }
                }
            }
            if (array.length() != 0) {
                eventsJson = array.toString();
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "buildEventsJson fail: " + t.getMessage());
        }
        return eventsJson;
    }

    /**
     * Null or empty input is ignored. With flushAtOnce, sending works on a copy, so later changes
     * to the caller's list have no effect. Otherwise the oldest queued events are removed until
     * 200 remain; for example, 190 queued plus 20 new drops the first 10.
     */
    @Override
    public final void a(List<f_2> events, boolean flushAtOnce) {
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            if (flushAtOnce) {
                List<f_2> copy = new ArrayList<>(events);
                D.execute(new d_2(this, copy));
            } else {
                synchronized (E) {
                    E.addAll(events);
                    while (E.size() > 200) {
                        E.remove(0);
                    }
                }
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "report drop: " + t.getMessage());
        }
    }

    /**
     * Hands the drain to the pool and returns before any POST finishes.
     */
    @Override
    public final void flush() {
        try {
            D.execute(new e_2(this));
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "flush drop: " + t.getMessage());
        }
    }
}
