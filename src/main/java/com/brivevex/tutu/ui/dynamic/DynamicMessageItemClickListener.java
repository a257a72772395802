/*
 * Opens the dynamic detail screen from a row of the message list, passing that row's dynamic in
 * the intent.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.model.UserDynamic;

class DynamicMessageItemClickListener implements View.OnClickListener {

    final UserDynamic dynamic;
    final DynamicMessageAdapter adapter;

    DynamicMessageItemClickListener(DynamicMessageAdapter adapter, UserDynamic dynamic) {
        this.adapter  = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.message.activityContext, ActivityDynamicDetail.class);
        // The dynamic travels as an intent extra under "userDynamic", which compiles only because
        // UserDynamic is Serializable or Parcelable.
        intent.putExtra("userDynamic", dynamic);
        adapter.message.startActivity(intent);
    }
}
