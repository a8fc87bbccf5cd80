package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;

/**
 * What the theme store asks of the application that hosts it: rating state and the prime rate dialog.
 */
public interface RatingHost {
    void checkHasRate(Context context);

    boolean showPrimeRateDialog(Activity activity);
}
