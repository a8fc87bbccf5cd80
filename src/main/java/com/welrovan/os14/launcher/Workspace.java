/*
 * Keeps the home screen: a row of CellLayout pages plus the dock, with item views placed by
 * addInScreen and their positions written back through LauncherModel. Drags start in startDrag;
 * acceptDrop, onDrop and onDropCompleted then move the view, grow or compact the dock, and save
 * positions. The shared mTargetCell passes the chosen cell between these steps. animateToState
 * switches between normal and overview. While a switch runs, mIsSwitchingState holds back a drop
 * completion, and onTransitionEnd runs it later. Item walks go through mapOverItems, which
 * removal, badges and folder lookup use.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;
import com.welrovan.os14.widget.clock.ClockWidgetView;
import com.welrovan.os14.widget.freestyle.FreeStyleSettingActivity;
import com.welrovan.os14.widget.freestyle.FreeStyleWidgetView;
import com.welrovan.os14.widget.rahmen.PhotoWidgetView;
import com.welrovan.os14.widget.search.SearchWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home screen: pages of CellLayouts holding icons, folders and widgets, plus the dock
 * (the Hotseat's HotseatCellLayout). It places bound items, runs drag and drop of its icons,
 * switches between normal and overview (edit) mode, and keeps positions in the LauncherProvider.
 * Its listeners and runnables are top-level classes beside it.
 */
public class Workspace extends SmoothPagedView implements DropTarget, DropTarget.DragSource,
        View.OnClickListener, View.OnLongClickListener {

    /**
     * NORMAL shows full-size pages. OVERVIEW shrinks the workspace to OVERVIEW_SCALE, adds the "+"
     * page and shows the edit panel.
     */
    enum State {NORMAL, OVERVIEW}

    /** Visits (item, view) pairs; returning true stops the walk. */
    interface ItemOperator extends com.welrovan.os14.launcher.ItemOperator {
    }

    /** Translation properties used to slide icons into their new cells. */
    enum Direction {
        /**
         * Both wrap view translation properties. tidyByShakeLeftUp animates them from an old
         * offset back to 0.
         */
        X(new TranslationXProperty()), Y(new TranslationYProperty());
        final Property<View, Float> viewProperty;

        Direction(Property<View, Float> property) {
            viewProperty = property;
        }
    }

    /**
     * Milliseconds. It is used for the state animation and also as the delay before spring-loaded
     * mode or long-click editing ends.
     */
    static final int TRANSITION_DURATION = 300;
    /**
     * A full dock accepts a drop only while it has fewer cells than this; onDrop then adds one
     * cell.
     */
    static final int MAX_DOCK_ICONS = 5;
    /**
     * Used for the workspace scale in overview and for item sizes in spring-loaded mode.
     */
    static final float OVERVIEW_SCALE = 0.8f;

    /**
     * Refreshed from the settings on every ACTION_DOWN.
     */
    static boolean mDoubleTapGestureOn;
    /**
     * Set to true when a switch to overview starts and to false when a switch back starts.
     */
    static boolean isStartAnimationTOEditMode;

    final Launcher mLauncher;
    DragController mDragController;
    State mState = State.NORMAL;
    /**
     * True from startDrag until onDropCompleted; stripEmptyScreens does nothing while it is set.
     */
    boolean mIsDragOccuring;
    /**
     * Whether the last ACTION_DOWN fell on an unoccupied cell of the current page.
     */
    boolean mTabEmptySpace;
    boolean mAnimatingViewIntoPlace;
    boolean mIsSwitchingState;
    /**
     * False only while closeDockGap runs.
     */
    boolean mReduceInfo = true;
    boolean mIsLandscape;
    /**
     * Per-page start and end background alphas, reallocated to the child count on each
     * animateToState.
     */
    float[] mOldBackgroundAlphas = new float[0];
    float[] mNewBackgroundAlphas = new float[0];
    /**
     * Shared target cell. onDrop and spanAvailbleCheck write it, and WidgetSetupResultReceiver
     * passes it to createKKWidget when the widget was dropped.
     */
    int[] mTargetCell = new int[2];
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    HotseatCellLayout mHotseatCellLayout;
    QuickAction mQuickAction;
    /**
     * Holds at most one onDropCompleted call made during a state switch; onTransitionEnd runs it
     * and then clears it.
     */
    Runnable mDeferredAction;
    /**
     * The overview "+" page. It is built on the first entry to overview, attached as the last
     * child while in overview and removed on return to normal.
     */
    CellLayout mSpecialScreen;
    /**
     * Dim level between 0 and 0.3, painted behind the pages in dispatchDraw.
     */
    float mBackgroundAlpha;
    final android.view.GestureDetector mGestureDetector;
    final WidgetSetupResultReceiver mWidgetReceiver = new WidgetSetupResultReceiver(this);
    /** Where the dragged view came from, to put it back when the drop fails. */
    CellLayout mDragSourceLayout;
    int mDragStartX, mDragStartY;
    /**
     * Time of the last page scroll at a screen edge, so at most one scroll happens per 800 ms.
     */
    long mLastEdgeScroll;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be the Launcher; any other context makes this cast throw.
        mLauncher = (Launcher) context;
        mGestureDetector = new android.view.GestureDetector(context, new WorkspaceDoubleTapListener(this));
        mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setClipChildren(false);
        setWillNotDraw(false);
        // One empty page exists from the start, so getCurrentCellLayout has a page before any
        // binding.
        addView(createPage());
    }

    // ---- pages and dock ----

    /** A new empty page with the desktop grid of the settings. */
    CellLayout createPage() {
        CellLayout page = new CellLayout(getContext());
        // Grid sizes are clamped to at least 1, so a zero or negative setting still gives a usable
        // grid.
        page.setGridSize(Math.max(1, SettingData.getDesktopGridColumn(getContext())), Math.max(1, SettingData.getDesktopGridRow(getContext())));
        page.setOnClickListener(this);
        page.setOnLongClickListener(this);
        return page;
    }

    /** The page at index, adding empty pages up to it. */
    public CellLayout getOrCreatePage(int index) {
        while (getRealPageCount() <= index) addView(createPage(), getRealPageCount());
        return (CellLayout) getChildAt(index);
    }

    /** Pages without the overview "+" page. */
    int getRealPageCount() {
        // The "+" page is subtracted only while it is attached to this workspace.
        return getChildCount() - (mSpecialScreen != null && mSpecialScreen.getParent() == this ? 1 : 0);
    }

    public HotseatCellLayout getHotseatLayout() {
        // The hotseat's current layout is cached on the first call that finds a hotseat, and later
        // calls reuse it.
        if (mHotseatCellLayout == null && mLauncher.getHotseat() != null) {
            mHotseatCellLayout = mLauncher.getHotseat().getCurLayout();
        }
        return mHotseatCellLayout;
    }

    public CellLayout getCurrentCellLayout() {
        return (CellLayout) getChildAt(getCurrentPage());
    }

    public CellLayout getParentCellLayoutForView(View v) {
        // Item views sit in a ShortcutAndWidgetContainer inside a CellLayout, so the grandparent
        // is the layout.
        if (v != null && v.getParent() instanceof ShortcutAndWidgetContainer && v.getParent().getParent() instanceof CellLayout) {
            return (CellLayout) v.getParent().getParent();
        }
        return null;
    }

    /** Adds a bound item's view on a page (container DESKTOP) or in the dock (container HOTSEAT). */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = getHotseatLayout();
            if (layout == null) return;
            // The dock is one row in portrait and one column in landscape. A position past its end
            // grows it to fit, so a 4-wide dock given x=5 becomes 6 wide.
            if (mIsLandscape ? y >= layout.getCountY() : x >= layout.getCountX()) {
                if (mIsLandscape) layout.setGridSize(1, y + 1); else layout.setGridSize(x + 1, 1);
            }
        } else {
            // Negative screen ids map to page 0.
            layout = getOrCreatePage((int) Math.max(0, screenId));
        }
        boolean moved = false;
        // A negative coordinate means the item has no stored position.
        if (x < 0 || y < 0 || !layout.isAreaFree(x, y, spanX, spanY)) {
            // Taken or unset: the first free place on this page or a later one.
            int[] cell = new int[2];
            while (!layout.findCellForSpan(cell, spanX, spanY)) {
                // The dock never spills onto pages. An item larger than the grid is not placed at
                // all. Otherwise the search moves on to later pages, creating them as needed.
                if (container == ItemInfo.CONTAINER_HOTSEAT || spanX > layout.getCountX() || spanY > layout.getCountY()) return;
                screenId++;
                layout = getOrCreatePage((int) screenId);
            }
            x = cell[0];
            y = cell[1];
            moved = true;
        }
        CellLayout old = getParentCellLayoutForView(child);
        // The view leaves its old layout first, because Android's addView throws for a child that
        // still has a parent.
        if (old != null) old.removeView(child);
        if (child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            // Only a shortcut whose container changes is re-applied to its BubbleTextView, after
            // the new container is set.
            boolean resize = info.container != container && info instanceof ShortcutInfo && child instanceof BubbleTextView;
            info.container = container;
            if (resize) ((BubbleTextView) child).applyFromShortcutInfo((ShortcutInfo) info);
            // Dock items take the dock's screen id; page items take the page index.
            info.screenId = container == ItemInfo.CONTAINER_HOTSEAT ? layout instanceof HotseatCellLayout ? ((HotseatCellLayout) layout).mHotseatScreenId : 0 : screenId;
            info.cellX = x;
            info.cellY = y;
            // Only relocated items that already have a database id are written here.
            if (moved && info.id != ItemInfo.NO_ID) saveItem(info);
        }
        if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
        // Index -1 appends. The item id, when there is one, becomes the view id.
        layout.addViewToCellLayout(child, -1, (int) (child.getTag() instanceof ItemInfo ? ((ItemInfo) child.getTag()).id : View.NO_ID), new CellLayout.LayoutParams(x, y, spanX, spanY), true);
        // Views that accept drops themselves, such as folders, are registered with the drag
        // controller.
        if (child instanceof DropTarget && mDragController != null) mDragController.addDropTarget((DropTarget) child);
    }

    /** The view of one of the launcher's own widgets; its id keys the widget's stored settings. */
    public View createKKWidgetView(LauncherAppWidgetInfo info) {
        View v;
        Context c = getContext();
        // The widget id selects the built-in view. Any other id gets a plain host showing the
        // title. The photo and free-style views also get the item id.
        switch (info.appWidgetId) {
            case 8081: v = new SearchWidget(c); break;
            case 8087: v = new PhotoWidgetView(c, (int) info.id); break;
            case 8089: v = new SwitchWidgetView(c); break;
            case 8090: v = new ClockWidgetView(c); break;
            case 8091: v = new FreeStyleWidgetView(c, (int) info.id); break;
            case 8092: v = new BoostWidgetView(c); break;
            default:
                LauncherKKWidgetHostView host = new LauncherKKWidgetHostView(c);
                TextView label = new TextView(c);
                label.setText(info.title);
                label.setGravity(Gravity.CENTER);
                host.addView(label);
                v = host;
        }
        // The tag lets mapOverItems and drags find the item. Long presses go to the launcher.
        v.setTag(info);
        v.setOnLongClickListener(mLauncher);
        return v;
    }

    /** The model bound this page first: show it; the model binds the rest afterwards. */
    public void onPageBoundSynchronously(int page) {
        // A page index at or beyond the current child count does not change the current page.
        if (page < getChildCount()) setCurrentPage(page);
        // Posted, so the rest is bound only after the current message finishes.
        post(new BindRemainingPagesRunnable(this));
    }

    /** Page index and screen id are the same. */
    public int getPageIndexForScreenId(long screenId) {
        // This holds because updateScreenIdsInDatabase rewrites every stored screen id to the page
        // index.
        return (int) screenId;
    }

    /** Leaves one empty page. */
    public void removeAllWorkspaceScreens() {
        removeAllViews();
        mSpecialScreen = null;
        // Keeping one page leaves getCurrentCellLayout non-null. The "+" page is rebuilt on the
        // next entry to overview.
        addView(createPage());
        setCurrentPage(0);
    }

    /** Walks every (item, view) on the pages and in the dock until the operator returns true. */
    public void mapOverItems(com.welrovan.os14.launcher.ItemOperator op) {
        mapOverItems(op, false);
    }

    /** With recurse, the icons inside each folder are walked too (after the folder). */
    void mapOverItems(com.welrovan.os14.launcher.ItemOperator op, boolean recurse) {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        // Pages go in index order, the "+" page included while attached, and the dock comes last.
        // The "+" label has no ItemInfo tag, so it is skipped.
        for (int i = 0; i < getChildCount(); i++) layouts.add((CellLayout) getChildAt(i));
        if (getHotseatLayout() != null) layouts.add(getHotseatLayout());
        for (CellLayout layout : layouts) {
            ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
            for (int j = 0; j < c.getChildCount(); j++) {
                View v = c.getChildAt(j);
                if (v.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) v.getTag(), v)) return;
                // A non-null result from the folder's walk means the operator stopped inside that
                // folder, which ends this walk too.
                if (recurse && v instanceof FolderIcon && ((FolderIcon) v).getFolder().mapOverItems(op) != null) return;
            }
        }
    }

    public FolderIcon getFolderIconForId(int id) {
        ItemCollector c = new ItemCollector((long) id);
        mapOverItems(c);
        // Returns null when no item has the id or when the match is not a folder.
        return !c.views.isEmpty() && c.views.get(0) instanceof FolderIcon ? (FolderIcon) c.views.get(0) : null;
    }

    /** Collects every (item, view), or stops at the one whose id matches. */
    static final class ItemCollector implements ItemOperator {
        final Long match;
        final ArrayList<View> views = new ArrayList<>();
        final ArrayList<ItemInfo> infos = new ArrayList<>();

        ItemCollector(Long match) {
            this.match = match;
        }

        @Override
        public boolean evaluate(ItemInfo info, View v) {
            // With a null match, every item is collected and the walk never stops. With an id, the
            // first equal item is collected and stops the walk, so views holds at most one.
            if (match != null && match != info.id) return false;
            views.add(v);
            infos.add(info);
            return match != null;
        }
    }

    void saveItem(ItemInfo info) {
        // Writes the info's current container, screen and cell.
        LauncherModel.moveItemInDatabase(getContext(), info, info.container, info.screenId, info.cellX, info.cellY);
    }

    // ---- taps, long presses, double tap ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDoubleTapGestureOn = SettingData.getGestureDoubleTap(getContext());
            CellLayout page = getCurrentCellLayout();
            mTabEmptySpace = false;
            if (page != null) {
                int[] cell = new int[2];
                // The workspace's touch coordinates are used directly as page coordinates.
                page.pointToCellExact((int) ev.getX(), (int) ev.getY(), cell);
                mTabEmptySpace = !page.isOccupied(cell[0], cell[1]);
            }
        }
        // Double taps are detected only in normal mode. The event still goes to the children
        // below.
        if (mState == State.NORMAL) mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CellLayout) {
            // Not the lift of the double tap that opened overview.
            if (mState == State.OVERVIEW && !mIsSwitchingState) exitOverviewMode();
            return;
        }
    }

    /** A long press on empty space of a page opens overview. */
    @Override
    public boolean onLongClick(View v) {
        enterOverviewMode();
        return true;
    }

    // ---- drag and drop ----

    /** After a long press on an item: shows its quick actions and starts dragging it. */
    public void startDrag(View v) {
        if (mDragController == null) mDragController = mLauncher.getDragController();
        mDragSourceLayout = getParentCellLayoutForView(v);
        // Only views held by a CellLayout can be dragged.
        if (mDragSourceLayout == null) return;
        // Freeing the cells lets the item drop back onto its own place.
        mDragSourceLayout.markCellsAsUnoccupiedForView(v);
        mIsDragOccuring = true;
        postDelayed(new AddDragEmptyScreenRunnable(this), 500);
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(v, loc);
        // The drag starts at the view's center in drag-layer coordinates; onDragOver measures
        // movement from this point.
        mDragStartX = loc[0] + v.getWidth() / 2;
        mDragStartY = loc[1] + v.getHeight() / 2;
        mDragController.startDrag(v, v.getTag(), this, mDragStartX, mDragStartY);
        if (mQuickAction != null) mQuickAction.dismiss();
        mQuickAction = new QuickAction(v);
        mQuickAction.addAction(getContext().getString(R.string.edit_home_screen), new EnterOverviewClickListener(this));
        mQuickAction.addAction(getContext().getString(R.string.remove_icon), new RemoveIconClickListener(this, v, (ItemInfo) v.getTag(), mDragController.mDragObject));
        if (v instanceof FreeStyleWidgetView) {
            mQuickAction.addAction(getContext().getString(R.string.edit_widget),
                    x -> FreeStyleSettingActivity.startSetting(getContext(), (int) ((ItemInfo) v.getTag()).id));
        }
        // Posted, so the popup opens after the drag has started.
        post(new ShowQuickActionRunnable(this));
    }

    /** The layout under the drag point: the dock when over it, else the current page. */
    CellLayout getDropLayout(DragObject d, int[] cellOut) {
        int[] loc = new int[2];
        CellLayout dock = getHotseatLayout();
        CellLayout layout = getCurrentCellLayout();
        if (dock != null && dock.isShown()) {
            mLauncher.getDragLayer().getLocationInDragLayer(dock, loc);
            // The drag point must fall inside the dock's rectangle in drag-layer coordinates.
            if (d.x >= loc[0] && d.x < loc[0] + dock.getWidth() && d.y >= loc[1] && d.y < loc[1] + dock.getHeight()) layout = dock;
        }
        if (layout == null) return null;
        mLauncher.getDragLayer().getLocationInDragLayer(layout, loc);
        // Pages are inside the scaled workspace, so drag-layer offsets are divided by the scale.
        // At 0.8, an offset of 160 px becomes cell coordinate 200.
        float scale = layout == dock ? 1f : getScaleX(); // pages shrink in edit mode
        layout.pointToCellExact((int) ((d.x - loc[0]) / scale), (int) ((d.y - loc[1]) / scale), cellOut);
        return layout;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        int[] cell = new int[2];
        CellLayout layout = getDropLayout(d, cell);
        if (layout == null || layout == mSpecialScreen) return false;
        ItemInfo info = d.dragInfo instanceof ItemInfo ? (ItemInfo) d.dragInfo : null;
        int spanX = info == null ? 1 : info.spanX, spanY = info == null ? 1 : info.spanY;
        // A full dock accepts the drop only while it has fewer than MAX_DOCK_ICONS cells and the
        // dragged view is not a KK widget host. A full 4-cell dock accepts; a full 5-cell dock
        // refuses.
        if (layout == getHotseatLayout() && !layout.findCellForSpan(new int[2], 1, 1)) {
            return layout.getCountX() * layout.getCountY() < MAX_DOCK_ICONS && !(d.dragView instanceof LauncherKKWidgetHostView);
        }
        // Otherwise the cell under the finger must be free, or some free place of that size must
        // exist on that layout.
        return layout.isAreaFree(cell[0], cell[1], spanX, spanY) || layout.findCellForSpan(new int[2], spanX, spanY);
    }

    @Override
    public void onDragOver(DragObject d) {
        // Moving more than 40 px, counted as x plus y distance, dismisses the quick actions; a
        // small wobble keeps them.
        if (mQuickAction != null && Math.abs(d.x - mDragStartX) + Math.abs(d.y - mDragStartY) > 40) {
            mQuickAction.dismiss();
            mQuickAction = null;
        }
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
        int edge = getWidth() / 10;
        long now = System.currentTimeMillis();
        // Each edge zone is a tenth of the width, so 108 px at 1080 px. A scroll happens only
        // while the finger is above the workspace's bottom and 800 ms have passed since the last
        // one.
        if (now - mLastEdgeScroll > 800 && d.y < loc[1] + getHeight()) {
            if (d.x < loc[0] + edge && getCurrentPage() > 0) {
                mLastEdgeScroll = now;
                scrollLeft();
            } else if (d.x > loc[0] + getWidth() - edge && getCurrentPage() < getChildCount() - 1) {
                mLastEdgeScroll = now;
                scrollRight();
            }
        }
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout layout = getDropLayout(d, mTargetCell);
        if (layout == null) return;
        boolean toDock = layout == getHotseatLayout();
        long container = toDock ? ItemInfo.CONTAINER_HOTSEAT : ItemInfo.CONTAINER_DESKTOP;
        // A page's screen id is its child index.
        long screenId = toDock ? ((HotseatCellLayout) layout).mHotseatScreenId : indexOfChild(layout);
        ItemInfo item = (ItemInfo) d.dragInfo;
        // A full dock gets one more cell before the free-cell check below.
        if (toDock && !layout.findCellForSpan(new int[2], 1, 1)) addCellToHotseat();
        if (!layout.isAreaFree(mTargetCell[0], mTargetCell[1], item.spanX, item.spanY)) {
            // An occupied target is replaced by the first free place of the item's span.
            layout.findCellForSpan(mTargetCell, item.spanX, item.spanY);
        }
        // New items from the panel are not existing views. Their creation is posted, and
        // spring-loaded mode ends after the transition.
        if (item instanceof PendingAddKKWidgetInfo) {
            post(new AddKKWidgetDropRunnable(this, (PendingAddKKWidgetInfo) item, item, container, screenId));
            postDelayed(new ExitSpringLoadedRunnable(this), TRANSITION_DURATION);
            return;
        }
        if (item instanceof PendingAddItemInfo) {
            post(new AddPendingItemDropRunnable(this, (PendingAddItemInfo) item, item, container, screenId));
            postDelayed(new ExitSpringLoadedRunnable(this), TRANSITION_DURATION);
            return;
        }
        View v = d.dragView;
        CellLayout from = getParentCellLayoutForView(v);
        if (from != null) from.removeView(v);
        addInScreen(v, container, screenId, mTargetCell[0], mTargetCell[1], item.spanX, item.spanY);
        saveItem(item);
        // Leaving the dock for a page closes the dock's gap.
        if (from != layout && from == getHotseatLayout()) closeDockGap();
        // Dock cells can shift when it grows, so every dock position is rewritten.
        if (toDock) updateDockLocationsInDatabase((HotseatCellLayout) layout);
        animateViewIntoPosition(v, null);
    }

    /** Fades the dropped view in at its new cell, then ends the drop. */
    void animateViewIntoPosition(View v, Runnable onComplete) {
        mAnimatingViewIntoPlace = true;
        updateChildrenLayersEnabled(true);
        // The view stays hidden for 150 ms at its new cell; the drop is finished after 200 ms.
        v.setVisibility(View.INVISIBLE);
        postDelayed(new ShowDroppedViewRunnable(this, v, onComplete), 150);
        postDelayed(new FinishDropAnimationRunnable(this), 200);
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // Only the first completion during a switch is deferred. A second one, or the deferred one
        // when it later runs with mDeferredAction still set, goes through at once.
        if (mIsSwitchingState && mDeferredAction == null) {
            mDeferredAction = new DeferredDropCompletedRunnable(this, target, d, isFlingToDelete, success);
            return;
        }
        mIsDragOccuring = false;
        View v = d.dragView;
        // The drop succeeded on another target while the view is still in its source layout, so
        // the item has left this page or the dock.
        if (success && target != this && target != getHotseatLayout() && v != null && getParentCellLayoutForView(v) == mDragSourceLayout) {
            // Dropped elsewhere (into a folder): the item left this page or the dock.
            mDragSourceLayout.removeView(v);
            if (mDragSourceLayout == getHotseatLayout()) closeDockGap();
        }
        if (!success && v != null && mDragSourceLayout != null) {
            // Cells are marked again only when the view is still in its source layout.
            if (v.getParent() != null && getParentCellLayoutForView(v) == mDragSourceLayout) {
                mDragSourceLayout.markCellsAsOccupiedForView(v);
            }
            v.setVisibility(View.VISIBLE);
            if (mState != State.OVERVIEW) postDelayed(new FinishDropAnimationRunnable(this), 100);
        }
        mDragSourceLayout = null;
        post(new ConvertPopupFoldersRunnable(this));
        postDelayed(new EndLongClickEditRunnable(this), 300);
    }

    void updateChildrenLayersEnabled(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
        }
    }

    void addExtraEmptyScreenOnDrag() {
        // getChildAt returns null for index -1, so with no real pages one is added. Otherwise a
        // page is added only when the last real page holds items.
        CellLayout last = (CellLayout) getChildAt(getRealPageCount() - 1);
        if (last == null || last.getShortcutsAndWidgets().getChildCount() > 0) addView(createPage(), getRealPageCount());
    }

    /** Removes empty pages (keeping one), then stores every item's new page index. */
    void stripEmptyScreens() {
        // Nothing is stripped during a drag or in overview, where the empty pages are still drop
        // targets.
        if (mIsDragOccuring || mState == State.OVERVIEW) return;
        // Walks backwards so each removal leaves the unvisited indexes intact, and stops once one
        // real page remains.
        for (int i = getRealPageCount() - 1; i >= 0 && getRealPageCount() > 1; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.getShortcutsAndWidgets().getChildCount() == 0 && page != mSpecialScreen) removeViewAt(i);
        }
        if (getCurrentPage() >= getChildCount()) setCurrentPage(getChildCount() - 1);
        // Removal shifts indexes: when empty page 1 goes, items on page 2 are rewritten to screen
        // id 1.
        updateScreenIdsInDatabase();
    }

    void updateScreenIdsInDatabase() {
        for (int i = 0; i < getRealPageCount(); i++) {
            ShortcutAndWidgetContainer c = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < c.getChildCount(); j++) {
                Object tag = c.getChildAt(j).getTag();
                // Only items whose stored id differs from the index are written.
                if (tag instanceof ItemInfo && ((ItemInfo) tag).screenId != i) {
                    ((ItemInfo) tag).screenId = i;
                    saveItem((ItemInfo) tag);
                }
            }
        }
    }

    void addEmptyScreenBeforeSpecialScreen() {
        int index = getRealPageCount();
        addView(createPage(), index);
        // The new page goes just before the "+" page and is scrolled to.
        snapToPage(index);
    }

    /** Folders left with one item or none become that item again (or go away). */
    void convertFinishedPopupFolders() {
        // All items are collected first, because removing views during the walk would change the
        // containers being walked.
        ItemCollector all = new ItemCollector(null);
        mapOverItems(all);
        for (View v : all.views) {
            if (!(v instanceof FolderIcon)) continue;
            FolderIcon icon = (FolderIcon) v;
            FolderInfo folder = icon.getFolderInfo();
            CellLayout layout = getParentCellLayoutForView(icon);
            // Folders with two or more items, and folders not held by a layout, are left alone.
            if (folder == null || layout == null || folder.contents.size() > 1) continue;
            layout.removeView(icon);
            mLauncher.mItemViews.remove(folder);
            LauncherModel.deleteItemFromDatabase(getContext(), folder);
            // A single remaining item is stored as 1x1 at the folder's container, screen and cell,
            // then bound. An empty folder is only deleted.
            if (folder.contents.size() == 1) {
                ShortcutInfo item = folder.contents.get(0);
                item.spanX = item.spanY = 1;
                LauncherModel.addItemToDatabase(getContext(), item, folder.container, folder.screenId, folder.cellX, folder.cellY);
                mLauncher.bindItems(new ArrayList<ItemInfo>(java.util.Collections.singletonList(item)));
            }
        }
    }

    // ---- the dock ----

    /** Shrinks the dock by one cell, moving its icons together first. */
    void removeCellToHotseat() {
        HotseatCellLayout dock = getHotseatLayout();
        if (dock == null) return;
        int count = mIsLandscape ? dock.getCountY() : dock.getCountX();
        // The dock never shrinks below one cell.
        if (count <= 1) return;
        // Icons are packed to the front first, because shrinking drops the last cell. Icons at
        // cells 0 and 2 of 3 move to 0 and 1, then the dock becomes 2 cells.
        compactDock(dock);
        if (mIsLandscape) dock.setGridSize(1, count - 1); else dock.setGridSize(count - 1, 1);
    }

    void addCellToHotseat() {
        HotseatCellLayout dock = getHotseatLayout();
        if (dock == null) return;
        if (mIsLandscape) dock.setGridSize(1, dock.getCountY() + 1); else dock.setGridSize(dock.getCountX() + 1, 1);
        SettingData.setDockIconNum(getContext(), dock.mHotseatScreenId, mIsLandscape ? dock.getCountY() : dock.getCountX());
    }

    void compactDock(HotseatCellLayout dock) {
        ArrayList<View> views = new ArrayList<>();
        int n = mIsLandscape ? dock.getCountY() : dock.getCountX();
        for (int i = 0; i < n; i++) {
            View v = mIsLandscape ? dock.getChildAt(0, i) : dock.getChildAt(i, 0);
            if (v != null) views.add(v);
        }
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // The cells are unmarked before the params change and marked after, so occupancy
            // follows the new cell.
            dock.markCellsAsUnoccupiedForView(v);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            lp.cellX = mIsLandscape ? 0 : i;
            lp.cellY = mIsLandscape ? i : 0;
            dock.markCellsAsOccupiedForView(v);
        }
        dock.requestLayout();
    }

    /** After an icon left the dock: close the gap and store the smaller dock. */
    void closeDockGap() {
        HotseatCellLayout dock = getHotseatLayout();
        mReduceInfo = false;
        removeCellToHotseat();
        // The count is stored after the shrink.
        SettingData.setDockIconNum(getContext(), dock.mHotseatScreenId, mIsLandscape ? dock.getCountY() : dock.getCountX());
        updateDockLocationsInDatabase(dock);
        mReduceInfo = true;
    }

    void updateDockLocationsInDatabase(HotseatCellLayout dock) {
        ShortcutAndWidgetContainer c = dock.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            View v = c.getChildAt(i);
            if (!(v.getTag() instanceof ItemInfo)) continue;
            ItemInfo info = (ItemInfo) v.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // Each tagged dock item is rewritten from its layout params, so the database matches
            // the dock after compaction or growth.
            info.container = ItemInfo.CONTAINER_HOTSEAT;
            info.screenId = dock.mHotseatScreenId;
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            saveItem(info);
        }
        if (mLauncher.dockGesturesInfo != null) post(new ReshowDockGesturesRunnable(this));
    }

    // ---- overview (edit) mode ----

    public void enterOverviewMode() {
        if (mState == State.OVERVIEW) return;
        if (mQuickAction != null) mQuickAction.dismiss();
        // Built once: a 1x1 page holding a "+" label whose click adds a page.
        if (mSpecialScreen == null) {
            mSpecialScreen = new CellLayout(getContext());
            mSpecialScreen.setGridSize(1, 1);
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(48);
            add.setGravity(Gravity.CENTER);
            add.setOnClickListener(new AddScreenClickListener(this));
            mSpecialScreen.addViewToCellLayout(add, -1, View.NO_ID, new CellLayout.LayoutParams(0, 0, 1, 1), true);
        }
        // Appended as the last child, which getRealPageCount and page insertion rely on.
        if (mSpecialScreen.getParent() == null) addView(mSpecialScreen);
        animateToState(State.OVERVIEW);
    }

    public void exitOverviewMode() {
        if (mState != State.OVERVIEW) return;
        animateToState(State.NORMAL);
        postDelayed(new EndLongClickEditRunnable(this), TRANSITION_DURATION);
    }

    void animateToState(State state) {
        boolean overview = state == State.OVERVIEW;
        // The state is set at the start, so checks during the animation see the target state.
        // mIsSwitchingState stays true until onTransitionEnd.
        mState = state;
        mIsSwitchingState = true;
        isStartAnimationTOEditMode = overview;
        mLauncher.mOverviewEditPanel.setVisible(overview);
        if (mLauncher.mEditModePagedView != null) mLauncher.mEditModePagedView.onTransitionStart();
        int n = getChildCount();
        // Sized to the current child count, the "+" page included.
        mOldBackgroundAlphas = new float[n];
        mNewBackgroundAlphas = new float[n];
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> anims = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            mOldBackgroundAlphas[i] = page.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = overview ? 1f : 0f;
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
            if (page == mSpecialScreen) a.addUpdateListener(new SpecialScreenAlphaListener(this, page, mOldBackgroundAlphas[i], mNewBackgroundAlphas[i]));
            else if (overview) a.addUpdateListener(new OverviewPageAlphaListener(this, i, page));
            else a.addUpdateListener(new NormalPageAlphaListener(this, i, page));
            anims.add(a);
        }
        // The background dim goes from its current value to 0.3 in overview, or to 0 in normal
        // mode.
        ValueAnimator bg = ValueAnimator.ofFloat(mBackgroundAlpha, overview ? 0.3f : 0f);
        bg.addUpdateListener(new BackgroundAlphaUpdateListener(this));
        anims.add(bg);
        anims.add(ObjectAnimator.ofFloat(this, "scaleX", overview ? OVERVIEW_SCALE : 1f));
        anims.add(ObjectAnimator.ofFloat(this, "scaleY", overview ? OVERVIEW_SCALE : 1f));
        View hotseat = mLauncher.getHotseat();
        if (hotseat != null) {
            // The hotseat fades out in overview and back in for normal mode.
            ObjectAnimator h = ObjectAnimator.ofFloat(hotseat, "alpha", overview ? 0f : 1f);
            h.addListener(new HotseatFadeAnimatorListener(this, overview, hotseat));
            anims.add(h);
        }
        set.playTogether(anims);
        set.setDuration(TRANSITION_DURATION);
        set.addListener(new StateTransitionEndListener(this));
        set.start();
    }

    void onTransitionEnd() {
        if (mLauncher.mEditModePagedView != null) mLauncher.mEditModePagedView.onTransitionEnd();
        Runnable deferred = mDeferredAction;
        if (deferred != null) {
            // The deferred drop completion runs while mIsSwitchingState is still true. Because
            // mDeferredAction is still set, onDropCompleted does not defer it again.
            deferred.run();
            mDeferredAction = null;
        }
        mIsSwitchingState = false;
        if (mState == State.NORMAL) {
            // The "+" page is detached before stripping, so page counts cover real pages only.
            if (mSpecialScreen != null && mSpecialScreen.getParent() == this) removeView(mSpecialScreen);
            stripEmptyScreens();
            mLauncher.mEditItemInfo.view.setVisibility(GONE);
        }
        if (mLauncher.getEditItemInfo() != null) post(new ReshowEditInfoRunnable(this));
    }

    void setBackgroundAlpha(float alpha) {
        // Only a changed value triggers a redraw.
        if (alpha != mBackgroundAlpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Black at the given opacity, drawn before the children so it sits behind the pages. Alpha
        // 0.3 gives 76 in the top byte.
        if (mBackgroundAlpha > 0) canvas.drawColor(((int) (mBackgroundAlpha * 255) << 24));
        super.dispatchDraw(canvas);
    }

    // ---- tidy ----

    /** Moves every page's items up and to the left, in reading order, sliding them into place. */
    public void tidyByShakeLeftUp() {
        for (int p = 0; p < getRealPageCount(); p++) {
            CellLayout page = (CellLayout) getChildAt(p);
            ArrayList<View> views = new ArrayList<>();
            // Cells are read row by row, left to right. A multi-cell item fills several cells, so
            // the contains check keeps it once.
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    View v = page.getChildAt(x, y);
                    if (v != null && !views.contains(v)) views.add(v);
                }
            }
            // Every cell is freed first, so each search below sees only the items already placed.
            for (View v : views) page.markCellsAsUnoccupiedForView(v);
            int[] cell = new int[2];
            for (View v : views) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                if (page.findCellForSpan(cell, lp.cellHSpan, lp.cellVSpan)) {
                    // The offset is the old cell minus the new one, in pixels. Moving from cell 3
                    // to cell 1 with 100 px cells starts the view 200 px right and slides it to 0.
                    float dx = (lp.cellX - cell[0]) * page.getCellWidth(), dy = (lp.cellY - cell[1]) * page.getCellHeight();
                    lp.cellX = cell[0];
                    lp.cellY = cell[1];
                    if (dx != 0 || dy != 0) {
                        ObjectAnimator.ofFloat(v, Direction.X.viewProperty, dx, 0f).setDuration(TRANSITION_DURATION).start();
                        ObjectAnimator.ofFloat(v, Direction.Y.viewProperty, dy, 0f).setDuration(TRANSITION_DURATION).start();
                    }
                }
                // An item with no free place keeps its old cell and is marked again there.
                page.markCellsAsOccupiedForView(v);
                if (v.getTag() instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) v.getTag();
                    info.cellX = lp.cellX;
                    info.cellY = lp.cellY;
                    // Every item is written, moved or not.
                    saveItem(info);
                }
            }
            page.requestLayout();
        }
    }

    // ---- removal of items ----

    /** Removes the icons of uninstalled packages from pages, dock and folders. */
    public void removeItemsByPackageName(HashSet<String> packageNames) {
        HashSet<ComponentName> componentNames = new HashSet<>();
        ItemCollector all = new ItemCollector(null);
        mapOverItems(all);
        ArrayList<ItemInfo> infos = all.infos;
        HashMap<ItemInfo, View> children = new HashMap<>();
        // Infos and views are paired by index, so the second filter can map an item to its view.
        for (int i = 0; i < infos.size(); i++) children.put(infos.get(i), all.views.get(i));
        LauncherModel.filterItemInfos(infos, new PackageComponentFilter(this, packageNames, componentNames));
        HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove = new HashMap<>();
        ArrayList<View> childrenToRemove = new ArrayList<>();
        LauncherModel.filterItemInfos(infos, new ItemsToRemoveFilter(this, componentNames, folderAppsToRemove, childrenToRemove, children));
        boolean dockChanged = false;
        for (View v : childrenToRemove) {
            if (v == null) continue;
            CellLayout layout = getParentCellLayoutForView(v);
            if (layout == null) continue;
            // Any removal from the dock leads to one closeDockGap after the loop.
            dockChanged |= layout == getHotseatLayout();
            layout.removeView(v);
            if (v instanceof DropTarget && mDragController != null) mDragController.removeDropTarget((DropTarget) v);
            LauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) v.getTag());
        }
        for (FolderInfo folder : folderAppsToRemove.keySet()) {
            // Folder contents are removed through the folder's info rather than as page views.
            for (ShortcutInfo item : folderAppsToRemove.get(folder)) {
                folder.remove(item, false);
                LauncherModel.deleteItemFromDatabase(getContext(), item);
            }
        }
        if (dockChanged) closeDockGap();
        post(new ConvertPopupFoldersRunnable(this));
        stripEmptyScreens();
        if (mLauncher.mAppsCustomizeContent != null) post(new RefreshAllAppsRunnable(this));
    }

    // ---- notification badges ----

    /** Gives every icon of the package the count, and its folders the sums. */
    public void updateBadgeCount(String packageName, int count) {
        HashSet<Long> folderIds = new HashSet<>();
        PackageKey key = new PackageKey(null);
        // The first walk recurses into folders and gathers ids for the second walk, which updates
        // the folders without recursion. Both walks share one key.
        mapOverItems(new ApplyBadgeCountOperator(this, key, packageName, count, folderIds), true);
        mapOverItems(new FolderBadgeCountOperator(this, folderIds, key, packageName, count));
    }

    /** Redraws the badges of the icons of the changed packages and of their folders. */
    public void updateIconBadges(Set<PackageKey> updateBadges) {
        HashSet<Long> folderIds = new HashSet<>();
        mapOverItems(new UpdateIconBadgeOperator(this, new PackageKey(null), updateBadges, folderIds), true);
        mapOverItems(new RebuildFolderBadgeOperator(this, folderIds));
    }

    // ---- widgets of the launcher's own ----

    /** Whether spanX by spanY (or the minimum spans) fits on the current page; mTargetCell gets the place. */
    boolean spanAvailbleCheck(int spanX, int spanY, int minSpanX, int minSpanY) {
        CellLayout page = getCurrentCellLayout();
        // The target cell at full size is tried first, then any full-size place, then any place of
        // the minimum size. A search that succeeds leaves its place in mTargetCell.
        if (page != null && (page.isAreaFree(mTargetCell[0], mTargetCell[1], spanX, spanY)
                || page.findCellForSpan(mTargetCell, spanX, spanY) || page.findCellForSpan(mTargetCell, minSpanX, minSpanY))) {
            return true;
        }
        Toast.makeText(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Adds one of the launcher's own widgets to the current page; its id is the provider's next id. */
    boolean createKKWidget(LauncherAppWidgetInfo info, PendingAddKKWidgetInfo pending, int[] targetCell) {
        CellLayout page = getCurrentCellLayout();
        // Falls back to page 0 when there is no current page.
        if (page == null) page = getOrCreatePage(0);
        int spanX = Math.max(1, pending.spanX), spanY = Math.max(1, pending.spanY);
        int[] cell = new int[2];
        // The given target is used only when it is free at full size. Otherwise the first free
        // place is used. When there is none, a toast shows and false is returned.
        if (targetCell != null && page.isAreaFree(targetCell[0], targetCell[1], spanX, spanY)) {
            cell[0] = targetCell[0];
            cell[1] = targetCell[1];
        } else if (!page.findCellForSpan(cell, spanX, spanY)) {
            Toast.makeText(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(info.appWidgetId, info.providerName);
        item.itemType = ItemInfo.ITEM_TYPE_KK_WIDGET;
        item.title = info.title;
        item.spanX = spanX;
        item.spanY = spanY;
        // The page index is the screen id, matching getPageIndexForScreenId. The launcher's
        // bindItems then creates the view.
        LauncherModel.addItemToDatabase(getContext(), item, ItemInfo.CONTAINER_DESKTOP, indexOfChild(page), cell[0], cell[1]);
        mLauncher.bindItems(new ArrayList<ItemInfo>(java.util.Collections.singletonList(item)));
        return true;
    }

    /** Size in pixels of an item of spanX by spanY cells on the current page. */
    int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        CellLayout page = getCurrentCellLayout();
        if (page == null) return new int[]{0, 0};
        int[] size = page.estimateItemSize(spanX, spanY);
        if (springLoaded) {
            // Spring-loaded sizes shrink by OVERVIEW_SCALE, so 300x200 becomes 240x160.
            size[0] = (int) (size[0] * OVERVIEW_SCALE);
            size[1] = (int) (size[1] * OVERVIEW_SCALE);
        }
        return size;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDragController == null) mDragController = mLauncher.getDragController();
        if (mDragController != null) {
            // The workspace and the dock register as drop targets each time this view is attached.
            mDragController.addDropTarget(this);
            if (getHotseatLayout() != null) mDragController.addDropTarget(getHotseatLayout());
        }
        IntentFilter filter = new IntentFilter(PhotoWidgetView.selectAction);
        filter.addAction("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        // These actions are the ones WidgetSetupResultReceiver handles. It is registered on attach
        // and unregistered on detach, so the two calls pair up.
        getContext().registerReceiver(mWidgetReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mWidgetReceiver);
    }
}
