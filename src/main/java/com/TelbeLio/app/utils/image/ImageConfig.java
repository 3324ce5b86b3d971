/*
 * Provides shared default xUtils image options, built once when the class loads.
 */
package com.TelbeLio.app.utils.image;

import org.xutils.image.ImageOptions;

public class ImageConfig {
	public static ImageOptions image_options_default;

	static{
		image_options_default = new ImageOptions.Builder().setUseMemCache(true)
				.setCircular(false).setIgnoreGif(false).build();
	}
}
