/*
 * Drives the account screens under Robolectric against the server that Screens.server() returns,
 * checking both what the views show and what that server's tables hold afterwards. Each test uses
 * its own phone number in the 139000030xx range, so row lookups by phone or user find that test's
 * account. Asynchronous requests are awaited with Screens.waitUntil, and the screen a tap starts
 * is taken up with Screens.follow. The helpers at the end type into fields, read view texts and
 * dialog texts, pick a union through the company list, and look rows up by one field.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbedex.labourunion.activity.login.ApplyActivity;
import com.lorbedex.labourunion.activity.login.CompanyListActivity;
import com.lorbedex.labourunion.activity.login.GetCodeActivity;
import com.lorbedex.labourunion.activity.login.InsertInfoActivity;
import com.lorbedex.labourunion.activity.login.InvitationActivity;
import com.lorbedex.labourunion.activity.login.RegisterActivity;
import com.lorbedex.labourunion.activity.login.RegisterSuccessActivity;
import com.lorbedex.labourunion.activity.login.StartActivity;
import com.lorbedex.labourunion.activity.login.VerificationActivity;
import com.lorbedex.labourunion.activity.login.VerificationIdentityActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.activity.metab.AboutUsActivity;
import com.lorbedex.labourunion.activity.metab.ChangePhoneActivity;
import com.lorbedex.labourunion.activity.metab.NickNameActivity;
import com.lorbedex.labourunion.activity.metab.SettingActivity;
import com.lorbedex.labourunion.activity.metab.ValidatePhoneActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.VersionHandleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Register, apply to join a union, create a union, profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A fixed 18-character identity number used wherever a form asks for one; the Me tab shows it
     * masked as 222********1230, keeping the first three and last four characters.
     */
    private static final String IDCARD = "222401199001011230";

    // ---- register ----

    @Test
    public void registerWithCompanyFromSearchAndClausePage() {
        // Called only for its effect before any screen is built; the returned server is not used
        // here.
        Screens.server();
        // a search still queued when the union list closes is not sent from the closed screen
        org.robolectric.android.controller.ActivityController<CompanyListActivity> closed =
                Robolectric.buildActivity(CompanyListActivity.class).setup();
        type(closed.get(), R.id.etCompanyName, "延边");
        closed.pause().stop().destroy();
        // Advancing the main looper by 900 ms gives any delayed search time to run; pickCompany
        // uses the same pause to let a typed search fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // No dialog at all means nothing from the destroyed list screen reached the user.
        assertNull(Screens.latestDialog());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // getNextStartedActivity removes the clause page's intent from the queue, so the peek
        // inside pickCompany sees the company list next.
        register.findViewById(R.id.register_xieyi).performClick();
        assertEquals("工会会员注册协议", shadowOf(register).getNextStartedActivity().getStringExtra("title"));
        // The search term is only a fragment; the field is filled with the full name of the first
        // result.
        pickCompany(register, R.id.tvCompanyName, "延边大学");
        assertEquals("延边大学工会委员会", text(register, R.id.tvCompanyName));
        String phone = "13900003001";
        type(register, R.id.register_tel_input, phone);
        register.findViewById(R.id.register_send_btn).performClick();
        // The send button starts an asynchronous request, so the code is read only after the
        // server has recorded one for this phone.
        Screens.waitUntil(() -> Screens.server().lastCode(phone) != null);
        type(register, R.id.register_pass_input, "abc123");
        type(register, R.id.register_pass_input_again, "abc123");
        type(register, R.id.register_code_input, Screens.server().lastCode(phone));
        type(register, R.id.etCardNo, "6222300012345678");
        register.findViewById(R.id.register_btn).performClick();
        // The success text contains a newline, so it must match the dialog's text exactly.
        Screens.waitUntil(() -> dialogTexts().contains("注册成功！\n请直接登录。"));
        // the chosen union and the card number are kept with the account
        assertEquals("32", str(row("accounts", "user", phone), "unionid"));
        assertEquals("6222300012345678", str(row("accounts", "user", phone), "cardno"));
    }

    @Test
    public void invitationCodeRegistersAndShowsSuccess() {
        String phone = "13900003002";
        Screens.server();
        Activity code = Robolectric.buildActivity(GetCodeActivity.class, new Intent().putExtra("phone", phone)).setup().get();
        code.findViewById(R.id.getCode_getCode).performClick();
        Screens.waitUntil(() -> Screens.server().lastCode(phone) != null);
        // The sent code travels as an intent extra, so this screen needs no typing before submit.
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, new Intent()
                .putExtra("phone", phone).putExtra("code", Screens.server().lastCode(phone))).setup().get();
        invitation.findViewById(R.id.invitation_submit).performClick();
        // peekNextStartedActivity leaves the started intent queued, so follow can still take it up
        // on the next line.
        Screens.waitUntil(() -> shadowOf(invitation).peekNextStartedActivity() != null);
        RegisterSuccessActivity success = Screens.follow(invitation, RegisterSuccessActivity.class);
        // A non-empty SID in preferences shows that the invitation flow signed the new account in.
        assertTrue(SharedPreferencesUtil.getinstance(success).getString(SharedPreferencesUtil.SID).length() > 0);
        assertNotNull(row("users", "phone", phone));
        success.findViewById(R.id.login_success).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unionAccountVerificationThenCompleteInfoShowsOnMeTab() {
        signIn("13900003003");
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        // The account id with password 123456 is accepted; errorsShowTheirMessages uses the same
        // id with a wrong password to reach the refusal dialog.
        type(verification, R.id.verification_id, "yjgh001");
        type(verification, R.id.verification_pwd, "123456");
        verification.findViewById(R.id.verification_submit).performClick();
        Screens.waitUntil(() -> shadowOf(verification).peekNextStartedActivity() != null);
        InsertInfoActivity info = Screens.follow(verification, InsertInfoActivity.class);
        type(info, R.id.insertInfo_name, "金成浩");
        type(info, R.id.insertInfo_card_num, IDCARD);
        info.findViewById(R.id.insertInfo_enter).performClick();
        Screens.waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Screens.follow(info, RegisterSuccessActivity.class);
        List<String> me = Screens.texts(meTab());
        // The failure message prints every text on the tab, which shows what was there instead of
        // the name and masked number.
        assertTrue(me.toString(), me.contains("金成浩") && me.contains("222********1230"));
    }

    @Test
    public void newMemberIsSentToIdentityPageFromUnionTabAndItsNameIsKept() {
        signIn("13900003004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The redirect to the identity page may be started from the activity or from the
        // application context, so both queues are checked.
        Screens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VerificationIdentityActivity identity = Screens.follow(main, VerificationIdentityActivity.class);
        // The name field starts with the server's nickname, which for these accounts is 会员
        // followed by the phone's last four digits (3004 here).
        assertEquals("会员3004", text(identity, R.id.insertInfo_name));
        type(identity, R.id.insertInfo_name, "李华");
        type(identity, R.id.insertInfo_card_num, IDCARD);
        identity.findViewById(R.id.insertInfo_enter).performClick();
        // The identity page finishes itself once the server accepts the details.
        Screens.waitUntil(identity::isFinishing);
        assertTrue(Screens.texts(meTab()).contains("李华"));
    }

    // ---- apply to join a union ----

    @Test
    public void applyFromMeTabThenStateIsPending() {
        signIn("13900003005");
        Activity main = meTab();
        main.findViewById(R.id.add_labour_button).performClick();
        ApplyActivity apply = Screens.follow(main, ApplyActivity.class);
        // apply_layout1 is the empty form; after a successful application a new ApplyActivity
        // shows apply_layout2 instead.
        Screens.waitUntil(() -> apply.findViewById(R.id.apply_layout1).getVisibility() == View.VISIBLE);
        apply.findViewById(R.id.apply_enter).performClick();
        // The check for an empty name happens before any request, so the toast can be read at once
        // without waiting.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.apply_name, "朴美玲");
        type(apply, R.id.apply_card_num, IDCARD);
        pickCompany(apply, R.id.apply_labour, "供热");
        assertEquals("延吉市供热公司工会", text(apply, R.id.apply_labour));
        apply.findViewById(R.id.apply_enter).performClick();
        Screens.waitUntil(apply::isFinishing);
        // The application is stored on the user row as applyunionid, the id of the union picked by
        // 供热.
        assertEquals("33", str(row("users", "phone", "13900003005"), "applyunionid"));
        ApplyActivity again = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        Screens.waitUntil(() -> again.findViewById(R.id.apply_layout2).getVisibility() == View.VISIBLE);
    }

    // ---- profile and settings ----

    @Test
    public void meTabShowsProfileAndOpensAboutAndSettings() {
        signIn("13900003006");
        Activity main = meTab();
        List<String> me = Screens.texts(main);
        // The Me tab masks the phone as 139-****-3006, unlike the 139****3008 form that the
        // validate page shows.
        assertTrue(me.toString(), me.contains("会员3006") && me.contains("139-****-3006") && me.contains("暂未加入工会"));
        main.findViewById(R.id.me_version_message).performClick();
        assertTrue(Screens.texts(Screens.follow(main, AboutUsActivity.class)).contains("当前版本：1.0"));
        main.findViewById(R.id.me_setting).performClick();
        SettingActivity setting = Screens.follow(main, SettingActivity.class);
        setting.findViewById(R.id.setting_clear_cache).performClick();
        Screens.latestDialog().findViewById(R.id.dialog_message_ensure).performClick();
        // After the clear is confirmed, the cache size text drops to 0B.
        assertEquals("0B", text(setting, R.id.tv_cache_num));
        setting.findViewById(R.id.setting_logout).performClick();
        Screens.latestDialog().findViewById(R.id.dialog_message_ensure).performClick();
        // The tabs started behind may have opened screens too: wait for the start screen among them.
        Screens.waitUntil(() -> {
            Intent next = shadowOf(setting).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && StartActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Logout leaves the stored SID as an empty string.
        assertEquals("", SharedPreferencesUtil.getinstance(setting).getString(SharedPreferencesUtil.SID));
    }

    @Test
    public void nickNameIsSaved() {
        signIn("13900003007");
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class,
                new Intent().putExtra("name", "会员3007")).setup().get();
        assertEquals("会员3007", text(nick, R.id.et_nickname));
        type(nick, R.id.et_nickname, "小崔");
        nick.findViewById(R.id.tv_submit).performClick();
        Screens.waitUntil(nick::isFinishing);
        assertEquals("小崔", str(row("users", "phone", "13900003007"), "nickname"));
    }

    @Test
    public void changePhoneAfterValidatingTheOldOne() {
        String old = "13900003008";
        String now = "13900003018";
        signIn(old);
        Activity main = meTab();
        main.findViewById(R.id.me_change_phone).performClick();
        ValidatePhoneActivity validate = Screens.follow(main, ValidatePhoneActivity.class);
        // The validate page fills the old number itself, masked, so only the code has to be typed.
        assertEquals("139****3008", text(validate, R.id.et_validate_phone));
        validate.findViewById(R.id.validatephone_send_btn).performClick();
        Screens.waitUntil(() -> Screens.server().lastCode(old) != null);
        type(validate, R.id.validatephone_code_input, Screens.server().lastCode(old));
        validate.findViewById(R.id.validatephone_sure_btn).performClick();
        Screens.waitUntil(() -> dialogTexts().contains("验证成功！\n请进行下一步操作。"));
        // The dialog is confirmed before the change screen is followed.
        Screens.latestDialog().findViewById(R.id.dialog_message_ensure).performClick();
        ChangePhoneActivity change = Screens.follow(validate, ChangePhoneActivity.class);
        type(change, R.id.et_change_phone, now);
        change.findViewById(R.id.changephone_send_btn).performClick();
        Screens.waitUntil(() -> Screens.server().lastCode(now) != null);
        type(change, R.id.changephone_code_input, Screens.server().lastCode(now));
        change.findViewById(R.id.changephone_sure_btn).performClick();
        Screens.waitUntil(() -> dialogTexts().contains("验证成功！\n请直接登录。"));
        // Signing in with the new number and seeing it on the Me tab shows that the account moved
        // to it.
        signIn(now);
        assertTrue(Screens.texts(meTab()).contains("139-****-3018"));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() {
        signIn("13900003009");
        // object("version") is the server's own object: edits to it are seen by the next version
        // check, so it is copied first and restored afterwards.
        JsonObject version = Screens.server().object("version");
        JsonObject before = version.deepCopy();
        version.addProperty("ver", "2.0");
        version.addProperty("desc", "2.0版：新增工会卡申领");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Building MainActivity triggers the version check; only a VersionHandleDialog ends
            // the wait.
            Screens.waitUntil(() -> Screens.latestDialog() instanceof VersionHandleDialog);
            assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("2.0版：新增工会卡申领"));
        } finally {
            // Each original entry is written back with add, which replaces the changed ver and
            // desc values.
            before.entrySet().forEach(e -> version.add(e.getKey(), e.getValue()));
        }
    }

    // ---- error paths ----

    @Test
    public void errorsShowTheirMessages() {
        signIn("13900003010");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        type(register, R.id.register_tel_input, "13900003010");
        // With only a phone typed, the missing password is reported before any request, so the
        // dialog is read without waiting.
        register.findViewById(R.id.register_btn).performClick();
        assertTrue(dialogTexts().contains("请输入密码！"));
        // a code other than the one sent is refused
        register.findViewById(R.id.register_send_btn).performClick();
        Screens.waitUntil(() -> Screens.server().lastCode("13900003010") != null);
        type(register, R.id.register_pass_input, "abc123");
        type(register, R.id.register_pass_input_again, "abc123");
        // The code typed always differs from the one sent: if the server sent 000000, the test
        // types 000001, and otherwise it types 000000.
        type(register, R.id.register_code_input, Screens.server().lastCode("13900003010").equals("000000") ? "000001" : "000000");
        register.findViewById(R.id.register_btn).performClick();
        Screens.waitUntil(() -> dialogTexts().contains("验证码错误"));
        // No account row exists after the refused code.
        assertNull(row("accounts", "user", "13900003010"));

        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        type(verification, R.id.verification_id, "yjgh001");
        type(verification, R.id.verification_pwd, "wrong");
        verification.findViewById(R.id.verification_submit).performClick();
        Screens.waitUntil(() -> dialogTexts().contains("基层工会账号或密码错误"));

        ValidatePhoneActivity validate = Robolectric.buildActivity(ValidatePhoneActivity.class,
                new Intent().putExtra("userphone", "13900003010")).setup().get();
        // An empty code is refused on the page itself; a wrong code goes to the server, which
        // answers with the error dialog.
        validate.findViewById(R.id.validatephone_sure_btn).performClick();
        assertTrue(dialogTexts().contains("请输入验证码！"));
        type(validate, R.id.validatephone_code_input, "000000");
        validate.findViewById(R.id.validatephone_sure_btn).performClick();
        Screens.waitUntil(() -> dialogTexts().contains("验证码错误"));
    }

    // ---- helpers ----

    /** Screens.signIn, then the screens the login opened are dropped so that follow() sees only later ones. */
    private static void signIn(String phone) {
        // Cleared so that a sid left by an earlier sign-in cannot satisfy Screens.signIn before
        // this sign-in stores its own.
        SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication()).setString(SharedPreferencesUtil.SID, "");
        Screens.signIn(phone);
        // Each call removes one queued start, and the loop ends when the application's queue is
        // empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The main screen on the Me tab, once the member's profile has loaded. */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(3, false);
        Screens.waitUntil(() -> {
            // The view may not exist until the page has been built, so a null view simply keeps
            // the wait going.
            TextView name = main.findViewById(R.id.me_name);
            return name != null && name.getText().length() > 0;
        });
        return main;
    }

    /** Taps the union field, searches the server's companies and picks the first one found. */
    private static void pickCompany(Activity from, int field, String keywords) {
        from.findViewById(field).performClick();
        // The intent is only peeked at and kept, so that receiveResult can answer that same
        // request after follow has taken it.
        Intent asked = shadowOf(from).peekNextStartedActivity();
        CompanyListActivity list = Screens.follow(from, CompanyListActivity.class);
        type(list, R.id.etCompanyName, keywords);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        ListView lv = list.findViewById(R.id.lv);
        Screens.waitUntil(() -> lv.getAdapter() != null);
        // Tapping row 0 makes the list screen set its result; Robolectric does not deliver that
        // result on its own, so the next line hands it to the opening screen.
        lv.performItemClick(null, 0, 0);
        shadowOf(from).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /**
     * Returns an empty list when no dialog exists, so contains() inside a wait just stays false
     * instead of failing.
     */
    private static List<String> dialogTexts() {
        return Screens.latestDialog() == null ? new ArrayList<>()
                : Screens.texts(Screens.latestDialog().getWindow().getDecorView());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first row whose field, read as a string, equals value, or null when no row
     * matches or the field is missing.
     */
    private static JsonObject row(String table, String field, String value) {
        for (JsonElement e : Screens.server().table(table)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        // Gives null for a null object, a missing field or a JSON null; other values come back as
        // text, so the number 32 reads as "32".
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }
}
