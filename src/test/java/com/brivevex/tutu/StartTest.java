/*
 * Launches the app from its launcher under Robolectric and checks the main screen: its four tab
 * labels, and that three tabs and the scan button open a login dialog for a logged-out user while
 * no order fragment gets added.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;

import com.brivevex.tutu.ui.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launcher -> splash -> after its delay the main screen with its four tabs. */
    @Test
    public void launcherLandsOnMainScreenWithFourTabs() throws Exception {
        AppRunner app = new AppRunner().grantManifestPermissions();
        // launch returns the screen in front once the splash has passed, waiting at most 5000 ms.
        Activity screen = app.launch(5000);

        assertTrue(screen.getClass().getName(), screen instanceof ActivityMain);
        List<String> texts = app.visibleTexts();
        // Labels are compared with the app's own string resources, not fixed text.
        for (int tab : new int[]{R.string.tab_home, R.string.tab_order, R.string.tab_message, R.string.tab_me}) {
            assertTrue(texts.toString(), texts.contains(screen.getString(tab)));
        }
    }

    /** Orders, Messages, Me and the scan button ask a user who is not logged in to log in. */
    @Test
    public void tabsAndScanAskALoggedOutUserToLogIn() throws Exception {
        Activity screen = new AppRunner().grantManifestPermissions().launch(5000);

        for (int button : new int[]{R.id.orderTab, R.id.messageTab, R.id.meTab, R.id.img_sys}) {
            // Reset first, so getLatestDialog can only return a dialog this tap opened; a null
            // then names the button in the failure message.
            ShadowDialog.reset();
            AppRunner.tap(screen.findViewById(button));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(screen.getResources().getResourceEntryName(button), dialog);
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // The login prompt kept the order tab's fragment from being added.
        assertNull(((ActivityMain) screen).getSupportFragmentManager().findFragmentByTag("FragmentMainOrder"));
    }
}
