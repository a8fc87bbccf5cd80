/*
 * Runnable that turns off the launcher's long-click edit mode when it runs.
 */
package com.welrovan.os14.launcher;

final class EndLongClickEditRunnable implements Runnable {
	
	final /* synthetic */ Workspace this$0;

	EndLongClickEditRunnable(final Workspace workspace) {
		this.this$0 = workspace;
	}

	@Override
	public void run() {
		this.this$0.mLauncher.isLongClickEditMode = false;
	}
}
