/*
 * Shows where the members of one group chat are on a Baidu map and, for a tapped member, when
 * their position was uploaded and its street address. onCreate reads the room name from the
 * "Roomname" extra, sets up a reverse geocoder that reports back to this activity, prepares the
 * map and fetches positions. On a usable response the map centres on the first member, one
 * labelled marker per member is added with its list index stored in the marker title, and a hidden
 * info view is attached to the map. Tapping a marker moves that view onto it and fills its two
 * lines, the second arriving asynchronously from the geocoder; touching the map hides it again.
 */
package com.TelbeLio.app.ui.Home.friend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.HaoyouShuJuBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.UiUtil;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class QunLiaoWzhiActivity extends AppCompatActivity implements OnGetGeoCoderResultListener {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.bmapView)
    MapView bmapView;
    /**
     * Obtained from bmapView in initBaiduMap; every marker, camera move and listener goes through
     * it.
     */
    private BaiduMap map;
    /**
     * centJd holds the longitude and centWd the latitude of the last tapped marker.
     */
    private double centJd;
    private double centWd;
    GeoCoder mSearch = null;
    /**
     * The server response. Marker titles are indexes into its data list, so the list must stay the
     * same after the markers are added.
     */
    private HaoyouShuJuBean bean;
    private String Roomname;
    /**
     * Position of the first member, used to centre the map and as the info view's first anchor.
     */
    private LatLng dxu;
    /**
     * Info view inflated once and reused for every marker tap.
     */
    private View popView;
    private TextView tv_title;
    private TextView tv_title1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_liao_wzhi);
        ButterKnife.bind(this);
        tvCommonCenter.setText("好友位置");
        // Inflated with the map SDK's context and no parent; initPopView attaches it to the map
        // later.
        popView = View.inflate(BMapManager.getContext(), R.layout.pop_view1, null);
        Roomname = getIntent().getStringExtra("Roomname");
        // 初始化GeoCoder 检索实例对象
        mSearch = GeoCoder.newInstance();
        // 设置地址或经纬度反编译后的监听，这里监听是同一个
        mSearch.setOnGetGeoCodeResultListener(this);

        initBaiduMap();
        getShuju();

    }

    private void getShuju() {
        // The room name goes into the query string as it is.
        String url = Constants.JASON_SERVICE_URL + "qlxroomuserrelation/querygisByroom?roomName=" + Roomname;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), HaoyouShuJuBean.class, new
                DataManager.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        bean = (HaoyouShuJuBean) o;
                        // Markers and the info view are set up only when the status is 1, the list
                        // is non-empty and the first entry is non-null. Otherwise the map keeps
                        // its default view and marker taps have no listener.
                        if (bean.getStatus() == 1 && bean.getData().size() > 0 && bean.getData().get(0) != null) {
                            dxu = new LatLng(bean.getData().get(0).getLat(), bean.getData().get(0).getLng());
                            //向地图状态对象添加经纬度
                            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(dxu);
                            //让地图状态发生更新
                            map.setMapStatus(update);
                            //3为缩放比例
                            update = MapStatusUpdateFactory.zoomBy(3);
                            // The zoom change is applied as a second update after the centre move,
                            // relative to the zoom level at that moment.
                            map.setMapStatus(update);
                            initMarket();
                            initPopView();
                        }
                    }

                    // Failures are ignored and the map stays empty.
                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {

                    }
                });
    }

    private void initBaiduMap() {
        bmapView.showScaleControl(false);
        map = bmapView.getMap();
        // Any touch on the map hides the info view, so the view stays up only until the next
        // gesture.
        map.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                //底部点击的视图会消失
                map.hideInfoWindow();
                popView.setVisibility( View.GONE );
            }
        });
    }

    private void initMarket() {
        for (int i = 0; i < bean.getData().size(); i++) {
            View inflate = View.inflate(getApplicationContext(), R.layout.point, null);
            TextView dtTv = (TextView) inflate.findViewById(R.id.ditu_text);
            // The label falls back to the user name when the real name is null.
            dtTv.setText(bean.getData().get(i).getRealName()==null?bean.getData().get(i).getUserName():bean.getData().get(i).getRealName());
            // The inflated label view is rendered to a bitmap because a marker icon takes an
            // image, not a view.
            Bitmap viewBitmap = getViewBitmap(inflate);
            BitmapDescriptor descriptor = BitmapDescriptorFactory
                    .fromBitmap(viewBitmap);
            MarkerOptions options = new MarkerOptions();
            //设置给marker的经纬度
            options.position(new LatLng(bean.getData().get(i).getLat(), bean.getData().get(i).getLng()))
                    //设置给marker的图标视图
                    .icon(descriptor)
                    //给maker设置可拖动
                    .draggable(true)//false 不能拖动；true 可拖动
                    //用标题保存数据下标
                    .title(String.valueOf(i));

            //将定义的options对象添加到地图中
            map.addOverlay(options);
        }
    }

    private Bitmap getViewBitmap(View addViewContent) {

        addViewContent.setDrawingCacheEnabled(true);

        // UNSPECIFIED specs let the view take its natural content size. A view that was never
        // attached has zero size until it is measured and laid out, and its drawing cache would
        // hold nothing.
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        // buildDrawingCache renders the laid-out view into the cache that getDrawingCache returns.
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();

        // Bitmap.createBitmap returns an immutable bitmap from the cache, and that bitmap becomes
        // the marker icon.
        return Bitmap.createBitmap(cacheBitmap);
    }
    private void initPopView(){
        //将popView隐藏
        popView.setVisibility(View.GONE);
        //找到popView中的两个TextView
        tv_title = (TextView) popView.findViewById(R.id.tv_title);
        tv_title1 = (TextView) popView.findViewById(R.id.tv_title1);
        //popView尚未放入任何容器时，将其添加到bmapView中
        if (popView.getParent() == null){
            bmapView.addView(popView, createLayoutParams(dxu)); //一定要将popView添加到bmapView中
        }

        //给map添加一个marker点击事件监听
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //更新popView,并将它显示出来
                updatePopView(marker);
                // Returning true consumes the click, so the map does no further default handling
                // for it.
                return true;
            }
        });
    }

    private void updatePopView(Marker marker) {
        // The view is already attached, so it is moved to the tapped marker's position and not
        // added again.
        bmapView.updateViewLayout(popView, createLayoutParams(marker.getPosition()));
        popView.setVisibility(View.VISIBLE);
        // Reads back the list index that initMarket stored in the title; for example, title "2"
        // selects the third member.
        int index = Integer.parseInt(marker.getTitle());
        centWd = bean.getData().get(index).getLat();
        centJd = bean.getData().get(index).getLng();
        LatLng ptCenter = new LatLng((centWd), (centJd));
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
        tv_title.setText(bean.getData().get(index).getUploadtime());
    }

    /**
     * Anchors a view to a map coordinate in map mode, so the view follows that point when the map
     * pans or zooms.
     */
    private MapViewLayoutParams createLayoutParams(LatLng xzPos){
        //MapViewLayoutParams.Builder 是MapView的布局管理器
        return new MapViewLayoutParams.Builder()
                .layoutMode( MapViewLayoutParams.ELayoutMode.mapMode)//设置布局模式
                .position(xzPos)//设置布局的位置（也就是将 popView 放置到地图中的位置）
                .yOffset(UiUtil.dp2px(-38))//设置位置在y轴的偏移量，使气泡底部中点位于position上
                .build();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs the activity's destroy, resume and pause calls forwarded to it.
        bmapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @OnClick({R.id.iv_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null
                || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(QunLiaoWzhiActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code shows a toast and leaves the previous address in
        // tv_title1.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(QunLiaoWzhiActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        } else {
            tv_title1.setText(reverseGeoCodeResult.getAddress());

        }
    }
}
