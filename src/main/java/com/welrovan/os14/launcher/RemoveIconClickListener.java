/*
 * onClick branches on item type. An app icon gets a MaterialDialog whose buttons are separate
 * listener classes. Any other item is hidden, and an undo bar PopupWindow appears at the bottom of
 * the workspace for UNDO_TIMEOUT ms. removeIconView detaches and deletes the item.
 * rememberRemovedApp keeps the hidden-apps list as Gson JSON in the default SharedPreferences.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.hideapps.App;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The "Remove" quick action of a home-screen item. An app icon asks first (dialog); other items
 * go at once but can be brought back from an undo bar until it closes. A removed app is listed in
 * the hidden-apps list (it stays in the app list, only its home-screen icon is gone).
 */
final class RemoveIconClickListener implements View.OnClickListener {
    static final String HIDDEN_APPS_KEY = "pref_hidden_apps";
    static final int UNDO_TIMEOUT = 3000;
    final Workspace workspace;
    final View anchorView;
    final ItemInfo info;
    final DropTarget.DragObject dragObject;

    RemoveIconClickListener(Workspace workspace, View anchorView, ItemInfo info, DropTarget.DragObject dragObject) {
        this.workspace = workspace;
        this.anchorView = anchorView;
        this.info = info;
        this.dragObject = dragObject;
    }

    @Override
    public void onClick(View view) {
        Context c = workspace.getContext();
        if (info.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
            MaterialDialog dialog = new MaterialDialog(c);
            dialog.setMessage(c.getString(R.string.remove_icon_confirm, info.title));
            dialog.setPositiveButton(R.string.remove_icon, new ConfirmRemoveClickListener(this, anchorView, dragObject, dialog));
            dialog.setNegativeButton(android.R.string.cancel, new CancelRemoveClickListener(this, dialog));
            // A detached anchor (parent null) when the dialog closes means the icon was removed,
            // so the app is recorded. If the anchor is still attached, nothing is written.
            dialog.setOnDismissListener(d -> {
                if (anchorView.getParent() == null) rememberRemovedApp(new DialogRemovedAppsType(this).getType());
            });
            dialog.show();
            return;
        }
        // The view is only hidden here and stays in its CellLayout; what happens next is left to
        // the listeners wired below.
        anchorView.setVisibility(View.INVISIBLE);
        // A one-element array lets the listeners created below share and change the same flag,
        // which starts as true.
        boolean[] ensureRemove = {true};
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(0xE0323232);
        bar.setPadding(pad * 2, pad, pad * 2, pad);
        TextView message = new TextView(c);
        message.setTextColor(0xFFFFFFFF);
        message.setText(R.string.icon_removed);
        TextView undo = new TextView(c);
        undo.setTextColor(0xFF64B5F6);
        undo.setPadding(pad * 2, 0, 0, 0);
        undo.setText(R.string.undo);
        bar.addView(message);
        bar.addView(undo);
        PopupWindow window = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        undo.setOnClickListener(new UndoRemoveClickListener(this, ensureRemove, anchorView, window));
        window.setOnDismissListener(new UndoBarDismissListener(this, ensureRemove, view, anchorView, dragObject));
        // Without a window token the bar cannot be attached, so it is not shown and no timeout is
        // posted.
        if (workspace.getWindowToken() != null) {
            window.showAtLocation(workspace, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, pad * 10);
            // DismissUndoBarRunnable gets the window after UNDO_TIMEOUT, 3000 ms.
            workspace.postDelayed(new DismissUndoBarRunnable(this, window), UNDO_TIMEOUT);
        } else {
            window.dismiss();
        }
    }

    /** Takes the item off its page or the dock and deletes it; false when it was not there. */
    boolean removeIconView(View anchorView, DropTarget.DragObject dragObject, ItemInfo info) {
        CellLayout layout = workspace.getParentCellLayoutForView(anchorView);
        // A view with no parent CellLayout, for example one already removed, deletes nothing.
        if (layout == null) return false;
        layout.removeView(anchorView);
        // A view that is also a drop target is unregistered from the drag controller, when one
        // exists.
        if (anchorView instanceof DropTarget && workspace.mDragController != null) {
            workspace.mDragController.removeDropTarget((DropTarget) anchorView);
        }
        // Removals from the dock also call closeDockGap.
        if (layout instanceof HotseatCellLayout) workspace.closeDockGap();
        LauncherUtils.removeItem(workspace.mLauncher, dragObject, info);
        if (info.itemType == ItemInfo.ITEM_TYPE_APPLICATION) rememberRemovedApp(new UndoRemovedAppsType(this).getType());
        return true;
    }

    /** Adds the item's app to the hidden-apps list (a Gson list of App in the default preferences). */
    void rememberRemovedApp(Type listType) {
        // Only a ShortcutInfo with a target component can be recorded. Anything else returns
        // without touching preferences.
        if (!(info instanceof ShortcutInfo) || ((ShortcutInfo) info).getTargetComponent() == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(workspace.getContext());
        Gson gson = new Gson();
        // A missing key reads as "[]", an empty list. The null check covers Gson returning null,
        // as it does for the JSON literal null.
        ArrayList<App> apps = gson.fromJson(prefs.getString(HIDDEN_APPS_KEY, "[]"), listType);
        if (apps == null) apps = new ArrayList<>();
        String pkg = ((ShortcutInfo) info).getTargetComponent().getPackageName();
        String cls = ((ShortcutInfo) info).getTargetComponent().getClassName();
        // A match on both package and class ends the call, so the list holds no duplicates.
        for (App a : apps) if (pkg.equals(a.packageName) && cls.equals(a.className)) return;
        // A null title is stored as null, not as the string "null".
        apps.add(new App(pkg, cls, info.title == null ? null : info.title.toString()));
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(HIDDEN_APPS_KEY, gson.toJson(apps)).apply();
    }
}
