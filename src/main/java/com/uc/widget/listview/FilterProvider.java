/*
 * Lets an object hand out the AsyncFilter for its data.
 */
package com.uc.widget.listview;

public interface FilterProvider {
    AsyncFilter getFilter();
}
