/*
 * Runs the launch-time update check under Robolectric. Two private preference files are seeded
 * before launch: one holds a mode parameter, the other a published version record whose download
 * path points at the local backend. The app is then launched, and the test checks that a
 * forced-update dialog appears and that declining it finishes the main activity. Both tests share
 * the helper and differ only in the mode value.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brivevex.tutu.ui.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check (job 3): the Umeng SDK's local version record and online parameter, as the stand-ins read them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Version 2 is published and ppsh_update_mode forces installed versions 1 to 9: the dialog says so, "later" closes the app. */
    @Test
    public void declinedForcedUpdateClosesTheApp() throws Exception {
        declineForcedUpdate("1@9");
    }

    /** A '#' list names the versions spared the forced update: installed version 1 is not in "12#13", so it is forced. */
    @Test
    public void aVersionNotInTheListIsForcedToUpdate() throws Exception {
        declineForcedUpdate("12#13");
    }

    private static void declineForcedUpdate(String updateMode) throws Exception {
        StandInServer backend = AppRunner.backend();
        Context app = RuntimeEnvironment.getApplication();
        // Both files are written with commit, which writes synchronously, so they are in place
        // before launch reads them. The launch must come after both writes.
        app.getSharedPreferences("onlineconfig_agent_online_setting_" + app.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString("ppsh_update_mode", updateMode).commit();
        // Version_code 2 is the published version. The path puts the download on the backend's own
        // host and port.
        app.getSharedPreferences("umeng_update_" + app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putInt("version_code", 2).putString("version", "1.1").putString("update_log", "修复了若干问题")
                .putString("path", "http://" + backend.hostAndPort() + "/files/tutu-img/tutu-1.1.apk").commit();

        AppRunner runner = new AppRunner().grantManifestPermissions();
        Activity main = runner.launch(5000);
        assertTrue(main.getClass().getName(), main instanceof ActivityMain);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected message is the stored update log, then a blank line, then the forced-update
        // notice.
        assertEquals("修复了若干问题\n\n您的版本过低,必须更新版本哦!", shadowOf(dialog).getMessage().toString());

        AppRunner.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Settling lets the click's handling run before isFinishing is checked.
        runner.settle(100);
        assertTrue(main.isFinishing());
        runner.closeAll();
    }
}
