/*
 * Wraps a RecyclerView in a swipe-to-refresh layout and gives it a WrapAdapter that lays header
 * views, the caller's adapter items and one spinner footer row end to end. An observer on the
 * caller's adapter replays every change as a full refresh of the wrapper and updates the empty
 * view. A scroll listener sums the scroll deltas, reports them, and starts a page load once the
 * last data item shows; the loading flag then blocks further loads until completeLoad. A pull
 * refresh is detected in dispatchTouchEvent by comparing the refreshing state before and after the
 * superclass handles each event.
 */
package com.library.weight.recycleview.PullToLoad;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.library.weight.listener.OnViewScrollerListener;
import com.library.weight.recycleview.HeaderAndFooter.OnItemClickListener;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;

import java.util.ArrayList;

/**
 * A list (a RecyclerView, vertical unless set otherwise) that is pulled down at its top to refresh
 * and loads its next page when scrolled to its end. Header views come before the adapter's items,
 * and a spinner row after them shows while a page loads. Item clicks and the load callback count
 * the adapter's items only, headers left out. Refresh and load each run until completeRefresh or
 * completeLoad.
 */
public class PullToLoadRecyclerView extends SwipeRefreshLayout {

    /**
     * View type of the footer row, while header types count up from Integer.MIN_VALUE. An adapter
     * view type equal to this value, or below MIN_VALUE plus the header count, would be taken for
     * the footer or a header.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView recyclerView;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private final ArrayList<View> headerViews = new ArrayList<>();
    private final FrameLayout footer;
    private final ProgressBar loadingBar;
    private RecyclerView.Adapter adapter;
    private View emptyView;
    private boolean loadEnable = true;
    /**
     * True from the moment a load starts until completeLoad; while it is set, scrolling starts no
     * further load.
     */
    private boolean loading;
    /**
     * Running sum of every dy passed to onScrolled; nothing in this class resets it.
     */
    private int scrollY;
    private com.library.weight.recycleview.PullToRefresh.OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private OnItemClickListener onItemClickListener;
    private OnViewScrollerListener onViewScrollerListener;

    /**
     * Ranged notifications would need their positions shifted by the header count. Forwarding
     * every kind as notifyDataSetChanged avoids that, at the cost of rebinding every row.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public PullToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Vertical by default; setLayoutManager replaces it, and onScrolled casts whatever manager
        // is set to the support LinearLayoutManager.
        recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
        recyclerView.setAdapter(wrapAdapter);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadingBar = new ProgressBar(context);
        // With its only child gone, the wrap_content footer takes no height, so the spinner row
        // stays invisible until a load starts.
        loadingBar.setVisibility(GONE);
        footer = new FrameLayout(context);
        footer.addView(loadingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // RecyclerView.LayoutParams are set up front so the footer can be handed straight to a
        // ViewHolder and attached as a row.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy is the change since the previous callback, so the sum is the offset handed to
                // the listener.
                scrollY += dy;
                android.support.v7.widget.LinearLayoutManager layoutManager =
                        (android.support.v7.widget.LinearLayoutManager) view.getLayoutManager();
                if (onViewScrollerListener != null) {
                    onViewScrollerListener.onScroller(layoutManager.findFirstVisibleItemPosition(), scrollY);
                }
                // The end is reached once the last item shows; the spinner row after it has no
                // height until it spins.
                if (loadEnable && !loading && !isRefreshing() && onLoadListener != null && adapter != null
                        && adapter.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 2) {
                    // Set before the listener runs, so the next onScrolled cannot start a second
                    // load. Example: with 2 headers and 10 items the wrapper has 13 rows, so the
                    // load starts when the last visible position reaches 11, the tenth data item.
                    loading = true;
                    loadingBar.setVisibility(VISIBLE);
                    // Passes the data item count with headers and footer left out: 10 in the
                    // example above.
                    onLoadListener.onStartLoading(adapter.getItemCount());
                }
            }
        });
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getContext(),
                layoutManager.getOrientation(), false));
    }

    /**
     * Moves the observer from the previous adapter to the new one. It then runs onChanged once, so
     * the wrapper and empty view match the new data at once.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null; it is registered without a check.
        adapter.registerAdapterDataObserver(observer);
        observer.onChanged();
    }

    public void addHeaderView(View view) {
        // Headers are never removed; each new one gets the next header view type,
        // Integer.MIN_VALUE plus its index.
        headerViews.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * The view shows while the adapter has no items and hides otherwise. It stays where the caller
     * put it.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    public void setRefreshEnable(boolean enable) {
        // Disabling the layout turns off only the pull gesture; loading at the end is governed by
        // loadEnable alone.
        setEnabled(enable);
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    // Named in full: inside this class OnRefreshListener is SwipeRefreshLayout's own.
    public void setOnRefreshListener(com.library.weight.recycleview.PullToRefresh.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * A pull released far enough turns refreshing on during the gesture; the listener hears it
     * then, not after the spinner's animation, which runs only while the view is drawn.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A change from off to on across the superclass's handling of this event counts as the
        // start of a pull refresh. A refresh switched on by setRefreshing outside a touch event is
        // not reported.
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && onRefreshListener != null) {
            onRefreshListener.onStartRefreshing();
        }
        return handled;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnViewScrollerListener(OnViewScrollerListener onViewScrollerListener) {
        this.onViewScrollerListener = onViewScrollerListener;
    }

    public void completeRefresh() {
        // Stops the spinner; a later pull can then start a new refresh.
        setRefreshing(false);
    }

    public void completeLoad() {
        // Clears the flag so the next scroll to the end can start another load; until this call no
        // further load starts.
        loading = false;
        loadingBar.setVisibility(GONE);
    }

    /**
     * The header views, then the adapter's items, then the spinner row.
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int dataCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // One more than headers plus data, for the footer row, so an empty adapter with no
            // headers still has one row.
            return headerViews.size() + dataCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                // Each header gets its own type: with 2 headers, positions 0 and 1 give MIN_VALUE
                // and MIN_VALUE + 1.
                return Integer.MIN_VALUE + position;
            }
            position -= headerViews.size();
            // Positions past the headers are shifted to the adapter's own numbering; the single
            // position after the data is the footer.
            return position < dataCount() ? adapter.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            // A type in the header range is read as a header, and subtracting MIN_VALUE gives back
            // its index in headerViews.
            if (viewType < Integer.MIN_VALUE + headerViews.size()) {
                return new RecyclerView.ViewHolder(headerViews.get(viewType - Integer.MIN_VALUE)) {
                };
            }
            // Any other type comes from the caller's adapter, which builds its own holder.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int dataPosition = position - headerViews.size();
            // Header and footer rows are fixed views with nothing to bind.
            if (dataPosition < 0 || dataPosition >= dataCount()) {
                return;
            }
            if (onItemClickListener != null) {
                // Set anew at each bind, replacing the listener an earlier bind put on this reused
                // holder.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because items may have moved since
                        // binding. A row being removed gives NO_POSITION (-1), which falls below
                        // zero and is dropped.
                        int clicked = holder.getAdapterPosition() - headerViews.size();
                        if (clicked >= 0 && clicked < dataCount()) {
                            onItemClickListener.OnItemClick(clicked);
                        }
                    }
                });
            }
            // The caller's adapter binds with its own numbering, headers left out.
            adapter.onBindViewHolder(holder, dataPosition);
        }
    }
}
