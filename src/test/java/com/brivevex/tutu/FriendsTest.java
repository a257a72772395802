package com.brivevex.tutu;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.ui.ActivityContactsSearch;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.ActivityMyAccount;
import com.brivevex.tutu.ui.dynamic.ActivityPersonalDynamic;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33 and 34: finding, following and unfollowing friends; my QR card. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * The account is created with State.md5 of this password while the login helper is given the
     * plain text, so the two constants must stay in step.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /**
     * A fresh backend for each test; its state is both seeded before the screens open and
     * inspected after the taps.
     */
    private StandInServer backend;
    private State.Account me;
    private State.Account friend;
    private final AppRunner app = new AppRunner();

    @Before
    public void meAndAFriend() throws Exception {
        // The backend comes first so that the accounts exist on it before the app logs in.
        backend = AppRunner.backend();
        me = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        me.nickname = "小明";
        me.steps = 2;
        friend = backend.state.newAccount("13900139001", State.md5("friend123"));
        friend.nickname = "小红";
        friend.sex = 0;
        friend.steps = 2;
        app.grantManifestPermissions();
        // Login runs last, once both accounts are on the backend.
        app.logInFromMeTab(PHONE, PASSWORD);
    }

    /** Job 33: the address book finds a registered friend, who is followed and unfollowed; the others get an SMS invite. */
    @Test
    public void addressBookFriendIsFollowedAndUnfollowed() throws Exception {
        // Each pair is name then number. The first number is written with a country prefix, spaces
        // and dashes, and it still has to match the friend's plain 13900139001 for that contact to
        // land in the to-add list. The second number matches no account, so that contact goes to
        // the invite list.
        addressBook("小红", "+86 139-0013-9001", "老张", "137 0013 7002");
        Activity screen = openContactsFriends();
        // The header count appears only after the address book has been matched against the
        // backend, so it marks the point where both lists are filled.
        app.waitFor(() -> app.visibleTexts().contains("1个好友待添加"), 5000);
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("小红", "1个好友待邀请", "老张")));

        Button follow = row(screen, R.id.listView).findViewById(R.id.followBtn);
        AppRunner.tap(follow);
        // This waits on the backend's follow state rather than on the button, so it proves that
        // the request arrived.
        app.waitFor(() -> backend.state.social.follows(me, friend), 5000);
        // The screen takes the next tap once it has the answer: its row's user is then followed.
        ListView list = screen.findViewById(R.id.listView);
        app.waitFor(() -> ((com.brivevex.tutu.model.User) list.getItemAtPosition(0)).getIsFollower(), 5000);
        assertEquals("取消关注", follow.getText().toString());
        // The row is looked up again in case the list has rebound its children since the first
        // tap.
        follow = row(screen, R.id.listView).findViewById(R.id.followBtn);
        AppRunner.tap(follow);
        // The second tap must undo the follow on the backend, not only relabel the button.
        app.waitFor(() -> !backend.state.social.follows(me, friend), 5000);
        assertEquals("关注", follow.getText().toString());

        // The invite button sits on the first row of the second list, which holds the unmatched
        // contact.
        AppRunner.tap(row(screen, R.id.listView2).findViewById(R.id.inviteBtn));
        // Robolectric records the started intent rather than opening an SMS app, so the intent
        // itself can be checked.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The contact's spaced number reaches the SMS URI with its spaces stripped: 137 0013 7002
        // becomes smsto:13700137002.
        assertEquals("smsto:13700137002", sms.getDataString());
    }

    /** Job 33: a friend found by their phone number, or by scanning their QR card, opens their page (and its album, job 36). */
    @Test
    public void phoneSearchAndQrScanOpenAFriendsPage() throws Exception {
        // The post is seeded before any screen opens, so the friend's album has it when the test
        // reaches that page at the end.
        backend.state.social.post(friend, "今天去爬山了");
        Activity addFriends = openAddFriends();
        AppRunner.tap(addFriends.findViewById(R.id.searchContactsView));
        Activity search = app.waitFor(() -> app.current() instanceof ActivityContactsSearch, 3000);
        // The search view is a compound view, so its text field is found as the first EditText
        // inside it.
        EditText input = findFirst(search.findViewById(R.id.mySearchView), EditText.class);
        input.setText(friend.phone);
        // This plays the keyboard's search key, the action the search screen reacts to.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor(() -> app.visibleTexts().contains("小红"), 5000);
        // The matched nickname's parent is the result row that takes the tap.
        AppRunner.tap(((View) findText(search.findViewById(R.id.searchResultContainer), "小红").getParent()));
        Activity page = app.waitFor(() -> app.current() instanceof ActivityDaDongmen, 3000);
        // The nickname arrives asynchronously, so the test waits until it matches instead of
        // reading it at once.
        app.waitFor(() -> "小红".equals(text(page, R.id.nicknameView)), 5000);

        // Each screen is finished and the runner returns to the one beneath it, walking back the
        // stack to the add-friends screen.
        page.finish();
        app.returnTo(search);
        search.finish();
        app.returnTo(addFriends);
        AppRunner.tap(addFriends.findViewById(R.id.addQRFriendsView));
        // The scanner is also an ActivityDaDongmen, so the scanned page further on is told apart
        // from it by identity.
        Activity scanner = app.waitFor(() -> app.current() instanceof ActivityDaDongmen, 3000);
        // The pause gives the barcode view time to be laid out before its handler is used.
        app.settle(300);
        // Their card's link, as FragmentMyQR and ShareUtils build it.
        scan(scanner, backend.baseUrl() + "/share/index.html?tucode=" + friend.dmId);
        // The friend's page must be a new ActivityDaDongmen, not the scanner screen itself.
        Activity scanned = app.waitFor(() -> app.current() != scanner && app.current() instanceof ActivityDaDongmen, 5000);
        app.waitFor(() -> "小红".equals(text(scanned, R.id.nicknameView)), 5000);

        AppRunner.tap(scanned.findViewById(R.id.photoAlbumContainer));
        app.waitFor(() -> app.current() instanceof ActivityPersonalDynamic, 3000);
        app.waitFor(() -> app.visibleTexts().containsAll(java.util.Arrays.asList("小红的动态", "今天去爬山了")), 5000);
    }

    /** Job 34: Me -> my QR card: my name and a QR code of my share link, which is shared through WeChat. */
    @Test
    public void myQrCardShowsAndSharesMyLink() throws Exception {
        Activity main = app.current();
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        // The QR card entry lies on the Me tab, which the previous tap opened.
        AppRunner.tap(main.findViewById(R.id.siv_myQr));
        Activity card = app.waitFor(() -> app.current() instanceof ActivityDaDongmen, 3000);
        app.settle(300);
        assertEquals("小明", text(card, R.id.nicknameView));
        // The QR image is read straight from the ImageView's drawable, so the test checks the
        // bitmap the app drew.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.QRCodeView)).getDrawable()).getBitmap();
        String link = decode(qr).getText();
        // Only the ending is compared, since the host comes from the backend; the link itself is
        // the failure message.
        assertTrue(link, link.endsWith("/share/index.html?tucode=" + me.dmId));

        // A package under that name is registered with the shadow package manager, so the share
        // action finds it installed.
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(card.getPackageManager()).installPackage(wechat);
        AppRunner.tap(AppRunner.menuItem(card.findViewById(R.id.toolbar), R.id.shareMenu));
        // The share goes through a chooser, and the real send intent rides inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(card).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the part from /share/ on is compared. For example, a link ending in
        // /share/index.html?tucode=7 must end the shared text exactly so.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(link.substring(link.indexOf("/share/"))));
    }

    /** Following someone already followed (from another screen meanwhile) is refused: still one follow. */
    @Test
    public void followingTwiceIsRefused() throws Exception {
        addressBook("小红", "13900139001");
        Activity screen = openContactsFriends();
        app.waitFor(() -> app.visibleTexts().contains("1个好友待添加"), 5000);
        // The follow is made on the backend after the list has loaded, so the screen still offers
        // to follow.
        backend.state.social.follow(me, friend);

        Button follow = row(screen, R.id.listView).findViewById(R.id.followBtn);
        AppRunner.tap(follow);
        // After the refused request, the button must end on the follow label instead of switching
        // to unfollow.
        app.waitFor(() -> "关注".equals(follow.getText().toString()), 5000);
        assertTrue(backend.state.social.follows(me, friend));
    }

    // ---- helpers ----

    private Activity openAddFriends() throws Exception {
        // As the Me screen that offers it (FragmentMe) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyAccount.class)
                .putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.ADD_FRIENDS);
        // The screen is started through the app's own start path, then given time for its fragment
        // to lay out.
        Activity screen = app.start(intent);
        app.settle(600);
        return screen;
    }

    /**
     * Opens the add-friends screen, taps the contacts entry and accepts the dialog it raises. The
     * latest dialog must be the support AlertDialog, and its positive button is what lets the
     * screen read the address book.
     */
    private Activity openContactsFriends() throws Exception {
        Activity screen = openAddFriends();
        AppRunner.tap(screen.findViewById(R.id.addContactsFriendsView));
        app.settle(300);
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return screen;
    }

    /** The phone's address book holds these (name, number) pairs. */
    private static void addressBook(String... namesAndNumbers) {
        // The provider is registered under the contacts authority in Robolectric's resolver, so
        // every query the app makes on a ContactsContract URI lands here, whatever the URI or
        // selection.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The columns take the caller's own projection. MatrixCursor.addRow throws unless
                // the row length matches the column count, so the app's query must ask for exactly
                // two columns, name then number.
                MatrixCursor cursor = new MatrixCursor(projection);
                // The arguments go in pairs. An odd count would overrun the array when the last
                // name looks for its number.
                for (int i = 0; i < namesAndNumbers.length; i += 2) {
                    cursor.addRow(new Object[]{namesAndNumbers[i], namesAndNumbers[i + 1]});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** The first row of the list, laid out. */
    private View row(Activity screen, int listId) throws Exception {
        ListView list = screen.findViewById(listId);
        // The first child exists only once the list has laid out its adapter rows. Child 0 is the
        // first row only while the list is not scrolled.
        app.waitFor(() -> list.getChildCount() > 0, 3000);
        return list.getChildAt(0);
    }

    /**
     * Turns the bitmap's ARGB pixels into a luminance source, binarizes it and runs the QR reader.
     * zxing throws NotFoundException, ChecksumException or FormatException when it finds no valid
     * code, which fails the test.
     */
    private static Result decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The picture is the code alone, with the app's 1-module margin, where zxing's finder search misses some texts (~3%).
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }

    /** The camera sees the QR code of the text: its decoded result reaches the scanner view as the decoder thread hands it. */
    private static void scan(Activity scanner, String text) throws Exception {
        ImageView picture = new ImageView(scanner);
        // The text is drawn at size 300 by the app's own generator and then decoded, so the
        // scanner receives a genuine zxing Result carrying that text.
        com.brivevex.tutu.utils.QrCodeUtils.generateQRCodeImage(text, picture, 300);
        Result decoded = decode(((BitmapDrawable) picture.getDrawable()).getBitmap());
        BarcodeView view = ((MyCompoundBarcodeView) scanner.findViewById(R.id.barcodeView)).getBarcodeView();
        // resultHandler is private to BarcodeView, so reflection reaches it. Posting
        // zxing_decode_succeeded there is the same path the decoder thread uses. The BarcodeResult
        // carries no source image, only the decoded Result.
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        ((Handler) field.get(view)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(decoded, null)).sendToTarget();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view gives null, so a wait comparing a constant with equals keeps polling
        // until the view appears.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given one, or
     * null if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself if it already has the type; otherwise the
     * first match among its descendants, or null.
     */
    private static <T> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
