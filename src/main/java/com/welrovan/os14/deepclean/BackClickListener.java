/*
 * Click listener that forwards a tap to the back press of the given fragment's host activity.
 */
package com.welrovan.os14.deepclean;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final DeepCleanFragment fragment;

    BackClickListener(DeepCleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
