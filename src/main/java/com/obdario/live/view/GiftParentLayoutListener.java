/*
 * On the first global layout pass, once the view tree exists, records the gift layout's
 * grandparent as its parent layout.
 */
package com.obdario.live.view;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class GiftParentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final GiftFrameLayout layout;

  GiftParentLayoutListener(GiftFrameLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onGlobalLayout()
  {
    int sdkInt = Build.VERSION.SDK_INT;
    // Unregistering first makes this run once; a grandparent that is not a RelativeLayout leaves
    // parentLayout unchanged.
    this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (this.layout.getParent().getParent() instanceof RelativeLayout)
      this.layout.parentLayout = ((RelativeLayout)this.layout.getParent().getParent());
  }
}
