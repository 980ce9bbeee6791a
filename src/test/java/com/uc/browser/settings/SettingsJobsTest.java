/*
 * Drives the settings controller bound to group 53 entirely through the message dispatcher and
 * checks the values it stores in SettingModel, the windows it pushes and the messages it posts
 * out. setUp builds a fresh activity, starts the framework and window facility, gives the window
 * manager a toolbar, then binds group 53's incoming message ids, notification 8 and five window
 * events in a new registry. An anonymous UiWindow is registered for the ids the controller sends,
 * and it copies each one into posted for wasPosted to search. Every send flushes the dispatcher,
 * so handling has finished before the next assertion runs.
 */
package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.settings.view.CacheWindow;
import com.uc.browser.settings.view.FontWindow;
import com.uc.browser.settings.view.GestureWindow;
import com.uc.browser.settings.view.ReaderWindow;
import com.uc.browser.settings.view.SavePathWindow;
import com.uc.browser.settings.view.SettingsMainWindow;
import com.uc.framework.EventBinding;
import com.uc.framework.MessageBinding;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ModelListenerBridge;
import com.uc.framework.NotificationBinding;
import com.uc.framework.NotificationBridge;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** T2, T6-T14: group 53 bound as InitAllControllersTask binds it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private WindowRegistry registry;
    /**
     * Filled only by receiver, in arrival order; wasPosted is its sole reader.
     */
    private final List<Message> posted = new ArrayList<Message>();

    /** Receives the messages the settings controller sends to other controllers. */
    private final UiWindow receiver = new UiWindow() {
        @Override
        public void handleMessage(Message msg) {
            // A copy is stored, so the what and arg1 read later do not depend on what the
            // dispatcher does with the original after handling.
            posted.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity context is set globally before the framework service and window facility
        // below are started from it.
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        // Without a toolbar the window manager has no stack for the settings windows the tests
        // expect to find on top.
        UiWindow.mWindowMgr.addToolBar(new ToolBarView(activity));
        registry = new WindowRegistry();
        // Any message with one of these ids reaches the group 53 controller, which
        // registry.obtainWindow(53) then returns; an id left out here never reaches it.
        registry.binder.bind(MessageBinding.of(53, new int[]{1050, 1051, 1052, 1054, 1335, 1339, 1394, 1337,
                1491, 1492, 1536, 1538, 1721, 1722, 1723, 1537, 1728}));
        // Notification 8 is the one t8 raises through ModelAgent.notify.
        registry.binder.bind(NotificationBinding.of(53, new int[]{8}));
        // The window events the controller observes; t9 relies on EVENT_UA_CHANGED being in this
        // set.
        registry.binder.bind(EventBinding.of(53, new byte[]{WindowEventType.REFRESH,
                WindowEventType.EVENT_DEFAULT_BROWSER, WindowEventType.EVENT_UA_CHANGED,
                WindowEventType.EVENT_RELOAD, WindowEventType.EVENT_SHOW}));
        // The bridge routes dispatched window events to the bindings held by this registry.
        WindowEventType.getInstance().bridge = new NotificationBridge(registry);
        // These are the ids the controller sends out; only ids registered here land in posted, so
        // wasPosted returns false for any other id.
        for (int id : new int[]{1504, 1063, 1730, 1731, 1248, 1674, 1494}) {
            receiver.registerMessage(id);
        }
    }

    /**
     * arg2 is always 0. The flush makes the message handled synchronously, so the caller can
     * assert right after.
     */
    private void send(int what, int arg1, Object obj) {
        MessageDispatcher.sendMessage(what, arg1, 0, obj);
        MessageDispatcher.flush();
    }

    private SettingsWindow controller() {
        return (SettingsWindow) registry.obtainWindow(53);
    }

    /**
     * Matches on what and arg1 only; arg2 and obj are ignored, and a duplicate post still counts
     * once.
     */
    private boolean wasPosted(int what, int arg1) {
        for (Message m : posted) {
            if (m.what == what && m.arg1 == arg1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void t2MessagesPushTheirWindows() {
        // With 1051 the arg1 value 2 selects the gesture window; the other three messages each
        // push their own window on top of the previous one.
        send(1051, 2, null);
        GestureWindow gesture = (GestureWindow) UiWindow.mWindowMgr.getCurrentWindow();
        assertEquals("EnableSwipeForwardOrBackward", gesture.findItem("EnableSwipeForwardOrBackward").key);
        send(1052, 0, null);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof ReaderWindow);
        send(1728, 0, null);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof SavePathWindow);
        send(1723, 0, null);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof CacheWindow);
    }

    @Test
    public void t6MessagesStoreTheirValues() {
        // 1394 takes its key and value from this bundle and stores "1" under FormSave.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_setting_update_key", "FormSave");
        bundle.putString("bundle_setting_update_value", "1");
        send(1394, 0, bundle);
        send(1491, 1, null);
        send(1492, 1, null);
        send(1538, 115, null);
        send(1536, 1, null);

        // The other sends map as follows: 1491 with arg1 1 stores SupportReceiveBcMsg "1" and
        // posts 1504; 1492 stores "1" under UIShowAppMsgInMyNavi; 1538 stores arg1 115 as the
        // string "115"; 1536 with arg1 1 stores "vi".
        assertEquals("1", SettingModel.getValueByKey("FormSave"));
        assertEquals("1", SettingModel.getValueByKey("SupportReceiveBcMsg"));
        assertTrue(wasPosted(1504, 0));
        assertEquals("1", SettingModel.getValueByKey("UIShowAppMsgInMyNavi"));
        assertEquals("115", SettingModel.getValueByKey("UCCustomFontSize"));
        assertEquals("vi", SettingModel.getValueByKey("SystemSettingLang"));
    }

    @Test
    public void t7QuickModeOnThenOffRestoresTheProxies() {
        SettingModel.setValueByKey("UCProxyMobileNetwork", "0");
        SettingModel.setValueByKey("UCProxyWifi", "0");

        // With no object 1721 turns quick mode on and sets the wifi proxy to "1"; with
        // Boolean.FALSE it turns it off and both proxies return to the "0" set above.
        MessageDispatcher.sendMessageSync(1721);
        assertEquals("1", SettingModel.getValueByKey("UCProxyWifi"));

        MessageDispatcher.sendMessageSync(1721, 0, 0, Boolean.FALSE);
        assertEquals("0", SettingModel.getValueByKey("UCProxyWifi"));
        assertEquals("0", SettingModel.getValueByKey("UCProxyMobileNetwork"));
    }

    @Test
    public void t8EngineNotificationStoresAndPostsSettingChanged() {
        final List<Object> changed = new ArrayList<Object>();
        WindowEventType.register(new WindowEventObserver() {
            @Override
            public void notify(WindowMessage message) {
                changed.add(message.data);
            }
        }, WindowEventType.SETTING_CHANGED);
        // Engine notifications reach the registry only through this listener, so without it
        // notification 8 never gets to group 53.
        ModelAgent.addListener(new ModelListenerBridge(registry));
        // The vector holds the key first and the value second.
        Vector<String> pair = new Vector<String>();
        pair.add("EnableJavaScript");
        pair.add("0");

        ModelAgent.notify(8, 1, pair);
        // The stored value and the SETTING_CHANGED observer are checked only after the main looper
        // has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", SettingModel.getValueByKey("EnableJavaScript"));
        assertTrue(changed.contains("EnableJavaScript"));
    }

    @Test
    public void t9UaChangedEventWritesTheUserAgent() {
        // The event copies MobileUA into XUCBrowserUA.
        SettingModel.setValueByKey("MobileUA", "TestUA/1.0");

        WindowEventType.dispatch(new WindowMessage(WindowEventType.EVENT_UA_CHANGED, null));

        assertEquals("TestUA/1.0", SettingModel.getValueByKey("XUCBrowserUA"));
    }

    @Test
    public void t10LeavingTheMainWindowAfterAChangeShowsTip769() {
        // The main window is opened first so that the exit event below leaves it.
        send(1050, 0, null);
        controller().setSettingValue("FormSave", "1");

        // A value changed while the main window was open makes the exit show the toast with string
        // 769 and pop the window.
        controller().onWindowExitEvent(false);

        // String resources are loaded before the lookup of 769 that the toast text is compared
        // with.
        FrameworkService.getInstance().ensureInit();
        assertEquals(StringResources.getString(769), ShadowToast.getTextOfLatestToast());
        assertFalse(UiWindow.mWindowMgr.getCurrentWindow() instanceof SettingsMainWindow);
    }

    @Test
    public void t11DisplayValuesFollowTheirRules() {
        SettingsWindow settings = controller();
        SettingModel.setValueByKey("ScreenSensorMode", "0");
        SettingModel.setValueByKey("PageForceUserScalable", "2");
        FrameworkService.getInstance().ensureInit();
        SettingModel.setValueByKey("CachePageNumber", StringResources.getString(822));

        // Stored and shown values differ: ScreenSensorMode "0" shows as "1", PageForceUserScalable
        // "2" shows as "0", and a CachePageNumber equal to string 822 shows as "2".
        assertEquals("1", settings.getSettingValue("KEY_ROTATESCREEN"));
        assertEquals("0", settings.getSettingValue("PageForceUserScalable"));
        assertEquals("2", settings.getSettingValue("CachePageNumber"));
    }

    @Test
    public void t12RotationIsStoredAndPostedWithTheReportMessage() {
        // Rotation "2" is stored as ScreenSensorMode "1" and posts 1063 with arg1 1 and 1731.
        controller().setSettingValue("KEY_ROTATESCREEN", "2");
        MessageDispatcher.flush();

        assertEquals("1", SettingModel.getValueByKey("ScreenSensorMode"));
        assertTrue(wasPosted(1063, 1));
        assertTrue(wasPosted(1731, 0));

        // Once EnableBugsReport is "1", a later setting change also posts 1730.
        SettingModel.setValueByKey("EnableBugsReport", "1");
        controller().setSettingValue("FormSave", "1");
        MessageDispatcher.flush();
        assertTrue(wasPosted(1730, 0));
    }

    @Test
    public void t12AdBlockOffSavesForcedFilteringAndOnRestoresIt() {
        // Turning ad blocking off writes "0" to AdvFilterForce, and turning it back on restores
        // the "1" set here.
        SettingModel.setValueByKey("AdvFilterForce", "1");

        controller().setSettingValue("EnableAdBlock", "0");
        assertEquals("0", SettingModel.getValueByKey("AdvFilterForce"));

        controller().setSettingValue("EnableAdBlock", "1");
        assertEquals("1", SettingModel.getValueByKey("AdvFilterForce"));
    }

    @Test
    public void t13t14ActionsOpenWindowsOrForwardMessages() {
        // Action 13 pushes the font window directly, without a flush.
        controller().onAction(13, null);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof FontWindow);

        controller().onAction(18, null);
        controller().onAction(3, null);
        controller().onAction(19, null);
        // The posts from actions 18, 3 and 19 show up in posted only after this flush.
        MessageDispatcher.flush();
        assertTrue(wasPosted(1248, 0));
        assertTrue(wasPosted(1674, 0));
        assertTrue(wasPosted(1494, 0));
    }
}
