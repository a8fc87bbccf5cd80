/*
 * Builds a URL by parsing baseUrl and appending each non-null Bundle value, converted with
 * String.valueOf, as a query parameter; a null Bundle leaves only the reparsed base.
 */
package com.welrovan.os14.launcher.util;

import android.net.Uri;
import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtil {
    private UrlUtil() {
    }

    /** The bundle's entries become the query string of baseUrl. */
    public static URL buildUrl(String baseUrl, Bundle params) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Null values are skipped rather than sent as the text "null".
                if (value != null) {
                    builder.appendQueryParameter(key, String.valueOf(value));
                }
            }
        }
        // Throws MalformedURLException when the rebuilt string's scheme is not one java.net.URL
        // handles.
        return new URL(builder.build().toString());
    }
}
