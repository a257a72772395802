package com.brivevex.tutu.services;

import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

class RongReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    final RongCloudMessageService service;

    RongReceiveMessageListener(RongCloudMessageService service) { this.service = service; }
    @Override
    public boolean onReceived(Message message, int remaining) {
        // Every received message is forwarded as a RECEIVE_MESSAGE event; remaining is not used.
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.RECEIVE_MESSAGE, message);
        EventBus.getDefault().post(event);
        return false;
    }
}
