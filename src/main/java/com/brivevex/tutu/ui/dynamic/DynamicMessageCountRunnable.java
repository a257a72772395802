/*
 * Records one incoming message on ActivityDynamicBase: it bumps the counter, shows the count text,
 * stores the message when not null and shows the header.
 */
package com.brivevex.tutu.ui.dynamic;

import com.brivevex.tutu.model.DynamicMessage;

class DynamicMessageCountRunnable implements Runnable {

    final DynamicMessage message;
    final ActivityDynamicBase activity;

    DynamicMessageCountRunnable(ActivityDynamicBase activity, DynamicMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The pre-increment means the text includes this message; for example, currentPage 2
        // becomes 3 and shows "3条消息". The count rises even when the message is null.
        activity.setMsgCount(++activity.currentPage  + "条消息");
        if (message != null) {
            activity.dynamicMessages.add(message);
        }
        activity.setHeadVisible(true);
    }
}
