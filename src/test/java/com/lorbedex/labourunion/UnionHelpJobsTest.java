/*
 * Robolectric tests for the union's help screens: hardship applications, legal advice, letters to
 * departments, rights problems, mutual insurance and the book garden. Each test builds or follows
 * screens, waits for server data to fill them, and checks the texts shown anywhere in an activity
 * or its latest dialog. waitFor, waitForStart and dialogTexts wrap Screens polling and lookups,
 * and Screens.followPast is used to reach the screen a tap started. Tests that need a member call
 * Screens.signIn first, while legal advice and insurance only call Screens.server(). A stored book
 * token can be replaced during a test, and the book test relies on that.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorbedex.labourunion.activity.labouruniontab.ApplyTroubleHelpActivity;
import com.lorbedex.labourunion.activity.labouruniontab.ApplyTroubleHelpResultActivity;
import com.lorbedex.labourunion.activity.labouruniontab.PoorReasonDescActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BookAllKindActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BookCatalogActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BookDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BookGardenActivity;
import com.lorbedex.labourunion.activity.labouruniontab.FlowBookActivity;
import com.lorbedex.labourunion.activity.labouruniontab.InsuranceActivity;
import com.lorbedex.labourunion.activity.labouruniontab.InsuranceDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.KindBookActivity;
import com.lorbedex.labourunion.activity.labouruniontab.LawyerDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.LegalAdviceActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MyLetterActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MyLetterDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MyProblemActivity;
import com.lorbedex.labourunion.activity.labouruniontab.SearchBookActivity;
import com.lorbedex.labourunion.activity.labouruniontab.SubmitSuccessActivity;
import com.lorbedex.labourunion.activity.labouruniontab.TroubleHelpActivity;
import com.lorbedex.labourunion.activity.labouruniontab.UploadMessageActivity;
import com.lorbedex.labourunion.activity.labouruniontab.UploadProblemActivity;
import com.lorbedex.labourunion.activity.metab.KunActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Hardship help, legal advice, letters, rights problems, insurance, the book garden. */
@RunWith(RobolectricTestRunner.class)
public class UnionHelpJobsTest {

    /**
     * Polls until the text is anywhere in the activity's view tree, since screens fill from server
     * answers after set-up.
     */
    private static void waitFor(Activity a, String text) {
        Screens.waitUntil(() -> Screens.texts(a).contains(text));
    }

    /**
     * peekNextStartedActivity leaves the intent on Robolectric's queue, so followPast can still
     * read it afterwards.
     */
    private static void waitForStart(Activity a) {
        Screens.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /**
     * Screens.latestDialog() must not be null here; callers use this only after an action that
     * shows a dialog.
     */
    private static List<String> dialogTexts() {
        return Screens.texts(Screens.latestDialog().getWindow().getDecorView());
    }

    @Test
    public void hardshipHelpShowsRulesFlowAndOpensTheForm() {
        Screens.signIn("13900006101");
        Activity help = Robolectric.buildActivity(TroubleHelpActivity.class).setup().get();
        // The rules text loads from the server, so the test waits for the first heading before
        // checking the second.
        waitFor(help, "困难职工帮扶办法");
        assertTrue(Screens.texts(help).contains("帮扶资金管理规定"));
        help.findViewById(R.id.apply_trouble_help).performClick();
        waitForStart(help);
        // This member has no application on record, so the apply button leads to the form.
        Activity form = Screens.followPast(help, ApplyTroubleHelpActivity.class);
        // The dialog shown while the form loads must close first, so the submit check runs against
        // loaded option tables.
        Screens.waitUntil(() -> !Screens.latestDialog().isShowing());
        // The form's option tables came from the server: submitting it empty names the first one.
        form.findViewById(R.id.apply_trouble_help_ensure).performClick();
        // An empty form names the application category as the first missing field.
        assertTrue(dialogTexts().contains("请选择申请类别"));
    }

    @Test
    public void hardshipApplicationsListedInKun() {
        // This member already has an application that failed review with a stated reason.
        Screens.signIn("13900006100");
        Activity kun = Robolectric.buildActivity(KunActivity.class).setup().get();
        // The list row shows the status together with the reason, and the application date is
        // checked next.
        waitFor(kun, "不合格：材料不全");
        assertTrue(Screens.texts(kun).contains("2024-03-01"));
        Activity help = Robolectric.buildActivity(TroubleHelpActivity.class).setup().get();
        help.findViewById(R.id.apply_trouble_help).performClick();
        // Unlike the member in the previous test, this one is taken to the result screen rather
        // than the form.
        Activity result = Screens.followPast(help, ApplyTroubleHelpResultActivity.class);
        assertTrue(Screens.texts(result).contains("困难申请基层工会审核失败"));
        assertTrue(Screens.texts(result).contains("原因：材料不全"));
    }

    @Test
    public void legalAdviceListsOfficesAndLawyerDetail() {
        // Legal advice needs no sign-in; only the server is started.
        Screens.server();
        Activity legal = Robolectric.buildActivity(LegalAdviceActivity.class).setup().get();
        waitFor(legal, "明理律师事务所");
        assertTrue(Screens.texts(legal).contains("周律师"));
        // The lawyer is chosen by the "lawyerid" extra; the detail labels each field, e.g. 姓名：
        // before the name.
        Activity lawyer = Robolectric.buildActivity(LawyerDetailActivity.class,
                new Intent().putExtra("lawyerid", "l1")).setup().get();
        waitFor(lawyer, "姓名：周律师");
        assertTrue(Screens.texts(lawyer).contains("执业年限：8年"));
        assertTrue(Screens.texts(lawyer).contains("擅长劳动合同纠纷"));
    }

    @Test
    public void letterSentShowsInMyLetters() {
        Screens.signIn("13900006102");
        Activity send = Robolectric.buildActivity(UploadMessageActivity.class).setup().get();
        // Choosing a section opens a PopupWindow; Robolectric records the latest one on the
        // application's shadow.
        send.findViewById(R.id.upload_message_choose_section).performClick();
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView depts = popup.getContentView().findViewById(R.id.upload_message_section_lv);
        assertTrue(Screens.texts(popup.getContentView()).contains("权益保障部"));
        // Position 0 picks 权益保障部, the department the letter's detail must show at the end; a null
        // view is enough for the list's click listener.
        depts.performItemClick(null, 0, 0);
        ((EditText) send.findViewById(R.id.upload_message_title)).setText("加班费问题");
        ((EditText) send.findViewById(R.id.upload_message_content)).setText("连续三个月未发加班费");
        // After submit, the test waits for a started screen, which must be the success page.
        send.findViewById(R.id.upload_message_submit_btn).performClick();
        waitForStart(send);
        Screens.followPast(send, SubmitSuccessActivity.class);
        // The title's right button is tapped on the form itself, which is still alive, and it
        // opens the member's letters.
        send.findViewById(R.id.title_right_button_three).performClick();
        Activity mine = Screens.followPast(send, MyLetterActivity.class);
        waitFor(mine, "加班费问题");
        ((ListView) mine.findViewById(R.id.my_problem_listView)).performItemClick(null, 0, 0);
        Activity detail = Screens.followPast(mine, MyLetterDetailActivity.class);
        assertTrue(Screens.texts(detail).contains("连续三个月未发加班费"));
        assertTrue(Screens.texts(detail).contains("权益保障部"));
    }

    @Test
    public void rightsProblemSentShowsInMyProblems() {
        Screens.signIn("13900006103");
        Activity form = Robolectric.buildActivity(UploadProblemActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.upload_problem_title)).setText("工伤认定");
        ((EditText) form.findViewById(R.id.upload_problem_content)).setText("单位拒绝申报工伤");
        // Rights problems follow the same submit, success and my-list path as letters, without a
        // department to choose.
        form.findViewById(R.id.upload_problem_submit_btn).performClick();
        waitForStart(form);
        Screens.followPast(form, SubmitSuccessActivity.class);
        form.findViewById(R.id.title_right_button_three).performClick();
        Activity mine = Screens.followPast(form, MyProblemActivity.class);
        waitFor(mine, "工伤认定");
    }

    @Test
    public void insuranceListAndDetail() {
        Screens.server();
        // The insurance list also needs no sign-in.
        Activity list = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        waitFor(list, "职工住院互助保障");
        ListView lv = list.findViewById(R.id.activity_help_each_other_insurance_lv);
        // Row 0 is the hospital plan, whose detail shows its cover and the number of shares.
        lv.performItemClick(null, 0, 0);
        Activity detail = Screens.followPast(list, InsuranceDetailActivity.class);
        waitFor(detail, "住院医疗互助");
        assertTrue(Screens.texts(detail).contains("3份"));
    }

    @Test
    public void bookGardenFetchesTokenOnStaleOneAndShowsShelves() {
        Screens.signIn("13900006104");
        // A stale token: the book service answers 401 and the app signs on again, then retries.
        SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication())
                .setString(SharedPreferencesUtil.BOOK_TOKEN, "Bearer stale");
        // Loading the garden goes through the 401 and a fresh sign-on before the shelves appear.
        Activity garden = Robolectric.buildActivity(BookGardenActivity.class).setup().get();
        waitFor(garden, "法律读物");
        assertTrue(Screens.texts(garden).contains("劳动法讲义"));
        // The shelves show only the books the server places there, and 诗词 is not among them.
        assertTrue(!Screens.texts(garden).contains("诗词"));
        // The stored token must no longer be the stale one once the retry has succeeded.
        assertTrue(!"Bearer stale".equals(SharedPreferencesUtil.getinstance(garden).getString(SharedPreferencesUtil.BOOK_TOKEN)));
    }

    @Test
    public void bookKindsBooksDetailCatalogAndReading() {
        Screens.signIn("13900006105");
        Activity kinds = Robolectric.buildActivity(BookAllKindActivity.class).setup().get();
        waitFor(kinds, "社会科学");
        ExpandableListView groups = kinds.findViewById(R.id.book_all_kind);
        // Expanding group 0 makes its child kinds load and appear.
        groups.expandGroup(0);
        Screens.waitUntil(() -> Screens.texts(kinds).contains("法学"));
        // After expansion, flat position 0 is the group header and 1 its first child, 法学. The
        // view, position and id passed all refer to that child.
        View child = groups.getChildAt(1);
        groups.performItemClick(child, 1, groups.getItemIdAtPosition(1));
        Activity kind = Screens.followPast(kinds, KindBookActivity.class);
        waitFor(kind, "合同法要义");
        // Only books of the chosen kind are listed.
        assertTrue(!Screens.texts(kind).contains("工匠精神"));
        // The detail screen is built from the "id" and "title" extras rather than reached by a
        // tap.
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("id", "bk1").putExtra("title", "劳动法讲义")).setup().get();
        waitFor(detail, "作者：张三");
        // The catalog and read buttons are both tapped on the same detail screen, each starting
        // its own activity.
        detail.findViewById(R.id.book_detail_catalog).performClick();
        Activity catalog = Screens.followPast(detail, BookCatalogActivity.class);
        waitFor(catalog, "第二章 劳动合同");
        detail.findViewById(R.id.book_detail_read).performClick();
        Activity reader = Screens.followPast(detail, FlowBookActivity.class);
        // The reader shows the chapter title and its text as a single text joined by a newline.
        waitFor(reader, "第一章 总则\n为了保护劳动者的合法权益。");
    }

    @Test
    public void bookSearchFindsByTitle() {
        Screens.signIn("13900006106");
        Activity search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_book);
        box.setText("宋词");
        // onEditorAction with IME_ACTION_SEARCH runs the field's action listener as the keyboard's
        // search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(search, "宋词选读");
        // Only titles matching the query are listed.
        assertTrue(!Screens.texts(search).contains("劳动法讲义"));
    }

    @Test
    public void emptyFieldsAndServerErrorsShowMessages() {
        Screens.signIn("13900006107");
        Activity send = Robolectric.buildActivity(UploadMessageActivity.class).setup().get();
        // An empty letter is refused by a dialog before anything is sent.
        send.findViewById(R.id.upload_message_submit_btn).performClick();
        assertTrue(dialogTexts().contains("请编辑标题!"));
        Activity form = Robolectric.buildActivity(UploadProblemActivity.class).setup().get();
        form.findViewById(R.id.upload_problem_submit_btn).performClick();
        assertTrue(dialogTexts().contains("请编辑标题"));
        // An empty "poorDesc" extra leaves the description blank, so confirming shows the prompt
        // to fill it in.
        Activity reason = Robolectric.buildActivity(PoorReasonDescActivity.class,
                new Intent().putExtra("poorDesc", "")).setup().get();
        reason.findViewById(R.id.poor_desc_ensure).performClick();
        assertTrue(dialogTexts().contains("请编辑困难情况！"));
        // "none" is a lawyer id the server does not hold; its error answer is shown in a dialog.
        Robolectric.buildActivity(LawyerDetailActivity.class, new Intent().putExtra("lawyerid", "none")).setup();
        Screens.waitUntil(() -> dialogTexts().contains("记录不存在"));
    }
}
