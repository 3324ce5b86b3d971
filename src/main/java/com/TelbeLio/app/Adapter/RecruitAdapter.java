/*
 * Binds recruitment posts (RecruitBean.DataBean) to rows showing company, title, pay, location, a
 * shortened publish time and an avatar image. Null text fields turn into empty strings. A null
 * avatar is replaced by the "wu" marker, which selects the bundled gongsi drawable instead of a
 * URL built from Constants.JASON_SERVICE_URL_TOUXIANG. Tapping a row opens YonggDetailsActivity
 * with fragment set to "recruit" and the post's raw fields as extras, read from the list at click
 * time.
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
import com.TelbeLio.app.bean.RecruitBean;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.ViewHoler>{

    private List<RecruitBean.DataBean> list;
    private Context context;

    /**
     * The Context is used only to start Picasso loads; the click handler takes its Context from
     * the tapped view.
     */
    public RecruitAdapter(List<RecruitBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frament_recruit_item,parent,false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder,final int position) {

        String companyname;
        String title;
        String money;
        String publishtime;
        String city;
        String img;


        // Each null field is replaced only for display. The click handler below reads the getters
        // again and passes them on unchanged.
        if (list.get(position).getCompanyname()==null){
            companyname = "";
        }else {
            companyname= list.get(position).getCompanyname();
        }

        if (list.get(position).getTitle()==null){
            title = "";
        }else {
            title= list.get(position).getTitle();
        }

        if (list.get(position).getMoney()==null){
            money = "";
        }else {
            money= list.get(position).getMoney();
        }

        if (list.get(position).getPublishtime()==null){
            publishtime = "";
        }else {
            publishtime= list.get(position).getPublishtime();
        }

        if (list.get(position).getLocation()==null){
            city = "";
        }else {
            city= list.get(position).getLocation();
        }

        // "wu" marks a missing avatar
        if (list.get(position).getAvatar()==null){
            img = "wu";
        }else {
            img= list.get(position).getAvatar();
        }

        holder.tv_companyname.setText(companyname);
        holder.tv_title.setText(title);
        holder.tv_money.setText(money);

        // img cannot be null here, because it is either the marker or a non-null getAvatar value.
        // An avatar string that is literally "wu" also gets the drawable.
        if (img.equals("wu")){
            Picasso.with(context).load(R.drawable.gongsi).into(holder.imge);
        }else {
            // The avatar value is appended directly to the base, with no separator added, so the
            // two must join into a valid URL as they stand.
            Picasso.with(context).load(Constants.JASON_SERVICE_URL_TOUXIANG+img).into(holder.imge);
        }

        // Keeps the first ten characters, e.g. "abcdefghijklmn" becomes "abcdefghij". Values of
        // ten characters or fewer, including the empty string from a null, are not written to
        // tv_publishtime.
        if (publishtime.length()>10){
            holder.tv_publishtime.setText(publishtime.substring(0,10));
        }
        holder.tv_city.setText(city);

        // The extras use the raw getters, so nulls are passed on, not the empty strings shown in
        // the row.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), YonggDetailsActivity.class);
                intent.putExtra("fragment","recruit");
                intent.putExtra("companyname",list.get(position).getCompanyname());
                intent.putExtra("Location",list.get(position).getLocation());
                intent.putExtra("money",list.get(position).getMoney());
                intent.putExtra("publish",list.get(position).getPublishtime());
                intent.putExtra("qq",list.get(position).getQq());
                intent.putExtra("telno",list.get(position).getTelno());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("wx",list.get(position).getWx());
                intent.putExtra("memo",list.get(position).getMemo());
                intent.putExtra("content",list.get(position).getContent());
                intent.putExtra("begintime",list.get(position).getBegintime());
                intent.putExtra("endtime",list.get(position).getEndtime());
                // creatId carries the post's userid.
                intent.putExtra("creatId",list.get(position).getUserid());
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
        private final ImageView imge;
        private final TextView tv_title;
        private final TextView tv_companyname;
        private final TextView tv_city;
        private final TextView tv_money;
        private final TextView tv_publishtime;
        /**
         * dd is hidden as soon as the row is created, and no bind step shows it again.
         */
        private final TextView dd;
        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;

            imge=(ImageView) itemView.findViewById(R.id.imge);
            tv_title=(TextView) itemView.findViewById(R.id.tv_title);
            tv_companyname=(TextView) itemView.findViewById(R.id.tv_companyname);
            tv_city=(TextView) itemView.findViewById(R.id.tv_city);
            tv_money=(TextView) itemView.findViewById(R.id.tv_money);
            tv_publishtime=(TextView) itemView.findViewById(R.id.tv_publishtime);
            dd=(TextView) itemView.findViewById(R.id.dd);
            dd.setVisibility(View.GONE);

        }
    }
}
