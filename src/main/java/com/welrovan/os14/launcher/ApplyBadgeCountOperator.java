package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.notificationbadge.badge.BadgeInfo;
import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Sets a fixed notification count on every workspace icon of one package and records the
 * containers holding those icons.
 */
final class ApplyBadgeCountOperator implements Workspace.ItemOperator {
	
	final /* synthetic */ Workspace this$0;
	final /* synthetic */ int val$count;
	final /* synthetic */ HashSet val$folderIds;
	final /* synthetic */ PackageKey val$packageKey;
	final /* synthetic */ String val$packageName;

	ApplyBadgeCountOperator(final Workspace workspace, final PackageKey val$packageKey, final String val$packageName, final int val$count, final HashSet val$folderIds) {
		this.this$0 = workspace;
		this.val$packageKey = val$packageKey;
		this.val$packageName = val$packageName;
		this.val$count = val$count;
		this.val$folderIds = val$folderIds;
	}
	
	@Override
	public boolean evaluate(final ItemInfo itemInfo, final View view) {
		if (itemInfo instanceof ShortcutInfo && view instanceof BubbleTextView && this.val$packageKey.updateFromItemInfo(itemInfo) && this.val$packageName.equals(this.val$packageKey.mPackageName)) {
			// The shared key is overwritten on every item, so a fresh key is stored with the
			// badge.
			final PackageKey packageKey = new PackageKey(null);
			packageKey.updateFromItemInfo(itemInfo);
			final BadgeInfo badgeInfo = new BadgeInfo();
			badgeInfo.setNotificationCount(this.val$count);
			this.this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(packageKey, badgeInfo);
			((BubbleTextView)view).applyBadgeState(itemInfo, true);
			this.val$folderIds.add(itemInfo.container);
		}
		// Returning false keeps the walk going over all items.
		return false;
	}
}
