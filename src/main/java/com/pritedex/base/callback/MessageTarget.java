package com.pritedex.base.callback;

import android.os.Message;

/**
 * Receives the messages of a MessageHandler.
 */
public interface MessageTarget {
    /**
     * Called once per message; the implementer decides what each msg.what means.
     */
    void handleMessage(Message msg);
}
