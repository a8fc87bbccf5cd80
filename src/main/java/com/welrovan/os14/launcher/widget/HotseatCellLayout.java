package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.os14.launcher.CellLayout;
import com.welrovan.os14.launcher.DropTarget;
import com.welrovan.os14.launcher.Launcher;

/**
 * The dock's single row of cells; its size follows the number of dock icons. Drops on it are
 * handled by the Workspace, which tells the dock from a page by the drop point.
 */
public class HotseatCellLayout extends CellLayout implements DropTarget {
    /** The screen id under which the dock's items are stored. */
    public long mHotseatScreenId;

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    DropTarget workspace() {
        return ((Launcher) getContext()).getWorkspace();
    }

    @Override
    public boolean isDropEnabled() {
        return getContext() instanceof Launcher && workspace() != null;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return workspace().acceptDrop(d);
    }

    @Override
    public void onDrop(DragObject d) {
        workspace().onDrop(d);
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }
}
