package com.welrovan.os14.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrovan.os14.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;
import com.welrovan.os14.launcher.util.GestureActionUtil;

final class WorkspaceDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	
	final /* synthetic */ Workspace this$0;

	WorkspaceDoubleTapListener(final Workspace workspace) {
		super();
		this.this$0 = workspace;
	}
	
	@Override
	public boolean onDoubleTap(final MotionEvent motionEvent) {
		// Only double taps on empty workspace space count. With the gesture off, the gesture
		// settings screen opens instead.
		if (this.this$0.mTabEmptySpace) {
			if (Workspace.mDoubleTapGestureOn) {
				GestureActionUtil.startGestureAction(7, this.this$0.mLauncher);
			}
			else {
				ABCGestureAndButtonsPrefActivity.startPrefActivity(this.this$0.mLauncher);
			}
		}
		return super.onDoubleTap(motionEvent);
	}
}
