/*
 * Runs the app once under Robolectric on a 360x640dp xhdpi screen against the StandInServer
 * backend and reports which screen it reaches, with its texts and a picture, for looking at by
 * hand rather than for checking anything.
 */
package com.brivevex.tutu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (./start): starts the stand-in backend and points the app at it, launches the
 * app, lets it settle past the splash delay, prints the texts of the screen it lands on and writes
 * target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in backend: " + AppRunner.backend().baseUrl());
        AppRunner app = new AppRunner().grantManifestPermissions();
        // The settle.millis system property overrides the 5000 ms settle time; Long.getLong falls
        // back to 5000 when the property is missing or not a number.
        app.launch(Long.getLong("settle.millis", 5000));
        // The class name shows which activity the app reached after launching and settling.
        System.out.println("Screen: " + app.current().getClass().getName());
        for (String text : app.visibleTexts()) {
            System.out.println("  " + text);
        }
        app.writeScreen("target/screen.png");
        System.out.println("Picture: target/screen.png");
    }
}
