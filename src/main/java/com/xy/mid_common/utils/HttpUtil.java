/*
 * Posts URL-encoded forms to XyConfig.serverUrl + path on one shared background thread and reads
 * the whole reply as one JSON object. The result is always posted back to the main looper:
 * onSuccess only when the reply's code is 1, onFail with the reply's code and msg otherwise, and
 * onFail(-1, "network") when anything in the exchange threw. Callers therefore never see an
 * exception and may update UI directly in their callbacks.
 */
package com.xy.mid_common.utils;

import android.os.Handler;
import android.os.Looper;

import com.xy.mid_common.config.XyConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts forms to the XY server off the main thread and answers on the main thread. */
public class HttpUtil {
    /**
     * One thread runs the requests one at a time, in the order they were posted. A server that
     * does not answer holds back later requests for up to 5 s to connect plus 10 s to read.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface Answer {
        /** The server's JSON when its code is 1. */
        void onSuccess(JSONObject json);

        /** The server's code and message, or -1 when it could not be reached. */
        void onFail(int code, String msg);
    }

    /** Encodes name, value, name, value, ... as a form; a null value is sent empty. */
    public static String form(String... pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            // Steps by pairs, so an odd number of arguments throws ArrayIndexOutOfBoundsException;
            // names are appended as written and only values are encoded.
            for (int i = 0; i < pairs.length; i += 2) {
                sb.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                        .append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public static void post(final String path, final String body, final Answer answer) {
        // Bound to the main looper, so answers reach the main thread whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(XyConfig.serverUrl + path).openConnection();
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(10000);
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                        // "\A" makes the whole stream one token; an empty body throws
                        // NoSuchElementException, which is caught below as a network failure.
                        json = new JSONObject(s.useDelimiter("\\A").next());
                    }
                } catch (Exception e) {
                    // An HTTP error status also lands here, since getInputStream throws for it,
                    // and so does a reply that is not JSON; in every case json stays null.
                    LogUtil.e(path + " failed: " + e);
                }
                final JSONObject result = json;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            answer.onFail(-1, "network");
                        } else if (result.optInt("code") != 1) {
                            answer.onFail(result.optInt("code"), result.optString("msg"));
                        } else {
                            answer.onSuccess(result);
                        }
                    }
                });
            }
        });
    }
}
