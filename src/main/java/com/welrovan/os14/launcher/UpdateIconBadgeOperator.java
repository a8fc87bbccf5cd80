/*
 * Workspace item visitor that re-applies the badge of each shortcut icon whose package is in the
 * updated set. It also adds that item's container id to the caller's set.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

final class UpdateIconBadgeOperator implements Workspace.ItemOperator {
	
	final Workspace workspace;
	final HashSet folderIds;
	final PackageKey packageKey;
	final Set updateBadges;

	UpdateIconBadgeOperator(final Workspace workspace, final PackageKey packageKey, final Set updateBadges, final HashSet folderIds) {
		this.workspace = workspace;
		this.packageKey = packageKey;
		this.updateBadges = updateBadges;
		this.folderIds = folderIds;
	}
	
	@Override
	public boolean evaluate(final ItemInfo itemInfo, final View view) {
		// updateFromItemInfo loads the item's package into the one shared key. The set lookup runs
		// only when that load succeeds, so the key is reused for every item visited.
		if (itemInfo instanceof ShortcutInfo && view instanceof BubbleTextView && this.packageKey.updateFromItemInfo(itemInfo) && this.updateBadges.contains(this.packageKey)) {
			((BubbleTextView)view).applyBadgeState(itemInfo, true);
			this.folderIds.add(itemInfo.container);
		}
		return false;
	}
}
