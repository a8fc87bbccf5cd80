package com.welrovan.os14.launcher;

import android.widget.PopupWindow;

/**
 * Runnable wrapper so closing the popup can be scheduled for later.
 */
final class Workspace$26$6 implements Runnable {
	
	final /* synthetic */ Workspace$26 this$1;
	final /* synthetic */ PopupWindow val$window;

	Workspace$26$6(final Workspace$26 outer, final PopupWindow val$window) {
		this.this$1 = outer;
		this.val$window = val$window;
	}

	@Override
	public void run() {
		this.val$window.dismiss();
	}
}
