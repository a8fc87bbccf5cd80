/*
 * Touch listener for the sidebar content view that handles nothing: returning false leaves every
 * touch to the view's normal handling.
 */
package com.welrovan.os14.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class SidebarTouchConsumer implements View.OnTouchListener {
		final SidebarWindow owner;
		
		SidebarTouchConsumer(SidebarWindow owner) {
			super();
			this.owner = owner;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return false; 
		}
	}
