/*
 * Shows a Baidu texture map from the layout in normal map mode; onCreate gets the map controller
 * from the view, and onDestroy passes the activity's end on to the view.
 */
package com.TelbeLio.app.ui.Home.friend;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.TelbeLio.app.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;

public class FriendDetailsActivity extends AppCompatActivity {

    private TextureMapView mTexturemap;
    private BaiduMap mBaiduMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_details);
        // The layout must hold this id; otherwise the lookup gives null and the getMap call below
        // throws.
        mTexturemap = (TextureMapView) findViewById(R.id.mTexturemap);
        //获取地图控制器
        mBaiduMap = mTexturemap.getMap();
        //设置显示普通地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时调用纹理地图销毁方法
        mTexturemap.onDestroy();
    }
}
