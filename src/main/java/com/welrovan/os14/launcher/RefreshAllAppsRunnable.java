/*
 * Asks the launcher's apps-customize content, reached through the workspace, to refresh its apps
 * view.
 */
package com.welrovan.os14.launcher;

final class RefreshAllAppsRunnable implements Runnable {
	
	final /* synthetic */ Workspace this$0;

	RefreshAllAppsRunnable(final Workspace workspace) {
		this.this$0 = workspace;
	}
	
	@Override
	public void run() {
		this.this$0.mLauncher.mAppsCustomizeContent.refreshAppsView();
	}
}
