/*
 * Shows a friend's last reported position and, on request, their track over a chosen time window
 * on a Baidu map. onCreate seeds the window from midnight today to the current minute, then
 * initView posts GET_GIS to mhandler, which fetches the latest point for userId and, when the
 * reply passes its checks, centres the map and drops a marker. Tapping tv_fresh clears the map and
 * posts GET_GIS and GET_GUIJI; the latter fetches the points between kssj and jssj and draws
 * start/end markers plus a textured polyline. The two date pickers rewrite kssj and jssj and
 * reject a choice that would put the start after the end.
 */
package com.TelbeLio.app.ui.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.GisBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.guiJiBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.UiUtil;
import com.TelbeLio.app.widget.CustomDatePicker;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendsLocationActivity extends AppCompatActivity {
    /**
     * Message codes for mhandler: GET_GIS asks for one latest position and GET_GUIJI for the point
     * list between kssj and jssj.
     */
    private static final int GET_GIS = 3;   // 位置
    private static final int GET_GUIJI = 4; // 轨迹
    // 地图设置
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // 用户 id
    private int userId;
    // Gis 内容类
    private GisBean gisBean;
    // 轨迹支持类
    private guiJiBean guijiBean;
    /**
     * Each marker draw reloads its bitmap from resources and overwrites these fields.
     */
    private BitmapDescriptor startIcon,endIcon,friendIcon;    //Marker图标
    /**
     * Set only when a GET_GIS reply passes its checks, and null before that.
     */
    private LatLng friendLatLng;
    // 开始时间 结束时间
    private String kssj,jssj,now,today;
    // 弹出框
    private View popView;
    private TextView tv_title;
    private CustomDatePicker endDatePicker, startDatePicker;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.bt_front)
    Button btFront;
    @BindView(R.id.bt_queen)
    Button btQueen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_location);
        ButterKnife.bind(this);
        // tv_fresh is reused here as the button that loads the track.
        tvFresh.setVisibility(View.VISIBLE);
        tvFresh.setText("查看轨迹");
        // 获取传递过来的 userId
        userId=getIntent().getIntExtra("userid",0);
        // 初始化时间
        SimpleDateFormat nowft = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String Front = nowft.format(new Date());
        SimpleDateFormat nowqn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String queen = nowqn.format(new Date());
        // At 14:05 the buttons read "<today> 00:00" and "<today> 14:05", kssj becomes "<today>
        // 00:00:00" and jssj "<today> 14:05:59", so the whole current minute is covered.
        btFront.setText(Front + " 00:00");
        btQueen.setText(queen);
        kssj=Front+ " 00:00:00";
        jssj=queen+":59";
        // initView only posts GET_GIS; the handler runs it on a later pass of the main loop, after
        // onCreate has also built the pickers.
        initView();
        // 初始化两个时间选择器
        initDatePicker();
    }
    // 初始化视图
    private void initView() {
        mMapView = findViewById(R.id.bmapView);
        popView=View.inflate(this,R.layout.pop_view1,null);
        tv_title=popView.findViewById(R.id.tv_title);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        tvCommonCenter.setText("好友轨迹");
        mhandler.sendEmptyMessage(GET_GIS);
    }

    /**
     * 接受消息
     */
    private Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_GIS:// 位置
                    String mUrl = Constants.JASON_SERVICE_URL + "Gis/queryMy?userid=" + userId;
                    DataManager.getInst().getHttpRequestJsonClass(mUrl, DataManager.userEntity.getCookie(), GisBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            gisBean = (GisBean) o;
                            // A reply counts only with status 1, non-null data and a latitude
                            // other than exactly 0.0; anything else, and any failure, draws
                            // nothing and shows no message.
                            if (gisBean.getStatus() == 1 && gisBean.getData() != null && gisBean.getData().getLat() != 0.0) {
                                friendLatLng = new LatLng(gisBean.getData().getLat(), gisBean.getData().getLng());
                                // getlaLng centres at zoom 13 and adds the marker, then
                                // initPopView re-centres on the same point and zooms in further.
                                getlaLng(gisBean.getData().getLat(),gisBean.getData().getLng());
                                initPopView(friendLatLng);
                            }
                        }
                        @Override
                        public void onFailure(ReturnStatusResultEntity error) {
                        }
                    });
                    break;
                case GET_GUIJI:
                    // 轨迹
                    String murl = Constants.JASON_SERVICE_URL + "Gis/query?userid=" + userId +"&beginTime="+
                            kssj+ "&endTime=" +jssj ;
                    DataManager.getInst().getHttpRequestJsonClass(murl, DataManager.userEntity.getCookie(), guiJiBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object o) {
                            guijiBean = (guiJiBean) o;
                            if (guijiBean.getStatus()==1){
                                // At least two points are needed; one or zero points draw nothing
                                // and show no message, while a status other than 1 shows the
                                // server's msg.
                                if (guijiBean.getData().size()>1){
                                    getweizhi(guijiBean.getData());
                                    setCentreMark(guijiBean.getData());
                                }
                            }else{
                                Toast.makeText(FriendsLocationActivity.this, guijiBean.getMsg(),Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(ReturnStatusResultEntity error) {

                        }
                    });
                    break;
            }
        };
    };

    /**
     * 初始化地图定位好友位置
     *
     * @param la
     * @param lo
     */
    private void getlaLng(double la,double lo){
        // Absolute zoom level 13.
        MapStatusUpdate loc = MapStatusUpdateFactory.newLatLngZoom(new LatLng(la,lo), 13.0f);
        mBaiduMap.setMapStatus(loc);
        //初始化好友位置
        LatLng point = new LatLng(la, lo); //定义Maker坐标点
        friendIcon= BitmapDescriptorFactory.fromResource(R.drawable.qqq);
        OverlayOptions option = new MarkerOptions().position(point).icon(friendIcon);
        mBaiduMap.addOverlay(option);
    }
    /**
     * 初始化PopView
     *
     * @param xzPos
     */
    private void initPopView(LatLng xzPos) {
        // Starts hidden; map touches hide it again after updatePopView shows it.
        popView.setVisibility(View.GONE);

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(xzPos);
        mBaiduMap.setMapStatus(update);
        // zoomBy is relative, so after getlaLng's level 13 the map ends near level 17.
        update = MapStatusUpdateFactory.zoomBy(4);
        mBaiduMap.setMapStatus(update);
        // Any touch on the map closes the info window and hides the pop view.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mBaiduMap.hideInfoWindow();
                popView.setVisibility(View.GONE);
            }
        });
        // A View can have only one parent, so a later GET_GIS success, such as after tv_fresh,
        // reuses the attached view instead of adding it again.
        if (popView.getParent() == null) {
            mMapView.addView(popView, createLayoutParams(xzPos));
        }
    }

    /**
     * 更新当前在Marker上显示的View
     *
     * @param marker
     */
    private void updatePopView(Marker marker) {
        // Needs popView already attached by initPopView, because updateViewLayout only moves an
        // existing child of the map view.
        mMapView.updateViewLayout(popView, createLayoutParams(marker.getPosition()));
        popView.setVisibility(View.VISIBLE);

    }

    /**
     * 在MapView中的一个LatLng位置（Marker的位置）定义一个弹出层，
     * 设置当前弹出层在Marker上且Y方向偏移-28dp
     *
     * @param xzPos
     * @return
     */
    private MapViewLayoutParams createLayoutParams(LatLng xzPos) {
        // 位置
        return new MapViewLayoutParams.Builder()
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(xzPos)
                .yOffset(UiUtil.dp2px(-28))
                .build();

    }
    /**
     * Only the first and last points get markers; the caller guarantees at least two entries.
     */
    private void getweizhi(List<guiJiBean.DataBean> data){
        LatLng startPoint = new LatLng(data.get(0).getLat(), data.get(0).getLng()); //定义Maker坐标点
        LatLng endPoint = new LatLng(data.get(data.size()-1).getLat(), data.get(data.size()-1).getLng()); //定义Maker坐标点
        startIcon= BitmapDescriptorFactory.fromResource(R.drawable.baidu_qidian);
        OverlayOptions startOption = new MarkerOptions().position(startPoint).icon(startIcon);
        mBaiduMap.addOverlay(startOption);
        endIcon= BitmapDescriptorFactory.fromResource(R.drawable.baidu_zhongdian);
        OverlayOptions endOption = new MarkerOptions().position(endPoint).icon(endIcon);
        mBaiduMap.addOverlay(endOption);
    }
    /**
     * 显示路线
     */
    private void setCentreMark(List<guiJiBean.DataBean> data) {

        // One texture serves every point, so customList and index get one entry per point; three
        // points give customList [t, t, t] and index [0, 1, 2].
        BitmapDescriptor texture = BitmapDescriptorFactory.fromResource(R.drawable.baiduluxian);
        List<BitmapDescriptor> customList = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        List<Integer> index = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            customList.add(texture);
            points.add(new LatLng(data.get(i).getLat(), data.get(i).getLng()));
            index.add(i);
        }
        // Width 15 pixels; 0xAAFF0000 is ARGB red with alpha 0xAA, which is 170 of 255.
        OverlayOptions ooPolyline = new PolylineOptions().width(15)
                .color(0xAAFF0000).points(points).customTextureList(customList).textureIndex(index);
        mBaiduMap.addOverlay(ooPolyline);
    }
    /*
     * 时间选择器
     */
    private void initDatePicker() {
        // 日期格式为yyyy-MM-dd HH:mm
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // today and now are captured once when the activity is created. They bound the pickers and
        // set where they open, and they do not advance while the screen stays open.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        today = dayFormat.format(new Date());
        now = sdf.format(new Date());
        /**
         * 开始时间
         */
        startDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Kept so a rejected choice can be undone.
                String old = kssj;
                // The picker hands back "yyyy-MM-dd HH:mm"; appending ":00" gives the seconds the
                // query format carries.
                kssj=time+":00";
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // When jssj is null, the start is compared against 23:59 today.
                if(kssj == "" || jssj == null){
                    jssj=today+ " 23:59";
                }
                // df has no seconds field, and DateFormat.parse(String) stops at the end of the
                // pattern, so the trailing seconds are ignored. A start of 10:00 against an end of
                // 09:30 on the same day is rejected.
                try {
                    Date startDate = df.parse(kssj);
                    Date endDate = df.parse(jssj);
                    // 时间不对
                    if (startDate.getTime() > endDate.getTime() ) {
                        Toast.makeText(FriendsLocationActivity.this,"开始时间应小于结束时间",Toast.LENGTH_LONG).show();
                        // A rejected start leaves the shown one in force.
                        kssj = old;
                        return;
                    }
                } catch (Exception exception) {
                    // When parsing fails, the choice is kept without a comparison and the button
                    // still updates.
                    exception.printStackTrace();
                }
                // The button changes only when the choice is accepted.
                btFront.setText(time);
            }
        }, "2010-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        // Both pickers accept times from 2010-01-01 00:00 up to the captured now.
        startDatePicker.showSpecificTime(true); // 显示时和分
        startDatePicker.setIsLoop(true); // 允许循环滚动
        /**
         * 结束时间
         */
        endDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Mirrors the start handler: save the old value, then append seconds to the new
                // one.
                String old = jssj;
                jssj=time+":00";
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // When jssj is null, the start side falls back to midnight today before comparing.
                if(kssj == "" || jssj == null){
                    kssj=today+ " 00:00";
                }
                try {
                    Date startDate = df.parse(kssj);
                    Date endDate = df.parse(jssj);
                    // 时间不对
                    if (startDate.getTime() > endDate.getTime() ) {
                        Toast.makeText(FriendsLocationActivity.this,"结束时间不应小于开始时间",Toast.LENGTH_LONG).show();
                        // A rejected end leaves the shown one in force.
                        jssj = old;
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Shown only after the check passes or after a parse failure.
                btQueen.setText(time);
            }
        }, "2010-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        endDatePicker.showSpecificTime(true); // 显示时和分
        endDatePicker.setIsLoop(true); // 允许循环滚动
    }
    /**
     * One click handler serves all four bound views.
     */
    @OnClick({R.id.iv_goback, R.id.tv_fresh, R.id.bt_front, R.id.bt_queen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_fresh://显示路线
                // clear() also removes the friend marker, so GET_GIS is posted again to redraw it.
                // The two messages are queued in this order, but the shown code does not fix the
                // order in which the replies arrive.
                mBaiduMap.clear();//清空
                mhandler.sendEmptyMessage(GET_GIS);
                mhandler.sendEmptyMessage(GET_GUIJI);
                break;
            case R.id.bt_front:
                // The start picker always opens at midnight today and the end picker at the
                // captured now, whatever was picked before.
                startDatePicker.show(today+" 00:00");
                break;
            case R.id.bt_queen:
                endDatePicker.show(now);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only destruction is forwarded to the MapView here.
        mMapView.onDestroy();
    }
}
