/*
 * Shows a resume in one of two modes, chosen by the "activity" intent extra. With "talent" it
 * fills read-only fields from a string list in the intent and lets the user follow that person.
 * With "MineFragment" it loads the current user's own resume from the server so it can be edited,
 * saved, published or revoked. Several fields carry state between the load, the view labels and
 * the requests: the tvFresh label picks save or update, the tvZhuantai label picks the remark
 * value, gqsj carries the birthdate, and mobile/mobileShown turn the masked phone back into the
 * real number. Touches outside a focused EditText also hide the soft keyboard.
 */
package com.TelbeLio.app.ui.Mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.PostTalentBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.TalentBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.widget.CustomDatePicker;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ResumeActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.activity_resume)
    LinearLayout activityResume;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.et_sex)
    TextView etSex;
    @BindView(R.id.et_birthdate)
    TextView etBirthdate;
    @BindView(R.id.et_education)
    TextView etEducation;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.tv_work)
    EditText tvWork;
    @BindView(R.id.et_salary)
    EditText etSalary;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.tv_zhuantai)
    TextView tvZhuantai;
    @BindView(R.id.birthdate)
    TextView birthdate;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.salary)
    TextView salary;
    @BindView(R.id.tv_guznzhu)
    TextView tvGuznzhu;
    /**
     * Person's name from the intent list; tianjiaHaoyou sends it as the nick when following.
     */
    String name;
    private  String activity;
    /**
     * Holds the latest TalentBean response; the load, publish/revoke and save callbacks each
     * overwrite it.
     */
    private TalentBean bean;
    private PostTalentBean postTalentBean;
    /**
     * Set by postResume from the tvFresh label; when the label is neither "新增" nor "编辑" it keeps
     * its earlier value, which is null at first.
     */
    String posturl;
    private Dialog dlgWaiting2;
    /**
     * Built once in initDatePicker and shown from onViewClicked; its handler writes both gqsj and
     * etBirthdate.
     */
    private CustomDatePicker datePicker;
    /**
     * Creation time formatted as "yyyy-MM-dd HH:mm"; the date picker always opens at this
     * position.
     */
    private String now;
    /**
     * Birthdate sent on save: the value from the server load, or the picked time with ":00"
     * appended.
     */
    private String gqsj;
    /**
     * "1" or "0", set by onViewClicked just before postjianli reads it; getReume declares its own
     * local Remark, so loading never sets this field.
     */
    String Remark;
    private MyFriendBean myFriendBean;
    /**
     * The string "true" marks the person as already followed, which sets the follow label to
     * "已关注".
     */
    String gz;
    /**
     * Taken from entry 11 of the intent list and passed unchanged to tianjiaHaoyou.
     */
    String jid;
    // The loaded phone number and the masked form shown for it.
    String mobile, mobileShown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        // Views must be bound before initView and initDatePicker, because both write to the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initDatePicker();

    }
    /**
     * Picks the mode from the "activity" extra; any other value leaves the layout exactly as
     * inflated.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent.getStringExtra("activity").equals("talent")){
            ArrayList<String> infoList = new ArrayList<>();
            // Positions used: 0 name, 1 sex, 2 education, 3 phone, 4 email, 5 birthdate, 6 post, 7
            // salary, 8 work, 10 gz, 11 jid. Entry 9 is not read, and the list needs at least
            // twelve entries.
            infoList = intent.getStringArrayListExtra("infoList");
            String Name;
            String Sex = "";
            String Education;
            String Phone;
            String Email;
            String Birthdate;
            String Post;
            String Salary;
            String Work;
            // Null entries become "" so that the equals and length calls below can run on every
            // value.
            if(infoList.get(0)==null){
                Name = "";
            }else{
                Name  = infoList.get(0);
            }
            name = Name;
            if(infoList.get(1)==null){
                Sex = "";
            }else{
                Sex   = infoList.get(1);
            }
            if(infoList.get(2)==null){
                Education = "";
            }else{
                Education  = infoList.get(2);
            }
            if(infoList.get(3)==null){
                Phone = "";
            }else{
                Phone  = infoList.get(3);
            }
            if(infoList.get(4)==null){
                Email = "";
            }else{
                Email  = infoList.get(4);
            }
            if(infoList.get(5)==null){
                Birthdate = "";
            }else{
                Birthdate  = infoList.get(5);
            }
            if(infoList.get(6)==null){
                Post = "";
            }else{
                Post  = infoList.get(6);
            }
            if(infoList.get(7)==null){
                Salary = "";
            }else{
                Salary  = infoList.get(7);
            }
            if(infoList.get(8)==null){
                Work = "";
            }else{
                Work  = infoList.get(8);
            }
            if(infoList.get(10)==null){
                gz = "";
            }else{
                gz  = infoList.get(10);
            }
            if(infoList.get(11)==null){
                jid = "";
            }else{
                jid  = infoList.get(11);
            }
            // Viewing another person's resume: the follow button is shown, the picker listeners
            // are cleared and the text fields are made unfocusable, so nothing can be edited.
            tvGuznzhu.setVisibility(View.VISIBLE);
            etEducation.setOnClickListener(null);
            etBirthdate.setOnClickListener(null);
            edName.setFocusable(false);
            etSex.setOnClickListener(null);
            etPhone.setFocusable(false);
            etEmail.setFocusable(false);
            etPost.setFocusable(false);
            etSalary.setFocusable(false);
            tvWork.setFocusable(false);

            edName.setText(Name);
            // Any value other than "M", including "", is shown as "女".
            if(Sex.equals("M")){
                etSex.setText("男");
            }else{
                etSex.setText("女");
            }
            etEducation.setText(Education);
            // Keeps the first and last three characters, e.g. "13812345678" becomes "138***678". A
            // phone of four or fewer characters leaves the field as laid out.
            if(Phone.length() > 4){
                String Phone1 = Phone.substring(0,3);
                String Phone2 = Phone.substring(Phone.length()-3,Phone.length());
                etPhone.setText(Phone1+"***"+Phone2);
            }
            etEmail.setText(Email);
            // Shows only the date part, e.g. "1990-05-12 08:30:00" becomes "1990-05-12". A value
            // of ten characters or fewer is not shown.
            if(Birthdate.length() > 10){
                etBirthdate.setText(Birthdate.substring(0,10));
            }
            etPost.setText(Post);
            etSalary.setText(Salary);
            tvWork.setText(Work);
            tvCommonCenter.setText("简历详情");
            if(gz.equals("true")){
                tvGuznzhu.setText("已关注");
            }else{
                tvGuznzhu.setText("关 注");
            }

        }else if (intent.getStringExtra("activity").equals("MineFragment")){
            // Own-resume mode: tvFresh is revealed and the server load fills the form.
            tvCommonCenter.setText("个人简历");
            tvFresh.setVisibility(View.VISIBLE);
            getReume();
        }

    }

    private void getReume() {
        // The dialog stays up until one of the two callbacks cancels it.
        dlgWaiting2 = DialogWaiting.createDialogWaiting(this,"加载中......");
        dlgWaiting2.show();
        // Queries by the logged-in user's id and sends the session cookie with the request.
        String reqUrl = Constants.JASON_SERVICE_URL+ "resume/query?fUserId=" + DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(reqUrl, DataManager.userEntity.getCookie(),TalentBean.class, new DataManager.Callback() {

            @Override
            public void onSuccess(Object obj) {
                dlgWaiting2.cancel();
                bean = (TalentBean) obj;
                // Status 1 means the request succeeded; any other status shows the server's
                // message and leaves the form unchanged.
                if(bean.getStatus()==1) {
                    // Only the first record is used. The "编辑" label later makes postResume call
                    // update, while the "新增" branch below makes it call save.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        tvFresh.setText("编辑");
                        String Name;
                        String Sex ;
                        String Education;
                        String Phone;
                        String Email;
                        String Birthdate;
                        String Post;
                        String Salary;
                        String Work;
                        String Remark;
                        if (bean.getData().get(0).getFName()==null){
                            Name = "";
                        }else {
                            Name = bean.getData().get(0).getFName();
                        }

                        if (bean.getData().get(0).getFGender()==null){
                            Sex = "";
                        }else {
                            Sex = bean.getData().get(0).getFGender();
                        }

                        if (bean.getData().get(0).getFEducationExperience()==null){
                            Education= "";
                        }else {
                            Education = bean.getData().get(0).getFEducationExperience();
                        }

                        if (bean.getData().get(0).getFMobile()==null){
                            Phone = "";
                        }else {
                            Phone = bean.getData().get(0).getFMobile();
                        }

                        if (bean.getData().get(0).getFEmail()==null){
                            Email = "";
                        }else {
                            Email = bean.getData().get(0).getFEmail();
                        }


                        if (bean.getData().get(0).getFBirthDate()==null){
                            Birthdate = "";
                        }else {
                            Birthdate = bean.getData().get(0).getFBirthDate();
                        }
                        // Sent again as loaded unless the picker replaces it.
                        gqsj = bean.getData().get(0).getFBirthDate();


                        if (bean.getData().get(0).getFPost()==null){
                            Post = "";
                        }else {
                            Post = bean.getData().get(0).getFPost();
                        }

                        if (bean.getData().get(0).getFExpectedSalary()==null){
                            Salary = "";
                        }else {
                            Salary = bean.getData().get(0).getFExpectedSalary();
                        }

                        if (bean.getData().get(0).getFWorkExperience()==null){
                            Work = "";
                        }else {
                            Work = bean.getData().get(0).getFWorkExperience();
                        }

                        // A missing remark counts as "0", so the button offers to publish.
                        if (bean.getData().get(0).getFRemark()==null){
                            Remark = "0";
                        }else {
                            Remark = bean.getData().get(0).getFRemark();
                        }
                        edName .setText(Name);
                        if(Sex.equals("M")){
                            etSex.setText("男");
                        }else{
                            etSex.setText("女");
                        }
                        etEducation .setText(Education);
                        // mobile and mobileShown are set only when masking happens; postResume
                        // compares the field with mobileShown to send the real number.
                        if(Phone.length() > 4){
                            String Phone1 = Phone.substring(0,3);
                            String Phone2 = Phone.substring(Phone.length()-3,Phone.length());
                            etPhone.setText(Phone1+"***"+Phone2);
                            mobile = Phone;
                            mobileShown = Phone1+"***"+Phone2;
                        }
                        etEmail.setText(Email);
                        if(Birthdate.length() > 10){
                            etBirthdate.setText(Birthdate.substring(0,10));
                        }
                        // Remarks other than "1" or "0" leave tvZhuantai as it was.
                        if(Remark.equals("1")){
                            tvZhuantai.setVisibility(View.VISIBLE);
                            tvZhuantai.setText("撤销");
                        }else if (Remark.equals("0")){
                            tvZhuantai.setVisibility(View.VISIBLE);
                            tvZhuantai.setText("发布简历");
                        }

                        etPost.setText(Post);
                        etSalary.setText(Salary);
                        tvWork.setText(Work);
                    }else{
                        tvFresh.setText("新增");
                        // Nothing has been saved yet, so there is no resume to publish or revoke.
                        tvZhuantai .setVisibility(View.GONE);
                    }

                }else{
                    Toast.makeText(ResumeActivity.this, bean.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(ReturnStatusResultEntity rs) {
                // The dialog is cancelled on failure too, so it never stays on screen.
                dlgWaiting2.cancel();
                Toast.makeText(ResumeActivity.this, "获取失败",Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * now is the picker's starting position. Choices are limited to 1950-01-01 through
     * 2030-01-01.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());

        datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Adds a seconds part to the picked time, giving the "yyyy-MM-dd HH:mm:ss" form
                // that postResume also uses for the creation date.
                gqsj = time+":00";
                etBirthdate.setText(time);
            }
        }, "1950-01-01 00:00", "2030-01-01 00:00");

        datePicker.showSpecificTime(true); // 显示时和分:
        datePicker.setIsLoop(true); // 允许循环滚动

    }
    /**
     * Offers eight fixed education levels. The chosen text goes into etEducation unchanged and is
     * later posted as it stands.
     */
    private void getEducation() {
        final String[] mlist = new String[]{"初中以下", "初中", "高中", "大专", "本科","研究生","博士","博士后"};
        ActionSheetDialog dialog = new ActionSheetDialog(this, mlist, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                etEducation.setText(mlist[position]);
                dialog.dismiss();
            }
        });
    }
    /**
     * Writes "男" or "女", which postResume maps to "M" or "F".
     */
    private void sex() {
        final String[] mlist = new String[]{"男", "女"};
        ActionSheetDialog dialog = new ActionSheetDialog(this, mlist, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                etSex.setText(mlist[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * In talent mode the sex, birthdate and education listeners were cleared in initView, so those
     * cases only fire in own-resume mode.
     */
    @OnClick({R.id.tv_guznzhu,R.id.tv_fresh,R.id.tv_zhuantai, R.id.iv_goback, R.id.tv_common, R.id.et_sex, R.id.et_birthdate, R.id.et_education})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_zhuantai:
                // The current label decides the new remark: "发布简历" sends "1" and "撤销" sends "0".
                // Any other label sends nothing.
                if( tvZhuantai.getText().toString().equals("发布简历")){
                    Remark="1";
                    postjianli();
                }else if(tvZhuantai.getText().toString().equals("撤销")){
                    Remark="0";
                    postjianli();
                }

                break;
            case R.id.et_sex:
                sex();
                break;
            case R.id.et_birthdate:
                // Opens at the creation time, not at the loaded birthdate.
                datePicker.show(now);
                break;
            case R.id.et_education:
                getEducation();
                break;

            case R.id.tv_common:
                postResume();
                break;
            case R.id.tv_guznzhu:
                // An already-followed person only gets a toast. Otherwise a follow request is sent
                // with the current user's name and the person's jid and name.
                if(tvGuznzhu.getText().toString().equals("已关注")){
                    Toast.makeText(this,"已关注",Toast.LENGTH_LONG).show();

                }else {
                    String userName = DataManager.userEntity.getUserName();
                    tianjiaHaoyou(userName,jid,name);
                }

                break;
            case R.id.tv_fresh:
                // Only reveals the save button; the save itself runs when tv_common is clicked.
                tvCommon.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Sends the follow request as a GET with all three values joined into the query string.
     */
    public void  tianjiaHaoyou(String userName, String jid, String nick){

        String reqUrl = Constants.JASON_SERVICE_URL+ "appFriends/addAttention?userName=" + userName+"&jid="+jid+"&nick="+nick;
        DataManager.getInst().getHttpRequestJsonClass(reqUrl, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {

            @Override
            public void onSuccess(Object obj) {
                myFriendBean = (MyFriendBean) obj;
                // On status 1, posts an EventBusben "guanzhu" event to the default bus for its
                // subscribers, then closes this screen.
                if(myFriendBean.getStatus()==1) {
                    EventBusben baseMessage = new EventBusben("guanzhu");
                    EventBus.getDefault().post(baseMessage);
                    Toast.makeText(ResumeActivity.this,"添加成功",Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    Toast.makeText(ResumeActivity.this,myFriendBean.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(ReturnStatusResultEntity rs) {

            }
        });
    }
    private void postjianli() {
        // Sends the user id and the remark chosen in onViewClicked.
        String reqUrl = Constants.JASON_SERVICE_URL+ "resume/revokestate?" + "fUserId=" + DataManager.userEntity.getUserId()+"&fRemark="+Remark;
        DataManager.getInst().getHttpRequestJsonClass(reqUrl, DataManager.userEntity.getCookie(),TalentBean.class, new DataManager.Callback() {

            @Override
            public void onSuccess(Object obj) {

                bean = (TalentBean) obj;
                if(bean.getStatus()==1) {
                    // The label flips only after a successful reply, so a failed request keeps the
                    // old choice on screen.
                    if(Remark.equals("0")){
                        tvZhuantai.setVisibility(View.VISIBLE);
                        tvZhuantai.setText("发布简历");
                    }else{
                        tvZhuantai.setVisibility(View.VISIBLE);
                        tvZhuantai.setText("撤销");
                    }
                    Toast.makeText(ResumeActivity.this,"操作成功",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(ResumeActivity.this,bean.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(ReturnStatusResultEntity rs) {
                Toast.makeText(ResumeActivity.this,"上传失败",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Picks the endpoint from the tvFresh label, then builds and posts the resume if a post has
     * been entered.
     */
    private void postResume() {
        if(tvFresh.getText().toString().equals("新增")){
            posturl = Constants.JASON_SERVICE_URL + "resume/save";
        }else if(tvFresh.getText().toString().equals("编辑")){
            posturl = Constants.JASON_SERVICE_URL + "resume/update";
        }
        // An empty post stops the save with a toast, and no request is sent.
        if(TextUtils.isEmpty(etPost.getText().toString())){
            Toast.makeText(ResumeActivity.this,"请输入您的职位",Toast.LENGTH_LONG).show();
        }else {
            postTalentBean = new PostTalentBean();
            postTalentBean.setFName(edName.getText() .toString());
            // Labels other than "男" or "女" leave the gender unset.
            if(etSex.getText().toString().equals("男")){
               postTalentBean.setFGender("M");
            }else if (etSex.getText().toString().equals("女")){
                postTalentBean.setFGender("F");
            }
            postTalentBean.setFEducationExperience(etEducation .getText().toString());
            // The masked number, left as shown, stands for the loaded one.
            postTalentBean.setFMobile(etPhone.getText().toString().equals(mobileShown) ? mobile : etPhone.getText() .toString());
            postTalentBean.setFEmail(etEmail.getText() .toString());
            // The picked time with seconds, e.g. "1990-05-12 08:30:00", else the loaded birthdate.
            postTalentBean.setFBirthDate(gqsj);
            postTalentBean.setFPost(etPost.getText() .toString());
            postTalentBean.setFExpectedSalary(etSalary.getText() .toString());
            postTalentBean.setFWorkExperience(tvWork.getText() .toString());
            postTalentBean.setFUserId(DataManager.userEntity.getUserId());
            // Stamps the request with the current time, including seconds.
            SimpleDateFormat nowqn  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            postTalentBean.setfCreationDate(nowqn.format(new Date()));
            // "发布简历" means not yet published, so "0" is sent; any other label text sends "1".
            if(tvZhuantai.getText().toString().equals("发布简历")){
                postTalentBean.setFRemark("0");
            }else{
                postTalentBean.setFRemark("1");
            }

            // Posts postTalentBean as the request body and parses the reply as a TalentBean.
            DataManager.getInst().postHttpRequestJsonClass(posturl, DataManager.userEntity.getCookie(), postTalentBean, TalentBean.class, new DataManager.Callback() {

                @Override
                public void onSuccess(Object obj) {

                    bean = (TalentBean) obj;
                    if(bean.getStatus()==1) {
                        Toast.makeText(ResumeActivity.this,"提交成功",Toast.LENGTH_LONG).show();
                        // After a successful save the button stays visible while the label still
                        // reads "新增"; after an update it is hidden again.
                        if(tvFresh.getText().toString().equals("新增")){
                            tvCommon.setVisibility(View.VISIBLE);
                        }else{
                            tvCommon.setVisibility(View.GONE);
                        }

                    }else {
                        Toast.makeText(ResumeActivity.this,bean.getMsg(),Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(ReturnStatusResultEntity rs) {
                    Toast.makeText(ResumeActivity.this,"提交失败",Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    // 点击空白处隐藏键盘
    //点击屏幕空白区域隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-down event is checked. super is always called, so every touch still
        // reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                // v is non-null here, because isShouldHideKeyboard returns true only for a
                // non-null EditText.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in the window. For example, with an EditText at left 40, top 200, 600 wide and 100
     * high, a touch at (50,250) is inside and returns false, while one at (50,350) returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
