/*
 * Binds temporary-work posts (LinshiWirkBean.DataBean) into RecyclerView rows that show content,
 * title, pay, publish date, location, an avatar and an accept/cancel button. Each null text field
 * is shown as an empty string. A null avatar falls back to the bundled touxiang drawable; any
 * other avatar is loaded through Picasso from Constants.JASON_SERVICE_URL_TOUXIANG plus the avatar
 * value. Tapping the row opens YonggDetailsActivity with the post's fields as extras. Tapping the
 * button works out the next state and passes it, with the post id, to
 * TemporaryWorkFragment.jiedan.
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
import android.widget.Toast;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LinshiWirkBean;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.ui.Laborer.TemporaryWorkFragment;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LinshiAdapter extends RecyclerView.Adapter<LinshiAdapter.ViewHoler>{
    /**
     * Set only in onCreateViewHolder. RecyclerView creates a holder before it binds it, so this is
     * already assigned when onBindViewHolder hands it to Picasso.
     */
    private Context context;
    /**
     * Held as given; getItemCount and every bind read it directly, so whoever changes it must
     * notify the adapter for rows to follow.
     */
    private List<LinshiWirkBean.DataBean> list;
    /**
     * Receives the state change and post id when a row's accept/cancel button is tapped.
     */
    private TemporaryWorkFragment temporaryWorkFragment;
    public LinshiAdapter(List<LinshiWirkBean.DataBean> list, TemporaryWorkFragment temporaryWorkFragment) {
        this.list = list;
        this.temporaryWorkFragment = temporaryWorkFragment;

    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own LayoutParams apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frament_recruit_linshi_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder, final int position) {

        String companyname;
        // The post's content, not its company name, is what fills tv_companyname.
        if (list.get(position).getContent() == null) {
            companyname = "";
        } else {
            companyname = list.get(position).getContent();
        }

        String title;
        if (list.get(position).getTitle() == null) {
            title = "";
        } else {
            title = list.get(position).getTitle();
        }

        String money;
        if (list.get(position).getMoney() == null) {
            money = "";
        } else {
            money = list.get(position).getMoney();
        }


        String publishtime;
        // Defaulting to "" lets the length() test further down run without a null check.
        if (list.get(position).getPublishtime() == null) {
            publishtime = "";
        } else {
            publishtime = list.get(position).getPublishtime();
        }

        String city;
        if (list.get(position).getLocation() == null) {
            city = "";
        } else {
            city = list.get(position).getLocation();

        }

        // "wu" marks an item without an avatar
        String img;
        if (list.get(position).getAvatar() == null) {
            img = "wu";
        } else {
            img = list.get(position).getAvatar();
        }
        holder.tv_companyname.setText(companyname);
        holder.tv_title.setText(title);
        holder.tv_money.setText(money);
        // The sentinel gets the bundled drawable directly; a real avatar shows that same drawable
        // as a placeholder until the network image arrives.
        if (img.equals("wu")) {
            Picasso.with(context)
                    .load(R.drawable.touxiang)
                    .into(holder.imge);
        } else {
            Picasso.with(context)
                    .load(Constants.JASON_SERVICE_URL_TOUXIANG + img)
                    .placeholder(R.drawable.touxiang)
                    .into(holder.imge);
        }
        // Keeps the first 10 characters, so a 19-character yyyy-MM-dd HH:mm:ss value becomes its
        // yyyy-MM-dd part. Values of 10 characters or fewer are not written to the view here.
        if (publishtime.length()>10){
            publishtime = publishtime.substring(0, 10);
            holder.tv_publishtime.setText(publishtime);
        }
       holder.tv_city.setText(city);

        // State 1 shows 取消接单 (cancel acceptance), and states 0 and 2 show 接单 (accept). Any other
        // state leaves the text the view already had.
        if (list.get(position).getState()==1){
            holder.tvjiedan.setText("取消接单");
        }else if (list.get(position).getState()==2||list.get(position).getState()==0){
            holder.tvjiedan.setText("接单");
        }

        // "fragment" = "linshi" tells YonggDetailsActivity which list opened it. The post id
        // travels as "hireInfoid" and its creator as "creatId".
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(view.getContext(), YonggDetailsActivity.class);
                intent.putExtra("fragment", "linshi");
                intent.putExtra("money", list.get(position).getMoney());
                intent.putExtra("publish", list.get(position).getPublishtime());
                intent.putExtra("qq", list.get(position).getQq());
                intent.putExtra("telno", list.get(position).getTelno());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("wx", list.get(position).getWx());
                intent.putExtra("memo", list.get(position).getMemo());
                intent.putExtra("content", list.get(position).getContent());
                intent.putExtra("begintime", list.get(position).getBegintime());
                intent.putExtra("endtime", list.get(position).getEndtime());
                intent.putExtra("hireInfoid", list.get(position).getId());
                intent.putExtra("Location", list.get(position).getLocation());
                intent.putExtra("state", list.get(position).getState());
                intent.putExtra("companyname", list.get(position).getCompanyname());
                intent.putExtra("creatId", list.get(position).getUserid());
                view.getContext().startActivity(intent);
            }
        });
        holder.tvjiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a post in state 2 leads to jiedan(1, id), and one in state 1 leads to
                // jiedan(2, id).
                int state;
                int id;
                state = list.get(position).getState();
                id = list.get(position).getId();
                // toggle between accepted (1) and not accepted (0/2)
                if (state==0||state==2){
                    state=1;
                }else if (state==1){
                    state=2;
                }

                // Only a state outside 0, 1 and 2 arrives here unchanged. A state of 3 shows a
                // toast (you cannot accept your own order) instead of calling jiedan; any other
                // value is passed on as is.
                if (state ==3) {
                    Toast.makeText(view.getContext(), " 不能自己接自己单", Toast.LENGTH_LONG).show();
                } else {
                    temporaryWorkFragment.jiedan(state, id);
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets data on them.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        private final ImageView imge;
        private final TextView tv_title;
        private final TextView tv_companyname;
        private final TextView tv_city;
        private final TextView tv_money;
        private final TextView tv_publishtime;
        /**
         * The whole row, used as the click target that opens the details screen.
         */
        View mview;
        private final TextView tvjiedan;

        public ViewHoler(View itemView) {
            super(itemView);
            mview = itemView;
            imge = itemView.findViewById(R.id.imge);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_companyname = itemView.findViewById(R.id.tv_companyname);
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_publishtime = itemView.findViewById(R.id.tv_publishtime);
            tvjiedan = (TextView) itemView.findViewById(R.id.tvjiedan);
        }
    }
}
