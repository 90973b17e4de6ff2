package com.pritedex.base.callback;

/**
 * The two buttons of the permission rationale dialog.
 */
public interface PermissionCallback {
    /**
     * Each press of a dialog button calls exactly one of these.
     */
    void retry();

    void onDenied();
}
