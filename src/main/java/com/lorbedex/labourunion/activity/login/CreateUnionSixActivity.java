/*
 * Lets the user edit a list of work-experience rows kept in the chairman part of a CreateUnionBean
 * received as the "bean" extra, then returns the edited bean as the activity result. The adapter
 * draws the shared experience list and reports row button taps through click, which records the
 * row position and opens a date picker or a remove prompt; onDateSet writes the picked date into
 * that row. The add button and the footer confirm button both walk every row and stop at the first
 * missing start date, end date or company name, scrolling to that row.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.WorkExperienceAdapter;
import com.lorbedex.labourunion.bean.CreateUnionBean;
import com.lorbedex.labourunion.view.MessageDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateUnionSixActivity extends BaseActivity implements WorkExperienceAdapter.Callback,OnDateSetListener {
    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private TextView workExperienceAdd;
    private ListView workExperienceLv;
    private TextView confirm;
    private View footView;
    private WorkExperienceAdapter adapter;

    private CreateUnionBean createUnionBean;
    private TimePickerDialog mTimePickerDialog;
    private MessageDialog dialog;
    /**
     * Dates picked for the row at positionMarker during the current pairing, date1 for the start
     * and date2 for the end, used only to compare one against the other. They are cleared when
     * another row is tapped, when a row is removed, and once both are set.
     */
    private Date date1,date2;
    /**
     * Index of the row whose button was tapped last; onDateSet and the remove confirmation both
     * act on this index.
     */
    private int positionMarker;
    /**
     * Tells onDateSet whether the open picker is for the start date (true) or the end date
     * (false).
     */
    private boolean isBegin=true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_union_four);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        workExperienceAdd = (TextView) findViewById(R.id.work_experience_add);
        workExperienceLv = (ListView) findViewById(R.id.work_experience_lv);

        footView=View.inflate(this,R.layout.family_relationship_foot,null);
        confirm = (TextView) footView.findViewById(R.id.family_member_confirm);

        workExperienceAdd.setText("添加经历");
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("工作经历");
    }

    @Override
    public void initData() {
        dialog=new MessageDialog(this,false);
        // Requires a "bean" extra whose chairman experience list is non-null. The adapter is given
        // that same list, so rows appear and disappear by adding or removing list entries and
        // calling notifyDataSetChanged.
        createUnionBean= (CreateUnionBean) getIntent().getSerializableExtra("bean");
        adapter=new WorkExperienceAdapter(this,createUnionBean.getChairman().getExperience(),this);
        // The footer is added before setAdapter, the order older ListView versions require for
        // addFooterView.
        workExperienceLv.addFooterView(footView);
        workExperienceLv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        workExperienceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //逐条检查经历是否填写完整，有空项时提示
                for (int i=0;i<createUnionBean.getChairman().getExperience().size();i++){
                    // Checks run row by row in the order start date, end date, company name; the
                    // first null or empty value shows its message with the 1-based row number,
                    // scrolls to that row and returns without adding. For example, if row 0 is
                    // complete and row 1 lacks an end date, the message names row 2 and no row is
                    // appended.
                    if (createUnionBean.getChairman().getExperience().get(i).getStartdate()==null||
                            createUnionBean.getChairman().getExperience().get(i).getStartdate().equals("")){
                        dialog.setMessage("请选择工作经历"+(i+1)+"起始时间");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }else {
                        if (createUnionBean.getChairman().getExperience().get(i).getEnddate()==null||
                                createUnionBean.getChairman().getExperience().get(i).getEnddate().equals("")){
                            dialog.setMessage("请选择工作经历"+(i+1)+"终止时间");
                            dialog.show();
                            workExperienceLv.setSelection(i);
                            return;
                        }else {
                            if (createUnionBean.getChairman().getExperience().get(i).getCompanyname()==null||
                                    createUnionBean.getChairman().getExperience().get(i).getCompanyname().equals("")){
                                dialog.setMessage("请编辑工作经历"+(i+1)+"单位名称");
                                dialog.show();
                                workExperienceLv.setSelection(i);
                                return;
                            }
                        }
                    }
                }
                // Reached only when every existing row is complete, so at most one blank row is
                // open at a time; with an empty list the loop is skipped and the first blank row
                // is added directly.
                createUnionBean.getChairman().getExperience().add(new CreateUnionBean.ChairmanBean.ExperienceBean());
                adapter.notifyDataSetChanged();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //逐条检查经历是否填写完整，有空项时提示
                for (int i=0;i<createUnionBean.getChairman().getExperience().size();i++){
                    // Same checks as the add button, so the result never carries an incomplete
                    // row; an empty list passes and is returned as it is.
                    if (createUnionBean.getChairman().getExperience().get(i).getStartdate()==null||
                            createUnionBean.getChairman().getExperience().get(i).getStartdate().equals("")){
                        dialog.setMessage("请选择工作经历"+(i+1)+"起始时间");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }else {
                        if (createUnionBean.getChairman().getExperience().get(i).getEnddate()==null||
                                createUnionBean.getChairman().getExperience().get(i).getEnddate().equals("")){
                            dialog.setMessage("请选择工作经历"+(i+1)+"终止时间");
                            dialog.show();
                            workExperienceLv.setSelection(i);
                            return;
                        }else {
                            if (createUnionBean.getChairman().getExperience().get(i).getCompanyname()==null||
                                    createUnionBean.getChairman().getExperience().get(i).getCompanyname().equals("")){
                                dialog.setMessage("请编辑工作经历"+(i+1)+"单位名称");
                                dialog.show();
                                workExperienceLv.setSelection(i);
                                return;
                            }
                        }
                    }
                }

                // The edited bean goes back under the same "bean" key it arrived with.
                setResult(RESULT_OK,new Intent().putExtra("bean",createUnionBean));
                finish();
            }
        });
    }

    @Override
    public void click(View view) {
        // The tapped view's tag is read as the row position, so each begin, end and remove view
        // must carry an Integer tag.
        int position= (int) view.getTag();
        if (position!=positionMarker){   //换行时丢弃上一行未配对的日期
            // Example: picking a start on row 0 and then tapping row 1's end button clears that
            // start, so row 1's end is never compared with row 0's start.
            date1=null;
            date2=null;
        }
        positionMarker=position;
        switch (view.getId()){
            case R.id.work_experience_begin:    //起始时间
                isBegin=true;
                showTimePickerDialog("起始时间");
                break;
            case R.id.work_experience_end:  //终止时间
                isBegin=false;
                showTimePickerDialog("终止时间");
                break;
            case R.id.work_experience_remove:   //移除
                final MessageDialog dialog1=new MessageDialog(this,"确定移除该工作经历？",true);
                dialog1.show();
                dialog1.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        // Removes the row at positionMarker as it stands when the user confirms,
                        // and clears the pair so a date from the removed row is not compared with
                        // a later pick.
                        date1=null;
                        date2=null;
                        createUnionBean.getChairman().getExperience().remove(positionMarker);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void doCancel() {

                    }
                });

                break;
        }
    }

    /**
     * Builds a new day-precision picker on each call, limited to a fixed span before now up to the
     * current moment, so future dates cannot be chosen; the result arrives in onDateSet because
     * this activity is the callback.
     */
    private void showTimePickerDialog(String title){
        mTimePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setCyclic(false)
                .setMaxMillseconds(System.currentTimeMillis())
                .setMinMillseconds(System.currentTimeMillis()-1261440000000L)
                .setThemeColor(getResources().getColor(R.color.blue))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.blue))
                .setWheelItemTextSize(16)
                .build();
        mTimePickerDialog.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        // The picked instant becomes a yyyy-MM-dd string in the device time zone; that string is
        // what the bean stores, while the Date objects serve only for the comparison.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String re=dateFormat.format(new Date(millseconds));

        if (isBegin){
            // If an end picked earlier for this row comes before the new start, the message is
            // shown, date1 is discarded and the row's stored start stays unchanged.
            date1=new Date(millseconds);
            //判断结束时间比起始时间早
            if (date2!=null){
                if (date2.before(date1)){
                    dialog.setMessage("起始时间需早于终止时间");
                    dialog.show();
                    date1=null;
                    return;
                }
            }

            createUnionBean.getChairman().getExperience().get(positionMarker).setStartdate(re);
        }else {
            date2=new Date(millseconds);
            //判断结束时间比起始时间早
            if (date1!=null){
                if (date2.before(date1)){
                    dialog.setMessage("终止时间需晚于起始时间");
                    dialog.show();
                    date2=null;
                    return;
                }
            }

            createUnionBean.getChairman().getExperience().get(positionMarker).setEnddate(re);
        }

        if (date1!=null&&date2!=null){  //全为非空时重置
            // Once a valid pair is stored, the next pick on this row starts a new pairing and is
            // not compared with the dates just saved.
            date1=null;
            date2=null;
        }

        // Refreshes the rows so the new date text shows; rejected picks return earlier and skip
        // this.
        adapter.notifyDataSetChanged();
    }
}
