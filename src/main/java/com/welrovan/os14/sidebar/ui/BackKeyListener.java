/*
 * Consumes the Back key to close the owning sidebar window through its controller, but only while
 * that window is marked shown.
 */
package com.welrovan.os14.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
        final SidebarWindow owner;
	BackKeyListener(SidebarWindow owner) {
	        super();
	        this.owner = owner;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
	        // Only the first down press counts, because the repeat count must be zero, so holding
	        // Back closes once and the later up event is passed on.
	        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && owner.shown)
	        {
	                owner.controller.closeSidebar();
	                return true;
	        }
	        
	        return false;
	}
}
