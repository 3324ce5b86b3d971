/*
 * Shows a Baidu map centred on the device's own position and marks other users on it, so the user
 * can add one as a friend by tapping their marker. initView sets up a LocationClient whose
 * listener centres the map and adds an icon on each usable fix, and posts GET_GIS to mhandler,
 * which fetches the users' positions. On a successful reply initMarkers draws one labelled marker
 * per user, titled with its list index, and initPopView installs the click listener that turns
 * that title back into an entry of nearbyResult for the add-friend dialog. The map view and
 * location client follow the fragment's resume, pause and destroy.
 */
package com.TelbeLio.app.ui.location;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MarBen;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.UiUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 我的位置
 */
public class MyLocationFragment extends Fragment {

    /**
     * Reset button: starts location again so a fresh fix recentres the map.
     */
    private Button bt_fuwei;
    //    百度地图
    private TextureMapView map_view = null;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    LocationClientOption locationOption;
    private BitmapDescriptor icon;
    /**
     * Last usable fix from the listener; null until one arrives.
     */
    private LatLng currentLatLng;
    private View popView;
    String userName;
    int userId;
    private MyFriendBean bean;
    /**
     * The only message mhandler handles; initView sends it once.
     */
    private static final int GET_GIS = 4;
    /**
     * Latest reply with other users' positions. Marker titles are indexes into its data list, so
     * it has to stay the reply those markers were drawn from.
     */
    private MarBen nearbyResult;
    private static final String TAG = "MyLocationFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_location, container, false);
        initView(view);
        return view;
    }

    /**
     * 百度地图初始化
     */
    private void initView(View view) {
        popView = View.inflate(getContext(), R.layout.pop_view1, null);
        bt_fuwei = (Button) view.findViewById(R.id.bt_fuwei);
        userName = DataManager.userEntity.getUserName();
        userId = DataManager.userEntity.getUserId();
        //复位：重新定位
        bt_fuwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls start and then restart, so a new fix is requested whether or not the
                // client was already running.
                mLocationClient.start();
                mLocationClient.restart();
                //进行定位监听
                mLocationClient.registerLocationListener(mBDLocationListener);
            }
        });
        map_view = (TextureMapView) view.findViewById(R.id.map_view);
        mBaiduMap = map_view.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getContext());
        mBDLocationListener = new MyBDLocationListener();
        //配置定位SDK参数
        locationOption = new LocationClientOption();
        //设置定位坐标类型
        locationOption.setCoorType("bd09ll");
        //如果开发者需要得到当前点的地址信息，此处必须为true
        locationOption.setIsNeedAddress(true);
        // Also asks the SDK for the device's heading with each fix.
        locationOption.setNeedDeviceDirect(true);
        //将配置设置给定位客户端
        mLocationClient.setLocOption(locationOption);
        //开始定位
        mLocationClient.start();
        //进行定位监听
        mLocationClient.registerLocationListener(mBDLocationListener);
        // Users' positions are fetched right away, alongside locating; the two results are drawn
        // independently on the same map.
        mhandler.sendEmptyMessage(GET_GIS);
    }

    //    在地图中显示自己的我
    private void getZB(double lat, double lng) {
        /**
         * 把定位到的位置作为地图中间位置
         */
        MapStatusUpdate loc = MapStatusUpdateFactory.newLatLngZoom(
                new LatLng(lat, lng), 13.0f);
        // Centres at zoom 13 on the fix. Each call adds one more untitled own-position marker with
        // the qqq icon; earlier ones stay on the map.
        mBaiduMap.setMapStatus(loc);
        LatLng point = new LatLng(lat, lng);
        icon = BitmapDescriptorFactory.fromResource(R.drawable.qqq);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(icon);
        //在地图上添加Marker并显示
        mBaiduMap.addOverlay(option);
    }

    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored, and so is a failed one: only a GPS, network or offline fix carries
            // a position. A fix also sets currentLatLng, which createLayoutParams uses.
            if (CommUtility.hasPosition(bdLocation)) {
                //获取经纬度
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                String address = bdLocation.getAddrStr();
                Log.i("12345678不同页面", "address:" + address + " latitude:" + latitude + " longitude:" + longitude + "---");
                currentLatLng = new LatLng(latitude, longitude);
                getZB(latitude, longitude);
            }
        }
    }

    /**
     * Created with the fragment, so handleMessage runs on the thread that built it, the main
     * thread for a fragment, and the request is started from there.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_GIS:
                    // Only status 1 with non-null data draws markers and enables marker taps, so a
                    // failed or rejected reply leaves just the own-position marker.
                    String url = Constants.JASON_SERVICE_URL + "/Gis/queryNewest?userName=" + userName + "&userId=" + userId;
                    DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MarBen.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object data) {
                            nearbyResult = (MarBen) data;
                            if (nearbyResult.getStatus() == 1 && nearbyResult.getData() != null) {
                                initMarkers();
                                initPopView();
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

    //    根据地图创建经纬度和控件参数
    private void initPopView() {
        popView.setVisibility(View.GONE);
        if (map_view.getParent() == null) {
            map_view.addView(map_view, createLayoutParams(currentLatLng));
        }

        //添加在地图中的marker的点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Returning true marks the tap as handled.
            @Override
            public boolean onMarkerClick(Marker marker) {
                updatePopView(marker);
                return true;
            }
        });
    }

    /**
     * The marker title holds the list index set in initMarkers. Markers without a title, such as
     * the own-position marker from getZB, are ignored.
     */
    private void updatePopView(Marker marker) {
        if (marker != null) {
            String title = marker.getTitle();
            if (title != null) {
                // Parses back the String.valueOf(i) written in initMarkers. nearbyResult must still
                // be the response those markers came from.
                final int index = Integer.parseInt(title);
                // index is the marker's position in nearbyResult's data, so the dialog text and
                // the add-friend request refer to the same user.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage("是否添加" + nearbyResult.getData().get(index).getRealName() + "为好友");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The tapped user's user name is sent as jid and their real name as nick.
                        String jid = nearbyResult.getData().get(index).getUserName();
                        String nick = nearbyResult.getData().get(index).getRealName();
                        String userName = DataManager.userEntity.getUserName();
                        addFriend(userName, jid, nick);
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Not cancellable, so only the "是" or "否" button closes it.
                builder.setCancelable(false);
                builder.create();
                // Skips showing while the activity is finishing, when the dialog could no longer
                // attach to its window.
                if (!getActivity().isFinishing()) {
                    builder.show();
                }
            }
        }
    }


    /**
     * Anchors a view to a map coordinate rather than to screen pixels, shifted by -28 dp
     * (converted to pixels) on the y axis from that point.
     */
    private MapViewLayoutParams createLayoutParams(LatLng xzPos) {
        return new MapViewLayoutParams.Builder()
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(xzPos)
                .yOffset(UiUtil.dp2px(-28))
                .build();
    }

    /**
     * 添加好友
     */
    private void addFriend(String userName, String jid, String nick) {
        // Status 1 shows "添加成功"; any other status shows nothing, and only a request failure shows
        // "添加失败".
        String url = Constants.JASON_SERVICE_URL + "appFriends/addAttention?userName=" + userName + "&jid=" + jid + "&nick=" + nick;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                bean = (MyFriendBean) data;
                if (bean.getStatus() == 1) {
                    Toast.makeText(getContext(), "添加成功", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                Toast.makeText(getContext(), "添加失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 在地图上画出各用户的坐标
     */
    private void initMarkers() {
        // For each user entry, inflates the point layout, writes the real name into it and renders
        // it to a bitmap used as the marker icon, so each marker shows its name. The title stores
        // i, e.g. the third entry is titled "2", which updatePopView parses back.
        for (int i = 0; i < nearbyResult.getData().size(); i++) {
            View label = View.inflate(getContext(), R.layout.point, null);
            TextView dtTv = (TextView) label.findViewById(R.id.ditu_text);
            dtTv.setText(nearbyResult.getData().get(i).getRealName());
            Bitmap viewBitmap = getViewBitmap(label);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(viewBitmap);
            MarkerOptions options = new MarkerOptions();
            MarBen.DataBean dataListBean = nearbyResult.getData().get(i);
            options.position(new LatLng(dataListBean.getLat(), dataListBean.getLng()))
                    .icon(descriptor)
                    .draggable(true).title(String.valueOf(i));
            //将maker显示在地图上
            mBaiduMap.addOverlay(options);
        }
    }

    /**
     * 获取marker的图标
     */

    private Bitmap getViewBitmap(View addViewContent) {

        // An inflated view with no parent has no size. Measuring with UNSPECIFIED gives its
        // natural size and layout applies it; without both steps the view stays 0×0 and no cache
        // bitmap can be built.
        addViewContent.setDrawingCacheEnabled(true);

        addViewContent.measure(

                View.MeasureSpec.makeMeasureSpec(0,

                        View.MeasureSpec.UNSPECIFIED),

                View.MeasureSpec.makeMeasureSpec(0,

                        View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0,

                addViewContent.getMeasuredWidth(),

                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();

        Bitmap cacheBitmap = addViewContent.getDrawingCache();

        return Bitmap.createBitmap(cacheBitmap);

    }

    @Override
    public void onResume() {
        super.onResume();
//在执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
//在执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        map_view.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
//在执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mLocationClient.stop();
        map_view.onDestroy();
    }
}
