/*
 * Binds a list of PaletteDetailsBean.DataBean items to swipeable rows, each showing an image
 * loaded with Picasso, a title and a description. The adapter reads the caller's list by position.
 * When the delete button is pressed, it hands the item's info id and position back to
 * MyShouCActivity.deleteFavorite and then closes the row's swipe menu. Tapping the row's rl_share
 * area opens ShouCHTML with the item's raw fields as intent extras. Null text fields become empty
 * strings before they reach the views.
 */
package com.TelbeLio.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.ui.HTML.ShouCHTML;
import com.TelbeLio.app.ui.Mine.MyShouCActivity;
import com.TelbeLio.app.utils.Constants;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyShouCAdapter extends RecyclerView.Adapter<MyShouCAdapter.ViewHoler>{

    private List<PaletteDetailsBean.DataBean> list;
    private Context context;
    /**
     * Holds the same object twice: as the activity, so the delete handler can call deleteFavorite
     * on it, and as a Context, which Picasso needs for loading.
     */
    private MyShouCActivity myShouCActivity;

    /**
     * The list reference is stored, not copied, so later changes the activity makes to it are what
     * getItemCount and the click handlers read.
     */
    public MyShouCAdapter(List<PaletteDetailsBean.DataBean> list, MyShouCActivity myShouCActivity) {
        this.list = list;
        this.myShouCActivity = myShouCActivity;
        this.context = myShouCActivity;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView itself adds the view.
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_mysc_item,parent,false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder,final int position) {

        String name;
        String sj;
        String Url;
        String s;

        // Only the text and image setup sits inside this check. The click listeners below are
        // attached to every bound holder.
        if (list.size()>0){
            if (list.get(position).getFTitle() == null){
                name = "";
            }else {
                name= list.get(position).getFTitle();
            }

            if (list.get(position).getFPublishDate()==null){
                sj="";
            }else {
                sj=list.get(position).getFPublishDate();
            }


            if (list.get(position).getFSmallImage() == null){
                // An item without a small image falls back to the server's placeholder picture.
                // Otherwise the stored path is appended to Constants.JASON_SERVICE_Img.
                Url = Constants.JASON_SERVICE_Img + "/1.jpg";
            }else {
                Url = Constants.JASON_SERVICE_Img+list.get(position).getFSmallImage();
            }

            if (list.get(position).getFMetaDescription() == null){
                s = "";
            }else {
                s = list.get(position).getFMetaDescription();
            }



            // Picasso loads the image asynchronously into the holder's ImageView. Binding another
            // position to the same recycled holder replaces the earlier request for that view.
            Picasso.with(context).load(Url).into(holder.imge_palette);
            holder.tv_name.setText(name);

            // The description from getFMetaDescription is shown in the bt TextView.
            holder.bt.setText(s);
        }
        holder.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the item. deleteFavorite receives both
                // the info id and that position.
                int id = list.get(position).getFInfoId();
                myShouCActivity.deleteFavorite(id,position);
                // Closes this row's opened swipe menu once the delete request has been handed to
                // the activity.
                holder.swi.smoothClose();
            }
        });

        // Each extra is read from the list when the tap happens, at the position captured during
        // binding.
        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShouCHTML.class);
                intent.putExtra("fNodeId",list.get(position).getFNodeId());
                intent.putExtra("fInfoId",list.get(position).getFInfoId());
                // The useId key carries the creator id. Every key string must match what the
                // receiving activity reads.
                intent.putExtra("useId",list.get(position).getFCreatorId());
                intent.putExtra("FVideo",list.get(position).getFVideo());
                intent.putExtra("fvalue",list.get(position).getFValue());
                intent.putExtra("fAuthor",list.get(position).getFAuthor());
                intent.putExtra("fPublishDate",list.get(position).getFPublishDate());
                intent.putExtra("fSmallImage",list.get(position).getFSmallImage());
                intent.putExtra("fMetaDescription",list.get(position).getFMetaDescription());
                intent.putExtra("fComments",list.get(position).getFComments());
                intent.putExtra("fDiggs",list.get(position).getFDiggs());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return  list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding a reused row needs no further
     * findViewById calls.
     */
    public class ViewHoler extends RecyclerView.ViewHolder{
        View mview;
        private final ImageView imge_palette;
        private final TextView tv_name;
        private final TextView tv_sj;
        private final TextView bt;
        private final SwipeMenuLayout swi;
        private final Button btndel;
        private final RelativeLayout rl_share;

        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;
            imge_palette=(ImageView) itemView.findViewById(R.id.imge_palette);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_sj=(TextView) itemView.findViewById(R.id.tv_sj);
            bt=(TextView) itemView.findViewById(R.id.bt);
            swi=(SwipeMenuLayout) itemView.findViewById(R.id.swi);
            btndel=(Button)itemView.findViewById(R.id.btndel);
            rl_share=(RelativeLayout) itemView.findViewById(R.id.rl_share);
        }
    }
}
