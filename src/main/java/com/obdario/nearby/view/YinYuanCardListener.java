/*
 * Listens to YinYuanActivity's card panel. Selecting a card records its view and position and
 * clears audioPath. Swiping fades in the like or dislike icon by distance, and returning home
 * hides both icons. A position change frees the photos off the visible page, lets the activity
 * load more cards and handle the switch, and cancels the pending delayRunnable.
 */
package com.obdario.nearby.view;

import android.view.View;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.view.CardSlideView.CardSlidePanel;
import com.obdario.nearby.view.YinYuanActivity.CardHolder;

class YinYuanCardListener implements CardSlidePanel.CardSwitchListener {
    final YinYuanActivity activity;

    YinYuanCardListener(YinYuanActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCardSelected(View cardView, int position) {
        // requestVersion holds the selected card's position and is used by
        // YinYuanPlayVoiceRunnable as an index into cards.
        activity.signsoundView = cardView;
        activity.requestVersion = position;
        // The audio path is cleared for the newly selected card.
        activity.audioPath = "";
        // YinYuanReceiver sets cardRefreshFlag on the do-next-show broadcast. After that, every
        // selection calls showDialogAfterDelay.
        if (activity.cardRefreshFlag) {
            activity.showDialogAfterDelay();
        }
    }

    @Override
    public void onCardSwiping(View cardView, int distance) {
        ImageView ivDislike = (ImageView) cardView.findViewById(R.id.iv_card_dislike);
        ImageView ivLike = (ImageView) cardView.findViewById(R.id.iv_card_like);
        // The distance maps to alpha over 250 units: 100 gives 0.4 and 250 gives 1. Once alpha has
        // reached 1, distances of 250 or more leave it unchanged.
        if (distance > 0) {
            if (ivLike.getAlpha() < 1 || distance < 250) {
                ivLike.setAlpha(distance / 250.0f);
            }
        } else if (distance < 0) {
            // This mirrors the like case for left swipes; for example, -100 gives the dislike icon
            // alpha 0.4.
            if (ivDislike.getAlpha() < 1 || distance > -250) {
                ivDislike.setAlpha(distance / -250.0f);
            }
        } else {
            // A distance of exactly 0 hides both icons.
            ivLike.setAlpha(0f);
            ivDislike.setAlpha(0f);
        }
    }

    @Override
    public void viewHome(View cardView) {
        ImageView ivDislike = (ImageView) cardView.findViewById(R.id.iv_card_dislike);
        ImageView ivLike = (ImageView) cardView.findViewById(R.id.iv_card_like);

        ivLike.setAlpha(0f);
        ivDislike.setAlpha(0f);
    }

    @Override
    public void onCardPositionChanged(View cardView, int curPosition, int preState) {
        CardHolder cardHolder = (CardHolder) cardView.getTag();
        // Views without a holder, pager or image list skip the cleanup but still reach the calls
        // below.
        if (cardHolder != null && cardHolder.verticalPager != null && cardHolder.photoAdapter.getImages() != null) {
            if (cardHolder.photoAdapter.getImages().size() > 0) {
                int current = cardHolder.verticalPager.getCurrentItem();
                for (int i = 0; i < cardHolder.photoAdapter.getImages().size(); i++) {
                    ImageView imageView = cardHolder.photoAdapter.getImages().get(i);
                    // Bitmaps are dropped for every page except the visible one; with 4 images and
                    // page 1 showing, pages 0, 2 and 3 are cleared.
                    if (current != i) {
                        imageView.setImageBitmap(null);
                    }
                }
            }
        }
        // loadCardsIfNeeded runs before onCardSwitched and gets the new position.
        activity.loadCardsIfNeeded(curPosition);
        YinYuanActivity.onCardSwitched(activity, preState, curPosition);
        // Removing delayRunnable from the handler stops a delayed action queued for the previous
        // card from running after the switch.
        activity.handler.removeCallbacks(activity.delayRunnable);
    }

}
