/*
 * Robolectric tests of the address bar inside a title bar laid out 720 pixels wide. setUp creates
 * a plain activity, points AppContext at its application, initialises FrameworkService, then
 * measures and lays out a TitleBarView and replaces its address bar's listener with one that
 * appends strings to events. tap() sends a down/up pair at a rectangle's centre. The tests then
 * read the shown text, the mode, the listener strings and, in one case, drawn pixels.
 */
package com.uc.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.Public.Interface.CoreFactory;
import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressBarViewTest {

    private final List<String> events = new ArrayList<String>();

    private AddressBarView bar;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity.getApplication();
        FrameworkService.init(activity);
        TitleBarView titleBar = new TitleBarView(activity);
        // Exact measure specs fix the bar at 720 by getBarHeight(), so the input rectangles,
        // cancelRect and getHeight() used by the tests have real sizes.
        titleBar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(titleBar.getBarHeight(), View.MeasureSpec.EXACTLY));
        titleBar.layout(0, 0, 720, titleBar.getBarHeight());
        bar = titleBar.getAddressBar();
        // Only the click and mode-change callbacks record anything; a mode change records its
        // number, e.g. "address0" for mode 0.
        bar.listener = new AddressBarListener() {
            public void onLayoutChanged() {
            }

            public void onAddressInputClicked() {
                events.add("addressClicked");
            }

            public void onSearchInputClicked() {
                events.add("searchClicked");
            }

            public void onQuickButtonClicked() {
                events.add("quick");
            }

            public void onAddressModeStart() {
            }

            public void onSearchModeStart() {
            }

            public void onAddressModeChanged(int mode, boolean isLongPress) {
                events.add("address" + mode);
            }

            public void onSearchModeChanged(int mode, boolean isAnimation) {
                events.add("search" + mode);
            }
        };
    }

    private void tap(Rect r) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState: the up comes
        // 10 ms after the down at the same point, so no movement is reported.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** H11: the page URL is shown, a help page URL is not, and a reset brings back placeholder 305. */
    @Test
    public void showsUrlAndResetsToPlaceholder() {
        bar.setDisplayText("http://example.com/news", false);
        // Drawn once with the URL shown before the next call, so the refusal below is checked
        // against a bar that has already rendered a page URL.
        bar.draw(new Canvas(Bitmap.createBitmap(720, bar.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("http://example.com/news", bar.getDisplayText());

        // The help page URL is not taken; the previous URL stays as the display text.
        bar.setDisplayText(URLUtil.getCurHelpPageUrl(), false);
        assertEquals("http://example.com/news", bar.getDisplayText());

        // A null text with the second argument true resets the bar to the string resource 305.
        bar.setDisplayText(null, true);
        assertEquals(StringResources.getString(305), bar.getDisplayText());
    }

    /** H12: a tap on the address input opens mode 0, a tap on the search box mode 2. */
    @Test
    public void tapsOpenAddressAndSearchModes() {
        final List<Integer> states = new ArrayList<Integer>();
        // Every state reported through the dispatcher is recorded in order; the first must be 5
        // after the address tap.
        CoreFactory.getStateChangeDispatcher().addListener(new CoreFactory.StateChangeListener() {
            public void onStateChanged(int state, Object value) {
                states.add(state);
            }
        });
        tap(bar.addressInputRect);
        assertEquals(5, (int) states.get(0));
        // The click callback must come before the mode change, and the mode is 0.
        assertEquals("[addressClicked, address0]", events.toString());
        assertEquals(0, bar.mode);

        // The mode is restored and events cleared so the search tap's callbacks are checked on
        // their own.
        bar.restoreMode();
        events.clear();
        tap(bar.searchInputRect);
        assertEquals("[searchClicked, search2]", events.toString());
        assertEquals(2, bar.mode);
    }

    /** H12: the cancel button slides in with search mode and its text shows in its colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cancelTextShowsInSearchMode() {
        SettingModel.setBooleanValueByKey("AnimationIsOpen", true);
        // ARGB_8888 keeps each pixel's full colour, so getPixel can compare exactly with the
        // resource colour.
        Bitmap shown = Bitmap.createBitmap(720, bar.getHeight(), Bitmap.Config.ARGB_8888);
        tap(bar.searchInputRect);
        bar.draw(new Canvas(shown));
        while (bar.isAnimating) { // frames until the slide (200 ms) is over, then the last one
            bar.draw(new Canvas(shown));
        }
        int found = 0;
        // Scans every column of cancelRect over the full bitmap height and counts pixels exactly
        // equal to the cancel text colour; anti-aliased edge pixels don't match, but one exact
        // pixel is enough.
        for (int x = bar.cancelRect.left; x < bar.cancelRect.right; x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                found += shown.getPixel(x, y) == StringResources.getColor("address_bar_cancel_btn_text_color") ? 1 : 0;
            }
        }
        assertTrue(found > 0);
    }
}
