/*
 * Shows the activity_quanbu layout and holds handlers for its controls: a click handler that
 * finishes the activity on the back button, a grid listener mapping nine positions to
 * destinations, and share callbacks that report each outcome in a toast. onCreate sets the layout
 * and then calls initView, which has an empty body. The grid listener passes its choice to
 * CommonHTML the same way the home screen does, by writing DataManager's static typeId and
 * typename before starting it.
 */
package com.TelbeLio.app.ui.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.General;
import com.TelbeLio.app.ui.HTML.CommonHTML;
import com.TelbeLio.app.ui.HTML.kongbaiActivity;
import com.TelbeLio.app.ui.Home.talent.TalentActivity;
import com.TelbeLio.app.utils.DataManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class QuanbuActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView iv_goback;
    private TextView tv_common_center;
    private ListView lvGenerals;
    private MyGridViewItemClickListener mItemClickListener;
    private List<General> mGeneralList;
    private GridView mGridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanbu);
        initView();
    }

    private void initView() {
    }
    @Override
    public void onClick(View v) {
        // Only the back button id is handled; a click from any other view falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }
    /**
     * Covers positions 0 to 8, one more than the home grid: 0, 2 and 3 open kongbaiActivity, 6
     * opens TalentActivity, and the rest set typeId and typename for CommonHTML. From position 4
     * on, each typeId is the one the home grid uses one position earlier, e.g. 124 is position 5
     * here and 4 there.
     */
    class MyGridViewItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    Intent intent0 = new Intent(QuanbuActivity.this, kongbaiActivity.class);
                    QuanbuActivity.this.startActivity(intent0);
                    break;
                case 1:
                    // Position 1 matches the home grid's tile 1: typeId 121 with typename 图集.
                    DataManager.typeId = 121;
                    DataManager.typename = "图集";
                    Intent intent = new Intent(QuanbuActivity.this, CommonHTML.class);
                    QuanbuActivity.this.startActivity(intent);
                    break;
                case 2:

                    Intent intent1 = new Intent(QuanbuActivity.this, kongbaiActivity.class);
                    QuanbuActivity.this.startActivity(intent1);
                    break;
                case 3:
                    Intent intent2 = new Intent(QuanbuActivity.this, kongbaiActivity.class);
                    QuanbuActivity.this.startActivity(intent2);
                    break;
                case 4:
                    DataManager.typeId = 114;
                    DataManager.typename = "文章";
                    Intent intent3 = new Intent(QuanbuActivity.this, CommonHTML.class);
                    QuanbuActivity.this.startActivity(intent3);
                    break;
                case 5:
                    DataManager.typeId = 124;
                    DataManager.typename = "文章";
                    Intent intent4 = new Intent(QuanbuActivity.this, CommonHTML.class);
                    QuanbuActivity.this.startActivity(intent4);
                    break;
                case 6:
                    Intent intent5 = new Intent(QuanbuActivity.this, TalentActivity.class);
                    QuanbuActivity.this.startActivity(intent5);
                    break;
                case 7:
                    DataManager.typeId = 127;
                    DataManager.typename = "文章";
                    Intent intent6 = new Intent(QuanbuActivity.this, CommonHTML.class);
                    QuanbuActivity.this.startActivity(intent6);
                    break;
                case 8:
                    DataManager.typeId = 150;
                    DataManager.typename = "文章";
                    Intent intent7 = new Intent(QuanbuActivity.this, CommonHTML.class);
                    QuanbuActivity.this.startActivity(intent7);
                    break;
            }
        }
    }
    /**
     * Each callback builds its toast text by concatenating the SHARE_MEDIA value's string form
     * with a status message; onStart shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(QuanbuActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(QuanbuActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(QuanbuActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
