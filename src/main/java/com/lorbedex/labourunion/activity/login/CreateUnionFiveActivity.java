/*
 * Final step of the union-creation form. It collects average wage, benefits and migrant worker
 * count into the CreateUnionBean passed from the previous screen. It lets the user pick a
 * city-level union and then one of that union's departments from server lists, and submits the
 * whole bean. Text watchers, picker confirmations and the benefits result all write into
 * createUnionBean.getInfo(), so the bean holds the latest entries when it is serialized. The
 * chosen union's id gates the department picker and submission, and its phone gates the call
 * button; picking a different union resets the department.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.CityBean;
import com.lorbedex.labourunion.bean.CreateUnionBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.CreateUnionDialog;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CreateUnionFiveActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private EditText salary;
    private TextView welfare;
    private EditText farmerSize;

    private TextView labourUnion;
    private TextView section;
    private LinearLayout call;

    private TextView comfit;

    private MessageDialog messageDialog;
    private LoadingDialog loadingDialog;

    /**
     * Read from the "bean" intent extra in initData. Every watcher, picker and result handler
     * changes its info object, and saveData serializes the whole bean.
     */
    private CreateUnionBean createUnionBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_union_five);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        salary = (EditText) findViewById(R.id.create_union_five_salary);
        welfare = (TextView) findViewById(R.id.create_union_five_welfare);
        farmerSize = (EditText) findViewById(R.id.create_union_five_farmer_size);

        labourUnion = (TextView) findViewById(R.id.create_union_five_labour_union);
        section = (TextView) findViewById(R.id.create_union_five_section);
        call = (LinearLayout) findViewById(R.id.create_union_five_call);

        comfit= (TextView) findViewById(R.id.create_union_five_comfit);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("其他信息");
    }

    @Override
    public void initData() {
        // If the extra is missing this is null, and the first text change or benefits tap would
        // throw when it calls getInfo().
        createUnionBean = (CreateUnionBean) getIntent().getSerializableExtra("bean");
        loadingDialog = new LoadingDialog(this);
        messageDialog = new MessageDialog(this, false);
        // Both pickers share this one dialog instance, so each fetch sets its title, items and
        // click listener again before showing it.
        createUnionDialog = new CreateUnionDialog(this);

        labourUnions = new ArrayList<>();
        sections = new ArrayList<>();

    }

    /**
     * An empty string in these fields means nothing has been chosen yet. The click handlers and
     * prepareData test for it before allowing the next step.
     */
    private CreateUnionDialog createUnionDialog;
    private List<CityBean> labourUnions;
    private List<CityBean> sections;
    /**
     * Set from the union picker and sent as the unionid query parameter by getSection.
     */
    private String labourUnionId = "";
    private String sectionId = "";
    /**
     * The chosen union's contact number, filled in together with labourUnionId, so the call button
     * works only after a union is picked.
     */
    private String phoneNum = "";
    @Override
    public void initEvent() {
        salary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the bean always mirrors the field, including an empty
                // string after the field is cleared.
                createUnionBean.getInfo().setAveragewage(s.toString());
            }
        });
        welfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current treatment value to WelfareActivity and sends an empty string
                // in place of null. Request code 99 is matched again in onActivityResult.
                String welfareStr = "";
                if (createUnionBean.getInfo().getTreatment() != null && !createUnionBean.getInfo().getTreatment().equals("")) {
                    welfareStr = createUnionBean.getInfo().getTreatment();
                }
                startActivityForResult(new Intent(CreateUnionFiveActivity.this, WelfareActivity.class)
                        .putExtra("welfare", welfareStr), 99);
            }
        });
        farmerSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                createUnionBean.getInfo().setMigrantworkers(s.toString());
            }
        });
        labourUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLabourUnion();
            }
        });
        section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Departments are listed per union, so the picker cannot load until a union id
                // exists.
                if (labourUnionId.equals("")) {
                    messageDialog.setMessage("请选择企业所在市级总工会");
                    messageDialog.show();
                } else {
                    getSection();
                }
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNum.equals("")) {
                    messageDialog.setMessage("请先选择企业所在市级总工会");
                    messageDialog.show();
                } else {
                    // Asks for confirmation first, because ACTION_CALL places the call directly
                    // instead of opening the dialer.
                    MessageDialog md = new MessageDialog(CreateUnionFiveActivity.this, "呼叫" + phoneNum + "？", true);
                    md.show();
                    md.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNum)));
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                }
            }
        });

        comfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareData();

            }
        });

    }

    /**
     * Checks the union first, then the department, and shows a message for the first one that is
     * missing. Only when both ids are set is the bean turned into JSON with Gson and sent.
     */
    private void prepareData() {
        if (labourUnionId.equals("")) {
            messageDialog.setMessage("请选择企业所在市级总工会");
            messageDialog.show();
        } else if (sectionId.equals("")) {
            messageDialog.setMessage("请选择企业所在市级总工会的管辖部门");
            messageDialog.show();
        } else {
            saveData(new Gson().toJson(createUnionBean));
        }
    }

    /**
     * Posts the JSON as the single form field "param". The loading dialog is dismissed on a
     * network error and after either response branch.
     */
    private void saveData(String data) {
        loadingDialog.show();
        OkHttpManager.postAsyn(CreateUnionFiveActivity.this, OkHttpManager.ip + "currency/webunion/savewebunion.php", new OkHttpManager.ResultCallback<Response<String>>() {
            @Override
            public void onError(Request request) {
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Response<String> response) {
                // Code 0 means success. Any other code shows the server's message and leaves the
                // user on this screen to try again.
                if (response.getCode() == 0) {
                    messageDialog.setMessage("恭喜您 申请成功！\n请耐心等待总工会工作人员与您联系。");
                    messageDialog.show();
                    messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            // NEW_TASK together with CLEAR_TASK removes the whole creation flow
                            // from the back stack, so Back cannot return to the filled-in forms.
                            startActivity(new Intent(CreateUnionFiveActivity.this, LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                } else {
                    new MessageDialog(CreateUnionFiveActivity.this, response.getMessage(), false).show();
                }
                loadingDialog.dismiss();
            }
        }, new OkHttpManager.Param("param", data));
    }

    /**
     * Loads the chosen union's departments from streetlist.php and replaces the cached list with
     * them. It shows their names in the shared dialog and, on confirm, maps the picked name back
     * to its id.
     */
    private void getSection() {
        loadingDialog.show();
        OkHttpManager.getAsyn(CreateUnionFiveActivity.this, OkHttpManager.ip + "cities/streetlist.php", new OkHttpManager.ResultCallback<Response<List<CityBean>>>() {
            @Override
            public void onError(Request request) {
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<CityBean>> response) {
                if (response.getCode() == 0) {
                    sections.clear();
                    sections.addAll(response.getResult());
                    List<String> strings = new ArrayList<>();
                    for (CityBean bean : sections) {
                        strings.add(bean.getName());
                    }
                    createUnionDialog.setTitle("选择管辖部门");
                    createUnionDialog.setData(strings);
                    createUnionDialog.show();
                    createUnionDialog.setClickListener(new CreateUnionDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            section.setText(createUnionDialog.getMarker());
                            // The name-to-id lookup takes the first match, so duplicate names
                            // resolve to the earlier entry. If no name matches, the label changes
                            // but sectionId keeps its old value.
                            for (CityBean b : sections) {
                                if (b.getName().equals(createUnionDialog.getMarker())) {
                                    sectionId = b.getId();
                                    createUnionBean.getInfo().setStreetid(sectionId);
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    new MessageDialog(CreateUnionFiveActivity.this, response.getMessage(), false).show();
                }
                loadingDialog.dismiss();
            }
        }, new OkHttpManager.Param("unionid", labourUnionId));
    }

    /**
     * Follows the same flow as getSection but for the union list, with no query parameter.
     * Confirming also records the union's contact phone.
     */
    private void getLabourUnion() {
        loadingDialog.show();
        OkHttpManager.getAsyn(CreateUnionFiveActivity.this, OkHttpManager.ip + "cities/unionlist.php", new OkHttpManager.ResultCallback<Response<List<CityBean>>>() {
            @Override
            public void onError(Request request) {
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<CityBean>> response) {
                if (response.getCode() == 0) {
                    labourUnions.clear();
                    labourUnions.addAll(response.getResult());
                    List<String> strings = new ArrayList<>();
                    for (CityBean bean : labourUnions) {
                        strings.add(bean.getName());
                    }
                    createUnionDialog.setTitle("选择总工会");
                    createUnionDialog.setData(strings);
                    createUnionDialog.show();
                    createUnionDialog.setClickListener(new CreateUnionDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            labourUnion.setText(createUnionDialog.getMarker());
                            for (CityBean b : labourUnions) {
                                if (b.getName().equals(createUnionDialog.getMarker())) {
                                    // A different union makes the old department invalid, so its
                                    // id and label are cleared and must be picked again; picking
                                    // the same union again keeps them. For example, switching from
                                    // union A to union B empties sectionId, so prepareData then
                                    // asks for a department.
                                    if (!labourUnionId.equals(b.getId())) {
                                        sectionId = "";
                                        section.setText("");
                                    }
                                    labourUnionId = b.getId();
                                    createUnionBean.getInfo().setUnionid(labourUnionId);
                                    phoneNum = b.getLinkphone();
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    new MessageDialog(CreateUnionFiveActivity.this, response.getMessage(), false).show();
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only results from the benefits screen (request 99) that came back OK with data.
        // The same string updates both the label and the bean's treatment.
        if (resultCode == RESULT_OK && data != null && requestCode == 99) {
            welfare.setText(data.getStringExtra("welfare"));
            createUnionBean.getInfo().setTreatment(data.getStringExtra("welfare"));
        }
    }
}
