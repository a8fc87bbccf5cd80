/*
 * Renders one workspace, dock or folder icon. applyFromShortcutInfo sizes a private copy of the
 * icon by its container and the settings, sets the title and tag, and then calls applyBadgeState.
 * applyBadgeState reads the count through the Launcher's badge provider and invalidates only on a
 * change. onDraw paints the badge over the icon from mIconSize and mBadgeCount.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.os14.launcher.notificationbadge.badge.BadgeInfo;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * An app icon with its title below it, and a red notification badge with the count at the top
 * right of the icon when the app has notifications.
 */
public class BubbleTextView extends TextView {
    /**
     * Icon edge in pixels. onDraw places the badge from this value, so it must match the icon
     * bounds.
     */
    int mIconSize;
    /**
     * Count last applied; zero or less draws no badge.
     */
    int mBadgeCount;
    final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mIconSize = (int) (48 * density);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setShadowLayer(2 * density, 0, density, 0x88000000);
        setCompoundDrawablePadding((int) (4 * density));
        setPadding(0, (int) (6 * density), 0, 0);
        mBadgePaint.setTextAlign(Paint.Align.CENTER);
        mBadgePaint.setTextSize(10 * density);
        mBadgePaint.setFakeBoldText(true);
    }

    public static BubbleTextView fromShortcutInfo(Context context, ShortcutInfo info) {
        BubbleTextView view = new BubbleTextView(context);
        view.applyFromShortcutInfo(info);
        return view;
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        // App icons are shared by their items: each view draws its own copy at its own size.
        Drawable icon = info.icon == null ? new ColorDrawable(Color.GRAY) : info.icon.getConstantState() != null
                ? info.icon.getConstantState().newDrawable(getResources()) : info.icon.mutate();
        Context c = getContext();
        // Container ids of zero or more are taken as folders.
        boolean inFolder = info.container >= 0;
        // Example: density 2 and a desktop scale of 1 give a 96-pixel icon.
        mIconSize = Math.round(48 * getResources().getDisplayMetrics().density * (inFolder ? SettingData.getFolderIconScale(c)
                : info.container == ItemInfo.CONTAINER_HOTSEAT ? SettingData.getDockIconSize(c) : SettingData.getDesktopIconScale(c)));
        // Desktop and dock icons keep 12sp text; only folder text scales.
        setTextSize(inFolder ? 12 * SettingData.getFolderTextSize(c) : 12);
        icon.setBounds(0, 0, mIconSize, mIconSize);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
        applyBadgeState(info, false);
    }

    /** Reads the item's badge from the launcher's badge data and redraws. */
    public void applyBadgeState(ItemInfo info, boolean animate) {
        int count = 0;
        // Outside a Launcher, or without a provider, the count stays 0, which clears any badge
        // shown.
        if (getContext() instanceof Launcher && ((Launcher) getContext()).getBadgeDataProvider() != null) {
            BadgeInfo badge = ((Launcher) getContext()).getBadgeDataProvider().getBadgeInfoForItem(info);
            if (badge != null) count = badge.getNotificationCount();
        }
        // An unchanged count skips both the pop and the redraw.
        if (count != mBadgeCount) {
            mBadgeCount = count;
            // The pop runs only when animate is set and the new count is positive; clearing a
            // badge never animates.
            if (animate && count > 0) {
                setScaleX(1.1f);
                setScaleY(1.1f);
                animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeCount <= 0) return;
        // The radius is a fifth of the icon, so a 96-pixel icon gives r = 19.2.
        float r = mIconSize * 0.2f;
        // The icon is centred horizontally, so (width + icon) / 2 is its right edge. The badge
        // centre sits r/2 in from that edge and r/2 below the top padding.
        float cx = (getWidth() + mIconSize) / 2f - r / 2, cy = getPaddingTop() + r / 2;
        mBadgePaint.setColor(0xFFFF3B30);
        canvas.drawCircle(cx, cy, r, mBadgePaint);
        mBadgePaint.setColor(Color.WHITE);
        // Counts above 99 show as "99+".
        String text = mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount);
        // Shifting the baseline by half of descent plus ascent centres the glyphs vertically on
        // cy.
        canvas.drawText(text, cx, cy - (mBadgePaint.descent() + mBadgePaint.ascent()) / 2, mBadgePaint);
    }
}
