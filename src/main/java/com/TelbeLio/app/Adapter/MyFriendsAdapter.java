/*
 * Lists friends in swipeable rows built from frament_friends_item. Each row shows the masked jid,
 * the nick or the jid, an avatar loaded through Picasso, and an img_hd dot driven by the string
 * returned by MsgListener.jian(). Four actions are wired per row: tv_guiji opens
 * FriendsLocationActivity, rl_share opens ChatActivity, the avatar opens PersonalZhanshi, and the
 * swipe menu's delete button passes the jid and position to MyFriendsFragment.deleteUser. The jid
 * ties a row to the MsgListener value, to the chat screen and to the delete call.
 */
package com.TelbeLio.app.Adapter;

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
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.ui.App;
import com.TelbeLio.app.ui.Mine.Personal.PersonalZhanshi;
import com.TelbeLio.app.ui.location.FriendsLocationActivity;
import com.TelbeLio.app.ui.location.MyFriendsFragment;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.dravivan.message.activities.ChatActivity;
import com.dravivan.message.listener.MsgListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.ViewHoler> {

    private List<MyFriendBean.DataBean> bean;
    private MyFriendsFragment myFriendsFragment;

    public MyFriendsAdapter(List<MyFriendBean.DataBean> data, MyFriendsFragment myFriendsFragment) {
        this.bean = data;
        this.myFriendsFragment = myFriendsFragment;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frament_friends_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder, final int position) {
        String Phone;
        // A null jid becomes empty, so the masking below and the comparison with fromUser never
        // see null.
        if (bean.get(position).getJid() == null) {
            Phone = "";
        } else {
            Phone = bean.get(position).getJid();
        }
        // A jid longer than 4 characters shows its first 3 and last 3, so "abcdefgh" becomes
        // "abc***fgh". Shorter ones are shown as they are.
        if(Phone.length()>4) {
            String Phone1 = Phone.substring(0, 3);
            String Phone2 = Phone.substring(Phone.length() - 3, Phone.length());
            holder.tv_name.setText(Phone1 + "***" + Phone2);
        } else {
            holder.tv_name.setText(Phone);
        }
        // With no nick, the raw jid is shown in tv_nick; only tv_name carries the masked form.
        String Nick;
        if (bean.get(position).getNick() == null) {
            Nick = bean.get(position).getJid();
        } else {
            Nick = bean.get(position).getNick();
        }
        // A null avatar becomes "wu" and loads the bundled touxiang drawable. Otherwise the value
        // is appended to the avatar base URL, with touxiang as a placeholder.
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
        // jian() is called twice and split on "@": num is the part before the first "@", and
        // fromUser is the part between the first and second "@".
        String num= MsgListener.jian().split("@")[0];
        String fromUser= MsgListener.jian().split("@")[1];
        // Phone is still the full, unmasked jid here. For example, "1@abc" shows the dot only on
        // the row whose jid is "abc", and "0@abc" hides it. Setting GONE in every other case also
        // clears a dot left on a recycled row.
        if(fromUser.equals(Phone)){
            if(num.equals("1")){
                holder.img_hd.setVisibility(View.VISIBLE);
            }else{
                holder.img_hd.setVisibility(View.GONE);
            }
        }else {
            holder.img_hd.setVisibility(View.GONE);
        }


        holder.tv_guiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), FriendsLocationActivity.class);
                intent.putExtra("userid",bean.get(position).getUserId());
                v.getContext().startActivity(intent);
            }
        });
        // Opens the chat with the raw jid, avatar and nick. avatarmy, the signed-in user's avatar,
        // is added only when DataManager.userEntity is set, so the chat screen may receive it
        // without that extra.
        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(view.getContext(), ChatActivity.class);
                intent.putExtra("from",bean.get(position).getJid());
                intent.putExtra("avatar",bean.get(position).getAvatar());
                intent.putExtra("nicheng",bean.get(position).getNick());
                if(DataManager.userEntity!=null){
                    intent.putExtra("avatarmy",DataManager.userEntity.getAvatar());
                }
                view.getContext().startActivity(intent);
            }
        });
        holder.imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(view.getContext(), PersonalZhanshi.class);
                intent.putExtra("userid",bean.get(position).getUserId());
                view.getContext().startActivity(intent);
            }
        });
        // Hands the jid and bound position to the fragment, then closes the swipe menu so the row
        // is not left open.
        holder.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jid=bean.get(position).getJid();
                myFriendsFragment.deleteUser(jid,position);
                holder.swi.smoothClose();
            }
        });
    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    /**
     * Caches the row's views once per inflated row, including the swipe layout that the delete
     * handler closes.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        View mview;
        private final TextView tv_name;
        private final TextView tv_nick;
        private final TextView tv_guiji;
        private final ImageView imge;
        private final SwipeMenuLayout swi;
        private final Button btndel;
        private final RelativeLayout rl_share;
        private final ImageView img_hd;

        public ViewHoler(View itemView) {
            super(itemView);
            mview = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            tv_guiji = (TextView) itemView.findViewById(R.id.tv_guiji);
            imge = (ImageView) itemView.findViewById(R.id.imge);
            swi = (SwipeMenuLayout) itemView.findViewById(R.id.swi);
            btndel = (Button) itemView.findViewById(R.id.btndel);
            rl_share = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            img_hd= (ImageView) itemView.findViewById(R.id.img_hd);
        }
    }
}
