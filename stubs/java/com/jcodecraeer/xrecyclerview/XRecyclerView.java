// Stand-in for XRecyclerView (com.jcodecraeer, not served by a registry): a RecyclerView with pull
// to refresh, load more at the end and header views; the app's adapter is wrapped behind them.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The refresh header and the loading footer are plain text rows whose heights change at once. The
 * real XRecyclerView uses an arrow and progress views and animates its header back when a refresh
 * ends.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = -10001;
    private static final int TYPE_FOOTER = -10002;
    private static final int TYPE_HEADER = -20000;

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView loadingFooter;
    private final int refreshThreshold;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private LoadingListener loadingListener;
    private Adapter inner;
    private WrapAdapter wrapAdapter;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshThreshold = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = indicator(context);
        loadingFooter = indicator(context);
        loadingFooter.setText("正在加载...");
    }

    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        refreshComplete();
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        loadMoreComplete();
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** Header views stay above the items, also across later setAdapter calls. */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void refreshComplete() {
        refreshing = false;
        setIndicatorHeight(refreshHeader, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        setIndicatorHeight(loadingFooter, 0);
    }

    private static void setIndicatorHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        wrapAdapter = adapter == null ? null : new WrapAdapter();
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dragging down while the list is at its top (the refresh header, item 0, is laid out) shows the
     * refresh header; released past the threshold, it refreshes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !refreshing && downY >= 0) {
            int pulled = (int) ((e.getRawY() - downY) / 2);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (pulled > 0 && refreshHeader.getParent() == this && refreshHeader.getTop() >= 0) {
                        refreshHeader.setText(pulled >= refreshThreshold ? "释放立即刷新" : "下拉刷新");
                        setIndicatorHeight(refreshHeader, pulled);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    if (refreshHeader.getLayoutParams().height >= refreshThreshold && loadingListener != null) {
                        refreshing = true;
                        refreshHeader.setText("正在刷新...");
                        setIndicatorHeight(refreshHeader, ViewGroup.LayoutParams.WRAP_CONTENT);
                        loadingListener.onRefresh();
                    } else if (refreshHeader.getLayoutParams().height != 0) {
                        setIndicatorHeight(refreshHeader, 0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** Coming to rest with the app's last item in view loads more (the footer is the item after it). */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load more can start only with a LinearLayoutManager or its subclass GridLayoutManager,
        // whereas the real XRecyclerView also handles StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing
                || !(getLayoutManager() instanceof LinearLayoutManager) || wrapAdapter == null) {
            return;
        }
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            setIndicatorHeight(loadingFooter, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingListener.onLoadMore();
        }
    }

    /** The refresh header, the header views, the app's items (at their own positions), the footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private int itemsStart() {
            return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return itemsStart() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (pullRefreshEnabled && position == 0) return TYPE_REFRESH;
            int header = position - (pullRefreshEnabled ? 1 : 0);
            if (header < headerViews.size()) return TYPE_HEADER - header;
            int item = position - itemsStart();
            return item < inner.getItemCount() ? inner.getItemViewType(item) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) return fixed(refreshHeader);
            if (viewType == TYPE_FOOTER) return fixed(loadingFooter);
            if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headerViews.size()) {
                return fixed(headerViews.get(TYPE_HEADER - viewType));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        /** Holders of the fixed views are not recycled, so each view has one holder at a time. */
        private ViewHolder fixed(View view) {
            ViewHolder holder = new ViewHolder(view) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int item = position - itemsStart();
            if (item >= 0 && item < inner.getItemCount()) inner.onBindViewHolder(holder, item);
        }
    }
}
