/*
 * Shows and hides a sidebar as its own window added through WindowManager, inflating the content
 * once and reusing the container afterwards. show() inflates on first use, resets the list and
 * content views, adds the container with layout params built from SidebarConfig, then either
 * starts a slide-in or calls onShowDone directly. hide() clears the shown flag, drops the dim,
 * then either slides out or calls onHideDone, which removes the window. The shown flag, container
 * and controller are package-visible so the key and touch listeners can read shown and call
 * controller.closeSidebar(). setController must be called before showing, because both done
 * methods call into the controller.
 */
package com.welrovan.os14.sidebar.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.sidebar.SampleListView;
import com.welrovan.os14.sidebar.SidebarConfig;
import com.welrovan.os14.sidebar.SidebarManager;
import com.welrovan.os14.sidebar.SidebarStateHelper;

public final class SidebarWindow {
	private Context context;
	private WindowManager windowManager;
	private SidebarConfig settings;
	/**
	 * Set only through setController; the done methods and both closing listeners dereference it
	 * without a null check.
	 */
	SidebarManager controller;
	FrameLayout container;
	private LayoutInflater layoutInflater;
	private TranslateAnimation slideAnimation;
	private AnimationSet animSet;
	private View contentView;
	private SampleListView listView;
	/**
	 * Read only in onHideDone; resetView sets it false at the start of every show.
	 */
	private boolean restoreOnHide;
	/**
	 * True from onShowDone until hide() begins; with animation on, it stays false for the whole
	 * slide-in.
	 */
	boolean shown;
	private Handler handler;

	public SidebarWindow(Context context) {
		super();
		// The no-argument Handler binds to the constructing thread's Looper, so the constructor
		// must run on a thread that has one.
		this.handler = new Handler();
		this.context = context;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		this.settings = SidebarConfig.getInstance(this.context);
		this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Gets the parameters for the window container.
	 * 
	 * @param dimAmount
	 *            The dim to set
	 * @return The parameters
	 */
	private WindowManager.LayoutParams createLayoutParams(float dimAmount) {
		// The window width comes from settings and its height fills the screen; the dim flag and
		// dimAmount are applied only when dimBehind is on, so the argument is ignored otherwise.
		WindowManager.LayoutParams params;

		params = new WindowManager.LayoutParams(this.settings.getWidth(this.context), WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				this.settings.dimBehind ? WindowManager.LayoutParams.FLAG_DIM_BEHIND : 0,
				PixelFormat.TRANSLUCENT);

		if (this.settings.dimBehind)
			params.dimAmount = dimAmount;

		// Position 0 gives RIGHT|TOP and any other position gives LEFT|TOP, pinning the window to
		// one screen edge.
		params.gravity = this.getGravity() | Gravity.TOP;

		return params;
	}

	/**
	 * Creates the slide animation for the sidebar.
	 * @param opening True if the sidebar is opening, false if it's closing
	 */
	private void animateSlide(boolean opening) {
		// Position 0 slides along +width and other positions along -width. For example, with width
		// 300 at position 0, opening moves x from 300 to 0 over 200 ms, and closing moves it from
		// 0 to 300.
		int width = this.settings.getWidth(this.context);
		this.animSet = new AnimationSet(true);
		
		// Set up the slide transition
		
		if (opening) {
			this.slideAnimation = this.settings.position == 0
			? new TranslateAnimation(width, 0, 0, 0)
			: new TranslateAnimation(-width, 0, 0, 0);
		} else {
			this.slideAnimation = this.settings.position == 0 
			? new TranslateAnimation(0, width, 0, 0)
			: new TranslateAnimation(0, -width, 0, 0);
		}
		
		this.slideAnimation.setDuration(200);

		// fillAfter keeps the end transform, so after closing, the content stays off-screen until
		// the window is removed.
		animSet.setFillAfter(true);
		// The direction is handed to the listener so that the end of the animation finishes the
		// matching show or hide step.
		this.slideAnimation.setAnimationListener(new SlideAnimationListener(this, opening));
		animSet.addAnimation(this.slideAnimation);
		
		// Only contentView moves; the window itself keeps its full width and position while the
		// content slides.
		this.contentView.startAnimation(animSet);		
	}

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	private synchronized void inflateView() {
		// Inflated with no parent and then wrapped in a new FrameLayout, which becomes the root
		// view passed to WindowManager.
		this.contentView = this.layoutInflater.inflate(R.layout.new_view, null, false);
		int sidebarColors = SettingData.getSideBarBackgroundColor(context);
		this.contentView.setBackgroundColor(sidebarColors);
		// resetView uses this view without a null check, so the layout must contain a
		// SampleListView with this id.
		listView = (SampleListView) contentView.findViewById(R.id.new_samplelistfragment);
                
		contentView.setOnTouchListener(new SidebarTouchConsumer(this));
		this.container = new FrameLayout(this.context);
		this.container.addView(this.contentView);
	
		// Dismiss the sidebar if someone touches outside the content view
		
		this.container.setOnTouchListener(new OutsideTouchListener(this));
		
		// Dismiss the sidebar if user presses the back button
		
		this.container.setOnKeyListener(new BackKeyListener(this));
		
	}
	
	@SuppressLint("DefaultLocale")
	private synchronized void resetView() {
		// Forces the list to match its parent, unscaled and visible, and the content to scale 1,
		// so each show starts from the same layout whatever a previous session left.
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		listView.setScaleX(1.0f);
		listView.setVisibility(View.VISIBLE);
		contentView.setScaleX(1.0f);
			
		this.restoreOnHide = false;
	}
	
	/**
	 * Focuses the container and marks the sidebar as shown; called directly or when the show animation ends
	 */
	final synchronized void onShowDone() {
		new StringBuilder("showDone ").append(System.currentTimeMillis());
		// The container must be focusable and focused to receive key events; this is how
		// BackKeyListener gets the Back key.
		this.container.setFocusableInTouchMode(true);
		this.container.requestFocus();
		// Posted to the container's queue to run 500 ms after the show completes.
		this.container.postDelayed(new PostShowRunnable(this), 500L);
		this.shown = true;
		this.controller.getStateListener().onShown();
	}

	/**
	 * Removes the sidebar from window manager, called on hideDone or animDone (if hide animation is not used) 
	 */
	final synchronized void onHideDone() {
		new StringBuilder("hideDone ").append(System.currentTimeMillis());
		// A failed removal, for example when the view is not attached, is swallowed so that
		// onHidden still fires.
		try {
			this.windowManager.removeView(this.container);
		} catch (Exception e) {}
		this.controller.getStateListener().onHidden();
		
		if (this.restoreOnHide && !this.settings.disableRestore) {
			SidebarStateHelper.restore(this.handler);
		}				
	}

	private int getGravity() {
		if (this.settings.position == 0)
			return Gravity.RIGHT;
		else
			return Gravity.LEFT;
	}

	/**
	 * Shows the sidebar by adding the window manager view
	 */
	public final synchronized void show() {

		// Repeat calls while shown do nothing; the container is inflated only once and reused on
		// later shows.
		if (this.shown)
			return;

		if (this.container == null) {
			this.inflateView();
		}

		this.resetView();

		new StringBuilder("show ").append(System.currentTimeMillis());

		// If adding fails, the view is removed and added once more; that second attempt is not
		// caught, so its failure propagates to the caller.
		try {
			this.windowManager.addView(this.container, this.createLayoutParams(this.settings.dimAmount));
		} catch (Exception e) {
			// Already attached?
			this.windowManager.removeView(this.container);
			this.windowManager.addView(this.container, this.createLayoutParams(this.settings.dimAmount));
		}

	
		// Create the show animation if required
		
		if (this.settings.animate) 
			this.animateSlide(true);
		else
			this.onShowDone();

		EventTracker.sendTypedEvent(this.context, "Sidebar_everywhere", "open");
	}

	public final void setController(SidebarManager sidebar) {
		this.controller = sidebar;
	}


	public synchronized final void hide() {
		if (!this.shown)
			return;

		// Cleared before anything else, so the closing listeners stop acting and a second hide()
		// returns early while the slide-out runs.
		this.shown = false;

		// Make the background no longer dim		
		try {
			// Relayout with dimAmount 0 removes the dim before the slide-out starts; failures are
			// ignored.
			if (this.settings.dimBehind)
				this.windowManager.updateViewLayout(this.container, this.createLayoutParams(0));
		} catch (Exception e) {}
			
		if (this.settings.animate)
			this.animateSlide(false);
		else
			this.onHideDone();
		
		EventTracker.sendTypedEvent(this.context, "Sidebar_everywhere", "close");
	}
	
	/**
	 * Not synchronized, so it reads the flag without waiting for a show or hide in progress.
	 */
	public final boolean isShown() {
		return this.shown;
	}

	/**
	 * Reapplies width, gravity and dim from the current settings while shown; when hidden it does
	 * nothing, and any error is ignored.
	 */
	public final void refreshLayout() {
		try {
			if (this.shown)
				this.windowManager.updateViewLayout(this.container, this.createLayoutParams(this.settings.dimAmount));
		} catch (Exception e) {}
	}
}
