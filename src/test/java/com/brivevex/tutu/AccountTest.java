/*
 * Robolectric tests that drive the account screens as a user would, tapping views and typing into
 * fields, while a backend reached through AppRunner records accounts, tokens, SMS codes and
 * uploaded files in a shared State. Each test seeds that State, walks the screens with the helper
 * steps below, and then checks both the backend records and the app's stored token and cached
 * login user. Setup clears the static login, starts a fresh AppRunner with the manifest
 * permissions and wires TimerService binding; teardown closes every activity and clears the
 * statics again. Screens, fragments and dialogs are awaited by polling with timeouts rather than
 * assumed to be showing.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.services.TimerService;
import com.brivevex.tutu.ui.ActivityLogin;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMyAccount;
import com.brivevex.tutu.ui.FragmentAccountSecurity;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.FragmentChangePwd;
import com.brivevex.tutu.ui.FragmentFindPwd;
import com.brivevex.tutu.ui.FragmentLogin;
import com.brivevex.tutu.ui.FragmentRegister;
import com.brivevex.tutu.ui.FragmentRegisterSecond;
import com.brivevex.tutu.ui.FragmentSetting;
import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;
import com.brivevex.tutu.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, register and complete the profile, forgot and change password, through the app's screens
 * against the stand-in backend; then the rules they rest on: a token the backend no longer knows
 * sends the user back to the login screen, and only the SMS code the backend sent is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * An eleven-digit number in the accepted format; the login test also types its seven-digit
     * prefix to provoke the number-format error.
     */
    private static final String PHONE = "13800138000";
    /** A 1x1 PNG, as the gallery hands it over. */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * These are the backend's records for this test, read from AppRunner.backend() only after the
     * static login has been cleared.
     */
    private State state;
    private AppRunner app;

    @Before
    public void freshInstall() throws Exception {
        // JUnit builds a new instance for each test, so app is still null here and only the
        // statics left by earlier tests are cleared.
        forgetStaticLogin();
        state = AppRunner.backend().state;
        app = new AppRunner().grantManifestPermissions();
        // The SMS code buttons' countdown assertions depend on this binding reaching the service.
        letTimerServiceBind();
    }

    @After
    public void forgetStaticLogin() {
        if (app != null) {
            // The null check is needed because freshInstall calls this method before app is
            // assigned.
            app.closeAll();
        }
        // The app keeps the logged-in user and the token in static fields as well as in its
        // files; a fresh install (and the next test class) starts without them.
        FragmentBase.loginUser = null;
        HttpUtils.getHttpUtils().clearUserToken();
    }

    /** Main screen -> login dialog -> login screen: empty field, wrong password, then logged in. */
    @Test
    public void logInFromTheMainScreensLoginDialog() throws Exception {
        // Passwords are stored as State.md5 of the plain text, the same form the later pwd
        // assertions compare against. Steps 2 marks a finished profile, so a login goes straight
        // to the main screen.
        State.Account account = state.newAccount(PHONE, State.md5("secret123"));
        account.nickname = "小明";
        account.steps = 2;

        ActivityLogin login = openLoginFromMain();
        FragmentLogin form = shown(login, FragmentLogin.class);
        Button loginButton = view(form, R.id.nextStepBtn);

        // A field left empty keeps the button off; a malformed number is caught on the phone.
        type(view(form, R.id.mobileInputView), PHONE);
        // Only the phone is filled and the password field is still empty, so the button stays
        // disabled.
        assertFalse(loginButton.isEnabled());
        // Seven digits plus a password are enough to enable the button, but the number check
        // refuses them on tap.
        type(view(form, R.id.mobileInputView), "1380013");
        type(view(form, R.id.passwordInputView), "secret123");
        assertTrue(loginButton.isEnabled());
        AppRunner.tap(loginButton);
        assertEquals("请输入正确的手机号码", String.valueOf(input(view(form, R.id.mobileInputView)).getError()));

        // A wrong password: the server's message, and no login.
        type(view(form, R.id.mobileInputView), PHONE);
        type(view(form, R.id.passwordInputView), "secret124");
        AppRunner.tap(loginButton);
        // waitForDialog dismisses the dialog it finds, so the form can take the next attempt.
        waitForDialog("密码错误");
        assertFalse(ActivityMain.isUserLogin());
        // A failed login must leave the account without a token.
        assertNull(account.token);

        type(view(form, R.id.passwordInputView), "secret123");
        AppRunner.tap(loginButton);
        app.waitFor(() -> app.current() instanceof ActivityMain, 10000);

        assertTrue(ActivityMain.isUserLogin());
        assertNotNull(account.token);
        // The token the backend issued must be the one persisted under the tokenID key in internal
        // storage.
        assertEquals(account.token, StorageUtils.getStringFromInternalStorage("tokenID"));
        LoginUser saved = FragmentBase.getCachedLoginUser();
        assertEquals(PHONE, saved.getUser().getMphonenum());
        assertEquals("小明", saved.getUser().getNickname());
    }

    /**
     * Login screen -> register (SMS code and its countdown) -> back on the login screen, which
     * sends a new user on to complete the profile with an avatar from the gallery -> main screen.
     */
    @Test
    public void registerAndCompleteTheProfile() throws Exception {
        ActivityLogin login = openLoginFromMain();
        AppRunner.tap(shown(login, FragmentLogin.class).getView().findViewById(R.id.registerView));
        FragmentRegister register = shown(login, FragmentRegister.class);

        type(view(register, R.id.mobileInputView), PHONE);
        Button codeButton = view(register, R.id.getAuthCodeBtn);
        AppRunner.tap(codeButton);
        // The backend keeps the sent code per phone number; the test reads it back below and types
        // it in.
        app.waitFor(() -> state.smsCodes.containsKey(PHONE), 10000);
        // The button counts down the minute until another code may be asked for.
        app.waitFor(() -> codeButton.getText().toString().startsWith("剩余"), 5000);
        assertFalse(codeButton.isEnabled());
        // The countdown starts near 60. The range 58 to 60 allows for seconds that pass before the
        // first read.
        int first = secondsLeft(codeButton);
        assertTrue(codeButton.getText().toString(), first >= 58 && first <= 60);
        // Waiting for a smaller number shows that the countdown keeps ticking, not only that it
        // started.
        app.waitFor(() -> secondsLeft(codeButton) < first, 5000);

        type(view(register, R.id.verifyCodeView), state.smsCodes.get(PHONE));
        type(view(register, R.id.passwordInputView), "secret123");
        Button registerButton = view(register, R.id.nextStepBtn);
        // The code and password are filled but the terms checkbox is unticked, so the button is
        // still off.
        assertFalse(registerButton.isEnabled());
        AppRunner.tap(view(register, R.id.argeeServierCheckBox));
        assertTrue(registerButton.isEnabled());
        AppRunner.tap(registerButton);
        // The wait covers both the new account and the register page leaving, because the return
        // to the login page follows the backend's answer.
        app.waitFor(() -> state.byPhone(PHONE) != null && !register.isVisible(), 10000);
        assertEquals(State.md5("secret123"), state.byPhone(PHONE).pwd);
        // Steps 1 means registered without a profile, which is why the next login opens
        // FragmentRegisterSecond instead of the main screen.
        assertEquals(1, state.byPhone(PHONE).steps);

        // Back on the login screen with the number filled in.
        FragmentLogin form = shown(login, FragmentLogin.class);
        assertEquals(PHONE, input(view(form, R.id.mobileInputView)).getText().toString());
        type(view(form, R.id.passwordInputView), "secret123");
        AppRunner.tap(((Button) view(form, R.id.nextStepBtn)));
        FragmentRegisterSecond profile = shown(login, FragmentRegisterSecond.class);

        // The avatar: the gallery hands over a picture, which is shown.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The gallery is installed before the tap, so the pick intent resolves to an activity and
        // the picture URI yields PHOTO's bytes.
        installGallery(picture);
        // The reset makes getLatestDialog return the avatar-source dialog rather than the earlier
        // login prompt.
        ShadowDialog.reset();
        AppRunner.tap(view(profile, R.id.settingFavicon));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        ShadowActivity shadow = shadowOf(login);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertNotNull("the gallery is not opened", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.getNextStartedActivity();
        // Delivers RESULT_OK with the picture URI back to the login activity, as a gallery would
        // after the user picks an image.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        type(view(profile, R.id.nicknameView), "小红");
        ShadowDialog.reset();
        AppRunner.tap(view(profile, R.id.sexChooseView));
        // The sex chooser is an AlertDialog list. Row 1 must produce the label checked next and
        // sex 1 on the backend.
        ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        AppRunner.tap(AppRunner.shownRow(sexes, 1));
        assertEquals("男", ((TextView) view(profile, R.id.sexView)).getText().toString());
        type(view(profile, R.id.signatureView), "你好");
        Button done = view(profile, R.id.nextStepBtn);
        // This waits instead of asserting, because the button may enable later than the typed
        // input.
        app.waitFor(done::isEnabled, 5000);
        AppRunner.tap(done);
        app.waitFor(() -> app.current() instanceof ActivityMain, 15000);

        State.Account account = state.byPhone(PHONE);
        assertEquals(2, account.steps);
        assertEquals("小红", account.nickname);
        assertEquals(Integer.valueOf(1), account.sex);
        assertEquals("你好", account.signat);
        String stored = null;
        // Finds the stored file whose bytes equal PHOTO exactly. Its key must end the account's
        // headimg URL, which shows that the uploaded avatar is the linked one.
        for (Map.Entry<String, byte[]> file : state.files.entrySet()) {
            if (Arrays.equals(PHOTO, file.getValue())) {
                stored = file.getKey();
            }
        }
        assertNotNull("the avatar did not reach the backend", stored);
        assertTrue(account.headimg, account.headimg.endsWith("/files/" + stored));
        assertTrue(ActivityMain.isUserLogin());
        assertEquals(account.token, StorageUtils.getStringFromInternalStorage("tokenID"));
        assertEquals("小红", FragmentBase.getCachedLoginUser().getUser().getNickname());
    }

    /** Login screen -> forgot password: SMS code, new password; then only the new one logs in. */
    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        // An account with a finished profile, so that after the reset, logging in leads straight
        // to the main screen.
        state.newAccount(PHONE, State.md5("secret123")).steps = 2;

        ActivityLogin login = openLoginFromMain();
        AppRunner.tap(shown(login, FragmentLogin.class).getView().findViewById(R.id.findPwdView));
        FragmentFindPwd reset = shown(login, FragmentFindPwd.class);

        type(view(reset, R.id.mobileInputView), PHONE);
        Button codeButton = view(reset, R.id.getAuthCodeBtn);
        AppRunner.tap(codeButton);
        app.waitFor(() -> state.smsCodes.containsKey(PHONE), 10000);
        app.waitFor(() -> codeButton.getText().toString().startsWith("剩余"), 5000);
        assertFalse(codeButton.isEnabled());

        type(view(reset, R.id.verifyCodeView), state.smsCodes.get(PHONE));
        type(view(reset, R.id.newPwdView), "newsecret9");
        // After a successful reset the login form is shown again; shown() waits up to 10 s for it.
        AppRunner.tap(((Button) view(reset, R.id.nextStepBtn)));
        FragmentLogin form = shown(login, FragmentLogin.class);
        assertEquals(State.md5("newsecret9"), state.byPhone(PHONE).pwd);
        // The toast text must equal the resetPwdSucceed string resource.
        assertEquals(login.getString(R.string.resetPwdSucceed), ShadowToast.getTextOfLatestToast());

        // The old password must now fail and the new one must succeed.
        assertOnlyThisPasswordLogsIn(form, "secret123", "newsecret9");
    }

    /**
     * Setting -> account security -> change password (current, new, again); then only the new one
     * logs in. Nothing in the app opens FragmentAccountSecurity yet, so the test adds it where
     * FragmentSetting adds its pages.
     */
    @Test
    public void changePasswordOfTheLoggedInUser() throws Exception {
        State.Account account = state.newAccount(PHONE, State.md5("secret123"));
        account.steps = 2;
        logIn("secret123");
        ActivityMyAccount settings = openSettings();
        FragmentSetting setting = shown(settings, FragmentSetting.class);
        // FragmentAccountSecurity is added by hand through FragmentSetting's own setFragmentNext
        // and addFragment calls, inside the same container its pages use.
        FragmentAccountSecurity security = new FragmentAccountSecurity();
        setting.setFragmentNext(security);
        setting.addFragment(R.id.activityMyAccountContainer, security);
        AppRunner.tap(shown(settings, FragmentAccountSecurity.class).getView().findViewById(R.id.changePwdView));
        FragmentChangePwd change = shown(settings, FragmentChangePwd.class);
        assertEquals(PHONE, ((TextView) view(change, R.id.phoneView)).getText().toString());

        Button done = view(change, R.id.doneBtn);
        // A wrong current password with matching new ones must be refused with an error on the
        // current-password field.
        type(view(change, R.id.currentPwdView), "secret124");
        type(view(change, R.id.passwordInputView), "newsecret9");
        type(view(change, R.id.ensurePwdView), "newsecret9");
        AppRunner.tap(done);
        assertEquals("当前密码不正确", String.valueOf(((EditText) view(change, R.id.currentPwdView)).getError()));

        type(view(change, R.id.currentPwdView), "secret123");
        AppRunner.tap(done);
        // Once the change is accepted the page closes; its disappearance is the signal that the
        // backend has the new hash.
        app.waitFor(() -> !change.isVisible(), 10000);
        assertEquals(State.md5("newsecret9"), account.pwd);
        // The cached user keeps the new password as plain text, while the backend stores its md5.
        assertEquals("newsecret9", FragmentBase.getCachedLoginUser().getUser().getPwd());
        assertTrue(ActivityMain.isUserLogin());

        // Log out from the setting page, then log in again.
        settings.onBackPressed();
        FragmentSetting back = shown(settings, FragmentSetting.class);
        AppRunner.tap(((Button) view(back, R.id.logoutView)));
        // Logout returns to the main screen with the login cleared, and openLoginFromMain then
        // reuses that screen.
        app.waitFor(() -> app.current() instanceof ActivityMain && !ActivityMain.isUserLogin(), 10000);
        ActivityLogin login = openLoginFromMain();
        assertOnlyThisPasswordLogsIn(shown(login, FragmentLogin.class), "secret123", "newsecret9");
    }

    /**
     * A token the backend no longer knows (the user logged in on another phone) answers 110001:
     * the app clears its login, keeping the number, and opens the login screen.
     */
    @Test
    public void aTokenTheBackendNoLongerKnowsLeadsBackToLogin() throws Exception {
        State.Account account = state.newAccount(PHONE, State.md5("secret123"));
        account.steps = 2;
        logIn("secret123");
        // The app's token is saved first; issuing a new token for the account afterwards means the
        // backend no longer accepts the app's token.
        String appToken = StorageUtils.getStringFromInternalStorage("tokenID");
        state.issueToken(account);

        // Setting -> account security sends a code to the logged-in user's phone (with the token).
        ActivityMyAccount settings = openSettings();
        AppRunner.tap(shown(settings, FragmentSetting.class).getView().findViewById(R.id.accountSecurityView));
        FragmentFindPwd reset = shown(settings, FragmentFindPwd.class);
        assertEquals(PHONE, ((EditText) view(reset, R.id.mobileInputView)).getText().toString());
        AppRunner.tap(((Button) view(reset, R.id.getAuthCodeBtn)));

        // The SMS request carries the stale token, so the app is expected to land on the login
        // screen within 10 s.
        Activity screen = app.waitFor(() -> app.current() instanceof ActivityLogin, 10000);
        // No code was stored, so the request made with the stale token was refused.
        assertFalse(state.smsCodes.containsKey(PHONE));
        assertFalse(ActivityMain.isUserLogin());
        // The stored token becomes an empty string and the settings screen finishes. The cached
        // user keeps the phone number but has a null token.
        assertEquals("", StorageUtils.getStringFromInternalStorage("tokenID"));
        assertTrue(settings.isFinishing());
        LoginUser kept = FragmentBase.getCachedLoginUser();
        assertEquals(PHONE, kept.getUser().getMphonenum());
        assertNull(kept.getTokenID());
        // This confirms that the account's token really changed after login.
        assertFalse(appToken.equals(account.token));
        assertNotNull(shown((ActivityLogin) screen, FragmentLogin.class));
    }

    /** Registering and resetting a password both refuse a code the backend did not send. */
    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        ActivityLogin login = openLoginFromMain();
        AppRunner.tap(shown(login, FragmentLogin.class).getView().findViewById(R.id.registerView));
        FragmentRegister register = shown(login, FragmentRegister.class);
        type(view(register, R.id.mobileInputView), PHONE);
        AppRunner.tap(((Button) view(register, R.id.getAuthCodeBtn)));
        app.waitFor(() -> state.smsCodes.containsKey(PHONE), 10000);
        // otherCode always differs from the code that was sent, so the refusal cannot be a lucky
        // match.
        String wrong = otherCode(state.smsCodes.get(PHONE));
        type(view(register, R.id.verifyCodeView), wrong);
        type(view(register, R.id.passwordInputView), "secret123");
        AppRunner.tap(view(register, R.id.argeeServierCheckBox));
        AppRunner.tap(((Button) view(register, R.id.nextStepBtn)));
        waitForDialog("验证码错误");
        // No account exists and the register page stays open.
        assertNull(state.byPhone(PHONE));
        assertTrue(register.isVisible());
        assertFalse(ActivityMain.isUserLogin());

        // A second account gives the reset flow an existing number, separate from PHONE, which was
        // never registered.
        State.Account account = state.newAccount("13900139000", State.md5("secret123"));
        AppRunner.tap(shown(login, FragmentRegister.class).getView().findViewById(R.id.txt_tologin));
        AppRunner.tap(shown(login, FragmentLogin.class).getView().findViewById(R.id.findPwdView));
        FragmentFindPwd reset = shown(login, FragmentFindPwd.class);
        type(view(reset, R.id.mobileInputView), "13900139000");
        AppRunner.tap(((Button) view(reset, R.id.getAuthCodeBtn)));
        app.waitFor(() -> state.smsCodes.containsKey("13900139000"), 10000);
        type(view(reset, R.id.verifyCodeView), otherCode(state.smsCodes.get("13900139000")));
        type(view(reset, R.id.newPwdView), "newsecret9");
        // Clearing the shadow dialogs leaves only dialogs from this attempt to be searched.
        ShadowDialog.reset();
        AppRunner.tap(((Button) view(reset, R.id.nextStepBtn)));
        waitForDialog("验证码错误");
        // A refused code leaves the stored hash unchanged.
        assertEquals(State.md5("secret123"), account.pwd);
        assertTrue(reset.isVisible());
    }

    // ---- steps a user takes ----

    /** Launcher -> main screen -> Me tab -> "log in now?" -> yes. */
    private ActivityLogin openLoginFromMain() throws Exception {
        // The current main screen is reused when there is one, as after logout; otherwise the app
        // is launched with a 5 s wait.
        Activity main = app.current() instanceof ActivityMain ? app.current() : app.launch(5000);
        assertTrue(String.valueOf(main), main instanceof ActivityMain);
        // The reset makes getLatestDialog return the prompt opened by the Me tab tap.
        ShadowDialog.reset();
        AppRunner.tap(main.findViewById(R.id.meTab));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("no login dialog", ask);
        AppRunner.tap(((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE));
        return (ActivityLogin) app.waitFor(() -> app.current() instanceof ActivityLogin, 5000);
    }

    private void logIn(String password) throws Exception {
        FragmentLogin form = shown(openLoginFromMain(), FragmentLogin.class);
        type(view(form, R.id.mobileInputView), PHONE);
        type(view(form, R.id.passwordInputView), password);
        AppRunner.tap(((Button) view(form, R.id.nextStepBtn)));
        // This waits for both the main screen and the logged-in flag, because the screen can show
        // before the login is recorded.
        app.waitFor(() -> app.current() instanceof ActivityMain && ActivityMain.isUserLogin(), 10000);
    }

    /** Main screen -> Me tab -> settings. */
    private ActivityMyAccount openSettings() throws Exception {
        Activity main = app.current();
        AppRunner.tap(main.findViewById(R.id.meTab));
        // settle gives the tab switch time to lay out before the settings entry is looked up.
        app.settle(500);
        View setting = main.findViewById(R.id.txt_setting);
        assertNotNull("no settings entry on the Me tab", setting);
        AppRunner.tap(setting);
        ActivityMyAccount settings = (ActivityMyAccount) app.waitFor(() -> app.current() instanceof ActivityMyAccount, 5000);
        // Settles again so the first fragment of ActivityMyAccount is in place before callers look
        // for it.
        app.settle(500);
        return settings;
    }

    /**
     * The form must already be shown. The old password must fail with the error dialog and leave
     * the user logged out before the current password is tried.
     */
    private void assertOnlyThisPasswordLogsIn(FragmentLogin form, String old, String current) throws Exception {
        type(view(form, R.id.mobileInputView), PHONE);
        type(view(form, R.id.passwordInputView), old);
        ShadowDialog.reset();
        AppRunner.tap(((Button) view(form, R.id.nextStepBtn)));
        waitForDialog("密码错误");
        assertFalse(ActivityMain.isUserLogin());

        type(view(form, R.id.passwordInputView), current);
        AppRunner.tap(((Button) view(form, R.id.nextStepBtn)));
        app.waitFor(() -> app.current() instanceof ActivityMain && ActivityMain.isUserLogin(), 10000);
    }

    /** The seconds a "剩余N秒" button shows. */
    private static int secondsLeft(Button button) {
        // Every non-digit character is dropped, so a countdown text showing 57 seconds parses as
        // 57; a text with no digits would throw.
        return Integer.parseInt(button.getText().toString().replaceAll("\\D", ""));
    }

    /** Some other six digits. */
    private static String otherCode(String code) {
        // Two fixed codes guarantee a different answer for any input: 123456 maps to 654321, and
        // anything else maps to 123456.
        return code.equals("123456") ? "654321" : "123456";
    }

    // ---- the device around the app ----

    /** Binding TimerService (the SMS code button's countdown) reaches the service itself, as on a device. */
    static void letTimerServiceBind() {
        Application context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TimerService.class);
        // The service is created through Robolectric and its binder is registered for this intent,
        // so bindService hands the caller the service's own binder.
        TimerService service = Robolectric.buildService(TimerService.class, intent).create().get();
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(context, TimerService.class), service.onBind(intent));
    }

    /** A gallery app that answers ACTION_PICK and holds one picture. */
    private static void installGallery(Uri picture) {
        Application context = RuntimeEnvironment.getApplication();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(PHOTO));
    }

    // ---- looking at the screen ----

    /** The fragment of that class once it is added and shown. */
    private <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws Exception {
        // Polls for up to 10 s and clears the list on every poll, so it holds only the fragments
        // visible at the last check. When several are visible, the one latest in the manager's
        // list is returned.
        List<T> found = new ArrayList<>();
        app.waitFor(() -> {
            found.clear();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible() && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        }, 10000);
        return found.get(found.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Fragment fragment, int id) {
        // A missing view fails with the fragment's class name and the raw id. The cast is
        // unchecked, so a wrong expected type fails only where the caller uses the result.
        View v = fragment.getView().findViewById(id);
        assertNotNull(fragment.getClass().getSimpleName() + " has no " + id, v);
        return (V) v;
    }

    private static EditText input(View v) {
        // OneKeyDeleteEditView holds its EditText as its first child; every other field passed in
        // must itself be an EditText.
        if (v instanceof OneKeyDeleteEditView) {
            return (EditText) ((ViewGroup) v).getChildAt(0);
        }
        return (EditText) v;
    }

    private static void type(View field, String text) {
        EditText edit = input(field);
        // setText fires the field's text watchers, so the screens' enable checks react as they
        // would to typing.
        edit.setText(text);
    }

    private void waitForDialog(String message) throws Exception {
        app.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Any TextView in the dialog's view tree with exactly this text counts as a match.
                // The dialog is dismissed so it does not block later taps or waits.
                if (d.isShowing() && textsOf(d.getWindow().getDecorView()).contains(message)) {
                    d.dismiss();
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    private static List<String> textsOf(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) {
            // Texts are collected depth-first from the whole tree, including a ViewGroup's own
            // text when it is also a TextView.
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static void clickText(View root, String text) {
        View hit = find(root, text);
        assertNotNull("no " + text + " in " + textsOf(root), hit);
        AppRunner.tap(hit);
    }

    private static View find(View v, String text) {
        // contentEquals compares against the displayed CharSequence for an exact match. The search
        // is depth-first and returns the first hit.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
