/*
 * Drives a screen that either registers a new account or resets a password, chosen by the integer
 * "type" extra that initData reads (1 registers, 2 resets). The send button asks the server for a
 * verification code with a signed GET and runs a 60-second countdown on itself. The main button
 * runs prepareRegister, which checks the fields, hashes the password and builds a sign, then calls
 * doRegister or foget. Both post through OkHttpManager, and after the server returns code 0 and
 * the user confirms the dialog, the screen finishes with RESULT_OK carrying the phone and the
 * typed password. The company picker sets unionId through onActivityResult before registration
 * posts it.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.WebNewsDetailActivity;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.view.CountDownTimerUtils;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class RegisterActivity extends BaseActivity {

    private EditText registerTelInput;
    private EditText registerPassInput;
    private EditText registerPassInputAgain;
    private EditText registerCodeInput;
    private EditText etCardNo;
    private TextView registerSendBtn;
    private Button registerBtn;
    /**
     * Screen mode from the launching intent: 1 means register, 2 means reset password, 0 is the
     * default when the extra is absent.
     */
    private int type = 0;
    /**
     * Id of the company picked in CompanyListActivity; it stays empty until a pick returns, and
     * doRegister sends it as "unionid" either way.
     */
    private String unionId = "";
    private String typeMsg;
    private TextView tvCompanyName;
    private TextView xieyi;
    private LinearLayout llCompany;
    private LinearLayout llCardNo;
    /**
     * Loading dialog created in initData; getCode, foget and doRegister show it before each
     * request and dismiss it in both callbacks.
     */
    private LoadingDialog ld;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so view lookups made during the base
        // class's creation find these views.
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        llCompany = findViewById(R.id.llCompany);
        llCardNo = findViewById(R.id.llCardNo);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        registerTelInput = (EditText) findViewById(R.id.register_tel_input);
        registerPassInput = (EditText) findViewById(R.id.register_pass_input);
        registerPassInputAgain = findViewById(R.id.register_pass_input_again);
        registerCodeInput = findViewById(R.id.register_code_input);
        etCardNo = findViewById(R.id.etCardNo);
        registerSendBtn = findViewById(R.id.register_send_btn);
        registerBtn = (Button) findViewById(R.id.register_btn);
        xieyi =  findViewById(R.id.register_xieyi);
    }

    @Override
    public void initData() {
        // In mode 2 the company and card-number rows are hidden and the button is relabelled,
        // because the reset request sends neither value.
        type = getIntent().getIntExtra("type", 0);
        if (type==2){
            registerBtn.setText("找回密码");
            llCompany.setVisibility(View.GONE);
            llCardNo.setVisibility(View.GONE);
        }
        // Created here rather than at field declaration because it needs the activity as context;
        // every request method uses it, so this must run before any click.
        ld = new LoadingDialog(this);

    }

    /**
     * The type parameter shadows the field; initEvent passes the field, so the server learns
     * whether the code is for registration or reset.
     */
    private void getCode(int type) {
        // 60000 ms total with a 1000 ms step gives 60 one-second ticks on the send button.
        final CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(this, registerSendBtn, 60000, 1000);
        if (PublicUtil.isMobileNO(registerTelInput.getText().toString().trim())) {
            ld.show();
            // The countdown starts before the request returns, so a second tap cannot fire a
            // duplicate request while waiting.
            mCountDownTimerUtils.start();
            // Sign is the MD5 of the phone text, then that text passed through
            // PublicUtil.swapWords, then a fixed suffix, all concatenated in that order.
            String sign = PublicUtil.md5(registerTelInput.getText().toString()
                    + PublicUtil.swapWords(registerTelInput.getText().toString())
                    + "SIGN_SALT_PLACEHOLDER");

            OkHttpManager.getAsyn(RegisterActivity.this, OkHttpManager.ip + "user/captchar.php",
                    new OkHttpManager.ResultCallback<Response>() {
                        @Override
                        public void onError(Request request) {
                            ld.dismiss();
                            // Ends the countdown early so the user can retry at once after a
                            // network failure.
                            mCountDownTimerUtils.onFinish();
                        }

                        @Override
                        public void onResponse(Response u) {
                            ld.dismiss();
                            // A nonzero code means the server refused to send; the countdown is
                            // ended and the server's message is shown. On code 0 the countdown
                            // keeps running.
                            if (u.getCode() != 0) {
                                mCountDownTimerUtils.onFinish();
                                new MessageDialog(RegisterActivity.this,
                                        u.getMessage(), false).show();
                            }
                        }

                    }, new OkHttpManager.Param("phone", registerTelInput.getText().toString().trim())
                    , new OkHttpManager.Param("type", type + ""),
                    new OkHttpManager.Param("sign", sign + ""));

        } else {
            new MessageDialog(RegisterActivity.this,
                    "手机号格式不正确！\n请重新输入！", false).show();
            // The timer never started on this path; onFinish is still called so the button is left
            // in its finished state.
            mCountDownTimerUtils.onFinish();
            registerTelInput.setText("");
        }
    }

    private void prepareRegister() {
        // Any type other than 1 or 2 matches no case, so the button has no effect in that mode.
        switch (type) {
            case 1:
                // Checks run in a fixed order: phone format, password, confirmation, match, then
                // code; the first failure shows its message and stops.
                if (!PublicUtil.isMobileNO(registerTelInput.getText().toString().trim())) {
                    new MessageDialog(RegisterActivity.this,
                            "手机号格式不正确！\n请重新输入！", false).show();
                    return;
                }
                String user = registerTelInput.getText().toString().trim();
                if (registerPassInput.getText().toString().trim().equals("")) {
                    new MessageDialog(RegisterActivity.this,
                            "请输入密码！", false).show();
                    return;
                }if (registerPassInputAgain.getText().toString().trim().equals("")) {
                    new MessageDialog(RegisterActivity.this,
                            "请输入确认密码！", false).show();
                    return;
                }
                if (!registerPassInput.getText().toString().trim().equals(registerPassInputAgain.getText().toString().trim())){
                    new MessageDialog(RegisterActivity.this,
                            "两次输入密码不一致，请重新填写", false).show();
                    // Only the confirmation field is cleared on mismatch; the first password is
                    // kept.
                    registerPassInputAgain.setText("");
                    return;
                }
                // The password is trimmed, a fixed suffix is appended, and the MD5 of that is what
                // the server receives; the plain password never leaves in the request.
                String md5pwd = PublicUtil.md5(registerPassInput.getText().toString().trim() + "PASSWORD_SALT_PLACEHOLDER");
                if (registerCodeInput.getText().toString().trim().equals("")) {
                    new MessageDialog(RegisterActivity.this,
                            "请输入验证码！", false).show();
                    return;
                }
                // The code is not sent as its own parameter; it only enters this sign. For user
                // "13800000000" and code "1234" the input is "13800000000", then md5pwd, then
                // "1234".
                String sign = PublicUtil.md5(user + md5pwd + registerCodeInput.getText().toString().trim());
                doRegister(user, md5pwd, sign, "user/register_vfh.php");

                break;
            // Same checks and hashing as case 1; only the target endpoint and the follow-up method
            // differ.
            case 2:
                if (!PublicUtil.isMobileNO(registerTelInput.getText().toString().trim())) {
                    new MessageDialog(RegisterActivity.this,
                            "手机号格式不正确！\n请重新输入！", false).show();
                    return;
                }
                String user1 = registerTelInput.getText().toString().trim();
                if (registerPassInput.getText().toString().trim().equals("")) {
                    new MessageDialog(RegisterActivity.this,
                            "请输入密码！", false).show();
                    return;
                }if (registerPassInputAgain.getText().toString().trim().equals("")) {
                    new MessageDialog(RegisterActivity.this,
                            "请输入确认密码！", false).show();
                    return;
                }
                if (!registerPassInput.getText().toString().trim().equals(registerPassInputAgain.getText().toString().trim())){
                    new MessageDialog(RegisterActivity.this,
                            "两次输入密码不一致，请重新填写", false).show();
                    registerPassInputAgain.setText("");
                    return;
                }
                String md5pwd1 = PublicUtil.md5(registerPassInput.getText().toString().trim() + "PASSWORD_SALT_PLACEHOLDER");
                if (registerCodeInput.getText().toString().trim().equals("")) {
                    new MessageDialog(RegisterActivity.this,
                            "请输入验证码！", false).show();
                    return;
                }
                String forgetsign = PublicUtil.md5(user1 + md5pwd1 + registerCodeInput.getText().toString().trim());
                foget(user1, md5pwd1, forgetsign, "user/forget.php");
                break;
        }
    }

    /**
     * Posts user, hashed password and sign to the reset endpoint, with no company or card fields.
     */
    private void foget( String user, String pwd, String sign,String url) {
        ld.show();
        OkHttpManager.postAsyn(RegisterActivity.this,
                OkHttpManager.ip + url, new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {
                        ld.dismiss();
                    }

                    @Override
                    public void onResponse(Response u) {
                        ld.dismiss();
                        if (u.getCode() == 0) {
                            // typeMsg is just the text for this dialog; it is overwritten on each
                            // success.
                            typeMsg = "修改成功！\n请直接登录。";
                            MessageDialog messageDialog = new MessageDialog(RegisterActivity.this,
                                    typeMsg, false);
                            messageDialog.show();
                            // The listener is attached after show(), so it only takes effect for
                            // taps made once the dialog is visible.
                            messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                                @Override
                                public void doEnsure() {
                                    // Returns the phone and the plain typed password, read again
                                    // from the fields at tap time, so the caller can fill its
                                    // login form.
                                    setResult(RESULT_OK, new Intent()
                                            .putExtra("user", registerTelInput.getText().toString().trim())
                                            .putExtra("pwd", registerPassInput.getText().toString().trim()));
                                    finish();
                                }

                                @Override
                                public void doCancel() {
                                }
                            });

                        } else {
                            new MessageDialog(RegisterActivity.this,
                                    u.getMessage(), false).show();
                        }
                    }

                }, new OkHttpManager.Param("user", user)
                , new OkHttpManager.Param("pwd", pwd),
                new OkHttpManager.Param("sign", sign));
    }

    /**
     * Posts the registration with the same three parameters as foget plus the chosen company id
     * and the trimmed card number.
     */
    private void doRegister(String user, String pwd, String sign,String url) {
        ld.show();
        OkHttpManager.postAsyn(RegisterActivity.this,
                OkHttpManager.ip + url, new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {
                        ld.dismiss();
                    }

                    @Override
                    public void onResponse(Response u) {
                        ld.dismiss();
                        if (u.getCode() == 0) {
                            typeMsg = "注册成功！\n请直接登录。";
                            MessageDialog messageDialog = new MessageDialog(RegisterActivity.this,
                                    typeMsg, false);
                            messageDialog.show();
                             messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                                        @Override
                                        public void doEnsure() {
                                            // Same hand-back as the reset path: phone and plain
                                            // password are read from the fields when the user
                                            // confirms.
                                            setResult(RESULT_OK, new Intent()
                                                    .putExtra("user", registerTelInput.getText().toString().trim())
                                                    .putExtra("pwd", registerPassInput.getText().toString().trim()));
                                            finish();
                                        }

                                        @Override
                                        public void doCancel() {
                                        }
                                    });

                        } else {
                            new MessageDialog(RegisterActivity.this,
                                    u.getMessage(), false).show();
                        }
                    }

                }, new OkHttpManager.Param("user", user)
                , new OkHttpManager.Param("pwd", pwd),
                new OkHttpManager.Param("sign", sign),
                new OkHttpManager.Param("unionid", unionId),
                new OkHttpManager.Param("cardno", etCardNo.getText().toString().trim()));
    }

    @Override
    public void initEvent() {
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareRegister();


            }
        });


        // The countdown utility is given this view, so each tap builds a new timer bound to the
        // same button.
        registerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    getCode(type);
            }
        });
        tvCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this,CompanyListActivity.class);
                // Request code 666 is what onActivityResult matches to read the picked company
                // back.
                startActivityForResult(intent,666);

            }
        });
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, WebNewsDetailActivity.class);
                intent.putExtra("title", "工会会员注册协议");
                // The agreement page is served from the same base address as the API.
                intent.putExtra("newsUrl", OkHttpManager.ip +"clause/register.html ");
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker is expected to answer with result code 100, not RESULT_OK; any other code, or
        // a null intent, leaves the company unchanged.
        if (resultCode==100&&data!=null) {
            switch (requestCode) {
                case 666:
                    // The "bean" extra is read as a serialized Company twice, once for the shown
                    // name and once for the id kept in unionId.
                    tvCompanyName.setText(((com.lorbedex.labourunion.bean.Company) data.getSerializableExtra("bean")).getName());
                    unionId = ((com.lorbedex.labourunion.bean.Company) data.getSerializableExtra("bean")).getId();
                    break;
                default:
                    break;
            }
        }
    }
}
