/*
 * Shows followed users in rows built from frament_guanzhu_item, with a masked jid, a nickname and
 * an avatar loaded through Picasso. The one action is tapping the avatar, which opens
 * PersonalZhanshi with that entry's user id. Rows are built from the list given to the
 * constructor, read by index on each bind.
 */
package com.TelbeLio.app.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.ui.App;
import com.TelbeLio.app.ui.Home.friend.GuanzhuFragment;
import com.TelbeLio.app.ui.Mine.Personal.PersonalZhanshi;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyGuanzhuAdapter extends RecyclerView.Adapter<MyGuanzhuAdapter.ViewHoler> {

    private List<MyFriendBean.DataBean> bean;
    private GuanzhuFragment guanzhuFragment;

    public MyGuanzhuAdapter(List<MyFriendBean.DataBean> list, GuanzhuFragment guanzhuFragment) {
        this.guanzhuFragment = guanzhuFragment;
        bean = list;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frament_guanzhu_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, final int position) {
        // A null jid becomes an empty string so the length check below cannot fail.
        String Phone;
        if (bean.get(position).getJid() == null) {
            Phone = "";
        } else {
            Phone = bean.get(position).getJid();
        }
        // A jid longer than 4 characters is written as its first 3 characters, "***", then its
        // last 3. For example, "12345678" becomes "123***678", and "abcde" becomes "abc***cde"
        // because the ends overlap. Shorter jids skip this branch.
        if (Phone.length() > 4) {
            String Phone1 = Phone.substring(0, 3);
            String Phone2 = Phone.substring(Phone.length() - 3, Phone.length());
            holder.tv_name.setText(Phone1 + "***" + Phone2);
        }
        // With no nick, the raw, unmasked jid is shown.
        String Nick;
        if (bean.get(position).getNick() == null) {
            Nick = bean.get(position).getJid();
        } else {
            Nick = bean.get(position).getNick();
        }
        // A null avatar becomes "wu" and loads the bundled touxiang drawable. Any other value is
        // appended to the avatar base URL, with touxiang as a placeholder.
        String Url;
        if (bean.get(position).getAvatar() == null) {
            Url = "wu";
        } else {
            Url = bean.get(position).getAvatar();
        }

        if (Url.equals("wu")) {
            Picasso.with(App.context).load(R.drawable.touxiang).into(holder.imge);
        }else{
            Picasso.with(App.context).load(Constants.JASON_SERVICE_URL_TOUXIANG+Url).placeholder(R.drawable.touxiang).into(holder.imge);
        }
        holder.tv_nick.setText(Nick);
        // Opens the profile screen for this entry, keyed by its user id.
        holder.imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(view.getContext(), PersonalZhanshi.class);
                intent.putExtra("userid",bean.get(position).getUserId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    /**
     * Caches the three views each bind fills, looked up once per inflated row.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        View mview;
        private final TextView tv_name;
        private final TextView tv_nick;
        private final ImageView imge;
        public ViewHoler(View itemView) {
            super(itemView);
            mview = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            imge = (ImageView) itemView.findViewById(R.id.imge);
        }
    }
}
