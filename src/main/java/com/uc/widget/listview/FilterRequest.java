/*
 * One filter call's text, listener and results, passed between both threads.
 */
package com.uc.widget.listview;

final class FilterRequest {
    CharSequence text;
    FilterListener listener;
    FilterResults results;

    private FilterRequest() {}

    FilterRequest(byte marker) {
        this();
    }
}
