/*
 * Gives Robolectric tests shared helpers: one StubServer per class loader, whose address goes into
 * the labourunion.server system property, reset steps run when a new test's application appears,
 * polling of the main looper until a condition holds, a sign-in driven through the app's own code
 * screen, and checks on what a screen shows. server() records the current application in testApp,
 * and waitForCalls uses that field to reach OkHttpManager's client, so server() must have run
 * before waitForCalls. follow and followPast take the intents one screen started and build the
 * next activity, so a test walks the app screen by screen.
 */
package com.lorbedex.labourunion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbedex.labourunion.activity.login.VerificationIdentityActivity;
import com.lorbedex.labourunion.stub.StubServer;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the stand-in server (one per class loader, so that the app's
 * base addresses, set once, stay right), waiting for its answers, reading a screen's texts, and
 * following the screens the app opens.
 */
public final class Screens {

    /**
     * Created lazily by server() and never replaced, so every test in the class loader talks to
     * the same address.
     */
    private static StubServer server;
    /**
     * The application of the test that server() last saw; when it changes, a new test has begun.
     * waitForCalls also uses it to get the OkHttpManager instance.
     */
    private static android.app.Application testApp;

    private Screens() {
    }

    /**
     * Synchronized so two threads cannot each start a server and publish different addresses.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Published only when the server is first made; later calls reuse the same address.
            System.setProperty("labourunion.server", server.address());
        }
        // Robolectric gives each test a new Application, so a different reference marks a new
        // test. On the very first call testApp is null, so the reset runs then too.
        if (testApp != RuntimeEnvironment.getApplication()) {
            // A new test: calls still under way for an earlier test's screens end here, before
            // their answers (perhaps "signed out", which cancels every call) can reach this one.
            testApp = RuntimeEnvironment.getApplication();
            com.lorbedex.labourunion.utils.OkHttpManager.cancelRequest(testApp);
            // and their answers, handed to the main thread or still on their way, are dealt with
            // before the test begins (a late one could show its dialog over the test's screen)
            waitForCalls();
            // Glide starts anew too, as in a new process: its loads still under way for an earlier
            // test deliver to a main looper since cleared, and a load of the same picture would wait on them
            try {
                // tearDown is not public, so it is reached by reflection and invoked with a null
                // receiver as a static method.
                java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
                tearDown.setAccessible(true);
                tearDown.invoke(null);
            } catch (ReflectiveOperationException e) {
                // Wrapped as an unchecked exception so server() declares no checked exceptions; a
                // missing method fails the test at once.
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the app has no call under way and their answers are handled. */
    public static void waitForCalls() {
        // Reads the client OkHttpManager holds, polls until its dispatcher runs no call, then
        // idles the main looper once more.
        okhttp3.OkHttpClient client;
        try {
            // OkHttpManager keeps its client to itself
            java.lang.reflect.Field field = com.lorbedex.labourunion.utils.OkHttpManager.class.getDeclaredField("mHttpClient");
            field.setAccessible(true);
            // getInstance is given testApp, the application server() recorded.
            client = (okhttp3.OkHttpClient) field.get(com.lorbedex.labourunion.utils.OkHttpManager.getInstance(testApp));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Polls through waitUntil, which idles the main looper between checks, so answers posted
        // there are handled while waiting.
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // A final idle runs callbacks that the last finished call posted after the count reached
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time because the calls run on real background threads while
        // the looper is idled by hand. With a 20 ms nap, about 500 checks fit before the timeout.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets the condition see whatever the main looper had pending, and a
            // condition that already holds returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the clock, so it still gets one check after the
            // deadline has passed.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause gives the server and OkHttp threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** A member already signed in: the sid is issued by the server through the app's own login calls. */
    public static void signIn(String phone) {
        // Screens left open by a test may still be answered "signed out", which cancels every call
        // under way (OkHttpManager.cancelRequest): a login caught by that is tried again.
        for (int attempt = 1; ; attempt++) {
            // Attempts 1 and 2 swallow the AssertionError, usually a waitUntil timeout, and try
            // again; attempt 3 rethrows it, so a lasting failure still surfaces.
            try {
                signInOnce(phone);
                return;
            } catch (AssertionError cancelled) {
                if (attempt == 3) {
                    throw cancelled;
                }
            }
        }
    }

    /**
     * Drives GetCodeActivity as a person would: it asks for a code, reads the code the server
     * issued for this phone, types it, submits, and waits for a stored sid.
     */
    private static void signInOnce(String phone) {
        // Called for its side effects: a server exists and a new test's leftovers are cleared
        // before the login calls start.
        server();
        Activity login = Robolectric.buildActivity(com.lorbedex.labourunion.activity.login.GetCodeActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
        login.findViewById(R.id.getCode_getCode).performClick();
        // The submit button listens once the server has answered, so the code read then is the new one.
        waitUntil(() -> login.findViewById(R.id.getCode_submit).hasOnClickListeners());
        // The whole code goes into the first child of the code input.
        EditText firstBox = (EditText) ((ViewGroup) login.findViewById(R.id.verificationCodeInput)).getChildAt(0);
        firstBox.setText(server.lastCode(phone));
        login.findViewById(R.id.getCode_submit).performClick();
        // Success is judged only by a non-empty stored sid, not by the screen the login opens. A
        // timeout here raises the AssertionError that signIn retries on.
        waitUntil(() -> SharedPreferencesUtil.getinstance(login).getString(SharedPreferencesUtil.SID).length() > 0);
    }

    /** The texts a person sees on a screen, in order. */
    public static List<String> texts(View root) {
        // Collected depth first, a parent's own text before its children's, so the order follows
        // the view tree.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        // The decor view covers the whole window, so texts outside the content view are included
        // too.
        return texts(activity.getWindow().getDecorView());
    }

    public static Dialog latestDialog() {
        // The dialog Robolectric last recorded. It may belong to an earlier step of the same test,
        // and it is null when no dialog was shown.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The activity the given one started last (waiting for it), created and shown. The system's
     * own screens, such as the permission request MainActivity opens, name no component of the
     * app and are passed over; so is the identity check that the union tab, answered at any time
     * behind the main screen, opens for a member with no ID number, unless it is the one expected.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // A one-element array lets the lambda hand the accepted intent back out.
        Intent[] next = {null};
        waitUntil(() -> {
            // getNextStartedActivity removes the intent it returns, so an intent that is passed
            // over is dropped and the next poll sees the one after it.
            next[0] = shadowOf(from).getNextStartedActivity();
            if (next[0] == null) {
                // Intents started from the application context, not from the activity, are
                // recorded on the application's shadow.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An intent with no component fails the check and is dropped. A
            // VerificationIdentityActivity intent is dropped too, unless that is the class asked
            // for.
            return next[0] != null && next[0].getComponent() != null && (expected == VerificationIdentityActivity.class
                    || !VerificationIdentityActivity.class.getName().equals(next[0].getComponent().getClassName()));
        });
        // The first accepted intent must be for the expected class; any other app screen fails the
        // test instead of being skipped.
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next[0]);
        }
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is shown and its start-up calls are under way.
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The screen of that class the given one opened, passing over screens the sign-in opened on its own. */
    public static <T extends Activity> T followPast(Activity from, Class<T> expected) {
        waitUntil(() -> {
            // peek leaves the intent in place. Only intents for other classes are taken off, so
            // the matching one stays for follow to consume.
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && !expected.getName().equals(next.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
            }
            return next != null && expected.getName().equals(next.getComponent().getClassName());
        });
        // follow then takes that same intent off and builds its activity.
        return follow(from, expected);
    }

    /**
     * Whether a person sees the view on its screen: it and its parents are visible, it has a height
     * (a web view, which Robolectric measures but does not place, its measured one), and it lies
     * on the screen unless a scroll view or a list holds it.
     */
    public static boolean shown(View view) {
        int height = view instanceof android.webkit.WebView ? view.getMeasuredHeight() : view.getHeight();
        boolean scrolls = false;
        // Walks up while the parent is a View; the window's root has no View parent, which ends
        // the loop.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            // The view itself is left out, so a ScrollView passed in is still checked against the
            // screen bounds.
            scrolls |= v != view && (v instanceof android.widget.ScrollView || v instanceof android.widget.ListView);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at y=1800 with height 200 under a 1920-high root ends at 2000 and is not
        // shown, unless a ScrollView or ListView above it lets it lie past the edge.
        return height > 0 && (scrolls || at[1] >= 0 && at[1] + height <= view.getRootView().getHeight());
    }

    /** Each of the screen's views is shown (see shown), once the screen has been laid out. */
    public static void assertShown(Activity screen, int... ids) {
        // Advancing the clock by 100 ms lets posted layout passes and short delayed tasks run
        // before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        for (int id : ids) {
            if (!shown(screen.findViewById(id))) {
                // The resource entry name makes the failure message name the view's id.
                throw new AssertionError(screen.getResources().getResourceEntryName(id) + " is not shown");
            }
        }
    }

    /** Waits for a server picture (an image view, or a banner's or gallery's first page) to arrive, and asserts it shows. */
    public static void assertPictureShown(View picture) {
        // An ImageView passes at once; a banner or gallery group is waited on until its first page
        // has been added. The picture must be an ImageView or a ViewGroup.
        waitUntil(() -> picture instanceof android.widget.ImageView || ((ViewGroup) picture).getChildCount() > 0);
        View page = picture instanceof ViewGroup ? ((ViewGroup) picture).getChildAt(0) : picture;
        // A page that is not an image itself is expected to hold one with the id headRIV.
        android.widget.ImageView image = page instanceof android.widget.ImageView ? (android.widget.ImageView) page
                : page.findViewById(R.id.headRIV);
        // The drawable is set when the image load delivers on the main looper, which waitUntil
        // keeps idling.
        waitUntil(() -> image.getDrawable() != null);
        if (!shown(image)) {
            throw new AssertionError("the picture in " + picture + " does not show");
        }
    }

    /** Taps the + of a list's first row: its − shows and the + keeps its place in the row, under the finger. */
    public static void assertAddStaysPut(ViewGroup list) {
        // Positions are taken relative to the row, so a row that moves as a whole does not count;
        // only the + shifting inside it does.
        int[] before = placeInRow(list);
        list.getChildAt(0).findViewById(R.id.menuclass_detail_add).performClick();
        // A shown − is the sign that the click was handled and the row laid out again.
        waitUntil(() -> shown(list.getChildAt(0).findViewById(R.id.menuclass_detail_del)));
        int[] after = placeInRow(list);
        if (before[0] != after[0] || before[1] != after[1]) {
            throw new AssertionError("the + moved from " + before[0] + "," + before[1] + " to " + after[0] + "," + after[1]);
        }
    }

    private static int[] placeInRow(ViewGroup list) {
        int[] row = new int[2];
        int[] add = new int[2];
        list.getChildAt(0).getLocationOnScreen(row);
        list.getChildAt(0).findViewById(R.id.menuclass_detail_add).getLocationOnScreen(add);
        // Example: a row at (0,300) with its + at (900,330) gives (900,30), and the tap must leave
        // the same pair.
        return new int[]{add[0] - row[0], add[1] - row[1]};
    }

    /** Each list lays out all its rows, the last whole inside it (in a scroll view: the list is as tall as its rows). */
    public static void assertRowsWhole(Activity screen, int... ids) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        for (int id : ids) {
            android.widget.ListView list = screen.findViewById(id);
            int rows = list.getChildCount();
            // Equal child and adapter counts mean no row was left unlaid. Example: five 100 px
            // rows in a 480 px list end at 500, which is past 480, so the check fails.
            if (rows != list.getAdapter().getCount() || list.getChildAt(rows - 1).getBottom() > list.getHeight()) {
                throw new AssertionError(screen.getResources().getResourceEntryName(id) + " cuts its rows short");
            }
        }
    }

    private static void collect(View view, List<String> out) {
        // Both INVISIBLE and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText reports its hint in brackets, so a test can tell a hint from typed
            // text.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            // Empty texts are left out of the list.
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
