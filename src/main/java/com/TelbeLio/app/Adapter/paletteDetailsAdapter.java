/*
 * Renders one grid cell per PaletteDetailsBean.DataBean. Each call inflates a fresh cell, shows
 * the bean's title and loads its small image through Picasso from Constants.JASON_SERVICE_Img. A
 * click serializes that bean into a Bundle under "serinfo" and opens tujiActivity, but only when
 * the shared DataManager.typename equals the type name checked in the handler.
 */
package com.TelbeLio.app.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeLio.app.Base.BaseCommonAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.ui.HTML.tujiActivity;
import com.TelbeLio.app.ui.Home.Palette.PaletterDetailsActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class paletteDetailsAdapter extends BaseCommonAdapter {

    private ImageView iv_icon;

    /**
     * size becomes the base class's maximum count, so a 40-bean list with size 12 shows 12 cells.
     */
    public paletteDetailsAdapter(PaletterDetailsActivity paletterDetailsActivity,int palette_details_gridview, List<PaletteDetailsBean.DataBean> list, int size) {
        super(paletterDetailsActivity, palette_details_gridview, list,size);


    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        RelativeLayout list_item_layout =(RelativeLayout) LayoutInflater.from(context).inflate(R.layout.palette_details_gridview, null);
        final PaletteDetailsBean.DataBean bean = (PaletteDetailsBean.DataBean) adapter_data.get(position);
        TextView tv_text = (TextView) list_item_layout.findViewById(R.id.tv_text);
        iv_icon = (ImageView)  list_item_layout.findViewById(R.id.iv_icon);
        String Title;
        // A null title shows as blank text.
        if (bean.getFTitle()==null){
            Title = "";
        }else {
            Title = bean.getFTitle();


        }
        String Url;
        if (bean.getFSmallImage()==null){
            // A missing small image falls back to this fixed path, so the URL is still the image
            // base plus a path.
            Url = "/1.jpg";
        }else {

            Url = bean.getFSmallImage();


        }
        tv_text.setText(Title);
        Picasso.with(context).load(Constants.JASON_SERVICE_Img + Url).into(iv_icon);
        list_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean again at click time, using the captured position.
                PaletteDetailsBean.DataBean Bean = (PaletteDetailsBean.DataBean) adapter_data.get(position);
                Intent intent=new Intent();
                Bundle bundle =new Bundle();
                bundle.putSerializable("serinfo",Bean);
                intent.putExtras(bundle);
                // Any other type name leaves the click with no effect.
                if (DataManager.typename.equals("图集")){
                    intent.setClass(context, tujiActivity.class);
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
            }
        });
        return list_item_layout;
    }
}
