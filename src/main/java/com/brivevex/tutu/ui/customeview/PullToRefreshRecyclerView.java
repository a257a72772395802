package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivevex.tutu.ui.customeview.swipe_layout.Attributes;
import com.brivevex.tutu.ui.customeview.swipe_layout.SwipeLayout;
import com.brivevex.tutu.ui.customeview.viewflow.BetterLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Pull-to-refresh list with load-more. It is both the view and (through its inner adapter) the
 * RecyclerView adapter: subclasses create and bind rows in onCreateBaseViewHolder /
 * onBindBaseViewHolder, give row types in getBaseItemViewType, and load data in onRefreshing (pull
 * down) and onLoadMore (scrolled to the end while setCanLoadMore(true)).
 *
 * The owner fills getDatas() (or hands a list to setDatas), calls one of the notify methods, then
 * ends the round with setCanLoadMore(..) and setRefreshing(false), or with setError(..) on failure.
 * While the list has rows, a footer row at the end shows loading, no-more or error state; tapping
 * the error footer retries the load.
 */
public abstract class PullToRefreshRecyclerView<T> extends SwipeRefreshLayout {
    /**
     * View type of the footer row; subclasses use small numbers and positions as their types.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final TouchRecyclerView recyclerView;
    private final FrameLayout contentLayout;
    private final FrameLayout pinnedContainer;
    private final TextView noResultView;
    private final TextView footerView;
    private final InnerAdapter adapter;
    private final RecyclerView.ItemDecoration divider;
    private boolean dividerAdded;

    private List<T> datas = new ArrayList<>();

    private boolean canLoadMore = true;
    private boolean loadingMore;
    private boolean loadError;
    private String errorMessage;
    private boolean footerVisible = true;

    private boolean noResultEnabled;
    private String noResultText;
    /**
     * Set once the owner reported data (a notify call, setRefreshing(false) or setError), so the
     * no-result text does not show before the first load finished.
     */
    private boolean dataReported;

    private Attributes.Mode swipeMode;
    private int swipeLayoutId;
    private final Set<Integer> openSwipePositions = new HashSet<>();
    private final WeakHashMap<SwipeLayout, Integer> swipeLayouts = new WeakHashMap<>();

    private final SparseArray<RecyclerView.ViewHolder> pinnedHolders = new SparseArray<>();
    private RecyclerView.ViewHolder currentPinnedHolder;
    /**
     * Whether the subclass overrides isPinnedViewType; lists without pinned rows skip the search.
     */
    private final boolean pinnedRowsUsed;
    private int pinnedPosition = RecyclerView.NO_POSITION;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView = new TouchRecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new BetterLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new InnerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        contentLayout.addView(recyclerView);

        pinnedContainer = new FrameLayout(context);
        pinnedContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        pinnedContainer.setVisibility(View.GONE);
        contentLayout.addView(pinnedContainer);

        noResultView = new TextView(context);
        noResultView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        noResultView.setTextColor(Color.GRAY);
        noResultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noResultView.setGravity(Gravity.CENTER);
        noResultView.setVisibility(View.GONE);
        contentLayout.addView(noResultView);

        footerView = new TextView(context);
        int padding = dp(12);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.GRAY);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerView.setOnClickListener(new FooterClickListener());

        addView(contentLayout);

        divider = new DividerItemDecoration(new ColorDrawable(0xFFE5E5E5));
        addItemDecoration();

        setOnRefreshListener(new RefreshListener());
        // The refresh gesture only starts when the list itself is scrolled to its top.
        setOnChildScrollUpCallback(new ChildScrollUpCallback());

        adapter.registerAdapterDataObserver(new EmptyViewObserver());
        pinnedRowsUsed = overridesPinnedViewType();
    }

    private boolean overridesPinnedViewType() {
        try {
            return getClass().getMethod("isPinnedViewType", int.class).getDeclaringClass()
                    != PullToRefreshRecyclerView.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // =====================================================================
    // Subclass hooks
    // =====================================================================

    public abstract void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public abstract int getBaseItemViewType(int position);

    /**
     * Called when the end of the list is reached while more pages may follow.
     */
    public abstract void onLoadMore();

    /**
     * Called when the user pulls the list down to refresh.
     */
    public abstract void onRefreshing();

    /**
     * Rows of a pinned type stick to the top of the list (section headers) until the next one
     * pushes them out.
     */
    public boolean isPinnedViewType(int viewType) {
        return false;
    }

    // =====================================================================
    // Data
    // =====================================================================

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public void notifyDataSetChanged() {
        pinnedPosition = RecyclerView.NO_POSITION;
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes a null entry and redraws the list once the current layout pass is over: the list may
     * not change while it binds a row.
     */
    public void removeNullEntryLater() {
        post(new Runnable() {
            @Override
            public void run() {
                datas.remove(null);
                notifyDataSetChanged();
            }
        });
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (itemCount >= datas.size()) {
            // The list was empty, so the footer row appears as well: a full refresh keeps the
            // adapter positions consistent.
            notifyDataSetChanged();
            return;
        }
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        // The footer row moves along with the new rows; rebind it in case it just appeared.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public TouchRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
    }

    // =====================================================================
    // State
    // =====================================================================

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Whether another page can be loaded. Also ends a running load-more round.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        loadingMore = false;
        loadError = false;
        updateFooter();
    }

    /**
     * false ends a pull-to-refresh (and any load-more round) and hides the spinner.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            dataReported = true;
            loadingMore = false;
            updateFooter();
            updateEmptyView();
        }
    }

    public void setError() {
        setError(null);
    }

    /**
     * Ends the running refresh or load-more as failed. The message (or a default) shows in the
     * footer, or in place of the list when it has no rows.
     */
    public void setError(String message) {
        dataReported = true;
        loadError = true;
        errorMessage = message;
        loadingMore = false;
        super.setRefreshing(false);
        updateFooter();
        updateEmptyView();
    }

    /**
     * Shows text in place of the list whenever it has no rows (after the first load finished).
     */
    public void setNoResultTextVisiable(boolean visible, String text) {
        noResultEnabled = visible;
        noResultText = text;
        updateEmptyView();
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterViewVisiable(boolean visible) {
        if (footerVisible != visible) {
            footerVisible = visible;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the over-scroll glow/bounce at the list ends on or off.
     */
    public void enableSpringbackEffect(boolean enable) {
        recyclerView.setOverScrollMode(enable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    /**
     * Adds the default thin divider between rows (it is there from the start).
     */
    public void addItemDecoration() {
        if (!dividerAdded) {
            recyclerView.addItemDecoration(divider);
            dividerAdded = true;
        }
    }

    public void removeItemDecoration() {
        if (dividerAdded) {
            recyclerView.removeItemDecoration(divider);
            dividerAdded = false;
        }
    }

    public void removeDivider() {
        removeItemDecoration();
    }

    /**
     * Rows hold a {@link SwipeLayout} with the given id. Their open state is kept per position, so
     * recycled rows do not show another row's state; in Single mode opening a row closes the others.
     */
    public void setSwipeAdapter(Attributes.Mode mode, int swipeLayoutId) {
        this.swipeMode = mode;
        this.swipeLayoutId = swipeLayoutId;
        openSwipePositions.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    // =====================================================================
    // Internals
    // =====================================================================

    private int footerCount() {
        return footerVisible && datas.size() > 0 ? 1 : 0;
    }

    private void updateFooter() {
        if (loadError) {
            footerView.setText(errorMessage != null && errorMessage.length() > 0 ? errorMessage : "加载失败，点击重试");
        } else if (canLoadMore) {
            footerView.setText("正在加载…");
        } else {
            footerView.setText("没有更多了");
        }
    }

    private void updateEmptyView() {
        boolean empty = datas.isEmpty() && dataReported;
        if (empty && loadError && errorMessage != null && errorMessage.length() > 0) {
            noResultView.setText(errorMessage);
            noResultView.setVisibility(View.VISIBLE);
        } else if (empty && noResultEnabled && !isRefreshing()) {
            noResultView.setText(noResultText);
            noResultView.setVisibility(View.VISIBLE);
        } else {
            noResultView.setVisibility(View.GONE);
        }
    }

    private void tryLoadMore() {
        if (!canLoadMore || loadingMore || loadError || isRefreshing() || datas.isEmpty()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            updateFooter();
            // Posted, so the owner's notify calls don't run inside the scroll callback.
            post(new LoadMoreRunnable());
        }
    }

    private void bindSwipeLayout(RecyclerView.ViewHolder holder, int position) {
        if (swipeMode == null) {
            return;
        }
        View view = holder.itemView.findViewById(swipeLayoutId);
        if (!(view instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout swipeLayout = (SwipeLayout) view;
        if (!swipeLayouts.containsKey(swipeLayout)) {
            swipeLayout.addSwipeListener(new RowSwipeListener());
        }
        swipeLayouts.put(swipeLayout, position);
        if (openSwipePositions.contains(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    /**
     * Keeps the nearest pinned row above the first visible row stuck to the top, pushed up by the
     * next pinned row as it arrives.
     */
    private void updatePinnedHeader() {
        if (!pinnedRowsUsed) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || datas.isEmpty()) {
            hidePinnedHeader();
            return;
        }
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            hidePinnedHeader();
            return;
        }
        int dataCount = datas.size();
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, dataCount - 1); i >= 0; i--) {
            if (isPinnedViewType(getBaseItemViewType(i))) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            hidePinnedHeader();
            return;
        }
        int type = getBaseItemViewType(headerPosition);
        RecyclerView.ViewHolder holder = pinnedHolders.get(type);
        if (holder == null) {
            holder = onCreateBaseViewHolder(pinnedContainer, type);
            if (holder == null) {
                hidePinnedHeader();
                return;
            }
            pinnedHolders.put(type, holder);
        }
        if (holder != currentPinnedHolder) {
            pinnedContainer.removeAllViews();
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            pinnedContainer.addView(holder.itemView);
            currentPinnedHolder = holder;
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        if (pinnedPosition != headerPosition) {
            onBindBaseViewHolder(holder, headerPosition);
            pinnedPosition = headerPosition;
        }
        pinnedContainer.setVisibility(View.VISIBLE);

        int pinnedHeight = pinnedContainer.getHeight();
        float translation = 0;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position > headerPosition && position < dataCount
                    && isPinnedViewType(getBaseItemViewType(position))) {
                if (child.getTop() < pinnedHeight) {
                    translation = child.getTop() - pinnedHeight;
                }
                break;
            }
        }
        pinnedContainer.setTranslationY(translation);
    }

    private void hidePinnedHeader() {
        pinnedContainer.setVisibility(View.GONE);
    }

    /**
     * RecyclerView whose touch handling can be switched off, e.g. while the owner swaps its data.
     */
    public static class TouchRecyclerView extends RecyclerView {
        private boolean touchable = true;

        public TouchRecyclerView(Context context) {
            super(context);
        }

        public TouchRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setTouchable(boolean touchable) {
            this.touchable = touchable;
            if (!touchable) {
                stopScroll();
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            return !touchable || super.onInterceptTouchEvent(e);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            return !touchable || super.onTouchEvent(e);
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    private class InnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return datas.size() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= datas.size()) {
                return TYPE_FOOTER;
            }
            return getBaseItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // Each footer holder gets its own frame; the one footer view moves into the frame
                // being bound.
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(frame);
            }
            return onCreateBaseViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                if (footerView.getParent() != frame) {
                    if (footerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) footerView.getParent()).removeView(footerView);
                    }
                    frame.addView(footerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                updateFooter();
                return;
            }
            onBindBaseViewHolder(holder, position);
            bindSwipeLayout(holder, position);
        }
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            tryLoadMore();
            updatePinnedHeader();
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                tryLoadMore();
            }
        }
    }

    private class LoadMoreRunnable implements Runnable {
        @Override
        public void run() {
            onLoadMore();
        }
    }

    private class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Retries the failed page.
            if (loadError && canLoadMore && !isRefreshing()) {
                loadError = false;
                loadingMore = true;
                updateFooter();
                onLoadMore();
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadError = false;
            loadingMore = false;
            openSwipePositions.clear();
            onRefreshing();
        }
    }

    private class ChildScrollUpCallback implements SwipeRefreshLayout.OnChildScrollUpCallback {
        @Override
        public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
            return recyclerView.canScrollVertically(-1);
        }
    }

    private class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            dataReported = true;
            updateEmptyView();
            openSwipePositions.clear();
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataReported = true;
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
            openSwipePositions.clear();
            pinnedPosition = RecyclerView.NO_POSITION;
        }
    }

    private class RowSwipeListener implements SwipeLayout.SwipeListener {
        @Override
        public void onOpen(SwipeLayout layout) {
            Integer position = swipeLayouts.get(layout);
            if (position == null) {
                return;
            }
            if (swipeMode == Attributes.Mode.Single) {
                openSwipePositions.clear();
                for (SwipeLayout other : new ArrayList<>(swipeLayouts.keySet())) {
                    if (other != layout && other.isOpen()) {
                        other.close(true);
                    }
                }
            }
            openSwipePositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            Integer position = swipeLayouts.get(layout);
            if (position != null) {
                openSwipePositions.remove(position);
            }
        }
    }
}
