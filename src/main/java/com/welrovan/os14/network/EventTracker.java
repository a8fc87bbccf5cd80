/*
 * Thin wrappers over the Umeng MobclickAgent event API: sendEvent records a bare event id, and
 * sendTypedEvent adds one "type" attribute.
 */
package com.welrovan.os14.network;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class EventTracker {
    /**
     * Ten labels, type1 to type10; this class itself never reads them.
     */
    public static final String[] EVENT_TYPES = {"type1", "type2", "type3", "type4", "type5", "type6", "type7", "type8", "type9", "type10"};

    public static void sendEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        MobclickAgent.class.getName();
    }

    public static void sendTypedEvent(Context context, String eventId, String type) {
        // A new map is made on each call to carry the single attribute, so calls share no state.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        MobclickAgent.onEvent(context, eventId, hashMap);
        MobclickAgent.class.getName();
        StringBuilder sb = new StringBuilder();
        sb.append(eventId);
        sb.append(" ");
        sb.append(type);
    }
}
