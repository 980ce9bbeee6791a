/*
 * An ImageView set up by chaining setImage and then apply, which fetches the named drawable from
 * the theme resources. The listener is called from onAttachedToWindow with the id given at
 * construction.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.widget.ImageView;

import com.uc.framework.resources.StringResources;

/**
 * A full-size first-use guide picture; its listener learns when it is first shown.
 */
public class GuideView extends ImageView {

    /** Told when the guide with this id comes on screen. */
    public interface Listener {
        void onGuideShown(int guideId);
    }

    private final int guideId;
    private final Listener listener;
    private String imageName;

    public GuideView(int guideId, Context context, Listener listener) {
        super(context);
        this.guideId = guideId;
        this.listener = listener;
    }

    public GuideView setImage(String name) {
        imageName = name;
        return this;
    }

    /** Loads the picture set with setImage from the theme. */
    public void apply() {
        // Reads imageName when called, so setImage must come first; FIT_CENTER keeps the picture's
        // aspect ratio inside the view.
        setImageDrawable(StringResources.getDrawable(imageName));
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fires on every attach to a window, so a view removed and added again reports again; a
        // null listener is skipped.
        if (listener != null) {
            listener.onGuideShown(guideId);
        }
    }
}
