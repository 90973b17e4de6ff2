package com.pritedex.base.listener;

/**
 * A two-state change, such as touch down (true) and up (false).
 */
public interface OnStateChangeListener {
    void onStateChange(boolean state);
}
