package com.brivevex.tutu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** The frames that a device draws by itself after a tap, and the test host does not. */
final class Frames {

    private Frames() {
    }

    /**
     * Runs the screen for most of a second, drawing it as each frame is drawn: a pager's scroll to the page that a tab
     * or a button asked for runs as it is drawn.
     */
    static void draw(AppRunner app, Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 8; frame++) {
            app.settle(100);
            screen.draw(canvas);
        }
    }
}
