package com.TelbeLio.app.bean;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.TelbeLio.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen view of one picked photo, the local file named by extra "photoView". A tap closes it.
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
        String path = getIntent().getStringExtra("photoView");
        // Same loader as the picked-photo grid; it decodes the file at the screen's size.
        ImageLoader.getInstance().displayImage("file://" + path, iv_photo);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
