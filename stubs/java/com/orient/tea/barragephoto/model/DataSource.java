/*
 * Stand-in for Muti-Barrage's DataSource (com.orient.tea.barragephoto, served by no registry): an
 * item that BarrageAdapter shows. getType is handed to onCreateViewHolder.
 */
package com.orient.tea.barragephoto.model;

public interface DataSource {

    int getType();

    long getShowTime();
}
