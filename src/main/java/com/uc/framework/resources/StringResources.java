/*
 * Loads the string and colour tables lazily from assets and serves them from static maps. Theme
 * images are decoded into a byte-bounded LRU cache keyed by name and density. Every lookup that
 * needs a table calls load first, so the tables are read on first use by whichever thread gets
 * there first. Images are decoded on demand through getBitmap, which also records each decoded
 * name for ResourceListManager. Selector XML files are parsed into parallel lists of state sets
 * and values, then turned into a ColorStateList or StateListDrawable. All asset access goes
 * through FrameworkService.context, so FrameworkService.init must have run first.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The theme's resources, read from the assets folder "theme":
 * <ul>
 * <li>strings.txt: the numeric string table, one "id=text" a line (the text runs to the end of
 * the line, spaces included);</li>
 * <li>colors.txt: named colours, one "name=#AARRGGBB" a line;</li>
 * <li>color/: colour selectors (&lt;selector&gt; of items with state_* and android:color);</li>
 * <li>drawable/: images under the names the code asks for, and drawable selectors
 * (&lt;selector&gt; of items with state_* and android:drawable naming another image).</li>
 * </ul>
 * Dimensions are the app's Android dimens. All members are static: the one instance that
 * FrameworkService hands out reaches them too.
 */
public final class StringResources {

    private static final String DIR = "theme/";

    /** Ordinary images are drawn for this density; ".720p"/".hq" images (getHdDrawable) for 320. */
    private static final int IMAGE_DENSITY = DisplayMetrics.DENSITY_HIGH;

    private static final int HD_IMAGE_DENSITY = DisplayMetrics.DENSITY_XHIGH;

    /** Decoded images, by file name, up to this many bytes. */
    private static final int CACHE_BYTES = 4 * 1024 * 1024;

    /**
     * Null until load has finished; a non-null value marks both tables as read.
     */
    private static Map<Integer, String> strings;

    private static Map<String, Integer> colors;

    /**
     * sizeOf returns each bitmap's byte count, so the limit counts pixel memory, not entries. Keys
     * include the density, so one image used at both densities takes two entries.
     */
    private static final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(CACHE_BYTES) {
        @Override
        protected int sizeOf(String name, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    /** Names of the images decoded in this run, in the order of their first decoding. */
    private static final LinkedHashSet<String> loaded = new LinkedHashSet<String>();

    /**
     * Creating an instance only forces the tables to load; all state is static.
     */
    StringResources() {
        load();
    }

    /** Reads the string and colour tables once. */
    static synchronized void load() {
        // load is synchronized, so concurrent first callers wait and the tables are read once.
        if (strings != null) {
            return;
        }
        Map<Integer, String> s = new HashMap<Integer, String>();
        for (String[] entry : readTable("strings.txt")) {
            // A key that is not a number throws NumberFormatException and aborts the load. When an
            // id repeats, its last line wins.
            s.put(Integer.valueOf(entry[0]), entry[1]);
        }
        Map<String, Integer> c = new HashMap<String, Integer>();
        for (String[] entry : readTable("colors.txt")) {
            // Values reach Color.parseColor untrimmed, so they must be written without surrounding
            // spaces.
            c.put(entry[0], Color.parseColor(entry[1]));
        }
        // Both maps are built in locals and published only at the end, strings last. If reading
        // throws, strings stays null and the next load tries again.
        colors = c;
        strings = s;
    }

    private static List<String[]> readTable(String file) {
        List<String[]> entries = new ArrayList<String[]>();
        try {
            InputStream in = context().getAssets().open(DIR + file);
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only lines with a non-empty key before the first '=' count, and a leading
                    // '#' marks a comment. Example: "title=My Page = 1" gives the key "title" and
                    // the text "My Page = 1".
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.startsWith("#")) {
                        entries.add(new String[] {line.substring(0, eq).trim(), line.substring(eq + 1)});
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable table is fatal, so the first lookup fails instead of
            // returning empty text.
            throw new IllegalStateException("theme table " + file, e);
        }
        return entries;
    }

    private static Context context() {
        return FrameworkService.context;
    }

    /** The text of a numeric string id; "" when the table has none. */
    public static String getString(int id) {
        load();
        String text = strings.get(id);
        return text == null ? "" : text;
    }

    /** An Android dimension (R.dimen) in pixels. */
    public static float getDimension(int id) {
        // Resolved by the platform resources for the device density; the theme applies nothing.
        return context().getResources().getDimension(id);
    }

    /** The same pixel size: the theme scales no dimension. */
    public static float getRawDimension(int id) {
        return getDimension(id);
    }

    /** A named colour; 0 (transparent) for a name the theme lacks, or for null. */
    public static int getColor(String name) {
        load();
        // getColor(null) finds no entry and returns 0 instead of throwing.
        Integer color = colors.get(name);
        return color == null ? 0 : color;
    }

    /**
     * A colour selector file of theme/color (a name ending in ".xml"), or else one named colour
     * for every state. Null when the file is missing.
     */
    public static ColorStateList getColorSelector(String name) {
        // A null name also takes this path and yields a ColorStateList that is transparent in
        // every state.
        if (name == null || !name.endsWith(".xml")) {
            return ColorStateList.valueOf(getColor(name));
        }
        List<int[]> states = new ArrayList<int[]>();
        List<String> values = new ArrayList<String>();
        if (!readSelector("color/" + name, "color", states, values)) {
            return null;
        }
        int[] colorsOfStates = new int[values.size()];
        for (int i = 0; i < colorsOfStates.length; i++) {
            // Each value is parsed as a colour literal; a name from colors.txt is not looked up
            // here.
            colorsOfStates[i] = Color.parseColor(values.get(i));
        }
        // State sets and colours pair by index, and the first matching item wins, so an item with
        // no states must come last.
        return new ColorStateList(states.toArray(new int[0][]), colorsOfStates);
    }

    public static ColorStateList getTextColorSelector(String name) {
        return getColorSelector(name);
    }

    /** Pressed: the first colour; any other state: the second. */
    public static ColorStateList createColorStateList(String pressedName, String normalName) {
        // The empty state set matches every state, so it must follow the pressed set for the
        // pressed colour to win.
        return new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                new int[] {getColor(pressedName), getColor(normalName)});
    }

    /**
     * A named image of theme/drawable, decoded anew: the caller owns it (and may recycle it).
     * Null when it is missing.
     */
    public static Bitmap getBitmap(String name) {
        try {
            // Every call opens and decodes the asset anew; only decode puts the result in the
            // cache.
            InputStream in = context().getAssets().open(DIR + "drawable/" + name);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    synchronized (StringResources.class) {
                        // Only successful decodes are recorded, under the same class lock as
                        // loadedImages. A name decoded again keeps its first position.
                        loaded.add(name);
                    }
                }
                return bitmap;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing asset returns null. A failed decode also returns null, and that name is
            // not recorded.
            return null;
        }
    }

    /** An image for drawables, drawn for the density, kept in the cache and shared. */
    private static synchronized Bitmap decode(String name, int density) {
        // Example: "back.png" at densities 240 and 320 gives two cache entries, "back.png@240" and
        // "back.png@320", each decoded separately.
        String key = name + "@" + density;
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap == null) {
            bitmap = getBitmap(name);
            if (bitmap == null) {
                return null;
            }
            // The density is stamped before caching, so BitmapDrawable scales from it to the
            // screen. The cached bitmap is shared by every drawable made from it, so callers of
            // getDrawable must not recycle it.
            bitmap.setDensity(density);
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * A named drawable of theme/drawable: an image, or for a name ending in ".xml" a selector
     * of other images. Null when it is missing. Each call gives a new Drawable.
     */
    public static Drawable getDrawable(String name) {
        return getDrawable(name, IMAGE_DENSITY);
    }

    /** A high-resolution image (the ".720p"/".hq" files), drawn for a denser screen. */
    public static Drawable getHdDrawable(String name) {
        return getDrawable(name, HD_IMAGE_DENSITY);
    }

    /**
     * The image at width x height pixels, or with keepRatio as large as fits in them keeping
     * its proportions; filter smooths the scaling.
     */
    public static Drawable getScaledDrawable(String name, boolean keepRatio, boolean filter, int width, int height) {
        Bitmap bitmap = getBitmap(name);
        if (bitmap == null) {
            return null;
        }
        if (keepRatio) {
            // The smaller ratio makes the image fit both bounds. Example: a 100x50 image into
            // 80x80 gives a scale of 0.8, so the result is 80x40.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            width = Math.round(bitmap.getWidth() * scale);
            height = Math.round(bitmap.getHeight() * scale);
        }
        // Unlike getDrawable, this path skips the cache and decodes on every call.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        BitmapDrawable drawable = new BitmapDrawable(context().getResources(), scaled);
        // The target density equals the bitmap's own density, so the drawable reports the scaled
        // pixel size unchanged.
        drawable.setTargetDensity(scaled.getDensity());
        return drawable;
    }

    private static Drawable getDrawable(String name, int density) {
        // Selector items are resolved recursively at the same density, so an item may name another
        // .xml selector.
        if (name != null && name.endsWith(".xml")) {
            List<int[]> states = new ArrayList<int[]>();
            List<String> values = new ArrayList<String>();
            if (!readSelector("drawable/" + name, "drawable", states, values)) {
                return null;
            }
            StateListDrawable selector = new StateListDrawable();
            for (int i = 0; i < values.size(); i++) {
                Drawable item = getDrawable(values.get(i), density);
                // Items whose image is missing are left out instead of failing the whole selector.
                if (item != null) {
                    selector.addState(states.get(i), item);
                }
            }
            return selector;
        }
        Bitmap bitmap = decode(name, density);
        if (bitmap == null) {
            return null;
        }
        // Each call wraps the shared cached bitmap in a new BitmapDrawable, so bounds set on one
        // drawable do not affect another.
        return new BitmapDrawable(context().getResources(), bitmap);
    }

    /**
     * Reads a &lt;selector&gt;: for each &lt;item&gt;, its state_* attributes ("false" negates)
     * and the value of its android:&lt;valueAttr&gt;. False when the file is missing.
     */
    private static boolean readSelector(String file, String valueAttr, List<int[]> states, List<String> values) {
        try {
            InputStream in = context().getAssets().open(DIR + file);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    // Only <item> start tags matter; the <selector> root and any other tags are
                    // skipped.
                    if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                        continue;
                    }
                    List<Integer> itemStates = new ArrayList<Integer>();
                    String value = null;
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attr = parser.getAttributeName(i);
                        // The namespace prefix is removed, so "android:state_pressed" and
                        // "state_pressed" are read alike.
                        attr = attr.substring(attr.indexOf(':') + 1);
                        String attrValue = parser.getAttributeValue(i);
                        if (attr.equals(valueAttr)) {
                            value = attrValue;
                        } else {
                            // Any attribute other than the value counts as a state, and an unknown
                            // one aborts with IllegalArgumentException.
                            int state = stateAttr(attr);
                            // A negated id marks a state that must be absent:
                            // state_pressed="false" matches only when the view is not pressed. Any
                            // other attribute value, even "true", makes the state required.
                            itemStates.add("false".equals(attrValue) ? -state : state);
                        }
                    }
                    int[] set = new int[itemStates.size()];
                    for (int i = 0; i < set.length; i++) {
                        set[i] = itemStates.get(i);
                    }
                    // states and values grow together, one entry per item, so index i of each list
                    // describes the same item.
                    states.add(set);
                    values.add(value);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing file is the only case that returns false; malformed XML is fatal.
            return false;
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalStateException("theme selector " + file, e);
        }
        return true;
    }

    private static int stateAttr(String attr) {
        if (attr.equals("state_pressed")) {
            return android.R.attr.state_pressed;
        } else if (attr.equals("state_checked")) {
            return android.R.attr.state_checked;
        } else if (attr.equals("state_focused")) {
            return android.R.attr.state_focused;
        } else if (attr.equals("state_selected")) {
            return android.R.attr.state_selected;
        } else if (attr.equals("state_enabled")) {
            return android.R.attr.state_enabled;
        }
        throw new IllegalArgumentException("selector state " + attr);
    }

    /**
     * Fits an image from outside the theme (an icon of a page, an add-on) to the theme: it is
     * tinted with the theme colour "image_filter" (multiplied), or left untinted when the
     * theme has none.
     */
    public static void transformDrawable(Drawable drawable) {
        if (drawable != null) {
            // Each drawable gets a new filter; when the theme has no image_filter the filter is
            // null, which clears any earlier one.
            drawable.setColorFilter(imageFilter());
        }
    }

    /** The same tint as transformDrawable, for what is drawn with this paint. */
    public static void updatePaint(Paint paint) {
        paint.setColorFilter(imageFilter());
    }

    private static PorterDuffColorFilter imageFilter() {
        load();
        Integer color = colors.get("image_filter");
        // Multiply scales each channel by the tint, so a white tint leaves the image unchanged and
        // darker tints darken it.
        return color == null ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    static synchronized List<String> loadedImages() {
        // Returns a copy in first-decode order, so callers may change it freely.
        return new ArrayList<String>(loaded);
    }

    /** The names of all images and selectors of theme/drawable. */
    static String[] imageNames() {
        try {
            // Returns bare names without the folder prefix, in the form getDrawable expects.
            return context().getAssets().list(DIR + "drawable");
        } catch (IOException e) {
            throw new IllegalStateException("theme images", e);
        }
    }

    /** Bytes of the decoded images held (used) or the most it holds (used false). */
    static int cacheSize(boolean used) {
        // LruCache.size() here is the summed byte count, because sizeOf returns bytes.
        return used ? bitmaps.size() : bitmaps.maxSize();
    }
}
