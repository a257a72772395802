package com.brivevex.tutu;

import android.app.Activity;

import com.brivevex.tutu.ui.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launcher -> splash -> after its delay the main screen with its four tabs. */
    @Test
    public void launcherLandsOnMainScreenWithFourTabs() throws Exception {
        AppRunner app = new AppRunner().grantManifestPermissions();
        Activity screen = app.launch(5000);

        assertTrue(screen.getClass().getName(), screen instanceof ActivityMain);
        List<String> texts = app.visibleTexts();
        for (int tab : new int[]{R.string.tab_home, R.string.tab_order, R.string.tab_message, R.string.tab_me}) {
            assertTrue(texts.toString(), texts.contains(screen.getString(tab)));
        }
    }
}
