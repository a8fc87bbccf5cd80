/*
 * Edit-mode click handler that inserts an empty screen before the special screen, then logs a
 * typed create-new-screen event for edit-mode item clicks.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.network.EventTracker;

final class AddScreenClickListener implements View.OnClickListener {
	
	final /* synthetic */ Workspace this$0;

	AddScreenClickListener(final Workspace workspace) {
		this.this$0 = workspace;
	}

	@Override
	public void onClick(final View view) {
		this.this$0.addEmptyScreenBeforeSpecialScreen();
		EventTracker.sendTypedEvent(this.this$0.mLauncher, "edit_mode_click_item_p", "create_new_screen");
	}
}
