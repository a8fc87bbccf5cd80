/*
 * Click handler that switches the workspace into overview mode.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class EnterOverviewClickListener implements View.OnClickListener {
	
	final /* synthetic */ Workspace this$0;

	EnterOverviewClickListener(final Workspace workspace) {
		this.this$0 = workspace;
	}
	
	@Override
	public void onClick(final View view) {
		this.this$0.enterOverviewMode();
	}
}
