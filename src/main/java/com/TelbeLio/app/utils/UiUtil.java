/*
 * Converts dp to pixels using the system display density; for example, 10 dp at density 1.5 gives
 * 15.
 */
package com.TelbeLio.app.utils;

import android.content.res.Resources;

/**
 * 界面尺寸换算。
 */
public class UiUtil {

    /**
     * dp 转为像素，按屏幕密度，四舍五入（负数保持为负）。
     */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
