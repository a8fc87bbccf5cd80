/*
 * Shows the workspace's quick-action popup when run, and does nothing if the workspace has none.
 */
package com.welrovan.os14.launcher;

final class ShowQuickActionRunnable implements Runnable {
	
	final /* synthetic */ Workspace this$0;

	ShowQuickActionRunnable(final Workspace workspace) {
		this.this$0 = workspace;
	}
	
	@Override
	public void run() {
		if (this.this$0.mQuickAction != null) {
			this.this$0.mQuickAction.show();
		}
	}
}
