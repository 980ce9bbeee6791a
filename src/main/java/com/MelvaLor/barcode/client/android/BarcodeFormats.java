/*
 * Groups barcode formats into fixed sets by family, plus the set whose decoded text is shown with
 * a caption; the class only holds constants and can't be instantiated.
 */
package com.MelvaLor.barcode.client.android;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The barcode formats the decoder looks for, by family.
 */
final class BarcodeFormats {

    /**
     * EnumSet gives fast membership checks; ONE_D_FORMATS lacks RSS_EXPANDED and
     * UPC_EAN_EXTENSION, which PREFIXED includes, so the two sets aren't interchangeable.
     */
    static final Collection<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
            BarcodeFormat.CODABAR);
    static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

    // The one-dimensional formats, whose text gets a caption in front on the result view.
    static final Collection<BarcodeFormat> PREFIXED = EnumSet.of(BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8,
            BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION);

    private BarcodeFormats() {
    }
}
