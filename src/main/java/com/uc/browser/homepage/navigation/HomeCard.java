/*
 * Collapsible card showing its site's title. A tap on the title toggles expanded, and on opening
 * it asks the window to refetch the site and fills recent-history content. The content view is
 * added below the title the first time it is shown and then only hidden or shown. A long press
 * opens the content on the full page through the FolderBar's listener, first expanding the card so
 * its content exists. The expanded card is mirrored in FolderBar.selectedCard.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.homepage.HomeCardPage;
import com.uc.browser.homepage.data.NavigationSite;
import com.uc.framework.resources.StringResources;

/**
 * A card of the folder bar: a title row (the site's title); a tap on it opens or closes the
 * card's content view below it.
 */
public class HomeCard extends LinearLayout implements View.OnClickListener {
    /**
     * Only a FolderBar host enables selection tracking and the full page.
     */
    final CardHost host;
    /**
     * Position in the site list given to setSites; passed to onSiteClicked.
     */
    final int index;
    HomeCardPage page;
    /**
     * Cleared by FolderBar.refreshCard after rebinding.
     */
    boolean dirty;
    NavigationSite site;
    final TextView titleView;
    boolean expanded;

    public HomeCard(Context context, CardHost host, int index) {
        super(context);
        this.host = host;
        this.index = index;
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringResources.getDimension(R.dimen.inter_full_page_title_text_size));
        titleView.setPadding((int) StringResources.getDimension(R.dimen.inter_full_page_title_lr_padding), 0, 0, 0);
        titleView.setOnClickListener(this);
        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The press counts as handled only when openFullPage succeeds.
                return openFullPage();
            }
        });
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) StringResources.getDimension(R.dimen.homepage_card_title_height)));
        onThemeChange();
    }

    /** What the card shows when open; null while it has nothing. */
    public View getContentView() {
        // Base cards return null, so a tap only toggles expanded and selection; RecentHistoryCard
        // content is recognised as RecentHistoryView in onClick.
        return null;
    }

    /** Shows the site's title. */
    void bindSite() {
        // A card without a site shows an empty title.
        titleView.setText(site != null ? site.title : "");
    }

    @Override
    public void onClick(View view) {
        View content = getContentView();
        // Flipped before the checks, so they test the new state: the first tap opens, the second
        // closes.
        expanded = !expanded;
        HomeCallback callback = FolderBar.callbackOf(this);
        if (expanded && site != null && site.type != 0 && callback != null) {
            // Opening a site's card refetches the site (at most once per interval).
            callback.onSiteClicked(site, index);
        }
        // Rows are refilled on every opening, so they show the latest history.
        if (expanded && content instanceof RecentHistoryView) {
            RecentHistoryRows.fill((RecentHistoryView) content);
        }
        if (content != null) {
            // Attached once, below the title; later taps only change visibility.
            if (content.getParent() == null) {
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            content.setVisibility(expanded ? VISIBLE : GONE);
        }
        // Closing any card clears the selection, even if another card was selected.
        if (host instanceof FolderBar) {
            ((FolderBar) host).selectedCard = expanded ? this : null;
        }
    }

    /** Long-pressing the title shows the card's content on the full page. */
    boolean openFullPage() {
        // Without a FolderBar host or its listener the long press is not consumed.
        if (!(host instanceof FolderBar) || ((FolderBar) host).folderBarListener == null) {
            return false;
        }
        // Runs the normal opening path, so the site refetch and history fill also happen.
        if (!expanded) {
            onClick(titleView);
        }
        FolderBar bar = (FolderBar) host;
        // Set even when the card was already open, so onFullPageClosed knows which card takes the
        // content back.
        bar.selectedCard = this;
        bar.folderBarListener.onOpenFullPage(titleView.getText().toString(), getContentView());
        return true;
    }

    public void onThemeChange() {
        titleView.setTextColor(StringResources.getColor("inter_fullpage_title_text_color"));
        titleView.setBackgroundColor(StringResources.getColor("inter_fullpage_title_bg"));
    }
}
