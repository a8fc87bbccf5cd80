/*
 * An image button that opens a modal ListPopupWindow of SimpleDropDownAdapter rows under a given
 * anchor and passes the picked DropDownItem to an OnDropDownListener. setAdapter must come before
 * toggleDropDownList, or the toggle does nothing; toggling while the list is open closes it
 * instead.
 */
package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

/** A menu button that shows a drop-down list and reports the item picked. */
public class SimpleSpinner extends ImageView implements AdapterView.OnItemClickListener {

    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;
    private ListPopupWindow mPopup;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public boolean isDropDownShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void toggleDropDownList(View anchor) {
        if (isDropDownShowing()) {
            mPopup.dismiss();
            return;
        }
        if (mAdapter == null) {
            return;
        }
        // A new popup is built on every opening, so a changed adapter or anchor takes effect the
        // next time it opens.
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(anchor);
        mPopup.setModal(true);
        // 200 dp wide, which is 400 px at density 2.0.
        mPopup.setWidth((int) (200 * getResources().getDisplayMetrics().density));
        mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopup.setOnItemClickListener(this);
        mPopup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before the listener runs, so the listener sees isDropDownShowing()
        // return false.
        mPopup.dismiss();
        if (mListener != null) {
            mListener.onDropDownItemClick(mAdapter.getItem(position));
        }
    }
}
