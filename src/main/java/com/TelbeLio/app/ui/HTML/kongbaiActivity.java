/*
 * Static notice screen: it shows the shared common layout with the header "提示", and its back icon
 * closes it.
 */
package com.TelbeLio.app.ui.HTML;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.R;

public class kongbaiActivity extends AppCompatActivity {

    private TextView tv_common_center;
    private ImageView iv_goback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        tv_common_center = (TextView) findViewById(R.id.tv_common_center);
        tv_common_center.setText("提示");

        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        // Tapping the back icon only finishes this activity; it does nothing else.
        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
