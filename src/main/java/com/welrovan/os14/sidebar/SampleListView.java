/*
 * Lists every activity that answers the main launcher intent by its label and starts that exact
 * activity when its row is tapped. The labels and intents are filled in one loop, so a row
 * position indexes both lists. The query runs once, in the constructor.
 */
package com.welrovan.os14.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating sidebar's list: the device's launcher apps by name; a tap starts the app.
 */
public class SampleListView extends ListView {

        final List<Intent> mIntents = new ArrayList<>();

        public SampleListView(Context context, AttributeSet attrs) {
                super(context, attrs);
                PackageManager pm = context.getPackageManager();
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                List<String> labels = new ArrayList<>();
                // Flags 0 applies no extra filter; the order of the results becomes the order of
                // the rows.
                for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                        labels.add(String.valueOf(info.loadLabel(pm)));
                        // Copying main keeps its action and category, and the explicit class name
                        // pins the one activity. FLAG_ACTIVITY_NEW_TASK is needed because the
                        // start comes from a view's context, which may not be an activity.
                        mIntents.add(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
                setOnItemClickListener(new LaunchClickListener());
        }

        final class LaunchClickListener implements AdapterView.OnItemClickListener {
                @Override
                public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                        getContext().startActivity(mIntents.get(position));
                }
        }
}
