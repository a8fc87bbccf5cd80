package com.welrovan.os14.deepclean;

import android.app.Dialog;

/**
 * Without the assistance the checked apps are cleaned by hand, as {@link EnableCancelClickListener}.
 */
final class UnableCancelClickListener extends EnableCancelClickListener {

    UnableCancelClickListener(DeepCleanFragment fragment, Dialog dialog) {
        super(fragment, dialog);
    }
}
