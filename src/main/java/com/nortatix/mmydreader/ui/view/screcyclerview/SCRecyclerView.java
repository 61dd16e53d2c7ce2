/*
 * Wraps the caller's adapter in WrapAdapter, so header views take the first positions and each
 * real row shifts down by the header count; the caller's change notices are forwarded with that
 * offset. Load-more fires from a scroll listener when a downward scroll reaches the end, or on a
 * release 80 dp above the press at the end. Refresh fires on a release 80 dp below the press at
 * the top. refreshing and loadingMore block repeats until refreshComplete or loadMoreComplete
 * clears them.
 */
package com.nortatix.mmydreader.ui.view.screcyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with header views above the rows, pull-down to refresh (a drag down from the top) and
 * load-more when the last row comes into sight, or on a drag up when it is already there (a first
 * page that fits the screen); the listener is told, and refreshComplete / loadMoreComplete end each.
 */
public class SCRecyclerView extends RecyclerView {
    /**
     * Header views in display order, each taking one position ahead of the rows.
     */
    private final List<View> headers = new ArrayList<>();
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private Adapter<ViewHolder> adapter;
    /**
     * Kept so it can be unregistered from the old adapter when another is set.
     */
    private AdapterDataObserver adapterObserver;
    private LoadingListener loadingListener;
    /**
     * refreshing and loadingMore are true while a request is outstanding; both enable flags start
     * on.
     */
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private float downY;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public SCRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SCRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolling; canScrollVertically(1) being false
                // means the end is in sight.
                if (dy > 0 && loadingMoreEnabled && !loadingMore && loadingListener != null && !canScrollVertically(1)) {
                    // Set before the callback, so further scrolling while it runs doesn't ask
                    // again.
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** Sees every touch, rows' too: a drag down at the top refreshes, a drag up at the end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing && loadingListener != null
                && !canScrollVertically(-1) && e.getY() - downY > getResources().getDisplayMetrics().density * 80) {
            // Reached on a release at the top with the finger more than 80 dp below the press; at
            // density 3, that is over 240 px.
            refreshing = true;
            loadingListener.onRefresh();
        } else if (e.getAction() == MotionEvent.ACTION_UP && loadingMoreEnabled && !loadingMore && loadingListener != null
                && !canScrollVertically(1) && downY - e.getY() > getResources().getDisplayMetrics().density * 80) {
            // The same threshold the other way, for a list already at its end (such as a first
            // page that fits the screen), where no scroll ever fires.
            loadingMore = true;
            loadingListener.onLoadMore();
        }
        // The event always goes on to the rows, so taps and scrolls still work.
        return super.dispatchTouchEvent(e);
    }

    public void addHeaderView(View view) {
        // The same view is never added twice. The whole list rebinds, because every row's position
        // shifts.
        if (!headers.contains(view)) {
            headers.add(view);
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && adapterObserver != null) {
            // Unregistering stops the old adapter's notices from reaching the wrapper.
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;
        // Each notice is shifted by the header count: with two headers, an insert at row 0 becomes
        // position 2.
        adapter.registerAdapterDataObserver(adapterObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                wrapAdapter.notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                wrapAdapter.notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                wrapAdapter.notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                wrapAdapter.notifyItemMoved(from + headers.size(), to + headers.size());
            }
        });
        // The RecyclerView only ever sees the wrapper, never the caller's adapter directly.
        super.setAdapter(wrapAdapter);
    }

    /** With loadMore the list asks for the next page at its end. */
    public void setAdapter(Adapter adapter, boolean loadMore) {
        setLoadingMoreEnabled(loadMore);
        setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid, headers span the full row width, while each real row takes one
                    // cell.
                    return position < headers.size() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * Header i gets view type Integer.MIN_VALUE + i; for example, the second header gets
         * MIN_VALUE + 1.
         */
        private static final int HEADER = Integer.MIN_VALUE;

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER + position : adapter.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Builds an empty FrameLayout for a header; the header view itself goes in at bind
            // time.
            if (viewType >= HEADER && viewType < HEADER + headers.size()) {
                FrameLayout holder = new FrameLayout(parent.getContext());
                holder.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(holder) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < headers.size()) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                View header = headers.get(position);
                // A recycled frame may hold another header, and a view can have only one parent,
                // so the header is taken from its old parent before being added.
                if (header.getParent() != frame) {
                    frame.removeAllViews();
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    frame.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                // The caller's adapter sees positions without the headers: position 3 with two
                // headers binds row 1.
                adapter.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            // Counts only the headers until an adapter is set.
            return headers.size() + (adapter == null ? 0 : adapter.getItemCount());
        }
    }
}
