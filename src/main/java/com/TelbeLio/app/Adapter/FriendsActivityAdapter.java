/*
 * Shows a list of friends, each with user name, nick, avatar and a checkbox, and records which
 * ones are checked. The checked state is kept in two public fields that the checkbox listener
 * keeps in step: flag, indexed by adapter position, and list_temp, which holds the checked users'
 * ids as strings. Other code can read both after the user has chosen. Tapping an avatar opens
 * PersonalZhanshi with that user's id.
 */
package com.TelbeLio.app.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.ui.App;
import com.TelbeLio.app.ui.Mine.Personal.PersonalZhanshi;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FriendsActivityAdapter extends RecyclerView.Adapter<FriendsActivityAdapter.ViewHoler> {
    private List<MyFriendBean.DataBean> bean;
    /**
     * Holds String.valueOf of each checked user's id, and removal also matches by that string, so
     * both sides must use the same conversion.
     */
    public List list_temp = new ArrayList<>();//点击的
    //定义一个boolean数组，用来存放所对应的item的checkbox的状态，全选、全不选或者单选都会修改它的值
    public boolean flag[];

    public FriendsActivityAdapter(List<MyFriendBean.DataBean> list) {
        this.bean = list;
        if (this.bean != null && bean.size()>0){
            // The array is one slot longer than the list, and its length is fixed here at
            // construction. It stays null for an empty list; in that case there are no items to
            // bind, so it is never read.
            flag = new boolean[bean.size()+1];
        }
    }

    @Override
    public FriendsActivityAdapter.ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_friends_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(FriendsActivityAdapter.ViewHoler holder, final int position) {
        //设置图片
        String name = bean.get(position).getUserName()==null ?"":bean.get(position).getUserName();
        holder.tv_name.setText(name);
        String nick = bean.get(position).getNick()==null ?"":bean.get(position).getNick();
        // A missing avatar becomes the sentinel "wu", which picks the bundled default picture
        // below instead of a server URL.
        String Url = bean.get(position).getAvatar()==null ?"wu":bean.get(position).getAvatar();

        if (Url.equals("wu")){
            Picasso.with(App.context)
                    .load(R.drawable.touxiang)
                    .into(holder.imge);
        }else {
            // The avatar path is appended to JASON_SERVICE_URL_TOUXIANG, and the default picture
            // shows while it loads.
            Picasso.with(App.context)
                    .load(Constants.JASON_SERVICE_URL_TOUXIANG+Url)
                    .placeholder(R.drawable.touxiang)
                    .into(holder.imge);
        }
        holder.tv_nick.setText(nick);
        holder.imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PersonalZhanshi.class);
                intent.putExtra("userid",bean.get(position).getUserId());
                view.getContext().startActivity(intent);
            }
        });

        // The old listener is removed before setChecked because views are recycled. Otherwise
        // setting this row's state would fire the listener left over from an earlier row and
        // change that row's flag and list_temp entry.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(flag[position]);
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //checkbox选中，存入数组，并设置boolean为true

                    flag[position] = b;
                    list_temp.add(String.valueOf(bean.get(position).getUserId()));
                } else {
                    //checkbox未选中，不存入数组，并设置boolean为false
                    flag[position] = false;
                    list_temp.remove(String.valueOf(bean.get(position).getUserId()));
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return bean.size();
    }

    //自定义holder
    public class ViewHoler extends RecyclerView.ViewHolder{
        View mview;//获取item view
        private final TextView tv_name;
        private final TextView tv_nick;
        private final ImageView imge;
        private final CheckBox checkbox;

        public ViewHoler(View itemView) {
            super(itemView);
            this.mview = itemView;

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            imge = (ImageView) itemView.findViewById(R.id.imge);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
