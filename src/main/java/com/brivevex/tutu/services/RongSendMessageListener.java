/*
 * Reports outgoing RongCloud messages on EventBus. SEND_MESSAGE is posted before a message goes
 * out and SENT_MESSAGE afterwards, whatever the error code, which the event does not carry.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

class RongSendMessageListener implements RongIM.OnSendMessageListener {
    final RongCloudMessageService service;

    RongSendMessageListener(RongCloudMessageService service) { this.service = service; }

    @Override
    public Message onSend(Message message) {
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.SEND_MESSAGE, message);
        EventBus.getDefault().post(event);
        // Returned unchanged, so the message is sent just as it was passed in.
        return message;
    }
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.SENT_MESSAGE, message);
        EventBus.getDefault().post(event);
        return false;
    }
}
