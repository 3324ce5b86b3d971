/*
 * Binds one friend-search result, held as a single gethaoyouBean.DataBean, into a RecyclerView row
 * inside popupActivity. The row shows a masked account name, the nickname and an avatar. Tapping
 * the add label passes the current user's name, the found account and its nickname to
 * popupActivity.tianjiaHaoyou. Tapping the avatar opens PersonalZhanshi with that user's id. The
 * current user is read from the shared DataManager.userEntity, so it must be set before a row is
 * tapped.
 */
package com.TelbeLio.app.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.gethaoyouBean;
import com.TelbeLio.app.ui.Home.friend.popupActivity;
import com.TelbeLio.app.ui.Mine.Personal.PersonalZhanshi;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.squareup.picasso.Picasso;

public class tianjiaFriendsAdapter extends RecyclerView.Adapter<tianjiaFriendsAdapter.ViewHoler> {
    private popupActivity popupActivity;
 private  gethaoyouBean.DataBean bean;
 /**
  * Written by the add-click handler just before it is passed to tianjiaHaoyou, so it holds the
  * last tapped nickname.
  */
 String  nick;
    public tianjiaFriendsAdapter(gethaoyouBean.DataBean dataBean, popupActivity context) {
        this.popupActivity = context;
        this.bean = dataBean;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frament_tianjia_friends_item, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, int position) {
        String Phone;
        if (bean.getFUsername()==null){
            Phone = "";
        }else {
            Phone = bean.getFUsername();
        }
        // Masking keeps the first three and last three characters, so 13812345678 becomes
        // 138***678. For names of four characters or fewer, tv_name keeps whatever the layout gave
        // it.
        if (Phone.length()>4){
            String phone1 = Phone.substring(0,3);
            String phone2 = Phone.substring(Phone.length()-3,Phone.length());
            holder.tv_name.setText(phone1 +  "***"+phone2);
        }
        String Nick;
        if (bean.getFNickName()==null){
            Nick = "";
        }else {
            Nick = bean.getFNickName();
        }
        holder.tv_nick.setText(Nick);
        String Url;
        if (bean.getAvatar()==null){
            // Sentinel for no avatar, checked just below to load the bundled default image instead
            // of a server URL.
            Url = "wu";
        }else {
            Url = bean.getAvatar();
        }
        if (Url.equals("wu")){
            Picasso.with(popupActivity).load(R.drawable.touxiang).into(holder.imge);
        }else {
            Picasso.with(popupActivity).load(Constants.JASON_SERVICE_URL_TOUXIANG + Url).into(holder.imge);
        }
         // Copied into a final local so the click handler can compare it. It is the empty string
         // when the account name is null.
         final  String phoneNumber =  Phone ;
        holder.tv_guiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = DataManager.userEntity.getUserName();
               String jid  = bean.getFUsername();
                if (bean.getFNickName()!=null){
                    nick = bean.getFNickName();
                }else {
                    nick = bean.getFNickName();
                }
                // If the found account equals the current user's own account name, a toast is
                // shown and no add request is sent.
                if (DataManager.userEntity.getUserName().equals(phoneNumber)){
                    Toast.makeText(view.getContext(),"请重新输入账号",Toast.LENGTH_LONG).show();
                }else {
                    popupActivity.tianjiaHaoyou(userName,jid,nick);
                }

            }
        });
        holder.imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PersonalZhanshi.class);
                intent.putExtra("userid", bean.getFUserId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, because the adapter holds a single bean rather than a list.
        return  1;
    }

    /**
     * Keeps the four views looked up once per inflated row, so binding does not search the view
     * tree again.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_nick;
        private final TextView tv_guiji;
        private final ImageView imge;
        View mview;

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
