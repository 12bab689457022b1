package com.obdario.common.view.CardSlideView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A stack of four cards filled by a CardSlideAdapter. The top card follows a sideways drag; let go
 * past a quarter of the panel's width it flies out, to the right (state 1) or the left (state 0),
 * and goes to the back of the stack with the next items; otherwise it springs back.
 */
public class CardSlidePanel extends ViewGroup {
    /** The cards from the top of the stack to the back. */
    List<View> cardViews = new ArrayList<>();
    int panelWidth;
    int panelHeight;
    WeakReference<Object> firstItemRef;
    /** The adapter position of the top card. */
    int dataIndex;
    /** The side the last card flew out to: 1 right, 0 left. */
    int slideState;
    CardSwitchListener cardSwitchListener;
    private CardPanelListener initSuccListener;
    private CardSlideAdapter adapter;
    private int isShowing;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private View flyingCard;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
    }

    public void setAdapter(CardSlideAdapter adapter) {
        this.adapter = adapter;
        adapter.registerObserver(new CardDataObserver(this, adapter));
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        cardSwitchListener = listener;
    }

    public void setInitSuccListener(CardPanelListener listener) {
        initSuccListener = listener;
    }

    public int getIsShowing() {
        return isShowing;
    }

    public void setIsShowing(int isShowing) {
        this.isShowing = isShowing;
    }

    public int getAllWidth() {
        return panelWidth;
    }

    public int getAllHeight() {
        return panelHeight;
    }

    /** Makes the four cards once the panel has its size, then tells the listener. */
    void initCardViews() {
        if (adapter == null || panelWidth <= 0) {
            return;
        }
        removeAllViews();
        cardViews.clear();
        for (int i = 0; i < 4; i++) {
            CardItemView card = new CardItemView(getContext());
            card.addLayoutResource(adapter.getSlotCount());
            card.setParentView(this);
            card.setVisibility(View.INVISIBLE);
            cardViews.add(card);
            addView(card, 0);
        }
        if (initSuccListener != null) {
            initSuccListener.onCardSwipeStart();
        }
        if (adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Puts every card back in its place. */
    void resetCards() {
        flyingCard = null;
        for (View card : cardViews) {
            placeHome(card);
        }
    }

    /** Moves the card to its place and stops its spring there. */
    private void placeHome(View card) {
        card.offsetLeftAndRight(getPaddingLeft() - card.getLeft());
        card.offsetTopAndBottom(getPaddingTop() - card.getTop());
        ((CardItemView) card).setTargetPosition(getPaddingLeft(), getPaddingTop());
    }

    /** Called on each step of a card's spring: reports the swipe and ends a fly-out. */
    void onCardMoved(CardItemView card) {
        if (cardViews.isEmpty() || card != cardViews.get(0)) {
            return;
        }
        int distance = card.getLeft() - getPaddingLeft();
        if (card == flyingCard && Math.abs(distance) >= panelWidth) {
            flyingCard = null;
            onCardGone(card);
        } else if (cardSwitchListener != null) {
            cardSwitchListener.onCardSwiping(card, distance);
        }
    }

    private void onCardGone(View card) {
        int position = dataIndex;
        cardViews.remove(card);
        cardViews.add(card);
        placeHome(card);
        for (int i = cardViews.size() - 1; i >= 0; i--) {
            cardViews.get(i).bringToFront();
        }
        dataIndex++;
        isShowing = dataIndex;
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardPositionChanged(card, position, slideState);
        }
        if (dataIndex + 3 < adapter.getCount()) {
            adapter.bindView(card, dataIndex + 3);
        } else {
            card.setVisibility(View.INVISIBLE);
        }
        if (dataIndex < adapter.getCount() && cardSwitchListener != null) {
            cardSwitchListener.onCardSelected(cardViews.get(0), dataIndex);
        }
    }

    /** Sends the top card out to the right (type 1) or the left (any other type). */
    public void vanishOnBtnClick(int type) {
        if (cardViews.isEmpty() || flyingCard != null || cardViews.get(0).getVisibility() != View.VISIBLE) {
            return;
        }
        CardItemView card = (CardItemView) cardViews.get(0);
        slideState = type == 1 ? 1 : 0;
        flyingCard = card;
        card.setTargetPosition(getPaddingLeft() + (type == 1 ? 2 : -2) * panelWidth, card.getTop());
        card.startAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        panelWidth = w;
        panelHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cardWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int cardHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cardWidth, cardHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            if (card == flyingCard || (dragging && card == cardViews.get(0))) {
                continue;
            }
            card.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + card.getMeasuredWidth(), getPaddingTop() + card.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (cardViews.isEmpty() || flyingCard != null || cardViews.get(0).getVisibility() != View.VISIBLE) {
            return false;
        }
        CardItemView card = (CardItemView) cardViews.get(0);
        int dx = (int) (ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                card.setScreenX(getPaddingLeft() + dx);
                onCardMoved(card);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > panelWidth / 4) {
                    vanishOnBtnClick(dx > 0 ? 1 : 0);
                } else {
                    if (cardSwitchListener != null) {
                        cardSwitchListener.viewHome(card);
                    }
                    card.setTargetPosition(getPaddingLeft(), getPaddingTop());
                    card.startAnimation();
                }
                return true;
        }
        return true;
    }

    public interface CardSwitchListener {
        /** The card at the top shows the item at this position. */
        void onCardSelected(View cardView, int position);

        /** The top card is this far from its place, to the right when positive. */
        void onCardSwiping(View cardView, int distance);

        /** The top card is let go short of the edge and goes back. */
        void viewHome(View cardView);

        /** The card at this position flew out to the side given (1 right, 0 left). */
        void onCardPositionChanged(View cardView, int curPosition, int preState);
    }

    public interface CardPanelListener {
        /** The cards are made and the panel has its size: cards can be loaded. */
        void onCardSwipeStart();
    }
}
