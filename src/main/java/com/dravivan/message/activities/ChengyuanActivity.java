/*
 * Lists the members of the room passed in the "room" extra. It asks the server for them by room
 * name and, on success, fills a two-line list with a display name on top and the user name below.
 * The member whose user name equals the "username" extra gets "(我)" after the name.
 */
package com.dravivan.message.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.TelbeLio.app.bean.HaoyouShuJuBean;
import com.dravivan.message.R;
import com.dravivan.message.activities.base.AppConfig;
import com.dravivan.message.activities.bean.ReturnStatusResultEntity;
import com.dravivan.message.util.common.CommUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员：房间 room 的成员（qlxroomuserrelation/querygisByroom），本人标“(我)”
 */
public class ChengyuanActivity extends Activity {
    private String room, username;
    private ListView lv_chengyuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengyuan);
        room = getIntent().getStringExtra("room");
        username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.tv_common_title)).setText(room + " 成员");
        findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        lv_chengyuan = (ListView) findViewById(R.id.lv_chengyuan);
        getChengyuan();
    }

    private void getChengyuan() {
        String url = AppConfig.JASON_SERVICE_URL + "qlxroomuserrelation/querygisByroom?roomName=" + room;
        AppConfig.getInst().getHttpRequestJsonClass(url, "1111", HaoyouShuJuBean.class, new AppConfig.Callback() {
            @Override
            public void onSuccess(Object object) {
                HaoyouShuJuBean bean = (HaoyouShuJuBean) object;
                // Only status 1 with non-null data counts as success; anything else shows a
                // message and leaves the list empty.
                if (bean.getStatus() != 1 || bean.getData() == null) {
                    CommUtility.showmsg(ChengyuanActivity.this, "获取成员失败");
                    return;
                }
                List<Map<String, String>> data = new ArrayList<>();
                for (HaoyouShuJuBean.DataBean member : bean.getData()) {
                    Map<String, String> row = new HashMap<>();
                    // The real name is preferred; a null real name falls back to the user name,
                    // which may itself be null.
                    String name = member.getRealName() == null ? member.getUserName() : member.getRealName();
                    // The user name is checked for null first, so equals is never called on null.
                    row.put("name", member.getUserName() != null && member.getUserName().equals(username) ? name + "(我)" : name);
                    row.put("userName", member.getUserName());
                    data.add(row);
                }
                // The key order matches the view ids, so "name" goes to text1 and "userName" goes
                // to text2.
                lv_chengyuan.setAdapter(new SimpleAdapter(ChengyuanActivity.this, data, android.R.layout.simple_list_item_2,
                        new String[]{"name", "userName"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFailure(ReturnStatusResultEntity result) {
                // A failure is only logged, and the list stays as it was.
                Log.d("ChengyuanActivity", "onFailure: " + result.msg);
            }
        });
    }
}
