// Stands in for the Mix ad SDK's AdUnit, a loaded ad.
package com.mix.ad;

import android.content.Context;

public class AdUnit {
    public void close(Context context) {
    }
}
