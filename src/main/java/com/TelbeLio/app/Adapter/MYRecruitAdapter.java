/*
 * Binds a list of RecruitBean.DataBean entries to swipeable rows built from
 * my_frament_recruit_item. onBindViewHolder turns null fields into empty strings and fills the
 * text views. It also compares the entry's end time with the current time to show or hide the
 * img_guoqi badge. The swipe menu's delete button passes the entry id and row position to
 * MyRecruitFragment.deleteRecruit, and tapping the title area opens YonggDetailsActivity with the
 * entry's fields as extras. The list given to the constructor is stored as is and read by index on
 * every bind and click, so its contents must match what the RecyclerView was last told.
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
import com.TelbeLio.app.bean.RecruitBean;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.ui.Mine.Laborer.MyRecruitFragment;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MYRecruitAdapter extends RecyclerView.Adapter<MYRecruitAdapter.ViewHoler> {

    /**
     * Read by index in onBindViewHolder and both click handlers; getItemCount reports its size.
     */
    private List<RecruitBean.DataBean> list;
    private Context context;
    /**
     * Receives delete requests from the swipe menu's button.
     */
    private MyRecruitFragment myRecruitFragment;
    public MYRecruitAdapter(List<RecruitBean.DataBean> list, MyRecruitFragment myRecruitFragment) {
        this.list = list;
        this.myRecruitFragment = myRecruitFragment;

    }
    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while the
        // parent still supplies layout params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_frament_recruit_item,parent,false);
        return new ViewHoler(view);
    }
    @Override
    public void onBindViewHolder(final ViewHoler holder, final int position) {
        // Each text field falls back to an empty string when null, so the views never get null and
        // the length check on publishtime further down cannot throw.
        String companyname;
        if(list.get(position).getCompanyname()==null){
            companyname="";
        }else {
            companyname= list.get(position).getCompanyname();
        }
        String title;
        if(list.get(position).getTitle()==null){
            title="";
        }else{
            title=list.get(position).getTitle();
        }
        String money;
        if(list.get(position).getMoney()==null){
            money="";
        }else{
            money=list.get(position).getMoney();
        }
        String publishtime;
        if(list.get(position).getPublishtime()==null){
            publishtime="";
        }else{
            publishtime=list.get(position).getPublishtime();
        }
        String city;
        if(list.get(position).getLocation()==null){
            city="";
        }else{
            city=list.get(position).getLocation();
        }
        String imgUrl;
        if(list.get(position).getAvatar()==null){
        }else{
            imgUrl=list.get(position).getAvatar();
        }
        holder.tv_companyname.setText(companyname);
        holder.tv_title.setText(title);
        holder.tv_money.setText(money);
        String endtime;
        if(list.get(position).getEndtime()==null){
            endtime="";
        }else{
            endtime=list.get(position).getEndtime();
        }
        // The current time goes through the same pattern as endtime, so formatting it and parsing
        // it back drops the milliseconds and both sides compare in whole seconds. Only an end time
        // strictly later than now hides the badge. For example, an end time one second ahead hides
        // it, and one equal to now shows it.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowtime=df.format(new Date());
        // An empty endtime, or one not in yyyy-MM-dd HH:mm:ss form, makes parse throw. The
        // exception is printed and the badge keeps whatever visibility the row already had.
        try {
            Date dt1=df.parse(endtime);
            Date dt2=df.parse(nowtime);
            if(dt1.getTime()>dt2.getTime()){
                holder.img_guoqi.setVisibility(View.GONE);
            }else{
                holder.img_guoqi.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the first 10 characters. If publishtime uses the same pattern as endtime, a
        // 19-character value keeps only its yyyy-MM-dd part.
        if(publishtime.length()>10){
            holder.tv_publishtime.setText(publishtime.substring(0,10));
        }
        holder.tv_city.setText(city);
        // Sends the entry id together with the bound position, so the fragment can find the row,
        // then closes the swipe menu so the row does not stay open.
        holder.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=list.get(position).getId();
                myRecruitFragment.deleteRecruit(id,position);
                holder.swi.smoothClose();
            }
        });
        // The extras carry the raw getter values, which may be null, unlike the text shown in the
        // row. The "fragment" extra set to "myrecruit" marks which list started the activity.
        holder.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), YonggDetailsActivity.class);
                intent.putExtra("fragment","myrecruit");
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
                intent.putExtra("userid",list.get(position).getUserid());
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("begintime",list.get(position).getBegintime());
                intent.putExtra("endtime",list.get(position).getEndtime());
                // The swipe menu is closed after the activity starts, so the row is shut when the
                // user comes back.
                v.getContext().startActivity(intent);
                holder.swi.smoothClose();
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        View mview;
        private final ImageView imge;
        private final TextView tv_title;
        private final TextView tv_companyname;
        private final TextView tv_city;
        private final TextView tv_money;
        private final TextView tv_publishtime;
        private final ImageView img_guoqi;
        private final SwipeMenuLayout swi;
        private final Button btndel;
        private final RelativeLayout rl_title;
        private final TextView dd;
        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;
            imge = (ImageView)itemView.findViewById(R.id.imge);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_companyname = (TextView)itemView.findViewById(R.id.tv_companyname);
            tv_city = (TextView)itemView.findViewById(R.id.tv_city);
            tv_money = (TextView)itemView.findViewById(R.id.tv_money);
            tv_publishtime = (TextView)itemView.findViewById(R.id.tv_publishtime);
            img_guoqi =  (ImageView)itemView.findViewById(R.id.img_guoqi);
            swi = (SwipeMenuLayout) itemView.findViewById(R.id.swi);
            btndel = (Button) itemView.findViewById(R.id.btndel);
            rl_title = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            dd= (TextView) itemView.findViewById(R.id.dd);
            // The dd view is hidden for every row this adapter creates.
            dd.setVisibility(View.GONE);

        }
    }
}
