package com.welrovan.os14.launcher.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.text.Normalizer;

/**
 * Turns a name into a Latin sort key (other scripts transliterated where the platform can,
 * accents dropped), so that T9 keys can be computed from it.
 */
public final class WordLocaleUtils {
    private static WordLocaleUtils sInstance;
    private Object mTransliterator;

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) sInstance = new WordLocaleUtils();
        return sInstance;
    }

    public String getSortKey(String name) {
        if (name == null) return "";
        String s = name;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                if (mTransliterator == null) mTransliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII");
                synchronized (this) {
                    s = ((Transliterator) mTransliterator).transliterate(s);
                }
            } catch (RuntimeException e) {
                // No transliteration data: keep the name.
            }
        }
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }
}
