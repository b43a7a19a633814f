/*
 * Robolectric tests that build detail, checkout, list and form screens straight from intents, wait
 * for their loaded content, then check which views are shown, that buttons carry words and that
 * list rows are whole. Some screens are also checked for the top-to-bottom order of their views.
 * The Config qualifiers fix the display at 360x640 dp at xxhdpi, three pixels per dp, which gives
 * 1080x1920 pixels. Most tests first call Screens.signIn or Screens.server, then poll with
 * Screens.waitUntil before any assertion that needs loaded data.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsPayActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelDetailsListActivity;
import com.lorbedex.labourunion.activity.huodong.HuoDongListActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingActivity;
import com.lorbedex.labourunion.activity.labouruniontab.ApplyTroubleHelpActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BookDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.CampaignWebActivity;
import com.lorbedex.labourunion.activity.labouruniontab.FlowBookActivity;
import com.lorbedex.labourunion.activity.metab.ChangePhoneActivity;
import com.lorbedex.labourunion.activity.metab.ExamineFalseActivity;
import com.lorbedex.labourunion.activity.metab.ExamineOKActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens of activity_a..h layouts: on a 1080x1920 screen each shows its content, rows and buttons' words in order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DetailScreensLayoutTest {

    /**
     * Fails on the first id whose view gives an empty list from Screens.texts, naming it by its
     * resource entry name so the message says which view lost its words; with no ids it checks
     * nothing.
     */
    private static void assertWorded(Activity a, int... ids) {
        for (int id : ids) {
            assertFalse(a.getResources().getResourceEntryName(id) + " has words", Screens.texts(a.findViewById(id)).isEmpty());
        }
    }

    /** The views lie one below another, in this order. */
    private static void assertTopToBottom(Activity a, int... ids) {
        // above holds the bottom edge, in window pixels, of the view before; starting at 0 lets
        // the first view sit anywhere.
        int above = 0;
        for (int id : ids) {
            int[] at = new int[2];
            a.findViewById(id).getLocationInWindow(at);
            // Each top must be at or below the bottom before it: a title bar at y 72 with height
            // 144 sets above to 216, so a next view starting at y 200 overlaps and fails. A view
            // of height 0 passes and leaves above at its own top.
            assertTrue(a.getResources().getResourceEntryName(id) + " lies below the one before", at[1] >= above);
            above = at[1] + a.findViewById(id).getHeight();
        }
    }

    @Test
    public void bookDetailOpensTheReaderWhoseTextFillsThePage() {
        Screens.signIn("13900014101");
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("id", "bk1").putExtra("title", "劳动法讲义")).setup().get();
        // The author line comes from loaded data, so the shown-view checks wait for it; asserting
        // earlier would find an empty page.
        Screens.waitUntil(() -> Screens.texts(detail).contains("作者：张三"));
        Screens.assertShown(detail, R.id.book_detail_name, R.id.book_detail_read, R.id.book_detail_catalog);
        assertWorded(detail, R.id.book_detail_read, R.id.book_detail_catalog);
        // The read button must start FlowBookActivity, which Screens.follow returns as the reader.
        detail.findViewById(R.id.book_detail_read).performClick();
        Activity reader = Screens.follow(detail, FlowBookActivity.class);
        // The chapter heading and its first line are matched as one text joined by a newline.
        Screens.waitUntil(() -> Screens.texts(reader).contains("第一章 总则\n为了保护劳动者的合法权益。"));
        Screens.assertShown(reader, R.id.activity_flow_book_title, R.id.flow_book_container, R.id.activity_flow_book);
    }

    @Test
    public void storeShowsItsGoodsTotalsAndPayButtonAndThePayScreenItsChoices() {
        // No user is signed in here; Screens.server is called instead before the shop screen is
        // built.
        Screens.server();
        // shopid goes as an int, while lat, long and start_Price go as strings.
        Activity shop = Robolectric.buildActivity(CommodityDetailsActivity.class, new Intent().putExtra("shopid", 731)
                .putExtra("lat", "42.9").putExtra("long", "129.5").putExtra("start_Price", "20")).setup().get();
        Screens.waitUntil(() -> Screens.texts(shop).contains("东市场便利店"));
        Screens.assertShown(shop, R.id.goods_ll, R.id.comment_ll, R.id.search_ll, R.id.goods_category_details_mlv,
                R.id.all_price_tv, R.id.send_price_tv, R.id.commodity_details_pay);
        assertWorded(shop, R.id.goods_ll, R.id.comment_ll, R.id.search_ll);
        // Both the category list and its goods list must show their rows whole.
        Screens.assertRowsWhole(shop, R.id.goods_category_mlv, R.id.goods_category_details_mlv);
        Screens.assertAddStaysPut(shop.findViewById(R.id.goods_category_details_mlv));
        // cover_v must not be shown on the screen as first opened.
        assertFalse(shop.findViewById(R.id.cover_v).isShown());
        // Switching to the comment tab must bring is_have_comment_tv into view.
        shop.findViewById(R.id.comment_ll).performClick();
        Screens.assertShown(shop, R.id.is_have_comment_tv);

        // The order JSON holds one item at 12.5 times 2, matching the allPrice extra of 25.0; the
        // pay screen is built directly rather than followed from the shop.
        Activity pay = Robolectric.buildActivity(CommodityDetailsPayActivity.class, new Intent()
                .putExtra("userChoiceList", "[{\"id\":7311,\"goodName\":\"长白山矿泉水\",\"goodsImg\":\"\",\"price\":12.5,\"count\":2}]")
                .putExtra("allPrice", "25.0").putExtra("superId", "731").putExtra("superName", "东市场便利店")
                .putExtra("bespoke", true).putExtra("degree", 3)).setup().get();
        Screens.assertShown(pay, R.id.pay_give_tv, R.id.pay_personally_tv, R.id.choice_address_ll, R.id.pay_goods_lv,
                R.id.pay_tx, R.id.pay_ali, R.id.pay_price_tv, R.id.pay_price_bt);
        assertWorded(pay, R.id.pay_give_tv, R.id.pay_personally_tv, R.id.choice_address_ll);
        Screens.assertRowsWhole(pay, R.id.pay_goods_lv);
    }

    @Test
    public void hotelTabsAndPagesAndTheEventsListShow() {
        Screens.signIn("13900014102");
        Activity hotel = Robolectric.buildActivity(HotelDetailsListActivity.class, new Intent().putExtra("shopid", 711)).setup().get();
        Screens.waitUntil(() -> Screens.texts(hotel).contains("评价(1)"));
        Screens.assertShown(hotel, R.id.top_hotel_name, R.id.sliding_tab, R.id.viewpage);
        Screens.assertPictureShown(hotel.findViewById(R.id.top_hotel_img));

        // citycode is written to shared preferences first, so it is already stored when the events
        // screen is set up.
        SharedPreferencesUtil.getinstance(hotel).setString("citycode", "22240100");
        Activity events = Robolectric.buildActivity(HuoDongListActivity.class).setup().get();
        ListView list = events.findViewById(R.id.huodong_lv);
        // Waits for the adapter to hold both events before any layout check.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 2);
        Screens.assertShown(events, R.id.title_center_text, R.id.huodong_rf, R.id.huodong_lv);
        // getChildCount counts only rows laid out in the list, so 2 means both events are on
        // screen and the second is shown, not just held by the adapter.
        assertTrue(list.getChildCount() == 2 && list.getChildAt(1).isShown());
    }

    @Test
    public void hardshipFormScrollsToItsSubmitButton() {
        Screens.signIn("13900014103");
        Activity form = Robolectric.buildActivity(ApplyTroubleHelpActivity.class).setup().get();
        // Waits until the latest dialog is no longer showing before checking the form.
        Screens.waitUntil(() -> !Screens.latestDialog().isShowing());
        Screens.assertShown(form, R.id.title_center_text, R.id.apply_trouble_help_apply_type_container,
                R.id.apply_trouble_help_poor_desc_container, R.id.apply_trouble_help_ensure);
    }

    @Test
    public void answerKingAndCampaignPagesGiveTheWebPageTheScreen() {
        Screens.signIn("13900014104");
        Activity king = Robolectric.buildActivity(AnswerKingActivity.class).setup().get();
        // No wait here: the title bar and web view must be shown as soon as the page is set up.
        Screens.assertShown(king, R.id.title_state_bar, R.id.answer_king_web);
        Activity campaign = Robolectric.buildActivity(CampaignWebActivity.class, new Intent().putExtra("id", 51)).setup().get();
        // The campaign title is loaded for id 51, so the checks wait for it.
        Screens.waitUntil(() -> Screens.texts(campaign).contains("职工健步走活动"));
        Screens.assertShown(campaign, R.id.title_state_bar, R.id.title_center_text, R.id.campaign_webView, R.id.campaign_baoming_btn);
        assertWorded(campaign, R.id.campaign_baoming_btn);
    }

    @Test
    public void changePhoneAsksForTheNewNumberThenItsCode() {
        // Built with neither signIn nor server; only layout and hints are checked.
        Activity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        Screens.assertShown(change, R.id.title_left_button, R.id.et_change_phone, R.id.changephone_code_input, R.id.changephone_sure_btn);
        // Order is back button, title, phone field, code field, send button, then sure button; any
        // two swapped in the layout fail here.
        assertTopToBottom(change, R.id.title_left_button, R.id.title_center_text, R.id.et_change_phone,
                R.id.changephone_code_input, R.id.changephone_send_btn, R.id.changephone_sure_btn);
        // String.valueOf turns a null hint into the text null, so the assertion fails with a
        // message instead of throwing.
        assertEquals("请输入新手机号", String.valueOf(((EditText) change.findViewById(R.id.et_change_phone)).getHint()));
        assertEquals("请输入验证码", String.valueOf(((EditText) change.findViewById(R.id.changephone_code_input)).getHint()));
    }

    @Test
    public void refusalScreensPutTheTitleBarFirstAndSubmitOnlyWithAReason() {
        Screens.signIn("13900014105");
        Activity reason = Robolectric.buildActivity(ExamineFalseActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // submit is held from the reason screen before ExamineOKActivity is built; its enabled
        // state is checked only afterwards.
        View submit = reason.findViewById(R.id.examine_false_submit);
        Screens.assertShown(reason, R.id.examine_false_content, R.id.examine_false_submit);
        assertTopToBottom(reason, R.id.title_left_button, R.id.title_center_text, R.id.examine_false_content, R.id.examine_false_submit);
        Activity done = Robolectric.buildActivity(ExamineOKActivity.class).setup().get();
        Screens.assertShown(done, R.id.examine_know);
        assertTopToBottom(done, R.id.title_left_button, R.id.title_center_text, R.id.examine_know);
        // Submit follows the reason field: disabled while empty, enabled once text is set,
        // disabled again when the text is cleared.
        assertFalse(submit.isEnabled());
        ((EditText) reason.findViewById(R.id.examine_false_content)).setText("材料不全");
        assertTrue(submit.isEnabled());
        ((EditText) reason.findViewById(R.id.examine_false_content)).setText("");
        assertFalse(submit.isEnabled());
    }
}
