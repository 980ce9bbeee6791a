/*
 * Mutable holder of two ints; set overwrites both together.
 */
package com.uc.widget.listview;

final class IntPair
{

    int first;
    int second;

    final void set(final int f, final int s) {
        this.first = f;
        this.second = s;
    }

    private IntPair()
    {
    }

    IntPair(byte marker)
    {
        this();
    }
}
