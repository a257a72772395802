/*
 * Opens the personal dynamics screen for the author of one dynamic, passing that user in the
 * intent under "user".
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.model.UserDynamic;

class DynamicUserProfileClickListener implements View.OnClickListener {

    final DynamicListAdapter holder;
    final UserDynamic dynamic;

    DynamicUserProfileClickListener(DynamicListAdapter holder, UserDynamic dynamic) {
        this.holder = holder;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View view) {
        Intent personalIntent = new Intent(holder.activity.context, ActivityPersonalDynamic.class);
        // The author from dynamic.getUser() goes in as an extra, which compiles only because User
        // is Serializable or Parcelable.
        personalIntent.putExtra("user", dynamic.getUser());
        holder.activity.startActivity(personalIntent);
    }
}
