/*
 * Robolectric tests that seed the backend with accounts linked by invitation codes, log in through
 * the Me tab, then drive the my-clients screen. Setup builds a chain: the logged-in account
 * invited one account, which invited a fourth, and one more account stands apart. Each test opens
 * the screen with openMyClients and submits a phone number with enterInviter. The assertions read
 * the same State.Account objects the backend changes, so an inviter set through the app shows up
 * directly in me.invitationCode.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevex.tutu.ui.ActivityMyClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 35: my team and the one who invited me. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /**
     * PHONE is the login name and also the key account() uses to pick PASSWORD; every other
     * account gets "pw" plus its own number.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private State.Account me;
    private State.Account friend;
    private final AppRunner app = new AppRunner();

    @Before
    public void meAndMyTeam() throws Exception {
        backend = AppRunner.backend();
        // With no inviter, this account starts with the no-inviter container shown.
        me = account(PHONE, "小明", null);
        friend = account("13900139001", "小红", null);
        // This account carries me's vistCode as its invitationCode, which makes it my direct team
        // member.
        State.Account invited = account("13700137001", "老李", me);
        account("13600136001", "小王", invited);
        app.grantManifestPermissions();
        app.logInFromMeTab(PHONE, PASSWORD);
    }

    /** Me -> my clients: my team on two levels; entering a friend's number makes them my inviter. */
    @Test
    public void myTeamIsListedAndAFriendBecomesMyInviter() throws Exception {
        Activity team = openMyClients();
        app.waitFor(() -> app.visibleTexts().containsAll(java.util.Arrays.asList("老李", "小王")), 5000);
        // The count of 2 covers both levels, the direct invitee and that invitee's invitee; friend
        // has no inviter and is not counted.
        assertEquals("2", ((TextView) team.findViewById(R.id.txt_user_count)).getText().toString());
        assertTrue(team.findViewById(R.id.noInviterContainer).isShown());

        enterInviter(team, friend.phone);
        app.waitFor(() -> team.findViewById(R.id.inviterContainer).isShown(), 5000);
        assertEquals("小红", ((TextView) team.findViewById(R.id.inviterNameTextView)).getText().toString());
        // The backend keeps the inviter's vistCode in me.invitationCode, the same link account()
        // sets in setup.
        assertEquals(friend.vistCode, me.invitationCode);
    }

    /** A number nobody has, or my own, is no inviter: the backend says so and nothing is set. */
    @Test
    public void unknownOrOwnInvitationCodeIsRefused() throws Exception {
        Activity team = openMyClients();
        // This number belongs to no seeded account.
        enterInviter(team, "13500135009");
        app.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        enterInviter(team, PHONE);
        app.waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(team.findViewById(R.id.noInviterContainer).isShown());
        // After both refusals the field is still the null that setup gave it.
        assertNull(me.invitationCode);
    }

    private Activity openMyClients() throws Exception {
        Activity main = app.current();
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.siv_my_users));
        Activity team = app.waitFor(() -> app.current() instanceof ActivityMyClient, 3000);
        app.settle(500);
        return team;
    }

    private void enterInviter(Activity team, String phone) throws Exception {
        ((EditText) team.findViewById(R.id.inputInviterNumberEditText)).setText(phone);
        View add = team.findViewById(R.id.addInvaterBtn);
        // The button must be enabled once the number is typed, or the tap below would do nothing.
        assertTrue(add.isEnabled());
        AppRunner.tap(add);
        app.settle(300);
    }

    private State.Account account(String phone, String nickname, State.Account inviter) {
        // The backend stores the md5 of the plain password, and logInFromMeTab types the plain
        // one.
        State.Account account = backend.state.newAccount(phone, State.md5(PHONE.equals(phone) ? PASSWORD : "pw" + phone));
        account.nickname = nickname;
        account.steps = 2;
        // A null inviter leaves invitationCode null, which the screen shows as having no inviter.
        account.invitationCode = inviter == null ? null : inviter.vistCode;
        return account;
    }
}
