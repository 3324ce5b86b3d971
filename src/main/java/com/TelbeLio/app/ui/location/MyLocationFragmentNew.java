/*
 * Shows the device's position on a map inside a fragment. onCreateView configures a location
 * client that asks for an address and the device direction, starts it and registers
 * MyBDLocationListener. Each fix that passes CommUtility.hasPosition clears the map, stores
 * currentLatLng, draws a draggable marker, centres the map there and attaches a pop-up holding the
 * address. Tapping the marker shows the pop-up and any map touch hides it. The button asks the
 * client for a fresh fix, and the lifecycle methods pass resume, pause and destroy on to the map
 * view and stop the client.
 */
package com.TelbeLio.app.ui.location;

import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.UiUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

public class MyLocationFragmentNew extends Fragment {
    private static final String TAG = "MyLocationFragment";
    private TextureMapView map_view = null;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    private LocationManager locationManager;
    /**
     * The last accepted fix, written by the listener just before initPopView, which uses it to
     * place the pop-up the first time the pop-up is attached.
     */
    private LatLng currentLatLng;
    private Button bt_fuwei;
    private View popView;
    private TextView tv_title;
    LocationClientOption locationOption;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_location, container, false);
        // Inflated with no parent so it can be added to the map view later as a positioned child;
        // it is created once per view and reused for every fix.
        popView = View.inflate(getContext(), R.layout.pop_view1, null);
        bt_fuwei = (Button) view.findViewById(R.id.bt_fuwei);
        bt_fuwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting and then restarting the already configured client requests a new fix,
                // which reaches the listener and recentres the map.
                mLocationClient.start();
                mLocationClient.restart();
                mLocationClient.registerLocationListener(mBDLocationListener);

            }
        });
        // 获取地图控件引用
        map_view = (TextureMapView) view.findViewById(R.id.map_view);
        // Looked up in popView rather than the fragment layout, so the address text appears in the
        // pop-up.
        tv_title = popView.findViewById(R.id.tv_title);
        mBaiduMap = map_view.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getContext());
        //通过LocationClientOption设置LocationClient相关参数
         mBDLocationListener = new MyBDLocationListener();
        locationOption = new LocationClientOption();
        locationOption.setCoorType("bd09ll"); // 设置坐标类型
        //是否返回位置描述(可选，默认为false)
        locationOption.setIsNeedAddress(true);
        //是否使用设备方向(可选，默认为false)
        locationOption.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(locationOption);
        mLocationClient.start(); //启动定位
        //注册定位监听
        mLocationClient.registerLocationListener(mBDLocationListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时必须调用mMapView. onResume ()
        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时必须调用mMapView. onPause ()
        map_view.onPause();
    }

    /**
     * 初始化定位显示标志
     * @param latitude
     * @param longitude
     */
    private void initView(double latitude, double longitude) {
        MarkerOptions markerMyLocation = new MarkerOptions();
        // Only one such marker exists at a time, because the listener clears every overlay before
        // calling this.
        BitmapDescriptor icon =  BitmapDescriptorFactory.fromResource(R.drawable.qqq);
        markerMyLocation.position(new LatLng(latitude, longitude)).icon(icon).draggable(true);
        mBaiduMap.addOverlay(markerMyLocation);
    }

    private void initPopView(double latitude, double longitude, final String address) {
        popView.setVisibility(View.GONE);
        // Centres the map on the fix at zoom level 15 each time a fix arrives.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mBaiduMap.hideInfoWindow();
                popView.setVisibility(View.GONE);
            }
        });

        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so later fixes leave the pop-up attached and move it through updatePopView
        // instead.
        if (popView.getParent() == null) {
            map_view.addView(popView, createLayoutParams(currentLatLng));
        }
        // Replaced on every fix so that a tap shows the latest address; returning true marks the
        // click as handled.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                updatePopView(marker, address);
                return true;
            }
        });
    }
    private void updatePopView(Marker marker, String address) {
        // Moves the pop-up to the tapped marker's position before making it visible, so it never
        // shows at a stale place.
        map_view.updateViewLayout(popView, createLayoutParams(marker.getPosition()));
        popView.setVisibility(View.VISIBLE);
        tv_title.setText(address);
    }

    private MapViewLayoutParams createLayoutParams(LatLng xzPos) {
        // Map mode anchors the view to a geographic position, so it follows the map as it pans,
        // shifted vertically by -28 dp converted to pixels.
        return new MapViewLayoutParams.Builder().layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(xzPos).yOffset(UiUtil.dp2px(-28)).build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new client for a new view.
        mLocationClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the client again and releases the map view belonging to the most recently created
        // layout.
        mLocationClient.stop();
        map_view.onDestroy();
    }

    /**
     * 定位 监听器
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without a position are ignored, so the previous marker and pop-up stay on
            // screen.
            if (CommUtility.hasPosition(location)) {
                mBaiduMap.clear();//每次获取位置之前先清除图层
                double latitude = location.getLatitude();    // 获取纬度信息
                double longitude = location.getLongitude();    // 获取经度信息
                String address = location.getAddrStr(); // 获取详细位置信息
                Log.i("12345678不同页面", "address:" + address + " latitude:" + latitude + " longitude:" + longitude + "---");
                currentLatLng = new LatLng(latitude, longitude);
                initView(latitude, longitude);
                initPopView(latitude, longitude, address);
            }
        }
    }

}
