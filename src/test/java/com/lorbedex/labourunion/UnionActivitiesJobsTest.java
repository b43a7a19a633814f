/*
 * Drives union-tab features under Robolectric: the answer-king quiz with its practice and rank
 * pages, the events list, applying to a campaign, inviting a colleague, binding the union card,
 * and the guessing and cash-out screens. Menu entries are opened through fromMenu, which builds a
 * MenuAdapter row for a single item and taps it, so each test follows whatever screen the adapter
 * starts. Outcomes are checked both in the views and in the tables of the server from
 * Screens.server(). errorPaths empties that server's quiz question table in place and restores it
 * in finally, and stores a SID the server refuses.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorbedex.labourunion.activity.WebActivity;
import com.lorbedex.labourunion.activity.huodong.HuoDongListActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingFormalActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingHomePageActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingPersonalActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingPracticeActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingRuleActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BindingBankActivity;
import com.lorbedex.labourunion.activity.labouruniontab.CampaignActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MeInvitationActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.activity.metab.MyActivity;
import com.lorbedex.labourunion.activity.metab.MyInvitationActivity;
import com.lorbedex.labourunion.adapter.MenuAdapter;
import com.lorbedex.labourunion.bean.LabourBean;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The answer-king quiz, campaigns and events, inviting colleagues, the union card. */
@RunWith(RobolectricTestRunner.class)
public class UnionActivitiesJobsTest {

    /** Opens the union tab's menu entry with this id, as MenuAdapter does on a tap. */
    private static Activity fromMenu(int id, String name) {
        // A bare Activity hosts the adapter, so the screen the tap starts is taken up from this
        // host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LabourBean.MenuBean item = new LabourBean.MenuBean();
        item.setId(id);
        item.setName(name);
        MenuAdapter adapter = new MenuAdapter(host, new LoadingDialog(host));
        adapter.setData(Collections.singletonList(item), 2);
        // getView builds the row for the single item, and performClick runs its tap handler, which
        // starts the entry's screen from the host.
        adapter.getView(0, null, new android.widget.FrameLayout(host)).performClick();
        return host;
    }

    /**
     * Searches the whole view tree for a Button whose text starts with prefix, such as "B.", and
     * fails with the texts that were shown when no button matches.
     */
    private static Button option(View questionView, String prefix) {
        for (View v : all(questionView)) {
            if (v instanceof Button && ((Button) v).getText().toString().startsWith(prefix)) {
                return (Button) v;
            }
        }
        throw new AssertionError("no option " + prefix + " in " + Screens.texts(questionView));
    }

    /**
     * Depth-first, root first and each parent before its children, so the first match in a search
     * is the outermost one.
     */
    private static List<View> all(View v) {
        List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void quizFromMenuShowsRulesThenQuestionsInServerOrderWithTimerAndScore() {
        String phone = "13900005001";
        Screens.signIn(phone);
        Activity host = fromMenu(17, "知识竞赛");
        AnswerKingHomePageActivity home = Screens.follow(host, AnswerKingHomePageActivity.class);
        assertEquals("创建全国文明城市知识竞赛", text(home, R.id.title_center_text));
        home.findViewById(R.id.answer_king_start).performClick();
        AnswerKingRuleActivity rule = Screens.follow(home, AnswerKingRuleActivity.class);
        // The rules load asynchronously, so the text is awaited before the start button is used.
        Screens.waitUntil(() -> text(rule, R.id.rule_text).startsWith("每期共三道题"));
        rule.findViewById(R.id.start_answer).performClick();
        AnswerKingFormalActivity quiz = Screens.follow(rule, AnswerKingFormalActivity.class);
        // A count of 3 means the questions have loaded, and only then do the time and question
        // texts hold.
        Screens.waitUntil(() -> "3".equals(text(quiz, R.id.question_count_tv)));
        View questions = quiz.findViewById(R.id.question_view);
        // The server's time (20 s) replaces the default 45 and counts down each second.
        assertEquals("倒计时20秒", text(quiz, R.id.time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of idle time take the countdown from 20 to 15, one step per second.
        assertEquals("倒计时15秒", text(quiz, R.id.time));
        // Questions come in the server's order, the title alone above the options; Next needs a choice first.
        assertEquals("[全国文明城市每几年评选一次？, A. 两年, B. 三年, C. 五年]", Screens.texts(questions).toString());
        // This question has three options, so no D button is built.
        assertFalse(Screens.texts(questions).contains("D. "));
        quiz.findViewById(R.id.btn_next).performClick();
        // Next with nothing chosen shows a toast and stays on question 1.
        assertEquals("请选择后下一题", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(quiz, R.id.question_postion_tv));
        option(questions, "B.").performClick();
        quiz.findViewById(R.id.btn_next).performClick();
        assertEquals("2", text(quiz, R.id.question_postion_tv));
        assertTrue(Screens.texts(questions).contains("以下哪些属于文明出行？"));
        // Each new question restarts the countdown from the full time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("倒计时20秒", text(quiz, R.id.time));
        option(questions, "A.").performClick();
        // Two options are chosen on the second question, so it accepts more than one choice.
        option(questions, "C.").performClick();
        quiz.findViewById(R.id.btn_next).performClick();
        assertEquals("3", text(quiz, R.id.question_postion_tv));
        // On the last question the Next button reads 完成.
        assertEquals("完成", text(quiz, R.id.btn_next));
        // The third question's time runs out: it is sent unanswered and all answers are marked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Screens.waitUntil(() -> Screens.latestDialog() != null && Screens.latestDialog().isShowing()
                && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("答题完成"));
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).toString().contains("20"));
        // The flag is ORed over all rows, so it becomes true if any row holds this phone with
        // score 20.
        boolean kept = false;
        for (JsonElement row : Screens.server().table("quizScores")) {
            kept |= phone.equals(row.getAsJsonObject().get("phone").getAsString())
                    && "20".equals(row.getAsJsonObject().get("score").getAsString());
        }
        assertTrue(kept);
    }

    @Test
    public void practiceShowsExercisesAndRankPagesCarryTheSession() {
        Screens.signIn("13900005002");
        AnswerKingHomePageActivity home = Screens.follow(fromMenu(17, "知识竞赛"), AnswerKingHomePageActivity.class);
        home.findViewById(R.id.answer_king_practice).performClick();
        AnswerKingPracticeActivity practice = Screens.follow(home, AnswerKingPracticeActivity.class);
        // A count of 2 means both practice exercises have loaded.
        Screens.waitUntil(() -> "2".equals(text(practice, R.id.question_count_tv)));
        List<String> shown = Screens.texts(practice.findViewById(R.id.question_view));
        assertTrue(shown.contains("工会会员的入会条件是什么？"));
        assertTrue(shown.contains("A. 以工资收入为主要生活来源的劳动者"));
        // The home screen is still live, so its rank entry is tapped directly.
        home.findViewById(R.id.answer_king_personal).performClick();
        AnswerKingPersonalActivity rank = Screens.follow(home, AnswerKingPersonalActivity.class);
        // Takes the first WebView found in the rank screen's view tree.
        android.webkit.WebView web = (android.webkit.WebView) all(rank.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.webkit.WebView).findFirst().get();
        String sid = SharedPreferencesUtil.getinstance(rank).getString(SharedPreferencesUtil.SID);
        // The rank page is loaded with the stored sid as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/quiz/Question/peopleRank?app=union&sid=" + sid));
    }

    @Test
    public void eventsListShowsTheCitysEventsAndOpensOneInWebActivity() {
        Screens.signIn("13900005003");
        Activity host = fromMenu(22, "活动");
        // citycode is stored before the events screen is followed, so the list is asked for this
        // city's events.
        SharedPreferencesUtil.getinstance(host).setString("citycode", "22240100");
        HuoDongListActivity events = Screens.follow(host, HuoDongListActivity.class);
        ListView list = events.findViewById(R.id.huodong_lv);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(Screens.texts(list.getAdapter().getView(1, null, list)).contains("职工篮球联赛报名"));
        // The row view is passed together with position 1 and id 1, as a real tap on the second
        // row would do.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        WebActivity page = Screens.follow(events, WebActivity.class);
        // The event opens in WebActivity, which receives the event page's address as the url
        // extra.
        assertEquals("http://activity.portal.example/huodong/62.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void campaignShowsItsDetailAndAnApplicationIsKept() {
        String phone = "13900005004";
        Screens.signIn(phone);
        Activity campaign = Robolectric.buildActivity(CampaignActivity.class,
                new android.content.Intent().putExtra("id", 51)).setup().get();
        Screens.waitUntil(() -> "职工健步走活动".equals(text(campaign, R.id.campaign_title)));
        assertEquals("延吉市人民公园", text(campaign, R.id.campaign_addr));
        // The date shows the start and end times joined by a hyphen.
        assertEquals("2024-05-01 08:00-2024-05-01 12:00", text(campaign, R.id.campaign_date));
        campaign.findViewById(R.id.campaign_baoming_btn).performClick();
        Screens.waitUntil(() -> "报名成功，可在我的里面看到活动详情".equals(ShadowToast.getTextOfLatestToast()));
        // the member finds it under 我的活动
        Activity mine = Robolectric.buildActivity(MyActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.texts(mine).contains("职工健步走活动"));
        // and its 查看详情 opens the campaign's own page again
        ListView rows = mine.findViewById(R.id.lvActivity);
        // The row's detail view is tapped, not the row itself.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvDetail).performClick();
        Activity again = Screens.follow(mine, CampaignActivity.class);
        Screens.waitUntil(() -> "职工健步走活动".equals(text(again, R.id.campaign_title)));
    }

    @Test
    public void invitingColleagueShowsInTheInvitersShareListAndMyInvitations() {
        String inviter = "13900005005";
        String colleague = "13900005006";
        // The colleague signs in first and binds the inviter's number.
        Screens.signIn(colleague);
        MeInvitationActivity invite = Robolectric.buildActivity(MeInvitationActivity.class).setup().get();
        // the share list answers first (its empty-list picture shows from the start)
        Screens.waitForCalls();
        ((EditText) invite.findViewById(R.id.phone)).setText(inviter);
        invite.findViewById(R.id.sure).performClick();
        // The confirm button is hidden once the inviter has been bound.
        Screens.waitUntil(() -> invite.findViewById(R.id.sure).getVisibility() == View.GONE);
        // Shown again, the bound inviter is read back from the server.
        MeInvitationActivity again = Robolectric.buildActivity(MeInvitationActivity.class).setup().get();
        // A fresh screen reads the bound inviter back from the server.
        Screens.waitUntil(() -> inviter.equals(text(again, R.id.phone)));

        // signIn waits for a sid to be stored, so the colleague's one is cleared first.
        SharedPreferencesUtil.getinstance(invite).setString(SharedPreferencesUtil.SID, "");
        Screens.signIn(inviter);
        MeInvitationActivity mine = Robolectric.buildActivity(MeInvitationActivity.class).setup().get();
        ListView shared = mine.findViewById(R.id.list);
        // The inviter's share list holds exactly the one colleague.
        Screens.waitUntil(() -> shared.getAdapter().getCount() == 1);
        assertTrue(Screens.texts(shared.getAdapter().getView(0, null, shared)).contains("会员5006"));
        MyInvitationActivity myInvites = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        ListView invited = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                myInvites.findViewById(R.id.my_invitation_list)).getRefreshableView();
        // Both the rows being loaded and the empty-state view being hidden are required before the
        // rows are read.
        Screens.waitUntil(() -> invited.getAdapter().getCount() > 0
                && myInvites.findViewById(R.id.no_have_content).getVisibility() == View.GONE);
        // The colleague is looked for in the last row of the list.
        int last = invited.getAdapter().getCount() - 1;
        assertTrue(Screens.texts(invited.getAdapter().getView(last, null, invited)).toString().contains("会员5006"));
    }

    @Test
    public void bindingUnionCardSavesItAndReturnsToMain() {
        String phone = "13900005007";
        Screens.signIn(phone);
        BindingBankActivity bind = Robolectric.buildActivity(BindingBankActivity.class).setup().get();
        // deleting the digit before a group's space closes the gap
        EditText card = bind.findViewById(R.id.insertInfo_card_num);
        // setText("12345") is shown grouped in fours as "1234 5"; delete(5,6) removes the 5,
        // delete(3,4) removes the 4, and what remains is "123" with no space left behind.
        card.setText("12345");
        card.getText().delete(5, 6);
        card.getText().delete(3, 4);
        assertEquals("123", text(bind, R.id.insertInfo_card_num));
        card.setText("6222300012345678");
        // Sixteen digits are shown in four groups of four, while the server stores them without
        // spaces, as the check on unionCards shows.
        assertEquals("6222 3000 1234 5678", text(bind, R.id.insertInfo_card_num));
        bind.findViewById(R.id.insertInfo_enter).performClick();
        Screens.waitUntil(() -> bind.isFinishing());
        // After binding, the screen finishes and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        boolean kept = false;
        for (JsonElement row : Screens.server().table("unionCards")) {
            kept |= phone.equals(row.getAsJsonObject().get("phone").getAsString())
                    && "6222300012345678".equals(row.getAsJsonObject().get("bankcardno").getAsString());
        }
        assertTrue(kept);
    }

    @Test
    public void guessingCompetitionOpensFromMenuWithTheSessionAndMotionLeadsToCashOut() {
        Screens.signIn("13900005008");
        Activity host = fromMenu(21, "竞猜");
        com.lorbedex.labourunion.activity.labouruniontab.GuessingCompetitionActivity guess = Screens.follow(host,
                com.lorbedex.labourunion.activity.labouruniontab.GuessingCompetitionActivity.class);
        String sid = SharedPreferencesUtil.getinstance(guess).getString(SharedPreferencesUtil.SID);
        android.webkit.WebView page = guess.findViewById(R.id.guessing_competition_show);
        // The game page's address ends with the stored sid as its last path part.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/" + sid));
        // the game's own pages open in it, beside the script interface; other sites' open outside
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://guess.example/api/WorldCup/rank"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/"));
        Activity motion = Robolectric.buildActivity(
                com.lorbedex.labourunion.activity.labouruniontab.MotionActivity.class).setup().get();
        motion.findViewById(R.id.go).performClick();
        // The go button on the motion screen starts EnrollActivity.
        Screens.follow(motion, com.lorbedex.labourunion.activity.labouruniontab.EnrollActivity.class);
        Activity cash = Robolectric.buildActivity(
                com.lorbedex.labourunion.activity.labouruniontab.ExtractCashActivity.class).setup().get();
        // The ok button on the cash-out screen leads straight to the success screen.
        cash.findViewById(R.id.ok).performClick();
        Activity done = Screens.follow(cash, com.lorbedex.labourunion.activity.labouruniontab.ExtractCashSuccessActivity.class);
        assertTrue(Screens.texts(done).contains("提现成功"));
    }

    @Test
    public void errorPaths() {
        // A quiz with no questions published opens with none, and no countdown runs out on one.
        Screens.signIn("13900005009");
        com.google.gson.JsonArray published = Screens.server().table("quizQuestions");
        com.google.gson.JsonArray all = published.deepCopy();
        // The server's array is emptied in place rather than replaced, so the server keeps the
        // same object, and finally adds the copied questions back into it.
        while (published.size() > 0) {
            published.remove(0);
        }
        try {
            Activity empty = Robolectric.buildActivity(AnswerKingFormalActivity.class).setup().get();
            Screens.waitUntil(() -> "0".equals(text(empty, R.id.question_count_tv)));
            // Fifty seconds is longer than the 45-second default, so any countdown started with no
            // question would have run out within this idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        } finally {
            published.addAll(all);
        }
        // Not signed in: the quiz server's error is shown.
        Screens.server();
        SharedPreferencesUtil.getinstance(org.robolectric.RuntimeEnvironment.getApplication())
                .setString(SharedPreferencesUtil.SID, "stale");
        Activity quiz = Robolectric.buildActivity(AnswerKingFormalActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.latestDialog() != null
                && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        // A wrong phone number is refused before sending; a wrong card number shows its dialog.
        MeInvitationActivity invite = Robolectric.buildActivity(MeInvitationActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.phone)).setText("12345");
        invite.findViewById(R.id.sure).performClick();
        // A five-digit number is refused on the page with a toast before any request.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        BindingBankActivity bind = Robolectric.buildActivity(BindingBankActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.insertInfo_card_num)).setText("1234567812345678");
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("请输入正确的工会卡卡号"));
        // The server refuses the card of a member whose session is stale.
        ((EditText) bind.findViewById(R.id.insertInfo_card_num)).setText("6222300099990000");
        // With a well-formed card number, the refusal comes from the server because of the stale
        // SID.
        bind.findViewById(R.id.insertInfo_enter).performClick();
        Screens.waitUntil(() -> Screens.texts(Screens.latestDialog().getWindow().getDecorView())
                .contains("登录已失效，请重新登录"));
    }
}
