package com.TelbeLio.app.Adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The adapter type of HomeFragment's newHomeAdapter field, which nothing assigns; the newest-items
 * list uses HomeAdapter.
 */
public abstract class NewHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
