/*
 * Shows MyFriendBean.DataBean entries in rows built from frament_fensi_item, each with a masked
 * user name, a nickname and an avatar loaded through Picasso. Tapping tv_guiji passes the entry's
 * name and jid to FensiFragment.tianjiaHaoyou. Tapping the avatar opens PersonalZhanshi with that
 * entry's user id. The adapter holds nothing beyond the list and the fragment given to its
 * constructor.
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
import com.TelbeLio.app.ui.Home.friend.FensiFragment;
import com.TelbeLio.app.ui.Mine.Personal.PersonalZhanshi;
import com.TelbeLio.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyFensiAdapter extends RecyclerView.Adapter<MyFensiAdapter.ViewHoler> {

    private List<MyFriendBean.DataBean> bean;
    private FensiFragment fensiFragment;

    public MyFensiAdapter(List<MyFriendBean.DataBean> data, FensiFragment fensiFragment) {
        this.bean = data;
        this.fensiFragment = fensiFragment;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frament_fensi_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, final int position) {
        // A null user name becomes an empty string so the length and substring calls below cannot
        // fail.
        String Phone;
        if (bean.get(position).getUserName() == null) {
            Phone = "";
        } else {
            Phone = bean.get(position).getUserName();
        }
        // Names longer than 4 characters show the first 3 and last 3, so "abcdefgh" becomes
        // "abc***fgh". For a 5-character "abcde" the ends overlap and it becomes "abc***cde".
        // Names of 4 or fewer characters are shown as they are.
        if(Phone.length()>4) {
            String Phone1 = Phone.substring(0, 3);
            String Phone2 = Phone.substring(Phone.length() - 3, Phone.length());
            holder.tv_name.setText(Phone1 + "***" + Phone2);
        } else {
            holder.tv_name.setText(Phone);
        }
        // Without a nick, the unmasked user name is shown in tv_nick, so the full name can appear
        // there even though tv_name masks it.
        String Nick;
        if (bean.get(position).getNick() == null) {
            Nick = bean.get(position).getUserName();
        } else {
            Nick = bean.get(position).getNick();
        }
        holder.tv_nick.setText(Nick);
        // A null avatar becomes "wu", which the check below maps to the bundled touxiang drawable.
        // Any other value is appended to JASON_SERVICE_URL_TOUXIANG, with touxiang shown as a
        // placeholder until the image loads.
        String Url;
        if (bean.get(position).getAvatar() == null) {
            Url = "wu";
        } else {
            Url =bean.get(position).getAvatar();
        }
        if (Url.equals("wu")) {
            Picasso.with(App.context).load(R.drawable.touxiang).into(holder.imge);
        }else{
            Picasso.with(App.context).load(Constants.JASON_SERVICE_URL_TOUXIANG+Url).placeholder(R.drawable.touxiang).into(holder.imge);
        }
        holder.tv_guiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nickname and username both come from getUserName. When it is null, only nickname
                // falls back to the jid, so username reaches tianjiaHaoyou as null.
                String nickname=bean.get(position).getUserName();
                String username=bean.get(position).getUserName();
                String jid=bean.get(position).getJid();
                if(nickname==null){
                    nickname=bean.get(position).getJid();
                }
                fensiFragment.tianjiaHaoyou(nickname,username,jid);
            }
        });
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
     * Caches the row's views once per inflated row so each bind only sets their contents.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        View mview;
        private final TextView tv_name;
        private final TextView tv_nick;
        private final TextView tv_guiji;
        private final ImageView imge;

        public ViewHoler(View itemView) {
            super(itemView);
            mview = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            tv_guiji = (TextView) itemView.findViewById(R.id.tv_guiji);
            imge = (ImageView) itemView.findViewById(R.id.imge);
        }
    }
}
