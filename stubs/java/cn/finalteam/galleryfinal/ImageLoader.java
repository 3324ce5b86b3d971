// Stand-in for GalleryFinal's ImageLoader (not served by a registry): what the picker draws its
// thumbnails with; the app supplies a Universal-Image-Loader one.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                      int width, int height);

    void clearMemoryCache();
}
