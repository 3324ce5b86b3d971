// Stand-in for GalleryFinal's CoreConfig (not served by a registry): the context, image loader,
// theme, default function config and scroll listener the picker is set up with.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    private CoreConfig() {
    }

    public static class Builder {
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig();
        }
    }
}
