// Stand-in for the Umeng share SDK's UMImage (a vendor service, not served by a registry): a shared
// image and how it is to be compressed.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public CompressStyle compressStyle;

    public enum CompressStyle {
        SCALE
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
