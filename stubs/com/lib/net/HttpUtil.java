// Stands in for the library's HttpUtil: really sends the request, a GET with the bundle as query
// string, on the calling thread (callers run it on a worker); the callback, if any, gets the answer.
package com.lib.net;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    public interface Callback {
        /** code is the HTTP status, or -1 when the request failed; body is null then. */
        void onResult(int code, String body);
    }

    public static void request(String url, Bundle params, Callback callback) {
        int code = -1;
        String body = null;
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
            code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            body = out.toString("UTF-8");
        } catch (Exception e) {
            code = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (callback != null) {
            callback.onResult(code, body);
        }
    }
}
