/*
 * Plain data for one add-on offer, its package size held as a long.
 */
package com.uc.browser.addon.model;

/** An add-on offered for download or update: its name, package size and update title. */
public class AddonRequest {
    public String name;
    public long size;
    public String updateTitle;
}
