package com.brivevex.tutu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.thirdparty.wechat.WechatPay;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatConstants;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityLogin;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;
import com.brivevex.tutu.utils.DoubleClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would: the Application named in the manifest, the activity of the
 * launcher intent, and every activity that a started one starts in turn.
 */
public final class AppRunner {

    private Activity current;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new IdentityHashMap<>();

    /**
     * Starts the stand-in backend once, empties it, and points the app at it through the
     * "curr_server_ip" setting, as the splash screen's server panel does.
     */
    public static StandInServer backend() throws IOException {
        forgetProcessState();
        StandInServer server = StandInServer.shared();
        server.state.reset();
        CacheManager2.sharedInstance().put("curr_server_ip", server.hostAndPort());
        return server;
    }

    /**
     * Tests share one class loader, so static state outlives a test where a new app process would
     * start without it: the logged-in user and token, the list of open activities, and
     * ButterKnife's click guard, which a test that ends right after a click leaves switched off,
     * the app's double-tap guard, the pay page's and WeChat Pay's statics, and the answers still on
     * their way to an earlier test's screens through the app's two Volley queues.
     */
    private static void forgetProcessState() {
        try {
            FragmentBase.loginUser = null;
            HttpUtils.getHttpUtils().clearUserToken();
            Field stack = ActivityBase.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            ((List<?>) stack.get(null)).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The app's own double-tap guard keeps the last tap's clock time, which a new test's clock is before.
            Field lastClick = DoubleClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            // A payment under way (WeChat's trade number, the pay page's order, mode and flow) is the last process's.
            WechatPay.isPaying = false;
            WechatConstants.signKey = null;
            WechatConstants.retryCount = 0;
            WechatConstants.startTime = 0;
            WechatConstants.endTime = 0;
            FragmentPaymentMode.wechatPayType = 1;
            FragmentPaymentMode.wechatPayOrderId = 0;
            FragmentPaymentMode.orderId = 0;
            FragmentPaymentMode.navMode = 1;
            FragmentPaymentMode.isRechargeFlow = false;
            cancelRequests();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A request a test ended on would otherwise answer into the next test's main looper. */
    private static void cancelRequests() {
        try {
            for (Class<?> http : new Class<?>[]{HttpUtils.class, HttpRequest.class}) {
                Field queue = http.getDeclaredField("requestQueue");
                queue.setAccessible(true);
                if (queue.get(null) != null) {
                    ((RequestQueue) queue.get(null)).cancelAll(request -> true);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in as a user would: launcher -> Me tab -> "log in?" -> OK -> the login screen, phone and
     * password, back on the main screen logged in.
     */
    public Activity logInFromMeTab(String phone, String password) throws Exception {
        Activity main = launch(5000);
        tap(main.findViewById(R.id.meTab));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity login = settle(300);
        if (!(login instanceof ActivityLogin)) {
            throw new AssertionError(login);
        }
        ((OneKeyDeleteEditView) login.findViewById(R.id.mobileInputView)).setText(phone);
        ((OneKeyDeleteEditView) login.findViewById(R.id.passwordInputView)).setText(password);
        tap(login.findViewById(R.id.nextStepBtn));
        return waitFor(() -> current instanceof ActivityMain && ActivityMain.isUserLogin(), 5000);
    }

    /** The device's GPS (Android's LocationManager, which the location client reads) reports this position. */
    public static void deviceAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }

    /**
     * Runs the main looper, following started activities, until the condition holds (answers from
     * the backend arrive on other threads, so real time passes too). Fails after the time limit.
     */
    public Activity waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // A slower machine (CI may have two cores) gets at least 20 s; a met condition returns at once.
        millis = Math.max(millis, 20000);
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + millis + " ms on " + current);
            }
            settle(100);
            Thread.sleep(20);
        }
        return current;
    }

    /** Grants what the manifest asks for, as a user who allows the app would. */
    public AppRunner grantManifestPermissions() throws PackageManager.NameNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        return this;
    }

    /** Starts the launcher activity and lets the main looper run for the given time. */
    public Activity launch(long settleMillis) throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        return settle(settleMillis);
    }

    /**
     * Runs the main looper for the given time, following each activity that gets started, and draws the screen once
     * a step, as a device draws its frames (a pager's scroll to the page a tab asked for runs as it is drawn).
     */
    public Activity settle(long millis) throws ClassNotFoundException {
        long step = 100;
        for (long t = 0; t < millis; t += step) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            drawFrame();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null) {
                start(next);
            }
        }
        return current;
    }

    private Canvas frame;

    private void drawFrame() {
        if (current == null) {
            return;
        }
        View screen = current.getWindow().getDecorView();
        if (screen.getWidth() == 0 || screen.getHeight() == 0) {
            return;
        }
        if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
            frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        }
        screen.draw(frame);
    }

    public Activity current() {
        return current;
    }

    /** Starts the activity of the intent, as startActivity would, and makes it the current one. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        controllers.put(current, controller);
        return current;
    }

    /** The user switches to another app and back: the screen is stopped and started again. */
    public void leaveAndReturn(Activity screen) throws ClassNotFoundException {
        controllers.get(screen).pause().stop().restart().start().resume();
        settle(100);
    }

    /**
     * Closes every screen this runner opened, as leaving the app would: their fragments stop what they
     * started (an SMS countdown, for one), and their answers still on the way are dropped, which would otherwise run
     * on into the next test (before its own start can drop them).
     */
    public void closeAll() {
        cancelRequests();
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }

    /**
     * Goes back from the current activity, which has finished, to an earlier one as Android would:
     * the finished one is destroyed and the earlier one is paused and resumed, and becomes the
     * current one. (A result for the earlier one is delivered with shadowOf(earlier).receiveResult
     * before this.)
     */
    public Activity returnTo(Activity earlier) {
        if (!current.isFinishing()) {
            throw new AssertionError(current + " has not finished");
        }
        ActivityController<? extends Activity> finished = controllers.remove(current);
        if (finished != null) {
            finished.pause().stop().destroy();
        }
        controllers.get(earlier).pause().resume();
        current = earlier;
        return current;
    }

    /** Drags a list's frame up past its end, as a user asking for more does. */
    public void pullUp(View frame) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        float from = frame.getHeight() - 10;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from - i * 40, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from - 400, 0));
        settle(200);
    }

    /**
     * Taps the view as a finger would, and fails where a finger couldn't: the view is not shown, has no size, lies
     * outside its window, or shows nothing that says what it is (a text, a hint, a picture or a description of its
     * own or of a shown child). A row of a list that takes no clicks itself is tapped as the list takes a tap on a row.
     */
    public static void tap(View view) {
        if (view == null) {
            throw new AssertionError("no view to tap");
        }
        // A change made just before (a text set, a view shown) is laid out first, as the screen would be.
        ShadowLooper.idleMainLooper();
        Rect visible = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(visible)
                || visible.isEmpty()) {
            throw new AssertionError("a finger can't reach " + describe(view) + ": shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + " px, visible part " + visible.toShortString()
                    + " of a " + view.getRootView().getWidth() + "x" + view.getRootView().getHeight() + " px window");
        }
        if (!saysWhatItIs(view)) {
            throw new AssertionError(describe(view) + " shows nothing that says what it is");
        }
        if (view.isClickable() && !followsTouches(view)) {
            view.performClick();
        } else if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // A view that takes no clicks may still follow touches (a picker field, say); one with its own touch listener
            // (a check box, say) gets the touches, which a finger's tap meets before any click.
            long now = SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f;
            float y = view.getHeight() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private static boolean followsTouches(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    /** The view that shows the toolbar's menu item on the bar (an item in the overflow has none). */
    public static View menuItem(View toolbar, int itemId) {
        if (toolbar instanceof ActionMenuItemView && ((ActionMenuItemView) toolbar).getItemData().getItemId() == itemId) {
            return toolbar;
        }
        if (toolbar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) toolbar).getChildCount(); i++) {
                View item = menuItem(((ViewGroup) toolbar).getChildAt(i), itemId);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The row of the list at the position, as the list shows it once a finger has scrolled it into view. */
    public static View shownRow(AdapterView<?> list, int position) {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            ShadowLooper.idleMainLooper();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static boolean saysWhatItIs(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0
                || view.getBackground() instanceof BitmapDrawable) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
                return true;
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (saysWhatItIs(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                name += " #" + view.getId();
            }
        }
        return name;
    }

    /** The texts of the TextViews that are shown on the current screen, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the current screen into a PNG file. */
    public void writeScreen(String path) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
