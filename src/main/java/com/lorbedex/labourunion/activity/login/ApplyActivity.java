/*
 * Shows the union-join screen as one of four panels, chosen by the application state the server
 * reports, and lets the user send a new application. getData, called from initData, fetches that
 * state and makes one of applyLayout1 to applyLayout4 visible. The form panel collects a name, an
 * ID card number checked by PublicUtil.Validate, and a union picked in CompanyListActivity; the
 * picked union comes back through onActivityResult and fills unionid. The text watchers and the
 * picker result keep isAll1, isAll2 and unionid current and repaint the submit button through
 * viewColor, and the submit click checks the same three inputs again before calling submit.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.ApplyBean;
import com.lorbedex.labourunion.bean.Company;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class ApplyActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private LinearLayout applyLayout1, applyLayout2, applyLayout3, applyLayout4;
    private EditText applyName;
    private EditText applyCardNum;
    private TextView applyLabour;
    private ListView applyListView;
    private TextView applyFaild;
    private TextView applyReapply;
    private TextView applyEnter;
    private TextView applyBack;
    private TextView examineKnow;
    /**
     * Id of the union picked in CompanyListActivity; the empty string means none is picked yet,
     * and both viewColor and the submit click read a length of 0 that way.
     */
    private String unionid = "";
    public static final String APPLY_EXIT_FLAG = "APPLY_EXIT_FLAG";
    public static final int APPLY_EXIT_FLAG_CODE = 998;
    /**
     * isAll1 holds while the name field has any character; isAll2 holds while the ID number is
     * non-empty and passes PublicUtil.Validate; each watcher sets its flag again after every edit.
     */
    private boolean isAll1, isAll2;
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        applyLayout1 = (LinearLayout) findViewById(R.id.apply_layout1);
        applyName = (EditText) findViewById(R.id.apply_name);
        applyCardNum = (EditText) findViewById(R.id.apply_card_num);
        applyLabour = (TextView) findViewById(R.id.apply_labour);
        applyListView = (ListView) findViewById(R.id.apply_listView);
        applyLayout2 = (LinearLayout) findViewById(R.id.apply_layout2);
        applyBack = (TextView) findViewById(R.id.apply_back);
        applyLayout3 = (LinearLayout) findViewById(R.id.apply_layout3);
        applyFaild = (TextView) findViewById(R.id.apply_faild);
        applyReapply = (TextView) findViewById(R.id.apply_reapply);
        applyEnter = (TextView) findViewById(R.id.apply_enter);
        examineKnow = (TextView) findViewById(R.id.examine_know);
        applyLayout4 = (LinearLayout) findViewById(R.id.apply_layout4);
    }

    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        titleLeftButton.setVisibility(View.INVISIBLE);
        titleCenterText.setText("申请加入工会");
        // Uses applyEnter, which initView assigns, so initView must have run before initTitle or
        // this line throws a NullPointerException.
        applyEnter.setEnabled(true);
        SharedPreferencesUtil.getinstance(getApplicationContext()).getString(SharedPreferencesUtil.SID);

    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initEvent() {
        applyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts here, spaces included; the submit click is stricter and
                // strips spaces, so a name of only spaces can help turn the button blue but is
                // still refused on click.
                if (s.length() > 0) {
                    isAll1 = true;
                } else {
                    isAll1 = false;
                }
                viewColor();
            }
        });
        applyCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is worked out from the whole current text on every edit, so it tracks
                // the field as it is now, not the last valid number typed.
                if (s.length() > 0 && PublicUtil.Validate(s.toString())) {
                    isAll2 = true;
                } else {
                    isAll2 = false;
                }
                viewColor();
            }
        });
        applyLabour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyActivity.this, CompanyListActivity.class);
                // Request code 100 is what onActivityResult matches before it reads the chosen
                // union.
                startActivityForResult(intent, 100);
            }
        });
        applyEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before the length test, so a name of "  " counts as empty and
                // gets the prompt to enter a name.
                if (applyName.getText().toString() == null || applyName.getText().toString().replace(" ", "").length() == 0 || applyName.getText().toString().equals("")) {
                    Toast.makeText(ApplyActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Relies on isAll2 from the card watcher rather than validating again; the checks
                // run as name, then ID, then union, and the first failure shows its toast and
                // stops.
                if (!isAll2 || applyCardNum.getText().toString() == null || applyCardNum.getText().toString().length() == 0) {
                    Toast.makeText(ApplyActivity.this, "请正确填写身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (unionid.length() == 0) {
                    Toast.makeText(ApplyActivity.this, "请选择工会", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();

            }
        });
        applyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applyReapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the form back in place of the panel shown for state 3, hiding
                // applyLayout3 so the two panels do not stack.
                applyLayout1.setVisibility(View.VISIBLE);
                applyLayout3.setVisibility(View.GONE);
            }
        });
        examineKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyActivity.this, StartActivity.class);
                // NEW_TASK with CLEAR_TASK discards the current task, this screen included, so
                // going back from StartActivity cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    private void submit() {
        // Sends the form values as the parameters name, idcard and unionid; a non-zero code shows
        // the server's message and leaves the form filled in, so the user can correct it and send
        // again.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "user/applyjoinunion.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {
            }

            @Override
            public void onResponse(Response response) {
                if (response.getCode() != 0) {
                    new MessageDialog(ApplyActivity.this, response.getMessage(), false).show();
                } else {
                    // The panel switch is followed at once by finish, so the screen closes after a
                    // reply with code 0.
                    applyLayout1.setVisibility(View.GONE);
                    applyLayout4.setVisibility(View.VISIBLE);
                    finish();
                }
            }
        }, new OkHttpManager.Param("name", applyName.getText().toString()), new OkHttpManager.Param("idcard", applyCardNum.getText().toString()), new OkHttpManager.Param("unionid", unionid));
    }

    /**
     * Only the background shows whether all three inputs are ready: blue when both flags hold and
     * a union is picked, gray otherwise. The button is left enabled in both branches, which is why
     * the submit click repeats its checks.
     */
    private void viewColor() {
        if (isAll1 && isAll2 && unionid.length() > 0) {
            applyEnter.setBackgroundResource(R.drawable.sp_blue_cor_20);
            applyEnter.setEnabled(true);
        } else {
            applyEnter.setBackgroundResource(R.drawable.sp_gray_cor_45);
            applyEnter.setEnabled(true);
        }
    }

    /**
     * Maps the server's state number to one panel: 0 shows the form, 1 shows applyLayout2, 2 shows
     * applyLayout4, and 3 shows applyLayout3 with the reason text in applyFaild. Any other number
     * makes no panel visible here, and a non-zero code shows the server's message in a dialog
     * instead.
     */
    public void getData() {
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "user/applystate.php", new OkHttpManager.ResultCallback<Response<ApplyBean>>() {
            @Override
            public void onError(Request request) {
            }

            @Override
            public void onResponse(Response<ApplyBean> response) {
                if (response.getCode() != 0) {
                    new MessageDialog(ApplyActivity.this, response.getMessage(), false).show();
                } else {
                    if (response.getResult().getState() == 0) {
                        applyLayout1.setVisibility(View.VISIBLE);
                    } else if (response.getResult().getState() == 1) {
                        applyLayout2.setVisibility(View.VISIBLE);
                    } else if (response.getResult().getState() == 3) {
                        applyLayout3.setVisibility(View.VISIBLE);
                        applyFaild.setText(response.getResult().getReason());
                    } else if (response.getResult().getState() == 2) {
                        applyLayout4.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; data is null when the picker closes without a choice, for
        // example through its back arrow, and the null tests then leave unionid unchanged.
        if (requestCode == 100 && data != null && data.getSerializableExtra("bean") != null) {
            Company Company = (Company) data.getSerializableExtra("bean");
            applyLabour.setText(Company.getName());
            // Storing the id makes unionid non-empty, which meets the union check in both
            // viewColor and the submit click.
            unionid = Company.getId();
            viewColor();
        }
    }
}
