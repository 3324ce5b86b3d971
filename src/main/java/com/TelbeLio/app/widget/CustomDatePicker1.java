package com.TelbeLio.app.widget;

import android.content.Context;

/**
 * The same picker under the name ResumeActivity uses; CustomDatePicker1.ResultHandler is the
 * inherited CustomDatePicker.ResultHandler.
 */
public class CustomDatePicker1 extends CustomDatePicker {

    public CustomDatePicker1(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        super(context, resultHandler, startDate, endDate);
    }
}
