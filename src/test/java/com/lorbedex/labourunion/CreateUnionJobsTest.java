/*
 * Drives the create-union screens as a user would in two Robolectric tests. The first test fills
 * every step and checks the JSON saved in the server's "webUnions" table. The second taps each
 * step's button with fields still empty and checks the message dialog. next() builds each screen
 * from a parcelled copy of the intent the previous screen started, and forResult() runs a side
 * screen and feeds its result back. pickDate() and choose() drive the pickers and choice dialogs,
 * and settle() idles the main looper around every click. The instance list `dates` is shared
 * state: it records picked dates in pick order, and the assertions index into it.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbedex.labourunion.activity.login.CreateUnionFiveActivity;
import com.lorbedex.labourunion.activity.login.CreateUnionFourActivity;
import com.lorbedex.labourunion.activity.login.CreateUnionOneActivity;
import com.lorbedex.labourunion.activity.login.CreateUnionSixActivity;
import com.lorbedex.labourunion.activity.login.CreateUnionThreeActivity;
import com.lorbedex.labourunion.activity.login.CreateUnionTwoActivity;
import com.lorbedex.labourunion.activity.login.LoginNewActivity;
import com.lorbedex.labourunion.activity.login.ManageRangeActivity;
import com.lorbedex.labourunion.activity.login.WelfareActivity;
import com.lorbedex.labourunion.view.CreateUnionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Creating a union, step by step as a user goes through it. Nothing in the app starts
 * CreateUnionOneActivity, so the tests launch it directly; every later screen is opened from the
 * intent the one before started, passed through a Parcel as on a device, so each step gets its
 * own copy of the CreateUnionBean.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateUnionJobsTest {

    /**
     * Typed on step three and also used by savedApplication() to find this application among the
     * saved rows.
     */
    private static final String COMPANY = "延吉长白山食品有限公司";

    /** The dates the pickers set, in the order they were picked. */
    private final List<String> dates = new ArrayList<>();

    @Test
    public void createUnionThroughAllStepsSavesWhatEachStepTyped() {
        Screens.server();
        CreateUnionOneActivity one = Robolectric.buildActivity(CreateUnionOneActivity.class).setup().get();
        // The steps nest so that each returns the next screen: one, two, three, four, then five.
        CreateUnionFiveActivity five = stepFour(stepThree(stepTwo(stepOne(one))));
        stepFive(five);
        click(five, R.id.create_union_five_comfit);
        // Submitting is asynchronous, so the test polls until the success dialog shows its
        // message.
        Screens.waitUntil(() -> dialogTexts().contains("恭喜您 申请成功！\n请耐心等待总工会工作人员与您联系。"));
        Screens.latestDialog().findViewById(R.id.dialog_message_ensure).performClick();
        // Confirming the success dialog starts the login screen.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(five).getNextStartedActivity().getComponent().getClassName());

        JsonObject sent = savedApplication();
        JsonObject chairman = sent.getAsJsonObject("chairman");
        assertFields(chairman, "name", "崔永哲", "phone", "13900007101", "idcard", "222401197503151234",
                "nation", "朝鲜族", "sex", "1", "degreeeducation", "本科", "job", "总经理", "partymember", "是",
                "timeofparty", dates.get(0), "takepartworktime", dates.get(1));
        JsonObject experience = chairman.getAsJsonArray("experience").get(0).getAsJsonObject();
        assertFields(experience, "companyname", "延边建工集团", "startdate", dates.get(2), "enddate", dates.get(3));
        // Each pick turns the year back by a different amount (10, 8, 20, 9, 15). Five distinct
        // values therefore show that every field kept its own date.
        assertEquals(5, new java.util.HashSet<>(dates).size());
        assertFields(sent.getAsJsonObject("lawman"), "name", "金美善", "phone", "13900007102", "idcard", "222402198206072346");
        assertFields(sent.getAsJsonObject("company"), "name", COMPANY, "address", "延吉市长白山西路88号",
                "estabtime", dates.get(4), "property", "民营/私营/个体企业", "numofmember", "120", "numofwoman", "45",
                "landlinephone", "0433-2800001", "industry", "食品加工", "scopeofobussiness", "食品生产与销售");
        assertFields(sent.getAsJsonArray("member").get(0).getAsJsonObject(), "name", "李春花", "duties", "会计",
                "phone", "13900007103", "idcard", "222401199502113454", "sex", "1");
        // unionid and streetid are the server's ids for the union and section picked in stepFive.
        assertFields(sent.getAsJsonObject("info"), "averagewage", "4500", "treatment", "五险一金，带薪年假",
                "migrantworkers", "30", "unionid", "1", "streetid", "501");
    }

    @Test
    public void eachStepAsksForItsEmptyRequiredFields() {
        Screens.server();
        CreateUnionOneActivity one = Robolectric.buildActivity(CreateUnionOneActivity.class).setup().get();
        // Tapping next with the form still empty asks for the chairman's name first.
        expect(one, R.id.create_union_one_next, "请输入工会主席姓名");
        type(one, R.id.create_union_one_name, "崔永哲");
        // A seven-digit phone is too short, so the check moves on to the phone format message.
        type(one, R.id.create_union_one_phone, "1390000");
        expect(one, R.id.create_union_one_next, "工会主席手机号码格式不正确");
        click(one, R.id.create_union_one_job_experience);
        // The side screen is finished without confirming, because forResult asserts that it is
        // finishing.
        forResult(one, CreateUnionSixActivity.class, six -> {
            click(six, R.id.work_experience_add);
            expect(six, R.id.family_member_confirm, "请选择工作经历1起始时间");
            six.finish();
        });

        // The same screen is reused, and stepOne overwrites the name and phone typed above.
        CreateUnionTwoActivity two = stepOne(one);
        expect(two, R.id.create_union_two_next, "请输入法人姓名");
        CreateUnionThreeActivity three = stepTwo(two);
        expect(three, R.id.create_union_three_next, "请输入企业名称");
        click(three, R.id.create_union_three_manage_range);
        forResult(three, ManageRangeActivity.class, range -> {
            expect(range, R.id.manage_range_ensure, "请编辑企业经营范围！");
            range.finish();
        });
        CreateUnionFourActivity four = stepThree(three);
        click(four, R.id.work_experience_add);
        expect(four, R.id.family_member_confirm, "请输入职工1姓名");
        CreateUnionFiveActivity five = stepFour(four);
        // Before any union is chosen, both submit and the section field ask for the city union.
        expect(five, R.id.create_union_five_comfit, "请选择企业所在市级总工会");
        expect(five, R.id.create_union_five_section, "请选择企业所在市级总工会");
        click(five, R.id.create_union_five_welfare);
        forResult(five, WelfareActivity.class, welfare -> {
            expect(welfare, R.id.manage_range_ensure, "请编辑职工福利待遇！");
            welfare.finish();
        });
        click(five, R.id.create_union_five_labour_union);
        choose("延吉市");
        // Once a city union is chosen, submit asks for the section instead.
        expect(five, R.id.create_union_five_comfit, "请选择企业所在市级总工会的管辖部门");
    }

    // ---- the steps, filled as a user fills them ----

    /** The chairman, with a work experience added on CreateUnionSixActivity; returns step two. */
    private CreateUnionTwoActivity stepOne(CreateUnionOneActivity one) {
        // Fills step one field by field; each choice opens a dialog that choose() completes.
        type(one, R.id.create_union_one_name, "崔永哲");
        type(one, R.id.create_union_one_phone, "13900007101");
        type(one, R.id.create_union_one_id_card_no, "222401197503151234");
        click(one, R.id.create_union_one_nation);
        choose("朝鲜族");
        click(one, R.id.create_union_one_gender);
        choose("男");
        click(one, R.id.create_union_one_education_level);
        choose("本科");
        type(one, R.id.create_union_one_job_position, "总经理");
        click(one, R.id.create_union_one_is_party_member);
        choose("是");
        // The party-time field shows only after "是" is chosen.
        assertEquals(View.VISIBLE, one.findViewById(R.id.create_union_one_join_party_time_container).getVisibility());
        click(one, R.id.create_union_one_join_party_time);
        pickDate(one, R.id.create_union_one_join_party_time, 10);
        click(one, R.id.create_union_one_join_job_time);
        pickDate(one, R.id.create_union_one_join_job_time, 8);
        click(one, R.id.create_union_one_job_experience);
        forResult(one, CreateUnionSixActivity.class, six -> {
            click(six, R.id.work_experience_add);
            // Adds one experience row, then picks its start and end dates and types its company.
            View row = row(six, 0);
            row.findViewById(R.id.work_experience_begin).performClick();
            pickDate(six, R.id.work_experience_begin, 20);
            // The row is fetched again after the pick rather than reusing `row`, since the list
            // may lay its rows out anew.
            row(six, 0).findViewById(R.id.work_experience_end).performClick();
            pickDate(six, R.id.work_experience_end, 9);
            ((EditText) row(six, 0).findViewById(R.id.work_experience_company_name)).setText("延边建工集团");
            click(six, R.id.family_member_confirm);
        });
        // Once the result comes back, the field shows the experience's company name.
        assertEquals("延边建工集团", text(one, R.id.create_union_one_job_experience));
        click(one, R.id.create_union_one_next);
        return next(one, CreateUnionTwoActivity.class);
    }

    private CreateUnionThreeActivity stepTwo(CreateUnionTwoActivity two) {
        // Step two needs only the legal person's name, phone and ID card before next.
        type(two, R.id.create_union_two_name, "金美善");
        type(two, R.id.create_union_two_phone, "13900007102");
        type(two, R.id.create_union_two_id_card_no, "222402198206072346");
        click(two, R.id.create_union_two_next);
        return next(two, CreateUnionThreeActivity.class);
    }

    private CreateUnionFourActivity stepThree(CreateUnionThreeActivity three) {
        // Fills the company fields; the business scope is typed on ManageRangeActivity and
        // returned as a result.
        type(three, R.id.create_union_three_company_name, COMPANY);
        type(three, R.id.create_union_three_register_address, "延吉市长白山西路88号");
        click(three, R.id.create_union_three_register_time);
        pickDate(three, R.id.create_union_three_register_time, 15);
        click(three, R.id.create_union_three_company_type);
        choose("民营/私营/个体企业");
        type(three, R.id.create_union_three_people_size, "120");
        type(three, R.id.create_union_three_woman_size, "45");
        type(three, R.id.create_union_three_phone, "0433-2800001");
        type(three, R.id.create_union_three_company_belong, "食品加工");
        click(three, R.id.create_union_three_manage_range);
        forResult(three, ManageRangeActivity.class, range -> {
            type(range, R.id.manage_range_et, "食品生产与销售");
            click(range, R.id.manage_range_ensure);
        });
        assertEquals("食品生产与销售", text(three, R.id.create_union_three_manage_range));
        click(three, R.id.create_union_three_next);
        return next(three, CreateUnionFourActivity.class);
    }

    /** One member, typed into the list's first row; returns step five. */
    private static CreateUnionFiveActivity stepFour(CreateUnionFourActivity four) {
        // A member row is added only when the adapter holds a single item. The second test has
        // already added one before calling stepFour.
        if (((ListView) four.findViewById(R.id.work_experience_lv)).getAdapter().getCount() == 1) {
            click(four, R.id.work_experience_add);
        }
        View row = row(four, 0);
        ((EditText) row.findViewById(R.id.employee_name)).setText("李春花");
        ((EditText) row.findViewById(R.id.employee_station)).setText("会计");
        ((EditText) row.findViewById(R.id.employee_phone)).setText("13900007103");
        ((EditText) row.findViewById(R.id.employee_id_card_number)).setText("222401199502113454");
        // Gender opens a choice dialog, which choose() completes.
        row.findViewById(R.id.employee_gender).performClick();
        choose("女");
        click(four, R.id.family_member_confirm);
        return next(four, CreateUnionFiveActivity.class);
    }

    /** Wage, welfare (on WelfareActivity), migrant workers, then the union and section from the server. */
    private static void stepFive(CreateUnionFiveActivity five) {
        // Fills wage, welfare and migrant-worker count, then picks the city union and the section
        // it loads.
        type(five, R.id.create_union_five_salary, "4500");
        click(five, R.id.create_union_five_welfare);
        forResult(five, WelfareActivity.class, welfare -> {
            type(welfare, R.id.manage_range_et, "五险一金，带薪年假");
            click(welfare, R.id.manage_range_ensure);
        });
        assertEquals("五险一金，带薪年假", text(five, R.id.create_union_five_welfare));
        type(five, R.id.create_union_five_farmer_size, "30");
        click(five, R.id.create_union_five_labour_union);
        choose("延吉市");
        click(five, R.id.create_union_five_section);
        choose("延吉市河南街道工会");
        assertEquals("延吉市河南街道工会", text(five, R.id.create_union_five_section));
    }

    // ---- helpers ----

    /** The screen `from` started last, built from a parcelled copy of its intent as a device would. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // following start.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // setup() runs the new screen through create, start and resume.
        return Robolectric.buildActivity(expected, parcelled(started)).setup().get();
    }

    /** Opens the screen `from` started for a result, lets `fill` use it, and hands its result back. */
    private static <T extends Activity> void forResult(Activity from, Class<T> expected, Consumer<T> fill) {
        // The request is peeked before next() removes it, because receiveResult matches the result
        // to that request.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from, expected);
        fill.accept(screen);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // A null result intent is passed through as null; otherwise a parcelled copy is sent, as
        // on a device.
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), result == null ? null : parcelled(result));
        // Lets the caller's result handling run before the test reads its fields.
        settle();
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The read position is reset to 0 so the intent is read from the start of what was
            // written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Turns the year wheel of the date picker just opened back by the given years (as a finger
     * would, so its listener hears it), taps "确定" and keeps the date the field then shows.
     */
    private void pickDate(FragmentActivity activity, int field, int yearsBack) {
        // The picker is shown through a fragment transaction, so the looper must run before the
        // fragment can be found by its tag.
        settle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("YEAR_MONTH_DAY");
        View decor = picker.getDialog().getWindow().getDecorView();
        NumberPicker year = find(decor, NumberPicker.class);
        // setValueInternal with notify true fires the change listener, as a swipe would. If the
        // wheel shows year Y, a yearsBack of 10 sets Y-10.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, year, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, year.getValue() - yearsBack),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertTrue(clickText(decor, "确定"));
        settle();
        String date = text(activity, field);
        // The field must show a yyyy-MM-dd date such as 2000-01-31.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        dates.add(date);
    }

    /** Picks a choice in the CreateUnionDialog just opened (its choices may come from the server). */
    private static void choose(String choice) {
        // Polls until the choice is listed, since the list may be filled later from the server.
        Screens.waitUntil(() -> choices().contains(choice));
        View decor = Screens.latestDialog().getWindow().getDecorView();
        // Selects the item at the choice's index with a null view, then confirms with "确定".
        listIn(decor).performItemClick(null, choices().indexOf(choice), 0);
        assertTrue(clickText(decor, "确定"));
        settle();
    }

    private static List<String> choices() {
        List<String> out = new ArrayList<>();
        // Returns an empty list unless the latest dialog is a showing CreateUnionDialog, so the
        // polling in choose() keeps waiting.
        if (Screens.latestDialog() instanceof CreateUnionDialog && Screens.latestDialog().isShowing()) {
            ListView list = listIn(Screens.latestDialog().getWindow().getDecorView());
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.add(String.valueOf(list.getAdapter().getItem(i)));
            }
        }
        return out;
    }

    /** A row of the list on steps four and six, once laid out. */
    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.work_experience_lv);
        // Settles on every poll and waits for at least position + 2 children; position 0 needs 2.
        Screens.waitUntil(() -> {
            settle();
            return list.getChildCount() > position + 1;
        });
        return list.getChildAt(position);
    }

    private static void expect(Activity activity, int button, String message) {
        click(activity, button);
        // The failure message lists the dialog's texts.
        assertTrue(dialogTexts().toString(), Screens.latestDialog().isShowing() && dialogTexts().contains(message));
        // Dismissing the dialog makes a later expect fail its isShowing check if no new dialog
        // appears.
        Screens.latestDialog().dismiss();
    }

    private static JsonObject savedApplication() {
        // Scans every saved row's "param" for the one whose company name is COMPANY.
        for (JsonElement e : Screens.server().table("webUnions")) {
            JsonObject param = e.getAsJsonObject().getAsJsonObject("param");
            if (COMPANY.equals(param.getAsJsonObject("company").get("name").getAsString())) {
                return param;
            }
        }
        // Fails the test when no saved row matches.
        throw new AssertionError("no application saved for " + COMPANY);
    }

    private static void assertFields(JsonObject o, String... pairs) {
        // Takes pairs of key then value, so the array must have an even length. A missing key is
        // compared as null, and the key names the failure.
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i], pairs[i + 1], o.has(pairs[i]) ? o.get(pairs[i]).getAsString() : null);
        }
    }

    private static void settle() {
        // Runs main-looper tasks due within the next 50 ms of the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(Activity activity, int id) {
        // Settles first so pending layout and posts are done. performClick returns true only when
        // a listener ran, which the assertion checks.
        settle();
        assertTrue(activity.findViewById(id).performClick());
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        // Returns an empty list when no dialog has been shown yet.
        return Screens.latestDialog() == null ? new ArrayList<>()
                : Screens.texts(Screens.latestDialog().getWindow().getDecorView());
    }

    private static ListView listIn(View view) {
        return find(view, ListView.class);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Searches depth first, including the view itself, and returns the first match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickText(View view, String text) {
        // Matches only text that is exactly equal, then returns the click's result. The search
        // returns false when no TextView matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
