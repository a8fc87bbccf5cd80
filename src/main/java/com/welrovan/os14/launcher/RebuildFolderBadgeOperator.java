/*
 * Works as a Workspace.ItemOperator: evaluate is called with each item and its view. For a listed
 * folder it collects every content item's badge data from the launcher's badge provider into a
 * fresh FolderBadgeInfo and sets it on the icon.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.notificationbadge.badge.FolderBadgeInfo;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Rebuilds each listed folder's badge from the current badge data of all its contents. Folders not
 * in folderIds are left unchanged.
 */
final class RebuildFolderBadgeOperator implements Workspace.ItemOperator {
	
	final Workspace workspace;
	final HashSet folderIds;

	RebuildFolderBadgeOperator(final Workspace workspace, final HashSet folderIds) {
		this.workspace = workspace;
		this.folderIds = folderIds;
	}
	
	@Override
	public boolean evaluate(final ItemInfo itemInfo, final View view) {
		// All three checks must hold. A listed folder whose view is not a FolderIcon is skipped.
		if (itemInfo instanceof FolderInfo && this.folderIds.contains(itemInfo.id) && view instanceof FolderIcon) {
			final FolderBadgeInfo badgeInfo = new FolderBadgeInfo();
			final Iterator<ShortcutInfo> iterator = ((FolderInfo)itemInfo).contents.iterator();
			while (iterator.hasNext()) {
				badgeInfo.addBadgeInfo(this.workspace.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(iterator.next()));
			}
			((FolderIcon)view).setBadgeInfo(badgeInfo);
		}
		// The result is false for every item, whether it matched or not.
		return false;
	}
}
