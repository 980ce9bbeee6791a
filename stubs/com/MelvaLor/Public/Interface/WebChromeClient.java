// Stand-in for the web engine: the engine's chrome client types.
package com.MelvaLor.Public.Interface;

public class WebChromeClient {

    /** The engine's answer when the cursor moved to a text input: the input's bounds. */
    public static class MoveCursorToTextInputResult {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
