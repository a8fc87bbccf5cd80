/*
 * Confirm button of the remove-icon dialog. It takes the icon's view off its cell layout and
 * unregisters it as a drop target if it is one. When the icon sat in the dock, it also repairs the
 * dock. It then removes the item through the launcher utilities and closes the dialog.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;

final class ConfirmRemoveClickListener implements View.OnClickListener {
	
	final RemoveIconClickListener removeListener;
	final View anchorView;
	final DropTarget.DragObject dragObject;
	final MaterialDialog dialog;
	
	ConfirmRemoveClickListener(final RemoveIconClickListener removeListener, final View anchorView, final DropTarget.DragObject dragObject, final MaterialDialog dialog) {
		this.removeListener = removeListener;
		this.anchorView = anchorView;
		this.dragObject = dragObject;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		// The parent may be null; then the view removal and the dock steps are skipped.
		final CellLayout parentCellLayoutForView = this.removeListener.workspace.getParentCellLayoutForView(this.anchorView);
		if (parentCellLayoutForView != null) {
			parentCellLayoutForView.removeView(this.anchorView);
		}
		if (this.anchorView instanceof DropTarget) {
			this.removeListener.workspace.mDragController.removeDropTarget((DropTarget)this.anchorView);
		}
		// For a dock layout the dock cell is removed and the new icon count stored, counted along
		// Y in landscape and along X otherwise, before dock positions are saved.
		if (parentCellLayoutForView instanceof HotseatCellLayout) {
			// mReduceInfo is held false for these dock steps and set back to true after them.
			this.removeListener.workspace.mReduceInfo = false;
			this.removeListener.workspace.removeCellToHotseat();
			final long mHotseatScreenId = this.removeListener.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
			SettingData.setDockIconNum(this.removeListener.workspace.getContext(), mHotseatScreenId, this.removeListener.workspace.mIsLandscape ? this.removeListener.workspace.mHotseatCellLayout.getCountY() : this.removeListener.workspace.mHotseatCellLayout.getCountX());
			this.removeListener.workspace.updateDockLocationsInDatabase((HotseatCellLayout)parentCellLayoutForView);
			this.removeListener.workspace.mReduceInfo = true;
		}
		// The item is removed only after its views are detached, using the drag object and the
		// outer listener's info.
		LauncherUtils.removeItem(this.removeListener.workspace.mLauncher, this.dragObject, this.removeListener.info);
		this.dialog.dismiss();
	}
}
