package com.uc.browser.settings.view;

import android.content.Context;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.account.SettingItem;

/** The gesture window: the switch of one gesture setting, set by configure. */
public class GestureWindow extends SettingListWindow {
    private final SettingItem switchItem;

    public GestureWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_gesture);
        switchItem = addSwitch("TwoFingerGestureSwitch", R.string.setting_two_finger);
    }

    /**
     * Shows the switch of settingKey, reading its value from valueKey, and sets flagKey: the user
     * has seen this gesture's setting.
     */
    public void configure(String settingKey, String valueKey, String flagKey) {
        switchItem.key = settingKey;
        switchItem.title = getContext().getString("EnableSwipeForwardOrBackward".equals(settingKey)
                ? R.string.setting_swipe : R.string.setting_two_finger);
        ((android.widget.TextView) ((android.view.ViewGroup) switchItem.view).getChildAt(0))
                .setText(switchItem.title);
        switchItem.setValue(callback.getSettingValue(valueKey));
        SettingFlags.setFlag(flagKey, true);
    }
}
