package com.welrovan.os14.deepclean;

import android.app.Dialog;

/**
 * Opens the accessibility settings again, as {@link EnableNowClickListener}; the return (request
 * code 1) shows this dialog again if the assistance is still off.
 */
final class UnableEnableClickListener extends EnableNowClickListener {

    UnableEnableClickListener(DeepCleanFragment fragment, Dialog dialog) {
        super(fragment, dialog);
    }
}
