/*
 * Wraps one resolved launcher activity as a drawer item. The constructor reads the component,
 * label, icon and system flag from the ResolveInfo and builds a launch intent with
 * makeLaunchIntent. makeShortcut then copies these values into a ShortcutInfo for the workspace or
 * a folder.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * An app of the all-apps list: one launcher activity. The title is always a String.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public Drawable icon;
    public boolean system;

    public AppInfo(PackageManager pm, ResolveInfo ri) {
        ActivityInfo ai = ri.activityInfo;
        componentName = new ComponentName(ai.packageName, ai.name);
        intent = makeLaunchIntent(componentName);
        CharSequence label = ri.loadLabel(pm);
        // A null label falls back to the activity's class name.
        title = label == null ? ai.name : label.toString();
        icon = ri.loadIcon(pm);
        system = (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        // FLAG_ACTIVITY_NEW_TASK lets this intent start from a context that is not an Activity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public ShortcutInfo makeShortcut() {
        ShortcutInfo s = new ShortcutInfo();
        s.title = title;
        // The shortcut gets its own copy of the Intent, so changing one item's intent leaves the
        // other alone. The icon Drawable is shared, not copied.
        s.intent = new Intent(intent);
        s.icon = icon;
        return s;
    }
}
