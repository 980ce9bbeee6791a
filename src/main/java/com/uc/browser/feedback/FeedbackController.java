/*
 * Adds nothing to UiWindow beyond an empty constructor.
 */
package com.uc.browser.feedback;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 22.
 */
public final class FeedbackController extends UiWindow {

    public FeedbackController() {
    }
}
