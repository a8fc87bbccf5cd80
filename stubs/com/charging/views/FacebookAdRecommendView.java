// Stands in for the charging-screen library's Facebook ad recommendation view: an empty frame.
package com.charging.views;

import android.content.Context;
import android.widget.FrameLayout;

public class FacebookAdRecommendView extends FrameLayout {
    public FacebookAdRecommendView(Context context) {
        super(context);
    }
}
