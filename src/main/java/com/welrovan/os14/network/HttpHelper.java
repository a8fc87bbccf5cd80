/*
 * Static entry points for background network work, all routed to HttpExecutor's shared pool.
 */
package com.welrovan.os14.network;

import android.content.Context;
import android.os.Bundle;

import com.welrovan.os14.launcher.util.UrlUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class HttpHelper {
    public static String TAG = "AsynHttpRequest";

    public static void doRequest(int requestType, Map<String, String> params, Context context, ResponseCallback callback, URL url, boolean flag, int extra, boolean retry) {
        HttpExecutor.execute(new RequestTask(requestType, params, context, callback, url, flag, extra, retry));
    }

    public static void sendGetRequest(Context context, ResponseCallback callback, String baseUrl, Bundle bundle, boolean retry) throws MalformedURLException {
        // Request type 2, no params, flag false and extra 0 are fixed. The query is built from the
        // bundle by UrlUtil, the only call here that can raise MalformedURLException.
        doRequest(2, null, context, callback, UrlUtil.buildUrl(baseUrl, bundle), false, 0, retry);
    }

    public static void execute(Runnable runnable) {
        HttpExecutor.execute(runnable);
    }
}
