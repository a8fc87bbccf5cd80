package com.welrovan.os14.widget.freestyle.util;

/**
 * Defers the held controller's rebuild until run.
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
