/*
 * Handles the reply to a user-info request for userKey. Code 0 parses the "user" object, stores it
 * locally and pushes it to the chat service's user info. Code -3 schedules a retry 1500 ms later
 * through ActivityMessage.handler, whose MessageHandlerCallback calls refreshChatUserInfo with the
 * key carried in the message. Other codes and a null parsed user are ignored.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.utils.DbUtils;

final class MessageResponseListener implements HttpUtils.ResponseListener2 {
    final String userKey;

    MessageResponseListener(final String userKey) {
        this.userKey = userKey;
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {

        int status = result.getCode();
        switch (status) {
            case 0:
                User user = result.getObject(result.getObjectString("user"), User.class);
                if (null != user) {
                    DbUtils.save(user);

                    RongCloudMessageService.refreshUserInfo(user);
                }
                break;
            case -3: // delay 1500ms
                // The handler is created only once; each retry message carries its own userKey.
                if (ActivityMessage.handler == null) {
                    // The handler binds to the looper of the thread that runs this callback.
                    ActivityMessage.handler = new Handler(new MessageHandlerCallback(this));
                }

                ActivityMessage.handler.sendMessageDelayed(ActivityMessage.handler.obtainMessage(0, userKey), 1500);
                break;
            default:
                break;
        }

    }
}
