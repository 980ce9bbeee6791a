package com.uc.browser.homepage.navigation;

/** What holds the home cards. */
interface CardHost {
}
