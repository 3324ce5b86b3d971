/*
 * Same list adapter as BaseCommonAdapter, but its constructor takes an ArrayList. It caps the row
 * count, reads items through a first-item offset and tracks selection as an absolute index. It
 * inflates the configured layout without binding data, leaving that to subclasses.
 */
package com.TelbeLio.app.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter<T> extends BaseAdapter {
    protected int layout_resource_id;
    protected List<T> adapter_data;
    protected Context context;
    protected String m_extra_prefix ="";
    protected int m_max_item_count;
    protected int m_first_item_position;
    protected int m_selected_position;


    /**
     * Selection starts at -1, meaning none, and the offset starts at 0.
     */
    public CommonAdapter(Context context, int layout_resource_id, ArrayList<T> adapter_data,int max_item_count) {
        this.context = context;
        this.layout_resource_id =  layout_resource_id;
        this.adapter_data = adapter_data;
        this.m_max_item_count = max_item_count;
        this.m_selected_position = -1;
        this.m_first_item_position = 0;
    }

    public void setExtraPrefix(String extra_prefix) {
        m_extra_prefix = extra_prefix;
    }

    public void setSelectedItem(int selected_position) {
        // Adds the offset: a visible position of 3 with offset 0 stores 3.
        m_selected_position = m_first_item_position + selected_position;
    }

    public void setSelectedItem(T selected_object) {
        m_selected_position = adapter_data.indexOf(selected_object);
        // Falls back to index 0 when the object is not in the list.
        m_selected_position = m_selected_position == -1 ? 0 :m_selected_position;
    }

    @Override
    public int getCount() {
        int total_item_data_count = 0;
        if (adapter_data == null)
            total_item_data_count = 0;
        else {
            total_item_data_count = adapter_data.size();
            // A list of 50 with a maximum of 10 shows 10 rows, and a null list shows none.
            if (total_item_data_count > m_max_item_count)
                total_item_data_count = m_max_item_count;
        }

        return total_item_data_count;
    }

    @Override
    public Object getItem(int position) {
        return   adapter_data.get(m_first_item_position + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the visible positions and are not tied to the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout list_item_layout =(RelativeLayout) LayoutInflater.from(context).inflate(layout_resource_id, null);


        return list_item_layout;
    }
}
