/*
 * Draws a list of Msg objects in two layouts, chosen per row by isComing: 1 uses the right-hand
 * layout, and any other value uses the left. The list is the caller's own object, so the caller
 * adds or removes items and then calls notifyDataSetChanged. A long press on a row is reported
 * through a system-wide broadcast that carries the row's position.
 */
package com.dravivan.message.activities.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravivan.message.R;
import com.dravivan.message.entity.xmpp.Msg;

import java.util.List;

/**
 * 聊天消息列表：左边收到的消息，右边本人发出的消息。
 * 内容为 "发送者#@#...#@#文字"：最后一段是文字，倒数第二段是显示的发送者。
 * 长按发送 "com.android.qq.msgoper" 广播（type=1, position），由聊天页面处理
 */
public class QunliaoAdapter extends BaseAdapter {
    private static final int TYPE_COMING = 0;
    private static final int TYPE_SEND = 1;
    private Context context;
    private List<Msg> list;
    private String myUserName;
    private LayoutInflater inflater;

    public QunliaoAdapter(Context context, List<Msg> list, String myUserName) {
        this.context = context;
        this.list = list;
        this.myUserName = myUserName;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make ListView reuse a recycled row only for a row of the same type, so a
        // left-hand layout is never bound as a right-hand one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getIsComing() == 1 ? TYPE_SEND : TYPE_COMING;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Msg msg = list.get(position);
        // Views are inflated once for each recycled slot, and their TextViews are kept in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(getItemViewType(position) == TYPE_SEND ? R.layout.qunliao_chat_item_right : R.layout.qunliao_chat_item_left, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_chat_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_chat_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_chat_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String content = msg.getContent() == null ? "" : msg.getContent();
        // For example, "Tom#@#Hi" gives the name "Tom" and the text "Hi"; "Hi" alone gives only
        // the text, and the name then falls back to the user's own name for sent rows or to the
        // sender for received ones.
        String[] parts = content.split("#@#");
        holder.tv_content.setText(parts[parts.length - 1]);
        if (parts.length > 1) {
            holder.tv_name.setText(parts[parts.length - 2]);
        } else {
            holder.tv_name.setText(msg.getIsComing() == 1 ? myUserName : msg.getFromUser());
        }
        holder.tv_time.setText(msg.getDate());
        // The time is hidden when the message has no date.
        holder.tv_time.setVisibility(TextUtils.isEmpty(msg.getDate()) ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind so it holds this row's current position, because
        // recycled views move between positions.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent("com.android.qq.msgoper");
                intent.putExtra("type", 1);
                intent.putExtra("position", position);
                context.sendBroadcast(intent);
                return true;
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
    }
}
