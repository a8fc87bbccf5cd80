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
	
	final /* synthetic */ RemoveIconClickListener this$1;
	final /* synthetic */ boolean[] val$ensureRemove;
	final /* synthetic */ View val$anchorView;
	final /* synthetic */ DropTarget.DragObject val$dragObject;
	final /* synthetic */ View val$view;
	
	UndoBarDismissListener(final RemoveIconClickListener outer, final boolean[] val$ensureRemove, final View val$view, final View val$anchorView, final DropTarget.DragObject val$dragObject) {
		this.this$1 = outer;
		this.val$ensureRemove = val$ensureRemove;
		this.val$view = val$view;
		this.val$anchorView = val$anchorView;
		this.val$dragObject = val$dragObject;
	}
	
	@Override
	public final void onDismiss() {
		if (this.val$ensureRemove[0]) {
			// Deep shortcuts are unpinned unless InstallShortcutReceiver still lists them as
			// pending.
			if (this.this$1.info instanceof ShortcutInfo && this.this$1.info.getIntent() != null
					&& this.this$1.info.getIntent().toString().contains("com.welrovan.os14.launcher.DEEP_SHORTCUT")) {
				final Map<ShortcutKey, MutableInt> map = new HashMap<ShortcutKey, MutableInt>();
				final ShortcutKey fromItemInfo = ShortcutKey.fromItemInfo(this.this$1.info);
				MutableInt value = map.get(fromItemInfo);
				if ((value == null || --value.value == 0)
						&& !InstallShortcutReceiver.getPendingShortcuts(this.val$view.getContext()).contains(fromItemInfo)) {
					DeepShortcutManager.getInstance(this.val$view.getContext()).unpinShortcut(fromItemInfo);
				}
			}
			if (!this.this$1.removeTeaiconView(this.val$anchorView, this.val$dragObject, this.this$1.info)) {
				// If removal fails, the hidden anchor icon is shown again (0 is View.VISIBLE).
				this.val$anchorView.setVisibility(0);
			}
		}
	}
}
