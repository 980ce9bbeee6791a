/*
 * Scans a URL for control characters, the space, DEL or anything beyond ASCII, and rewrites each
 * such character as its UTF-8 bytes in percent form. Every printable ASCII character, '%'
 * included, is left as it is.
 */
package com.uc.framework.res;

import java.io.UnsupportedEncodingException;

/**
 * Tells whether a typed URL holds characters that must be percent-encoded before loading
 * (anything outside printable ASCII), and encodes them as UTF-8.
 */
public final class UrlCodec {

    /** The URL has characters outside printable ASCII. */
    public static final int NON_ASCII = 4098;

    private final String url;

    public UrlCodec(String url) {
        this.url = url;
    }

    /** NON_ASCII, or 0 when every character is printable ASCII. */
    public int getEncoding() {
        for (int i = 0; i < url.length(); i++) {
            if (needsEncoding(url.charAt(i))) {
                return NON_ASCII;
            }
        }
        return 0;
    }

    private static boolean needsEncoding(char c) {
        // Characters at or below the space (0x20) and at or above DEL (0x7f) are the ones escaped.
        return c <= ' ' || c >= 0x7f;
    }

    /** Percent-encodes (UTF-8) each character outside printable ASCII; the rest stays. */
    public static String encode(String url) {
        StringBuilder out = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (!needsEncoding(c)) {
                out.append(c);
                continue;
            }
            // A high surrogate takes the next char along, so a supplementary character is encoded
            // as one four-byte UTF-8 sequence. A high surrogate at the very end is encoded by
            // itself.
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            try {
                for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                    // Each byte becomes two uppercase hex digits, and masking with 0xf keeps
                    // negative bytes correct. Example: é gives the bytes C3 A9, written as %C3%A9.
                    out.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                            .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            // Skips the char already encoded with the surrogate pair; the loop's i++ then lands on
            // end.
            i = end - 1;
        }
        return out.toString();
    }
}
