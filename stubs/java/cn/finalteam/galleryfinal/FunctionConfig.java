// Stand-in for GalleryFinal's FunctionConfig (not served by a registry): what one pick offers
// (camera, edit, crop, rotate, preview), the photos already chosen and the most that can be chosen.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FunctionConfig {
    final List<PhotoInfo> selected;
    final int maxSize;

    private FunctionConfig(Builder b) {
        selected = b.selected;
        maxSize = b.maxSize;
    }

    public static class Builder {
        private List<PhotoInfo> selected = new ArrayList<>();
        private int maxSize = 9;

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        /** A copy of the photos chosen so far. */
        public Builder setSelected(Collection<PhotoInfo> photos) {
            selected = new ArrayList<>(photos);
            return this;
        }

        public Builder setMutiSelectMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
