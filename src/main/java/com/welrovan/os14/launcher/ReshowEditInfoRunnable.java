/*
 * Asks the launcher's current edit item info to show again; nothing happens when there is none.
 */
package com.welrovan.os14.launcher;

final class ReshowEditInfoRunnable implements Runnable {
	
	final /* synthetic */ Workspace this$0;

	ReshowEditInfoRunnable(final Workspace workspace) {
		this.this$0 = workspace;
	}
	
	@Override
	public void run() {
		if (this.this$0.mLauncher.getEditItemInfo() != null) {
			this.this$0.mLauncher.getEditItemInfo().reShow();
		}
	}
}
