/*
 * Binds the user's job-wanted posts (JobWantedBean.DataBean) into my_frament_recruit_item rows
 * showing content, title, pay, publish date, phone number and avatar. Null text fields become
 * empty strings and a null avatar becomes the bundled drawable. The holder switches the shared
 * layout into this list's form by showing tv_city1 and dd and hiding tv_city. Each bind wires two
 * taps: the swipe menu's delete button sends the post id and adapter position to
 * MyJobWantedFragment, and the title area opens YonggDetailsActivity. Both taps then close the
 * swipe menu.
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

import com.TelbeLio.app.Base.JobWantedBean;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.ui.Mine.Laborer.MyJobWantedFragment;
import com.TelbeLio.app.utils.Constants;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the user's own job-wanted posts in swipe-menu rows. Swiping a row reveals a delete button
 * that goes through MyJobWantedFragment.deleteJobWanted.
 */
public class MYJobWantedAdapter extends RecyclerView.Adapter<MYJobWantedAdapter.ViewHoler> {
    /**
     * Assigned when a holder is created, which always happens before that holder is bound, so
     * Picasso never receives it unset.
     */
    private Context context;
    /**
     * Read directly by every bind and by getItemCount; after a change to it, the adapter must be
     * notified for the rows to follow.
     */
    private List<JobWantedBean.DataBean> list;
    /**
     * Receives the post id and row position when a delete button is tapped.
     */
    private MyJobWantedFragment myJobWantedFragment;
    public MYJobWantedAdapter(List<JobWantedBean.DataBean> list, MyJobWantedFragment myJobWantedFragment) {
        this.list = list;
        this.myJobWantedFragment = myJobWantedFragment;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        // Shares its row layout with MYLinshiAdapter; this adapter's holder changes view
        // visibility to fit this list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_frament_recruit_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder, final int position) {

        String companyname;
        // The post's content, not a company name, fills tv_companyname.
        if (list.get(position).getContent()==null){
            companyname="";
        }else {
            companyname=list.get(position).getContent();
        }

        String title;
        if (list.get(position).getTitle()==null){
            title="";
        }else {
            title=list.get(position).getTitle();
        }

        String money;
        if (list.get(position).getMoney()==null){
            money="";
        }else {
            money=list.get(position).getMoney();
        }


        String publishtime;
        // An empty default keeps the later length() call from needing a null check.
        if (list.get(position).getPublishtime()==null){
            publishtime="";
        }else {
            publishtime=list.get(position).getPublishtime();
        }

        // The phone number (getTelno), not the location, is shown in tv_city1, which the holder
        // makes visible while hiding tv_city.
        String telno;
        if (list.get(position).getTelno()==null){
            telno="";
        }else {
            telno=list.get(position).getTelno();
        }

        String img;
        // Same sentinel as the temporary-work adapters: "wu" selects the bundled avatar in place
        // of a network load.
        if (list.get(position).getAvatar()==null){
          img = "wu";
        }else {
            img=list.get(position).getAvatar();
        }
        holder.tv_companyname.setText(companyname);
        holder.tv_title.setText(title);
        holder.tv_money.setText(money);
        // Bundled drawable for the sentinel; otherwise the avatar value is appended to the base
        // avatar URL, with the drawable as placeholder while loading.
        if (img.equals("wu")){
            Picasso.with(context).load(R.drawable.touxiang).into(holder.imge);
        }else {
            Picasso.with(context)
                    .load(Constants.JASON_SERVICE_URL_TOUXIANG + img)
                    .placeholder(R.drawable.touxiang)
                    .into(holder.imge);
        }

        // Shows only the first 10 characters, so a yyyy-MM-dd HH:mm:ss value becomes its date
        // part. Shorter values are not written here.
        if (publishtime.length()>10){
            holder.tv_publishtime.setText(publishtime.substring(0,10));
        }
        holder.tv_city1.setText(telno);
        holder.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the button is tapped, from the item at the position captured at bind
                // time.
                int id = list.get(position).getId();
                // The fragment receives both the post id and the adapter position of the row.
                myJobWantedFragment.deleteJobWanted(id, position);
                // Closes the menu so the row is not left swiped open after the delete request.
                holder.swi.smoothClose();
            }
        });
        holder.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "fragment" = "myjobWanted" marks this caller. This list sends the post id as
                // "position" and the owner as "userid", unlike the temporary-work lists.
                Intent intent = new Intent(view.getContext(), YonggDetailsActivity.class);
                intent.putExtra("fragment","myjobWanted");
                intent.putExtra("money",list.get(position).getMoney());
                intent.putExtra("publish",list.get(position).getPublishtime());
                intent.putExtra("qq",list.get(position).getQq());
                intent.putExtra("telno",list.get(position).getTelno());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("wx",list.get(position).getWx());
                intent.putExtra("memo",list.get(position).getMemo());
                intent.putExtra("content",list.get(position).getContent());
                intent.putExtra("userid",list.get(position).getUserid());
                intent.putExtra("position",list.get(position).getId());
                intent.putExtra("Location",list.get(position).getLocation());
                intent.putExtra("begintime",list.get(position).getBegintime());
                intent.putExtra("endtime",list.get(position).getEndtime());

                view.getContext().startActivity(intent);
                // Closed after the activity starts, so the row is back in its normal state when
                // the user returns.
                holder.swi.smoothClose();
            }
        });

        }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list gives no rows.
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout and sets the visibility this list needs.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        private final ImageView imge;
        private final TextView tv_title;
        private final TextView tv_companyname;
        private final TextView tv_city;
        private final TextView tv_money;
        private final TextView tv_publishtime;
        View mview;
        private final SwipeMenuLayout swi;
        private final Button btndel;
        private final RelativeLayout rl_title;
        private final TextView tv_city1;
        private final TextView dd;

        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;
            imge = itemView.findViewById(R.id.imge);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_companyname=itemView.findViewById(R.id.tv_companyname);
            tv_city=itemView.findViewById(R.id.tv_city);
            tv_money=itemView.findViewById(R.id.tv_money);
            tv_publishtime=itemView.findViewById(R.id.tv_publishtime);
            swi = itemView.findViewById(R.id.swi);
            btndel = itemView.findViewById(R.id.btndel);
            rl_title = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            tv_city1=itemView.findViewById(R.id.tv_city1);
            // Runs once per holder, not per bind: the phone field tv_city1 and dd are shown and
            // tv_city hidden, so later binds only set text.
            tv_city1.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.GONE);
            // dd is only made visible here; its content comes from the layout.
            dd = itemView.findViewById(R.id.dd);
            dd.setVisibility(View.VISIBLE);



        }
    }
}
