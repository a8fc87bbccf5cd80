package com.welrovan.os14.launcher;

/**
 * The desktop container id, as Launcher names it (see ItemInfo for the others).
 */
public final class LauncherSettingsContainer {
    public static final long DESKTOP = ItemInfo.CONTAINER_DESKTOP;

    private LauncherSettingsContainer() {
    }
}
