/*
 * Robolectric tests that walk the app from StartActivity through the agreement dialog, the guide,
 * the login and the main screen against StubServer. They check the preferences each step stores
 * and the screens each step opens. Each test first calls Screens.server(), so the server is
 * running and an earlier test's calls and image loads are cleared. Activities are then built
 * directly or followed from the intents a screen starts. Login tests read the issued code from the
 * server to type it, and error tests read the texts of the latest dialog.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.activity.discounttab.CitySwitchActivity;
import com.lorbedex.labourunion.activity.discounttab.PublicWebViewActivity;
import com.lorbedex.labourunion.activity.login.GetCodeActivity;
import com.lorbedex.labourunion.activity.login.GuideActivity;
import com.lorbedex.labourunion.activity.login.LoginNewActivity;
import com.lorbedex.labourunion.activity.login.LoginSuccessActivity;
import com.lorbedex.labourunion.activity.login.StartActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.Request;

/** The start, the agreement pages, the main screen and the login. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * The app's preferences for this test's application, used both to set start conditions and to
     * check what the app stored.
     */
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() {
        // Runs before any activity is built, so the server and its address exist and the previous
        // test's leftovers are handled first.
        Screens.server();
        prefs = SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartAsksForTheAgreementThenShowsTheGuide() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The agreement dialog is already showing after setup; ok accepts it.
        Screens.latestDialog().findViewById(R.id.ok).performClick();
        assertTrue(prefs.getBoolean("is_agree_agreement", false));
        // peek waits for the next screen without taking its intent, which follow then consumes.
        Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Screens.follow(start, GuideActivity.class);
        // isfirst is stored by the time the guide opens.
        assertTrue(prefs.getBoolean("isfirst", false));
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.latestDialog().findViewById(R.id.again).performClick();
        assertTrue(start.isFinishing());
        // Refusing starts no other screen.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void laterStartsGoToLoginOrToTheMainScreen() {
        // With both flags set and no sid stored, the start goes to the login screen.
        prefs.setBoolean("is_agree_agreement", true);
        prefs.setBoolean("isfirst", true);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Screens.follow(start, LoginNewActivity.class);
        // Once a sid is stored, a new start goes to the main screen instead.
        prefs.setString(SharedPreferencesUtil.SID, "a-sid");
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Screens.follow(again, MainActivity.class);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The privacy link inside the agreement dialog opens the web page screen.
        Screens.latestDialog().findViewById(R.id.yszc_tv).performClick();
        Activity page = Screens.follow(start, PublicWebViewActivity.class);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_center_text)).getText().toString());
        // getLastLoadedUrl records the address the screen asked its web view to load; the page
        // content itself is not checked.
        assertEquals("http://union-portal.example/html/Personal/index2",
                shadowOf((WebView) page.findViewById(R.id.public_web_view)).getLastLoadedUrl());
    }

    @Test
    public void mainScreenShowsFourTabsAndTheCityAndStoresTheAgent() {
        // Granted beforehand, so MainActivity has no permission request to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.texts(main.findViewById(R.id.main_tl)).containsAll(Arrays.asList("新时代", "工会", "优惠", "我的")));
        // With no city chosen, the title shows the default city.
        assertEquals("延吉市", ((TextView) main.findViewById(R.id.main_title_city_switch)).getText().toString());
        // The app stores its agent string when the main screen starts.
        assertTrue(prefs.getString("agent").startsWith("LabourUnion/"));
    }

    @Test
    public void citySwitchListsTheServersCitiesAndTheChoiceIsShown() {
        Screens.signIn("13911115555");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_title_city_switch).performClick();
        CitySwitchActivity cities = Screens.follow(main, CitySwitchActivity.class);
        ListView list = cities.findViewById(R.id.city_switch_lv);
        // The list fills once the server's five cities have arrived.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 5);
        // Position 1 is the second row; choosing it stores the city and closes the list screen.
        shadowOf(list).performItemClick(1);
        assertTrue(cities.isFinishing());
        Robolectric.buildActivity(MainActivity.class).setup();
        // A newly built main screen reads the stored choice, so its title shows the city from row
        // 1.
        Activity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("图们市", ((TextView) back.findViewById(R.id.main_title_city_switch)).getText().toString());
    }

    @Test
    public void backPressedTwiceExits() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's clock does not move between the two presses, so the second one falls
        // within any time window the app keeps. The first press leaves the screen open.
        main.onBackPressed();
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginWithTheIssuedCodeOpensTheMainScreen() {
        String phone = "13911112222";
        Activity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        // A valid phone number opens GetCodeActivity, carrying the number along.
        login.findViewById(R.id.login_next).performClick();
        GetCodeActivity code = Screens.follow(login, GetCodeActivity.class);
        code.findViewById(R.id.getCode_getCode).performClick();
        // The submit button gets its listener only after the server has answered, so lastCode then
        // gives the new code.
        Screens.waitUntil(() -> code.findViewById(R.id.getCode_submit).hasOnClickListeners());
        typeCode(code, Screens.server().lastCode(phone));
        code.findViewById(R.id.getCode_submit).performClick();
        Screens.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        Screens.follow(code, MainActivity.class);
        assertTrue(prefs.getString(SharedPreferencesUtil.SID).length() > 0);
        // A member who had registered before gets the login success page.
        prefs.clearAll();
        Screens.signIn(phone);
        assertTrue(prefs.getString(SharedPreferencesUtil.SID).length() > 0);
    }

    @Test
    public void loginErrorsAreShown() {
        Activity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("12345");
        login.findViewById(R.id.login_next).performClick();
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).get(0).startsWith("手机号格式不正确"));

        String phone = "13933334444";
        GetCodeActivity code = Robolectric.buildActivity(GetCodeActivity.class, new Intent().putExtra("phone", phone)).setup().get();
        code.findViewById(R.id.getCode_getCode).performClick();
        Screens.waitUntil(() -> code.findViewById(R.id.getCode_submit).hasOnClickListeners());
        String issued = Screens.server().lastCode(phone);
        // Whichever of the two codes differs from the issued one is typed, so the code is always
        // wrong.
        typeCode(code, issued.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.getCode_submit).performClick();
        // Waits until a dialog exists and its texts include the wrong-code message.
        Screens.waitUntil(() -> Screens.latestDialog() != null && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("验证码错误"));
        assertEquals("", prefs.getString(SharedPreferencesUtil.SID));
    }

    @Test
    public void aFailedServerCallShowsTheServerErrorDialog() {
        Activity main = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        boolean[] failed = {false};
        // A path the server does not serve makes the call fail; onError runs, and the app's own
        // error dialog shows too.
        OkHttpManager.getAsyn(main, OkHttpManager.ip + "no/such/path.php", new OkHttpManager.ResultCallback<Response<Object>>() {
            @Override
            public void onError(Request request) {
                failed[0] = true;
            }

            @Override
            public void onResponse(Response<Object> response) {
            }
        });
        Screens.waitUntil(() -> failed[0]);
        Dialog dialog = Screens.latestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("服务器异常"));
    }

    /**
     * Puts the whole code in the first box of the code input, as Screens.signInOnce does.
     */
    private static void typeCode(Activity code, String digits) {
        ((EditText) ((ViewGroup) code.findViewById(R.id.verificationCodeInput)).getChildAt(0)).setText(digits);
    }
}
