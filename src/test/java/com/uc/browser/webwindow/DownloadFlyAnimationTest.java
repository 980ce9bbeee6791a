/*
 * Runs the download-link path from the long-press menu in landscape, first with animations off and
 * then with them on. The test binds the download service through the Robolectric application
 * shadow, loads a page, sets a link hit-test result and a touch point, and then calls the
 * controller's context menu handler with item 20011. With animations off, the float button on the
 * SequenceView is visible and gone after about 3 s. With animations on, a FloatDownloadButton
 * starts from the touch point, a sequence runs on the anchor, and after it ends the instance is
 * cleared, its bitmap released and the button hidden. The animation flag is reset to "0" at the
 * end.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.download.service.DownloadService;
import com.uc.widget.contextmenu.ContextMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlyAnimationTest {

    /**
     * W32: "download link" from the long-press menu shows the download button for 3 s; with
     * animations on, in landscape (the title bar's toolbar holds item 30029), the button flies
     * there from the touch point, and the button it landed on is hidden again after its 3 s.
     */
    @Test
    @Config(qualifiers = "land")
    public void linkDownloadShowsOrFliesTheDownloadButton() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // bindService for this intent receives the binder of a service created here, so the
        // download request finds a bound service.
        Intent intent = new Intent().setClassName(app, DownloadService.class.getName());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app,
                DownloadService.class.getName()), Robolectric.buildService(DownloadService.class).create().get().onBind(intent));
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl("http://example.com/", null);
        ShadowLooper.idleMainLooper();
        // The hit test reports a link to a zip file, which gives "download link" a URL to
        // download.
        Shadows.shadowOf(window.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/f.zip"));
        // The touch point is where the flying button starts; the x of 100 is checked below as
        // originPoint.x.
        window.touchPoint = new float[]{100, 200};
        WebWindowController controller = (WebWindowController) window.controller;
        SequenceView anchor = (SequenceView) window.contentView;

        controller.onContextMenuItemClick(new ContextMenuItem("", 20011, null), new ContextMenuInfo());
        assertEquals(View.VISIBLE, anchor.floatButton.getVisibility());
        // 3100 ms is just past the 3 s display time.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, anchor.floatButton.getVisibility());

        SettingModel.setValueByKey("AnimationIsOpen", "1");
        controller.onContextMenuItemClick(new ContextMenuItem("", 20011, null), new ContextMenuInfo());
        FloatDownloadButton button = FloatDownloadButton.getInstance();
        assertEquals(100, button.originPoint.x);
        // 1100 ms into the flight the anchor's sequence is running; 4200 ms more covers the
        // sequence and the 3 s hide.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(anchor.isSequenceRunning());
        ShadowLooper.idleMainLooper(4200, TimeUnit.MILLISECONDS);
        assertNull(FloatDownloadButton.getInstance());
        assertNull(button.sequence.bitmap);
        assertEquals(View.GONE, anchor.floatButton.getVisibility());
        // The animation setting is reset so later tests start with animations off.
        SettingModel.setValueByKey("AnimationIsOpen", "0");
    }
}
