/*
 * Builds a horizontally paged panel of 2 x 2 grids listing, in order, the fixed KK_WIDGETS rows,
 * the installed app widget providers and the activities that answer ACTION_CREATE_SHORTCUT, all
 * kept in mWidgets. syncPages cuts that list into pages and gives each page a
 * WidgetPreviewPrepareRunnable as its layout listener; previews are drawn off the UI thread by
 * tasks started in prepareLoadWidgetPreviewsTask and shown by applyWidgetPreviews. The tracked
 * tasks are cancelled whenever pages are rebuilt or the view detaches. A long press builds pending
 * add info and starts a launcher drag; for app widgets it first posts a bind step and then an
 * inflate step, and onDropCompleted gives back whatever the drop did not use.
 */
package com.welrovan.os14.launcher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.liblauncher.prefs.PrefHelper;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;
import com.welrovan.os14.widget.rahmen.PhotoWidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget panel of edit mode: the launcher's own widgets, the installed app widgets and the
 * shortcut makers, page by page, each with a preview loaded in the background. A long press
 * drags an entry to the workspace; a tap on a tile (folders, colour wallpaper) runs it.
 */
public class EditModePagedView extends HorizontalScrollView
        implements View.OnClickListener, View.OnLongClickListener, DropTarget.DragSource {
    /**
     * Positions of the fields within each KK_WIDGETS row.
     */
    static final int KK_ID = 0, KK_SPAN_X = 1, KK_SPAN_Y = 2, KK_LABEL = 3, KK_PREVIEW = 4;
    /** The launcher's own entries {appWidgetId, spanX, spanY, label, preview}; ids from -2000 down are tiles. */
    static final int[][] KK_WIDGETS = {
            { 8081, 4, 1, R.string.kk_widget_search, R.drawable.widget_preview_kk },
            { 8090, 4, 2, R.string.kk_widget_clock, R.drawable.widget_preview_kk },
            { 8087, 2, 2, R.string.kk_widget_photo_frame, R.drawable.widget_preview_kk },
            { 8091, 4, 4, R.string.kk_widget_free_style, R.drawable.widget_preview_kk },
            { 8089, 4, 1, R.string.kk_widget_switch, R.drawable.widget_preview_kk },
            { 8092, 1, 1, R.string.kk_widget_boost, R.drawable.widget_preview_kk },
            { -1000, 1, 1, R.string.kk_widget_system_widget, R.drawable.widget_preview_kk },
            { -1001, 1, 1, R.string.kk_widget_system_action, R.drawable.widget_preview_kk },
            { -1002, 1, 1, R.string.kk_widget_launcher_action, R.drawable.widget_preview_kk },
            { -2000, 1, 1, R.string.game_boost_folder, R.drawable.widget_preview_kk },
            { -2001, 1, 1, R.string.super_folder, R.drawable.widget_preview_kk },
            { -2002, 1, 1, R.string.kk_color_wallpaper, R.drawable.widget_preview_kk } };
    /**
     * Colours offered by the colour wallpaper tile, chosen by the index of the tapped name in
     * R.array.kk_color_names, so that array must not be longer than this one.
     */
    static final int[] KK_COLORS = { 0xff000000, 0xff1e88e5, 0xff43a047, 0xffe53935, 0xfffb8c00, 0xff8e24aa };
    /**
     * Extra wait before a page's previews load, for each page of distance from the page in view.
     */
    static final int PAGE_SLEEP_MS = 200;
    /**
     * Each page is a 2 x 2 grid, so it holds four entries.
     */
    static final int CELL_COUNT_X = 2, CELL_COUNT_Y = 2;

    Launcher mLauncher;
    /** The widget id bound ahead for the widget being dragged; -1 when none. */
    int mWidgetLoadingId = -1;
    /** -1 nothing to clean, 0 preload posted, 1 id bound, 2 host view made. */
    int mWidgetCleanupState = -1;
    List<AppInfo> mApps = new ArrayList<AppInfo>();
    /**
     * Launcher widget waiting for its setup screen to broadcast back; EditPanelWidgetReceiver
     * creates it and sets this back to null.
     */
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /**
     * Preview tasks still running, kept so cancelAllTasks can cancel them.
     */
    final ArrayList<AppsCustomizeAsyncTask> mRunningTasks = new ArrayList<AppsCustomizeAsyncTask>();
    /**
     * Preview loads held back while a show or hide animation runs; onTransitionEnd runs them and
     * empties the list.
     */
    final ArrayList<Runnable> mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList<Runnable>();
    final WidgetPreviewLoader mWidgetPreviewLoader;
    /**
     * Measured in syncPages only to supply the cell width and height handed to each page's preview
     * loading.
     */
    final PagedViewGridLayout mWidgetSpacingLayout;
    boolean mInTransition;
    /**
     * Mixed entry list of int[] rows, AppWidgetProviderInfo and ResolveInfo; labelOf, spansOf and
     * makePendingInfo branch on these types.
     */
    final ArrayList<Object> mWidgets = new ArrayList<Object>();
    final LinearLayout mPages;
    /**
     * Pending info of the widget being dragged, kept so cleanup can find its preloaded host view.
     */
    PendingAddWidgetInfo mCreateWidgetInfo;
    /**
     * Both runnables are kept so cleanupWidgetPreloading can remove them if the drag ends before
     * they run.
     */
    Runnable mBindWidgetRunnable;
    Runnable mInflateWidgetRunnable;
    final EditPanelWidgetReceiver mWidgetReceiver = new EditPanelWidgetReceiver(this);
    /**
     * A bare Preference used only as a carrier: the colour picker passes the chosen colour to its
     * change listener.
     */
    final Preference mKKColorPreference;
    /**
     * Set when fling ran during the current gesture, so the release does not snap a second time.
     */
    private boolean mFlung;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mLauncher stays null when the context is not a Launcher; onLongClick then refuses to
        // drag and onScrollChanged skips the panel update.
        if (context instanceof Launcher) mLauncher = (Launcher) context;
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView holds a single child, so the pages sit side by side inside this
        // one LinearLayout.
        mPages = new LinearLayout(context);
        addView(mPages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mWidgetPreviewLoader = new WidgetPreviewLoader(context);
        mWidgetSpacingLayout = new PagedViewGridLayout(context, CELL_COUNT_X, CELL_COUNT_Y);
        mKKColorPreference = new Preference(context);
        mKKColorPreference.setOnPreferenceChangeListener(new ColorWallpaperChangeListener(this));
    }

    void setApps(List<AppInfo> apps) {
        // A null list becomes an empty one, so mApps is never null.
        mApps = apps != null ? apps : new ArrayList<AppInfo>();
    }

    /** Re-reads the entries (installed widgets and shortcut makers) and rebuilds the pages. */
    public void onPackagesUpdated() {
        // Entries are added in a fixed order, launcher rows first, then providers, then shortcut
        // makers, which decides the page each one lands on.
        mWidgets.clear();
        for (int[] row : KK_WIDGETS) mWidgets.add(row);
        Context c = getContext();
        PackageManager pm = c.getPackageManager();
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(c).getInstalledProviders();
        if (providers != null) mWidgets.addAll(providers);
        mWidgets.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
        syncPages();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for the same four actions that EditPanelWidgetReceiver handles.
        IntentFilter filter = new IntentFilter(PhotoWidgetView.selectAction);
        filter.addAction("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        getContext().registerReceiver(mWidgetReceiver, filter);
        // If the view has no size yet, syncPages returns early and onSizeChanged builds the pages
        // once a size arrives.
        onPackagesUpdated();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws when the receiver is not registered, so that failure is
        // ignored.
        try {
            getContext().unregisterReceiver(mWidgetReceiver);
        } catch (Exception ignored) {
        }
        cancelAllTasks();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the rebuild runs after the current layout pass, with the new width and height
        // in place.
        post(this::syncPages);
    }

    int getCurrentPage() {
        // Rounds to the nearest page: width 1000 and scrollX 1600 give (1600 + 500) / 1000 = 2; a
        // zero width gives page 0 rather than dividing by zero.
        return getWidth() == 0 ? 0 : (getScrollX() + getWidth() / 2) / getWidth();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mLauncher != null) mLauncher.mOverviewEditPanel.updateSectionKey();
    }

    void snapToPage(int page) {
        // Clamps into range: with 3 pages, 5 becomes 2; with no pages min gives -1 and max lifts
        // it to 0.
        page = Math.max(0, Math.min(page, mPages.getChildCount() - 1));
        smoothScrollTo(page * getWidth(), 0);
    }

    @Override
    public void fling(int velocityX) {
        mFlung = true;
        // Replaces the free fling: the page is the one under the left edge, rounded down, so
        // scrollX 1600 at width 1000 is page 1; a positive velocity moves to page 2, any other
        // stays on page 1.
        int page = getWidth() == 0 ? 0 : getScrollX() / getWidth();
        snapToPage(velocityX > 0 ? page + 1 : page);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Cleared at each new gesture so only a fling from this gesture suppresses the snap below.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mFlung = false;
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // When super.onTouchEvent did not call fling, a lifted or cancelled touch snaps to the
        // nearest page instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlung) {
            snapToPage(getCurrentPage());
        }
        return handled;
    }

    void cancelAllTasks() {
        // cancel(false) does not interrupt a running task; loadWidgetPreviews checks isCancelled
        // between items to stop.
        for (AppsCustomizeAsyncTask task : mRunningTasks) task.cancel(false);
        mRunningTasks.clear();
        // Deferred loads belong to the old pages too, so they are dropped with the tasks.
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();
    }

    /** Lays the entries out on pages of CELL_COUNT_X x CELL_COUNT_Y; the current page loads at once. */
    void syncPages() {
        // Old tasks apply previews by page index, so they are cancelled before the pages are
        // replaced.
        cancelAllTasks();
        mPages.removeAllViews();
        int w = getWidth(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is built until the view has a size; onSizeChanged calls this again then.
        if (w <= 0 || h <= 0) return;
        mWidgetSpacingLayout.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        int perPage = CELL_COUNT_X * CELL_COUNT_Y;
        // Rounds up: 13 entries give (13 + 3) / 4 = 4 pages, the last holding one entry.
        int pages = (mWidgets.size() + perPage - 1) / perPage;
        // After entries disappear the page in view may be past the end; it is clamped to the last
        // page, or 0 when there are none.
        int current = Math.min(getCurrentPage(), Math.max(0, pages - 1));
        for (int i = 0; i < pages; i++) {
            mPages.addView(new PagedViewGridLayout(getContext(), CELL_COUNT_X, CELL_COUNT_Y), new LinearLayout.LayoutParams(w, h));
            syncWidgetPageItems(i, i == current);
        }
    }

    void syncWidgetPageItems(int page, boolean immediate) {
        int perPage = CELL_COUNT_X * CELL_COUNT_Y;
        int start = page * perPage;
        // Copied because a subList is a view of mWidgets and would fail once onPackagesUpdated
        // clears that list while this page's previews still load.
        ArrayList<Object> items = new ArrayList<Object>(mWidgets.subList(start, Math.min(start + perPage, mWidgets.size())));
        PagedViewGridLayout layout = (PagedViewGridLayout) mPages.getChildAt(page);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PackageManager pm = getContext().getPackageManager();
        for (Object item : items) {
            PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.apps_customize_widget, layout, false);
            int[] spans = spansOf(item);
            // Only the two full spans are shown on the tile; the minimum spans are used for the
            // drag.
            widget.applyFromItem(labelOf(item, pm), spans[0], spans[1]);
            // The tag carries the raw entry, which onClick and onLongClick read back.
            widget.setTag(item);
            widget.setOnClickListener(this);
            widget.setOnLongClickListener(this);
            layout.addView(widget);
        }
        // Preview loading waits for the page's layout; immediate is true only for the page in
        // view.
        layout.setOnLayoutListener(new WidgetPreviewPrepareRunnable(this, mWidgetSpacingLayout.mCellWidth,
                mWidgetSpacingLayout.mCellHeight, layout, immediate, page, items));
    }

    CharSequence labelOf(Object item, PackageManager pm) {
        try {
            if (item instanceof int[]) return getContext().getString(((int[]) item)[KK_LABEL]);
            if (item instanceof ResolveInfo) return ((ResolveInfo) item).loadLabel(pm);
            // The final branch casts, so any entry that is neither an int[] nor a ResolveInfo must
            // be an AppWidgetProviderInfo.
            AppWidgetProviderInfo p = (AppWidgetProviderInfo) item;
            return p.loadLabel(pm);
        } catch (RuntimeException e) {
            // If loading a label throws, a provider falls back to its stored label field and every
            // other entry gets an empty label.
            return item instanceof AppWidgetProviderInfo ? ((AppWidgetProviderInfo) item).label : "";
        }
    }

    /** Cells a widget needs on the workspace: n cells hold 70n - 30 dp. */
    int[] spansOf(Object item) {
        // Returns {spanX, spanY, minSpanX, minSpanY}; launcher rows take their spans from the row
        // with a 1 x 1 minimum, and shortcut makers are always 1 x 1.
        if (item instanceof int[]) return new int[] { ((int[]) item)[KK_SPAN_X], ((int[]) item)[KK_SPAN_Y], 1, 1 };
        if (!(item instanceof AppWidgetProviderInfo)) return new int[] { 1, 1, 1, 1 };
        AppWidgetProviderInfo p = (AppWidgetProviderInfo) item;
        float density = getResources().getDisplayMetrics().density;
        // A provider with no minimum resize size uses its minimum size, so its minimum spans equal
        // its spans.
        int[] px = { p.minWidth, p.minHeight, p.minResizeWidth > 0 ? p.minResizeWidth : p.minWidth,
                p.minResizeHeight > 0 ? p.minResizeHeight : p.minHeight };
        int[] spans = new int[4];
        for (int i = 0; i < 4; i++) {
            // Inverts 70n - 30: 110 dp gives (110 + 30) / 70 = 2 cells, 111 dp rounds up to 3, and
            // results are clamped to 1..4, so a 400 dp widget still gets 4.
            spans[i] = Math.max(1, Math.min(4, (int) Math.ceil((px[i] / density + 30) / 70f)));
        }
        return spans;
    }

    /** The background step: draws the previews of data's items (stops when task is cancelled). */
    void loadWidgetPreviews(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        for (Object item : data.items) {
            // Checked before every item, so a cancel takes effect after at most one more preview.
            if (task != null && task.isCancelled()) return;
            // Images are appended in item order, which applyWidgetPreviews relies on to match them
            // to tiles by index.
            data.generatedImages.add(data.widgetPreviewLoader.getPreview(item));
        }
    }

    /** The UI step: shows the loaded previews on page data.page. */
    void applyWidgetPreviews(AsyncTaskPageData data) {
        // The page may have been removed by a later syncPages; then nothing is applied, but the
        // data is still cleaned up.
        if (data.page < mPages.getChildCount()) {
            PagedViewGridLayout layout = (PagedViewGridLayout) mPages.getChildAt(data.page);
            // The smaller count lets a page with fewer images than tiles fill only its first
            // tiles.
            int count = Math.min(layout.getChildCount(), data.generatedImages.size());
            for (int i = 0; i < count; i++) {
                ((PagedViewWidget) layout.getChildAt(i)).applyPreview(new BitmapDrawable(getResources(), data.generatedImages.get(i)));
            }
        }
        data.cleanup(false);
    }

    /** Loads a page's previews on a background task; farther pages wait longer. */
    void prepareLoadWidgetPreviewsTask(int page, ArrayList items, int cellWidth, int cellHeight) {
        // Farther pages start later: with page 0 in view, page 3 waits 3 * 200 = 600 ms.
        int sleepMs = Math.abs(page - getCurrentPage()) * PAGE_SLEEP_MS;
        AsyncTaskPageData data = new AsyncTaskPageData(page, items, cellWidth, cellHeight,
                new WidgetPreviewLoadCallback(this, sleepMs), new WidgetPreviewApplyCallback(this), mWidgetPreviewLoader);
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask();
        // The thread pool executor lets several pages load side by side rather than one after
        // another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        mRunningTasks.add(task);
    }

    /** Page loads that asked during a show/hide animation wait until it has ended. */
    public void onTransitionStart() {
        mInTransition = true;
    }

    public void onTransitionEnd() {
        mInTransition = false;
        // Copied and cleared first so each waiting load runs once and the loop never walks a list
        // that those runs may change.
        ArrayList<Runnable> tasks = new ArrayList<Runnable>(mDeferredPrepareLoadWidgetPreviewsTasks);
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();
        for (Runnable r : tasks) r.run();
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag();
        // Provider and shortcut entries map to 0, which matches no tile and falls through to the
        // toast.
        int id = item instanceof int[] ? ((int[]) item)[KK_ID] : 0;
        if (id == -2000) {
            showIntroOnce("KEY_EVER_INTRO_GAMEBOOST_FOLDER", R.string.game_boost_folder, R.string.game_boost_folder_intro, true);
            // The intro dialog does not block, so the folder task starts whether or not the intro
            // is shown.
            addGameBoostFolder();
        } else if (id == -2001) {
            showIntroOnce("KEY_EVER_INTRO_SUPER_FOLDER", R.string.super_folder, R.string.super_folder_intro, false);
        } else if (id == -2002) {
            String[] names = getResources().getStringArray(R.array.kk_color_names);
            new AlertDialog.Builder(getContext()).setTitle(R.string.kk_color_wallpaper)
                    .setItems(names, (dialog, which) -> {
                        // which is the tapped row's index into KK_COLORS; the colour goes through
                        // the preference's listener before the launcher applies the colour
                        // wallpaper.
                        mKKColorPreference.getOnPreferenceChangeListener().onPreferenceChange(mKKColorPreference, KK_COLORS[which]);
                        mLauncher.setDesktopColorWallpaper();
                    }).show();
        } else {
            // Entries that are added by dragging only answer a tap with a hint about the long
            // press.
            Toast.makeText(getContext(), R.string.long_press_widget_to_add, Toast.LENGTH_SHORT).show();
        }
    }

    void showIntroOnce(String key, int title, int message, boolean gameBoost) {
        // Returns without a dialog once the key is true in the default preferences file.
        if (getContext().getSharedPreferences(PrefHelper.getDefaultPrefName(getContext()), 0).getBoolean(key, false)) return;
        MaterialDialog dialog = new MaterialDialog(getContext());
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The gameBoost flag picks which OK listener handles the button.
        dialog.setPositiveButton(android.R.string.ok, gameBoost ? new GameBoostIntroOkListener(this, dialog) : new SuperFolderIntroOkListener(this, dialog));
        dialog.show();
    }

    void addGameBoostFolder() {
        ProgressDialog progress = ProgressDialog.show(getContext(), null, getContext().getString(R.string.game_boost_folder));
        new GameBoostFolderTask(this, progress).execute();
    }

    @Override
    public boolean onLongClick(View v) {
        Object item = v.getTag();
        // Tiles (ids -2000 and below) are not dragged; returning false leaves them to onClick. Ids
        // -1000 to -1002 lie above that limit and can be dragged.
        if (mLauncher == null || (item instanceof int[] && ((int[]) item)[KK_ID] <= -2000)) return false;
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(v, loc);
        // The drag starts from the entry's centre in DragLayer coordinates, the frame DropTarget
        // works in.
        int x = loc[0] + v.getWidth() / 2, y = loc[1] + v.getHeight() / 2;
        PendingAddItemInfo info = makePendingInfo(item);
        // Only installed app widgets are preloaded; launcher rows and shortcut makers go straight
        // to the drag.
        if (item instanceof AppWidgetProviderInfo) preloadWidget((PendingAddWidgetInfo) info);
        mLauncher.getDragController().startDrag(v, info, this, x, y);
        v.setVisibility(VISIBLE); // the drag shows a copy; the panel keeps its entry
        mLauncher.enterSpringLoadedDragMode();
        return true;
    }

    PendingAddItemInfo makePendingInfo(Object item) {
        PendingAddItemInfo info;
        int[] spans = spansOf(item);
        if (item instanceof AppWidgetProviderInfo) {
            info = new PendingAddWidgetInfo((AppWidgetProviderInfo) item);
        } else if (item instanceof ResolveInfo) {
            info = new PendingAddItemInfo();
            info.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
            // A shortcut maker carries only its activity's component.
            info.componentName = new ComponentName(((ResolveInfo) item).activityInfo.packageName, ((ResolveInfo) item).activityInfo.name);
        } else {
            // A launcher row becomes a LauncherAppWidgetInfo whose widget id is the row's id,
            // wrapped as pending widget info; this also covers ids -1000 to -1002.
            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(((int[]) item)[KK_ID], null);
            widget.spanX = widget.minSpanX = spans[0];
            widget.spanY = widget.minSpanY = spans[1];
            widget.title = labelOf(item, getContext().getPackageManager());
            info = new PendingAddWidgetInfo(widget);
        }
        // Spans and title are set on the outer info for every branch, after the type-specific
        // setup.
        info.spanX = spans[0];
        info.spanY = spans[1];
        info.minSpanX = spans[2];
        info.minSpanY = spans[3];
        info.title = labelOf(item, getContext().getPackageManager());
        return info;
    }

    /** Binds a widget id and makes the host view while the drag runs, so the drop shows it at once. */
    void preloadWidget(PendingAddWidgetInfo info) {
        mCreateWidgetInfo = info;
        // A provider with a setup activity is not bound ahead, though mCreateWidgetInfo is still
        // set for cleanup.
        if (info.providerInfo.configure != null) return;
        // The two runnables are posted in this order on the UI thread's queue, so inflation runs
        // after binding and only proceeds when binding left the state at 1.
        mWidgetCleanupState = 0;
        mBindWidgetRunnable = new EditWidgetBindRunnable(this, null, info);
        post(mBindWidgetRunnable);
        mInflateWidgetRunnable = new EditWidgetInflateRunnable(this, info.providerInfo, info);
        post(mInflateWidgetRunnable);
    }

    /** After the drag: a preloaded id or view the launcher did not take is given back. */
    void cleanupWidgetPreloading(boolean widgetWasAdded) {
        // Queued runnables are removed first so none can bind or inflate after the reset below.
        removeCallbacks(mBindWidgetRunnable);
        removeCallbacks(mInflateWidgetRunnable);
        // The id is kept only when the drop succeeded and a host view exists; otherwise it is
        // deleted, for example when a successful drop lands after binding (state 1) but before the
        // inflate step ran.
        boolean taken = widgetWasAdded && mWidgetCleanupState == 2;
        if (!taken && mWidgetLoadingId != -1 && mLauncher != null) {
            mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
        }
        // The invisible host view parked in the drag layer is removed only when the widget was not
        // added.
        if (!widgetWasAdded && mCreateWidgetInfo != null && mCreateWidgetInfo.boundWidget != null) {
            mLauncher.getDragLayer().removeView(mCreateWidgetInfo.boundWidget);
            mCreateWidgetInfo.boundWidget = null;
        }
        // Reset so the next drag starts with nothing to clean.
        mWidgetCleanupState = -1;
        mWidgetLoadingId = -1;
        mCreateWidgetInfo = null;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // success reports whether the drop was taken; the preloaded id and view are kept or given
        // back on that basis.
        cleanupWidgetPreloading(success);
        // Only a failed drop leaves spring-loaded mode from here.
        if (!success && mLauncher != null) mLauncher.exitSpringLoadedDragModeDelayed(false, false);
    }

    /** Finishes a launcher widget whose setup screen has answered; targetCell null means the first free cell. */
    boolean createCustomWidget(LauncherAppWidgetInfo info, PendingAddKKWidgetInfo pending, int[] targetCell) {
        // The workspace's result is returned, and the receiver uses it to decide whether to open
        // the photo picker.
        return mLauncher.mWorkspace.createKKWidget(info, pending, targetCell);
    }
}
