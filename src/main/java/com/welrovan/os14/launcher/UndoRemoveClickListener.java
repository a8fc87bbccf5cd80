package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class UndoRemoveClickListener implements View.OnClickListener {
	
	final /* synthetic */ RemoveIconClickListener this$1;
	final /* synthetic */ boolean[] val$ensureRemove;
	final /* synthetic */ View val$anchorView;
	final /* synthetic */ PopupWindow val$window;

	UndoRemoveClickListener(final RemoveIconClickListener outer, final boolean[] val$ensureRemove, final View val$anchorView, final PopupWindow val$window) {
		this.this$1 = outer;
		this.val$ensureRemove = val$ensureRemove;
		this.val$anchorView = val$anchorView;
		this.val$window = val$window;
	}
	
	@Override
	public final void onClick(final View view) {
		// Clearing the shared flag before dismissing makes the dismiss listener skip removal, and
		// the icon is made visible again.
		this.val$ensureRemove[0] = false;
		this.val$anchorView.setVisibility(0);
		this.val$window.dismiss();
	}
}
