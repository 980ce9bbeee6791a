// Stand-in for the native barcode scanner binding (JNI): no native scanner, so scanImage finds
// nothing (0) and there are no results; it never throws.
package com.MelvaLor.barcode.client.android.jnibridge;

import java.util.ArrayList;
import java.util.List;

public final class ImageScanner {

    public ImageScanner() {
    }

    public int scanImage(Image image) {
        return 0;
    }

    public List<Symbol> getResults() {
        return new ArrayList<Symbol>();
    }
}
