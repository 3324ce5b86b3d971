/*
 * Lists talent entries (TalentBean.DataBean) with name, post, a masked phone number and a
 * shortened creation date. Tapping a row packs twelve fields of the entry into an ordered
 * ArrayList of strings and opens ResumeActivity with activity set to "talent", so the receiver
 * reads the fields by index. Null text fields are shown as empty strings.
 */
package com.TelbeLio.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.TalentBean;
import com.TelbeLio.app.ui.Home.talent.TalentActivity;
import com.TelbeLio.app.ui.Mine.ResumeActivity;

import java.util.ArrayList;
import java.util.List;

public class TalentAdapter extends RecyclerView.Adapter<TalentAdapter.ViewHoler>{

    private List<TalentBean.DataBean> list;
    private Context context;

    /**
     * Only the activity's Context is kept; nothing else from TalentActivity is used here.
     */
    public TalentAdapter(List<TalentBean.DataBean> list, TalentActivity talentActivity) {
        this.list = list;
        this.context = talentActivity;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_talent_item,parent,false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoler holder,final int position) {

        String name;
        String post;
        String phone;
        String sj;

        if (list.size()>0){

            if (list.get(position).getFName()==null){
                name = "";
            }else {
                name= list.get(position).getFName();
            }

            if (list.get(position).getFCreationDate()==null){
                sj = "";
            }else {
                sj= list.get(position).getFCreationDate();
            }

            if (list.get(position).getFPost()==null){
                post = "";
            }else {
                post= list.get(position).getFPost();
            }


            if (list.get(position).getFMobile()==null){
                phone = "";
            }else {
                phone= list.get(position).getFMobile();
            }

            // show only the first and last three digits of the phone number
            if (phone.length()>4){
                // For example, "12345678901" becomes "123***901". With five characters the two
                // parts overlap: "12345" becomes "123***345". Four characters or fewer are shown
                // as they are.
                String phone1 = phone.substring(0,3);
                String phone2 = phone.substring(phone.length()-3,phone.length());
                holder.tv_phone.setText(phone1+"***"+phone2);
            }else {
                holder.tv_phone.setText(phone);
            }

            holder.tv_name.setText(name);

            // Shows the first ten characters, e.g. "abcdefghijkl" shows as "abcdefghij". Ten
            // characters or fewer leave tv_sj unset.
            if (sj.length()>10){
                holder.tv_sj.setText(sj.substring(0,10));
            }
            holder.tv_post.setText(post);
        }



        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order of the adds defines the index contract: 0 name, 1 gender, 2 education
                // experience, 3 mobile, 4 email, 5 birth date, 6 post, 7 expected salary, 8 work
                // experience, 9 remark, 10 attention, 11 jid. Reordering them breaks any reader
                // that indexes this list. Values go in raw, so an entry may be null.
                ArrayList<String> info = new ArrayList<>();

                info.add(list.get(position).getFName());
                info.add(list.get(position).getFGender());
                info.add(list.get(position).getFEducationExperience());
                info.add(list.get(position).getFMobile());
                info.add(list.get(position).getFEmail());
                info.add(list.get(position).getFBirthDate());
                info.add(list.get(position).getFPost());
                info.add(list.get(position).getFExpectedSalary());
                info.add(list.get(position).getFWorkExperience());
                info.add(list.get(position).getFRemark());
                // The boolean is turned into "true" or "false" because the list holds only
                // strings. Index 3 carries the full mobile number, not the masked one shown in the
                // row.
                info.add(String.valueOf(list.get(position).isAttention()));
                info.add(list.get(position).getJid());

                Intent intent = new Intent(v.getContext(), ResumeActivity.class);
                intent.putExtra("activity","talent");
                // An ArrayList<String> extra is stored as a string array list, which the receiver
                // reads back with getStringArrayListExtra.
                intent.putExtra("infoList",info);
                v.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return  list.size();
    }

    public class ViewHoler extends RecyclerView.ViewHolder{
        View mview;
        private final TextView tv_name;
        private final TextView tv_post;
        private final TextView tv_phone;
        private final TextView tv_sj;

        public ViewHoler(View itemView) {
            super(itemView);
            mview=itemView;

            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_post=(TextView) itemView.findViewById(R.id.tv_post);
            tv_phone=(TextView) itemView.findViewById(R.id.tv_phone);
            tv_sj=(TextView) itemView.findViewById(R.id.tv_sj);
        }
    }
}
