/*
 * Shows a grid of picked photos, each with a delete button, plus a trailing "add" cell while fewer
 * than maxImgCount photos are held. When isAdded is true, mData holds the photos followed by a
 * blank PhotoInfo for that add cell, and actImgCount counts only the real photos. setImages
 * rebuilds this state from a copy of the caller's list, and getImages strips the blank cell off
 * again. Item clicks reach the registered listener with the photo's position, or -1 for the add
 * cell.
 */
package com.TelbeLio.app.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.TelbeLio.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter_xunwu extends RecyclerView.Adapter<ImagePickerAdapter_xunwu.SelectedPicViewHolder> {

    private Context mContext;
    private List<PhotoInfo> mData;
    private int maxImgCount;
    private boolean isAdded;
    private int actImgCount;

    private OnRecyclerViewItemClickListener listener;     //RecyclerView的Item的监听事件
    private LayoutInflater mInflater;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<PhotoInfo> data) {
        actImgCount = data.size();
        mData = new ArrayList<>(data);
        // getItemCount is mData.size() here, taken before any blank cell is added. With
        // maxImgCount 9 and 3 photos, 3 < 9, so the list grows to 4 items with the add cell last.
        // With 9 photos no add cell is added.
        if (getItemCount() < this.maxImgCount) {
            mData.add(new PhotoInfo());
            this.isAdded = true;
        } else {
            this.isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<PhotoInfo> getImages() {
        // When the add cell is present, the last element is dropped and a new list is returned.
        // Otherwise mData itself is returned, so the caller shares the adapter's list.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public ImagePickerAdapter_xunwu(Context context, List<PhotoInfo> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        actImgCount = data.size();
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image_xunwu, parent, false));

    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private ImageView iv_delete;

        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);
            PhotoInfo item = mData.get(position);
            // The add cell is known only by its position: it is the last item, and only while
            // isAdded is true.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add1);
                iv_delete.setVisibility(View.GONE);
                // -1 tells the click listener that the add cell, not a photo, was tapped.
                clickPosition = -1;
            } else {
                // The photo path is prefixed with "file:/" to form a file URI for Universal Image
                // Loader.
                ImageLoader.getInstance().displayImage("file:/" + item.getPhotoPath(), iv_img);
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mData.remove(position);
                        iv_delete.setVisibility(View.GONE);
                        actImgCount--;
                        // The add cell comes back only when the count drops to exactly one below
                        // the maximum, which means the grid was full. With max 9, deleting from 9
                        // photos leaves 8 and appends the blank cell. Deleting from 5 leaves the
                        // existing add cell as it is.
                        if (actImgCount == maxImgCount - 1) {
                            mData.add(new PhotoInfo());
                            isAdded = true;
                        }
                        notifyDataSetChanged();
                    }
                });
                clickPosition = position;
            }

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
