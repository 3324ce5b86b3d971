// Stand-in for GalleryFinal's GFImageView (not served by a registry): the ImageView an ImageLoader
// draws a gallery thumbnail into.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
