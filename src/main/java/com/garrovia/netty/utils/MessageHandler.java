package com.garrovia.netty.utils;

import android.os.Handler;

/**
 * Carries link status from the Netty threads to the Handler that the last started manager set.
 * Callers reach the one instance both as MessageHandler.instance and MessageHandler.getInstance().
 */
public class MessageHandler {
    public static final MessageHandler instance = new MessageHandler();

    private Handler handler;

    public static MessageHandler getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * what is a MessageType code and obj its text; nothing is sent until a handler is set.
     */
    public void sendMessage(int what, String obj) {
        Handler target = handler;
        if (target != null) {
            target.obtainMessage(what, obj).sendToTarget();
        }
    }
}
