package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.notificationbadge.badge.BadgeInfo;
import com.welrovan.os14.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Workspace item operator that, for folders whose ids are in folderIds, sets a given notification
 * count for one package's shortcuts. It then rebuilds the folder icon's total badge from all of
 * that folder's shortcuts.
 */
final class FolderBadgeCountOperator implements Workspace.ItemOperator {
	
	final Workspace workspace;
	final int count;
	final HashSet folderIds;
	/**
	 * This shared key is overwritten by each updateFromItemInfo call, so its contents reflect only
	 * the last shortcut read.
	 */
	final PackageKey packageKey;
	final String packageName;

	FolderBadgeCountOperator(final Workspace workspace, final HashSet folderIds, final PackageKey packageKey, final String packageName, final int count) {
		this.workspace = workspace;
		this.folderIds = folderIds;
		this.packageKey = packageKey;
		this.packageName = packageName;
		this.count = count;
	}
	
	@Override
	public boolean evaluate(final ItemInfo itemInfo, final View view) {
		if (itemInfo instanceof FolderInfo && this.folderIds.contains(itemInfo.id) && view instanceof FolderIcon) {
			final FolderBadgeInfo badgeInfo = new FolderBadgeInfo();
			for (final ShortcutInfo shortcutInfo : ((FolderInfo)itemInfo).contents) {
				// A fresh PackageKey is built for storage because the shared key changes on the
				// next shortcut.
				if (this.packageKey.updateFromItemInfo(shortcutInfo) && this.packageName.equals(this.packageKey.mPackageName)) {
					final PackageKey packageKey = new PackageKey(null);
					packageKey.updateFromItemInfo(shortcutInfo);
					final BadgeInfo badgeInfo2 = new BadgeInfo();
					badgeInfo2.setNotificationCount(this.count);
					this.workspace.mLauncher.getBadgeDataProvider().putBadgeInfo(packageKey, badgeInfo2);
				}
				// putBadgeInfo above runs before this lookup, so the new count is already part of
				// the folder total. For example, two matching shortcuts with count 3 each add 3 to
				// the sum.
				badgeInfo.addBadgeInfo(this.workspace.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(shortcutInfo));
			}
			((FolderIcon)view).setBadgeInfo(badgeInfo);
		}
		// It returns false for every item, matched or not.
		return false;
	}
}
