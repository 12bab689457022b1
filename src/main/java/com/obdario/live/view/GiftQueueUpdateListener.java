/*
 * Per-frame callback that merges queued gifts into the gift currently shown. A queued head gift
 * counts as a repeat only when a current gift exists, its count text is set and parses above 1,
 * and its id and sender id equal the current gift's. A repeat replaces the display, restarts the
 * main animator and is removed from the queue.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;

class GiftQueueUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final GiftFrameLayout layout;
  /**
   * This is another animator, which is cancelled below 100 as soon as the queue is not empty.
   */
  final ValueAnimator synthesizeUpdateListener;

  GiftQueueUpdateListener(GiftFrameLayout layout, ValueAnimator animator)
  {
    this.layout = layout;
    this.synthesizeUpdateListener = animator;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    // Below 100, the held animator is cancelled even when the head gift is not a repeat, and then
    // nothing else happens on this frame.
    if (((Float)animator.getAnimatedValue()).floatValue() < 100.0F)
    {
      if (this.layout.sendModelList.size() > 0)
      {
        this.synthesizeUpdateListener.cancel();
        LiveGift gift = this.layout.sendModelList.get(0);
        if ((this.layout.currentGift != null) && (!TextParseUtil.isNullOrLiteralNull(gift.getGiftCount())) && (TextParseUtil.parseIntQuiet(gift.getGiftCount()) > 1) && (this.layout.currentGift.getId().equals(gift.getId())) && (this.layout.currentGift.getGiftSenderId().equals(gift.getGiftSenderId())))
        {
          this.layout.currentGift = gift;
          AppLogs.printLog(5, "Morgan", new StringBuilder("gift.getGiftNum()--").append(gift.getGiftNum()).append("--gift.getGiftCount()--").append(gift.getGiftCount()).toString());
          this.layout.updateNumberDisplay(TextParseUtil.parseIntQuiet(gift.getGiftNum()), gift.getGiftCount(), this.layout.primaryAnimatorSet);
          this.layout.mainAnimator.start();
          this.layout.sendModelList.remove(0);
        }
      }
    }
    else if (this.layout.sendModelList.size() > 0)
    {
      LiveGift gift = this.layout.sendModelList.get(0);
      if ((this.layout.currentGift != null) && (!TextParseUtil.isNullOrLiteralNull(gift.getGiftCount())) && (TextParseUtil.parseIntQuiet(gift.getGiftCount()) > 1) && (this.layout.currentGift.getId().equals(gift.getId())) && (this.layout.currentGift.getGiftSenderId().equals(gift.getGiftSenderId())))
      {
        if ((!TextParseUtil.isNullOrLiteralNull(gift.getGiftCount())) && (!TextParseUtil.isNullOrLiteralNull(gift.getGiftNum())) && (TextParseUtil.parseIntQuiet(gift.getGiftNum()) > 1))
        {
          // The start index is count minus num plus one; for example, count 10 and num 3 give 8.
          int startIndex = TextParseUtil.parseIntQuiet(gift.getGiftCount()) - TextParseUtil.parseIntQuiet(gift.getGiftNum()) + 1;
          this.layout.updateMultiplierDisplay(TextParseUtil.parseIntQuiet(gift.getGiftNum()), TextParseUtil.parseIntQuiet(gift.getGiftCount()), startIndex, this.layout.primaryAnimatorSet);
          this.layout.mainAnimator.start();
          this.layout.sendModelList.remove(0);
        }
        else
        {
          this.layout.updateNumberDisplay(TextParseUtil.parseIntQuiet(gift.getGiftNum()), gift.getGiftCount(), this.layout.primaryAnimatorSet);
          this.layout.mainAnimator.start();
          this.layout.sendModelList.remove(0);
        }
      }
      else
      {
        this.layout.primaryAnimatorSet.start();
      }
    }
    else
    {
      this.layout.primaryAnimatorSet.start();
    }
  }
}
