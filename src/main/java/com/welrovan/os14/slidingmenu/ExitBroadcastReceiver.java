/*
 * Finishes the given BaseActivity on every broadcast it receives; the intent's action and extras
 * are not checked.
 */
package com.welrovan.os14.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the activity when the exit-launcher broadcast arrives.
 */
final class ExitBroadcastReceiver extends BroadcastReceiver {

        final BaseActivity activity;

        ExitBroadcastReceiver(BaseActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
                activity.finish();
        }
}
