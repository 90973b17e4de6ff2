/*
 * Forwards each message this Handler receives to a MessageTarget held only through a weak
 * reference, so pending messages do not keep the target reachable.
 */
package com.pritedex.base.util;

import android.os.Handler;
import android.os.Message;

import com.pritedex.base.callback.MessageTarget;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {

    WeakReference<MessageTarget> target;

    public MessageHandler(MessageTarget target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the target has been garbage collected, incoming messages are dropped.
        if (target.get() != null) {
            target.get().handleMessage(msg);
        }
    }
}
