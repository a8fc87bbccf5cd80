package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;

/**
 * Confirm button of the removal dialog. It detaches the dragged icon, shrinks the dock if the icon
 * lived there, then deletes the item.
 */
final class ConfirmRemoveClickListener implements View.OnClickListener {
	
	final /* synthetic */ RemoveIconClickListener this$1;
	final /* synthetic */ View val$anchorView;
	final /* synthetic */ DropTarget.DragObject val$dragObject;
	final /* synthetic */ MaterialDialog val$dialog;
	
	ConfirmRemoveClickListener(final RemoveIconClickListener outer, final View val$anchorView, final DropTarget.DragObject val$dragObject, final MaterialDialog val$dialog) {
		this.this$1 = outer;
		this.val$anchorView = val$anchorView;
		this.val$dragObject = val$dragObject;
		this.val$dialog = val$dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		final CellLayout parentCellLayoutForView = this.this$1.workspace.getParentCellLayoutForView(this.val$anchorView);
		if (parentCellLayoutForView != null) {
			parentCellLayoutForView.removeView(this.val$anchorView);
		}
		// Unregister the view so a removed icon no longer receives drops.
		if (this.val$anchorView instanceof DropTarget) {
			this.this$1.workspace.mDragController.removeDropTarget((DropTarget)this.val$anchorView);
		}
		if (parentCellLayoutForView instanceof HotseatCellLayout) {
			// The dock resize runs with mReduceInfo off, and the flag is set back to true only
			// after the database update.
			this.this$1.workspace.mReduceInfo = false;
			this.this$1.workspace.removeCellToHotseat();
			final long mHotseatScreenId = this.this$1.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
			// The stored dock icon count is the row count in landscape and the column count
			// otherwise.
			SettingData.setDockIconNum(this.this$1.workspace.getContext(), mHotseatScreenId, this.this$1.workspace.mIsLandscape ? this.this$1.workspace.mHotseatCellLayout.getCountY() : this.this$1.workspace.mHotseatCellLayout.getCountX());
			this.this$1.workspace.updateDockLocationsInDatabase((HotseatCellLayout)parentCellLayoutForView);
			this.this$1.workspace.mReduceInfo = true;
		}
		LauncherUtils.removeItem(this.this$1.workspace.mLauncher, this.val$dragObject, this.this$1.info);
		this.val$dialog.dismiss();
	}
}
