/*
 * Robolectric tests for the union tab's screens, run against live server replies. Each test signs
 * a member in through Screens, builds MainActivity or a single screen, and waits for lists to
 * fill. It then checks the texts shown, the activity started next and what each WebView loaded.
 * The helpers chain together: unionHome turns the pager to the union home and waits for its menu
 * grid, menu taps one grid entry and hands off to Screens.follow, and rows and waitForRows read
 * and await list contents. Screens.signIn must come before a screen is built for that screen to
 * act as the signed-in member.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.activity.labouruniontab.*;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.activity.metab.MeMessageActivity;
import com.lorbedex.labourunion.activity.metab.MyLabourActivity;
import com.lorbedex.labourunion.fragment.LabourUnionFragment;
import com.lorbedex.labourunion.fragment.NewEraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The union tab's articles, home, notices, organization, training and customer service. */
@RunWith(RobolectricTestRunner.class)
public class UnionNewsJobsTest {

    /** What a list shows: the texts of each row its adapter makes. */
    private static List<String> rows(AdapterView<?> list) {
        // Every adapter position is rendered, so header rows that the adapter counts contribute
        // their texts too.
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing no convertView builds each row fresh, as on a first show, so no recycled
            // row's stale text can leak in.
            out.addAll(Screens.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    private static ListView listOf(View root, int id) {
        View v = root.findViewById(id);
        // getRefreshableView gives the ListView inside the pull-to-refresh wrapper, so adapter
        // reads and item clicks reach the real rows; any other view must itself be a ListView or
        // the cast throws ClassCastException.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    private static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        // Only fragments the support manager holds right now are searched and the first match
        // wins, so this works only after the host's setup has attached them.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // An AssertionError makes a missing fragment fail the test with the type's name rather
        // than with a null later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The union home of a signed-in member, its menu loaded from the server. */
    private static LabourUnionFragment unionHome(String phone) {
        // Sign-in comes first so MainActivity is created with this member's session in place.
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(1, false);
        LabourUnionFragment home = fragment(main, LabourUnionFragment.class);
        // The grid stays empty until the menu reply arrives; waiting for at least one entry lets
        // menu() find its entries.
        Screens.waitUntil(() -> ((AdapterView<?>) home.getView().findViewById(R.id.labour_gridView)).getAdapter().getCount() > 0);
        return home;
    }

    /** Taps the union home's menu entry with this name, as MenuAdapter binds it. */
    private static <T extends Activity> T menu(LabourUnionFragment home, String name, Class<T> expected) {
        AdapterView<?> grid = home.getView().findViewById(R.id.labour_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The entry is rendered fresh and that view is clicked, which reaches the app only
            // because the adapter sets the click listener inside getView.
            View item = grid.getAdapter().getView(i, null, grid);
            if (Screens.texts(item).contains(name)) {
                item.performClick();
                return Screens.follow(home.getActivity(), expected);
            }
        }
        // The entry name was matched exactly against each rendered item's texts and none held it.
        throw new AssertionError("no menu entry " + name);
    }

    private static void waitForRows(AdapterView<?> list, int n) {
        // Header rows are taken off the count: a list with one banner header and three articles
        // has an adapter count of 4, and 4 - 1 >= 3 passes.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        // The adapter may still be null before the first reply, so that case counts as not ready
        // instead of throwing.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - headers >= n);
    }

    @Test
    public void newEraArticlesListAndOpenTheirText() {
        Screens.signIn("13900004001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is present straight after setup, so no page change is needed before the
        // lookup.
        NewEraFragment era = fragment(main, NewEraFragment.class);
        ListView lv = listOf(era.getView(), R.id.new_era_list);
        waitForRows(lv, 3);
        List<String> shown = rows(lv);
        assertTrue(shown.toString(), shown.contains("学习新思想 建功新时代") && shown.contains("产业工人队伍建设改革"));
        // position 1 is the banner, 2 the first article, as the pull-to-refresh list counts them
        lv.performItemClick(null, 3, 0);
        NewEraDetailActivity detail = Screens.follow(main, NewEraDetailActivity.class);
        WebView web = detail.findViewById(R.id.web_new_era);
        // The detail page writes its HTML through loadDataWithBaseURL once its fetch returns, so
        // the test waits until the shadow has recorded such a call.
        Screens.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("劳模事迹报告会"));

        // the same articles from the union home's menu entry
        LabourUnionFragment home = unionHome("13900004001");
        NewEraActivity list = menu(home, "新时代", NewEraActivity.class);
        // listOf takes a root view, so the activity's decor view serves as the root.
        ListView lv2 = listOf(list.getWindow().getDecorView(), R.id.new_era_list);
        waitForRows(lv2, 3);
        assertTrue(rows(lv2).contains("劳模精神代代相传"));
    }

    @Test
    public void unionHomeShowsMenuNewsAndOpensNews() {
        LabourUnionFragment home = unionHome("13900004002");
        View root = home.getView();
        // Rendering the grid's rows gives the menu entry names as the member sees them.
        List<String> menu = rows(root.findViewById(R.id.labour_gridView));
        assertTrue(menu.toString(), menu.contains("组织架构") && menu.contains("联系工会") && menu.contains("安全生产"));
        ListView news = root.findViewById(R.id.labour_news);
        assertTrue(rows(news).contains("职工技能大赛报名开始"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.labour_gallery).getVisibility());
        // the ad banner and the carousel show their pictures
        Screens.assertPictureShown(root.findViewById(R.id.banner));
        Screens.assertPictureShown(root.findViewById(R.id.labour_gallery));
        // The news list is a plain ListView with no header, so position 0 is the first news item.
        news.performItemClick(null, 0, 0);
        NewsDetailActivity detail = Screens.follow(home.getActivity(), NewsDetailActivity.class);
        Screens.waitUntil(() -> Screens.texts(detail).contains("延吉市总工会召开年度工作会议"));
        assertTrue(Screens.texts(detail).contains("42"));
        WebView content = detail.findViewById(R.id.news_detail_content);
        // The article body goes to the WebView as data, not as a URL.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("部署了明年任务"));

        // a news item the server marks as a web page opens it in WebNewsDetailActivity
        news.performItemClick(null, 2, 0);
        WebNewsDetailActivity web = Screens.follow(home.getActivity(), WebNewsDetailActivity.class);
        // The exact address from the news record reaches the WebView unchanged.
        assertEquals("http://news.union-app.example/yanbian/2024/liaoxiuyang.html",
                shadowOf((WebView) web.findViewById(R.id.web_news_detail)).getLastLoadedUrl());
        assertTrue(Screens.texts(web).contains("实时资讯"));
        // the unread notices' badge, the carousel's quiz (id 39) and the ad banner
        assertEquals("2", ((android.widget.TextView) root.findViewById(R.id.labour_union_notice_num)).getText().toString());
        ((AdapterView<?>) root.findViewById(R.id.labour_gallery)).performItemClick(null, 0, 0);
        AnswerKingActivity quiz = Screens.follow(home.getActivity(), AnswerKingActivity.class);
        // its page loads over https, and a link to another site opens outside, away from the interface
        WebView page = quiz.findViewById(R.id.answer_king_web);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://activity.portal.example/"));
        // A true result means the WebView does not load the link itself; the app instead starts an
        // ACTION_VIEW intent, checked next.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(quiz).getNextStartedActivity().getAction());
        // its page's buttons call the screen's script interface
        quiz.toApplyCardForJs();
        Screens.follow(quiz, ApplyCardActivity.class);
        quiz.bindingCardForJs();
        Screens.follow(quiz, BindingBankActivity.class);
        // The ad banner leads to the quiz's home page, not to the quiz itself.
        root.findViewById(R.id.banner).performClick();
        Screens.follow(home.getActivity(), AnswerKingHomePageActivity.class);
    }

    @Test
    public void noticesAndTheThreeMessageLists() {
        LabourUnionFragment home = unionHome("13900004003");
        home.getView().findViewById(R.id.labour_union_notice).performClick();
        NoticeActivity notices = Screens.follow(home.getActivity(), NoticeActivity.class);
        ListView lv = listOf(notices.getWindow().getDecorView(), R.id.kind_book_lv);
        // Two rows are needed because position 2 is clicked below.
        waitForRows(lv, 2);
        List<String> shown = rows(lv);
        assertTrue(shown.contains("关于做好困难职工帮扶工作的通知"));
        // The welfare notice is left out of this list, yet it appears under the message pager's
        // third page below.
        assertFalse(shown.contains("端午节福利发放通知"));
        // Position 0 is the refresh header, so 2 is the second notice; the new list below shows
        // that row as read and row 1 as still unread.
        lv.performItemClick(null, 2, 0);
        NoticeDetailActivity detail = Screens.follow(notices, NoticeDetailActivity.class);
        Screens.waitUntil(() -> Screens.texts(detail).contains("请各基层工会摸清困难职工底数。"));
        assertTrue(Screens.texts(detail).contains("延工发〔2024〕5号"));
        // read by this member from now on: a new list and the home's badge say so
        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView lvAgain = listOf(again.getWindow().getDecorView(), R.id.kind_book_lv);
        waitForRows(lvAgain, 2);
        assertTrue(Screens.texts(lvAgain.getAdapter().getView(1, null, lvAgain)).contains("未  读"));
        assertTrue(Screens.texts(lvAgain.getAdapter().getView(2, null, lvAgain)).contains("已  读"));
        // getData reloads the home, and the badge then counts one unread notice.
        home.getData();
        Screens.waitUntil(() -> "1".equals(((android.widget.TextView) home.getView().findViewById(R.id.labour_union_notice_num)).getText().toString()));

        MeMessageActivity messages = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        ViewPager pages = messages.findViewById(R.id.main_vp);
        String[] expected = {"关于开展春季职工健步走活动的通知", "会员专享：超市满百减二十", "端午节福利发放通知"};
        for (int i = 0; i < 3; i++) {
            pages.setCurrentItem(i, false);
            Screens.waitUntil(() -> true);
            // The pager's adapter is asked for the fragment at position i, and that page's view is
            // read from it.
            View page = ((Fragment) pages.getAdapter().instantiateItem(pages, i)).getView();
            ListView list = listOf(page, R.id.new_era_list);
            waitForRows(list, 1);
            assertTrue(rows(list).contains(expected[i]));
        }
        View welfare = ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView();
        // Position 1 is the first row after the refresh header.
        listOf(welfare, R.id.new_era_list).performItemClick(null, 1, 0);
        NoticeDetailActivity welfareDetail = Screens.follow(messages, NoticeDetailActivity.class);
        Screens.waitUntil(() -> Screens.texts(welfareDetail).contains("端午节福利粽子已发放至各基层工会。"));
    }

    @Test
    public void organizationAndContactsOfTheChosenUnion() {
        // a leader of Tumen's union
        LabourUnionFragment home = unionHome("13900004010");
        // no city picked yet: Yanji's, as on the home
        OrganizationActivity yanji = menu(home, "组织架构", OrganizationActivity.class);
        // With no city picked, the organization list shows Yanji's two departments, in this order.
        waitForRows(yanji.findViewById(R.id.organization_list), 2);
        assertEquals(List.of("办公室", "组织部"), rows(yanji.findViewById(R.id.organization_list)));
        home.getView().findViewById(R.id.labour_labour_name).performClick();
        CityForLabActivity cities = Screens.follow(home.getActivity(), CityForLabActivity.class);
        ListView cityList = cities.findViewById(R.id.city_switch_lv);
        waitForRows(cityList, 5);
        assertTrue(rows(cityList).contains("图们市"));
        // Picking a city finishes the picker, checked next.
        cityList.performItemClick(null, 1, 0);
        assertTrue(cities.isFinishing());
        // the home shows the chosen city's news and carousel, whose campaign 53 is a web page
        home.onActivityResult(100, Activity.RESULT_OK, null);
        ListView news = home.getView().findViewById(R.id.labour_news);
        Screens.waitUntil(() -> rows(news).contains("图们市总工会开展送温暖活动"));
        assertFalse(rows(news).contains("职工技能大赛报名开始"));
        ((AdapterView<?>) home.getView().findViewById(R.id.labour_gallery)).performItemClick(null, 2, 0);
        CampaignWebActivity campaign = Screens.follow(home.getActivity(), CampaignWebActivity.class);
        Screens.waitUntil(() -> Screens.texts(campaign).contains("图们市职工读书月"));

        OrganizationActivity org = menu(home, "组织架构", OrganizationActivity.class);
        ListView orgList = org.findViewById(R.id.organization_list);
        waitForRows(orgList, 1);
        assertEquals(List.of("图们市总工会办公室"), rows(orgList));
        orgList.performItemClick(null, 0, 0);
        // Tapping a department opens a dialog with its description rather than a new screen.
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("负责图们市总工会日常事务。"));

        ContactLabourUnionActivity contact = menu(home, "联系工会", ContactLabourUnionActivity.class);
        Screens.waitUntil(() -> Screens.texts(contact).contains("地址：图们市新华街28号"));
        // Phones and bus lines sit in two separate lists on the contact screen.
        assertTrue(rows(contact.findViewById(R.id.contact_labour_union_phone)).contains("经费审查办"));
        assertTrue(rows(contact.findViewById(R.id.contact_labour_union_bus)).contains("1路公交"));

        LabourLevelActivity level = Robolectric.buildActivity(LabourLevelActivity.class).setup().get();
        ListView levels = listOf(level.getWindow().getDecorView(), R.id.my_level_list);
        waitForRows(levels, 2);
        // Only grassroots unions under the chosen city are listed, so a Yanji union is absent.
        assertTrue(rows(levels).contains("图们市口岸管理局工会"));
        assertFalse(rows(levels).contains("延吉市供电公司工会"));
        levels.performItemClick(null, 1, 0);
        MyLabourActivity base = Screens.follow(level, MyLabourActivity.class);
        Screens.waitUntil(() -> Screens.texts(base).containsAll(List.of("图们市口岸管理局工会", "崔明", "朴美玲")));

        // The detail screen needs only name and desc extras and shows desc as it was given.
        OrganizationDetailActivity orgDetail = Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent().putExtra("name", "办公室").putExtra("desc", "负责机关日常事务和综合协调。")).setup().get();
        assertTrue(Screens.texts(orgDetail).contains("负责机关日常事务和综合协调。"));
    }

    @Test
    public void jobTrainingSafetyAndTheirWebPages() {
        LabourUnionFragment home = unionHome("13900004005");
        JobTrainActivity train = menu(home, "职业培训", JobTrainActivity.class);
        ListView trains = train.findViewById(R.id.job_train_lv);
        waitForRows(trains, 2);
        assertTrue(rows(trains).contains("电工上岗培训班"));

        SafetyActivity safety = menu(home, "安全生产", SafetyActivity.class);
        ListView items = listOf(safety.getWindow().getDecorView(), R.id.safety_listView);
        waitForRows(items, 2);
        assertTrue(rows(items).contains("有限空间作业安全须知"));
        items.performItemClick(null, 2, 0);
        SafetyDetailActivity detail = Screens.follow(safety, SafetyDetailActivity.class);
        Screens.waitUntil(() -> Screens.texts(detail).contains("作业前必须先通风、再检测、后作业。"));

        // The same SafetyActivity class serves the health entry with other content.
        SafetyActivity health = menu(home, "职业健康", SafetyActivity.class);
        ListView healthItems = listOf(health.getWindow().getDecorView(), R.id.safety_listView);
        waitForRows(healthItems, 1);
        // The list equals the one item's title and date, so any header rows add no text.
        assertEquals(List.of("职业病防治知识问答", "2024-04-25"), rows(healthItems));

        // Each of these entries opens a screen that loads a fixed address, compared here in full.
        assertEquals("http://www.union-app.example/app_union/catalog/v1/webview/examination.html", shadowOf(
                (WebView) menu(home, "健康体检", BodyTestActivity.class).findViewById(R.id.body_test_wv)).getLastLoadedUrl());
        assertEquals("https://www.union-app.example/app_union/catalog/v1/webview/benevolence.html", shadowOf(
                (WebView) menu(home, "爱心筹", LoveChipsActivity.class).findViewById(R.id.love_chips_wv)).getLastLoadedUrl());
        assertEquals("https://www.portal.example/policies/", shadowOf(
                (WebView) menu(home, "政策法规", WebNewsDetailActivity.class).findViewById(R.id.web_news_detail)).getLastLoadedUrl());
        // The introduction screen loads whatever address arrives in its weburl extra.
        assertEquals("https://shop.example/intro.html", shadowOf((WebView) Robolectric.buildActivity(IntroductionActivity.class,
                new Intent().putExtra("weburl", "https://shop.example/intro.html")).setup().get().findViewById(R.id.introduction_web)).getLastLoadedUrl());
        assertEquals("http://activity.labour.example/activities/display/ruleTemp", shadowOf(
                (WebView) Robolectric.buildActivity(RuleAloneActivity.class).setup().get().findViewById(R.id.prize_web)).getLastLoadedUrl());
        OperationManuaWebActivity manual = Robolectric.buildActivity(OperationManuaWebActivity.class, new Intent()
                .putExtra("newsUrl", "https://manual.example/p/operation-manual.html").putExtra("title", "操作手册")).setup().get();
        assertEquals("https://manual.example/p/operation-manual.html", shadowOf((WebView) manual.findViewById(R.id.web_operation_detail)).getLastLoadedUrl());
        assertTrue(Screens.texts(manual).contains("操作手册"));
        // This screen is only required to set up without throwing.
        Robolectric.buildActivity(TestActivity.class).setup();
    }

    @Test
    public void customerServiceFeedbackIsShownInMyReplies() {
        Screens.signIn("13900004006");
        CustomerServiceNewActivity service = Robolectric.buildActivity(CustomerServiceNewActivity.class).setup().get();
        ListView phones = service.findViewById(R.id.phone_list);
        // Service phone numbers come from the server; two entries are awaited.
        waitForRows(phones, 2);
        assertTrue(rows(phones).contains("0433-2519999"));

        service.findViewById(R.id.common_bug).performClick();
        CommonBugActivity faq = Screens.follow(service, CommonBugActivity.class);
        ListView faqs = faq.findViewById(R.id.my_feedback);
        waitForRows(faqs, 2);
        assertTrue(rows(faqs).contains("1、如何申请工会卡？"));

        service.findViewById(R.id.feed_back_button).performClick();
        FeedBackActivity feedback = Screens.follow(service, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_input)).setText("希望增加夜间客服");
        feedback.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the screen, so the test waits for that rather than for a
        // fixed time.
        Screens.waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        service.findViewById(R.id.my_huifu).performClick();
        MyFeedBackActivity mine = Screens.follow(service, MyFeedBackActivity.class);
        ListView replies = mine.findViewById(R.id.my_feedback);
        waitForRows(replies, 1);
        assertTrue(rows(replies).contains("希望增加夜间客服"));
        // The reply row carries a time formatted as four-digit year, two-digit month, day, hour
        // and minute.
        assertTrue(rows(replies).stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")));

        CustomerServiceActivity web = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The web customer-service screen loads a fixed address.
        assertEquals("https://www.union-service.example/app_union/web/customer/index.html",
                shadowOf((WebView) web.findViewById(R.id.customer_service_web)).getLastLoadedUrl());
    }

    @Test
    public void errorsAreShown() {
        // an empty question is not sent
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // The app checks for empty input itself, before any request is made.
        assertEquals("请添加反馈意见", ShadowToast.getTextOfLatestToast());
        // without a session the server answers code 13, shown in a MessageDialog
        ((EditText) feedback.findViewById(R.id.et_input)).setText("没有登录");
        feedback.findViewById(R.id.btn_submit).performClick();
        Screens.waitUntil(() -> Screens.latestDialog() != null
                && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        assertFalse(feedback.isFinishing());
        // spaces pass the app's check; the server's answer (code 1) is shown as a toast
        Screens.signIn("13900004007");
        ((EditText) feedback.findViewById(R.id.et_input)).setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        Screens.waitUntil(() -> "缺少参数：content".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // Clearing the recorded dialogs keeps latestDialog from returning the earlier sign-in
        // dialog during the next wait.
        org.robolectric.shadows.ShadowDialog.reset();
        // an article or notice the server does not hold answers code 5, shown in a MessageDialog
        Robolectric.buildActivity(NewEraDetailActivity.class, new Intent().putExtra("id", "999")).setup();
        Screens.waitUntil(() -> Screens.latestDialog() != null
                && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("记录不存在"));
        // Cleared again so the notice check cannot pass on the article's dialog.
        org.robolectric.shadows.ShadowDialog.reset();
        Robolectric.buildActivity(NoticeDetailActivity.class, new Intent().putExtra("noticeId", "999")).setup();
        Screens.waitUntil(() -> Screens.latestDialog() != null
                && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("记录不存在"));
    }
}
