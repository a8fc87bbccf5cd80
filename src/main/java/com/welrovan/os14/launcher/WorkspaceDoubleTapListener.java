/*
 * Handles double taps on the workspace. A double tap on empty space runs gesture action 7 when the
 * static double-tap switch is on; otherwise it opens the gesture settings screen.
 */
package com.welrovan.os14.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrovan.os14.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;
import com.welrovan.os14.launcher.util.GestureActionUtil;

final class WorkspaceDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	
	final Workspace workspace;

	WorkspaceDoubleTapListener(final Workspace workspace) {
		super();
		this.workspace = workspace;
	}
	
	@Override
	public boolean onDoubleTap(final MotionEvent motionEvent) {
		if (this.workspace.mTabEmptySpace) {
			if (Workspace.mDoubleTapGestureOn) {
				GestureActionUtil.startGestureAction(7, this.workspace.mLauncher);
			}
			else {
				ABCGestureAndButtonsPrefActivity.startPrefActivity(this.workspace.mLauncher);
			}
		}
		// Returns the base listener's result, which is false, so the double tap is not reported as
		// consumed here.
		return super.onDoubleTap(motionEvent);
	}
}
