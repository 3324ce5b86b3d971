/*
 * Hosts the app's four bottom tabs after login and keeps the server told where the user is.
 * onCreate sends a logged-out user to Login, then queues GET_CITY on mhandler. The one-shot city
 * listener stores the city, queues GET_TOKEN to upload the push device token with the city as
 * alias, and swaps the push alias. putGis starts a second client that reports a fix every two
 * minutes; each fix fills gis and queues GET_FUBIAO, which posts it. The listeners and handler
 * share city, gis, bean and option, while a local broadcast plays a sound and an EventBus logout
 * event stops location and the messaging service.
 */
package com.TelbeLio.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.PushGis;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.TalentBean;
import com.TelbeLio.app.ui.Home.HomeFragment;
import com.TelbeLio.app.ui.Laborer.LaborerFragment;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MessageFragment.MessegeActivity;
import com.TelbeLio.app.ui.Mine.MineFragment;
import com.TelbeLio.app.ui.Mine.Personal.PersonalActivity;
import com.TelbeLio.app.ui.location.LocationFragment;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.TabEntity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.utils.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.barlibrary.ImmersionBar;
import com.dravivan.message.service.MsfService;
import com.dravivan.message.util.SoundManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    /**
     * uptimeMillis of the last back press that showed the exit toast; 0 until then.
     */
    private long mBackPressedTime;// 上次点击的时间
    private CommonTabLayout mTabLayout;
    private String[] mTitles;
    private int[] mIconUnselectIds;
    private int[] mIconSelectIds;
    private ArrayList<CustomTabEntity> mTabEntities;
    private ArrayList<Fragment> fragments;
    /**
     * Recreated on each received broadcast; qq holds the id returned by loading the sound.
     */
    SoundManager snd;
    int qq;
    /**
     * Set in onCreate and used as the Context for the messaging service intents.
     */
    MainActivity thisMainActivity = null;
    /**
     * Push notification text passed in the launch intent; a non-empty ticker opens
     * MessegeActivity.
     */
    String youmengText = "";
    String youmengTicker = "";
    private BDLocationListener mBDLocationListener;
    private BDLocationListener mCityLocationListener;
    /**
     * what codes for mhandler; each case reads fields that the listeners set before sending it.
     */
    public final static int GET_CITY = 1;
    public final static int GET_FUBIAO=3;
    public final static int GET_TOKEN=4;
    /**
     * Reassigned by both GET_CITY and putGis; each client receives it through setLocOption right
     * after the client is built.
     */
    LocationClientOption option;
    private LocationClient mCityLocationClient;
    private LocationClient mLocationClient;
    private SPUtils spUtils;
    /**
     * Last city from either listener; GET_TOKEN sends it as the alias, and the one-shot listener
     * also keeps it in the login settings.
     */
    private String city;
    /**
     * Latest periodic fix, replaced before each GET_FUBIAO is queued.
     */
    private PushGis gis;
    /**
     * Last parsed server reply from either request; status 1 is taken as success.
     */
    private TalentBean bean;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created on the main thread with no looper given, so every case runs on the main thread in
     * the order the messages were sent.
     */
    private Handler mhandler=new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CITY:
                    mCityLocationClient = new LocationClient(MainActivity.this);
                    mCityLocationListener = new CityLocationListener();
                    option = new LocationClientOption();
                    // bd09ll asks for Baidu's BD-09 latitude and longitude; setIsNeedAddress makes
                    // the city and address available on each fix.
                    option.setCoorType("bd09ll");
                    option.setIsNeedAddress(true);
                    mCityLocationClient.setLocOption(option);
                    mCityLocationClient.start();
                    mCityLocationClient.registerLocationListener(mCityLocationListener);
                    break;

                case GET_FUBIAO:
                    // Saves the latest position for the user; gis is sent with the session cookie,
                    // and a failure is dropped.
                    String postUrl = Constants.JASON_SERVICE_URL + "Gis/save?userid=" + DataManager.userEntity.getUserId();
                    DataManager.getInst().postHttpRequestJsonClass(postUrl, DataManager.userEntity.getCookie(), gis, TalentBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object entity) {
                            bean = (TalentBean) entity;
                            if (bean.getStatus() == 1) {
                                Log.d("mainActivity","onSuccess:");

                            }
                        }
                        @Override
                        public void onFailure(ReturnStatusResultEntity error) {

                        }
                    });
                    break;
                case GET_TOKEN:
                    // Device token and city alias go as query parameters, with the session id last
                    // so the log below can cut it off.
                    String url2 = Constants.JASON_SERVICE_URL + "user/uploadAliasInfo?userId=" + DataManager.userEntity.getUserId() + "&userName=" + DataManager.userEntity.getUserName() + "&deviceToken=" + DataManager.deviceToken + "&alias=" + city + "&sessionId=" + DataManager.userEntity.getCookie();
                    // 日志中不输出sessionId
                    Log.d("mainActivity", "url2=="+url2.substring(0, url2.indexOf("&sessionId=")));
                    Log.d("mainActivity", "GET_TOKEN=="+DataManager.deviceToken+"城市名称=="+city);
                    DataManager.getInst().getHttpRequestJsonClass(url2, DataManager.userEntity.getCookie(), TalentBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object s) {
                            bean = (TalentBean) s;
                            if (bean.getStatus() == 1) {
                                // The push tag is added only after the server accepts the upload;
                                // for zoneId 7 the tag is "zone7".
                                String zoneTag = "zone" + DataManager.userEntity.zoneId;
                                DataManager.mPushAgent.getTagManager().add(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                        Log.d("umTag", result.jsonString);
                                    }

                                }, zoneTag);
                                Log.d("mainActivity", "GET_TOKEN:"+"+onSuccess");
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity error) {
                        }
                    });
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CommUtility.verifyStoragePermissions(this);
        thisMainActivity = this;
        // Both extras are null when the activity was not opened from a push notification; the
        // ticker is checked before use.
        youmengTicker = getIntent().getStringExtra("youmengTicker");
        youmengText = getIntent().getStringExtra("youmengText");
        Log.d("jjjjjjj", "onCreate: main");
        //接收广播。收到推送以后进行处理
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.qq.newmsg");
        localReceiver = new LocalReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // This receiver and the EventBus registration below both happen before the login check, so
        // the unregister calls in onDestroy always have something to remove.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        spUtils = new SPUtils(DataManager.context, "login");
        EventBus.getDefault().register(this);
        // No user: clear the saved login, reset the cache to 10 entries and go to Login. finish()
        // does not return, so onCreate returns right after it.
        if (DataManager.userEntity == null) {
            new SPUtils(DataManager.context, "login").remove("user");  // 清除登录状态
            DataManager.lruCache = new LruCache<>(10);
            Intent intent = new Intent(MainActivity.this, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }else if (DataManager.userEntity.getfNickName() == null){
            Intent intent = new Intent(MainActivity.this, PersonalActivity.class);
            intent.putExtra("main","main");
            startActivityForResult(intent,1);
            finish();
        }
       // 定位获取城市名
       mhandler.sendEmptyMessage(GET_CITY);
        // Builds the tabs; this is reached only when a user is set.
        initView();
        if (youmengTicker != null && !youmengTicker .equals("")) {
            Intent intent = new Intent(MainActivity.this, MessegeActivity.class);
            intent.putExtra("youmengTicker", youmengTicker);
            intent.putExtra("youmengText", youmengText);
            startActivity(intent);
        }
        // Periodic position reporting and the messaging service start only when a user is set.
        putGis();
        startXMPPService();
    }

    /**
     * Runs on the main thread; the logout event stops the periodic client started by putGis and
     * stops the messaging service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FirstEvent(EventBusben message) {
        if (message.getNr() == "tuichu") {
            mLocationClient.stop();
            stopXMPPService();
        }
    }

    private void putGis() {
        mLocationClient = new LocationClient(this);
        mBDLocationListener = new MyBDLocationListener();
        option = new LocationClientOption();
        option.setCoorType("bd09ll");
       // 120000 ms gives a fix every two minutes, and each fix is reported to the server through
       // GET_FUBIAO.
       option.setScanSpan(1000 * 60 * 2);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.registerLocationListener(mBDLocationListener);

    }



    private void initView() {
        mTabLayout = (CommonTabLayout) findViewById(R.id.main_tabLayout);
        // The four arrays and the fragment list are parallel by index: tab i shows mTitles[i], its
        // two icons and fragments.get(i), so all four must keep the same length.
        mTitles = new String[]{ "首页",  "用工", "定位", "我的"};
        mIconUnselectIds = new int[]{ R.drawable.icon_home,R.drawable.icon_laborer, R.drawable.icon_wz, R.drawable.icon_mine};
        mIconSelectIds = new int[]{R.drawable.icon_home2, R.drawable.icon_laborer2, R.drawable.icon_wz1, R.drawable.icon_mine1};
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new LaborerFragment());
        fragments.add(new LocationFragment());
        fragments.add(new MineFragment());
        mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // The tab layout switches the fragments inside main_viewPager as tabs are picked.
        mTabLayout.setTabData(mTabEntities, this, R.id.main_viewPager, fragments);
    }
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms saves the time and shows the toast; a second press at 12000
        // ms is 2000 ms later, under 3000, so the activity finishes; a press at 14000 ms instead
        // would save the time and show the toast again.
        boolean isDoubleClick = true;// 标记双击退出（默认双击退出）
        if (isDoubleClick) {
            long curTime = SystemClock.uptimeMillis();
            if (curTime - mBackPressedTime < 3000) { // 两次点击间隔时间在3s内，直接调用finish方法
                finish();
            } else {
                mBackPressedTime = curTime;
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_LONG).show();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; the event always continues to normal dispatch
        // below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. A touch exactly on an edge counts as outside, and null or non-EditText focus returns
     * false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates match the x and y of the activity-level event, so the two can be
            // compared directly.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    /**
     * Started here and stopped in stopXMPPService, which the logout event calls.
     */
    private void startXMPPService() {
        Intent intent = new Intent(thisMainActivity, MsfService.class);
        startService(intent);
    }

    public void stopXMPPService() {
        Intent intent = new Intent(thisMainActivity, MsfService.class);
        stopService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();  //防止内存泄漏
        // Matches the register in onCreate; the location stops below check for null because either
        // client may never have been built after an early finish.
        localBroadcastManager.unregisterReceiver(localReceiver);
        // 停止定位，不再上传位置
        if (mLocationClient != null) mLocationClient.stop();
        if (mCityLocationClient != null) mCityLocationClient.stop();

    }

    //收到广播以后处理
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("guanbao" , "onReceive: ");
            // A fresh SoundManager is built and the sound reloaded on every broadcast, then played
            // after a one-second wait on the receiving thread.
            snd =    new SoundManager(getApplicationContext());
            qq = snd.load(R.raw.qq);
            try {
                Thread.sleep(1000);
                snd.play(qq);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (CommUtility.hasPosition(location)) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                String address = location.getAddrStr();
                String fixCity = location.getCity();
                Log.i("123456相同页面1分钟也发", "address:" + address + " latitude:" + latitude + " longitude:" +longitude+ "---city1"+fixCity);
                // A failed fix (no GPS, network or offline type) is skipped above; this also skips
                // any fix with latitude or longitude at or below 0, i.e. any southern or western position.
                if (latitude <= 0 || longitude <= 0) return;
                // Each fix also updates city, and a new PushGis is built so that GET_FUBIAO posts
                // this fix.
                city = fixCity;
                gis = new PushGis();
                gis.setLat(String.valueOf(latitude));
                gis.setLng(String.valueOf(longitude));
                gis.setUserid(DataManager.userEntity.getUserId());
                mhandler.sendEmptyMessage(GET_FUBIAO);
            }
        }
    }

    private class CityLocationListener implements BDLocationListener {
        /**
         * Created when the listener is, which happens inside GET_CITY.
         */
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (CommUtility.hasPosition(location)) {
               // 获取city
                Log.d("123456789相同页面就发一次", "handleMessage: " +city  );
                // city is stored before GET_TOKEN is queued, because that case reads it to build
                // the alias URL.
                city=location.getCity();
                DataManager.city=city;
                mhandler.sendEmptyMessage(GET_TOKEN);
                // The alias bound at an earlier launch (its city kept in the login settings) is
                // removed only when the city changed, so the removal cannot undo the add; the
                // current city is then bound and kept.
                String oldCity = spUtils.getString("city");
                if (!TextUtils.equals(oldCity, city)) {
                    mPushAgent.removeAlias(oldCity, "qiLian", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                }
                mPushAgent.addAlias(city, "qiLian", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
                // Saved so the next launch can compare against it and remove this alias.
                spUtils.putString("city", city);
                // Stopping after the first valid fix makes the city lookup run once per launch.
                mCityLocationClient.stop();
            }

        }

    }
}
