/*
 * Shows an album's images in a ViewPager, one ImageView per page, loaded by Picasso from
 * Constants.JASON_SERVICE_Img joined with the image path. The caption and a position counter sit
 * below the pager. The images list is fixed in onCreate and shared by the adapter and showCaption.
 * The page listener calls showCaption when the page changes, and onCreate calls it once for the
 * first page.
 */
package com.TelbeLio.app.ui.HTML;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.ui.App;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集: the images of one album entry (extra "serinfo"), one page each, with the image's caption and
 * its number under it.
 */
public class tujiActivity extends AppCompatActivity {

    private ViewPager vp_tuji;
    private TextView tv_text;
    private TextView tv_num;
    /**
     * Never null after onCreate, because a missing FImage list becomes an empty one, so getCount
     * and showCaption use it without checks.
     */
    private List<PaletteDetailsBean.DataBean.FImageBean> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuji);

        // The entry must be present in the extra. Without it bean is null and the next line
        // throws.
        PaletteDetailsBean.DataBean bean = (PaletteDetailsBean.DataBean) getIntent().getSerializableExtra("serinfo");
        images = bean.getFImage() == null ? new ArrayList<PaletteDetailsBean.DataBean.FImageBean>() : bean.getFImage();

        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_common_center)).setText(bean.getFTitle() == null ? "" : bean.getFTitle());
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_num = (TextView) findViewById(R.id.tv_num);
        vp_tuji = (ViewPager) findViewById(R.id.vp_tuji);
        vp_tuji.setAdapter(new TujiAdapter());
        vp_tuji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
        // The first page is not reported to onPageSelected, so its caption is set here. With no
        // images the counter shows 0/0.
        showCaption(0);
    }

    private void showCaption(int position) {
        if (images.isEmpty()) {
            tv_num.setText("0/0");
            tv_text.setText("");
            return;
        }
        // The counter is 1-based: position 2 of 5 images shows "3/5".
        tv_num.setText((position + 1) + "/" + images.size());
        String text = images.get(position).getFText();
        // A null caption still clears the text, so the previous page's caption is not left behind.
        tv_text.setText(text == null ? "" : text);
    }

    private class TujiAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh view, and destroyItem removes pages the pager drops. Swiping
            // back to a page asks Picasso to load its image again.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The base and the path are joined with nothing between them, so the path must supply
            // any separator the base lacks.
            Picasso.with(App.context).load(Constants.JASON_SERVICE_Img + images.get(position).getFImage()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
