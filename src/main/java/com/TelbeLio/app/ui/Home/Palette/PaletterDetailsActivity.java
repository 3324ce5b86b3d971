/*
 * Shows the items of one node in a GridView. The node id comes from the "fNodeId" int extra of the
 * starting Intent. onCreate wires the views first, then getDetails requests info/getInfo for that
 * id with the user's cookie, showing a waiting dialog until the reply. A status-1 reply with rows
 * fills the grid through a paletteDetailsAdapter. Any other reply, or a failure, shows the same
 * toast and leaves the grid empty.
 */
package com.TelbeLio.app.ui.Home.Palette;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.paletteDetailsAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;

import java.util.List;

public class PaletterDetailsActivity extends AppCompatActivity {
    private GridView gv_paletter_details;
    private int fNodeId;
    /**
     * Last parsed reply. list points at its data, which the grid adapter displays.
     */
    private PaletteDetailsBean paletteDetailsBean;
    private List<PaletteDetailsBean.DataBean> list;
    private ImageView iv_goback;
    private TextView tv_common_center;
    private Dialog dlgWaiting2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paletter_details);
        // When the extra is missing the id is 0, and the request is still sent with fNodeId=0.
        fNodeId = getIntent().getIntExtra("fNodeId",0);
        // initView must run before getDetails, because the reply callback writes into
        // gv_paletter_details.
        initView();
        getDetails();

    }

    private void getDetails() {
        String url = Constants.JASON_SERVICE_URL + "info/getInfo?fNodeId="+fNodeId;
        dlgWaiting2 = DialogWaiting.createDialogWaiting(this, "加载中......");
        dlgWaiting2.show();
        DataManager.getInst().getHttpRequestJsonClass(url,DataManager.userEntity.getCookie(), PaletteDetailsBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object t) {
                // The dialog is cancelled on both success and failure, so it never stays up after
                // a reply.
                dlgWaiting2.cancel();
                paletteDetailsBean = (PaletteDetailsBean) t;
                if(paletteDetailsBean.getStatus()==1){
                    if (paletteDetailsBean.getData() != null && paletteDetailsBean.getData().size() > 0) {
                        list = paletteDetailsBean.getData();
                        // The adapter gets the grid cell layout, the rows and their count, which
                        // is list.size() when the adapter is built.
                        paletteDetailsAdapter adapter = new paletteDetailsAdapter(PaletterDetailsActivity.this,R.layout.palette_details_gridview,list,list.size());
                        gv_paletter_details.setAdapter(adapter);
                    }else {
                        Toast.makeText(PaletterDetailsActivity.this,"暂无数据",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(PaletterDetailsActivity.this,"暂无数据",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity result) {
                dlgWaiting2.cancel();
                Toast.makeText(PaletterDetailsActivity.this,"暂无数据",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        gv_paletter_details = (GridView) findViewById(R.id.gv_paletter_details);
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_common_center = (TextView) findViewById(R.id.tv_common_center);
        tv_common_center.setText("分类列表");
        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
