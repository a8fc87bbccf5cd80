// Stands in for the library's HttpUtil: really sends the request, a GET with the bundle as query
// string, on the calling thread (callers run it on a worker); the answer is not read.
package com.lib.net;

import android.net.Uri;
import android.os.Bundle;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    /** The library's answer callback; every caller passes null. */
    public interface Callback {
    }

    public static void request(String url, Bundle params, Callback callback) {
        HttpURLConnection conn = null;
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
                }
            }
            conn = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.getResponseCode();
        } catch (Exception ignored) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
