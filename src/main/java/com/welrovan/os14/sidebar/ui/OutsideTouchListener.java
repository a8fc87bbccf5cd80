/*
 * Closes the sidebar through its owner's controller on a touch-down that reaches this listener
 * while the window is shown, and consumes that touch.
 */
package com.welrovan.os14.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
        final SidebarWindow owner;
	OutsideTouchListener(SidebarWindow owner) {
	        super();
	        this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
	        // Moves, ups and any touch while hidden return false, so a gesture can close the
	        // sidebar only at its start.
	        if(event.getAction() == MotionEvent.ACTION_DOWN && owner.shown)
	        {
	                owner.controller.closeSidebar();
	                return true;
	        }
	        
	        return false;
	}
}
