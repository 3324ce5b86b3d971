/*
 * Binds the user's own temporary-work posts (LinshiWirkBean.DataBean) into the swipe-menu rows of
 * my_frament_recruit_item, showing company name, title, pay, publish date, location and avatar.
 * Null text fields are shown empty, and a null avatar is replaced by the bundled drawable. Each
 * bind also compares the post's end time with the current time and shows the img_guoqi marker
 * unless the end time is later than now. The delete button in the swipe menu passes the post id
 * and position to MYLinshiFragment.deleteLinshi. Tapping the title area opens YonggDetailsActivity
 * with "fragment" = "mylinshi". Both taps then close the menu.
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
import com.TelbeLio.app.bean.LinshiWirkBean;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.ui.Mine.Laborer.MYLinshiFragment;
import com.TelbeLio.app.utils.Constants;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MYLinshiAdapter extends RecyclerView.Adapter<MYLinshiAdapter.ViewHoler>{
    /**
     * Assigned in onCreateViewHolder, which runs for a holder before any bind of it, so Picasso
     * always gets a context.
     */
    private Context context;
    /**
     * Read directly on every bind; changes to it reach the screen only after the adapter is
     * notified.
     */
    private List<LinshiWirkBean.DataBean> list;
    /**
     * Receives the post id and position when a row's delete button is tapped.
     */
    private MYLinshiFragment myLinshiFragment;
    public MYLinshiAdapter(List<LinshiWirkBean.DataBean> list, MYLinshiFragment myLinshiFragment) {
        this.list = list;
        this.myLinshiFragment = myLinshiFragment;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_frament_recruit_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder, final int position) {

        String companyname;
        // Unlike LinshiAdapter, this list fills tv_companyname with the company name and not the
        // content.
        if (list.get(position).getCompanyname()==null){
            companyname="";
        }else {
            companyname=list.get(position).getCompanyname();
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
        if (list.get(position).getPublishtime()==null){
            publishtime="";
        }else {
            publishtime=list.get(position).getPublishtime();
        }

        String city;
        if (list.get(position).getLocation()==null){
            city="";
        }else {
            city=list.get(position).getLocation();
        }

        String img;
        if (list.get(position).getAvatar()==null){
              img = "wu";
        }else {
              img=list.get(position).getAvatar();
        }


        holder.tv_companyname.setText(companyname);
        holder.tv_title.setText(title);
        holder.tv_money.setText(money);

        String   endtime;
        if (list.get(position).getEndtime()==null){
            endtime="";
        }else {
            endtime=list.get(position).getEndtime();
        }
        // Formatting now and parsing it back with the same pattern drops milliseconds on both
        // sides, so the comparison works in whole seconds.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = df.format(new Date());

        // show the "expired" marker once the end time has passed
        try {
            // If endtime is empty or does not match the pattern, parse throws. The catch only
            // logs, so img_guoqi keeps whatever visibility the view already had.
            Date dt1 = df.parse(endtime);
            Date dt2 = df.parse(now);
            // The marker is hidden only when the end time is strictly later; an end time equal to
            // the current second already counts as expired.
            if (dt1.getTime() > dt2.getTime()) {

                holder.img_guoqi.setVisibility(View.GONE);
            } else {

                holder.img_guoqi.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "wu" sentinel loads the bundled drawable; any other value is appended to the avatar
        // base URL, with the drawable as placeholder.
        if (img.equals("wu")){
            Picasso.with(context).load(R.drawable.touxiang).into(holder.imge);
        }else {
            Picasso.with(context)
                    .load(Constants.JASON_SERVICE_URL_TOUXIANG + img)
                    .placeholder(R.drawable.touxiang)
                    .into(holder.imge);
        }

        // Only values longer than 10 characters are shown, cut to their first 10, for example the
        // date part of yyyy-MM-dd HH:mm:ss.
        if (publishtime.length()>10){
            holder.tv_publishtime.setText(publishtime.substring(0,10));
        }

        holder.tv_city.setText(city);

        holder.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The id comes from the item at the position captured when the row was bound.
              int  id = list.get(position).getId();
                // The fragment receives both the post id and the row's adapter position.
                myLinshiFragment.deleteLinshi(id, position);
                // Closes the swipe menu so the row does not stay open after the delete request.
                holder.swi.smoothClose();
            }
        });
        holder.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), YonggDetailsActivity.class);
                // Marks this list as the caller. The post id goes as "hireInfoid" and the owner as
                // "userid"; "Location" and "companyname" are each put twice with the same value,
                // so the later put changes nothing.
                intent.putExtra("fragment","mylinshi");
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
                intent.putExtra("hireInfoid",list.get(position).getId());
                intent.putExtra("Location",list.get(position).getLocation());
                intent.putExtra("userid",list.get(position).getUserid());
                intent.putExtra("companyname",list.get(position).getCompanyname());

                view.getContext().startActivity(intent);
                // Closed after starting the activity, so the row is unswiped when the user comes
                // back.
                holder.swi.smoothClose();
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows none.
        return list.size();
    }

    /**
     * Looks up the row's views, including the expiry marker and swipe menu, once per inflated
     * layout.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        private final ImageView imge;
        private final TextView tv_title;
        private final TextView tv_companyname;
        private final TextView tv_city;
        private final TextView tv_money;
        private final TextView tv_publishtime;
        View mview;
        /**
         * Expiry marker whose visibility each bind sets from the end-time comparison.
         */
        private final ImageView img_guoqi;
        private final SwipeMenuLayout swi;
        private final Button btndel;
        private final RelativeLayout rl_title;


        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;
            imge = (ImageView) itemView.findViewById(R.id.imge);
            tv_title=(TextView) itemView.findViewById(R.id.tv_title);
            tv_companyname=(TextView) itemView.findViewById(R.id.tv_companyname);
            tv_city=(TextView) itemView.findViewById(R.id.tv_city);
            tv_money=(TextView) itemView.findViewById(R.id.tv_money);
            tv_publishtime=(TextView) itemView.findViewById(R.id.tv_publishtime);
            img_guoqi=(ImageView) itemView.findViewById(R.id.img_guoqi);
            swi=(SwipeMenuLayout) itemView.findViewById(R.id.swi);
            btndel=(Button) itemView.findViewById(R.id.btndel);
            rl_title=(RelativeLayout) itemView.findViewById(R.id.rl_title);
        }
    }

}
