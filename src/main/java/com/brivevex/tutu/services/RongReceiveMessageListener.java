package com.brivevex.tutu.services;

import com.brivevex.tutu.model.OnRongCloudMessageReveivedListener;
import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;
import com.brivevex.tutu.ui.ActivityBase;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

class RongReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    final RongCloudMessageService service;

    RongReceiveMessageListener(RongCloudMessageService service) { this.service = service; }
    @Override
    public boolean onReceived(Message message, int remaining) {
        // Every received message is forwarded as a RECEIVE_MESSAGE event, and to the open screens that take
        // RongCloud messages (the moments screens' notices).
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.RECEIVE_MESSAGE, message);
        EventBus.getDefault().post(event);
        for (ActivityBase activity : ActivityBase.activityStack) {
            if (activity instanceof OnRongCloudMessageReveivedListener) {
                ((OnRongCloudMessageReveivedListener) activity).onReceived(message, remaining);
            }
        }
        return false;
    }
}
