// Stand-in for the Baidu map SDK's MapView (a renderer, not served by a registry): a FrameLayout
// holding the map surface, the logo and the scale control (children 0-2) and the views added to it.
package com.baidu.mapapi.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    @SuppressLint("ClickableViewAccessibility")
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new View(context);
        surface.setBackgroundColor(0xFFE3EDD8);
        // Touches only reach the map's listener in this stub, while the Baidu map also pans and
        // zooms on gestures.
        surface.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                map.onTouch(event);
                return true;
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(label(context, "地图"), corner(Gravity.BOTTOM | Gravity.START));
        addView(label(context, "比例尺"), corner(Gravity.BOTTOM | Gravity.END));
    }

    private static LayoutParams corner(int gravity) {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.DKGRAY);
        return label;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        getChildAt(2).setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * These three lifecycle calls do nothing in this stub, unlike the Baidu MapView, which
     * resumes, pauses and finally frees its map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
