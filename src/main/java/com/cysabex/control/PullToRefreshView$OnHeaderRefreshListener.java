/*
 * Callback that PullToRefreshView invokes when a header refresh starts.
 */
package com.cysabex.control;

public abstract interface PullToRefreshView$OnHeaderRefreshListener
{
  public abstract void onHeaderRefresh(PullToRefreshView view);
}
