/*
 * Builds a desktop or dock folder whose image is a PreviewDrawable in the top compound slot, drawn
 * lazily from the FolderInfo it listens to. Every add, remove or item change clears
 * mPreviewProvider, and the next draw calls ensurePreview to pick a style: a copy of the first
 * item's icon once the cover is made, else the rounded plate with up to nine small icons. Create
 * it through fromXml, which sets mLauncher and mInfo before anything reads them.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.welrovan.os14.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * A folder on the desktop or dock: a rounded plate with small icons of the first items (or, once
 * its cover is made, the first item's icon) above the folder's name, with the badge of its items.
 */
public class FolderIcon extends BubbleTextView implements FolderInfo.FolderListener {
    /**
     * STYLE_NONE marks that no provider has been built since the last refreshPreview.
     */
    static final int STYLE_NONE = 0, STYLE_PREVIEW = 1, STYLE_COVER = 2;
    static final int PREVIEW_COUNT = 9, PREVIEW_COLUMNS = 3;

    Launcher mLauncher;
    FolderInfo mInfo;
    Folder mFolder;
    /** What the preview draws under the small icons; null means rebuild it at the next draw. */
    Drawable mPreviewProvider;
    /** The style mPreviewProvider was built for (STYLE_*). */
    int mPreViewStyle;
    GradientDrawable mPreviewBackground;

    public FolderIcon(Context context) {
        super(context);
    }

    public static FolderIcon fromXml(Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.mLauncher = launcher;
        icon.mInfo = info;
        icon.setTag(info);
        icon.setText(info.title);
        icon.setContentDescription(info.title);
        // Hotseat items scale by the dock size setting, others by the desktop scale; for example a
        // base of 100 with a factor of 0.9 rounds to 90.
        icon.mIconSize = Math.round(icon.mIconSize * (info.container == ItemInfo.CONTAINER_HOTSEAT
                ? SettingData.getDockIconSize(launcher) : SettingData.getDesktopIconScale(launcher)));
        Drawable preview = new PreviewDrawable(icon);
        preview.setBounds(0, 0, icon.mIconSize, icon.mIconSize);
        icon.setCompoundDrawables(null, preview, null, null);
        icon.setPreviewBackground(info);
        // addListener skips duplicates, so this icon is told of each change once.
        info.addListener(icon);
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** The folder view, made on first use. */
    public Folder getFolder() {
        if (mFolder == null) {
            mFolder = Folder.fromXml(mLauncher);
            mFolder.mFolderIcon = this;
            mFolder.bind(mInfo);
        }
        return mFolder;
    }

    /** Puts a new item at the end of the folder and saves it there. */
    public void addItem(ShortcutInfo item) {
        // The new item's rank is the current count, so it lands after the last item; with four
        // items and a COUNT_X of 3 it takes column 1, row 1.
        int rank = mInfo.contents.size();
        // An item without an id has no database row yet, so it is inserted; otherwise its row is
        // moved into this folder.
        if (item.id == ItemInfo.NO_ID) {
            LauncherModel.addItemToDatabase(mLauncher, item, mInfo.id, 0, rank % Folder.COUNT_X, rank / Folder.COUNT_X);
        } else {
            LauncherModel.moveItemInDatabase(mLauncher, item, mInfo.id, 0, rank % Folder.COUNT_X, rank / Folder.COUNT_X);
        }
        mInfo.add(item);
    }

    public void setBadgeInfo(FolderBadgeInfo badge) {
        int count = badge == null ? 0 : badge.getNotificationCount();
        if (count != mBadgeCount) {
            mBadgeCount = count;
            invalidate();
        }
    }

    /** The plate behind the small icons takes the folder preview colour from the settings. */
    public void setPreviewBackground(FolderInfo info) {
        if (mPreviewBackground == null) {
            mPreviewBackground = new GradientDrawable();
            // The radius is 22% of the icon size at first creation, for example 22 px for a 100 px
            // icon.
            mPreviewBackground.setCornerRadius(mIconSize * 0.22f);
        }
        mPreviewBackground.setColor(SettingData.getFolderPreviewBackgroundColor(getContext()));
        mPreviewProvider = null;
        invalidate();
    }

    void refreshPreview() {
        mPreviewProvider = null;
        mPreViewStyle = STYLE_NONE;
        invalidate();
    }

    private void ensurePreview() {
        if (mPreviewProvider != null) {
            return;
        }
        Drawable first = mInfo.contents.isEmpty() ? null : mInfo.contents.get(0).icon;
        if (!mInfo.isMakefolder && first != null) {
            // A constant state gives a mutated copy, so setting its bounds does not move the
            // item's own icon; without one the item's drawable is used as is.
            mPreviewProvider = first.getConstantState() != null ? first.getConstantState().newDrawable().mutate() : first;
            mPreViewStyle = STYLE_COVER;
        } else {
            // Also the path for an empty folder, even with its cover made.
            if (mPreviewBackground == null) {
                setPreviewBackground(mInfo);
            }
            mPreviewProvider = mPreviewBackground;
            mPreViewStyle = STYLE_PREVIEW;
        }
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        refreshPreview();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        refreshPreview();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        setText(title);
        setContentDescription(title);
    }

    @Override
    public void onItemsChanged() {
        refreshPreview();
    }

    /** Draws the folder preview in the icon's place, rebuilding it when it was cleared. */
    static final class PreviewDrawable extends Drawable {
        final FolderIcon mIcon;

        PreviewDrawable(FolderIcon icon) {
            mIcon = icon;
        }

        @Override
        public void draw(Canvas canvas) {
            FolderIcon icon = mIcon;
            icon.ensurePreview();
            Rect b = getBounds();
            icon.mPreviewProvider.setBounds(b);
            icon.mPreviewProvider.draw(canvas);
            // The cover style is one drawable; only the plate style draws small icons over it.
            if (icon.mPreViewStyle != STYLE_PREVIEW) {
                return;
            }
            int gap = b.width() / 14;
            // Three cells and four gaps fill the width; for 140 px the gap is 10 and each cell
            // (140 - 40) / 3 = 33.
            int cell = (b.width() - gap * (PREVIEW_COLUMNS + 1)) / PREVIEW_COLUMNS;
            int n = Math.min(PREVIEW_COUNT, icon.mInfo.contents.size());
            for (int i = 0; i < n; i++) {
                Drawable d = icon.mInfo.contents.get(i).icon;
                // A missing icon leaves its slot empty, since positions follow i.
                if (d == null) {
                    continue;
                }
                int l = b.left + gap + (i % PREVIEW_COLUMNS) * (cell + gap);
                int t = b.top + gap + (i / PREVIEW_COLUMNS) * (cell + gap);
                // The item's bounds are saved and restored, so drawing it small here does not
                // change its size elsewhere.
                Rect old = d.copyBounds();
                d.setBounds(l, t, l + cell, t + cell);
                d.draw(canvas);
                d.setBounds(old);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded plate leaves its corners clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
