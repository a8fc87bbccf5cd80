package com.welrovan.os14.widget.freestyle.util;

/**
 * Defers a call to access$5500 on the held controller until run.
 */
final class CallbackRunnable implements Runnable {
	final FreeStyleController with;

	CallbackRunnable(FreeStyleController param) {
		this.with = param;
	}

	public final void run() {
		this.with.rebuild();
	}
}
