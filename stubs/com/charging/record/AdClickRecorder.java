// Stands in for the charging-screen library's ad click record: there are no ads here, so no click time (0).
package com.charging.record;

import android.content.Context;

public class AdClickRecorder {
    public static AdClickRecorder getInstance(Context context) {
        return new AdClickRecorder();
    }

    public long getLastClickTime(String pkg) {
        return 0L;
    }
}
