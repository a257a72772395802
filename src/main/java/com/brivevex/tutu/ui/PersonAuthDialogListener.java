/*
 * Button handler for a dialog on the card-adding screen. Every button dismisses the dialog and
 * finishes the host activity. Only the negative button (-2, DialogInterface.BUTTON_NEGATIVE) first
 * opens ActivityPersonAuth, passing the info under the extra "personAuth".
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.model.UserPersonAuthInfo;

class PersonAuthDialogListener implements DialogInterface.OnClickListener {
    final FragmentCreditCardAdd fragment;
    final UserPersonAuthInfo info;

    PersonAuthDialogListener(FragmentCreditCardAdd fragmentCreditCardAdd, UserPersonAuthInfo userPersonAuthInfo) {
        fragment = fragmentCreditCardAdd;
        info = userPersonAuthInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        switch (i) {
            default:
                break;
            case -2: {
                Intent personAuth = new Intent(fragment.activity, ActivityPersonAuth.class);
                personAuth.putExtra("personAuth", info);
                fragment.startActivity(personAuth);
                break;
            }
        }
        // Runs for every button, after any new screen has been started.
        fragment.activity.finish();
    }
}
