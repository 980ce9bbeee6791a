/*
 * Robolectric tests for ContentDialog built the way a two-button confirmation is built. Every
 * click goes to a key listener that records the button id and answers with the test's consume
 * flag, and dialog events are recorded as plain numbers. The tests cover window size, dim and
 * button order on show, and whether a click dismisses the dialog. They also cover back-key and
 * cancel handling, lifecycle and theme-change reactions, input hooks, delayed dismiss, the soft
 * keyboard and root detachment. setUp must set AppContext.context and initialise FrameworkService
 * before the button-id statics are read.
 */
package com.uc.widget.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.MelvaLor.b.AppContext;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class ContentDialogTest {

    /** Button ids; ContentDialog's statics can only load once AppContext is set. */
    private int OK;

    private int CANCEL;

    private Activity activity;

    /**
     * Button ids passed to the key listener, in click order.
     */
    private final List<Integer> clicks = new ArrayList<Integer>();

    /**
     * Event codes passed to the dialog listener, in order; the tests only compare them as given.
     */
    private final List<Integer> events = new ArrayList<Integer>();

    /** What the click listener answers: true consumes the click. */
    private boolean consume;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity);
        OK = ContentDialog.OK_BUTTON_ID;
        CANCEL = ContentDialog.CANCEL_BUTTON_ID;
    }

    /** A two-button dialog built as SettingsWindow builds its confirmations. */
    private ContentDialog confirmDialog() {
        ContentDialog dialog = ContentDialog.create(activity);
        dialog.setTitle("Restart now?");
        TextView view = dialog.createTextView("The change takes effect after a restart.");
        dialog.addBackButton().addView(view);
        dialog.addBackButton().addOkCancelButtons("Restart", "Later");
        dialog.highlightButtonId = OK;
        // The listener records every id and returns consume as it stands at click time, so a test
        // can switch between keeping and dismissing the dialog partway through.
        dialog.keyListener = (d, id) -> {
            clicks.add(id);
            return consume;
        };
        dialog.dialogListener = (d, event) -> events.add(event);
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** H6 */
    @Test
    public void showGivesDimmedPanelWidthDialogWithThemedRowsAndHighlightedDefault() {
        ContentDialog dialog = confirmDialog();
        dialog.show();
        // Runs work posted to the main looper before the window attributes are read.
        idle();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals((int) activity.getResources().getDimension(R.dimen.dialog_panel_width), lp.width);
        assertEquals(0.3f, lp.dimAmount, 0.001f);
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertNotNull(dialog.rootLayout.getBackground());
        // API 11 and later: Cancel before OK.
        LinearLayout row = (LinearLayout) dialog.findViewById(OK).getParent();
        assertEquals(CANCEL, row.getChildAt(0).getId());
        assertEquals(OK, row.getChildAt(1).getId());
        assertEquals("Later", ((Button) row.getChildAt(0)).getText().toString());
        // OK is the highlight button, so its text must use the default colour of the highlight
        // selector, and Cancel's text must use a different colour.
        int highlight = StringResources.getColorSelector("highlight_button_text_color_selector.xml").getDefaultColor();
        assertEquals(highlight, ((Button) dialog.findViewById(OK)).getCurrentTextColor());
        assertTrue(highlight != ((Button) dialog.findViewById(CANCEL)).getCurrentTextColor());
    }

    @Test
    public void legacyModePutsOkFirst() {
        ContentDialog dialog = ContentDialog.create(activity);
        // Set after create but before the buttons are added, which is when the button order is
        // decided.
        ContentDialog.legacyMode = true;
        dialog.addBackButton().addOkCancelButtons();
        LinearLayout row = (LinearLayout) dialog.findViewById(OK).getParent();
        assertEquals(OK, row.getChildAt(0).getId());
        // With no labels passed, the first button shows ContentDialog.okText.
        assertEquals(ContentDialog.okText, ((Button) row.getChildAt(0)).getText().toString());
    }

    /** H7 */
    @Test
    public void clickGoesToListenerAndDismissesUnlessConsumed() {
        ContentDialog dialog = confirmDialog();
        dialog.show();
        // While the listener consumes, the OK click is reported but the dialog stays shown. Once
        // the listener returns false, the Cancel click dismisses it, and both ids reach the
        // listener in order.
        consume = true;
        dialog.findViewById(OK).performClick();
        assertTrue(dialog.isShowing());
        consume = false;
        dialog.findViewById(CANCEL).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(OK, CANCEL), clicks);
    }

    @Test
    public void extraButtonsKeepTheDialogAndItemsDismissIt() {
        ContentDialog dialog = confirmDialog();
        dialog.addItem(ItemType.TEXT, "Open in new window", true);
        // The button with FIRST_EXTRA_ID keeps the dialog open even though the listener returns
        // false, while the item row, clicked under ITEM_BUTTON_ID, dismisses it.
        dialog.addBackButton().addButton("More", ContentDialog.FIRST_EXTRA_ID);
        dialog.show();
        dialog.findViewById(ContentDialog.FIRST_EXTRA_ID).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ContentDialog.ITEM_BUTTON_ID).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(ContentDialog.FIRST_EXTRA_ID, ContentDialog.ITEM_BUTTON_ID), clicks);
    }

    /** H8 */
    @Test
    public void backKeyReportsReleaseThenCancelsThroughTheCancelButton() {
        ContentDialog dialog = confirmDialog();
        dialog.show();
        idle();
        // Drops the events reported while showing, so only the key-driven ones remain.
        events.clear();
        // Both press and release are needed, because a release is reported only after a matching
        // press. The release is then handled as a click on the Cancel button, which is why clicks
        // holds CANCEL.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of(CANCEL), clicks);
        // 9507095 is the same code that a direct cancel() reports in the next test.
        assertTrue(events.contains(9508093));
        assertTrue(events.contains(9507095));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelIsKeptWhenConsumedAndIgnoredWhenNotDismissable() {
        ContentDialog dialog = confirmDialog();
        dialog.show();
        consume = true;
        // cancel() goes through the Cancel button: a consuming listener keeps the dialog up, but
        // the event is still reported.
        dialog.cancel();
        assertTrue(dialog.isShowing());
        assertTrue(events.contains(9507095));
        // With dismissable false, cancel() does not reach the listener at all, so clicks stays
        // empty and the dialog stays shown even though the listener would not consume.
        dialog.dismissable = false;
        consume = false;
        clicks.clear();
        dialog.cancel();
        assertTrue(dialog.isShowing());
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void backReleaseWithoutPressIsNotReported() {
        ContentDialog dialog = confirmDialog();
        dialog.show();
        // Only the release is dispatched, so no press was seen before it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(events.contains(9508093));
    }

    /** H9 */
    @Test
    public void lifecycleEventsReachOwnerAndThemeChangeRestoresWidth() {
        ContentDialog dialog = confirmDialog();
        int[] changed = {0};
        // Counts owner callbacks; the one-element array lets the lambda change the count.
        dialog.listener = () -> changed[0]++;
        dialog.show();
        idle();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Shrinking the width to 10 px makes the restore on theme change visible.
        lp.width = 10;
        dialog.getWindow().setAttributes(lp);

        // The theme-changed message goes through the global WindowEventType dispatcher, which the
        // showing dialog hears. The dialog resets the width to dialog_panel_width and calls the
        // owner callback once.
        WindowEventType.dispatch(new WindowMessage(WindowEventType.THEME_CHANGED, Integer.valueOf(1)));
        assertEquals((int) activity.getResources().getDimension(R.dimen.dialog_panel_width), dialog.getWindow().getAttributes().width);
        assertEquals(1, changed[0]);

        dialog.hide();
        dialog.dismiss();
        // One code is recorded for each of show, hide and dismiss, in that order; the theme change
        // adds none.
        assertEquals(List.of(9507092, 9507093, 9507094), events);
        // Once dismissed, the dialog no longer reacts to theme changes, so the count stays at 1.
        WindowEventType.dispatch(new WindowMessage(WindowEventType.THEME_CHANGED, Integer.valueOf(1)));
        assertEquals(1, changed[0]);
    }

    /** H10 */
    @Test
    public void inputHooksSeeEventsFirstAndDismissComesEightyMsLater() {
        ContentDialog dialog = confirmDialog();
        List<Object> seen = new ArrayList<Object>();
        // Both hooks receive the very event objects dispatched, in order, before the dialog
        // handles them.
        dialog.touchListener = seen::add;
        dialog.editorListener = (d, event) -> seen.add(event);
        dialog.show();
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        dialog.dispatchTouchEvent(touch);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        dialog.dispatchKeyEvent(key);
        assertEquals(List.of(touch, key), seen);

        // The dismiss is posted with an 80 ms delay. After 79 ms of looper time the dialog is
        // still shown, and one more millisecond runs the dismiss.
        dialog.scheduleDismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(79));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toggleSoftInputFlipsTheKeyboard() {
        ContentDialog dialog = confirmDialog();
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The starting keyboard visibility is read rather than assumed, and the toggle must invert
        // it.
        boolean before = imm.isSoftInputVisible();
        ContentDialog.toggleSoftInput(dialog);
        assertEquals(!before, imm.isSoftInputVisible());
    }

    @Test
    public void dismissWithCallbackDetachesTheRoot() {
        ContentDialog dialog = confirmDialog();
        dialog.show();
        idle();
        // The root has a parent once the dialog is shown, and dismissWithCallback removes it from
        // that parent.
        assertNotNull(dialog.rootLayout.getParent());
        dialog.dismissWithCallback();
        assertEquals(null, dialog.rootLayout.getParent());
    }
}
