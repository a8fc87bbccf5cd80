/*
 * Undo button of the removal popup. It clears the boolean it shares with the remove listener,
 * makes the anchor icon visible again and closes the popup.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class UndoRemoveClickListener implements View.OnClickListener {
	
	final RemoveIconClickListener removeListener;
	/**
	 * A one-element array, so that the false written here is seen by any code holding the same
	 * array.
	 */
	final boolean[] ensureRemove;
	final View anchorView;
	final PopupWindow window;

	UndoRemoveClickListener(final RemoveIconClickListener removeListener, final boolean[] ensureRemove, final View anchorView, final PopupWindow window) {
		this.removeListener = removeListener;
		this.ensureRemove = ensureRemove;
		this.anchorView = anchorView;
		this.window = window;
	}
	
	@Override
	public final void onClick(final View view) {
		this.ensureRemove[0] = false;
		this.anchorView.setVisibility(View.VISIBLE);
		this.window.dismiss();
	}
}
