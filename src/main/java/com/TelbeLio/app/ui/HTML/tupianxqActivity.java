/*
 * Shows the image at the URL given in the "uri" extra, full size, in a single ImageView.
 */
package com.TelbeLio.app.ui.HTML;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.App;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class tupianxqActivity extends AppCompatActivity {

    private ImageView im_tupian;
    private String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tupianxq);

        im_tupian = (ImageView) findViewById(R.id.im_tupian);
        // A missing extra leaves uri null, which is passed as is to Picasso.
        uri = getIntent().getStringExtra("uri");
        // The image is loaded with the application context, skips the memory cache, and uses
        // NetworkPolicy.NO_CACHE, so it is fetched again on every open rather than reused.
        Picasso.with(App.context).load(uri)
                //不使用内存缓存
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                //禁用磁盘缓存
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(im_tupian);
    }
}
