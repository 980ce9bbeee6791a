/*
 * Plain Entry with public text, charset and bytes fields; nothing keeps bytes in step with text.
 */
package com.uc.data.entry;

/**
 * An entry holding text in a named charset and its encoded bytes.
 */
public class AttrEntry extends Entry {
    public String text;
    public String charset;
    public byte[] bytes;
}
