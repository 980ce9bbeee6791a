/*
 * Declared in ZXing's decoder package so that it can reach the package-private
 * DecodedBitStreamParser. decode passes its arguments straight through and throws FormatException
 * on a bad stream.
 */
package com.google.zxing.qrcode.decoder;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;

import java.util.Map;

/**
 * Public entry to ZXing's package-private QR bit-stream parser (used by BarcodeDecoder for the
 * codewords of the native scanner).
 */
public final class BitStreamParserBridge {

    private BitStreamParserBridge() {
    }

    public static DecoderResult decode(byte[] bytes, Version version, ErrorCorrectionLevel ecLevel,
            Map<DecodeHintType, ?> hints) throws FormatException {
        return DecodedBitStreamParser.decode(bytes, version, ecLevel, hints);
    }
}
