/*
 * Builds its picker in onCreate from the intent extras. Widget mode shows a single-choice list,
 * and a tap saves at once. Folder mode shows a multiple-choice list with a done button and answers
 * with component names, which getSelectedShortcuts turns back into ShortcutInfo objects.
 * Components travel between callers as flattened strings, and list positions index straight into
 * apps.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.os14.widget.freestyle.util.FreeStyleAppInfo;
import com.welrovan.os14.widget.freestyle.util.WidgetPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks apps: several to add to a folder (makeFolderIntent, answered as a result), or the app
 * for one slot of a free-style widget. The new list is saved through WidgetPrefs
 * (the settings screen's working copy for ACTION_FREE_STYLE_SETTING_CHANGE, the widget's own list
 * otherwise) and the action is broadcast with the widget id, so the screen or widget redraws.
 */
public class AppsSelectActivity extends Activity implements AdapterView.OnItemClickListener {
    static final String SETTING_CHANGE = "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
    /**
     * -1 when no widget id is passed, as in folder mode.
     */
    private int widgetId;
    /**
     * Index of the widget slot being set, counted from 0.
     */
    private int slot;
    private String action;
    private ArrayList<FreeStyleAppInfo> items;
    /**
     * Launcher activities sorted by label. In folder mode they are filtered too; the adapter
     * shares this list, so a list position is an index here.
     */
    private List<ResolveInfo> apps;
    private ListView list;

    /** clickedViewId is the slot's view id, its index counted from 1. */
    public static void startAppsSelectActivityByFreeStyleWidget(Context context, int widgetId, int clickedViewId,
            String action, ArrayList<FreeStyleAppInfo> items, int requestCode) {
        ArrayList<String> names = new ArrayList<String>();
        if (items != null) {
            for (FreeStyleAppInfo app : items) {
                // Empty or unset slots still add an entry, so each remaining name keeps its slot
                // index.
                names.add(app != null && app.componentName != null ? app.componentName.flattenToString() : "");
            }
        }
        // Example: clicked view id 3 becomes slot 2.
        Intent intent = new Intent(context, AppsSelectActivity.class)
                .putExtra("intent_widget_id", widgetId).putExtra("slot", clickedViewId - 1)
                .putExtra("action", action)
                .putStringArrayListExtra("items", names);
        // Starting from a context that is not an Activity, such as a widget's, needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Offers the apps that the folder does not hold yet. */
    static Intent makeFolderIntent(Context context, FolderInfo folder) {
        ArrayList<String> names = new ArrayList<String>();
        for (ShortcutInfo s : folder.contents) {
            // Only shortcuts with a target component are listed; the picker then hides these apps.
            if (s.getTargetComponent() != null) names.add(s.getTargetComponent().flattenToString());
        }
        return new Intent(context, AppsSelectActivity.class).putExtra("folder", true).putStringArrayListExtra("items", names);
    }

    /** The apps chosen for a folder, as new icons. */
    static ArrayList<ShortcutInfo> getSelectedShortcuts(Context context, Intent data) {
        ArrayList<ShortcutInfo> out = new ArrayList<ShortcutInfo>();
        ArrayList<String> names = data == null ? null : data.getStringArrayListExtra("selected");
        // A null result or a missing "selected" list yields an empty list, such as when the picker
        // closes without the done button.
        if (names == null) return out;
        PackageManager pm = context.getPackageManager();
        for (String n : names) {
            // Each name is resolved again; a component that no longer resolves returns null and is
            // skipped, so the output can be shorter than the selection.
            ResolveInfo ri = pm.resolveActivity(AppInfo.makeLaunchIntent(ComponentName.unflattenFromString(n)), 0);
            if (ri != null) out.add(new AppInfo(pm, ri).makeShortcut());
        }
        return out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.apps_select_title);
        Intent in = getIntent();
        widgetId = in.getIntExtra("intent_widget_id", -1);
        // A negative slot is clamped to 0.
        slot = Math.max(0, in.getIntExtra("slot", 0));
        action = in.getStringExtra("action");
        items = new ArrayList<FreeStyleAppInfo>();
        ArrayList<String> names = in.getStringArrayListExtra("items");
        if (names != null) {
            for (String n : names) items.add(new FreeStyleAppInfo(ComponentName.unflattenFromString(n)));
        }
        PackageManager pm = getPackageManager();
        apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorting before the adapter is built fixes the order that positions refer to.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        list = new ListView(this);
        if (!in.getBooleanExtra("folder", false)) {
            list.setAdapter(new AppsAdapter(this, android.R.layout.simple_list_item_1, apps));
            list.setOnItemClickListener(this);
            setContentView(list);
            return;
        }
        // Iterating backwards keeps remove(i) from shifting indices still to be visited; apps
        // already in the folder drop out of the choices.
        for (int i = apps.size() - 1; i >= 0; i--) {
            ActivityInfo ai = apps.get(i).activityInfo;
            if (names != null && names.contains(new ComponentName(ai.packageName, ai.name).flattenToString())) apps.remove(i);
        }
        // finishFolderChoice relies on the adapter sharing apps, so checked positions map to apps
        // indices.
        list.setAdapter(new AppsAdapter(this, android.R.layout.simple_list_item_multiple_choice, apps));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button done = new Button(this);
        done.setId(R.id.apps_select_done);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishFolderChoice());
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the list all the space left after the button.
        box.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        box.addView(done);
        setContentView(box);
    }

    void finishFolderChoice() {
        ArrayList<String> selected = new ArrayList<String>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Example: with rows 0 and 2 checked, those two components are added in list order.
        for (int i = 0; i < apps.size(); i++) {
            if (checked.get(i)) {
                ActivityInfo ai = apps.get(i).activityInfo;
                selected.add(new ComponentName(ai.packageName, ai.name).flattenToString());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected", selected));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo ri = apps.get(position);
        FreeStyleAppInfo chosen = new FreeStyleAppInfo(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        while (items.size() <= slot) items.add(new FreeStyleAppInfo(null));
        // Example: with two items and slot 4, the loop above appends three empty entries, so set
        // stays in range.
        items.set(slot, chosen);
        // Saved before the broadcast so receivers that read the stored list see the new choice.
        WidgetPrefs.saveAppList(this, widgetId, items, SETTING_CHANGE.equals(action));
        // setPackage keeps the broadcast within this app. With no action, nothing is sent.
        if (action != null) sendBroadcast(new Intent(action).setPackage(getPackageName()).putExtra("intent_widget_id", widgetId));
        setResult(RESULT_OK);
        finish();
    }

    static final class AppsAdapter extends ArrayAdapter<ResolveInfo> {
        AppsAdapter(Context context, int layout, List<ResolveInfo> apps) {
            super(context, layout, apps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both layouts used here have a TextView root, so the cast holds.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            PackageManager pm = getContext().getPackageManager();
            ResolveInfo ri = getItem(position);
            tv.setText(ri.loadLabel(pm));
            Drawable icon = ri.loadIcon(pm);
            // Example: density 3 gives a 120-pixel icon and 40 pixels of padding.
            int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
            tv.setCompoundDrawables(icon, null, null, null);
            tv.setCompoundDrawablePadding(size / 3);
            return tv;
        }
    }
}
