/*
 * Relays RongCloud connection status changes. Being kicked off by another client sends message 7
 * to ActivityBase.mainHandler when one exists; every other non-null status is posted on EventBus
 * as the ConnectionStatus itself.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.utils.LogUtils;

import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import org.greenrobot.eventbus.EventBus;

class RongConnectionStatusListener implements ConnectionStatusListener {
    final RongCloudMessageService service;

    RongConnectionStatusListener(RongCloudMessageService service) { this.service = service; }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        if (connectionStatus == null) {
            LogUtils.i(service.TAG, "接收到的状态为空");
        } else {
            LogUtils.i(service.TAG, "融云连接状态改变……" + connectionStatus.getMessage());
            if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                LogUtils.i(service.TAG, "被踢下线了………………");
                if (ActivityBase.mainHandler != null) {
                    LogUtils.i(service.TAG, "通知弹出下线通知对话框");
                    ActivityBase.mainHandler.sendEmptyMessage(7);
                }
            } else {
                // The kicked-offline status never reaches this branch, so EventBus subscribers to
                // ConnectionStatus don't see it.
                EventBus.getDefault().post(connectionStatus);
            }
        }
    }
}
