package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;

/**
 * The dock under the workspace: one row of cells (HotseatCellLayout) sized by the dock icon number.
 */
public class Hotseat extends FrameLayout {
    HotseatCellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (HotseatCellLayout) findViewById(R.id.hotseat_layout);
        resetLayout();
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }

    /** Empties the dock and sizes it by the stored icon number of its screen. */
    void resetLayout() {
        mContent.removeAllItems();
        int count = SettingData.getDockIconNum(getContext(), mContent.mHotseatScreenId, LauncherModel.DEFAULT_DOCK_COUNT);
        mContent.setGridSize(Math.max(1, count), 1);
    }
}
