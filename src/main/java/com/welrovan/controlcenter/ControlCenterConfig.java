package com.welrovan.controlcenter;

/** Settings the control center reads. */
public final class ControlCenterConfig {
    /** The notification listener service the control center works with; null when there is none. */
    public static Class<?> serviceClass;

    private ControlCenterConfig() {
    }
}
