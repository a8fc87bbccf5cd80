/*
 * Hosts the deep clean screen. onCreate sets the layout, installs the toolbar as the action bar
 * with an up arrow, and adds a new DeepCleanFragment to the container. The status bar and
 * navigation bar colours are applied in onCreateOptionsMenu, which runs after the action bar
 * exists. A tap on the up arrow is routed to onBackPressed.
 */
package com.welrovan.os14.deepclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.theme.ThemeUtil;
import com.welrovan.os14.launcher.util.UIUtil;

public class DeepCleanActivity extends AppCompatActivity {

    FragmentManager fragmentManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeepCleanActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.deep_clean_fragment_container, new DeepCleanFragment()).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The status bar colour depends on whether the action bar is showing, which onCreate has
        // already ensured.
        UIUtil.setWindowStatusBarColor(getWindow(), ThemeUtil.getColorPrimary(this), getSupportActionBar().isShowing());
        // setNavigationBarColor exists only from API 21, hence the version check. The colour
        // string is in #AARRGGBB form, so it is black with alpha 0x1f.
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setNavigationBarColor(Color.parseColor("#1f000000"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This id is the toolbar's up arrow enabled in onCreate. After onBackPressed, the event is
        // still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
