package com.pritedex.base.callback;

/**
 * Result of a permission request (PermissionUtils).
 */
public interface ResultCallback {
    /**
     * Neither method says which permissions were granted or denied.
     */
    void onSuccess();

    void onFailure();
}
