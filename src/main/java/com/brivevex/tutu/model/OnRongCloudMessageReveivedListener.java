package com.brivevex.tutu.model;

import io.rong.imlib.model.Message;

/**
 * Receives RongCloud IM messages forwarded to a screen.
 */
public interface OnRongCloudMessageReveivedListener {

    /**
     * @param message the received message
     * @param left    number of messages still waiting to be delivered
     */
    void onReceived(Message message, int left);
}
