/*
 * Lets the user enter a union card number, which is regrouped into blocks of four as they type.
 * The submit button is enabled only for a 16-digit number with a fixed seven-digit prefix, and the
 * digits are then sent to the server. The TextWatcher set up in initData owns both the formatting
 * and the button state. The click handler in initEvent calls submit, and a successful reply
 * restarts MainActivity as a fresh task.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class BindingBankActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText,insertInfoEnter;
    private EditText insertInfoName,insertInfoCardNum;
    @Override
    public void initView() {
        setContentView(R.layout.activity_binding_bank);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);

        titleCenterText = (TextView) findViewById(R.id.title_center_text);

        insertInfoName = (EditText) findViewById(R.id.insertInfo_name);
        insertInfoCardNum = (EditText) findViewById(R.id.insertInfo_card_num);
        insertInfoEnter = (TextView) findViewById(R.id.insertInfo_enter);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("绑定工会卡");
    }

    @Override
    public void initData() {
        // All input handling for the card field lives in this one watcher; onTextChanged reformats
        // and afterTextChanged validates.
        insertInfoCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Formats the card number in groups of four separated by spaces
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) return;
                // Spaces are dropped except those at input positions 4, 9 and 14, and a space is
                // inserted before the 5th, 10th and 15th output character when one is missing. For
                // example, typing a fifth digit turns "12345" into "1234 5".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 4 && i != 9 && i != 14 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // The text is only written back when formatting changed it. setText re-enters this
                // watcher, and that second pass finds the text already formatted, which ends the
                // recursion.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor starts one past the edit point. Typing "5" after "1234" gives
                    // start 4 and before 0, and sb.charAt(4) is the inserted space, so index goes
                    // from 5 to 6, just after the "5". On a one-character deletion (before 1),
                    // index steps back by one.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    insertInfoCardNum.setText(sb.toString());
                    // Math.min keeps the cursor inside the text when the rebuilt string is
                    // shorter.
                    insertInfoCardNum.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation looks only at the digits, with the grouping spaces removed.
                String card = s.toString().replaceAll(" ", "");
                if(card.length() == 16){
                    String headCard = card.substring(0, 7);
                    // On a wrong prefix a dialog is shown. Confirming it clears the field, which
                    // runs this watcher again with empty text and so greys out and disables the
                    // button.
                    if(headCard.equals("6222300")){
                        insertInfoEnter.setBackgroundResource(R.drawable.sp_blue_cor_20);
                        insertInfoEnter.setEnabled(true);
                    }else{
                        MessageDialog dialog = new MessageDialog(BindingBankActivity.this,"请输入正确的工会卡卡号",false);
                        dialog.show();
                        dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doEnsure() {
                                insertInfoCardNum.setText("");
                            }

                            @Override
                            public void doCancel() {

                            }
                        });
                    }
                }else{
                    // Any length other than 16, including an empty field, leaves the button grey
                    // and disabled.
                    insertInfoEnter.setBackgroundResource(R.drawable.sp_gray_cor_45);
                    insertInfoEnter.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        insertInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(insertInfoCardNum.getText().toString().length() == 0){
                    Toast.makeText(BindingBankActivity.this,"请填写银行卡号", Toast.LENGTH_SHORT).show();
                }else{
                    submit();
                }
            }
        });
    }

    /**
     * Sends the card digits, spaces removed, as the "bankcardno" parameter through an asynchronous
     * GET. Code 0 counts as success; any other code shows the server's message in a dialog and
     * keeps the user on this screen.
     */
    private void submit(){
        OkHttpManager.getAsyn(BindingBankActivity.this, OkHttpManager.ip + "union/card/save_card.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response response) {
                if(response.getCode()!=0){
                    new MessageDialog(BindingBankActivity.this,response.getMessage(),false).show();
                }else{
                    Toast.makeText(BindingBankActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity
                    // becomes its only activity and Back cannot return to this form.
                    startActivity(new Intent().setClass(BindingBankActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            }
        },new OkHttpManager.Param("bankcardno",insertInfoCardNum.getText().toString().replaceAll(" ","")));
    }
}
