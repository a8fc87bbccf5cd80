/*
 * Completes a pending icon removal when the undo popup closes. The one-element array is a flag
 * shared with the undo button's listener. When the flag is still set, a deep shortcut is unpinned
 * if needed, and RemoveIconClickListener is then asked to remove the icon.
 */
package com.welrovan.os14.launcher;

import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.os14.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.welrovan.os14.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs when the popup closes. Removal goes ahead only if the cancel button has not cleared
 * ensureRemove[0].
 */
final class UndoBarDismissListener implements PopupWindow.OnDismissListener {
	
	final RemoveIconClickListener removeListener;
	final boolean[] ensureRemove;
	/**
	 * This is the icon kept hidden while the popup is open. The view field serves only to supply a
	 * Context.
	 */
	final View anchorView;
	final DropTarget.DragObject dragObject;
	final View view;
	
	UndoBarDismissListener(final RemoveIconClickListener removeListener, final boolean[] ensureRemove, final View view, final View anchorView, final DropTarget.DragObject dragObject) {
		this.removeListener = removeListener;
		this.ensureRemove = ensureRemove;
		this.view = view;
		this.anchorView = anchorView;
		this.dragObject = dragObject;
	}
	
	@Override
	public final void onDismiss() {
		if (this.ensureRemove[0]) {
			// Deep shortcuts are unpinned unless InstallShortcutReceiver still lists them as
			// pending.
			if (this.removeListener.info instanceof ShortcutInfo && this.removeListener.info.getIntent() != null
					&& this.removeListener.info.getIntent().toString().contains("com.welrovan.os14.launcher.DEEP_SHORTCUT")) {
				final Map<ShortcutKey, MutableInt> map = new HashMap<ShortcutKey, MutableInt>();
				final ShortcutKey fromItemInfo = ShortcutKey.fromItemInfo(this.removeListener.info);
				MutableInt value = map.get(fromItemInfo);
				// Unpinning happens when the key has no count, or when the pre-decrement brings
				// its count to zero, and only while the key is absent from the pending shortcuts.
				if ((value == null || --value.value == 0)
						&& !InstallShortcutReceiver.getPendingShortcuts(this.view.getContext()).contains(fromItemInfo)) {
					DeepShortcutManager.getInstance(this.view.getContext()).unpinShortcut(fromItemInfo);
				}
			}
			// This runs for every kind of item, after any unpinning.
			if (!this.removeListener.removeIconView(this.anchorView, this.dragObject, this.removeListener.info)) {
				// If removal fails, the hidden anchor icon is shown again.
				this.anchorView.setVisibility(View.VISIBLE);
			}
		}
	}
}
