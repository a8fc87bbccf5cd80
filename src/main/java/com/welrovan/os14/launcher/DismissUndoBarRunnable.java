package com.welrovan.os14.launcher;

import android.widget.PopupWindow;

/**
 * Runnable wrapper so closing the popup can be scheduled for later.
 */
final class DismissUndoBarRunnable implements Runnable {
	
	final /* synthetic */ RemoveIconClickListener this$1;
	final /* synthetic */ PopupWindow val$window;

	DismissUndoBarRunnable(final RemoveIconClickListener outer, final PopupWindow val$window) {
		this.this$1 = outer;
		this.val$window = val$window;
	}

	@Override
	public void run() {
		this.val$window.dismiss();
	}
}
