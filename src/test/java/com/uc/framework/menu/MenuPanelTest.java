/*
 * Robolectric test that drives a MenuPanel through its first draw, an open animation and a first
 * main-menu click. After each step it reads the counters the code writes to
 * stats/pending.properties in the activity's files directory. AppContext.context and
 * FrameworkService must be set before the panel is built, and the animation setting is switched on
 * before any step runs.
 */
package com.uc.framework.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.FrameworkService;
import com.uc.util.perf.TimeRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPanelTest {

    /**
     * Loads the counters from disk again on every call, so each assertion sees only what was
     * written up to that point. The stream is closed even when load throws, and the call throws if
     * the file has not been written yet.
     */
    private static Properties stats(Activity activity) throws Exception {
        Properties counts = new Properties();
        InputStream in = new FileInputStream(new File(activity.getFilesDir(), "stats/pending.properties"));
        try {
            counts.load(in);
        } finally {
            in.close();
        }
        return counts;
    }

    /** M24 */
    @Test
    public void menuDrawAndOpenAnimationAreCountedAndFirstClickTimingStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity);
        SettingModel.setBooleanValueByKey("AnimationIsOpen", true);
        MenuPanel panel = new MenuPanel(activity);
        activity.setContentView(panel);

        // Menu toggled more than 100 ms before the panel draws.
        TimeRecorder.recordTimestamp(30029);
        // Sleeping 120 ms puts the draw more than 100 ms after the recorded timestamp, which the
        // test expects to be counted exactly once under fl03.
        Thread.sleep(120);
        panel.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals("1", stats(activity).getProperty("fl03"));

        // Open animation with no frame drawn: 0 fps.
        panel.show(true);
        // Start and end are called directly instead of running the animation, so no frame is drawn
        // between them and fl10 records the zero-fps case.
        panel.onAnimationStart(panel.inAnimation);
        Thread.sleep(5);
        panel.onAnimationEnd(panel.inAnimation);
        assertEquals("1", stats(activity).getProperty("fl10"));

        // Drains work the panel posted to the main looper before the first click is reported; the
        // click then stops the timing and writes lr_020 once.
        shadowOf(Looper.getMainLooper()).idle();
        FirstActionStatistics.MainMenuFirstClickStatistics.addAction("lr_020");
        assertEquals("1", stats(activity).getProperty("lr_020"));
    }
}
