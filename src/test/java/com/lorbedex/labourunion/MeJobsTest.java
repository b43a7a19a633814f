/*
 * Drives the Me tab of a signed-in member through Robolectric against the server from
 * Screens.server(), then checks what each screen shows and what the server's tables hold
 * afterwards. Each test signs a member in by phone, builds MainActivity, moves its pager to the Me
 * page and taps an entry. open() clears earlier started screens so that Screens.follow builds the
 * one this tap opened, and waitFor() holds until an expected text has arrived. Reviews and
 * addresses are checked on screen and also through record(), which reads the server's tables
 * directly. Push messages and WeChat share answers come in as a broadcast and an SDK message, and
 * the last test gathers the error toasts and dialogs.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.activity.metab.AddAddressActivity;
import com.lorbedex.labourunion.activity.metab.AddAddressLocationActivity;
import com.lorbedex.labourunion.activity.metab.ExamineDetailActivity;
import com.lorbedex.labourunion.activity.metab.ExamineFalseActivity;
import com.lorbedex.labourunion.activity.metab.ExamineOKActivity;
import com.lorbedex.labourunion.activity.metab.MyActivity;
import com.lorbedex.labourunion.activity.metab.MyAddressActivity;
import com.lorbedex.labourunion.activity.metab.MyExamineActivity;
import com.lorbedex.labourunion.activity.metab.MyLabourActivity;
import com.lorbedex.labourunion.activity.metab.RecruitInformationActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.WXUtil;
import com.lorbedex.labourunion.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Me tab's union, activities, membership review and addresses; push; WeChat entry. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Before any screen loads OkHttpManager, so its base addresses point at the stand-in server. */
    @Before
    public void startServer() {
        // Runs before every test, so no screen built inside a test sends a request before the
        // server exists.
        Screens.server();
    }

    /** The main screen on its Me tab, for a signed-in member. */
    private static MainActivity meTab(String phone) {
        // Sign-in comes before the activity is built, so the Me page loads with this member's
        // session.
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(3, false);
        // Index 3 of main_vp is the Me page, and its views exist only once the pager has built
        // that page. The wait stops callers from looking up me_labour before it is there.
        Screens.waitUntil(() -> main.findViewById(R.id.me_labour) != null);
        return main;
    }

    /** Taps an entry of the Me tab and returns the screen it opens. */
    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) {
        // Forgetting earlier started screens means follow() builds the screen this click opens,
        // not one that was started while the tab loaded.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(entry).performClick();
        return Screens.follow(main, screen);
    }

    /**
     * Waits until the screen shows text, then reads all its texts again. The returned list holds
     * everything present at that moment, not only the awaited line.
     */
    private static List<String> waitFor(Activity screen, String text) {
        Screens.waitUntil(() -> Screens.texts(screen).contains(text));
        return Screens.texts(screen);
    }

    /**
     * Scans one server table for the record whose id, read as a string, equals id, so a numeric id
     * such as 3421 matches "3421". It returns the first match, or null when nothing matches, and
     * callers that dereference a missing record then fail with a NullPointerException.
     */
    private static JsonObject record(String table, String id) {
        for (JsonElement e : Screens.server().table(table)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void myUnionShowsItsNamesAndMembers() {
        MyLabourActivity union = open(meTab("13900003401"), R.id.me_labour, MyLabourActivity.class);
        // Waiting on the union's name means the server's answer has been drawn. Only then are the
        // parent union, the member count and each member with gender checked.
        List<String> texts = waitFor(union, "延吉市第一建筑公司工会");
        assertTrue(texts.containsAll(List.of("我的工会", "延吉市总工会", "3", "李华", "赵丽", "女", "孙强")));
    }

    /** The Me tab names the union My union shows; a new member has none on either. */
    @Test
    public void meTabAndMyUnionAgree() {
        // One member belongs to a union and sees its name on the Me page. The second member has
        // none: the Me page shows 暂未加入工会, and My union must not show the parent union.
        MainActivity member = meTab("13900003401");
        Screens.waitUntil(() -> Screens.texts(member).contains("延吉市第一建筑公司工会"));
        // signed out first, so that the next sign-in is awaited
        SharedPreferencesUtil.getinstance(member).setString(SharedPreferencesUtil.SID, "");
        MainActivity newcomer = meTab("13900003409");
        Screens.waitUntil(() -> Screens.texts(newcomer).contains("暂未加入工会"));
        MyLabourActivity none = open(newcomer, R.id.me_labour, MyLabourActivity.class);
        // My union shows a loading dialog while it asks the server. Only after the dialog closes
        // does the absence of the parent union's name mean anything, because otherwise the check
        // could pass on an empty screen.
        Screens.waitUntil(() -> !Screens.latestDialog().isShowing());
        // The message argument prints the screen's texts if the name does show.
        assertFalse(Screens.texts(none).toString(), Screens.texts(none).contains("延吉市总工会"));
    }

    @Test
    public void myActivitiesListsOnlyMine() {
        // Only the signed-in member's activities appear: two are expected with their start times,
        // and an activity this member did not join must be absent.
        MyActivity mine = open(meTab("13900003401"), R.id.me_my_activity, MyActivity.class);
        List<String> texts = waitFor(mine, "职工健步走活动");
        assertTrue(texts.containsAll(List.of("2026/05/01 09:00", "图们市职工读书月", "2026/06/12 14:30")));
        assertFalse(texts.contains("劳模事迹展"));
    }

    @Test
    public void recruitmentPageOpensFromMeTab() {
        // The recruitment entry opens a page whose WebView is loaded with a fixed address. The
        // check reads the last URL the shadow WebView recorded.
        RecruitInformationActivity page = open(meTab("13900003401"), R.id.recruit_information,
                RecruitInformationActivity.class);
        assertTrue(Screens.texts(page).contains("招贤纳士"));
        assertEquals("https://www.union-app.example/app/framework/am/zhaopin.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.recruit_information_web)).getLastLoadedUrl());
    }

    @Test
    public void approvingAnApplicationTakesItOffTheList() {
        // The main screen is kept so the review list can be opened a second time from it after
        // approving.
        MainActivity main = meTab("13900003402");
        MyExamineActivity review = open(main, R.id.me_examine, MyExamineActivity.class);
        waitFor(review, "吴芳申请加入基层工会");
        assertTrue(Screens.texts(review).contains("2026-09-01提交申请"));
        ListView list = review.findViewById(R.id.examine_listView);
        // getChildAt(0) is the first visible row, and its examine_item_shenhe button opens the
        // detail of that application.
        list.getChildAt(0).findViewById(R.id.examine_item_shenhe).performClick();
        ExamineDetailActivity detail = Screens.follow(review, ExamineDetailActivity.class);
        assertTrue(Screens.texts(detail).containsAll(List.of("入会申请信息", "周明", "222401199203041234", "延吉市第一建筑公司工会")));
        // examine_tongyi approves the application. The detail screen finishes once the server
        // answers, shows a 提交成功 toast, and record 3421 then holds state as the string true.
        detail.findViewById(R.id.examine_tongyi).performClick();
        Screens.waitUntil(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("true", record("meApplications", "3421").get("state").getAsString());
        MyExamineActivity again = open(main, R.id.me_examine, MyExamineActivity.class);
        // Reopening fetches the list again. The application still pending shows, which proves the
        // list loaded, while the approved one is gone.
        assertFalse(waitFor(again, "吴芳申请加入基层工会").contains("周明申请加入基层工会"));
    }

    @Test
    public void rejectingSendsTheReasonAndReturnsToTheList() {
        MyExamineActivity review = open(meTab("13900003403"), R.id.me_examine, MyExamineActivity.class);
        waitFor(review, "郑凯申请加入基层工会");
        ((ListView) review.findViewById(R.id.examine_listView)).getChildAt(0)
                .findViewById(R.id.examine_item_shenhe).performClick();
        ExamineDetailActivity detail = Screens.follow(review, ExamineDetailActivity.class);
        // examine_jujue leads to a separate reason screen instead of answering the server at once.
        detail.findViewById(R.id.examine_jujue).performClick();
        ExamineFalseActivity reason = Screens.follow(detail, ExamineFalseActivity.class);
        ((EditText) reason.findViewById(R.id.examine_false_content)).setText("身份证号与姓名不符");
        // Submitting is asynchronous: the reason screen starts ExamineOKActivity only after the
        // server answers, so the test waits for that start before following it.
        reason.findViewById(R.id.examine_false_submit).performClick();
        Screens.waitUntil(() -> shadowOf(reason).peekNextStartedActivity() != null);
        ExamineOKActivity done = Screens.follow(reason, ExamineOKActivity.class);
        // The server stores the rejection as state false, with the typed text as refusereason.
        JsonObject rejected = record("meApplications", "3431");
        assertEquals("false", rejected.get("state").getAsString());
        assertEquals("身份证号与姓名不符", rejected.get("refusereason").getAsString());
        // examine_know on the done screen returns to the review list, not to the detail.
        done.findViewById(R.id.examine_know).performClick();
        MyExamineActivity back = Screens.follow(done, MyExamineActivity.class);
        assertTrue(Screens.texts(back).contains("入会申请审核"));
    }

    @Test
    public void addedAddressShowsInTheList() {
        // The main screen is kept so the address list can be opened again after saving.
        MainActivity main = meTab("13900003404");
        MyAddressActivity addresses = open(main, R.id.me_address, MyAddressActivity.class);
        // An address already on the server is listed as the name followed by 女士, with its full
        // address.
        assertTrue(waitFor(addresses, "陈静 女士").contains("延吉市人民路88号3单元502"));
        addresses.findViewById(R.id.add_address_ll).performClick();
        AddAddressActivity form = Screens.follow(addresses, AddAddressActivity.class);
        ((EditText) form.findViewById(R.id.consignee_name_et)).setText("何伟");
        ((EditText) form.findViewById(R.id.consignee_phone_et)).setText("13900003405");
        // The address row starts AddAddressLocationActivity for a result. The test answers that
        // request itself instead of running the picker.
        form.findViewById(R.id.consignee_address_rl).performClick();
        // The picker's AMap search needs the network; the place it hands back is given here.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(form).peekNextStartedActivityForResult();
        assertEquals(AddAddressLocationActivity.class.getName(), picker.intent.getComponent().getClassName());
        PoiItem place = new PoiItem("B0FFG1", new LatLonPoint(42.9, 129.5), "延吉市公园路12号", "公园路12号");
        place.setAdCode("222401");
        // The result carries the PoiItem under data, and the form shows the item's title, which is
        // the third constructor argument. On saving, the title is joined to the detail: 延吉市公园路12号
        // plus 2号楼101 is listed as 延吉市公园路12号2号楼101.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", place));
        assertEquals("延吉市公园路12号", ((TextView) form.findViewById(R.id.consignee_address_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.consignee_address_detailed_et)).setText("2号楼101");
        form.findViewById(R.id.save_address_ll).performClick();
        // The form finishes once the server has accepted the new address.
        Screens.waitUntil(form::isFinishing);
        MyAddressActivity later = open(main, R.id.me_address, MyAddressActivity.class);
        // The new consignee had no gender picked on the form and is listed with 先生. The older
        // address must still be there.
        List<String> texts = waitFor(later, "何伟 先生");
        assertTrue(texts.containsAll(List.of("13900003405", "延吉市公园路12号2号楼101", "陈静 女士")));
    }

    @Test
    public void pushMessageNamingTheDiscountTabOpensIt() {
        // Only sign-in happens here and no activity is built, because the push receiver is what
        // starts MainActivity.
        Screens.signIn("13900003407");
        Application app = RuntimeEnvironment.getApplication();
        // The intent is aimed at the app's own package so that the app's receiver for
        // ACTION_PUSH_MESSAGE gets it. custom_content names youhui as its goto target.
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "优惠上新").putExtra("content", "本周会员专享优惠")
                .putExtra("custom_content", "{\"goto\":\"youhui\"}");
        app.sendBroadcast(push);
        // The receiver starts MainActivity from the application, so the started intent is read
        // from the application's shadow.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The same intent builds MainActivity, which opens on page 2 of main_vp, the page that
        // youhui leads to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
    }

    /** What WeChat sends back to the app after a share, through the SDK's own message channel. */
    private static WXEntryActivity shareAnswer(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        // toBundle writes errCode and the rest of the response into the bundle that travels with
        // the message.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The content carries the app id from WXUtil in the sendresp form used for answers.
        args.content = "weixin://sendresp?appid=" + WXUtil.APP_ID;
        args.bundle = bundle;
        // send reports whether it could start the target. The next started intent on the
        // application is then used to build WXEntryActivity.
        assertTrue(MMessageActV2.send(app, args));
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void weChatShareAnswerMarksTheGuessShare() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
        // share_from tells WXEntryActivity which share the answer belongs to. With errCode 0 the
        // entry screen finishes and sets share_marker_guess to the string true.
        prefs.setString("share_from", "guess");
        WXEntryActivity entry = shareAnswer(0);
        assertTrue(entry.isFinishing());
        assertEquals("true", prefs.getString("share_marker_guess"));
    }

    @Test
    public void errorsAreShown() {
        // A refused or cancelled share.
        assertTrue(shareAnswer(-2).isFinishing());
        // The entry screen finishes even on failure, leaving 分享失败 as its toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // Sharing from the Me tab without WeChat installed.
        MainActivity main = meTab("13900003406");
        // No WeChat app is installed under Robolectric, so tapping share_to_friend gives the
        // not-installed toast.
        main.findViewById(R.id.share_to_friend).performClick();
        assertEquals("您的手机未安装微信！", ShadowToast.getTextOfLatestToast());
        // An empty required field of the address form.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // With every field empty, the name is the field the toast asks for.
        form.findViewById(R.id.save_address_ll).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        // An answer with a code that is not 0: an application that no longer exists.
        ExamineFalseActivity reason = Robolectric.buildActivity(ExamineFalseActivity.class,
                new Intent().putExtra("id", 99999)).setup().get();
        ((EditText) reason.findViewById(R.id.examine_false_content)).setText("不符合条件");
        // Id 99999 has no application on the server. Its non-zero answer is shown in a dialog
        // carrying the server's message, 记录不存在.
        reason.findViewById(R.id.examine_false_submit).performClick();
        Screens.waitUntil(() -> Screens.latestDialog() != null
                && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("记录不存在"));
        // Signed out: the address list answers that the session is over.
        SharedPreferencesUtil.getinstance(main).setString(SharedPreferencesUtil.SID, "");
        // With sid cleared, the address list shows the server's session message in a dialog and
        // leaves address_lv empty.
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.latestDialog() != null
                && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        assertEquals(0, ((ListView) addresses.findViewById(R.id.address_lv)).getCount());
    }
}
