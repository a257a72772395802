/*
 * Base activity for dynamic-list screens that inflates the shared layout, binds a head view with a
 * message-count label, and keeps the in-memory dynamics list in step with edits made elsewhere.
 * Changes arrive by two routes: local broadcasts with action "broadcast_action_dynamic_changed"
 * carrying a serialized UserDynamic, and RongCloud command notifications whose JSON data is parsed
 * into DynamicMessage. Both routes end in refreshDynamic, which replaces the entry with the same
 * dmId and redraws the list. The dynamics and recyclerView fields are not assigned here, so
 * refreshDynamic changes nothing while dynamics is null or empty.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.DynamicData;
import com.brivevex.tutu.model.DynamicMessage;
import com.brivevex.tutu.model.OnRongCloudMessageReveivedListener;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.CollectionUtils;
import com.brivevex.tutu.utils.LogUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicBase extends ActivityBase implements  OnRongCloudMessageReveivedListener {

    protected LinearLayout container ;

    protected List<UserDynamic> dynamics;
    int currentPage = 0;
    protected PullToRefreshRecyclerView<UserDynamic> recyclerView;
    private DyanmicChangeBroadcastReceiver changeReceiver;
    /**
     * Starts as an empty list in ensureContentContainer; nothing in this class adds to it.
     */
    List<DynamicMessage> dynamicMessages;
    private View headView;
    private TextView msgCountView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before container and the head view can be found by id.
        addContentView(R.layout.activity_dynamic_layout);
        context = this;

        container = (LinearLayout) findViewById(R.id.container);

        // This must run before setHeadVisible, because it assigns headView, which setHeadVisible
        // dereferences; the head starts hidden.
        ensureContentContainer();
        setHeadVisible(false);
        registerChangeReceiver();
    }

    private void registerChangeReceiver() {

        // The receiver is kept in a field so that onDestroy unregisters the same instance that was
        // registered.
        changeReceiver = new DyanmicChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter("broadcast_action_dynamic_changed");
        registerReceiver(changeReceiver,filter);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeReceiver);
    }

    @Override
    public void onReceived(Message message, int i) {
        if(message != null){
            MessageContent content = message.getContent();
            if(content instanceof CommandNotificationMessage){
                CommandNotificationMessage ntfMsg = (CommandNotificationMessage)content;
                String data = ntfMsg.getData();
                DynamicMessage dynamicMessage = JSON.parseObject(data, DynamicMessage.class);
                runOnUiThread(new DynamicMessageCountRunnable(this, dynamicMessage));
                LogUtils.e(tag,"message"+message);

                if(dynamicMessage != null) {
                    DynamicData data2 = dynamicMessage.getData();
                    if(data2 != null){
                        // The variable is final so that the anonymous Runnable below can capture
                        // it.
                        final UserDynamic changed = data2.getUserDynamic();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDynamic(changed);
                            }
                        });
                    }
                }
            }
        }
    }

    public class DyanmicChangeBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(tag, "onReceive action = " + intent.getAction());
            LogUtils.e(tag, "onReceive dynamic = " + String.valueOf(intent.getSerializableExtra("broadcast_send_data")));
            // A missing extra casts to null and is skipped, but the list is still logged below.
            UserDynamic data2 = (UserDynamic) intent.getSerializableExtra("broadcast_send_data");
            if(data2 != null){
                refreshDynamic(data2);
            }

            CollectionUtils.printList(dynamics);
        }
    }

    /**
     * Does a linear scan and stops at the first entry with the same dmId, then redraws the whole
     * list. For ids [5, 7, 9] and an incoming 7, index 1 is replaced; an unknown id leaves the
     * list unchanged.
     */
    private void refreshDynamic(UserDynamic dynamic) {
        if(dynamic != null && dynamics != null && dynamics.size()>0){

            for(int position = 0; position< dynamics.size(); position ++) {
                if (dynamics.get(position).getDmId() == dynamic.getDmId()) {
                    dynamics.set(position, dynamic);
                    recyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Binds the head view that shows the count of dynamic messages.
     */
    protected void ensureContentContainer() {


        headView = findViewById(R.id.headView);
        // The count label is looked up inside headView, not in the whole activity.
        msgCountView = (TextView) headView.findViewById(R.id.msgCount);


        dynamicMessages = new ArrayList<>();
        msgCountView.setOnClickListener(new DynamicMessageClickListener(this));
    }

    protected void setHeadVisible(boolean visible) {
        // GONE also removes the head's layout space, unlike INVISIBLE.
        headView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    protected void setMsgCount(String text) {
        msgCountView.setText(text);
    }


}
