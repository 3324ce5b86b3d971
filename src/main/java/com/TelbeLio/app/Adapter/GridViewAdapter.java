/*
 * Feeds a GridView from the list passed in. getCount and getItem read that list directly, and
 * getView inflates a cell only when the grid offers no recycled one, then fills it from the
 * General at that position.
 */
package com.TelbeLio.app.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.General;

import java.util.List;

/**
 * Cells of the home header grid, one icon and label per General. Clicks are handled by the
 * GridView's item listener in HomeFragment.
 */
public class GridViewAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller's later changes to the list show up here. A
     * null list makes getCount throw.
     */
    private List<General> list;

    public GridViewAdapter(List<General> list) {
        this.list = list;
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
        // Ids are just positions: the third cell has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Both views are looked up and overwritten on every
        // call, so no old icon or text is left from a previous position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_gridview_item, parent, false);
        }
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        iv_icon.setImageResource(list.get(position).getIcon());
        tv_text.setText(list.get(position).getText());
        return convertView;
    }
}
