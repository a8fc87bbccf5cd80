package com.welrovan.os14.launcher;

import android.view.View;

/** Visits the (item, view) pairs of a container; returning true stops the walk. */
public interface ItemOperator {
    boolean evaluate(ItemInfo info, View view);
}
