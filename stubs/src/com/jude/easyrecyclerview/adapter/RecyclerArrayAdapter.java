// Stand-in for easyrecyclerview's RecyclerArrayAdapter (com.jude:easyrecyclerview), written from the project's calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with header and footer views around the items,
 * item click and long-click listeners, and an optional load-more footer that asks for the next
 * page when it comes into view. Positions given to callers and to OnBindViewHolder are positions
 * in the data list; header rows come first in the RecyclerView.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A view placed before or after the data rows. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    protected List<T> mObjects;
    protected boolean mNotifyOnChange = true;
    private final Context mContext;
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final ArrayList<ItemView> footers = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private MoreFooter mMoreFooter;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
        mObjects = new ArrayList<>();
    }

    public Context getContext() {
        return mContext;
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        int at = mMoreFooter != null ? footers.indexOf(mMoreFooter) : -1;
        if (at >= 0) {
            footers.add(at, view);
        } else {
            at = footers.size();
            footers.add(view);
        }
        notifyItemInserted(headers.size() + mObjects.size() + at);
    }

    public void removeHeader(ItemView view) {
        int position = headers.indexOf(view);
        if (position >= 0) {
            headers.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeFooter(ItemView view) {
        int position = footers.indexOf(view);
        if (position >= 0) {
            footers.remove(position);
            notifyItemRemoved(headers.size() + mObjects.size() + position);
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- load more ----

    /** Adds a footer inflated from res; each time it is shown while more data may come, listener is asked for it. */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        if (mMoreFooter != null) {
            removeFooter(mMoreFooter);
        }
        mMoreFooter = new MoreFooter(res, listener);
        footers.add(mMoreFooter);
        notifyItemInserted(headers.size() + mObjects.size() + footers.size() - 1);
    }

    private void onDataAdded(int length) {
        if (mMoreFooter != null) {
            mMoreFooter.loading = false;
            mMoreFooter.noMore = length == 0;
            int position = footers.indexOf(mMoreFooter);
            if (position >= 0 && mNotifyOnChange) {
                notifyItemChanged(headers.size() + mObjects.size() + position);
            }
        }
    }

    /** The load-more footer: a view that asks for the next page when it is bound, once per page. */
    private final class MoreFooter implements ItemView {
        final int res;
        final OnLoadMoreListener listener;
        boolean loading;
        boolean noMore;

        MoreFooter(int res, OnLoadMoreListener listener) {
            this.res = res;
            this.listener = listener;
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        }

        @Override
        public void onBindView(View view) {
            view.setVisibility(noMore || mObjects.isEmpty() ? View.GONE : View.VISIBLE);
            if (noMore || loading || listener == null || mObjects.isEmpty()) {
                return;
            }
            loading = true;
            // Posted so that the listener may change the adapter outside the RecyclerView's layout pass.
            view.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore();
                }
            });
        }
    }

    // ---- data ----

    public void add(T object) {
        // This stub also adds a null item. RecyclerArrayAdapter does not add a null to its list
        // and only passes it on to its load-more logic as no new data.
        mObjects.add(object);
        onDataAdded(1);
        if (mNotifyOnChange) notifyItemInserted(headers.size() + mObjects.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int start = mObjects.size();
        int length = 0;
        if (collection != null) {
            mObjects.addAll(collection);
            length = collection.size();
        }
        onDataAdded(length);
        if (mNotifyOnChange && length > 0) notifyItemRangeInserted(headers.size() + start, length);
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        if (mNotifyOnChange) notifyItemInserted(headers.size() + index);
    }

    public void insertAll(Collection<? extends T> objects, int index) {
        mObjects.addAll(index, objects);
        if (mNotifyOnChange) notifyItemRangeInserted(headers.size() + index, objects.size());
    }

    /** Replaces the item at pos and redraws its row. */
    public void update(T object, int pos) {
        mObjects.set(pos, object);
        if (mNotifyOnChange) notifyItemChanged(headers.size() + pos);
    }

    /** Redraws the row of the item at pos. */
    public void update(int pos) {
        notifyItemChanged(headers.size() + pos);
    }

    public void remove(int position) {
        mObjects.remove(position);
        if (mNotifyOnChange) notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        if (mMoreFooter != null) {
            mMoreFooter.loading = false;
            mMoreFooter.noMore = false;
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    /** A copy of the items. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ItemView special = specialAt(position);
        if (special != null) {
            return special.hashCode();
        }
        return getViewType(position - headers.size());
    }

    /** The view type of the data item at position; 0 unless a subclass says otherwise. */
    public int getViewType(int position) {
        return 0;
    }

    private ItemView specialAt(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int footer = position - headers.size() - mObjects.size();
        if (footer >= 0 && footer < footers.size()) {
            return footers.get(footer);
        }
        return null;
    }

    private ItemView specialOfType(int viewType) {
        for (ItemView view : headers) {
            if (view.hashCode() == viewType) return view;
        }
        for (ItemView view : footers) {
            if (view.hashCode() == viewType) return view;
        }
        return null;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView special = specialOfType(viewType);
        if (special != null) {
            View view = special.onCreateView(parent);
            // RecyclerArrayAdapter gives header and footer views staggered-grid layout params with
            // full span, so they stretch across every column. This stub sets plain params, and
            // only when the view has none.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            StateViewHolder holder = new StateViewHolder(view);
            holder.ownerAdapter = this;
            return holder;
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mItemLongClickListener != null
                            && mItemLongClickListener.onItemLongClick(holder.getAdapterPosition() - headers.size());
                }
            });
        }
        return holder;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        ItemView special = specialAt(position);
        if (special != null) {
            special.onBindView(holder.itemView);
            return;
        }
        OnBindViewHolder(holder, position - headers.size());
    }

    /** Gives the holder the item at position (a data position). */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, final int position) {
        holder.setData(getItem(position));
    }

    /** Holder of a header or footer view. */
    static final class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
