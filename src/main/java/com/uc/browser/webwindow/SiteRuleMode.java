/*
 * Two constants: ALLOW has ordinal 0 and BLOCK has ordinal 1.
 */
package com.uc.browser.webwindow;

/**
 * How a site rule applies to a domain.
 */
public enum SiteRuleMode {
    ALLOW, BLOCK
}
