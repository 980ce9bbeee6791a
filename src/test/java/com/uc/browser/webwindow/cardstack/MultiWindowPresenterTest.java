/*
 * Tests MultiWindowPresenter on its own, without the browser activity. It uses a plain activity, a
 * ToolBarWindow and a WindowList kept in step by addWindow. Constructing the presenter must put a
 * closed stack and a tool layer into the panel layer. After that, the cards and the count text
 * must follow each add, rename and removal that the list reports through notifyChanged or commit.
 */
package com.uc.browser.webwindow.cardstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.b.AppContext;
import com.uc.browser.webwindow.WindowItem;
import com.uc.browser.webwindow.WindowList;
import com.uc.framework.ToolBarView;
import com.uc.framework.ToolBarWindow;
import com.uc.framework.resources.FrameworkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowPresenterTest {

    private Activity activity;

    private ToolBarWindow windowManager;

    private WindowList windowList;

    @Before
    public void setUp() {
        // AppContext and FrameworkService are set before the ToolBarWindow is built, which gives
        // the views a context and resources without the browser activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity);
        windowManager = new ToolBarWindow(activity);
        windowList = new WindowList();
        addWindow(0, "first");
        addWindow(1, "second");
    }

    /**
     * Adds a background view to the window manager and an item to the list at the same index, then
     * reports the add with notifyChanged(0, index, item). The presenter relies on the two staying
     * in step by index.
     */
    private WindowItem addWindow(int index, String title) {
        windowManager.addBackgroundWindow(new ToolBarView(activity), index);
        WindowItem item = new WindowItem(windowList);
        item.title = title;
        windowList.items.add(index, item);
        windowList.notifyChanged(0, index, item);
        return item;
    }

    private <T extends View> T findInPanelLayer(Class<T> type) {
        ViewGroup layer = windowManager.getPanelLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (type.isInstance(layer.getChildAt(i))) {
                return type.cast(layer.getChildAt(i));
            }
        }
        return null;
    }

    /** M1 + M9: the stack is built closed in the panel layer, and its cards follow the window list. */
    @Test
    public void buildsStackAndFollowsWindowList() {
        // Building the presenter alone creates both panel views, with the panel closed and two
        // cards for the two windows.
        MultiWindowPresenter presenter = new MultiWindowPresenter(windowList, windowManager);

        CardStackView stack = findInPanelLayer(CardStackView.class);
        MultiWinManagerView toolLayer = findInPanelLayer(MultiWinManagerView.class);
        assertNotNull(stack);
        assertNotNull(toolLayer);
        assertFalse(presenter.isPanelOpen());
        assertEquals(2, stack.getCardCount());
        assertEquals("second", stack.getCard(1).title);
        assertEquals("2", toolLayer.countView.winNumText.getText().toString());

        // Inserting at index 1 pushes "second" to index 2, so card 1 becomes "third" and the count
        // reads "3".
        WindowItem third = addWindow(1, "third");
        assertEquals(3, stack.getCardCount());
        assertEquals("third", stack.getCard(1).title);
        assertEquals("3", toolLayer.countView.winNumText.getText().toString());

        third.title = "renamed";
        // commit is what pushes the new title to the card.
        third.commit();
        assertEquals("renamed", stack.getCard(1).title);

        // The removal follows the same order as the add: the manager first, then the list, then a
        // notifyChanged(1, 0, null). "renamed" then moves up to index 0.
        windowManager.removeWindowAt(0);
        windowList.items.remove(0);
        windowList.notifyChanged(1, 0, null);
        assertEquals(2, stack.getCardCount());
        assertEquals("renamed", stack.getCard(0).title);
        assertEquals("2", toolLayer.countView.winNumText.getText().toString());
    }
}
