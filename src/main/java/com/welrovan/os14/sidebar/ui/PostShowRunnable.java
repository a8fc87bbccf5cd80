package com.welrovan.os14.sidebar.ui;

/**
 * After the sidebar has settled, takes the focus again so that Back reaches the window.
 */
final class PostShowRunnable implements Runnable {
        final SidebarWindow owner;

        PostShowRunnable(SidebarWindow owner) {
                this.owner = owner;
        }

        @Override
        public void run() {
                if (owner.shown) {
                        owner.container.requestFocus();
                }
        }
}
