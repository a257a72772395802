/*
 * Captures one activity and one post at bind time; on tap it starts ActivityDynamicDetail with the
 * post under the extra key "userDynamic".
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.model.UserDynamic;

/**
 * A tap on a post of the dynamic circle opens its detail page.
 */
class ActivityDynamicItemClickListener implements View.OnClickListener {
    /**
     * Held strongly, so the activity stays reachable for as long as the view carrying this
     * listener does.
     */
    final ActivityDynamic activity;
    final UserDynamic dynamic;

    ActivityDynamicItemClickListener(ActivityDynamic activity, UserDynamic dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityDynamicDetail.class);
        intent.putExtra("userDynamic", dynamic);
        activity.startActivity(intent);
    }
}
