package com.welrovan.os14.launcher;

/**
 * Refreshes the all-apps view when run.
 */
final class Workspace$3 implements Runnable {
	
	final /* synthetic */ Workspace this$0;

	Workspace$3(final Workspace workspace) {
		this.this$0 = workspace;
	}
	
	@Override
	public void run() {
		this.this$0.mLauncher.mAppsCustomizeContent.refreshAppsView();
	}
}
