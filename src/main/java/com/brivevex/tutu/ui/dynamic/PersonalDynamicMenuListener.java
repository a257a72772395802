/*
 * Handles picks from the menu dialog of ActivityPersonalDynamic. Position 0 starts the
 * photo-and-text posting screen for a result, and any other position does nothing.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;

import com.brivevex.tutu.ui.ActivityPostPhotoAndText;
import com.brivevex.tutu.wigdet.ListDialog;

class PersonalDynamicMenuListener implements ListDialog.PositionClickListener {

    final ActivityPersonalDynamic activity;

    PersonalDynamicMenuListener(ActivityPersonalDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(activity.context, ActivityPostPhotoAndText.class);
                // Request code 1 comes back to the activity's onActivityResult when the posting
                // screen returns.
                activity.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
        // This runs after the switch, so the menu dialog closes whichever row was chosen.
        activity.menuDialog.dismiss();
    }
}
