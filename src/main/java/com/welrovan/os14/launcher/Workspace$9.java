package com.welrovan.os14.launcher;

final class Workspace$9 implements Runnable {
	
	final /* synthetic */ Workspace this$0;

	Workspace$9(final Workspace workspace) {
		this.this$0 = workspace;
	}
	
	@Override
	public void run() {
		// Edit info may be absent, so it is re-shown only when present.
		if (this.this$0.mLauncher.getEditItemInfo() != null) {
			this.this$0.mLauncher.getEditItemInfo().reShow();
		}
	}
}
