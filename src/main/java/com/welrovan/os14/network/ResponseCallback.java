/*
 * A no-argument callback that RequestTask invokes when a request finishes without a pending retry.
 */
package com.welrovan.os14.network;

public interface ResponseCallback {
    void back();
}
