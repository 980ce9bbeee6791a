/*
 * A settings row that collects child rows in the order addItem receives them, for the list to show
 * as one block.
 */
package com.uc.browser.account;

import java.util.ArrayList;

/** A row of a settings list that holds other rows, shown together as one block. */
public class SettingItemGroup extends SettingItem {
    public final ArrayList<SettingItem> items = new ArrayList<SettingItem>();

    public void addItem(SettingItem item) {
        items.add(item);
    }
}
