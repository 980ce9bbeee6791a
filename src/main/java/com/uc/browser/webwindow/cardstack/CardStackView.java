/*
 * Mirrors a WindowList as WindowCards laid out horizontally by translateX and paints each at its
 * scale, either from a pooled half-size thumbnail or from the panel's live ToolBarView. Gesture
 * logic lives in ModeBase objects that switch through setMode and call back into the offset, snap,
 * fling and animation helpers here. Thumbnails cycle through MultiWindowTitleBar's pool:
 * renderCard takes or allocates one, and recycleBitmap returns it. The animating and dragAnimating
 * flags are shared with the animation listeners, which clear them. reportScrollProgress turns card
 * 0's position into progress for gestureListener.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WindowItem;
import com.uc.browser.webwindow.WindowList;
import com.uc.framework.BasePanel;
import com.uc.framework.ToolBarView;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.BitmapUtil;
import com.uc.util.trace.AnimationTracker;
import com.uc.util.device.DeviceInfo;
import com.uc.util.render.RenderConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal stack of window cards, each drawn from a thumbnail or from a live toolbar view. Touch
 * events go to the current mode, and card changes come back through WindowCardListener.
 */
public final class CardStackView extends View implements WindowCardListener {
    /**
     * Holds no state, so one shared instance serves every user.
     */
    static final Interpolator SCROLL_INTERPOLATOR = new QuinticEaseOutInterpolator();
    boolean interceptTouch;
    boolean closePressed;
    MultiWindowView multiWindowView;
    ViewGestureListener gestureListener;
    boolean touchActive;
    boolean touchMoved;
    boolean isDragging;
    boolean isLocked;
    WindowCard draggedCard;
    WindowCard focusedCard;
    /**
     * List order is left-to-right stack order; the list is raw, so getCard casts each entry to
     * WindowCard.
     */
    List cards = new ArrayList<>(10);
    MultiWindowTitleBar titleBar = new MultiWindowTitleBar();
    /**
     * -1 means not yet read; getTouchSlop fills it from ViewConfiguration on first use.
     */
    private int touchSlop = -1;
    /**
     * While set, onCardTransformed skips progress reports; the end and cancel listeners of card
     * animations clear it.
     */
    boolean animating = false;
    RectF tempRect = new RectF();
    FlingScroller flingScroller = new FlingScroller(this);
    PointF downPoint = new PointF();
    PointF lastPoint = new PointF();
    PointF touchPoint = new PointF();
    long downTime = -1L;
    boolean scaling = false;
    /**
     * Set by an animated dragCardsBy and cleared by CardDragEndListener after it starts the snap
     * fling.
     */
    boolean dragAnimating = false;
    /**
     * Posted 500 ms after a pending card is deselected; removed again by clearRenderedCards and by
     * each later deselection.
     */
    private final Runnable renderTask = new ThumbnailRenderTask(this);
    BasePanel panel;
    ModeBase mode;
    VelocityTracker velocityTracker;
    final float flingFrictionCoeff;
    /**
     * Pixel gap between neighbouring cards, used by layoutAroundCard and in the strip width of
     * reportScrollProgress and dragCardsBy.
     */
    final int cardGap;
    final int maxDragY;
    /**
     * Three distance and velocity threshold pairs, read from dimension resources in the
     * constructor and truncated to whole pixels.
     */
    final int deleteDistance1;
    final int deleteVelocity1;
    final int deleteDistance2;
    final int deleteVelocity2;
    final int deleteDistance3;
    final int deleteVelocity3;

    static void logCardTapStats() {
        StatsModel.addCustomStats("kly3");
    }

    static void logFlingStats() {
        StatsModel.addCustomStats("kly11");
    }

    /**
     * Records one event for a close by the close button and another for any other close.
     */
    static void logCloseStats(boolean byCloseButton) {
        if (byCloseButton) {
            StatsModel.addCustomStats("kly2");
        } else {
            StatsModel.addCustomStats("kly5");
        }
    }

    /**
     * Records one event for a downward pull and another for an upward one.
     */
    static void logPullStats(boolean downward) {
        if (downward) {
            StatsModel.addCustomStats("kly6");
        } else {
            StatsModel.addCustomStats("kly4");
        }
    }

    /**
     * Order matters: onExit runs while the old mode is still current, and onEnter runs after the
     * swap. this.mode must already be non-null, which the constructor ensures by starting in
     * ShowWindowMode.
     */
    final void setMode(ModeBase mode) {
        this.mode.onExit();
        this.mode = mode;
        this.mode.onEnter();
    }

    /**
     * Rebuilds the whole list in WindowList order. Each card is sized to the view as it is now, so
     * cards built before layout stay zero-sized until onSizeChanged resizes them.
     */
    public final void setCards(WindowList windowList) {
        this.cards.clear();
        int size = windowList.items.size();
        for (int index = 0; index < size; ++index) {
            this.insertCard(windowList.getItem(index), index);
        }
    }

    /**
     * A null item adds no card. The new card copies the item's title and translateY and reports
     * back to this view; index must lie in 0..size or ArrayList.add throws.
     */
    final void insertCard(WindowItem item, int index) {
        if (item != null) {
            WindowCard card = new WindowCard();
            card.title = item.title;
            card.setSize(this.getWidth(), this.getHeight());
            card.setTranslateY(item.translateY);
            card.listener = this;
            this.cards.add(index, card);
        }
    }

    /**
     * Null when the panel's focused index falls outside the list.
     */
    final WindowCard getFocusedCard() {
        return this.getCard(this.panel.getFocusedIndex());
    }

    final int getCardCount() {
        return this.cards.size();
    }

    /**
     * Returns null instead of throwing for any index outside 0..size-1, including every index of
     * an empty list.
     */
    final WindowCard getCard(int index) {
        return this.isValidIndex(index) ? (WindowCard) this.cards.get(index) : null;
    }

    final int indexOfCard(WindowCard card) {
        return this.cards.indexOf(card);
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index <= this.cards.size() - 1;
    }

    /**
     * The thumbnail goes back to the title bar pool for renderCard to reuse. The contains check
     * stops one bitmap from being pooled twice and handed to two cards. Clearing renderPending takes the
     * card out of the pending render set.
     */
    final void recycleBitmap(WindowCard card) {
        if (card != null && card.thumbnail != null) {
            MultiWindowTitleBar bar = this.titleBar;
            Bitmap thumbnail = card.thumbnail;
            if (thumbnail != null && !bar.bitmaps.contains(thumbnail)) {
                bar.bitmaps.add(thumbnail);
            }

            card.thumbnail = null;
            card.renderPending = false;
        }
    }

    /**
     * The queued render is dropped first; then every card's thumbnail goes back to the pool and
     * its pending flag is cleared.
     */
    final void clearRenderedCards() {
        this.removeCallbacks(this.renderTask);
        int count = this.getCardCount();

        for (int index = 0; index < count; ++index) {
            this.recycleBitmap(this.getCard(index));
        }
    }

    /**
     * A card keeps its own bitmap if it has one. Otherwise it takes the last pooled bitmap, or a
     * new one is made at half the content rect, so 720x1280 content gives 360x640.
     */
    final void renderCard(int index) {
        WindowCard card = this.getCard(index);
        if (card != null) {
            Bitmap thumbnail = card.thumbnail;
            if (thumbnail == null) {
                MultiWindowTitleBar bar = this.titleBar;
                int size = bar.bitmaps.size();
                if (size > 0) {
                    thumbnail = (Bitmap) bar.bitmaps.remove(size - 1);
                } else {
                    thumbnail = BitmapUtil.createBitmap((int) (bar.contentRect.width() * 0.5F),
                            (int) (bar.contentRect.height() * 0.5F), MultiWindowTitleBar.bitmapConfig);
                }

                card.thumbnail = thumbnail;
            }

            MultiWindowTitleBar bar = this.titleBar;
            MultiWindowView view = this.multiWindowView;
            if (thumbnail != null && view != null) {
                // Thumbnails are drawn at half size, without the title bar.
                Canvas canvas = new Canvas(thumbnail);
                canvas.scale(0.5F, 0.5F);
                canvas.translate(0.0F, -bar.titleBarHeight);
                view.drawThumbnail(index, canvas);
            }

            // renderPending records the selected state at render time. A card rendered while selected
            // stays pending and is drawn again once deselected.
            card.renderPending = card.selected;
        }
    }

    final void setTouchPoint(float x, float y) {
        this.touchPoint.x = x;
        this.touchPoint.y = y;
    }

    /**
     * ACTION_DOWN clears samples from the previous gesture. Only down and move events are added;
     * all others are ignored.
     */
    final void trackVelocity(MotionEvent event) {
        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.velocityTracker.clear();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    return;
            }
            this.velocityTracker.addMovement(event);
        }
    }

    final int getTouchSlop() {
        if (this.touchSlop == -1) {
            this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        }

        return this.touchSlop;
    }

    static int getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    /**
     * Each axis goes through its setter only when its delta is non-zero; a null card is ignored.
     */
    static void offsetCard(WindowCard card, float dx, float dy) {
        if (card != null) {
            if (dx != 0.0F) {
                card.setTranslateX(card.translateX + dx);
            }

            if (dy != 0.0F) {
                card.setTranslateY(card.translateY + dy);
            }
        }
    }

    /**
     * Moves nothing unless both ends are valid, from <= to and dx is non-zero. With 5 cards, 2..4
     * moves three cards and 2..5 moves none.
     */
    private void offsetCardRange(float dx, int from, int to) {
        if (this.isValidIndex(from) && this.isValidIndex(to) && from <= to && dx != 0.0F) {
            for (; from <= to; ++from) {
                offsetCard(this.getCard(from), dx, 0.0F);
            }
        }
    }

    /**
     * Static bridge that lets CardFlingUpdateListener reach the private range offset.
     */
    static void applyOffsetToRange(CardStackView view, float dx, int from, int to) {
        view.offsetCardRange(dx, from, to);
    }

    // Renders the first card in [from, to) whose thumbnail is still pending.
    static boolean renderFirstPendingCard(CardStackView view, int from, int to) {
        // Selected cards are skipped even when pending. At most one card is rendered and
        // invalidated per call, and true means one was found.
        for (; from < to; from++) {
            WindowCard card = view.getCard(from);
            if (card != null && !card.selected && card.renderPending) {
                view.renderCard(from);
                view.invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * With no cards the range is 0..-1, which is invalid, so nothing moves.
     */
    final void offsetAllCards(float dx) {
        this.offsetCardRange(dx, 0, this.getCardCount() - 1);
    }

    /**
     * Duration grows with distance as a share of the measured width: 540 px on a 1080 px view
     * gives 400 × 0.5 + 1 = 201 ms. Before measurement (width 0) every fling takes 400 ms.
     */
    final int getFlingDuration(int distance) {
        float width = (float) this.getMeasuredWidth();
        return (int) (width > 0.0F ? 400.0F * (Math.abs(distance) / width) + 1.0F : 400.0F);
    }

    /**
     * Leaves card where it is and places every other card on either side, spaced by scaled widths
     * and cardGap.
     */
    final boolean layoutAroundCard(WindowCard card) {
        int index = this.indexOfCard(card);
        // left is the card's visible left edge, since cards scale about their centre: width 1000
        // at scale 0.6 and translateX 0 gives 200.
        float left = card.translateX + card.width / 2 * (1.0F - card.scale);
        float right;

        int distance;
        for (distance = 1; index - distance >= 0; ++distance) {
            WindowCard wc = this.getCard(index - distance);
            if (wc != null) {
                // Places the neighbour so its visible left edge, translateX + width/2 -
                // scaledWidth/2, sits distance scaled widths plus distance gaps to the left of
                // left.
                wc.setTranslateX(left - wc.width / 2 - wc.getScaledWidth() / 2.0F
                        - wc.getScaledWidth() * (distance - 1) - distance * this.cardGap);
            }
        }

        for (distance = 1; index + distance <= this.getCardCount() - 1; ++distance) {
            WindowCard wc = this.getCard(index + distance);
            if (wc != null) {
                // right puts the neighbour's visible left edge after card and the distance-1 cards
                // between, each measured with the neighbour's scaled width; the gaps are added on
                // the next line.
                right = card.getScaledWidth() + left + wc.getScaledWidth() * (distance - 1) + wc.getScaledWidth() / 2.0F - wc.width / 2;
                wc.setTranslateX(distance * this.cardGap + right);
            }
        }

        // Always reports true.
        return true;
    }

    /**
     * Animates translateY from its current value over 300 ms; CardSettleEndListener calls the
     * mode's onFinish when the animation completes uncancelled. A null card starts nothing, so
     * onFinish is not called.
     */
    final void animateCardTo(WindowCard card, float translateY) {
        if (card != null) {
            ValueAnimator va = ValueAnimator.ofFloat(card.translateY, translateY);
            va.addUpdateListener(new CardTranslateYUpdateListener(this, card));
            va.addListener(new CardSettleEndListener(this));
            va.setDuration(300L).start();
        }
    }

    /**
     * Passes the nearest card's translateX, truncated, to the fling scroller; findNearestCard
     * reads card 0 unchecked, so the stack must not be empty.
     */
    final void snapToNearestCard() {
        WindowCard nearest = this.findNearestCard();
        this.flingScroller.fling((int) nearest.translateX);
    }

    /**
     * Counts a fling as running only while the scroller is unfinished and still more than the
     * touch slop from its final x, so the last few pixels count as stopped.
     */
    final boolean isFlingRunning() {
        FlingScroller scroller = this.flingScroller;
        return !scroller.scroller.isFinished()
                && Math.abs(scroller.scroller.getCurrX() - scroller.scroller.getFinalX()) > scroller.owner.getTouchSlop();
    }

    /**
     * FlingScroller is posted on this view as a Runnable, so it is taken off the queue before the
     * inner scroller is force-finished, and no further frame runs.
     */
    final void stopFling() {
        FlingScroller scroller = this.flingScroller;
        scroller.owner.removeCallbacks(scroller);
        scroller.scroller.forceFinished(true);
        AnimationTracker.mark();
    }

    final void setClosePressed(boolean pressed) {
        this.closePressed = pressed;
        // The close press belongs to the card under the finger.
        if (this.draggedCard != null) {
            WindowCard card = this.draggedCard;
            card.closePressed = pressed;
            card.notifyListener();
        }
    }

    /**
     * Compares card centres with the view's centre. translateX + width/2 is a card's centre at any
     * scale, since cards scale about it. Distances are truncated to int, and ties keep the earlier
     * card.
     */
    final WindowCard findNearestCard() {
        int center = this.getWidth() / 2;
        WindowCard nearest = this.getCard(0);
        int nearestDistance = (int) Math.abs(nearest.translateX + nearest.width / 2 - center);

        for (int index = 1; index < this.getCardCount(); ++index) {
            WindowCard card = this.getCard(index);
            float translateX = card.translateX;
            int distance = (int) Math.abs(card.width / 2 + translateX - center);
            if (distance < nearestDistance) {
                nearest = this.getCard(index);
                nearestDistance = distance;
            }
        }

        return nearest;
    }

    final boolean isVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onCardsChanged() {
        this.invalidate();
    }

    /**
     * Removing before posting means a burst of deselections runs the render once, 500 ms after the
     * last one.
     */
    @Override
    public final void onCardSelectedChanged(WindowCard card, boolean selected) {
        if (!selected && card.renderPending) {
            this.removeCallbacks(this.renderTask);
            this.postDelayed(this.renderTask, 500L);
        }
    }

    @Override
    public final void onCardTransformed() {
        // Skipped while animating; the animation listeners call reportScrollProgress on cancel instead.
        if (!this.animating) {
            this.reportScrollProgress();
        }
    }

    /**
     * Progress is how far card 0 has moved left, as a share of a strip width of count × (0.632 ×
     * view width + cardGap). With 4 cards, width 1000 and gap 20 the strip is 2608, so translateX
     * -1304 gives 0.5.
     */
    final void reportScrollProgress() {
        WindowCard first = this.getCard(0);
        if (first != null) {
            float progress = -first.translateX / (this.getCardCount() * (this.getWidth() * 0.632F + this.cardGap));
            this.gestureListener.onScrollProgress(progress);
        }
    }

    /**
     * from and to are fractions of the same strip width as reportScrollProgress, and delta = from
     * - to. Going from 0.5 to 0.25 with a 2608 strip moves cards right by 652. Animated, this
     * takes 200 ms and then snaps; otherwise it jumps at once without snapping.
     */
    final void dragCardsBy(float from, float to, boolean animate) {
        float totalWidth = this.getCardCount() * (this.getWidth() * 0.632F + this.cardGap);
        float delta = from - to;
        if (animate) {
            this.dragAnimating = true;
            AnimationTracker.mark();
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, Math.abs(totalWidth * delta));
            animator.setDuration(200L);
            animator.addUpdateListener(new CardDragUpdateListener(this, delta));
            animator.addListener(new CardDragEndListener(this));
            animator.start();
        } else {
            this.offsetAllCards(totalWidth * delta);
        }
    }

    /**
     * Highlights or unhighlights the panel's toolbar view at index and redraws it; an index with
     * no toolbar view is ignored.
     */
    final void setCardFocused(int index, boolean focused) {
        ToolBarView toolBarView = this.panel.getToolBarView(index);
        if (toolBarView != null) {
            toolBarView.setHighlighted(focused);
            toolBarView.invalidate();
        }
    }

    /**
     * Every touch event goes to the current mode, whose return value tells the platform whether
     * this view consumes it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.mode.handleTouch(event);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int count = this.getCardCount();
        for (int index = 0; index < count; ++index) {
            WindowCard card = this.getCard(index);
            // Cards at scale 0.3 or below are not drawn.
            if (card != null && card.scale > 0.3F) {
                MultiWindowTitleBar bar = this.titleBar;
                BasePanel host = this.panel;
                // Draws only when the card yields bounds in itemRect that overlap the view;
                // drawing then happens in card-local coordinates from itemRect's corner.
                if (canvas != null && card != null && host != null && card.computeBounds(bar.itemRect)
                        && bar.itemRect.intersects(0.0F, 0.0F, (float) bar.viewWidth, (float) bar.viewHeight)) {
                    canvas.save();
                    canvas.translate(bar.itemRect.left, bar.itemRect.top);
                    Bitmap thumbnail = card.thumbnail;
                    // The thumbnail is used only when one exists and the card sits exactly at
                    // minScale. At any other scale the panel's live toolbar view is drawn, and
                    // nothing is drawn if the panel has none for this index.
                    if (thumbnail == null || card.scale != bar.minScale) {
                        ToolBarView toolBarView = host.getToolBarView(index);
                        if (toolBarView != null) {
                            canvas.scale(card.scale, card.scale);
                            toolBarView.draw(canvas);
                            bar.drawTitle(canvas, card.closePressed, card.title, card.current, card.scale);
                            float scale = card.scale;
                            if (!RenderConfig.lowQualityDrawing) {
                                // The toolbar background fades in as the card shrinks: alpha is
                                // alphaScale × (maxScale − scale), capped at 255 and forced to 255
                                // at minScale. Zero or less, or low-quality drawing, skips it.
                                int alpha = (int) (bar.alphaScale * (bar.maxScale - scale));
                                if (alpha > 255 || bar.minScale == scale) {
                                    alpha = 255;
                                }

                                if (alpha > 0) {
                                    bar.background.setBounds(0, bar.viewHeight - bar.toolbarHeight, bar.viewWidth + 1, bar.viewHeight + 1);
                                    bar.background.setColor(bar.incognito ? bar.incognitoBgColor : bar.normalBgColor);
                                    bar.background.setAlpha(alpha);
                                    bar.background.draw(canvas);
                                }
                            }
                        }
                    } else {
                        canvas.scale(card.scale, card.scale);
                        bar.scratchRect.set(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
                        // Maps the half-size bitmap onto the full contentRect, undoing
                        // renderCard's 0.5 scale.
                        canvas.drawBitmap(thumbnail, bar.scratchRect, bar.contentRect, null);
                        bar.drawTitle(canvas, card.closePressed, card.title, card.current, card.scale);
                    }

                    canvas.restore();
                }
            }
        }
    }

    /**
     * Thumbnails that no longer match half the new content rect go back to the pool, and their
     * indexes are kept. Only those cards are re-rendered, after a visible view is laid out again
     * around its nearest card.
     */
    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Runs before the size check below, which reads contentRect.
        this.titleBar.setViewSize(width, height);
        int count = this.getCardCount();
        ArrayList staleIndexes = new ArrayList(10);

        int index;
        for (index = 0; index < count; ++index) {
            WindowCard card = this.getCard(index);
            if (card != null) {
                card.setSize(width, height);
                Bitmap thumbnail = card.thumbnail;
                MultiWindowTitleBar bar = this.titleBar;
                int thumbWidth = (int) (bar.contentRect.width() * 0.5F);
                int thumbHeight = (int) (bar.contentRect.height() * 0.5F);
                boolean sizeChanged = false;
                if (thumbnail != null && (thumbnail.getWidth() != thumbWidth || thumbnail.getHeight() != thumbHeight)) {
                    sizeChanged = true;
                }

                if (sizeChanged) {
                    this.recycleBitmap(card);
                    staleIndexes.add(Integer.valueOf(index));
                }
            }
        }

        // Runs after the loop, once the stale thumbnails have joined the pool.
        this.titleBar.recycleBitmaps();
        if (this.getVisibility() == View.VISIBLE) {
            // findNearestCard reads card 0, so a visible view must hold at least one card here.
            this.layoutAroundCard(this.findNearestCard());
            count = staleIndexes.size();

            for (index = 0; index < count; ++index) {
                this.renderCard(((Integer) staleIndexes.get(index)).intValue());
            }
        }
    }

    public CardStackView(Context context, BasePanel panel) {
        super(context);
        this.panel = panel;
        // Sized to the screen until onSizeChanged supplies the view's own size.
        this.titleBar.setViewSize(DeviceInfo.screenWidth, DeviceInfo.screenHeight);
        // host is static, so the view built last is the one every mode drives.
        ModeBase.host = this;
        this.mode = ShowWindowMode.getInstance();
        // One tracker is obtained here and reused for every gesture; trackVelocity clears it on
        // each ACTION_DOWN.
        this.velocityTracker = VelocityTracker.obtain();
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.setVisibility(View.INVISIBLE);
        // Fling deceleration coefficient scaled by the screen density.
        this.flingFrictionCoeff = context.getResources().getDisplayMetrics().density * 160.0F * 386.0878F
                * ViewConfiguration.getScrollFriction();
        FrameworkService.getInstance().prepare();
        this.cardGap = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_card_fs_gap);
        this.maxDragY = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_max_y_when_dragging_vertical);
        this.deleteDistance1 = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_delete_distance_rule_1);
        this.deleteVelocity1 = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_delete_velocity_rule_1);
        this.deleteDistance2 = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_delete_distance_rule_2);
        this.deleteVelocity2 = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_delete_velocity_rule_2);
        this.deleteDistance3 = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_delete_distance_rule_3);
        this.deleteVelocity3 = (int) StringResources.getDimension(R.dimen.multi_window_mgmt_delete_velocity_rule_3);
    }
}
