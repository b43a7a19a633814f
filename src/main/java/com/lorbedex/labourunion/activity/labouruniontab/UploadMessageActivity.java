/*
 * Lets the user write a letter with a title, content and a chosen department, then posts it to the
 * server. The department list is fetched only on the first tap of the chooser and cached in
 * organizations, and hasRequestSection makes later taps reuse it. Picking a row in the dropdown
 * sets sectionId, which the submit check requires before uploadToNet posts. Both requests share
 * one LoadingDialog, and a successful post opens SubmitSuccessActivity. The title bar's right
 * button opens MyLetterActivity.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.UploadMessageSectionAdapter;
import com.lorbedex.labourunion.bean.Organization;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class UploadMessageActivity extends BaseActivity {

    private ImageView titleLeftButton, titleRightButton;
    private TextView titleCenterText, uploadMessageChooseSection, uploadMessageSubmitBtn;
    private EditText uploadMessageTitle, uploadMessageContent;
    private LoadingDialog dialog;
    /**
     * Null until the user picks a row in the department popup, and submit is refused while it is
     * null. It then holds that Organization's id, which is sent as the "id" parameter.
     */
    private String sectionId;
    /**
     * One list, created in initData and refilled in place on each successful fetch. The popup
     * adapter is given this same instance.
     */
    private List<Organization> organizations;
    /**
     * Set only after a code 0 reply, so an error or a failed fetch leads to a new request on the
     * next tap.
     */
    private boolean hasRequestSection = false;//是否已经请求过部门列表
    /**
     * The dropdown shown most recently, kept in a field so the row click listener can dismiss it.
     * Each showPopup call replaces it with a new window.
     */
    private PopupWindow popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_upload_message);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleRightButton = (ImageView) findViewById(R.id.title_right_button_three);
        titleRightButton.setVisibility(View.VISIBLE);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        uploadMessageTitle = (EditText) findViewById(R.id.upload_message_title);
        uploadMessageContent = (EditText) findViewById(R.id.upload_message_content);
        uploadMessageChooseSection = (TextView) findViewById(R.id.upload_message_choose_section);
        uploadMessageSubmitBtn = (TextView) findViewById(R.id.upload_message_submit_btn);
    }

    @Override
    public void initData() {
        // Shared by the department fetch and the upload, and each of their callback paths
        // dismisses it.
        dialog = new LoadingDialog(this);
        organizations = new ArrayList<>();

    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("提交信件");
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UploadMessageActivity.this, MyLetterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        uploadMessageChooseSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹popup
                if (hasRequestSection) {
                    showPopup(organizations);
                } else {
                    // The spinner is shown before the async request, and onError and onResponse
                    // both dismiss it.
                    dialog.show();
                    String url = OkHttpManager.ip + "union/letter/list.php";
                    OkHttpManager.postAsyn(UploadMessageActivity.this, url, new OkHttpManager.ResultCallback<Response<List<Organization>>>() {
                        @Override
                        public void onError(Request request) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(Response<List<Organization>> response) {
                            // Code 0 counts as success. The result replaces the cached list and
                            // the popup opens at once, with no second tap needed.
                            if (response.getCode() == 0) {
                                hasRequestSection = true;
                                organizations.clear();
                                organizations.addAll(response.getResult());
                                showPopup(organizations);
                            } else {
                                // On a non-zero code the server message is shown. Confirming it
                                // closes this whole screen, and cancelling does nothing.
                                MessageDialog messageDialog = new MessageDialog(UploadMessageActivity.this, response.getMessage(), false);
                                messageDialog.show();
                                messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                                    @Override
                                    public void doEnsure() {
                                        finish();
                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                });
                            }
                            // Runs after either branch, so the spinner closes whether or not the
                            // list arrived.
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
        uploadMessageSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = uploadMessageTitle.getText().toString();
                String content = uploadMessageContent.getText().toString();
                // Checks run in order and only the first failure is reported. For example, an
                // empty title shows the title message even when no department is chosen. Length
                // counts chars, so a 12-char title passes and a 13-char one fails.
                if (title.equals("")) {
                    MessageDialog dialog = new MessageDialog(UploadMessageActivity.this, "请编辑标题!", false);
                    dialog.show();
                } else if (title.length() > 12) {
                    MessageDialog dialog = new MessageDialog(UploadMessageActivity.this, "标题请输入12字以内", false);
                    dialog.show();
                } else if (sectionId == null) {
                    MessageDialog dialog = new MessageDialog(UploadMessageActivity.this, "请选择部门!", false);
                    dialog.show();
                } else if (content.equals("")) {
                    MessageDialog dialog = new MessageDialog(UploadMessageActivity.this, "请编辑内容!", false);
                    dialog.show();
                } else {
                    // Passes the sectionId field, which was set by the last row picked in the
                    // popup.
                    uploadToNet(title, sectionId, content);
                }

            }
        });
    }

    /**
     * Posts the id, title and content fields. The sectionId parameter shadows the field of the
     * same name.
     */
    private void uploadToNet(String title, String sectionId, String content) {
        dialog.show();
        String url = OkHttpManager.ip + "union/letter/receiving.php";
        OkHttpManager.postAsyn(this, url, new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {
                // On success the result screen opens, but this activity is not finished, so it
                // stays on the back stack.
                if (response.getCode() == 0) {
                    Intent intent = new Intent(UploadMessageActivity.this, SubmitSuccessActivity.class);
                    startActivity(intent);
                } else {
                    new MessageDialog(UploadMessageActivity.this, response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("id", sectionId), new OkHttpManager.Param("title", title), new OkHttpManager.Param("content", content));
    }

    /**
     * Builds a new dropdown from the layout on every call and shows it under the department
     * chooser. The adapter reads the given list, which is the organizations field.
     */
    private void showPopup(final List<Organization> organizations) {
        View root = View.inflate(this, R.layout.upload_message_section, null);
        MyListView sections = (MyListView) root.findViewById(R.id.upload_message_section_lv);
        sections.setAdapter(new UploadMessageSectionAdapter(this, organizations));
        sections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the label and the
                // stored id come from the same Organization.
                uploadMessageChooseSection.setText(organizations.get(position).getDeptname());
                sectionId = organizations.get(position).getId();
                popup.dismiss();
            }
        });
        // Width matches the chooser's current measured width and height wraps the rows. The last
        // argument makes the window focusable.
        popup = new PopupWindow(root, uploadMessageChooseSection.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFF));
        // Together with the background drawable set above, this lets a touch outside the popup
        // dismiss it.
        popup.setOutsideTouchable(true);
        // Anchored below the chooser and pushed down by 16dp, converted to pixels for this
        // screen's density.
        popup.showAsDropDown(uploadMessageChooseSection, 0, AndroidHelper.dip2px(this, 16.0F));
    }
}
