/*
 * Shows a folder's shortcuts as icons in one of two containers, picked once in onFinishInflate: a
 * paged FolderPagedView in iOS mode, otherwise a CellLayout inside a ScrollView that grows one row
 * at a time. bind fills it from a FolderInfo, and every later change (drop, removal, sort, drag
 * gap) goes through arrange, which marks the reading-order cache stale so getItemsInReadingOrder
 * rebuilds it. Opening and closing run animators whose listeners update mState, and a drop that
 * finishes mid-animation is stored in mDeferredAction and posted once the animation ends.
 * Reordering saves every item's rank to the database through updateItemLocationsInDatabaseBatch.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.SimpleDropDownAdapter;
import com.welrovan.os14.launcher.widget.SimpleSpinner;
import com.welrovan.os14.ripple.layout.RippleView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An open folder: its name (tap to rename), a menu, add and colour buttons, and its icons, in
 * pages (iOS model) or in one scrolling grid. Icons are launched, dragged to reorder, or dragged
 * out onto the desktop. Items keep their rank r as cellX = r % COUNT_X, cellY = r / COUNT_X.
 */
public class Folder extends LinearLayout implements DropTarget, DropTarget.DragSource, View.OnClickListener,
        View.OnLongClickListener, TextView.OnEditorActionListener, FolderInfo.FolderListener {
    /**
     * mState is ANIMATING during the open and close animations; long presses and drops are only
     * taken in STATE_OPEN, and a drop completed while ANIMATING is deferred.
     */
    static final int STATE_NONE = 0, STATE_ANIMATING = 1, STATE_OPEN = 2;
    /**
     * Ranks map to cells row by row with COUNT_X columns, so rank 7 is cell (1, 2);
     * MAX_VISIBLE_ROWS caps the scroll view's height in scrolling mode, so extra rows scroll.
     */
    static final int COUNT_X = 3, MAX_VISIBLE_ROWS = 3;
    /**
     * OPEN_DURATION and CLOSE_DURATION are animator durations in milliseconds; the icon fade uses
     * half of OPEN_DURATION (150 ms), and the two delays go to the reorder and exit alarms.
     */
    static final int REORDER_DELAY = 250, ON_EXIT_CLOSE_DELAY = 400, OPEN_DURATION = 300, CLOSE_DURATION = 200;
    /**
     * Main-thread handler used to defer the open animation, deferred drop actions and layer resets
     * to a later message.
     */
    static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Told the new order of an app-library folder after it is sorted. */
    public interface UpdateAppLibraryFolderListener {
        void updateAppLibraryFolder(ArrayList<View> items);
    }

    Launcher mLauncher;
    FolderInfo mInfo;
    FolderIcon mFolderIcon;
    SimpleSpinner mActionMenu;
    FolderEditText mFolderName;
    View mFolderView;
    CellLayout mContent;
    ScrollView mScrollView;
    FolderAutoScrollHelper mAutoScrollHelper;
    FolderPagedView mFolderPagedView;
    /**
     * Set by arrange after every layout change; getItemsInReadingOrder rebuilds
     * mItemsInReadingOrder only while it is true.
     */
    boolean mItemsInvalidated = true;
    /**
     * Shared cached list; callers that call arrange afterwards copy it first, because the next
     * rebuild clears it in place.
     */
    final ArrayList<View> mItemsInReadingOrder = new ArrayList<View>();
    boolean isOSAppLibraryFolder;
    UpdateAppLibraryFolderListener updateAppLibraryFolderListener;
    int mState = STATE_NONE;
    Runnable onCompleteRunnable;
    /**
     * mEmptyCellRank is the rank left open for the dragged icon; mTargetRank is the rank under the
     * finger, which becomes the gap when the reorder alarm fires.
     */
    int mEmptyCellRank, mTargetRank;
    int[] mEmptyCell = new int[2], mTargetCell = new int[2];
    TimeInterpolator mInterpolator = new DecelerateInterpolator(1.5f);
    TimeInterpolator mAlphaInterpolator = new DecelerateInterpolator(3f);
    /**
     * Starting transform of the open animation, computed in startOpenAnimation and read by its
     * update listeners.
     */
    float startScaleX, startScaleY, startTranslationX, startTranslationY, startAlpha;
    final Alarm mReorderAlarm = new Alarm();
    final Alarm mOnExitAlarm = new Alarm();
    ShortcutInfo mCurrentDragInfo;
    View mCurrentDragView;
    boolean mIsEditingName;
    /**
     * True only while onDrop adds an outside item to mInfo, so onAdd does not add a second view
     * for it.
     */
    boolean mSuppressOnAdd;
    Runnable mDeferredAction;
    /**
     * Raw screen position of the latest touch, recorded in onInterceptTouchEvent so onLongClick
     * can place the drag under the finger.
     */
    float mLastRawX, mLastRawY;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder fromXml(Launcher launcher) {
        // Inflated with no parent; mLauncher is set here, before bind or any open or drag code
        // reads it.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.mLauncher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderView = findViewById(R.id.folder_view);
        mFolderName = (FolderEditText) findViewById(R.id.folder_name);
        mFolderName.setFolder(this);
        mFolderName.setCustomSelectionActionModeCallback(new FolderNoActionModeCallback(this));
        // The insertion action mode callback setter exists only from API 23, so older devices keep
        // only the selection callback.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            mFolderName.setCustomInsertionActionModeCallback(new FolderNoActionModeCallback(this));
        }
        mFolderName.setOnEditorActionListener(this);
        mFolderName.setOnClickListener(this);
        mActionMenu = (SimpleSpinner) findViewById(R.id.folder_menu);
        mActionMenu.setOnDropDownListener(new FolderMenuDropDownListener(this));
        ((RippleView) findViewById(R.id.folder_menu_ripple)).setOnRippleCompleteListener(new FolderMenuRippleListener(this));
        findViewById(R.id.folder_add).setOnClickListener(new FolderAddClickListener(this));
        findViewById(R.id.folder_color).setOnClickListener(new FolderColorClickListener(this));
        mScrollView = (ScrollView) findViewById(R.id.folder_scroll);
        mFolderPagedView = (FolderPagedView) findViewById(R.id.folder_pages);
        // Exactly one container survives: iOS mode keeps the pages with COUNT_X columns, otherwise
        // the scrolling grid starts at one row and arrange resizes it. The rest of the class tells
        // the modes apart by testing mFolderPagedView against null.
        if (Utilities.IS_IOS_LAUNCHER) {
            ((ViewGroup) mScrollView.getParent()).removeView(mScrollView);
            mScrollView = null;
            mFolderPagedView.mCountX = COUNT_X;
        } else {
            ((ViewGroup) mFolderPagedView.getParent()).removeView(mFolderPagedView);
            mFolderPagedView = null;
            mContent = (CellLayout) findViewById(R.id.folder_content);
            mContent.setGridSize(COUNT_X, 1);
            mAutoScrollHelper = new FolderAutoScrollHelper(mScrollView);
        }
        // Taps on the panel background come to onClick as v == this, which ends name editing or
        // closes the folder.
        setOnClickListener(this);
    }

    /** Shows info's items, in rank order, and follows its changes. */
    void bind(FolderInfo info) {
        mInfo = info;
        // Registering makes onAdd, onRemove and onTitleChanged keep the views in step with info.
        info.addListener(this);
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>(info.contents);
        // Sorts a copy by rank, so info.contents keeps its order here; e.g. an item at cellX 2,
        // cellY 1 has rank 5 and comes after rank 4.
        Collections.sort(items, (a, b) -> rank(a) - rank(b));
        ArrayList<View> views = new ArrayList<View>();
        for (ShortcutInfo item : items) {
            views.add(createItemView(item));
        }
        arrange(views, -1);
        // Folders listed in the sort setting are re-laid out by name; this reorders info.contents
        // itself and rewrites its cells in memory.
        if (SettingData.getFolderSortSet(getContext()).contains("" + info.id)) {
            placeInReadingOrder(info.contents);
        }
        mFolderName.setText(info.title);
    }

    static int rank(ItemInfo info) {
        // Negative cells count as 0, so an item at (-1, -1) ranks 0 and one at (1, 2) ranks 7.
        return Math.max(0, info.cellY) * COUNT_X + Math.max(0, info.cellX);
    }

    public int getItemsPerPage() {
        // Scrolling mode has no pages, so it reports an unbounded page size.
        return mFolderPagedView != null ? mFolderPagedView.getPageSize() : Integer.MAX_VALUE;
    }

    View createItemView(ShortcutInfo item) {
        BubbleTextView v = BubbleTextView.fromShortcutInfo(getContext(), item);
        // Icon labels are dark on a light folder background and white on a dark one.
        v.setTextColor(isLight(SettingData.getFolderBackgroundColor(getContext())) ? 0xFF222222 : Color.WHITE);
        v.setShadowLayer(0, 0, 0, 0);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return v;
    }

    static boolean isLight(int color) {
        // Weighted brightness against 150: grey (200, 200, 200) scores 200 and is light, while
        // (100, 150, 50) scores 30 + 88.5 + 5.5 = 124 and is dark.
        return Color.red(color) * 0.3 + Color.green(color) * 0.59 + Color.blue(color) * 0.11 > 150;
    }

    static void addToCell(CellLayout page, View v, int x, int y) {
        // A view has at most one parent, so it is detached from its old cell before being added at
        // the new one.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        page.addViewToCellLayout(v, -1, View.NO_ID, new CellLayout.LayoutParams(x, y, 1, 1), true);
    }

    /** Lays the views out in this order, leaving rank gapRank (or none, -1) empty. */
    void arrange(List<View> views, int gapRank) {
        mItemsInvalidated = true;
        if (mFolderPagedView != null) {
            // The paged view places children and the gap on its pages itself.
            mFolderPagedView.arrangeChildren(views, gapRank);
            return;
        }
        // Rows round up and count the gap as one more item, at least 1: 7 views with a gap give (7
        // + 1 + 2) / 3 = 3 rows, and no views and no gap still give 1.
        int rows = Math.max(1, (views.size() + (gapRank >= 0 ? 1 : 0) + COUNT_X - 1) / COUNT_X);
        mContent.removeAllItems();
        mContent.setGridSize(COUNT_X, rows);
        for (int i = 0; i < views.size(); i++) {
            // Views at or after the gap shift up one rank; with gapRank 2, view 2 goes to rank 3,
            // cell (0, 1), leaving cell (2, 0) empty.
            int r = gapRank >= 0 && i >= gapRank ? i + 1 : i;
            addToCell(mContent, views.get(i), r % COUNT_X, r / COUNT_X);
        }
        // Rows are 88 dp; at density 2 a row is 176 px, so 5 rows make content 880 px tall inside
        // a scroll view capped at 3 rows, 528 px.
        int cell = (int) (88 * getResources().getDisplayMetrics().density);
        mContent.getLayoutParams().height = rows * cell;
        mScrollView.getLayoutParams().height = Math.min(rows, MAX_VISIBLE_ROWS) * cell;
        mContent.requestLayout();
        mScrollView.requestLayout();
    }

    /** Walks the icons in reading order; returns the first view op accepts. */
    View mapOverItems(ItemOperator op) {
        // Walks pages in order and each page's children by index; the walk stops at the first view
        // op accepts and returns null if none is accepted.
        int pages = mFolderPagedView != null ? mFolderPagedView.getChildCount() : 1;
        for (int p = 0; p < pages; p++) {
            CellLayout page = mFolderPagedView != null ? mFolderPagedView.getPageAt(p) : mContent;
            ShortcutAndWidgetContainer c = page.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                View v = c.getChildAt(i);
                if (v.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) v.getTag(), v)) {
                    return v;
                }
            }
        }
        return null;
    }

    public View getViewForInfo(ShortcutInfo item) {
        return mapOverItems(new FolderItemMatchOperator(this, item));
    }

    ArrayList<View> getItemsInReadingOrder() {
        // Rebuilt through mapOverItems with FolderReadingOrderOperator, only after arrange has
        // marked the cache stale.
        if (mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            mapOverItems(new FolderReadingOrderOperator(this));
            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    /** Sorts the items by name and lays the icons out in that order. */
    void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        final Collator collator = Collator.getInstance();
        // Sorts the given list in place with the default-locale Collator; bind and onAdd pass
        // mInfo.contents, so the folder's stored order changes too, and a null title compares as
        // "null".
        Collections.sort(items, (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo item = items.get(i);
            // Cells are rewritten in memory only; onAdd saves them afterwards, bind does not.
            item.cellX = i % COUNT_X;
            item.cellY = i / COUNT_X;
            View v = getViewForInfo(item);
            // Reuses the icon already on screen and builds a new one only when none matches.
            views.add(v != null ? v : createItemView(item));
        }
        arrange(views, -1);
    }

    /** Saves every item at its rank in reading order; contents take that order too. */
    void updateItemLocationsInDatabaseBatch() {
        ArrayList<View> views = getItemsInReadingOrder();
        for (int i = 0; i < views.size(); i++) {
            ShortcutInfo item = (ShortcutInfo) views.get(i).getTag();
            // Each item is saved in this folder on screen 0 at the cell of its index, so index 4
            // goes to (1, 1).
            LauncherModel.moveItemInDatabase(mLauncher, item, mInfo.id, 0, i % COUNT_X, i / COUNT_X);
            // Only items already in contents are moved; each is put back at its index, clamped to
            // the list size, so contents ends in reading order.
            if (mInfo.contents.remove(item)) {
                mInfo.contents.add(Math.min(i, mInfo.contents.size()), item);
            }
        }
        if (mFolderIcon != null) {
            mFolderIcon.refreshPreview();
        }
    }

    // ---- open and close ----

    /** Opens from the folder icon. */
    public void animateOpen() {
        // Already open: only the completion step is posted, without restarting any animation.
        if (mState == STATE_OPEN) {
            post(new FolderOpenCompleteRunnable(this));
            return;
        }
        mState = STATE_ANIMATING;
        // startOpenAnimation checks this flag, so a close before the first layout cancels the
        // pending open.
        mInfo.opened = true;
        // Becomes a drop target while open; onCloseFinished removes it again.
        mLauncher.getDragController().addDropTarget(this);
        refreshMenu();
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(SettingData.getFolderBackgroundColor(getContext()));
        panel.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        mFolderView.setBackground(panel);
        setAlpha(0f);
        // Width 0 means not yet measured; the animation is posted to a later main-thread message,
        // and startOpenAnimation falls back to default values if sizes are still 0.
        if (getWidth() == 0) {
            sHandler.post(this::startOpenAnimation);
        } else {
            startOpenAnimation();
        }
    }

    void startOpenAnimation() {
        if (!mInfo.opened) {
            return; // closed before its first layout
        }
        // Pivot at the panel's centre in this view's coordinates, so scaling grows out of the
        // panel centre.
        float panelX = mFolderView.getLeft() + mFolderView.getWidth() / 2f;
        float panelY = mFolderView.getTop() + mFolderView.getHeight() / 2f;
        setPivotX(panelX);
        setPivotY(panelY);
        // Defaults when the icon or panel has no size: grow from 30% in place, from transparent.
        startScaleX = startScaleY = 0.3f;
        startTranslationX = startTranslationY = 0f;
        startAlpha = 0f;
        // Starts the panel at icon size over the icon: a 120 px icon and 600 px panel give scale
        // 0.2; icon left at screen x 100, this view at 0 and panelX 300 give startTranslationX 100
        // + 60 - 300 = -140.
        if (mFolderIcon != null && mFolderIcon.getWidth() > 0 && mFolderView.getWidth() > 0) {
            int[] icon = new int[2], me = new int[2];
            mFolderIcon.getLocationOnScreen(icon);
            getLocationOnScreen(me);
            startScaleX = startScaleY = mFolderIcon.getWidth() / (float) mFolderView.getWidth();
            startTranslationX = icon[0] - me[0] + mFolderIcon.getWidth() / 2f - panelX;
            startTranslationY = icon[1] - me[1] + mFolderIcon.getHeight() / 2f - panelY;
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(OPEN_DURATION / 2);
            fade.setAnimationListener(new FolderIconFadeListener(this, mFolderIcon));
            mFolderIcon.startAnimation(fade);
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(OPEN_DURATION);
        // iOS mode animates through its own update and layer listeners; the other mode puts the
        // content on a hardware layer for OPEN_DURATION and posts a runnable to reset it.
        if (Utilities.IS_IOS_LAUNCHER) {
            anim.addUpdateListener(new IosFolderOpenUpdateListener(this));
            anim.addListener(new FolderLayerAnimatorListener(this));
        } else {
            anim.addUpdateListener(new FolderOpenUpdateListener(this));
            View content = mFolderPagedView != null ? mFolderPagedView : mContent;
            content.setLayerType(LAYER_TYPE_HARDWARE, null);
            postDelayed(mFolderPagedView != null ? new PagesLayerResetRunnable(this) : new ContentLayerResetRunnable(this), OPEN_DURATION);
        }
        anim.addUpdateListener(a -> {
            if (getBackground() != null) {
                // Background alpha follows the animation fraction, e.g. 127 at halfway.
                getBackground().setAlpha((int) (255 * a.getAnimatedFraction()));
            }
        });
        anim.addListener(new FolderOpenAnimatorListener(this));
        anim.start();
    }

    public void animateClosed(boolean animated) {
        // Cleared first so a still-pending startOpenAnimation returns without starting.
        mInfo.opened = false;
        if (mIsEditingName) {
            doneEditingFolderName();
        }
        if (mActionMenu.isDropDownShowing()) {
            mActionMenu.toggleDropDownList(mActionMenu);
        }
        // A hardware layer is used only when the view is accelerated; the listener gets the flag
        // so it resets the layer only in that case.
        boolean unableHardware = !isHardwareAccelerated();
        if (!unableHardware) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 0f),
                PropertyValuesHolder.ofFloat("scaleX", 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f));
        anim.setDuration(CLOSE_DURATION);
        anim.addListener(new FolderCloseAnimatorListener(this, unableHardware));
        anim.start();
        // Without animation, end() jumps to the final values and fires the end callback now, so
        // close bookkeeping runs before this method returns.
        if (!animated) {
            anim.end();
        }
    }

    static void onOpenFinished(Folder folder) {
        folder.runDeferredAction();
    }

    static void onCloseFinished(Folder folder) {
        // Undoes animateOpen: stops being a drop target and detaches from the layout.
        folder.mLauncher.getDragController().removeDropTarget(folder);
        if (folder.getParent() instanceof ViewGroup) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        if (folder.mFolderIcon != null) {
            folder.mFolderIcon.clearAnimation();
            // Shows the folder icon again with a fresh preview after any running animation on it
            // is cleared.
            folder.mFolderIcon.setVisibility(VISIBLE);
            folder.mFolderIcon.refreshPreview();
        }
        sHandler.post(new FolderLayerResetRunnable(folder));
        // Any drop finished during the close animation runs now, after the folder is gone.
        folder.runDeferredAction();
    }

    void runDeferredAction() {
        if (mDeferredAction != null) {
            // Posted instead of run, so it runs after the current animator callback; cleared so it
            // runs once.
            sHandler.post(mDeferredAction);
            mDeferredAction = null;
        }
    }

    /** Runs the work waiting for the folder to be open. */
    void completeRunnable() {
        Runnable r = onCompleteRunnable;
        // Cleared before running, so a nested call from r finds nothing to run.
        onCompleteRunnable = null;
        if (r != null) {
            r.run();
        }
    }

    void sendCustomAccessibilityEvent(String text) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Events are only built and sent when accessibility is on.
        if (am != null && am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }

    // ---- menu and name ----

    void refreshMenu() {
        // Menu items carry ids 0 to 3 for add, sort, cover and colour.
        ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
        Context c = getContext();
        items.add(new SimpleDropDownAdapter.DropDownItem(0, c.getString(R.string.folder_menu_add)));
        items.add(new SimpleDropDownAdapter.DropDownItem(1, c.getString(R.string.folder_menu_sort)));
        items.add(new SimpleDropDownAdapter.DropDownItem(2, c.getString(R.string.folder_menu_cover)));
        items.add(new SimpleDropDownAdapter.DropDownItem(3, c.getString(R.string.folder_menu_color)));
        mActionMenu.setAdapter(new SimpleDropDownAdapter(c, items));
    }

    void startEditingFolderName() {
        mIsEditingName = true;
        mFolderName.showSoftInputFromWindow(mLauncher);
        mFolderName.selectAll();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mFolderName, 0);
    }

    /** Saves the typed name (an empty one keeps the old name) and ends editing. */
    void doneEditingFolderName() {
        // Trims the typed name; an empty one falls back to the old title, or to the default folder
        // name when there is none.
        String title = mFolderName.getText().toString().trim();
        if (title.isEmpty()) {
            title = mInfo.title != null ? mInfo.title.toString() : getContext().getString(R.string.folder_name);
            mFolderName.setText(title);
        }
        // Saves only a real change, writing the folder row back at its current container, screen
        // and cell.
        if (!title.equals(String.valueOf(mInfo.title))) {
            mInfo.setTitle(title);
            LauncherModel.moveItemInDatabase(mLauncher, mInfo, mInfo.container, mInfo.screenId, mInfo.cellX, mInfo.cellY);
        }
        mIsEditingName = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mFolderName.getWindowToken(), 0);
        mFolderName.clearFocus();
        // The name field stops taking focus until it is tapped again.
        mFolderName.setFocusableInTouchMode(false);
        mFolderName.setFocusable(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled; others return false so the field's default handling
        // applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneEditingFolderName();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tapping the name starts editing; tapping the background ends editing first and closes
        // only when not editing; tapping an icon launches its intent.
        if (v == mFolderName) {
            if (!mIsEditingName) {
                startEditingFolderName();
            }
        } else if (v == this) {
            if (mIsEditingName) {
                doneEditingFolderName();
            } else {
                mLauncher.closeFolder();
            }
        } else if (v.getTag() instanceof ShortcutInfo) {
            Utilities.startActivitySafely(mLauncher, ((ShortcutInfo) v.getTag()).intent);
        }
    }

    // ---- dragging icons ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records every touch before the children see it, so a later long press knows where the
        // finger is.
        mLastRawX = ev.getRawX();
        mLastRawY = ev.getRawY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch so it does not pass through to views behind the folder.
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are ignored unless the folder is fully open, its name is not being edited
        // and the view is an app icon; true is returned anyway so nothing else handles them.
        if (mState != STATE_OPEN || mIsEditingName || !(v.getTag() instanceof ShortcutInfo)) {
            return true;
        }
        int[] loc = new int[2];
        // The drag layer's screen position turns the raw finger position into drag-layer
        // coordinates.
        mLauncher.getDragLayer().getLocationOnScreen(loc);
        ArrayList<View> views = new ArrayList<View>(getItemsInReadingOrder());
        // The pressed icon's rank starts as both the gap and the target; an icon not found clamps
        // to rank 0.
        mEmptyCellRank = mTargetRank = Math.max(0, views.indexOf(v));
        mEmptyCell[0] = mTargetCell[0] = mEmptyCellRank % COUNT_X;
        mEmptyCell[1] = mTargetCell[1] = mEmptyCellRank / COUNT_X;
        mCurrentDragInfo = (ShortcutInfo) v.getTag();
        mCurrentDragView = v;
        mLauncher.getDragController().startDrag(v, mCurrentDragInfo, this, (int) mLastRawX - loc[0], (int) mLastRawY - loc[1]);
        // The icon leaves the layout and its rank stays empty: dragging rank 4 of 6 keeps cell (1,
        // 1) open and shifts the next icon to rank 5.
        views.remove(v);
        arrange(views, mEmptyCellRank);
        return true;
    }

    @Override
    public boolean isDropEnabled() {
        return mState == STATE_OPEN;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof ShortcutInfo;
    }

    @Override
    public void onDragOver(DragObject d) {
        int[] loc = new int[2];
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.getLocationInDragLayer(mFolderView, loc);
        // Compares the drag point with the panel's bounds, both in drag-layer coordinates.
        if (d.x < loc[0] || d.y < loc[1] || d.x >= loc[0] + mFolderView.getWidth() || d.y >= loc[1] + mFolderView.getHeight()) {
            // Outside the panel: leave the folder unless the finger comes back in time.
            if (!mOnExitAlarm.alarmPending()) {
                mOnExitAlarm.setOnAlarmListener(new FolderExitAlarmListener(this));
                mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
            }
            return;
        }
        mOnExitAlarm.cancelAlarm();
        int count = getItemsInReadingOrder().size();
        int rank;
        if (mFolderPagedView != null) {
            dragLayer.getLocationInDragLayer(mFolderPagedView, loc);
            rank = mFolderPagedView.findNearestRank(d.x - loc[0], d.y - loc[1], count);
        } else {
            dragLayer.getLocationInDragLayer(mContent, loc);
            mContent.pointToCellExact(d.x - loc[0], d.y - loc[1], mTargetCell);
            // The target rank is clamped to the icon count, so the gap can sit at most just after
            // the last icon: with 5 icons, cell (2, 3) is rank 11 and becomes 5.
            rank = Math.min(mTargetCell[1] * COUNT_X + mTargetCell[0], count);
            // A synthetic move event, with y relative to the visible part of the scroll view, lets
            // the auto-scroll helper scroll when the drag nears its edges.
            MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, d.x - loc[0], d.y - loc[1] - mScrollView.getScrollY(), 0);
            mAutoScrollHelper.setEnabled(true);
            mAutoScrollHelper.onTouch(mScrollView, ev);
            ev.recycle();
        }
        // Only a new rank restarts the alarm, so the gap moves after REORDER_DELAY on one rank
        // rather than at every cell the finger crosses.
        if (rank != mTargetRank) {
            mTargetRank = rank;
            mTargetCell = new int[]{rank % COUNT_X, rank / COUNT_X};
            mReorderAlarm.setOnAlarmListener(new FolderReorderAlarmListener(this));
            mReorderAlarm.setAlarm(REORDER_DELAY);
        }
    }

    static void reorderToCell(Folder folder, int[] emptyCell, int[] targetCell) {
        // Moves the gap to the target rank among the remaining icons, clamped to their count, and
        // records it as the new empty rank for onDrop.
        int target = targetCell[1] * COUNT_X + targetCell[0];
        ArrayList<View> views = new ArrayList<View>(folder.getItemsInReadingOrder());
        folder.arrange(views, Math.min(target, views.size()));
        folder.mEmptyCellRank = target;
        emptyCell[0] = targetCell[0];
        emptyCell[1] = targetCell[1];
    }

    @Override
    public void onDragExit(DragObject d) {
        // Stops auto-scroll and any pending reorder; the exit alarm is kept unless the drag is
        // over, so leaving the panel still closes the folder.
        if (mAutoScrollHelper != null) {
            mAutoScrollHelper.setEnabled(false);
        }
        mReorderAlarm.cancelAlarm();
        if (d.dragComplete) {
            mOnExitAlarm.cancelAlarm();
        }
    }

    /** The dragged icon left the panel: close the folder and go on dragging over the desktop. */
    void completeDragExit() {
        mLauncher.getDragLayer().post(new FolderDragExitRunnable(this));
    }

    @Override
    public void onDrop(DragObject d) {
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        mReorderAlarm.cancelAlarm();
        mOnExitAlarm.cancelAlarm();
        // The icon dragged from this folder reuses its view; an item from elsewhere gets a new
        // one.
        View v = item == mCurrentDragInfo ? mCurrentDragView : createItemView(item);
        ArrayList<View> views = new ArrayList<View>(getItemsInReadingOrder());
        views.remove(v);
        // The icon is inserted at the gap's rank, clamped to the list size.
        views.add(Math.min(mEmptyCellRank, views.size()), v);
        if (item.container != mInfo.id) {
            // An item from outside joins mInfo here, with onAdd silenced so it is not laid out
            // twice.
            mSuppressOnAdd = true;
            mInfo.add(item);
            mSuppressOnAdd = false;
        }
        arrange(views, -1);
        v.setVisibility(VISIBLE);
        // Every rank is saved, since the drop can move many icons.
        updateItemLocationsInDatabaseBatch();
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // Stores only the first completion while animating; it is posted by runDeferredAction when
        // the open or close ends.
        if (mState == STATE_ANIMATING && mDeferredAction == null) {
            // Finish once the folder is done opening or closing.
            mDeferredAction = new FolderDeferredDropRunnable(this, target, d, isFlingToDelete, success);
            return;
        }
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        if (target != this && success) {
            // Moved out: the icon now lives on the desktop, with the desktop's look and handlers.
            if (d.dragView instanceof BubbleTextView) {
                BubbleTextView v = (BubbleTextView) d.dragView;
                float density = getResources().getDisplayMetrics().density;
                v.setTextColor(Color.WHITE);
                v.setShadowLayer(2 * density, 0, density, 0x88000000);
                v.setOnClickListener(mLauncher);
                v.setOnLongClickListener(mLauncher);
            }
            if (mInfo.contents.contains(item)) {
                // The item leaves the folder's contents only when it is still listed there.
                mInfo.remove(item, false);
            }
            // Re-lays the remaining icons without a gap and saves their new ranks.
            arrange(new ArrayList<View>(getItemsInReadingOrder()), -1);
            updateItemLocationsInDatabaseBatch();
            // A folder left with one item or none is closed and converted by the workspace.
            if (mInfo.contents.size() <= 1) {
                // A folder left with one item or none turns back into that item.
                mLauncher.closeFolder();
                mLauncher.getWorkspace().convertFinishedPopupFolders();
            }
        } else if (target != this && mCurrentDragView != null && mCurrentDragView.getParent() == null) {
            // Nowhere to go: the icon returns to its cell.
            ArrayList<View> views = new ArrayList<View>(getItemsInReadingOrder());
            // The detached icon goes back at the gap's rank, clamped to the list size.
            views.add(Math.min(mEmptyCellRank, views.size()), mCurrentDragView);
            arrange(views, -1);
            mCurrentDragView.setVisibility(VISIBLE);
        }
        resetDragState(this);
    }

    /**
     * Clears the drag fields and stops both alarms and auto-scroll, so no late reorder or exit
     * fires after a drag.
     */
    static void resetDragState(Folder folder) {
        folder.mCurrentDragInfo = null;
        folder.mCurrentDragView = null;
        folder.mReorderAlarm.cancelAlarm();
        folder.mOnExitAlarm.cancelAlarm();
        if (folder.mAutoScrollHelper != null) {
            folder.mAutoScrollHelper.setEnabled(false);
        }
    }

    // ---- the folder info changed ----

    @Override
    public void onAdd(ShortcutInfo item) {
        // The drop that set this flag lays the item out itself.
        if (mSuppressOnAdd) {
            return;
        }
        ArrayList<View> views = new ArrayList<View>(getItemsInReadingOrder());
        views.add(createItemView(item));
        arrange(views, -1);
        // Sorted folders are re-sorted by name so the new item takes its alphabetical place.
        if (SettingData.getFolderSortSet(getContext()).contains("" + mInfo.id)) {
            placeInReadingOrder(mInfo.contents);
        }
        updateItemLocationsInDatabaseBatch();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        // A removed item with no view on screen changes nothing.
        View v = getViewForInfo(item);
        if (v != null) {
            ArrayList<View> views = new ArrayList<View>(getItemsInReadingOrder());
            views.remove(v);
            arrange(views, -1);
        }
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // The text is not replaced while the user is typing a name.
        if (!mIsEditingName) {
            mFolderName.setText(title);
        }
    }

    @Override
    public void onItemsChanged() {
    }
}
