package com.welrovan.os14.launcher;

/**
 * The containers an item can be in besides a folder (a folder's id).
 */
public final class LauncherSettingsContainer {
    public static final long DESKTOP = ItemInfo.CONTAINER_DESKTOP;
    public static final long HOTSEAT = ItemInfo.CONTAINER_HOTSEAT;

    private LauncherSettingsContainer() {
    }
}
