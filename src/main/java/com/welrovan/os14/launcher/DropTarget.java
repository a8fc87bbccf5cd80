package com.welrovan.os14.launcher;

import android.view.View;

/**
 * A view that can take a dragged item. Coordinates are in the DragLayer's frame.
 */
public interface DropTarget {

    /** What is being dragged and where it is. */
    class DragObject {
        public int x, y;
        /** The view that started the drag (hidden while dragging). */
        public View dragView;
        public Object dragInfo;
        public DragSource dragSource;
        public boolean dragComplete;
    }

    /** Where a drag comes from; told about the end of the drag. */
    interface DragSource {
        void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success);
    }

    boolean isDropEnabled();

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);
}
