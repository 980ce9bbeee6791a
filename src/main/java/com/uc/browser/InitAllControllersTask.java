/*
 * Wires the controller layer during startup. It first installs bridges so that model events and
 * window notifications are forwarded to the host's controller center. It then registers, for each
 * numbered controller, the message ids, notification ids or window event types that controller
 * handles. After the bindings it sends its start-up messages, creates the web window controller
 * and registers it as window 6, initialises the modules, and adds the web window, cloud sync and
 * config listeners. Finally it marks the host's controllers as initialized and completes.
 */
package com.uc.browser;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.cloudsync.CloudSyncManager;
import com.uc.browser.module.ModuleInitializer;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.CommonMessages;
import com.uc.framework.ControllerBinding;
import com.uc.framework.EventBinding;
import com.uc.framework.MessageBinding;
import com.uc.framework.ModelListenerBridge;
import com.uc.framework.NotificationBinding;
import com.uc.framework.NotificationBridge;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowRegistry;
import com.uc.widget.feature.FeatureSwitch;

final class InitAllControllersTask extends StartupTask {
    final StartupFlow owner;

    InitAllControllersTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        StartupHost startupHost = this.owner.host;
        // Both bridges point at the same controller center, so model listener callbacks and window
        // notifications reach a single dispatch point.
        ModelAgent.addListener(new ModelListenerBridge(startupHost.controllerCenter));
        WindowEventType.getInstance().bridge = new NotificationBridge(startupHost.controllerCenter);
        WindowRegistry registry = startupHost.controllerRegistry;
        // In each binding the first argument is the controller id and the array lists what that
        // controller receives: message ids for MessageBinding, notification ids for
        // NotificationBinding, window event types for EventBinding. For example, controller 3 gets
        // messages 1362, 1365, 1368 and 1366 plus notification 20.
        registry.binder.bind(MessageBinding.of(2, new int[]{1108}));
        registry.binder.bind(MessageBinding.of(3, new int[]{1362, 1365, 1368, 1366}));
        registry.binder.bind(NotificationBinding.of(3, new int[]{20}));
        registry.binder.bind(MessageBinding.of(5, new int[]{1262, 1263, 1358, 1359, 1488, 1351, 1650, 1666}));
        registry.binder.bind(NotificationBinding.of(5, new int[]{21}));
        registry.binder.bind(MessageBinding.of(6, new int[]{1286}));
        registry.binder.bind(NotificationBinding.of(6, new int[]{29}));
        registry.binder.bind(MessageBinding.of(13, new int[]{1309}));
        registry.binder.bind(NotificationBinding.of(13, new int[]{26}));
        registry.binder.bind(MessageBinding.of(14, new int[]{1487, 1277, 1490}));
        registry.binder.bind(MessageBinding.of(16, new int[]{1212, 1214, 1215, 1218}));
        registry.binder.bind(NotificationBinding.of(16, new int[]{27}));
        registry.binder.bind(NotificationBinding.of(17, new int[]{30}));
        registry.binder.bind(MessageBinding.of(18, new int[]{1030, 1031, 1292, 1624}));
        registry.binder.bind(NotificationBinding.of(18, new int[]{36}));
        registry.binder.bind(MessageBinding.of(19, new int[]{1032, 1033, 1279, 1291, 1317, 1539, 1623}));
        registry.binder.bind(MessageBinding.of(20, new int[]{1247}));
        registry.binder.bind(NotificationBinding.of(20, new int[]{12}));
        registry.binder.bind(MessageBinding.of(21, new int[]{1070, 1072, 1073, 1074}));
        registry.binder.bind(MessageBinding.of(24, new int[]{1332, 1333, 1334}));
        registry.binder.bind(MessageBinding.of(25, new int[]{1550, 1553, 1551, 1552, 1554}));
        registry.binder.bind(MessageBinding.of(27, new int[]{1502}));
        registry.binder.bind(MessageBinding.of(32, new int[]{1494, 1594}));
        registry.binder.bind(MessageBinding.of(33, new int[]{1473, 1474, 1493}));
        // Controller 37 is bound only when the feature switch is on; the same check guards the
        // send of message 1068 further down, which is one of controller 37's ids.
        if (FeatureSwitch.isEnabled()) {
            registry.binder.bind(MessageBinding.of(37, new int[]{1103, 1098, 1066, 1067, 1068}));
        }
        registry.binder.bind(MessageBinding.of(40, new int[]{1397, 1398, 1399, 1400, 1740}));
        // Controller 40 takes both messages and window events. Several event types are bound to
        // more than one controller; THEME_CHANGED, for example, goes to 48, 51, 58, 72 and 100, so
        // each of those controllers is registered for it.
        registry.binder.bind(EventBinding.of(40, new byte[]{WindowEventType.SEARCH_ENGINE_CHANGED, WindowEventType.SETTING_CHANGED, WindowEventType.SCREEN_SIZE_CHANGED, WindowEventType.SETTING_RESET}));
        registry.binder.bind(MessageBinding.of(41, new int[]{1036, 1049, 1113, 1114, 1557, 1115}));
        registry.binder.bind(MessageBinding.of(68, new int[]{1040, 1037, 1038, 1045, 1046, 1047, 1110}));
        // Controller 68 also gets a ControllerBinding with no id list. It shares both download
        // events with controller 71, which is set up the same way with its own messages and
        // notification 2.
        registry.binder.bind(ControllerBinding.of(68));
        registry.binder.bind(EventBinding.of(68, new byte[]{WindowEventType.DOWNLOAD_STARTED, WindowEventType.DOWNLOAD_FINISHED}));
        registry.binder.bind(NotificationBinding.of(68, new int[]{1}));
        registry.binder.bind(MessageBinding.of(71, new int[]{1041, 1043, 1042}));
        registry.binder.bind(ControllerBinding.of(71));
        registry.binder.bind(EventBinding.of(71, new byte[]{WindowEventType.DOWNLOAD_STARTED, WindowEventType.DOWNLOAD_FINISHED}));
        registry.binder.bind(NotificationBinding.of(71, new int[]{2}));
        // Bindings are not in controller-id order; here 9 follows 71, and ids from 81 to 94 appear
        // mixed, exactly as written.
        registry.binder.bind(MessageBinding.of(9, new int[]{1163}));
        registry.binder.bind(MessageBinding.of(42, new int[]{1278, 1392, 1393, 1763}));
        registry.binder.bind(MessageBinding.of(44, new int[]{1479, 1484, 1485}));
        registry.binder.bind(MessageBinding.of(46, new int[]{1318, 1319, 1320, 1321}));
        registry.binder.bind(MessageBinding.of(47, new int[]{1117, 1118, 1258, 1134, 1135, 1138, 1139, 1403, 1404, 1407, 1187}));
        registry.binder.bind(MessageBinding.of(48, new int[]{1122, 1123, 1124, 1125, 1127, 1128, 1133, 1129, 1130, 1091, 1092, 1296, 1294, 1295, 1088, 1089, 1090, 1095, 1096, 1315, 1316, 1470, 1583, 1749}));
        registry.binder.bind(EventBinding.of(48, new byte[]{WindowEventType.THEME_CHANGED}));
        registry.binder.bind(MessageBinding.of(50, new int[]{1075, 1076, 1080, 1081, 1082, 1078, 1079, 1077, 1083, 1084, 1085, 1086, 1288, 1388, 1389, 1588}));
        // Controller 50 is bound to two notification ids, 13 and 31, and to the font size,
        // foreground and network change events.
        registry.binder.bind(NotificationBinding.of(50, new int[]{13, 31}));
        registry.binder.bind(EventBinding.of(50, new byte[]{WindowEventType.FONT_SIZE_CHANGED, WindowEventType.FOREGROUND_CHANGED, WindowEventType.NETWORK_CHANGED}));
        registry.binder.bind(MessageBinding.of(51, new int[]{1213, 1217, 1280, 1285, 1281, 1167, 1171, 1170, 1282, 1283}));
        registry.binder.bind(NotificationBinding.of(51, new int[]{9}));
        registry.binder.bind(EventBinding.of(51, new byte[]{WindowEventType.THEME_CHANGED, WindowEventType.LANGUAGE_CHANGED}));
        registry.binder.bind(MessageBinding.of(52, new int[]{1284}));
        registry.binder.bind(NotificationBinding.of(52, new int[]{11}));
        registry.binder.bind(EventBinding.of(52, new byte[]{WindowEventType.BOOKMARK_CHANGED}));
        registry.binder.bind(MessageBinding.of(53, new int[]{1050, 1051, 1052, 1054, 1335, 1339, 1394, 1337, 1491, 1492, 1536, 1538, 1721, 1722, 1723, 1537, 1728}));
        registry.binder.bind(NotificationBinding.of(53, new int[]{8}));
        // Controller 53 has the most window event types, five, alongside seventeen message ids and
        // notification 8.
        registry.binder.bind(EventBinding.of(53, new byte[]{WindowEventType.REFRESH, WindowEventType.EVENT_DEFAULT_BROWSER, WindowEventType.EVENT_UA_CHANGED, WindowEventType.EVENT_RELOAD, WindowEventType.EVENT_SHOW}));
        registry.binder.bind(MessageBinding.of(54, new int[]{1471, 1472, 1411}));
        registry.binder.bind(MessageBinding.of(56, new int[]{1566, 1579, 1567, 1569, 1564, 1717, 1718, 1744, 1745}));
        registry.binder.bind(MessageBinding.of(58, new int[]{1584}));
        registry.binder.bind(EventBinding.of(58, new byte[]{WindowEventType.THEME_CHANGED, WindowEventType.LANGUAGE_CHANGED}));
        registry.binder.bind(MessageBinding.of(72, new int[]{1436, 1131}));
        registry.binder.bind(EventBinding.of(72, new byte[]{WindowEventType.THEME_CHANGED}));
        registry.binder.bind(MessageBinding.of(64, new int[]{1622}));
        registry.binder.bind(MessageBinding.of(66, new int[]{1637, CommonMessages.DEFAULT_MESSAGE, 1632, 1638}));
        registry.binder.bind(MessageBinding.of(75, new int[]{1610, 1683}));
        registry.binder.bind(MessageBinding.of(77, new int[]{1686, 1706, 1727}));
        registry.binder.bind(MessageBinding.of(79, new int[]{1689, 1734}));
        registry.binder.bind(MessageBinding.of(87, new int[]{1690}));
        registry.binder.bind(MessageBinding.of(88, new int[]{1732}));
        registry.binder.bind(MessageBinding.of(89, new int[]{1696, 1697, 1699, 1701, 1702, 1576, 1577, 1703, 1705, 1698, 1707, 1708, 1729, 1736, 1713, 1715, 1714}));
        registry.binder.bind(MessageBinding.of(81, new int[]{1676}));
        registry.binder.bind(EventBinding.of(81, new byte[]{WindowEventType.WINDOW_SWITCHED, WindowEventType.SCREEN_SIZE_CHANGED, WindowEventType.FONT_SIZE_CHANGED}));
        registry.binder.bind(MessageBinding.of(83, new int[]{1724}));
        registry.binder.bind(EventBinding.of(83, new byte[]{WindowEventType.SHARE_FINISHED}));
        registry.binder.bind(MessageBinding.of(100, new int[]{1767, 1770, 1771}));
        // Controller 100 is bound to four event types, including STARTUP_FINISHED and
        // PANELS_RELEASED.
        registry.binder.bind(EventBinding.of(100, new byte[]{WindowEventType.THEME_CHANGED, WindowEventType.NETWORK_CHANGED, WindowEventType.STARTUP_FINISHED, WindowEventType.PANELS_RELEASED}));
        registry.binder.bind(MessageBinding.of(92, new int[]{1742}));
        registry.binder.bind(EventBinding.of(92, new byte[]{WindowEventType.ORIENTATION_CHANGED, WindowEventType.LANGUAGE_CHANGED, WindowEventType.ACCOUNT_CHANGED, WindowEventType.SYNC_FINISHED}));
        // Controller 94 is the last binding. A controller that must receive the sends below has to
        // be bound before them.
        registry.binder.bind(MessageBinding.of(94, new int[]{1751, 1753, 1759, 1754, 1752}));
        // These sends come after all bindings, so each is sent only once its target is bound:
        // message 1407 is in controller 47's list, and 1068 is in controller 37's list.
        StartupHost.mDispatcher.sendMessage(1407);
        if (FeatureSwitch.isEnabled()) {
            StartupHost.mDispatcher.sendMessage(1068);
        }
        // The web window controller is created only here. It is stored on the host and put into
        // the registry under id 6 before the modules are initialised.
        startupHost.webWindowController = new WebWindowController();
        registry.putWindow(6, startupHost.webWindowController);
        ModuleInitializer.init(StartupHost.mContext);
        // Model listeners are added after ModuleInitializer.init; from then on the web window
        // controller, the cloud sync manager and the config database each receive model events.
        ModelAgent.addListener(startupHost.webWindowController);
        ModelAgent.addListener(CloudSyncManager.getInstance());
        ModelAgent.addListener(ConfigDb.getInstance());
        // The flag is set only after every binding and listener above is in place, just before the
        // task completes.
        startupHost.controllersInitialized = true;
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Init All Controllers";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.INIT_ALL_CONTROLLERS;
    }
}
