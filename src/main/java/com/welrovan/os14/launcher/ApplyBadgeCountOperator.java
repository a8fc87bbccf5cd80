/*
 * Workspace item visitor that puts one fixed notification count on each shortcut icon of a single
 * package and collects the containers of those icons.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.notificationbadge.badge.BadgeInfo;
import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

final class ApplyBadgeCountOperator implements Workspace.ItemOperator {
	
	final Workspace workspace;
	final int count;
	final HashSet folderIds;
	final PackageKey packageKey;
	final String packageName;

	ApplyBadgeCountOperator(final Workspace workspace, final PackageKey packageKey, final String packageName, final int count, final HashSet folderIds) {
		this.workspace = workspace;
		this.packageKey = packageKey;
		this.packageName = packageName;
		this.count = count;
		this.folderIds = folderIds;
	}
	
	@Override
	public boolean evaluate(final ItemInfo itemInfo, final View view) {
		// The shared packageKey is refilled from each item and compared by package name; only a
		// ShortcutInfo shown by a BubbleTextView qualifies.
		if (itemInfo instanceof ShortcutInfo && view instanceof BubbleTextView && this.packageKey.updateFromItemInfo(itemInfo) && this.packageName.equals(this.packageKey.mPackageName)) {
			// A separate key is built for storage, so the shared key can go on being refilled for
			// later items.
			final PackageKey packageKey = new PackageKey(null);
			packageKey.updateFromItemInfo(itemInfo);
			final BadgeInfo badgeInfo = new BadgeInfo();
			badgeInfo.setNotificationCount(this.count);
			this.workspace.mLauncher.getBadgeDataProvider().putBadgeInfo(packageKey, badgeInfo);
			((BubbleTextView)view).applyBadgeState(itemInfo, true);
			// The item's container id is gathered into the caller's folderIds set; duplicates
			// collapse in the set.
			this.folderIds.add(itemInfo.container);
		}
		// Returns false for every item, matched or not.
		return false;
	}
}
