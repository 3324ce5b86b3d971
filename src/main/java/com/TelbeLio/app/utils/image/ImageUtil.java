/*
 * Scales a bitmap so its shorter side equals the target length, then crops the centered square;
 * images not larger on both sides are returned as is.
 */
package com.TelbeLio.app.utils.image;

import android.graphics.Bitmap;

public class ImageUtil {
	/**
	 * 获取中心正方形裁剪图
	 * @param bitmap 原图
	 * @param squareLength 边长
	 * @return 若原图不存在、边长<=0或得到裁剪图是失败，则返回null, 若达到正方形边长返回原图, 否则返回裁剪图.
	 * 注意: 需要处理原图的回收问题。
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int squareLength) {
		if (null == bitmap || squareLength <= 0)
			return null;
		Bitmap bitmap_new = bitmap;

		int width_origin = bitmap_new.getWidth();
		int height_origin = bitmap_new.getHeight();
		if (width_origin > squareLength && height_origin > squareLength) {// 图片大于方框的才进行缩放和剪切
			// 等比压缩
			int longerLength = squareLength * Math.max(width_origin, height_origin)/ Math.min(width_origin, height_origin);
			int width = width_origin > height_origin ? longerLength : squareLength;
			int height = width_origin > height_origin ? squareLength : longerLength;
			bitmap_new = null;

			Bitmap scaledBitmap;
			try {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			} catch (Exception e) {
				// bitmap_new was cleared above, so a scaling failure returns null.
				return bitmap_new;
			}

			// 从中心开始截取边长小正方形
			int fromX = (width - squareLength) / 2;
			int fromY = (height - squareLength) / 2;

			try {
				bitmap_new = Bitmap.createBitmap(scaledBitmap, fromX, fromY, squareLength, squareLength);
				// Only the scaled intermediate is recycled; the caller's original bitmap is
				// untouched.
				scaledBitmap.recycle();
			} catch (Exception e) {
				bitmap_new = null;
			}
		}

		return bitmap_new;
	}
}
