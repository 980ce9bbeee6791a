// Stand-in for the native barcode scanner binding (JNI): an image is only its size and data.
package com.MelvaLor.barcode.client.android.jnibridge;

public final class Image {

    private final int width;
    private final int height;
    private byte[] data;

    public Image(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
