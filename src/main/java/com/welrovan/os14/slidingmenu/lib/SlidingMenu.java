/*
 * Stacks two full-size frames, mBehind for the menu and mAbove for the content, and opens the menu
 * by translating mAbove sideways by mOffset. A drag is taken in onInterceptTouchEvent once the
 * finger passes the touch slop from a point canStart allows, or in onTouchEvent when no child
 * handled an allowed ACTION_DOWN. Moves feed setOffset and the lift calls settle, which snaps open
 * or shut at the halfway point. setOffset is where the offset is clamped and applied, and it also
 * scales the menu and reports the offset. The open and close listeners fire only when settle
 * changes the state.
 */
package com.welrovan.os14.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the content and is uncovered by sliding the content sideways. Mode 0
 * puts the menu on the left, mode 1 on the right. The open menu spans the width less the two
 * offsets. Touch mode 0 starts a slide only within the margin at the menu's edge, 1 anywhere,
 * 2 never.
 */
public class SlidingMenu extends FrameLayout {

        public interface OnOpenListener {
                void onOpen();
        }

        public interface OnCloseListener {
                void onClose();
        }

        public interface OnOffsetListener {
                void onOffset(float percentOpen);
        }

        final FrameLayout mBehind;
        final FrameLayout mAbove;
        private int mMenuMode;
        private int mMarginSize;
        private int mLeftOffset;
        private int mRightOffset;
        private int mTouchMode;
        /**
         * Scale of the menu when closed; it moves linearly to 1 as the menu opens.
         */
        private float mScaleFactor = 1f;
        private boolean mMenuEnabled = true;
        private OnOpenListener mOpenListener;
        private OnCloseListener mCloseListener;
        private OnOffsetListener mOffsetListener;
        /**
         * The open state as last decided by settle; it does not change during a drag.
         */
        private boolean mShowing;
        private boolean mDragging;
        private float mDownX;
        /**
         * Offset when the gesture began, so moves are applied relative to where the content was
         * and an open menu can be dragged shut.
         */
        private float mStartOffset;
        private float mOffset;
        private final int mTouchSlop;

        public SlidingMenu(Context context) {
                super(context);
                mBehind = new FrameLayout(context);
                mAbove = new FrameLayout(context);
                // Added first, so the menu is drawn under the content.
                addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // Hidden while closed; setOffset makes it visible once the content moves.
                mBehind.setVisibility(INVISIBLE);
                mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public void setMenu(View menu) {
                mBehind.removeAllViews();
                mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setContent(View content) {
                mAbove.removeAllViews();
                mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setMenuMode(int mode) {
                mMenuMode = mode;
        }

        public void setMarginSize(int px) {
                mMarginSize = px;
        }

        public void setOffsets(int left, int right) {
                mLeftOffset = left;
                mRightOffset = right;
        }

        public void setTouchMode(int mode) {
                mTouchMode = mode;
        }

        public void setScaleFactor(float scale) {
                mScaleFactor = scale;
        }

        public void setMenuEnabled(boolean enabled) {
                mMenuEnabled = enabled;
        }

        public void setOnOpenListener(OnOpenListener listener) {
                mOpenListener = listener;
        }

        public void setOnCloseListener(OnCloseListener listener) {
                mCloseListener = listener;
        }

        public void setOnOffsetListener(OnOffsetListener listener) {
                mOffsetListener = listener;
        }

        public boolean isMenuShowing() {
                return mShowing;
        }

        /**
         * Zeroes the offset and lets settle apply it and fire onClose if the menu was open; the
         * content jumps without animation.
         */
        public void showContent() {
                mOffset = 0;
                settle();
        }

        /**
         * Never negative: a 1080 px view with offsets 100 and 200 gives 780, and offsets wider
         * than the view give 0.
         */
        private int menuWidth() {
                return Math.max(0, getWidth() - mLeftOffset - mRightOffset);
        }

        /** The signed content offset when open: positive for a left menu, negative for a right one. */
        private float openOffset() {
                return mMenuMode == 1 ? -menuWidth() : menuWidth();
        }

        /**
         * A closed menu in touch mode 0 opens only from the margin strip: with margin 40 in a 1080
         * px view, a left menu needs x of 40 or less, a right one 1040 or more. An open menu can
         * be dragged from anywhere.
         */
        private boolean canStart(float x) {
                if (!mMenuEnabled || mTouchMode == 2) {
                        return false;
                }
                if (mShowing || mTouchMode == 1) {
                        return true;
                }
                return mMenuMode == 1 ? x >= getWidth() - mMarginSize : x <= mMarginSize;
        }

        private void setOffset(float offset) {
                float open = openOffset();
                // Clamps between 0 and the open offset whichever its sign: for a left menu 780
                // wide, 900 becomes 780 and -50 becomes 0; a right menu's range is -780 to 0.
                mOffset = open < 0 ? Math.max(open, Math.min(0, offset)) : Math.min(open, Math.max(0, offset));
                mAbove.setTranslationX(mOffset);
                mBehind.setVisibility(mOffset == 0 ? INVISIBLE : VISIBLE);
                // Fraction open from 0 to 1; a zero-width menu counts as closed, which also avoids
                // dividing by zero.
                float fraction = open == 0 ? 0 : mOffset / open;
                // Runs from mScaleFactor when closed to 1 when open: factor 0.8 at half open gives
                // 0.8 + 0.2 * 0.5 = 0.9.
                float scale = mScaleFactor - (mScaleFactor - 1f) * fraction;
                mBehind.setScaleX(scale);
                mBehind.setScaleY(scale);
                if (mOffsetListener != null) {
                        // Gets the signed pixel offset, e.g. -390 for a right menu 780 wide and
                        // half open.
                        mOffsetListener.onOffset(mOffset);
                }
        }

        private void settle() {
                // Opens only when more than half the menu is uncovered: for width 780, offset 391
                // snaps open and 390 snaps shut.
                boolean open = Math.abs(mOffset) > menuWidth() / 2f && mOffset != 0;
                setOffset(open ? openOffset() : 0);
                // Listeners fire only on a change, so settling an open menu back open is silent.
                if (open != mShowing) {
                        mShowing = open;
                        if (open && mOpenListener != null) {
                                mOpenListener.onOpen();
                        } else if (!open && mCloseListener != null) {
                                mCloseListener.onClose();
                        }
                }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
                switch (ev.getActionMasked()) {
                // Down is never intercepted so children still get taps; the point and offset are
                // kept in case a drag follows.
                case MotionEvent.ACTION_DOWN:
                        mDragging = false;
                        mDownX = ev.getX();
                        mStartOffset = mOffset;
                        return false;
                case MotionEvent.ACTION_MOVE:
                        // canStart is judged at the down point, so a drag that began in the margin
                        // still counts after leaving it.
                        if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop && canStart(mDownX)) {
                                mDragging = true;
                        }
                        // Returning true takes the rest of the gesture from the child, which is
                        // sent ACTION_CANCEL.
                        return mDragging;
                default:
                        // Without a drag, up and cancel stay with the child as an ordinary tap.
                        return mDragging;
                }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
                // Events reach here after an intercept or when no child took the down; a fresh
                // gesture is taken only if its down point passes canStart.
                if (!mDragging && !(ev.getActionMasked() == MotionEvent.ACTION_DOWN && canStart(ev.getX()))) {
                        return false;
                }
                switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                        mDownX = ev.getX();
                        mStartOffset = mOffset;
                        mDragging = true;
                        break;
                case MotionEvent.ACTION_MOVE:
                        // The content follows the finger from its offset at the down: starting
                        // open at 780 and moving 300 px left gives 480.
                        setOffset(mStartOffset + ev.getX() - mDownX);
                        break;
                case MotionEvent.ACTION_UP:
                // Cancel settles just as a lift does, so an interrupted drag still ends fully open
                // or shut.
                case MotionEvent.ACTION_CANCEL:
                        mDragging = false;
                        settle();
                        break;
                default:
                        break;
                }
                return true;
        }
}
