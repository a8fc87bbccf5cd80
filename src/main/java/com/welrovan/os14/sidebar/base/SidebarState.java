package com.welrovan.os14.sidebar.base;

/**
 * State flags of the sidebar that the charging controller's listeners set.
 */
public final class SidebarState {

        public static final int DEFAULT_STATE = 0;
}
