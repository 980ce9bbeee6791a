// Stand-in for the web engine: the engine's factory (engine views, user agent, state-change dispatcher).
package com.MelvaLor.Public.Interface;

import android.content.Context;

import com.MelvaLor.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

public final class CoreFactory {

    /** Receives the app state changes the app reports to the engine (5 address bar, 6 window opened, 7 downloads). */
    public interface StateChangeListener {
        void onStateChanged(int state, Object value);
    }

    /** Hands each reported state change to every registered listener. */
    public static final class StateChangeDispatcher {

        private final List<StateChangeListener> listeners = new ArrayList<StateChangeListener>();

        public void addListener(StateChangeListener listener) {
            listeners.add(listener);
        }

        public void removeListener(StateChangeListener listener) {
            listeners.remove(listener);
        }

        public void onStateChanged(int state, Object value) {
            for (StateChangeListener listener : new ArrayList<StateChangeListener>(listeners)) {
                listener.onStateChanged(state, value);
            }
        }
    }

    private static final StateChangeDispatcher sDispatcher = new StateChangeDispatcher();

    private static final IUserAgent sUserAgent = new IUserAgent() {
        @Override
        public String getHUCStringValue(String key) {
            return SettingModel.getValueByKey(key);
        }

        @Override
        public String getUserAgent(String url) {
            String ua = SettingModel.getValueByKey("MobileUA");
            if (ua == null || ua.length() == 0) {
                ua = WebSettingsHolder.defaultUserAgent;
            }
            return ua;
        }
    };

    private CoreFactory() {
    }

    public static StateChangeDispatcher getStateChangeDispatcher() {
        return sDispatcher;
    }

    public static IUserAgent getUserAgent() {
        return sUserAgent;
    }

    /** A new engine view. */
    public static CoreWebView createWebView(Context context) {
        CoreWebView view = new CoreWebView(context);
        if (WebSettingsHolder.defaultUserAgent == null) {
            WebSettingsHolder.defaultUserAgent = android.webkit.WebSettings.getDefaultUserAgent(context);
        }
        return view;
    }

    private static final class WebSettingsHolder {
        static String defaultUserAgent;
    }
}
