/*
 * Callback that PullToRefreshView invokes when a footer refresh starts.
 */
package com.cysabex.control;

public abstract interface PullToRefreshView$OnFooterRefreshListener
{
  public abstract void onFooterRefresh(PullToRefreshView view);
}
