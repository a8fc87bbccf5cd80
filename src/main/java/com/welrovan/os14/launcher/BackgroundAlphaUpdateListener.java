/*
 * Animation listener that feeds each animated value into the workspace's background alpha, so the
 * background follows the animator.
 */
package com.welrovan.os14.launcher;

import android.animation.ValueAnimator;

final class BackgroundAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final /* synthetic */ Workspace this$0;

	BackgroundAlphaUpdateListener(final Workspace workspace) {
		this.this$0 = workspace;
	}
	
	@Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
		// The cast requires an animator built with float values.
		this.this$0.setBackgroundAlpha((float)valueAnimator.getAnimatedValue());
	}
}
