/*
 * Robolectric tests drive the settings, log-out and profile screens through taps, against backend
 * state that lives in the same process. Before each test, the static login state and the HTTP
 * token are cleared, and one account is registered whose fields the tests then read and change
 * directly. Each test logs in through the Me tab with logIn, taps its way through screens, and
 * calls app.settle or app.waitFor so that posted work and requests can finish. It then checks the
 * screen and the same State.Account record, which the app's requests update. Fields that a screen
 * should show are set on the account before that screen loads them.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMyAccount;
import com.brivevex.tutu.ui.ActivityUpdateUserInfo;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.customeview.SettingItemView;
import com.brivevex.tutu.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: settings, about and log out; viewing and editing my profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Typed into the login screen by logIn; the backend stores the password only as the hash
     * State.md5 returns.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /**
     * Fetched again in each setup; account is the live record the app's requests change, so its
     * fields show what the server side did.
     */
    private StandInServer backend;
    private State.Account account;
    private final AppRunner app = new AppRunner();

    @Before
    public void registeredUser() throws Exception {
        // Static login state outlives a test in the shared class loader; a new process has none.
        FragmentBase.loginUser = null;
        // The HTTP client's token is cleared too, so no request carries one left by an earlier
        // test.
        HttpUtils.getHttpUtils().clearUserToken();
        backend = AppRunner.backend();
        // Registered before any screen opens, so the first login finds it; sex 0 is what the info
        // screen shows as its first label, and picking row 1 later sets it to 1.
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.sex = 0;
        account.steps = 2;
        // Permissions are granted before the first launch, so the app asks for none during the
        // test.
        app.grantManifestPermissions();
    }

    /** Me -> settings -> about shows the version; log out -> a logged-out main screen. */
    @Test
    public void settingsAboutAndLogOut() throws Exception {
        Activity main = logIn();
        // Kept before logging out, because log-out sets account.token to null and the backend must
        // then no longer resolve this value.
        String token = account.token;
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.txt_setting));
        Activity settings = app.settle(200);
        assertTrue(settings.toString(), settings instanceof ActivityMyAccount);
        // Waiting until the log-out row is shown means the settings layout has loaded before the
        // about row is tapped.
        app.waitFor(() -> settings.findViewById(R.id.logoutView).isShown(), 3000);

        AppRunner.tap(settings.findViewById(R.id.aboutView));
        app.settle(500);
        // The expected line is the app name and the installed versionName, joined by a tab.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertTrue(app.visibleTexts().toString(),
                app.visibleTexts().contains(settings.getString(R.string.app_name) + "\t" + version));
        AppRunner.tap(settings.findViewById(R.id.toolbarNavigation));
        app.settle(500);
        assertTrue(settings.findViewById(R.id.logoutView).isShown());

        AppRunner.tap(settings.findViewById(R.id.logoutView));
        // The old main screen is finishing, so the wait asks for a different ActivityMain
        // instance.
        Activity after = app.waitFor(() -> app.current() instanceof ActivityMain && app.current() != main, 5000);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());

        // Logged out: no token here or in the backend, but the phone is kept for the next login.
        assertFalse(ActivityMain.isUserLogin());
        // After log-out the stored token is the empty string, not a missing entry.
        assertEquals("", StorageUtils.getStringFromInternalStorage("tokenID"));
        assertEquals(PHONE, FragmentBase.getLoginUser().getUser().getMphonenum());
        assertNull(account.token);
        assertNull(backend.state.byToken(token));
        // Reset so the dialog read after the tap can only be the one that tapping Me opens while
        // logged out.
        ShadowDialog.reset();
        AppRunner.tap(after.findViewById(R.id.meTab));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Me -> my info (from the backend) -> nickname, sex and account edited -> Me shows them. */
    @Test
    public void viewAndEditMyProfile() throws Exception {
        // Set before login so Me shows it in two-decimal form: 12.5 becomes "12.50".
        account.goldTotal = 12.5;
        Activity main = logIn();
        ShadowDialog.reset();
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.waitFor(() -> app.visibleTexts().contains("12.50"), 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("小明", PHONE)));
        // Logged in, so opening Me raises no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Changed in the backend since the login: the info screen asks for it again.
        account.signat = "今天天气不错";
        AppRunner.tap(main.findViewById(R.id.ll_userinfo));
        Activity info = app.settle(200);
        assertTrue(info.toString(), info instanceof ActivityMyAccount);
        // The signature changed after login, so it only appears once the info screen's own request
        // returns.
        app.waitFor(() -> "今天天气不错".equals(text(info, R.id.signatureContent)), 5000);
        assertEquals("小明", item(info, R.id.nameView));
        assertEquals("女", item(info, R.id.sexView));
        assertEquals(PHONE, item(info, R.id.accountView));

        // Nickname: its own screen, saved by updatePersonal, back with the result.
        AppRunner.tap(info.findViewById(R.id.nameView));
        Activity edit = app.settle(200);
        assertTrue(edit.toString(), edit instanceof ActivityUpdateUserInfo);
        assertEquals("小明", ((EditText) edit.findViewById(R.id.userInfoView)).getText().toString());
        ((EditText) edit.findViewById(R.id.userInfoView)).setText("大明");
        // What was typed stays when the user looks at another app and comes back.
        app.leaveAndReturn(edit);
        assertEquals("大明", ((EditText) edit.findViewById(R.id.userInfoView)).getText().toString());
        AppRunner.tap(edit.findViewById(R.id.toolbarRightMenu));
        app.waitFor(edit::isFinishing, 5000);
        // Robolectric does not pass a finished activity's result back by itself; this hands the
        // edit screen's result code and intent to the info screen's onActivityResult.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        app.returnTo(info);
        assertEquals("大明", item(info, R.id.nameView));
        // The backend's copy changed too, so the save went through the request and not only the
        // screen.
        assertEquals("大明", account.nickname);

        // Sex: a choice dialog.
        AppRunner.tap(info.findViewById(R.id.sexView));
        AlertDialog sexDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = sexDialog.getListView();
        AppRunner.tap(AppRunner.shownRow(choices, 1));
        // The sex row is also expected to be enabled again, which means the request's callback has
        // run before the label is read.
        app.waitFor(() -> Integer.valueOf(1).equals(account.sex) && info.findViewById(R.id.sexView).isEnabled(), 5000);
        assertEquals("男", item(info, R.id.sexView));

        // Account: set once, after a confirmation; the screen then closes.
        AppRunner.tap(info.findViewById(R.id.accountView));
        app.settle(500);
        // The account editor is a fragment inside the info activity, found by its tag after the
        // 500 ms settle.
        Fragment update = ((ActivityMyAccount) info).getSupportFragmentManager().findFragmentByTag("FragmentUpdateAccount");
        assertNotNull(update);
        ((EditText) update.getView().findViewById(R.id.accountView)).setText("daming01");
        AppRunner.tap(AppRunner.menuItem(info.findViewById(R.id.toolbar), R.id.done));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The save only goes ahead once the positive button of the confirmation dialog is tapped.
        AppRunner.tap(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        app.waitFor(info::isFinishing, 5000);
        assertEquals("daming01", account.account);

        // Back on Me, the name, the account line and the sex icon must come from the updated login
        // user.
        app.returnTo(main);
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("大明", "平台号: daming01")));
        ImageView sex = main.findViewById(R.id.limg_sex);
        assertTrue(sex.isShown());
        assertEquals(R.drawable.sex_man_icon, shadowOf(sex.getDrawable()).getCreatedFromResId());
        assertEquals("daming01", FragmentBase.getLoginUser().getUser().getAccount());
    }

    /** A platform number that another user holds is refused, and the user may try again. */
    @Test
    public void takenAccountNameIsRefused() throws Exception {
        // A second account already holds the name, so the backend refuses the change.
        backend.state.newAccount("13900139000", State.md5("other123")).account = "daming01";
        Activity main = logIn();
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.ll_userinfo));
        Activity info = app.settle(500);
        AppRunner.tap(info.findViewById(R.id.accountView));
        app.settle(500);
        Fragment update = ((ActivityMyAccount) info).getSupportFragmentManager().findFragmentByTag("FragmentUpdateAccount");
        ((EditText) update.getView().findViewById(R.id.accountView)).setText("daming01");
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        AppRunner.tap(AppRunner.menuItem(toolbar, R.id.done));
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The toast, the alert message, a done item that is enabled again and null account fields
        // on both sides all show that the refusal left no change.
        app.waitFor(() -> "账户名称修改失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该账户名称已被使用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.done).isEnabled());
        assertFalse(info.isFinishing());
        assertNull(account.account);
        assertNull(FragmentBase.getLoginUser().getUser().getAccount());

        // Back leaves the screen.
        AppRunner.tap(info.findViewById(R.id.toolbarNavigation));
        // Navigation finishes the screen at once, with no dialog.
        assertTrue(info.isFinishing());
        app.returnTo(main);
    }

    /** Logs in through the app: Me tab -> "log in?" -> the login screen -> back on the main screen. */
    private Activity logIn() throws Exception {
        return app.logInFromMeTab(PHONE, PASSWORD);
    }

    /**
     * Reads a plain TextView's current text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the value that a SettingItemView row shows.
     */
    private static String item(Activity activity, int id) {
        return ((SettingItemView) activity.findViewById(id)).getSettingItemCount();
    }
}
