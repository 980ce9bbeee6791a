/*
 * Holds the data of one settings row and turns its stored value into the text shown, by looking it
 * up in options and optionValues. setValue and setEnabled also update the row's views once the
 * list has attached them.
 */
package com.uc.browser.account;

import android.view.View;
import android.widget.TextView;

/**
 * One row of a settings list: what it shows and what a click does. The list that shows it keeps
 * the row view and the value view here, so setting the value or the enabled state shows at once.
 */
public class SettingItem {
    /** An on/off row: "1" is on, any other value off. */
    public static final int TYPE_SWITCH = 1;

    public int type;

    public int layoutStyle;

    public int actionId;

    public String title;

    public String summary;

    public String url;

    public String iconName;

    public View customView;

    /** The setting key whose value the row shows; null for rows that only act. */
    public String key;

    public String value;

    public boolean enabled = true;

    /** Labels of the values "0", "1", ... (or of optionValues); null shows the value as it is. */
    public String[] options;

    /** The values stored for the labels in options; null stores the index. */
    public String[] optionValues;

    public View view;

    public TextView valueView;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (view != null) {
            view.setEnabled(enabled);
            // A disabled row is dimmed to 40% opacity as well as made unclickable.
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public void setValue(String value) {
        this.value = value;
        if (valueView != null) {
            valueView.setText(getLabel());
        }
    }

    /** The position of the value among the options, -1 when it is none of them. */
    public int indexOfValue() {
        if (options == null || value == null) {
            return -1;
        }
        for (int i = 0; i < options.length; i++) {
            // A value matches either its stored form or its label. For example, with options
            // {"Off","On"} and no optionValues, both "1" and "On" give index 1.
            String stored = optionValues != null ? optionValues[i] : String.valueOf(i);
            if (stored.equals(value) || options[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public String getLabel() {
        if (type == TYPE_SWITCH && options != null) {
            // Switch rows skip the lookup: "1" picks options[1], and anything else, including
            // null, picks options[0], so a switch's options need at least two entries.
            return options["1".equals(value) ? 1 : 0];
        }
        int index = indexOfValue();
        if (index >= 0) {
            return options[index];
        }
        // A value that is none of the options, or any value when options is null, is shown as it
        // is, and a null value shows as empty.
        return value == null ? "" : value;
    }
}
