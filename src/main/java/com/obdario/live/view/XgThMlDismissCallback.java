/*
 * Action callback that dismisses the XgThMl dialog fragment on every onEvent call, ignoring type
 * and data; onEventWithArgs does nothing.
 */
package com.obdario.live.view;

import com.obdario.common.listener.ActionCallback;

class XgThMlDismissCallback implements ActionCallback
{
  final XgThMlDialogFragment fragment;

  XgThMlDismissCallback(XgThMlDialogFragment dialogFragment)
  {
      this.fragment = dialogFragment;
  }

  @Override
  public void onEvent(int type, Object data)
  {
      this.fragment.dismiss();
  }

  @Override
  public void onEventWithArgs(int type, Object data1, Object data2, Object data3)
  {
  }
}
