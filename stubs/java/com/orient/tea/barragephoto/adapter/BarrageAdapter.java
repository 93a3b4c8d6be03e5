/*
 * Stand-in for Muti-Barrage's BarrageAdapter (com.orient.tea.barragephoto, served by no registry),
 * written from IdearActivity's calls. It queues the items added with addList; its BarrageView
 * takes them one at a time as views (inflated from getItemLayout, bound by the subclass's holder,
 * holders reused per layout) and gives them back when they have crossed, to be queued again while
 * the repeat count allows.
 */
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orient.tea.barragephoto.model.DataSource;
import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class BarrageAdapter<T extends DataSource> {

    private final Context mContext;
    private AdapterListener<T> mAdapterListener;
    private BarrageView mBarrageView;
    private final LinkedList<T> mQueue = new LinkedList<T>();
    private final Map<T, Integer> mShown = new IdentityHashMap<T, Integer>();
    private final SparseArray<LinkedList<BarrageViewHolder<T>>> mHolderPool =
            new SparseArray<LinkedList<BarrageViewHolder<T>>>();

    public BarrageAdapter(AdapterListener<T> adapterListener, Context context) {
        mAdapterListener = adapterListener;
        mContext = context;
    }

    public abstract BarrageViewHolder<T> onCreateViewHolder(View root, int type);

    public abstract int getItemLayout(T t);

    public void setAdapterListener(AdapterListener<T> adapterListener) {
        mAdapterListener = adapterListener;
    }

    /** Queues the items behind those already waiting and lets the barrage fly them. */
    public void addList(List<T> list) {
        mQueue.addAll(list);
        if (mBarrageView != null) {
            mBarrageView.launch();
        }
    }

    /** Called by BarrageView.setAdapter. */
    public void attach(BarrageView barrageView) {
        mBarrageView = barrageView;
        if (!mQueue.isEmpty()) {
            barrageView.launch();
        }
    }

    /** The next queued item as a bound view for parent, or null when the queue is empty. */
    public View nextItemView(ViewGroup parent, boolean clickable) {
        final T item = mQueue.poll();
        if (item == null) {
            return null;
        }
        int layout = getItemLayout(item);
        LinkedList<BarrageViewHolder<T>> pool = mHolderPool.get(layout);
        BarrageViewHolder<T> holder = pool == null ? null : pool.poll();
        if (holder == null) {
            View root = LayoutInflater.from(mContext).inflate(layout, parent, false);
            holder = onCreateViewHolder(root, item.getType());
            holder.mLayout = layout;
            holder.itemView.setTag(holder);
        }
        holder.mItem = item;
        holder.onBind(item);
        final BarrageViewHolder<T> bound = holder;
        holder.itemView.setOnClickListener(!clickable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterListener != null) {
                    mAdapterListener.onItemClick(bound, item);
                }
            }
        });
        return holder.itemView;
    }

    /**
     * Takes back a view that has crossed the barrage and queues its item again while it has been
     * shown fewer than repeat times; a negative repeat shows it forever.
     */
    @SuppressWarnings("unchecked")
    public void recycle(View itemView, int repeat) {
        BarrageViewHolder<T> holder = (BarrageViewHolder<T>) itemView.getTag();
        LinkedList<BarrageViewHolder<T>> pool = mHolderPool.get(holder.mLayout);
        if (pool == null) {
            pool = new LinkedList<BarrageViewHolder<T>>();
            mHolderPool.put(holder.mLayout, pool);
        }
        pool.add(holder);
        T item = holder.mItem;
        holder.mItem = null;
        if (repeat < 0) {
            mQueue.add(item);
            return;
        }
        Integer shown = mShown.get(item);
        int times = shown == null ? 1 : shown + 1;
        if (times < repeat) {
            mShown.put(item, times);
            mQueue.add(item);
        } else {
            mShown.remove(item);
        }
    }

    public abstract static class BarrageViewHolder<T> {

        public final View itemView;
        private int mLayout;
        private T mItem;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected abstract void onBind(T data);
    }
}
