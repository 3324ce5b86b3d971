/*
 * Shows chat rooms in swipeable rows, one row per inner list in bean, using only the first element
 * of each inner list. The row shows the room name. Tapping tv_guiji opens QunLiaoWzhiActivity with
 * that name. Tapping rl_share opens QunliaoChatActivity with the room's name and id plus the
 * signed-in user's fields from DataManager.userEntity. The delete button passes the first
 * element's user id, the room name and the position to QunLiaoFragment.deleteUser and then closes
 * the swipe menu. The list is held by reference, so it is the fragment's list that the adapter
 * reads.
 */
package com.TelbeLio.app.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.HuoQuBean;
import com.TelbeLio.app.ui.Home.friend.QunLiaoFragment;
import com.TelbeLio.app.ui.Home.friend.QunLiaoWzhiActivity;
import com.TelbeLio.app.utils.DataManager;
import com.dravivan.message.activities.QunliaoChatActivity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class QunliaoActivityAdapter extends RecyclerView.Adapter<QunliaoActivityAdapter.ViewHoler> {

    private QunLiaoFragment qunLiaoFragment;
    /**
     * Each entry is a list of DataBean records for one room. Every bind and click reads index 0,
     * so each inner list needs at least one element, or get(0) throws IndexOutOfBoundsException.
     */
    List<List<HuoQuBean.DataBean>> bean;

    public QunliaoActivityAdapter(List<List<HuoQuBean.DataBean>> bean, QunLiaoFragment qunLiaoFragment) {
        this.bean = bean;
        this.qunLiaoFragment = qunLiaoFragment;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_qunliao_item,parent,false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder,final int position) {
        String name;


        // Only the displayed name is replaced by an empty string. The click handlers pass
        // getRoomname() unchanged, so they may send null.
        if (bean.get(position).get(0).getRoomname()==null){
            name = "";
        }else {
            name= bean.get(position).get(0).getRoomname();
        }

        holder.tv_nick.setText(name);

        // The room name is read from bean at click time, using the position captured during
        // binding.
        holder.tv_guiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), QunLiaoWzhiActivity.class);
                intent.putExtra("Roomname",bean.get(position).get(0).getRoomname());
                v.getContext().startActivity(intent);
            }
        });

        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), QunliaoChatActivity.class);

                intent.putExtra("from",bean.get(position).get(0).getRoomname());
                intent.putExtra("fromid",bean.get(position).get(0).getId());
                // These sender fields come from the shared DataManager.userEntity, which must be
                // set before a row is tapped. The avatar extra is filled from getUserName, and
                // both hynicheng and RealName from getfNickName.
                intent.putExtra("userid",DataManager.userEntity.getUserId());
                intent.putExtra("hynicheng",DataManager.userEntity.getfNickName());
                intent.putExtra("avatar",DataManager.userEntity.getUserName());
                intent.putExtra("RealName",DataManager.userEntity.getfNickName());

                v.getContext().startActivity(intent);

            }

        });

        holder.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userid comes from the room's first DataBean, not from DataManager.userEntity.
                int userid = bean.get(position).get(0).getUserid();
                String Roomname = bean.get(position).get(0).getRoomname();
                qunLiaoFragment.deleteUser(userid,Roomname,position);
                holder.swi.smoothClose();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per room list. An empty outer list shows no rows and never reaches get(0).
        return  bean.size();
    }

    /**
     * Caches the row's child views, including the SwipeMenuLayout whose smoothClose the delete
     * handler calls.
     */
    public class ViewHoler extends RecyclerView.ViewHolder{
        View mview;
        private final TextView tv_name;
        private final TextView tv_nick;
        private final TextView tv_guiji;
        private final RelativeLayout rl_share;
        private final SwipeMenuLayout swi;
        private final Button btndel;
        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;

            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_nick=(TextView) itemView.findViewById(R.id.tv_nick);
            tv_guiji=(TextView) itemView.findViewById(R.id.tv_guiji);
            rl_share=(RelativeLayout) itemView.findViewById(R.id.rl_share);
            swi=(SwipeMenuLayout) itemView.findViewById(R.id.swi);
            btndel=(Button)itemView.findViewById(R.id.btndel);

        }
    }
}
