package com.brivevex.tutu.ui;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {

    final MessageResponseListener listener;

    MessageHandlerCallback(final MessageResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Any message triggers a fresh fetch for the key it carries. Returning true marks the message
     * as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        ActivityMessage.refreshChatUserInfo((String) msg.obj);
        return true;
    }

}
