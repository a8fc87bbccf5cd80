/*
 * Cancel button of the remove-icon confirmation dialog. It only dismisses the dialog, so nothing
 * is removed.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class CancelRemoveClickListener implements View.OnClickListener {
	
	final /* synthetic */ RemoveIconClickListener this$1;
	final /* synthetic */ MaterialDialog val$dialog;
	
	CancelRemoveClickListener(final RemoveIconClickListener outer, final MaterialDialog val$dialog) {
		this.this$1 = outer;
		this.val$dialog = val$dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		this.val$dialog.dismiss();
	}
}
