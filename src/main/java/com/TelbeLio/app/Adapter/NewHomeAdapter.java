package com.TelbeLio.app.Adapter;

import android.content.Context;

import com.TelbeLio.app.bean.PaletteDetailsBean;

import java.util.List;

/**
 * The newest-items list under the type name HomeFragment declares; it is HomeAdapter.
 */
public class NewHomeAdapter extends HomeAdapter {

    public NewHomeAdapter(List<PaletteDetailsBean.DataBean> list, Context context) {
        super(list, context);
    }
}
