// Stand-in for the native barcode scanner binding (JNI): a symbol found by the native scanner
// (its raw QR codewords, version and error-correction bits). The stand-in scanner makes none.
package com.MelvaLor.barcode.client.android.jnibridge;

public final class Symbol {

    private final byte[] dataBytes;
    private final int userData1;
    private final int userData2;

    public Symbol(byte[] dataBytes, int userData1, int userData2) {
        this.dataBytes = dataBytes;
        this.userData1 = userData1;
        this.userData2 = userData2;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public int getUserData1() {
        return userData1;
    }

    public int getUserData2() {
        return userData2;
    }
}
