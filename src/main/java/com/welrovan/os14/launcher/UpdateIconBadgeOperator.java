package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

/**
 * Refreshes badges of icons whose package key is in updateBadges, and collects their containers so
 * folder badges can be rebuilt afterwards.
 */
final class UpdateIconBadgeOperator implements Workspace.ItemOperator {
	
	final /* synthetic */ Workspace this$0;
	final /* synthetic */ HashSet val$folderIds;
	final /* synthetic */ PackageKey val$packageKey;
	final /* synthetic */ Set val$updateBadges;

	UpdateIconBadgeOperator(final Workspace workspace, final PackageKey val$packageKey, final Set val$updateBadges, final HashSet val$folderIds) {
		this.this$0 = workspace;
		this.val$packageKey = val$packageKey;
		this.val$updateBadges = val$updateBadges;
		this.val$folderIds = val$folderIds;
	}
	
	@Override
	public boolean evaluate(final ItemInfo itemInfo, final View view) {
		if (itemInfo instanceof ShortcutInfo && view instanceof BubbleTextView && this.val$packageKey.updateFromItemInfo(itemInfo) && this.val$updateBadges.contains(this.val$packageKey)) {
			((BubbleTextView)view).applyBadgeState(itemInfo, true);
			this.val$folderIds.add(itemInfo.container);
		}
		// Returning false keeps the walk going over all items.
		return false;
	}
}
