/*
 * Callback for a tapped item, identified by its position.
 */
package com.TelbeLio.app.listener;

/**
 * Item点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);

}
