/*
 * Reports every long press as not handled by returning false, leaving other long-press handling in
 * place.
 */
package com.uc.browser.homepage.navigation;

import android.view.View;

final class NavigationLongClickListener implements View.OnLongClickListener {
    final HomepageNavigationView panel;

    NavigationLongClickListener(HomepageNavigationView view) {
        panel = view;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
