/*
 * A FrameLayout that holds a ViewPager of banner images with a caption strip laid over its bottom
 * edge. setImageUrl fills urls and items, sets a fresh adapter and schedules turnPage. turnPage
 * advances one page with wrap-around and reposts itself every INTERVAL. The carousel flag tells
 * onAttachedToWindow whether to resume turning, while detaching only removes the callback. The
 * caption follows the selected page by index into titles.
 */
package com.TelbeLio.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.bean.LoopPicturebean;
import com.TelbeLio.app.ui.HTML.lunBoHTML;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Home banner. The images are loaded with Universal Image Loader, so a URL may be http://, file://
 * or drawable://. The pages turn every INTERVAL ms until setStopCarousel. A tap on page i opens
 * lunBoHTML with entry i of the list handed to setImageUrl.
 */
public class LoopPicture extends FrameLayout {
    private static final long INTERVAL = 3000;

    private ViewPager viewPager;
    private TextView tvTitle;
    /**
     * Starts as an empty array so getCount and turnPage never see null before setImageUrl runs.
     */
    private String[] urls = new String[0];
    private String[] titles;
    private List<LoopPicturebean.DataBean> items;
    /**
     * true from setImageUrl until setStopCarousel; it decides whether turning resumes on reattach.
     */
    private boolean carousel;

    private Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 page nothing moves, but the runnable keeps rescheduling. On the last
            // page it wraps: with 3 pages at index 2, (2 + 1) % 3 = 0 scrolls back to the first
            // page.
            if (urls.length > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.length);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public LoopPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        // 0x80000000 is half-transparent black, which keeps the white caption readable over any
        // image.
        tvTitle.setBackgroundColor(0x80000000);
        tvTitle.setPadding(16, 8, 16, 8);
        tvTitle.setSingleLine(true);
        tvTitle.setVisibility(GONE);
        addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for both swipes and turnPage, so the caption always matches the shown
                // page.
                showTitle(position);
            }
        });
    }

    /**
     * urls may hold null entries (shown blank). isNetwork false means the entries are local file
     * paths. items gives what a tap opens and may be null.
     */
    public void setImageUrl(String[] urls, boolean isNetwork, List<LoopPicturebean.DataBean> items) {
        this.urls = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            this.urls[i] = (isNetwork || urls[i] == null) ? urls[i] : "file://" + urls[i];
        }
        this.items = items;
        viewPager.setAdapter(new PicturePagerAdapter());
        showTitle(0);
        carousel = true;
        // Removing before posting keeps repeated calls from stacking runnables that would turn
        // pages more often than INTERVAL.
        removeCallbacks(turnPage);
        postDelayed(turnPage, INTERVAL);
    }

    public void setStopCarousel() {
        carousel = false;
        removeCallbacks(turnPage);
    }

    /**
     * titles and its entries may be null; an empty title hides the caption.
     */
    public void setImageTitle(String[] titles) {
        this.titles = titles;
        // Without an adapter the current item is 0, so the first title is shown.
        showTitle(viewPager.getCurrentItem());
    }

    private void showTitle(int position) {
        // A position past the end of titles, a null array or a null entry all give null, which
        // hides the caption.
        String title = (titles != null && position < titles.length) ? titles[position] : null;
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (carousel) {
            // onDetachedFromWindow removed the runnable, so it is posted again here; removing
            // first avoids a duplicate.
            removeCallbacks(turnPage);
            postDelayed(turnPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticking while the banner is off screen; carousel stays set so it resumes on
        // reattach.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads urls live; each setImageUrl replaces the array and sets a new adapter
            // together.
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is its ImageView itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(urls[position], imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page with no matching entry, or items being null, ignores the tap.
                    if (items == null || position >= items.size()) {
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), lunBoHTML.class);
                    // HomeFragment inflates the banner with the application context.
                    if (!(v.getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("position", position);
                    intent.putExtra("createrId", items.get(position).getFCreatorId());
                    intent.putExtra("fInfoId", items.get(position).getFInfoId());
                    v.getContext().startActivity(intent);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
