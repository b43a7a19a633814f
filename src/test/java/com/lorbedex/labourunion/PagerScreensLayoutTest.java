/*
 * Checks, through Robolectric at 360x640 dp and xxhdpi (1080x1920 pixels), that several detail and
 * list screens give their content visible room once the server's data has arrived. Each test signs
 * a member in where the screen needs one, builds the activity with the extras its caller would
 * send, and waits for a known text. Screens.assertShown and the related helpers then check that
 * the named views are visible. The book test also turns the image reader's pages by touch, and the
 * restaurant test checks that its category and dish rows are laid out whole.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BookDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.ImageBookActivity;
import com.lorbedex.labourunion.activity.labouruniontab.KindBookActivity;
import com.lorbedex.labourunion.activity.labouruniontab.WalletActivity;
import com.lorbedex.labourunion.activity.metab.MeMessageActivity;
import com.lorbedex.labourunion.activity.metab.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens whose layouts start with activity_i..z: on a 1080x1920 screen their content
 * and rows get room and lie on the screen (or in a scroll view), not squeezed out by a pager,
 * list or strip above them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PagerScreensLayoutTest {

    @Before
    public void startServer() {
        Screens.server();
    }

    /** Items 3 and 12: a category's book list without the empty note, and the image reader's page. */
    @Test
    public void bookListAndImageReaderShowTheirContent() {
        // KindBookActivity takes the category id, its title and from set to kind. Waiting on a
        // book title means the list has loaded before the empty note is checked.
        Screens.signIn("13900014001");
        KindBookActivity kind = Robolectric.buildActivity(KindBookActivity.class, new Intent()
                .putExtra("id", "1affbe2b003bd30bce").putExtra("title", "法学").putExtra("from", "kind")).setup().get();
        Screens.waitUntil(() -> Screens.texts(kind).contains("合同法要义"));
        Screens.assertShown(kind, R.id.title_center_text, R.id.kind_book_lv);
        // The empty note must be hidden with GONE, not merely covered; its text view must not be
        // shown and its words must be absent.
        assertEquals(View.GONE, kind.findViewById(R.id.notice_no_message).getVisibility());
        assertFalse(kind.findViewById(R.id.notice_no_message_tv).isShown());
        assertFalse(Screens.texts(kind).contains("该分类暂无书籍"));

        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("id", "bk2").putExtra("title", "工匠精神")).setup().get();
        // Waiting on the author line means the book detail has loaded, so the read button leads to
        // the reader for this book.
        Screens.waitUntil(() -> Screens.texts(detail).contains("作者：李四"));
        detail.findViewById(R.id.book_detail_read).performClick();
        ImageBookActivity reader = Screens.follow(detail, ImageBookActivity.class);
        Screens.assertShown(reader, R.id.image_book_container, R.id.activity_image_book);
        // the page turns on a tap anywhere on the page, so the container holds the whole page
        assertEquals(reader.getWindow().getDecorView().getHeight(), reader.findViewById(R.id.image_book_container).getHeight(), 200);
        // each page is a picture; a tap on the right half turns forward, on the left half back
        Screens.waitUntil(() -> ((ImageView) reader.findViewById(R.id.activity_image_book)).getDrawable() != null);
        Dialog loading = Screens.latestDialog();
        List<String> answers = new ArrayList<>();
        // Three taps at x 900 and one at x 100: on the 1080-pixel-wide screen, 900 lies in the
        // right half and 100 in the left. Starting on page one, the taps reach pages two and
        // three, fail past page three, then go back to page two.
        for (float x : new float[] {900, 900, 900, 100}) {
            // Each tap is a single ACTION_DOWN at y 500, sent to the container that covers the
            // page.
            reader.findViewById(R.id.image_book_container).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 500, 0));
            // Each turn shows the same loading dialog again while the page is fetched. The wait
            // lets it close before the outcome is read.
            Screens.waitUntil(() -> !loading.isShowing());
            Dialog last = Screens.latestDialog();
            // If no newer dialog appeared, the page loaded; otherwise the new dialog's first text
            // is the server's error.
            answers.add(last == loading ? "page shown" : Screens.texts(last.getWindow().getDecorView()).get(0));
            // Dismissing the dialog keeps an error from staying over the reader for the next tap.
            last.dismiss();
        }
        // the book has three pages: only the step past the last one fails
        assertEquals(List.of("page shown", "page shown", "服务器异常", "page shown"), answers);
    }

    /** Items 5 and 6: the wallet's cards, week and history, and the messages' title and tab strip beside their pager. */
    @Test
    public void pagersLeaveRoomForTheRest() {
        // The wallet needs a member. Its pager of cards must still leave the indicator, the week
        // row and the history list on screen.
        Screens.signIn("13900014002");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Screens.assertShown(wallet, R.id.title_left_btn, R.id.title_center_tv, R.id.viewpager, R.id.indicator_line, R.id.week, R.id.his_lv);

        MeMessageActivity messages = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        // The messages list is awaited so that the tab strip and pager are checked with content
        // loaded.
        Screens.waitUntil(() -> Screens.texts(messages).contains("关于开展春季职工健步走活动的通知"));
        Screens.assertShown(messages, R.id.title_left_button, R.id.title_center_text, R.id.main_tab, R.id.main_vp);
    }

    /** Item 10: the venue's product row lies whole inside its list, below the tab strip. */
    @Test
    public void venueProductRowIsNotCutOff() {
        Screens.signIn("13900014005");
        SportsFitnessDetailActivity venue = Robolectric.buildActivity(SportsFitnessDetailActivity.class,
                new Intent().putExtra("shopid", 721)).setup().get();
        // The venue page keeps two fragments in its pager, and the first one's view holds the
        // product list. The wait therefore covers both the fragments and that view existing.
        Screens.waitUntil(() -> venue.getSupportFragmentManager().getFragments().size() == 2
                && venue.getSupportFragmentManager().getFragments().get(0).getView() != null);
        android.widget.ListView products = venue.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.hotel_detail_list);
        // Shop 721 has one product, and the row must be drawn before it is measured.
        Screens.waitUntil(() -> products.getChildCount() == 1);
        Screens.assertShown(venue, R.id.sliding_tab, R.id.viewpage);
        Screens.assertPictureShown(venue.findViewById(R.id.top_hotel_img));
        assertTrue(Screens.texts(products.getChildAt(0)).contains("游泳次卡"));
        // The row's bottom edge lying no lower than the list's height means the list does not clip
        // the row.
        assertTrue(products.getChildAt(0).getBottom() <= products.getHeight());
    }

    /** The restaurant's page scrolls past each of its categories and dishes, shown whole. */
    @Test
    public void restaurantMenuShowsEachCategoryAndDishWhole() {
        NearbyMerchantsDetailNewActivity shop = Robolectric.buildActivity(NearbyMerchantsDetailNewActivity.class,
                new Intent().putExtra("shopid", 701)).setup().get();
        // Waiting on a dish name means shop 701's categories and dishes are laid out before their
        // rows are measured.
        Screens.waitUntil(() -> Screens.texts(shop).contains("石锅拌饭"));
        Screens.assertPictureShown(shop.findViewById(R.id.top_exhibition_img));
        Screens.assertRowsWhole(shop, R.id.nearby_merchants_goods_category_mlv, R.id.nearby_merchants_goods_category_details_mlv);
        // a dish is added with a button a member sees
        android.view.ViewGroup dishes = shop.findViewById(R.id.nearby_merchants_goods_category_details_mlv);
        // The first dish's add button must be visible, not only present.
        assertTrue(Screens.shown(dishes.getChildAt(0).findViewById(R.id.menuclass_detail_add)));
        Screens.assertAddStaysPut(dishes);
    }

    /** The settings rows: clearing the cache with its size, and logging out. */
    @Test
    public void settingsRowsShowTheirWords() {
        Screens.signIn("13900014004");
        // The rows are checked right after setup, with no wait for the server.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.assertShown(setting, R.id.title_left_button, R.id.setting_clear_cache, R.id.tv_cache_num, R.id.setting_logout);
        assertTrue(Screens.texts(setting).containsAll(java.util.List.of("清除缓存", "退出登录")));
    }
}
