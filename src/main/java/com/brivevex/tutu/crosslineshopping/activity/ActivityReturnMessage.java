/*
 * Message screen that binds its container layout and then adds a ReturnMessageRecyclerView,
 * passing this activity as both its owner and its context.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;

public class ActivityReturnMessage extends ActivityBaseCompat {

    @BindView(R.id.container)
    RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_message);
        ButterKnife.bind(this);

        setTitle("消息");
        // Runs after ButterKnife.bind because container is still null before binding.
        addMessageView();
    }

    private void addMessageView() {
        ReturnMessageRecyclerView v = new ReturnMessageRecyclerView(this, this);
        container.addView(v);
    }

}
