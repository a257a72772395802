/*
 * Shows the dynamic messages passed in the intent under "DynamicMessage" in a pull-to-refresh list
 * added to the layout's container, with load-more and refreshing turned off.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.DynamicMessage;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicMessage extends ActivityBase {
    PullToRefreshRecyclerView list;
    int imageSize;
    int logoWidth;
    private LinearLayout container;
    List<DynamicMessage> messages;
    Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityContext = this;
        addContentView(R.layout.activity_dynamic_msg_layout);
        setToolbarMiddleTitle(getString(R.string.message));
        container = (LinearLayout) findViewById(R.id.container);
        // A missing extra gives an empty list, so the copy in ensureContentContainer always has a
        // source.
        messages = (List<DynamicMessage>) getIntent().getSerializableExtra("DynamicMessage");
        if (messages == null) {
            messages = new ArrayList<DynamicMessage>();
        }
        imageSize = (int) this.getResources().getDimension(R.dimen.dynamic_msg_image_size);
        logoWidth = (int) getResources().getDimension(R.dimen.dynamic_logo_width);
        // Must run before addView, since list is created only in ensureContentContainer.
        ensureContentContainer();
        container.addView(list);
    }

    private void ensureContentContainer() {
        list = new DynamicMessageAdapter(this, activityContext);
        list.removeDivider();
        // Messages are copied into the list's own data, and then the list is redrawn.
        list.getDatas().addAll(messages);
        list.notifyDataSetChanged();
        list.setCanLoadMore(false);
        list.setRefreshing(false);
    }

}
