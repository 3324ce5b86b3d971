/*
 * Binds items into a list, each showing a title, a meta description and a small image from the
 * server, and opens HomeDetailsHTML for the tapped item. The adapter holds references to the
 * caller's list and context, and never copies the list. getItemCount reads the list size directly
 * on each call.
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
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.ui.HTML.HomeDetailsHTML;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHoler> {
    private List<PaletteDetailsBean.DataBean> list;
    private Context context;

    public HomeAdapter(List<PaletteDetailsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HomeAdapter.ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_palette_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(HomeAdapter.ViewHoler holder, final int position) {
        //设置图片
        if (list.size() > 0){
            String name = list.get(position).getFTitle()==null ?"":list.get(position).getFTitle();
            String data = list.get(position).getFPublishDate()!=null ?list.get(position).getFPublishDate():"";
            // With no small image, the server's fallback picture /1.jpg is loaded. Otherwise the file
            // name is appended to Constants.JASON_SERVICE_Img.
            String Url = list.get(position).getFSmallImage()==null ?Constants.JASON_SERVICE_Img + "/1.jpg":Constants.JASON_SERVICE_Img +list.get(position).getFSmallImage();
            String bt = list.get(position).getFMetaDescription()==null ?"":list.get(position).getFMetaDescription();

            // Picasso loads the URL built above, either the fallback /1.jpg or the item's own
            // small image, with the context given to the constructor.
            Picasso.with(context)
                    .load(Url)
                    .into(holder.imge_palette);
            holder.tv_name.setText(name);
            holder.bt.setText(bt);
        }
        // The whole row view is the click target. position is the value captured at bind time, so
        // it names the row this view was last bound to.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeDetailsHTML.class);
                intent.putExtra("position",position);
                // The item is read from the list again at click time, so the ids sent are those at
                // that index when the tap happens.
                intent.putExtra("fCreatorId",list.get(position).getFCreatorId());
                intent.putExtra("fInfoId",list.get(position).getFInfoId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义holder
    public class ViewHoler extends RecyclerView.ViewHolder{
        /**
         * The row view kept by the holder, so onBindViewHolder can attach the row's click listener
         * to it.
         */
        View mview;//获取item view
        private final ImageView imge_palette;
        private final TextView tv_name;
        private final TextView tv_sj;
        private final TextView bt;

        public ViewHoler(View itemView) {
            super(itemView);
            this.mview = itemView;

            imge_palette = (ImageView) itemView.findViewById(R.id.imge_palette);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sj = (TextView) itemView.findViewById(R.id.tv_sj);
            bt = (TextView) itemView.findViewById(R.id.bt);
        }
    }
}
