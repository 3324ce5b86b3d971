/*
 * Binds PaletteBean.DataBean items to rows with an image, a name, a shortened creation date and a
 * description. Unlike MyShouCAdapter, a non-null small image is used as the whole URL; only a null
 * one falls back to the placeholder under Constants.JASON_SERVICE_Img. Tapping a row opens
 * PaletterDetailsActivity with just the item's fNodeId, read from the list at click time.
 */
package com.TelbeLio.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PaletteBean;
import com.TelbeLio.app.ui.Home.Palette.PaletteActivity;
import com.TelbeLio.app.ui.Home.Palette.PaletterDetailsActivity;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class paletteAdapter extends RecyclerView.Adapter<paletteAdapter.ViewHoler>{

    private List<PaletteBean.DataBean> list;
    private Context context;

    /**
     * Only the activity's Context is kept, for Picasso.
     */
    public paletteAdapter(List<PaletteBean.DataBean> list, PaletteActivity paletteActivity) {
        this.list = list;
        this.context = paletteActivity;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_palette_item,parent,false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder,final int position) {

        String name;
        String sj;
        String Url;
        String s;

        if (list.size()>0){

            if (list.get(position).getFName() == null){
                name = "";
            }else {
                 name= list.get(position).getFName();
            }

            if (list.get(position).getFCreationDate()==null){
                sj="";
            }else {
                sj=list.get(position).getFCreationDate();
            }


            if (list.get(position).getFSmallImage() == null){
                Url = Constants.JASON_SERVICE_Img + "/1.jpg";
            }else {
                // getFSmallImage is loaded as it is, with no prefix added, so it must already be a
                // URL Picasso can fetch.
                Url = list.get(position).getFSmallImage();
            }

            if (list.get(position).getFMetaDescription() == null){
                s = "";
            }else {
                s = list.get(position).getFMetaDescription();
            }



            Picasso.with(context).load(Url).into(holder.imge_palette);
            holder.tv_name.setText(name);
            // Shows the first ten characters, e.g. "abcdefghijkl" shows as "abcdefghij". Shorter
            // values are not written to tv_sj.
            if (sj.length()>10){
                holder.tv_sj.setText(sj.substring(0,10));
            }

            holder.bt.setText(s);
        }


        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The node id is the only value passed to the details screen.
                int fNodeId=list.get(position).getFNodeId();

                Intent intent = new Intent(v.getContext(), PaletterDetailsActivity.class);
                intent.putExtra("fNodeId",fNodeId);
                v.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return  list.size();
    }

    public class ViewHoler extends RecyclerView.ViewHolder{
        View mview;
        private final ImageView imge_palette;
        private final TextView tv_name;
        private final TextView tv_sj;
        private final TextView bt;

        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;
            imge_palette=(ImageView) itemView.findViewById(R.id.imge_palette);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_sj=(TextView) itemView.findViewById(R.id.tv_sj);
            bt=(TextView) itemView.findViewById(R.id.bt);
        }
    }
}
