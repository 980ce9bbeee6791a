/*
 * Tests the card stack panel opened from the running app on a large-screen configuration. setUp
 * starts the activity, opens two more windows for a total of three, and reads the current window's
 * controller by reflection. Each test opens the stack with onMultiWindowClick, lets the animations
 * finish with runAnimations, and finds the stack and tool layer views among the panel layer's
 * direct children. The tests cover opening and leaving the stack, counting windows, closing a
 * card, the add button and its 10-window limit, the incognito toggle, and the presenter's state
 * and teardown.
 */
package com.uc.browser.webwindow.cardstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ToolBarWindow;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.StringResources;
import com.MelvaLor.model.SettingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The card stack opened from the running app (large screen) with three windows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardStackFromAppTest {

    /**
     * Read by reflection from the current window in setUp, and used by every test to open and
     * leave the stack.
     */
    private WebWindowController controller;

    private ToolBarWindow windowManager;

    @Before
    public void setUp() throws Exception {
        // Two 1035 messages on top of the start's window give the three windows and three cards
        // the tests expect.
        Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();
        windowManager = (ToolBarWindow) UiWindow.mWindowMgr;
        // The field is read through reflection, so this breaks if WebWindow's field named
        // "controller" is renamed.
        Field field = WebWindow.class.getDeclaredField("controller");
        field.setAccessible(true);
        controller = (WebWindowController) field.get(WebWindowController.getCurrentWebWindow());
    }

    /**
     * Looks only at the panel layer's direct children and returns the first instance of the type,
     * or null; tests use null to mean the view was detached.
     */
    private <T extends View> T inPanelLayer(Class<T> type) {
        ViewGroup layer = windowManager.getPanelLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (type.isInstance(layer.getChildAt(i))) {
                return type.cast(layer.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Idles the main looper over one second of virtual time, which is long enough for the open and
     * close animations to reach their end state.
     */
    private static void runAnimations() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** W55 + M2 + M3: the windows button builds the stack once and opens it; the second tap leaves it. */
    @Test
    public void windowsButtonOpensAndLeavesTheStack() {
        // The card count and visibility are checked before any animation runs, so the stack is
        // built and shown on the first click itself.
        controller.onMultiWindowClick();
        CardStackView stack = inPanelLayer(CardStackView.class);
        assertNotNull(stack);
        assertEquals(3, stack.getCardCount());
        assertTrue(stack.isVisible());
        runAnimations();
        // When opening settles, the focused card is scaled down to 0.632, and after leaving it is
        // back at 1.0.
        assertEquals(0.632f, stack.getFocusedCard().scale, 0.001f);
        assertSame(IdleState.getInstance(), stack.mode);

        controller.onMultiWindowClick();
        runAnimations();
        // The second click keeps the same stack instance in the panel layer and hides it; it is
        // not rebuilt, and no window is closed.
        assertSame(stack, inPanelLayer(CardStackView.class));
        assertFalse(stack.isVisible());
        assertEquals(1.0f, stack.getFocusedCard().scale, 0.001f);
        assertEquals(3, UiWindow.mWindowMgr.getWindowCount());
    }

    private CardStackView openStack() {
        controller.onMultiWindowClick();
        runAnimations();
        return inPanelLayer(CardStackView.class);
    }

    /**
     * A single-pointer event at time 0, enough for taps that carry no velocity.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** M9 + W55 + W9: once the stack is built, a new window is counted in it and on the windows item (4 windows show 4), also of a window switched to. */
    @Test
    public void newWindowIsCountedInTheStackAndOnTheWindowsItem() {
        // The stack is opened and then left, so it already exists but is hidden when the fourth
        // window is added.
        openStack();
        controller.onMultiWindowClick();
        runAnimations();

        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();

        // The fourth window shows as "4" on the tool layer's count and as 4 on toolbar item 30039.
        // After card 0 is selected, the newly current window's item shows 4 as well.
        assertEquals("4", inPanelLayer(MultiWinManagerView.class).countView.winNumText.getText().toString());
        assertEquals(4, WebWindowController.getCurrentWebWindow().getToolbar().findItem(30039).number);
        controller.onCardSelected(0);
        assertEquals(4, WebWindowController.getCurrentWebWindow().getToolbar().findItem(30039).number);
    }

    /** M5: tapping the focused card's close area flies it up and closes its window through WWC. */
    @Test
    public void closeAreaTapClosesTheWindow() {
        CardStackView stack = openStack();
        WindowCard card = stack.getFocusedCard();
        RectF bounds = new RectF();
        card.computeBounds(bounds);
        MultiWindowTitleBar bar = stack.titleBar;
        // Aims at the middle of the close area at the right end of the card's title bar, scaled by
        // the card's scale. For example, with viewWidth 1000, closeWidth 100 and scale 0.632, x =
        // left + 950 × 0.632 = left + 600.4.
        float x = bounds.left + (bar.viewWidth - bar.closeWidth / 2f) * card.scale;
        float y = bounds.top + bar.titleBarHeight / 2f * card.scale;

        // A down followed by an up at the same point, with no move between them, counts as a tap.
        touch(stack, MotionEvent.ACTION_DOWN, x, y);
        touch(stack, MotionEvent.ACTION_UP, x, y);
        runAnimations();

        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        assertEquals(2, stack.getCardCount());
        assertSame(IdleState.getInstance(), stack.mode);
    }

    /** M6: the add button opens a window next to the current one and shows it; at 10 windows a toast instead. */
    @Test
    public void addButtonOpensAWindowUntilTheLimit() {
        CardStackView stack = openStack();
        MultiWinManagerView toolLayer = inPanelLayer(MultiWinManagerView.class);
        WebWindow before = WebWindowController.getCurrentWebWindow();
        int index = UiWindow.mWindowMgr.getCurrentIndex();

        toolLayer.onAddClick();
        runAnimations();

        assertEquals(4, UiWindow.mWindowMgr.getWindowCount());
        assertEquals(4, stack.getCardCount());
        assertNotSame(before, WebWindowController.getCurrentWebWindow());
        // The new window is inserted right after the current one, not at the end of the list.
        assertEquals(index + 1, UiWindow.mWindowMgr.getCurrentIndex());
        // Adding a window also leaves the stack: the focused card returns to full size and the
        // stack is hidden.
        assertEquals(1.0f, stack.getFocusedCard().scale, 0.001f);
        assertFalse(stack.isVisible());

        // Adds windows one message at a time until there are 10, so the next add meets the limit.
        while (UiWindow.mWindowMgr.getWindowCount() < 10) {
            MessageDispatcher.sendEmptyMessage(1035, 0L);
            ShadowLooper.idleMainLooper();
        }
        openStack();
        // At 10 windows the add click opens nothing, and the count stays at 10. Instead, the
        // latest toast shows string resource 10.
        toolLayer.onAddClick();
        runAnimations();
        assertEquals(10, UiWindow.mWindowMgr.getWindowCount());
        assertEquals(StringResources.getString(10), ShadowToast.getTextOfLatestToast());
    }

    /** M7: the incognito button flips IsNoFootmark and the cards' title bars follow. */
    @Test
    public void incognitoButtonTogglesNoFootmark() {
        CardStackView stack = openStack();
        // The starting value is read first, so the test checks for a flip whatever the setting was
        // before.
        boolean before = SettingModel.getBooleanValueByKey("IsNoFootmark");

        inPanelLayer(MultiWinManagerView.class).onIncognitoClick();
        runAnimations();

        assertEquals(!before, SettingModel.getBooleanValueByKey("IsNoFootmark"));
        assertEquals(!before, stack.titleBar.incognito);
    }

    /** M12: open/busy/mode reported while open; resetPanel detaches both views. */
    @Test
    public void stateAndTeardown() {
        controller.onMultiWindowClick();
        CardStackView stack = inPanelLayer(CardStackView.class);
        MultiWindowPresenter presenter = (MultiWindowPresenter) stack.gestureListener;
        // Busy is checked before runAnimations, while the opening animation is still running, and
        // it clears once the animation ends.
        assertTrue(presenter.isPanelBusy());
        runAnimations();
        assertTrue(presenter.isPanelOpen());
        assertFalse(presenter.isPanelBusy());
        assertEquals(1, presenter.getPanelMode());

        // Both panel views are detached and the reference count drops to 0.
        presenter.resetPanel();
        assertNull(inPanelLayer(CardStackView.class));
        assertNull(inPanelLayer(MultiWinManagerView.class));
        assertEquals(0, presenter.getRefCount());
    }
}
