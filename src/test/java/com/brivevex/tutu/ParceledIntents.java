/*
 * A Robolectric shadow of Instrumentation that sends the intent of every activity start through a
 * Parcel, so the default shadow records and launches a new Intent rebuilt from the written bytes.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * An activity's startActivity as on a device, where the intent goes to the system in a Parcel during the call: the
 * started activity gets copies of the extras, not the objects the app put in (and may change after the call).
 */
@Implements(Instrumentation.class)
public class ParceledIntents extends ShadowInstrumentation {

    /**
     * Writes the intent, rewinds, reads a new Intent back from the same parcel and passes it on,
     * with every other argument unchanged.
     */
    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                               Activity target, Intent intent, int requestCode,
                                                               Bundle options) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Reading starts where writing stopped, so without the rewind createFromParcel would
            // read from the end of the data.
            parcel.setDataPosition(0);
            return super.execStartActivity(who, contextThread, token, target, Intent.CREATOR.createFromParcel(parcel),
                    requestCode, options);
        } finally {
            // Placed in finally, so the parcel goes back to the pool even when writing or the
            // start throws.
            parcel.recycle();
        }
    }
}
