/*
 * A Runnable that performs one HTTP GET, reads the whole body as UTF-8 text and treats a body
 * containing "success" as a success. On failure it either queues one more attempt through
 * HttpHelper.doRequest with retry off, or falls through to the callback. The callback therefore
 * runs after a success and after a final failure, but not for an attempt that handed off to a
 * retry.
 */
package com.welrovan.os14.network;

import android.content.Context;

import com.welrovan.os14.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class RequestTask implements Runnable {
    final Context context;
    final ResponseCallback callback;
    final URL url;
    final boolean flag;
    final int extra;
    final boolean retry;

    /**
     * requestType, params, flag and extra are only carried over to a retry; run itself never reads
     * them.
     */
    public RequestTask(int requestType, Map<String, String> params, Context context, ResponseCallback callback, URL url, boolean flag, int extra, boolean retry) {
        this.requestType = requestType;
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.flag = flag;
        this.extra = extra;
        this.retry = retry;
    }

    final int requestType;
    final Map<String, String> params;

    @Override
    public final void run() {
        String response = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) this.url.openConnection();
            String tag = HttpHelper.TAG;
            new StringBuilder("请求的Url").append(this.url);
            // Both timeouts are 10 seconds, so a stalled server fails the attempt instead of
            // holding a pool thread indefinitely.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            // These headers ask caches not to serve a stored reply, so each call reaches the
            // server.
            httpURLConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            httpURLConnection.addRequestProperty("Pragma", "no-cache");
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                // readLine strips line breaks and the lines are joined without them, so a body of
                // "ok\nsuccess" becomes "oksuccess".
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
            response = new String(stringBuffer);
        } catch (Exception e) {
        } finally {
            IOUtil.close(inputStream);
            IOUtil.close(bufferedReader);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        if (response != null && response.contains("success")) {
            String tag = HttpHelper.TAG;
        } else {
            String tag = HttpHelper.TAG;
            // A failed request is retried once, without further retries; the retry calls back
            if (this.retry) {
                HttpHelper.doRequest(this.requestType, this.params, this.context, this.callback, this.url, this.flag, this.extra, false);
                return;
            }
        }
        try {
            // Exceptions thrown by the callback are swallowed so they do not escape the pool
            // thread.
            if (this.callback != null) {
                this.callback.back();
            }
        } catch (Exception e) {
        }
    }
}
