/*
 * Tests the card stack's touch handling, slider, menu, thumbnails, theme and orientation on a
 * large screen with three windows. setUp opens the stack, records message 1479 and finds the stack
 * and tool layer in the panel layer. runAnimations steps the virtual clock in 5 ms slices, so
 * self-reposting flings make progress. stat reads the pending statistics file, so tests can check
 * that a counter rose by one. tearDown releases the recorder.
 */
package com.uc.browser.webwindow.cardstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageRecorder;
import com.uc.framework.ToolBarWindow;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.StringResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.time.Duration;

/** Touch, menu, thumbnails, theme and orientation of the card stack (large screen, three windows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardStackJobsTest {

    /**
     * Captures the messages registered on it. sent is the list it fills, and menuOpensSyncedTabs
     * reads it.
     */
    private final MessageRecorder recorder = new MessageRecorder();
    private final List<Message> sent = recorder.sent;

    private WebWindowController controller;

    private CardStackView stack;

    private MultiWinManagerView toolLayer;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();
        Field field = WebWindow.class.getDeclaredField("controller");
        field.setAccessible(true);
        controller = (WebWindowController) field.get(WebWindowController.getCurrentWebWindow());
        // Message 1479 is registered before any test action, so the synced-tabs request made from
        // the menu is captured.
        recorder.registerMessage(1479);
        controller.onMultiWindowClick();
        runAnimations();
        ViewGroup layer = ((ToolBarWindow) UiWindow.mWindowMgr).getPanelLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child instanceof CardStackView) {
                stack = (CardStackView) child;
            } else if (child instanceof MultiWinManagerView) {
                toolLayer = (MultiWinManagerView) child;
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        // Releases the recorder, so its registration for 1479 ends with this test.
        recorder.release();
    }

    /**
     * Two seconds of frames. The fling reposts itself at once, so the clock moves 5 ms between
     * runs (idling the looper would run it forever at one instant).
     */
    private static void runAnimations() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // 400 steps of 5 ms make the two seconds.
        for (int step = 0; step < 400; step++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            // At most 50 tasks run per step, so a task that reposts itself runs only a bounded
            // number of times at each clock instant before time moves on.
            for (int k = 0; k < 50 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
    }

    /**
     * The caller supplies the event time, so successive moves carry real spacing that fling
     * velocity can be computed from.
     */
    private static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0L, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Reads a counter from stats/pending.properties under the app's files directory, and returns 0
     * when the file or the key is missing. Tests compare the value before and after an action.
     */
    private static long stat(String key) throws Exception {
        Properties counts = new Properties();
        File file = new File(AppContext.context.getFilesDir(), "stats/pending.properties");
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            counts.load(in);
            in.close();
        }
        return Long.parseLong(counts.getProperty(key, "0"));
    }

    /**
     * Horizontal centre of a card on screen; for example, translateX 100 and width 400 give 300.
     */
    private float centreOf(WindowCard card) {
        return card.translateX + card.width / 2f;
    }

    /** M4: a swipe to the right flings to an earlier card and centres it; tapping it shows its window. */
    @Test
    public void swipeThenTapShowsAnEarlierWindow() {
        float x = stack.getWidth() / 2f;
        float y = stack.getHeight() / 2f;
        touch(stack, MotionEvent.ACTION_DOWN, x, y, 0L);
        // Four moves of 60 px, 16 ms apart, followed by the up at +240 px and 80 ms, make a fast
        // rightward swipe that flings toward earlier cards.
        for (int step = 1; step <= 4; step++) {
            touch(stack, MotionEvent.ACTION_MOVE, x + step * 60, y, step * 16L);
        }
        touch(stack, MotionEvent.ACTION_UP, x + 240, y, 80L);
        runAnimations();

        WindowCard nearest = stack.findNearestCard();
        int index = stack.indexOfCard(nearest);
        // Index below 2 means the fling landed before the third card, and the next line checks
        // that card is centred within 2 px.
        assertTrue(index < 2);
        assertEquals(x, centreOf(nearest), 2f);
        assertSame(IdleState.getInstance(), stack.mode);

        // A tap at the stack's centre hits the now-centred card, which makes its window current
        // and hides the stack.
        touch(stack, MotionEvent.ACTION_DOWN, x, y, 200L);
        touch(stack, MotionEvent.ACTION_UP, x, y, 220L);
        runAnimations();

        assertEquals(index, UiWindow.mWindowMgr.getCurrentIndex());
        assertFalse(stack.isVisible());
    }

    /** M4 (slider): a tap on the track jumps to the first card (kly14_2), a cancelled touch does not; a drag follows and its release snaps (kly14_1). */
    @Test
    public void sliderTapJumpsAndDragSnaps() throws Exception {
        ProgressSliderView slider = toolLayer.indicatorBar;
        long taps = stat("kly14_2");
        touch(slider, MotionEvent.ACTION_DOWN, 1f, 1f, 0L);
        // The cancelled touch must leave the kly14_2 counter unchanged, while the completed tap
        // below raises it by one.
        touch(slider, MotionEvent.ACTION_CANCEL, 1f, 1f, 5L);
        assertEquals(taps, stat("kly14_2"));
        touch(slider, MotionEvent.ACTION_DOWN, 1f, 1f, 0L);
        // The tap is at x 1, the left end of the track, so it jumps to card 0 and centres it.
        touch(slider, MotionEvent.ACTION_UP, 1f, 1f, 10L);
        runAnimations();
        assertEquals(taps + 1, stat("kly14_2"));
        assertSame(stack.getCard(0), stack.findNearestCard());
        assertEquals(stack.getWidth() / 2f, centreOf(stack.getCard(0)), 2f);

        long snaps = stat("kly14_1");
        float before = stack.getCard(0).translateX;
        touch(slider, MotionEvent.ACTION_DOWN, 1f, 1f, 100L);
        // Dragging to 45% of the track moves the cards before release, so card 0's translateX
        // falls below its centred value. The release then snaps the nearest card to the centre and
        // counts kly14_1.
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() * 0.45f, 1f, 120L);
        assertTrue(stack.getCard(0).translateX < before);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() * 0.45f, 1f, 140L);
        runAnimations();
        assertEquals(snaps + 1, stat("kly14_1"));
        assertEquals(stack.getWidth() / 2f, centreOf(stack.findNearestCard()), 2f);
    }

    /** M5: a card removal whose animation is cancelled closes no window. */
    @Test
    public void cancelledRemovalClosesNoWindow() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(new CardRemoveEndListener(stack, 0));
        // The animator is started and cancelled at once, so the removal listener sees a cancelled
        // animation, and all 3 windows must remain.
        animator.start();
        animator.cancel();

        assertEquals(3, UiWindow.mWindowMgr.getWindowCount());
    }

    /**
     * Clicks the tool layer's menu button and returns the newest dialog, failing unless it is a
     * MultiWinMenu that is showing.
     */
    private MultiWinMenu openMenu() {
        toolLayer.toolbar.menuBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MultiWinMenu && dialog.isShowing());
        return (MultiWinMenu) dialog;
    }

    /** M8 + W56: the stack menu offers 2335 and 2336; 2336 closes the windows (kly13, the last blank one stays) and the first open marks the guide seen. */
    @Test
    public void menuClosesAllWindows() throws Exception {
        // The guide flag is cleared first, so opening the menu is what sets it and hides
        // updateTip.
        SettingModel.setBooleanValueByKey("FlagNewMultiWinManagerMenuPanelHasGuided", false);
        MultiWinMenu menu = openMenu();
        assertTrue(SettingModel.getBooleanValueByKey("FlagNewMultiWinManagerMenuPanelHasGuided"));
        assertEquals(View.GONE, toolLayer.toolbar.updateTip.getVisibility());
        TextView first = (TextView) menu.menuItems.get(0);
        TextView second = (TextView) menu.menuItems.get(1);
        assertEquals(StringResources.getString(2335), first.getText().toString());
        assertEquals(StringResources.getString(2336), second.getText().toString());
        long closeAll = stat("kly13");

        second.performClick();
        runAnimations();

        assertFalse(menu.isShowing());
        assertEquals(closeAll + 1, stat("kly13"));
        // Closing all windows still leaves one window and one card, and the stack is hidden.
        assertEquals(1, UiWindow.mWindowMgr.getWindowCount());
        assertEquals(1, stack.getCardCount());
        assertFalse(stack.isVisible());
    }

    /** M8 + W56: 2335 leaves the stack and asks for the synced tabs (1479 marked as from the stack). */
    @Test
    public void menuOpensSyncedTabs() {
        MultiWinMenu menu = openMenu();

        ((TextView) menu.menuItems.get(0)).performClick();
        runAnimations();
        // Flushes the dispatcher so the queued 1479 message reaches the recorder before sent is
        // read.
        MessageDispatcher.flush();

        assertFalse(stack.isVisible());
        assertEquals(1, sent.size());
        assertTrue(((Bundle) sent.get(0).obj).getBoolean("open_cloud_sync_window_from_new_win_mgr_ui"));
    }

    /** M10: opening draws half-size RGB_565 thumbnails of the cards; leaving drops and recycles them. */
    @Test
    public void thumbnailsAreDrawnAndDropped() {
        WindowCard card = stack.getCard(0);
        Bitmap thumbnail = card.thumbnail;
        assertNotNull(thumbnail);
        assertEquals(Bitmap.Config.RGB_565, thumbnail.getConfig());
        // The thumbnail is half the content width, truncated; for example, a content width of 801
        // gives 400.
        assertEquals((int) (stack.titleBar.contentRect.width() * 0.5f), thumbnail.getWidth());

        // Leaving the stack nulls each card's thumbnail and recycles the bitmap. Opening it again
        // draws a new one.
        controller.onMultiWindowClick();
        runAnimations();
        assertNull(card.thumbnail);
        assertTrue(thumbnail.isRecycled());

        controller.onMultiWindowClick();
        runAnimations();
        assertNotNull(stack.getCard(0).thumbnail);
    }

    /** M11: THEME_CHANGED reloads the stack's colours; landscape moves the count into the toolbar and closes the menu. */
    @Test
    public void themeAndOrientationFollow() throws Exception {
        // Reads the static colour map by reflection. put returns the previous value, which the
        // finally block restores even when the assertion fails, so later tests see the original
        // colour.
        Field field = StringResources.class.getDeclaredField("colors");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Integer> colors = (Map<String, Integer>) field.get(null);
        Integer old = colors.put("multi_window_manager_tool_layer_bg", 0xFF123456);
        try {
            WindowEventType.dispatch(new WindowMessage(WindowEventType.THEME_CHANGED, null));
            assertEquals(0xFF123456, stack.titleBar.normalBgColor);
        } finally {
            colors.put("multi_window_manager_tool_layer_bg", old);
        }

        MultiWinMenu menu = openMenu();
        // "+land" adds landscape to the current qualifiers, and the event then makes the views
        // re-lay out for it.
        RuntimeEnvironment.setQualifiers("+land");
        WindowEventType.dispatch(new WindowMessage(WindowEventType.ORIENTATION_CHANGED, null));

        // In landscape the window count view is moved under the toolbar, and the open menu is
        // dismissed.
        assertSame(toolLayer.toolbar, toolLayer.countView.getParent());
        assertFalse(menu.isShowing());
    }
}
