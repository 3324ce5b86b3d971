/*
 * Shows a paged list of records from the resume/querylist endpoint in an XRecyclerView, optionally
 * filtered by a post typed into the search box. It also hides the soft keyboard when the user taps
 * outside the focused text field. getList loads page 1 unfiltered at start and when search is
 * tapped with an empty box; sousuo loads page 1 with the typed post. The refresh and load-more
 * callbacks set in initLoad share the list, adapter and page fields with those two loaders:
 * refresh reloads page 1 in place and load-more appends the next page. Every request sends the
 * user name and the session cookie from DataManager.userEntity.
 */
package com.TelbeLio.app.ui.Home.talent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.TalentAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.TalentBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TalentActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_goback;
    private TextView tv_common_center;
    /**
     * Refreshing, paging list; its refresh and load-more indicators are ended by the
     * refreshComplete and loadMoreComplete calls in the callbacks.
     */
    private XRecyclerView talent_xrecyler;
    private EditText ed_zhiwei;
    private TextView tv_zousuo;
    private LinearLayoutManager linearLayoutManager;
    private TalentAdapter adapter;
    //第几页
    private int page =1;
    /**
     * Waiting dialog shared by getList and sousuo; each call makes a new one, and the callback
     * cancels the one stored here.
     */
    private Dialog dlgWaiting2;
    /**
     * Last reply from getList or sousuo.
     */
    private  TalentBean bean;
    /**
     * Rows the adapter shows. getList and sousuo replace it with the reply's list, or with a new
     * empty one, and make a new adapter; refresh and load-more change it in place and create it
     * only when it is still null.
     */
    private List<TalentBean.DataBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent);
        initView();
    }



    private void initView() {
        iv_goback = findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(this);
        tv_common_center = findViewById(R.id.tv_common_center);
        tv_common_center.setText("人才库");
        talent_xrecyler = findViewById(R.id.talent_xrecyler);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        talent_xrecyler.setLayoutManager(linearLayoutManager);
        ed_zhiwei = findViewById(R.id.ed_zhiwei);
        tv_zousuo = findViewById(R.id.tv_zousuo);
        tv_zousuo.setOnClickListener(this);
        // Refresh and load-more work on the list and adapter that getList sets up, and make both
        // when no load has.
        getList();
        initLoad();


    }



    /**
     * Loads page 1 with only the user name, ignoring the search box, while the waiting dialog is
     * shown.
     */
    private void getList() {
        dlgWaiting2 = DialogWaiting.createDialogWaiting(this, "加载中......");
        dlgWaiting2.show();
        String url=Constants.JASON_SERVICE_URL+"resume/querylist?fResumeId=5&page=1&fName="+DataManager.userEntity.getUserName();
        DataManager.getInst().getHttpRequestJsonClass(url,
                DataManager.userEntity.getCookie(),
                TalentBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object value) {
                        // The dialog is cancelled first, so it closes whatever the reply holds.
                        dlgWaiting2.cancel();
                        bean= (TalentBean) value;
                        // Only a non-empty first page replaces what is shown (a reply without a
                        // data array shows an empty list). An empty page or a status other than 1
                        // leaves the old rows and shows the server's message.
                        if (bean.getStatus()==1&&(bean.getData()==null||bean.getData().size()>0)){
                            // Resets paging so that the next load-more asks for page 2.
                            page = 1;
                            if (bean.getData()!=null){
                                list = bean.getData();
                                adapter = new TalentAdapter(list,TalentActivity.this);
                                talent_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else {
                                list =new ArrayList<>();
                                adapter = new TalentAdapter(list,TalentActivity.this);
                                talent_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }else {
                            Toast.makeText(TalentActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        talent_xrecyler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity ResultEntity) {
                        // On failure, rows already shown are cleared with a toast; if none are
                        // shown, nothing changes.
                        dlgWaiting2.cancel();
                        if (list!=null){
                            if (list.size()>0){
                                list.clear();
                                Toast.makeText(TalentActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                                adapter.notifyDataSetChanged();
                                talent_xrecyler.refreshComplete();
                            }
                        }

                    }
                });

    }



    /**
     * Registers the pull-to-refresh and load-more handlers. Both read the search box at the moment
     * of the gesture, so a post that was typed but not yet searched still filters them.
     */
    private void initLoad() {
        talent_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String url;
                // An empty box drops the fPost parameter, as getList does; otherwise the query has
                // the same parameters sousuo sends.
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                   url = Constants.JASON_SERVICE_URL + "resume/querylist?fResumeId=5&page=" + 1 +"&fName="+DataManager.userEntity.getUserName();
                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL + "resume/querylist?fResumeId=5&page=" + 1 +  "&fPost=" + zhiwei
                            + "&fName=" + DataManager.userEntity.getUserName();
                }

                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),
                        TalentBean.class, new DataManager.Callback() {
                            @Override
                            public void onSuccess(Object value) {
                                // page goes back to 1 on any successful reply, even one that
                                // changes no rows.
                                page = 1;
                                TalentBean talentBean = (TalentBean) value;
                                // Rows are replaced only by a status-1 reply with at least one
                                // item. Clearing and refilling the same list keeps the current
                                // adapter, so a single notify is enough.
                                if (talentBean.getStatus() == 1&&talentBean.getData()!=null) {
                                    if (talentBean.getData().size()>0) {
                                        if (list == null) {
                                            list = new ArrayList<>();
                                            adapter = new TalentAdapter(list,TalentActivity.this);
                                            talent_xrecyler.setAdapter(adapter);
                                        }
                                        list.clear();
                                        list.addAll(talentBean.getData());
                                        adapter.notifyDataSetChanged();
                                        talent_xrecyler.loadMoreComplete();
                                    }
                                }
                                talent_xrecyler.refreshComplete();
                            }

                            @Override
                            public void onFailure(ReturnStatusResultEntity ResultEntity) {
                                // A failed refresh only stops the indicator; the rows stay.
                                talent_xrecyler.refreshComplete();
                            }
                        });

            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request and stepped back when nothing comes, so
                // after a miss it again names the last page that returned rows. Example: with
                // pages 1 to 3 shown, page becomes 4; an empty reply sets it back to 3, and the
                // next load-more asks for 4 again.
                page++;
                String url;
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    url = Constants.JASON_SERVICE_URL + "resume/querylist?fResumeId=5&page=" + page +"&fName="+DataManager.userEntity.getUserName();
                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL + "resume/querylist?fResumeId=5&page=" + page +  "&fPost=" + zhiwei
                            + "&fName=" + DataManager.userEntity.getUserName();
                }
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),
                        TalentBean.class, new DataManager.Callback() {
                            @Override
                            public void onSuccess(Object value) {
                                TalentBean talentBean = (TalentBean) value;
                                // Creates the list and adapter if no earlier load did, so the
                                // notify below has an adapter to act on.
                                if (list == null) {
                                    list = new ArrayList<>();
                                    adapter = new TalentAdapter(list,TalentActivity.this);
                                    talent_xrecyler.setAdapter(adapter);
                                }
                                if (talentBean.getStatus() == 1) {
                                    if (talentBean.getData() != null && talentBean.getData().size() > 0) {
                                        // New rows are appended to the existing list, which the
                                        // current adapter already shows.
                                        list.addAll(talentBean.getData());
                                    } else {
                                        page = page - 1;
                                        Toast.makeText(TalentActivity.this, "暂无更多数据", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    page = page - 1;
                                    Toast.makeText(TalentActivity.this, "暂无更多数据", Toast.LENGTH_LONG).show();
                                }
                                talent_xrecyler.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(ReturnStatusResultEntity ResultEntity) {
                                // A failed request is treated like an empty page: page is stepped
                                // back and a toast is shown, but the adapter is not notified
                                // because the rows are unchanged.
                                page = page - 1;
                                Toast.makeText(TalentActivity.this, "暂无更多数据", Toast.LENGTH_LONG).show();
                                talent_xrecyler.loadMoreComplete();
                            }
                        });

            }
        });

    }

    /**
     * Works like getList but adds the typed post as fPost; any status-1 reply, even an empty one,
     * replaces the rows.
     */
    private void sousuo(String zhiwei) {
        dlgWaiting2 = DialogWaiting.createDialogWaiting(this, "加载中......");
        dlgWaiting2.show();
        String url=Constants.JASON_SERVICE_URL+"resume/querylist?fResumeId=5&page=1&fPost="+zhiwei+"&fName="+DataManager.userEntity.getUserName();
        DataManager.getInst().getHttpRequestJsonClass(url,
                DataManager.userEntity.getCookie(),
                TalentBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object value) {
                        dlgWaiting2.cancel();
                        bean= (TalentBean) value;
                        if (bean.getStatus()==1){
                            page = 1;
                            // The old list is emptied before the field moves to the reply's list
                            // or to a new empty one.
                            if (list!=null){
                                list.clear();
                            }
                            if (bean.getData()!=null){
                                list = bean.getData();
                                adapter = new TalentAdapter(list,TalentActivity.this);
                                talent_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else {
                                list =new ArrayList<>();
                                adapter = new TalentAdapter(list,TalentActivity.this);
                                talent_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            Toast.makeText(TalentActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        talent_xrecyler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity ResultEntity) {
                        // On failure, shown rows are cleared without a toast, and the refresh
                        // indicator is not touched.
                        dlgWaiting2.cancel();
                        if (list!=null){
                            if (list.size()>0){
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_zousuo:
                // Search with an empty box reloads the unfiltered first page; otherwise it filters
                // by the typed text.
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    getList();
                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    sousuo(zhiwei);
                }
                break;
        }
    }

    /**
     * On each ACTION_DOWN, hides the keyboard when the focused view is an EditText and the touch
     * lies outside it. The event is always passed on to super, so the tap still reaches its
     * target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if(isShouldHideKeyboard(v, ev)){
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        return super.dispatchTouchEvent(ev);
    }
    //判断点击位置是否在输入框之外，是则需要隐藏软键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns false when nothing has focus or the focused view is not an EditText. Otherwise
        // the touch is tested against the field's rectangle with strict bounds, so a touch exactly
        // on an edge counts as outside. Example: a field at (40, 200) sized 300 by 50 spans x 40
        // to 340 and y 200 to 250; a touch at (100, 220) keeps the keyboard, and one at (100, 300)
        // hides it.
        boolean isgone = false;
        if(v!=null && (v instanceof EditText)){
            int[] l = {0, 0};
            // getLocationInWindow gives window coordinates, so they can be compared with the
            // event's x and y as the activity receives them.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isgone = false;
            }else {
                isgone = true;
            }
        }
        return  isgone;
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass teardown.
        super.onDestroy();
    }
}
