/*
 * Shows a Baidu map centred on the device's location and marks other users fetched from the
 * server, so tapping one of them can send a friend request. onCreate reads the user name and id
 * from DataManager.userEntity, sets up the map, posts GET_GIS to mhandler and starts location
 * updates. When the GET_GIS response arrives, initMarkers draws one marker per entry and
 * initPopView installs the marker click listener. A click opens a confirm dialog that calls
 * addFriend. Each location fix moves the camera and adds a marker for the device's own position.
 */
package com.TelbeLio.app.ui.Mine;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MarBen;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.AppManager;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.UiUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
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
import com.baidu.mapapi.model.LatLng;

public class MsrActivity extends AppCompatActivity {
    private ViewPager asqViewpager;
    private MapView mapView;
    private BaiduMap map;
    private TextView  tv_title;
    private ImageView photoView;
    private View popView;
    private MyFriendBean bean;
    private MarBen nearbyResult;
    private ImageView avatarView;
    private LatLng centerPoint;
    //创建LocationClient类
    private LocationClient mLocationClient;
    /**
     * Message code for the one case mhandler acts on: fetching the newest user positions from the
     * Gis endpoint.
     */
    private static final int GET_GIS = 4;
    //创建定位监听器
    private BDLocationListener mBDLocationListener;
    LocationClientOption option;
    private BitmapDescriptor icon;
    private double centWd;
    private double centJd;
    int userId;
    String userName;
    /**
     * Created during field initialisation on the thread that builds the activity, so GET_GIS is
     * handled on that thread's looper. The request URL uses userName and userId, which onCreate
     * sets before initView sends the message.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_GIS: {
                    String url = Constants.JASON_SERVICE_URL + "/Gis/queryNewest?userName=" + userName + "&userId=" + userId;
                    DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MarBen.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            // nearbyResult is kept in a field because updatePopView later reads
                            // entries from this same object by the index stored in each marker's
                            // title.
                            nearbyResult = (MarBen) object;
                            // Markers and the click listener are installed only when status is 1
                            // and data is non-null. Any other response, and every failure, leaves
                            // the map without other users' markers.
                            if (nearbyResult.getStatus() == 1) {
                                if (nearbyResult.getData() != null) {
                                    initMarkers();
                                    initPopView();
                                }
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity error) {
                        }
                    });
                }
                break;
                default :
                    break;

            }
        }
    };

    //定义一个定位监听器MyBDLocationListener
    private class MyBDLocationListener implements BDLocationListener {
        //监听到位置变化调用的方法
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //判断bdLocation的值是否为空
            if (CommUtility.hasPosition(bdLocation)) {
                //纬度：
                centWd = bdLocation.getLatitude();
                //经度：
                centJd = bdLocation.getLongitude();
                // Only fixes that CommUtility.hasPosition accepts reach getlaLng, and each one
                // adds one more own-position marker.
                getlaLng(centWd,centJd);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msr);
        userName = DataManager.userEntity.getUserName();
        userId = DataManager.userEntity.getUserId();
        asqViewpager = (ViewPager)findViewById(R.id.asq_viewpager);
        mapView = (MapView)findViewById(R.id.bmapView);

        // popView is inflated here, before initBaiduMap and initView, because the map touch
        // listener and initView both use it. It is attached to the map only later, in initPopView.
        popView = View.inflate(BMapManager.getContext(), R.layout.pop_view1, null);
        initBaiduMap();//地图
        initView();
        putGis();
    }
    private void initView() {
        tv_title = (TextView) popView.findViewById(R.id.tv_title);
        // Posting the message, rather than requesting directly, defers the network call until the
        // handler processes its queue after onCreate.
        mhandler.sendEmptyMessage(GET_GIS);

    }
    /**
     * For each entry, the point layout is inflated with the entry's real name and rendered to a
     * bitmap that becomes the marker icon at the entry's lat/lng. The marker title is the entry's
     * index as text. For example, the third entry gets title "2", which updatePopView parses back
     * to index 2.
     */
    private void initMarkers() {
                //创建markBitmap
                for (int i = 0 ;i < nearbyResult.getData().size(); i++){
                    View inflate = View.inflate(getApplicationContext(), R.layout.point, null);
                    TextView dtTv = (TextView) inflate.findViewById(R.id.ditu_text);
                    dtTv.setText(nearbyResult.getData().get(i).getRealName());
                    final Bitmap markerBitmap = getViewBitmap(inflate);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                    OverlayOptions option = new MarkerOptions()
                            .position(new LatLng(nearbyResult.getData().get(i).getLat(),nearbyResult.getData().get(i).getLng()))
                            .icon(bitmap)
                            .draggable(true)
                            .title(String.valueOf(i));
                    map.addOverlay(option);
                }
    }

    /**
     * Hides the scale control and the map's child views at indexes 1 and 2, which requires the
     * MapView to have at least three children. It centres on centWd/centJd, which are still 0.0
     * here because no location fix has arrived yet; getlaLng recentres later.
     */
    private void initBaiduMap() {
        //百度地图
        mapView.showScaleControl(false);       //去除比例尺
        //隐藏地图自带的子控件
        mapView.getChildAt(1).setVisibility(View.GONE);
        mapView.getChildAt(2).setVisibility(View.GONE);
        map = mapView.getMap();
        centerPoint = new LatLng(centWd, centJd);

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(centerPoint);
        map.setMapStatus(msu);
        // zoomBy changes the current zoom level by 14 rather than setting it. getlaLng later sets
        // an absolute level of 13.
        msu = MapStatusUpdateFactory.zoomBy(14);
        map.setMapStatus(msu);
        // Any touch on the map hides both the info window and popView.
        map.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                map.hideInfoWindow();
                popView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // mLocationClient is created in putGis during onCreate, so it is non-null by the time the
        // activity is destroyed.
        mLocationClient.stop();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    /**
     * Hides popView, attaches it to the map at centerPoint and installs the marker click handler.
     */
    private void initPopView() {
        popView.setVisibility(View.GONE);
        tv_title = (TextView) popView.findViewById(R.id.tv_title);
        // A View can have only one parent, so the parent check keeps addView from being called
        // again on a popView that is already attached.
        if (popView.getParent() == null) {
            mapView.addView(popView, createLayoutParams(centerPoint));
        }
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                updatePopView(marker);
                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                return true;
            }
        });
    }
    /**
     * Turns the tapped marker's title back into an index into nearbyResult's data and asks whether
     * to add that user as a friend. Markers without a title are ignored.
     */
    private void updatePopView(Marker marker) {
        if (marker == null || marker.getTitle() == null) return;
        // This is the index set as the title in initMarkers.
        final  int index = Integer.parseInt(marker.getTitle());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否添加"+nearbyResult.getData().get(index).getRealName()+"为好友");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                 // The tapped entry's userName is sent as jid and its realName as nick. The local
                 // userName is the signed-in user's name and shadows the field of the same name.
                 String jid = nearbyResult.getData().get(index).getUserName();
                 String nick = nearbyResult.getData().get(index).getRealName();
                 String userName = DataManager.userEntity.getUserName();
                 addFriend(userName,jid,nick);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick yes or
        // no.
        builder.setCancelable(false);
        builder.create();
        // Showing a dialog for an activity that is finishing would attach a window to a dying
        // activity, so the show is skipped in that case.
        if(!isFinishing()){
            builder.show();
        }
    }
    /**
     * mapMode anchors the view to a geographic position. The yOffset of -38dp, converted to pixels
     * by UiUtil.dp2px, shifts it upward from that point.
     */
    private MapViewLayoutParams createLayoutParams(LatLng xzPos) {
        MapViewLayoutParams.Builder mapViewLayoutParamBuider = new MapViewLayoutParams.Builder();
        mapViewLayoutParamBuider.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(xzPos)
                .yOffset(UiUtil.dp2px(-38));
        return mapViewLayoutParamBuider.build();
    }
    private void addFriend(String userName, String jid, String name){
        // Builds the request by plain concatenation, so userName, jid and nick appear in the query
        // exactly as given.
        String url = Constants.JASON_SERVICE_URL + "appFriends/addAttention?userName="+userName + "&jid=" + jid + "&nick="+name;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object object) {
                bean = (MyFriendBean) object;
                // Only status 1 shows the success toast; any other status ends silently. Only
                // onFailure shows the failure toast.
                if (bean.getStatus() == 1){

                    Toast.makeText(MsrActivity.this,"添加成功",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                Toast.makeText(MsrActivity.this,"添加失败",Toast.LENGTH_LONG).show();
            }
        });
    }
    private void putGis(){
        mLocationClient = new LocationClient(this);
        //创建定位监听器
        mBDLocationListener = new MyBDLocationListener();
        //实例化LocationClientOption对象
         option = new LocationClientOption();
        //设置坐标系类型
        //bd09ll：百度经纬度坐标；
        option.setCoorType("bd09ll");
        //设置定位参数
        mLocationClient.setLocOption(option);
        //启动定位
        mLocationClient.start();
        //注册定位监听器
        mLocationClient.registerLocationListener(mBDLocationListener);

    }
    /**
     * Moves the camera to the fix with an absolute zoom of 13, then adds a marker using the qqq
     * drawable at the same point.
     */
    private void getlaLng(double lat, double lng) {
        MapStatusUpdate u2 = MapStatusUpdateFactory
                .newLatLngZoom(new LatLng(lat, lng), 13.0f);
        map.setMapStatus(u2);
        //在地图上展示自己的位置：
        LatLng point = new LatLng(lat, lng);
        icon = BitmapDescriptorFactory.fromResource(R.drawable.qqq);
        //配置MarkerOptions
        OverlayOptions markerOption = new MarkerOptions()
                .position(point)
                .icon(icon);
        map.addOverlay(markerOption);
    }
    /**
     * Renders a detached view to a bitmap. It measures with UNSPECIFIED specs so the view takes
     * its natural size, lays it out at that size, builds the drawing cache, and returns
     * Bitmap.createBitmap of the cache.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        return Bitmap.createBitmap(cacheBitmap);
    }
}
