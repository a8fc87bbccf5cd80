package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.notificationbadge.badge.BadgeInfo;
import com.welrovan.os14.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Rebuilds the badge of each folder collected earlier by summing the badges of its contents.
 */
final class FolderBadgeCountOperator implements Workspace.ItemOperator {
	
	final /* synthetic */ Workspace this$0;
	final /* synthetic */ int val$count;
	final /* synthetic */ HashSet val$folderIds;
	final /* synthetic */ PackageKey val$packageKey;
	final /* synthetic */ String val$packageName;

	FolderBadgeCountOperator(final Workspace workspace, final HashSet val$folderIds, final PackageKey val$packageKey, final String val$packageName, final int val$count) {
		this.this$0 = workspace;
		this.val$folderIds = val$folderIds;
		this.val$packageKey = val$packageKey;
		this.val$packageName = val$packageName;
		this.val$count = val$count;
	}
	
	@Override
	public boolean evaluate(final ItemInfo itemInfo, final View view) {
		if (itemInfo instanceof FolderInfo && this.val$folderIds.contains(itemInfo.id) && view instanceof FolderIcon) {
			final FolderBadgeInfo badgeInfo = new FolderBadgeInfo();
			for (final ShortcutInfo shortcutInfo : ((FolderInfo)itemInfo).contents) {
				// Items of the package get the new count before aggregation, so the folder total
				// includes it.
				if (this.val$packageKey.updateFromItemInfo(shortcutInfo) && this.val$packageName.equals(this.val$packageKey.mPackageName)) {
					final PackageKey packageKey = new PackageKey(null);
					packageKey.updateFromItemInfo(shortcutInfo);
					final BadgeInfo badgeInfo2 = new BadgeInfo();
					badgeInfo2.setNotificationCount(this.val$count);
					this.this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(packageKey, badgeInfo2);
				}
				// Every item is added, not only matching ones, so the badge covers the whole
				// folder.
				badgeInfo.addBadgeInfo(this.this$0.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(shortcutInfo));
			}
			((FolderIcon)view).setBadgeInfo(badgeInfo);
		}
		// Returning false keeps the walk going over all items.
		return false;
	}
}
