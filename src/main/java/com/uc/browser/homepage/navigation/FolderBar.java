/*
 * Vertical container building one HomeCard per NavigationSite and tracking which card is open.
 * setSites rebuilds the card list, then layoutCards attaches them as children; cards and child
 * views are kept apart, so removeCard updates both. Content views are shared with the full page,
 * so bindPage and onFullPageClosed move a content view back into its card when the full page lets
 * go of it. selectedCard is set by HomeCard taps and cleared when that card closes, is removed, or
 * the full page closes.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.browser.homepage.FolderBarListener;
import com.uc.browser.homepage.HomeCardPage;
import com.uc.browser.homepage.data.NavigationSite;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder bar: one card per site of the navigation config, stacked. A site of type 0 is the
 * recent-history card; the others show their site.
 */
final class FolderBar extends LinearLayout implements CardHost {
    /**
     * Every built card in site order; can hold more entries than are attached as children when
     * layoutCards gets a smaller count.
     */
    final List cards = new ArrayList();
    /**
     * The open card, or the card shown on the full page; null when none.
     */
    HomeCard selectedCard;
    /**
     * Receives openFullPage requests from HomeCard; cards refuse long presses while it is null.
     */
    FolderBarListener folderBarListener;
    BannerListener bannerListener;
    int orientation;
    HomeCardPage currentPage;

    FolderBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The home page window's callback for a view inside the home view; null outside it. */
    static HomeCallback callbackOf(View view) {
        // Walks up every ancestor, so a card nested several layouts deep still finds the enclosing
        // HomepageNavigationView.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof HomepageNavigationView) {
                return ((HomepageNavigationView) p).callback;
            }
        }
        return null;
    }

    /** Takes the card out of its bar. */
    static void removeCard(HomeCard card) {
        // A card whose parent is not a FolderBar is left alone.
        if (card.getParent() instanceof FolderBar) {
            FolderBar bar = (FolderBar) card.getParent();
            bar.cards.remove(card);
            bar.removeView(card);
            // Clearing the selection keeps onFullPageClosed from re-adding content to a card that
            // is no longer in the bar.
            if (bar.selectedCard == card) {
                bar.selectedCard = null;
            }
        }
    }

    /** Puts the page's content back into the card that owns the page. */
    void bindPage(HomeCardPage page) {
        // Nothing to rebind without a page or its web window.
        if (page == null || page.webWindow == null) {
            return;
        }
        View content = page.webWindow.getContentView();
        for (Object o : cards) {
            HomeCard card = (HomeCard) o;
            // Skips a card that already holds the content, so repeated calls do not re-add it.
            if (card.page == page && content != null && content.getParent() != card) {
                // Android rejects adding a view that still has a parent, so the content is
                // detached from its old holder first.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                card.addView(content);
            }
        }
    }

    /**
     * Rebinds the title and clears dirty, then invalidate schedules a redraw.
     */
    void refreshCard(HomeCard card) {
        card.bindSite();
        card.dirty = false;
        card.invalidate();
    }

    /** One card per site, in order; a null list changes nothing. */
    void setSites(ArrayList sites) {
        // Starts from an empty bar, so calling setSites twice never leaves cards from the earlier
        // list.
        removeAllViews();
        cards.clear();
        selectedCard = null;
        for (int i = 0; i < sites.size(); i++) {
            NavigationSite site = (NavigationSite) sites.get(i);
            // Type 0 builds a RecentHistoryCard, any other type a plain HomeCard; i becomes the
            // card's index reported on taps.
            HomeCard card = site.type == 0 ? new RecentHistoryCard(getContext(), this, i) : new HomeCard(getContext(), this, i);
            card.site = site;
            if (card instanceof RecentHistoryCard) {
                ((RecentHistoryCard) card).listener = new RecentHistoryListener(this);
            }
            card.bindSite();
            cards.add(card);
        }
        layoutCards(cards.size());
    }

    /** Lays the first count cards out full width, one under the other. */
    void layoutCards(int count) {
        // Clears first, so a smaller count detaches the trailing cards; they stay in cards.
        removeAllViews();
        // Caps at cards.size(): with 3 cards, layoutCards(5) adds 3 and layoutCards(0) adds none.
        for (int i = 0; i < count && i < cards.size(); i++) {
            addView((View) cards.get(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The full page closed: the open card takes its content back. */
    void onFullPageClosed() {
        // Base HomeCard returns no content view, so a plain card leaves nothing to move back.
        View content = selectedCard != null ? selectedCard.getContentView() : null;
        // Content already inside the card is not re-added.
        if (content != null && content.getParent() != selectedCard) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            selectedCard.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Cleared even when there was nothing to move, so no card counts as open after the full
        // page closes.
        selectedCard = null;
    }
}
