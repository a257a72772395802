/*
 * Opens the message list screen from ActivityDynamicBase, passing the collected messages. It then
 * resets the counter, empties the collection and hides the header.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DynamicMessageClickListener implements View.OnClickListener {

    final ActivityDynamicBase activity;

    DynamicMessageClickListener(ActivityDynamicBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentPage = 0;
        Intent intents = new Intent(activity.context, ActivityDynamicMessage.class);
        // The list goes into the intent as Serializable, and startActivity runs before clear()
        // below; clearing first would send an empty list.
        intents.putExtra("DynamicMessage",(Serializable) activity.dynamicMessages);
        activity.startActivity(intents);
        activity.dynamicMessages.clear();
        activity.setHeadVisible(false);
    }
}
