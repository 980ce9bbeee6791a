/*
 * A FrameLayout that carries the add-on's id as a public, final tag. The id is set once in the
 * constructor and never changes.
 */
package com.uc.addon.sdk.remote.protocol;

import android.content.Context;
import android.widget.FrameLayout;

/** A view an add-on floats over the page, known to the host by the add-on's id for it. */
public class RemoteFloatView extends FrameLayout {
    public final String id;

    public RemoteFloatView(Context context, String id) {
        super(context);
        this.id = id;
    }
}
