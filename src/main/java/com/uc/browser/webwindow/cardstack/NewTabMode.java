/*
 * Mode that opens a new window right after the card nearest the centre and animates it into view.
 * onEnter either shows a toast when the window limit is reached, or creates the window, slides the
 * stack toward it while recentring the current card when needed, and then grows the new card from
 * 0.3 to full scale. When nothing can be started, the host returns to IdleState; onFinish switches
 * it to ShowWindowMode.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.toast.ToastManager;

public final class NewTabMode extends ModeBase {
    static ModeBase instance;

    NewTabMode() {
    }

    /**
     * Returning true means the inherited handleTouch consumes every touch while this mode is set.
     */
    final boolean isActive() {
        return true;
    }

    final void onEnter() {
        super.onEnter();
        CardStackView cardStack = host;
        boolean success = false;
        // At the limit, no window is created and only the toast is shown.
        if (cardStack.panel.isWindowLimitReached()) {
            ToastManager toastManager = ToastManager.getInstance();
            FrameworkService.getInstance().getResources();
            toastManager.show((byte) 0, String.format(StringResources.getString(10)), 0);
        } else {
            WindowCard card = cardStack.findNearestCard();
            // Needs both the multi-window view and a nearest card; otherwise success stays false
            // and the mode falls back to IdleState.
            if (cardStack.multiWindowView != null && card != null) {
                cardStack.animating = true;
                int srcIndex = cardStack.indexOfCard(card);
                // The new window goes directly after the source card.
                int newIndex = srcIndex + 1;
                cardStack.multiWindowView.createWindow(newIndex);
                WindowCard newCard = cardStack.getCard(newIndex);
                // Starts at 0.3 scale, matching the start value of the grow animator below.
                newCard.setScale(0.3f);
                cardStack.setCardFocused(newIndex, true);
                cardStack.stopFling();
                // offset that brings the current card back to the center
                float initialTransX = -card.translateX;
                // Slide distance: one card step to the left, 0.632 of the view width plus the gap,
                // adjusted by the recentring offset. Width 1000, gap 20 and translateX 0 give
                // -652.
                float towardDistance = -(cardStack.getWidth() * 0.632f + cardStack.cardGap) + initialTransX;
                // The duration is based on the larger of the slide and recentring distances.
                int flingDuration = cardStack.getFlingDuration((int) Math.max(Math.abs(towardDistance), Math.abs(initialTransX)));

                float newIndexRatio;
                float srcIndexRatio;
                int cardCount = cardStack.getCardCount();
                // Fractional positions and spacings: with 5 cards and srcIndex 2, srcIndexRatio is
                // 0.5, newIndexRatio 0.6, srcSpacing 0.25 and newSpacing 0.2; fewer than 2 cards
                // give a source ratio of 0 and a spacing divisor of 1.
                if (cardCount < 2) {
                    srcIndexRatio = 0.0f;
                } else {
                    srcIndexRatio = ((float) srcIndex) / ((float) (cardCount - 1));
                }
                newIndexRatio = ((float) newIndex) / ((float) cardCount);
                float srcSpacing = 1.0f / ((float) (cardCount < 2 ? 1 : cardCount - 1));
                float newSpacing = 1.0f / ((float) cardCount);

                AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                ValueAnimator template = ValueAnimator.ofFloat(0.0f, towardDistance);
                template.addUpdateListener(new FlingUpdateListener(cardStack, card, srcIndex, towardDistance,
                        srcIndexRatio, newIndexRatio, srcSpacing, newSpacing));

                template.setDuration((long) flingDuration);
                template.setInterpolator(interpolator);

                ValueAnimator center;
                int finalCount = cardStack.getCardCount();
                // The recentring animator is built only when the current card is off centre.
                if (initialTransX != 0.0f) {
                    center = ValueAnimator.ofFloat(0.0f, initialTransX);
                    center.addUpdateListener(new ShiftRangeUpdateListener(cardStack, card, newIndex, finalCount));
                    center.setDuration((long) flingDuration);
                    center.setInterpolator(interpolator);
                } else {
                    center = null;
                }
                ValueAnimator grow = ValueAnimator.ofFloat(0.3f, 1.0f);
                grow.addUpdateListener(new ThresholdUpdateListener(cardStack, newCard));
                grow.setInterpolator(interpolator);
                grow.setDuration(400);

                AnimatorSet set = new AnimatorSet();
                set.addListener(new CardAnimationEndListener(cardStack));
                // The slide and recentring animators run together, and growth starts after the
                // slide ends.
                set.play(grow).after(template);
                if (center != null) {
                    set.play(center).with(template);
                }
                set.start();
                success = true;
            }
        }
        if (!success) {
            cardStack.setMode(IdleState.getInstance());
            return;
        }
    }

    /**
     * Leaving this mode always hands the host to ShowWindowMode.
     */
    final void onFinish() {
        super.onFinish();
        host.setMode(ShowWindowMode.getInstance());
    }
}
