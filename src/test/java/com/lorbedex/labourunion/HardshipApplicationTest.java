/*
 * Fills in the hardship application the way a member would and checks both what the server stores
 * and how the form rejects missing fields. A form is reached from TroubleHelpActivity through
 * openForm; single-choice fields go through pick, which drives the shared picker dialog. Family
 * members and the reason text are entered on screens started for a result, whose results are
 * handed back by hand with receiveResult using the intent peeked before following. Submitting
 * shows either the result screen or a message dialog read by dialogMessage; the helpers at the end
 * find views by id or by visible text.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbedex.labourunion.activity.labouruniontab.ApplyTroubleHelpActivity;
import com.lorbedex.labourunion.activity.labouruniontab.ApplyTroubleHelpResultActivity;
import com.lorbedex.labourunion.activity.labouruniontab.FamilyRelationshipActivity;
import com.lorbedex.labourunion.activity.labouruniontab.PoorReasonDescActivity;
import com.lorbedex.labourunion.activity.labouruniontab.TroubleHelpActivity;
import com.lorbedex.labourunion.activity.metab.KunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A member fills in the hardship application from TroubleHelpActivity and finds it in KunActivity. */
@RunWith(RobolectricTestRunner.class)
public class HardshipApplicationTest {

    @Test
    public void applicationFilledInIsSubmittedAndListedInKun() {
        // A member number of its own, later matched against the server's helpApplications table.
        Screens.signIn("13900006120");
        ApplyTroubleHelpActivity form = openForm();
        pickEveryOption(form);
        typeEveryField(form);

        form.findViewById(R.id.apply_trouble_help_family_relationship_container).performClick();
        // Peeked, not taken, so the same intent can both open the family screen and be paired with
        // its result below.
        Intent toFamily = shadowOf(form).peekNextStartedActivity();
        Activity family = Screens.follow(form, FamilyRelationshipActivity.class);
        family.findViewById(R.id.family_member_add).performClick();
        ListView members = family.findViewById(R.id.family_member_lv);
        // Waits until the list holds more than one child view before editing its first row.
        Screens.waitUntil(() -> members.getChildCount() > 1);
        View row = members.getChildAt(0);
        ((EditText) row.findViewById(R.id.family_member_name)).setText("王小明");
        ((EditText) row.findViewById(R.id.family_member_relation)).setText("儿子");
        // Each member picker is opened from inside this row, so the same picker dialog fills this
        // member's fields.
        pickIn(row, R.id.family_member_gender_container, 0);
        pickIn(row, R.id.family_member_political_container, 0);
        ((EditText) row.findViewById(R.id.family_member_id_card)).setText("222401201001010011");
        pickIn(row, R.id.family_member_health_container, 1);
        ((EditText) row.findViewById(R.id.family_member_income)).setText("0");
        pickIn(row, R.id.family_member_job_state_container, 1);
        pickIn(row, R.id.family_member_medical_container, 0);
        ((EditText) row.findViewById(R.id.family_member_belong)).setText("延吉市第一小学");
        family.findViewById(R.id.family_member_confirm).performClick();
        // The family screen's result is delivered by hand; without it the form would not show the
        // member's name.
        shadowOf(form).receiveResult(toFamily, shadowOf(family).getResultCode(), shadowOf(family).getResultIntent());
        assertEquals("王小明", text(form, R.id.apply_trouble_help_family_relationship));

        // Two reasons picked in one dialog show joined by "·", in row order.
        pick(form.findViewById(R.id.apply_trouble_help_poor_reason_container), 0, 1);
        assertEquals("致困原因一·致困原因二", text(form, R.id.apply_trouble_help_poor_reason));
        describeReason(form, "妻子重病，医药费负担重");

        form.findViewById(R.id.apply_trouble_help_ensure).performClick();
        // Submitting with every field filled leads to the result screen, not a message dialog.
        Activity result = Screens.followPast(form, ApplyTroubleHelpResultActivity.class);
        assertTrue(Screens.texts(result).contains("困难申请已提交成功"));
        assertTrue(Screens.texts(result).contains("状态：待基层工会审核"));

        Activity kun = Robolectric.buildActivity(KunActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.texts(kun).contains("生活救助"));
        assertTrue(Screens.texts(kun).contains("审核中"));
        // Keeps the last application stored under this member's number.
        JsonObject saved = null;
        for (JsonElement e : Screens.server().table("helpApplications")) {
            saved = "13900006120".equals(e.getAsJsonObject().get("phone").getAsString()) ? e.getAsJsonObject() : saved;
        }
        JsonObject info = saved.getAsJsonObject("param").getAsJsonObject("applyinfo");
        assertEquals("延吉市河南街12号", info.get("homeaddr").getAsString());
        assertEquals("妻子重病，医药费负担重", info.get("diffdesc").getAsString());
        // The two reasons picked at rows 0 and 1 are stored as one comma-separated string.
        assertEquals("91,92", info.get("causeofdifficulty").getAsString());
        assertEquals(321, info.get("typeofhousing").getAsInt());
        // Family members are sent in their own array beside applyinfo, first one the member added
        // above.
        assertEquals("王小明", saved.getAsJsonObject("param").getAsJsonArray("familymembers")
                .get(0).getAsJsonObject().get("name").getAsString());
        // Applied once, the help screen now opens the result instead of the form.
        Activity help = Robolectric.buildActivity(TroubleHelpActivity.class).setup().get();
        help.findViewById(R.id.apply_trouble_help).performClick();
        // A second visit goes straight to the result screen with the same status text.
        assertTrue(Screens.texts(Screens.followPast(help, ApplyTroubleHelpResultActivity.class)).contains("状态：待基层工会审核"));
    }

    @Test
    public void formNamesMissingFieldsInScreenOrder() {
        Screens.signIn("13900006121");
        ApplyTroubleHelpActivity form = openForm();
        assertEquals("请选择申请类别", submitAndReadWarning(form));
        // Row 1 is picked here; pickEveryOption below picks row 0 again, and its own check expects
        // row 0's text.
        pick(form.findViewById(R.id.apply_trouble_help_apply_type_container), 1);
        assertEquals("请选择政治面貌", submitAndReadWarning(form));
        pickEveryOption(form);
        assertEquals("请填写单位所属行业", submitAndReadWarning(form));
        typeEveryField(form);
        assertEquals("请编辑致困原因", submitAndReadWarning(form));
        pick(form.findViewById(R.id.apply_trouble_help_poor_reason_container), 0);
        assertEquals("请编辑简述困难情况", submitAndReadWarning(form));
        describeReason(form, "失业");
        // With no family member the form asks before sending; cancelling names the missing members.
        assertEquals("确定不添加家庭成员？", submitAndReadWarning(form));
        // Cancelling the no-member question shows a second message naming the missing family
        // members.
        Screens.latestDialog().findViewById(R.id.dialog_message_cancel).performClick();
        assertEquals("请编辑家庭成员关系", dialogMessage());
    }

    private static ApplyTroubleHelpActivity openForm() {
        Activity help = Robolectric.buildActivity(TroubleHelpActivity.class).setup().get();
        help.findViewById(R.id.apply_trouble_help).performClick();
        ApplyTroubleHelpActivity form = Screens.followPast(help, ApplyTroubleHelpActivity.class);
        // The form opens with a dialog showing; fields are filled only after it closes.
        Screens.waitUntil(() -> !Screens.latestDialog().isShowing());
        return form;
    }

    /** Every single-choice picker, the work date and the place of household registration. */
    private static void pickEveryOption(Activity form) {
        pick(form.findViewById(R.id.apply_trouble_help_apply_type_container), 0);
        pick(form.findViewById(R.id.apply_trouble_help_political_container), 0);
        pick(form.findViewById(R.id.apply_trouble_help_healthy_container), 1);
        pick(form.findViewById(R.id.apply_trouble_help_job_state_container), 1);
        pick(form.findViewById(R.id.apply_trouble_help_marriage_container), 0);
        pick(form.findViewById(R.id.apply_trouble_help_one_dear_container), 1);
        pick(form.findViewById(R.id.apply_trouble_help_household_container), 0);
        pick(form.findViewById(R.id.apply_trouble_help_company_type_container), 0);
        // The date picker is confirmed unchanged, so the field holds today's date in yyyy-MM-dd.
        form.findViewById(R.id.apply_trouble_help_join_job_container).performClick();
        Screens.waitUntil(() -> Screens.latestDialog().isShowing());
        clickText(Screens.latestDialog(), "确定");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                text(form, R.id.apply_trouble_help_join_job));
        // Housing takes two steps: 无房, then its kind.
        pick(form.findViewById(R.id.apply_trouble_help_house_type_container), 1);
        // Confirming the first housing step opens the second at once, so a null opener just uses
        // the dialog already showing.
        pick(null, 0);
        assertEquals("无房·租房", text(form, R.id.apply_trouble_help_house_type));
        pick(form.findViewById(R.id.apply_trouble_help_medical_container), 0);
        form.findViewById(R.id.apply_trouble_help_birth_address_container).performClick();
        // The place of registration is confirmed with the picker's default choice.
        clickText(Screens.latestDialog(), "确定");
        assertEquals("吉林省-延边朝鲜族自治州-延吉市", text(form, R.id.apply_trouble_help_birth_address));
        pick(form.findViewById(R.id.apply_trouble_help_worker_model_container), 1);
        // Checked last, to show that row 0 of the type picker still stands after every later pick.
        assertEquals("生活救助", text(form, R.id.apply_trouble_help_apply_type));
    }

    private static void typeEveryField(Activity form) {
        type(form, R.id.apply_trouble_help_company_belong, "制造业");
        type(form, R.id.apply_trouble_help_address, "延吉市河南街12号");
        type(form, R.id.apply_trouble_help_post_code, "133000");
        type(form, R.id.apply_trouble_help_house_area, "45");
        type(form, R.id.apply_trouble_help_income, "1800");
        type(form, R.id.apply_trouble_help_family_income, "6000");
        type(form, R.id.apply_trouble_help_family_total_income, "27600");
        type(form, R.id.apply_trouble_help_family_people_size, "3");
        type(form, R.id.apply_trouble_help_people_income, "766");
    }

    private static void describeReason(Activity form, String reason) {
        form.findViewById(R.id.apply_trouble_help_poor_desc_container).performClick();
        // Peeked so the intent stays available to match the reason screen's result.
        Intent toDesc = shadowOf(form).peekNextStartedActivity();
        Activity desc = Screens.follow(form, PoorReasonDescActivity.class);
        ((EditText) desc.findViewById(R.id.poor_desc_et)).setText(reason);
        desc.findViewById(R.id.poor_desc_ensure).performClick();
        // Relays the typed reason back; the form then shows it as entered.
        shadowOf(form).receiveResult(toDesc, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        assertEquals(reason, text(form, R.id.apply_trouble_help_poor_desc));
    }

    /** Taps the picker (unless it is already open), the options at the given rows, then 确定. */
    private static void pick(View opener, int... rows) {
        // Null skips the tap for a picker that is already open.
        if (opener != null) {
            opener.performClick();
        }
        Dialog dialog = Screens.latestDialog();
        // Every picker in this form, one-step, multi-choice or second-step, uses this same list
        // id.
        ListView options = dialog.findViewById(R.id.trouble_help_dialog_date);
        for (int row : rows) {
            // Rows are clicked in the order given, which for multi-choice pickers sets the order
            // they show in.
            options.performItemClick(null, row, row);
        }
        dialog.findViewById(R.id.trouble_help_dialog_ensure).performClick();
    }

    private static void pickIn(View row, int container, int option) {
        pick(row.findViewById(container), option);
    }

    private static String submitAndReadWarning(Activity form) {
        form.findViewById(R.id.apply_trouble_help_ensure).performClick();
        // Assumes the tap leaves a message dialog showing; dialogMessage fails the test otherwise.
        return dialogMessage();
    }

    private static String dialogMessage() {
        assertTrue(Screens.latestDialog().isShowing());
        return ((TextView) Screens.latestDialog().findViewById(R.id.dialog_message_text)).getText().toString();
    }

    private static void clickText(Dialog dialog, String text) {
        // Fails the test when no view in the dialog carries exactly that text.
        assertTrue(clickText(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text and
     * returns what performClick returns.
     */
    private static boolean clickText(View view, String text) {
        // contentEquals compares the text whatever CharSequence type it is held in, so styled text
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // The instanceof check in the loop condition stops the search at leaf views that are not a
        // matching TextView.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
