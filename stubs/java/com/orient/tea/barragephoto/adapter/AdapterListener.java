/*
 * Stand-in for Muti-Barrage's AdapterListener (served by no registry): told of a tap on a flying
 * item when BarrageView.Options.setClick(true).
 */
package com.orient.tea.barragephoto.adapter;

public interface AdapterListener<T> {

    void onItemClick(BarrageAdapter.BarrageViewHolder<T> holder, T item);
}
