package com.welrovan.os14.launcher;

final class Workspace$4 implements Runnable {
	
	final /* synthetic */ Workspace this$0;

	Workspace$4(final Workspace workspace) {
		this.this$0 = workspace;
	}

	@Override
	public void run() {
		// Ends the long-click edit mode once this task runs.
		this.this$0.mLauncher.isLongClickEditMode = false;
	}
}
