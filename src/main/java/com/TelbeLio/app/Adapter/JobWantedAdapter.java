/*
 * Lists job-wanted posts, showing each post's content, title, money, avatar, the first ten
 * characters of its publish time and its phone number. Tapping a row opens YonggDetailsActivity
 * with that post's fields as extras. Null text fields are bound as empty strings, so the bound
 * TextViews never receive null. The holder changes the shared layout: it shows tv_city1 to carry
 * the phone number and hides tv_city.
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

import com.TelbeLio.app.Base.JobWantedBean;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class JobWantedAdapter extends RecyclerView.Adapter<JobWantedAdapter.ViewHoler> {
    private List<JobWantedBean.DataBean> list;
    private Context context;

    public JobWantedAdapter(List<JobWantedBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public JobWantedAdapter.ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frament_recruit_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(JobWantedAdapter.ViewHoler holder, final int position) {
        //设置图片
        String companyname = list.get(position).getContent() == null?"":list.get(position).getContent();
        String title = list.get(position).getTitle() == null?"":list.get(position).getTitle();
        String money = list.get(position).getMoney() == null?"":list.get(position).getMoney();
        String publishtime = list.get(position).getPublishtime() ==null?"":list.get(position).getPublishtime();
        final String telno = list.get(position).getTelno()==null?"":list.get(position).getTelno();
        // A null avatar becomes the sentinel "wu", which picks the bundled default image below
        // instead of a server URL.
        String img = list.get(position).getAvatar()==null ?"wu":list.get(position).getAvatar();

        holder.tv_companyname.setText(companyname);//设置企业名称
        holder.tv_title.setText(title);
        holder.tv_money.setText(money);
        //设置图片
        if (img.equals("wu")){
            Picasso.with(context)
                    .load(R.drawable.touxiang)
                    .into(holder.imge);
        }else {
            // Otherwise the avatar path is appended to JASON_SERVICE_URL_TOUXIANG, with the
            // default image as placeholder while it loads.
            Picasso.with(context)
                    .load(Constants.JASON_SERVICE_URL_TOUXIANG+img)
                    .placeholder(R.drawable.touxiang)
                    .into(holder.imge);
        }
        // Only values longer than ten characters are written, cut to characters 0 through 9; a
        // 19-character timestamp keeps its first 10. A shorter or empty value is not written at
        // all, so the view keeps whatever text it already had.
        if (publishtime.length()>10){
            holder.tv_publishtime.setText(publishtime.substring(0,10));
        }

        // The phone number goes into tv_city1, the view the holder made visible for it.
        holder.tv_city1.setText(telno);

        // At click time the item is read again from the list, using the position captured at bind
        // time. The extras pass the raw getter values, so unlike the bound text they can be null.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), YonggDetailsActivity.class);
                intent.putExtra("fragment","jobWanted");
                intent.putExtra("money",list.get(position).getMoney());//薪资
                intent.putExtra("publish",list.get(position).getPublishtime());//发布时间
                intent.putExtra("qq",list.get(position).getQq());//qq
                intent.putExtra("telno",list.get(position).getTelno());//电话
                intent.putExtra("title",list.get(position).getTitle());//标题
                intent.putExtra("wx",list.get(position).getWx());//微信
                intent.putExtra("memo",list.get(position).getMemo());//其他描述
                intent.putExtra("content",list.get(position).getContent());//公司名称
                // Passes the post's user id under the key creatId.
                intent.putExtra("creatId",list.get(position).getUserid());
                intent.putExtra("Location",list.get(position).getLocation());//地址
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
        View mview;//获取item view
        private final ImageView imge;
        private final TextView tv_title;
        private final TextView tv_companyname;
        private final TextView tv_city;
        private final TextView tv_money;
        private final TextView tv_publishtime;
        private final TextView tv_city1;

        public ViewHoler(View itemView) {
            super(itemView);
            this.mview = itemView;
            imge = (ImageView) itemView.findViewById(R.id.imge);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_companyname = (TextView) itemView.findViewById(R.id.tv_companyname);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_publishtime = (TextView) itemView.findViewById(R.id.tv_publishtime);
            tv_city1 = (TextView) itemView.findViewById(R.id.tv_city1);
            // The visibility swap is done once per holder, because every row uses the same
            // arrangement. onBindViewHolder only sets tv_city1's text.
            tv_city1.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.GONE);
        }
    }
}
