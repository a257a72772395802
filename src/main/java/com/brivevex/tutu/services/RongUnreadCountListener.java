/*
 * Posts an UNREAD_COUNT event carrying the new count each time RongIM reports a change in unread
 * messages, which registerListeners limits to private conversations.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;
import com.brivevex.tutu.utils.LogUtils;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

class RongUnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
    final RongCloudMessageService service;

    RongUnreadCountListener(RongCloudMessageService service) { this.service = service; }

    @Override
    public void onMessageIncreased(int count) {
        LogUtils.d(service.TAG, "onMessageIncreased:" + count);
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.UNREAD_COUNT, count);
        EventBus.getDefault().post(event);
    }
}
