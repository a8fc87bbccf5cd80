/*
 * Refuses every action mode for the folder: returning false from onCreateActionMode makes the
 * framework cancel the mode, so none appears, and the other callbacks do nothing.
 */
package com.welrovan.os14.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class FolderNoActionModeCallback implements ActionMode.Callback {
    final Folder folder;

    FolderNoActionModeCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode,
                                       final MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode,
                                       final Menu menu) {
        return false;
    }
}
