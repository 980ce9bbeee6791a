/*
 * Shows a card's content view on the panel's FullPageWindow. The content is detached from its
 * card, placed alone in the page's scroll view and titled. With animations on, the content starts
 * hidden and the push animation runs; otherwise it is visible at once and the page takes touch
 * focus.
 */
package com.uc.browser.homepage.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.homepage.FolderBarListener;
import com.uc.util.system.SystemUtil;

/** Opens a card's content on the home view's full page, pushed in with its animation. */
final class FolderBarCallback implements FolderBarListener {
    final HomepageNavigationView panel;

    FolderBarCallback(HomepageNavigationView view) {
        panel = view;
    }

    @Override
    public void onOpenFullPage(String title, View content) {
        FullPageWindow page = panel.fullPage;
        // A second request while the page is shown, or one with no content, is ignored.
        if (page.isShowing() || content == null) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // The scroll view holds only the current content.
        page.scrollView.removeAllViews();
        page.scrollView.addView(content);
        // Recorded so the page knows which content it holds, for handing back later.
        page.contentView = content;
        page.titleText.setText(title);
        // Clears any leftover animation before making the page visible.
        page.clearAnimation();
        page.setVisibility(View.VISIBLE);
        // Both the system check and the user's setting must allow animation.
        if (SystemUtil.isAnimationSupported() && SettingModel.isAnimationEnabled()) {
            // The content shows when the push ends (FullPageWindow.onAnimationEnd).
            content.setVisibility(View.INVISIBLE);
            page.startAnimation(page.pushAnimation);
        } else {
            content.setVisibility(View.VISIBLE);
            page.requestFocusFromTouch();
        }
    }
}
