package com.welrovan.os14.launcher;

import android.widget.PopupWindow;

/**
 * Runnable that closes the undo bar popup window when it runs, for example from a delayed post.
 */
final class DismissUndoBarRunnable implements Runnable {
	
	final RemoveIconClickListener removeListener;
	final PopupWindow window;

	DismissUndoBarRunnable(final RemoveIconClickListener removeListener, final PopupWindow window) {
		this.removeListener = removeListener;
		this.window = window;
	}

	@Override
	public void run() {
		// Only the window is touched here. The stored listener is kept but not called.
		this.window.dismiss();
	}
}
