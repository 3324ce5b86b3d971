// Stand-in for the Baidu map SDK's MapViewLayoutParams (a renderer, not served by a registry): a
// view added to the map at a position; the plain map shows it centred, moved down by yOffset px.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        mapMode
    }

    private MapViewLayoutParams(Builder b) {
        super(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER);
        topMargin = b.yOffset;
    }

    public static class Builder {
        private int yOffset;

        public Builder layoutMode(ELayoutMode mode) {
            return this;
        }

        public Builder position(LatLng position) {
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
