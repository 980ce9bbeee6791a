/*
 * Checks the framework resource lookups. Missing names and ids fall back to 0, an empty string or
 * null, and selector XML files resolve to state lists whose chosen item follows the view state.
 * FrameworkService is initialised with the application before every test.
 */
package com.uc.framework.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringResourcesTest {

    @Before
    public void setUp() {
        FrameworkService.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void missingIdsAndNamesGiveEmptyValues() {
        assertEquals(0, StringResources.getColor(null));
        assertEquals(0, StringResources.getColor("no_such_colour"));
        assertEquals("", StringResources.getString(-1));
        assertNull(FrameworkService.getInstance().getResources().getDrawable("no_such_image.png"));
        assertNull(StringResources.getColorSelector("no_such_selector.xml"));
    }

    @Test
    public void selectorsPickTheItemOfTheState() {
        ColorStateList text = StringResources.getColorSelector("highlight_button_text_color_selector.xml");
        int pressed = text.getColorForState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, 0);
        // ColorStateList returns the first item whose required states all match. An empty state
        // set therefore reaches only an item that needs no state, which the test expects to be the
        // disabled colour.
        int disabled = text.getColorForState(new int[] {}, 0);
        int normal = text.getColorForState(new int[] {android.R.attr.state_enabled}, 0);
        assertEquals(0xFFE3F2FD, pressed);
        assertEquals(0xFFB0BEC5, disabled);
        assertEquals(0xFFFFFFFF, normal);

        Drawable box = StringResources.getDrawable("dialog_checkbox_selector.xml");
        // getCurrent returns the item chosen for the current state, so comparing identity before
        // and after shows that the checked and unchecked states pick different drawables.
        box.setState(new int[] {android.R.attr.state_checked});
        Drawable checked = box.getCurrent();
        box.setState(new int[] {});
        assertNotSame(checked, box.getCurrent());
    }
}
