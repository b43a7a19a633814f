/*
 * Drives the app's launch flow in one Robolectric test by clicking each screen's control, waiting
 * through Screens.waitUntil for the intent it starts, and building the next activity from that
 * intent with Screens.follow. Each screen's texts are printed as it is reached. Screens.server()
 * is called before any activity is built, and the same server is queried later for the code sent
 * to the chosen phone. The steps must run in this order, since every screen is built from the
 * intent queued by the one before.
 */
package com.lorbedex.labourunion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorbedex.labourunion.activity.login.GetCodeActivity;
import com.lorbedex.labourunion.activity.login.GuideActivity;
import com.lorbedex.labourunion.activity.login.LoginNewActivity;
import com.lorbedex.labourunion.activity.login.LoginSuccessActivity;
import com.lorbedex.labourunion.activity.login.RegisterSuccessActivity;
import com.lorbedex.labourunion.activity.login.StartActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here, Robolectric: from the launcher activity through the
 * agreement, the guide and the login (with the code the stand-in server sends) to the main screen,
 * printing each screen's visible texts. Run: mvn -q test -Dtest=AppStart -Dphone=13800138000
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // The phone comes from the system property when given, otherwise the default number is
        // used.
        String phone = System.getProperty("phone", "13800138000");
        Screens.server();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print("Splash: StartActivity", Screens.texts(start));
        Dialog agreement = Screens.latestDialog();
        print("Agreement dialog", Screens.texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.ok).performClick();
        // The OK click starts the guide without blocking, so the test polls until an intent is
        // queued before following it.
        Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Activity guide = Screens.follow(start, GuideActivity.class);
        androidx.viewpager.widget.ViewPager pages = guide.findViewById(R.id.viewpager);
        print("Guide: GuideActivity, first page", Screens.texts(guide));
        // Jumps straight to the last page without a smooth scroll; with a four-page adapter this
        // sets item 3.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        print("Guide: swiped to the last page", Screens.texts(guide));
        guide.findViewById(R.id.all_button).performClick();
        Activity login = Screens.follow(guide, LoginNewActivity.class);
        print("Login: LoginNewActivity", Screens.texts(login));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_next).performClick();
        Activity code = Screens.follow(login, GetCodeActivity.class);
        code.findViewById(R.id.getCode_getCode).performClick();
        // Polls the server until it holds a code for this phone, so the code can be read back
        // below.
        Screens.waitUntil(() -> Screens.server().lastCode(phone) != null);
        print("Code: GetCodeActivity", Screens.texts(code));
        // The code input is a group of boxes; the whole code is typed into its first child.
        EditText firstBox = (EditText) ((ViewGroup) code.findViewById(R.id.verificationCodeInput)).getChildAt(0);
        firstBox.setText(Screens.server().lastCode(phone));
        // The submit button gets its listener only after the code is entered; clicking earlier
        // would do nothing.
        Screens.waitUntil(() -> code.findViewById(R.id.getCode_submit).hasOnClickListeners());
        code.findViewById(R.id.getCode_submit).performClick();
        Screens.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        // The first intent started is the one for the main screen. Taking it off the queue lets
        // the peek below see the success screen started after it.
        android.content.Intent toMain = shadowOf(code).getNextStartedActivity();
        // A known number is greeted by LoginSuccessActivity, a new one by RegisterSuccessActivity.
        Class<? extends Activity> success = RegisterSuccessActivity.class.getName().equals(
                shadowOf(code).peekNextStartedActivity().getComponent().getClassName())
                ? RegisterSuccessActivity.class : LoginSuccessActivity.class;
        print(success.getSimpleName() + ", then the main screen over it",
                Screens.texts(Screens.follow(code, success)));
        // The main screen is built from the intent the code screen started, so it receives that
        // intent's extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Polls until 1500 ms of wall time have passed, giving the main screen time to fill its
        // texts before they are printed.
        long until = System.currentTimeMillis() + 1500;
        Screens.waitUntil(() -> System.currentTimeMillis() > until);
        print("Main: MainActivity", Screens.texts(main));
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(1, false);
        Screens.waitUntil(() -> true);
        print("Main: second tab's title bar", Screens.texts(main.findViewById(R.id.main_title_container)));
    }

    /**
     * Prints a header line for the screen, then each text indented by three spaces.
     */
    private static void print(String screen, java.util.List<String> texts) {
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }
}
