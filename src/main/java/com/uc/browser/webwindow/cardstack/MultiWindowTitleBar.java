/*
 * Holds the measurements, colours and icons for the title strip drawn over each card, and draws
 * that strip onto a canvas at an alpha derived from the card's scale. The constructor reads
 * dimensions and then calls loadColors, which the presenter also calls on theme changes.
 * setViewSize fixes the width used for drawing and the content area below the strip. drawTitle
 * fills a full-width bar, draws the clipped title text and paints the close icon centred in a
 * square at the right end. The bitmaps list is a pool that recycleBitmaps empties.
 */
package com.uc.browser.webwindow.cardstack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.MelvaLor.Line.R;
import com.uc.util.text.StringUtils;
import android.graphics.drawable.ColorDrawable;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 多窗口卡片标题栏的绘制参数与绘制
 *
 */
public final class MultiWindowTitleBar {
    /**
     * RGB_565 has no alpha channel and uses two bytes per pixel.
     */
    static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    final List bitmaps;
    final float maxScale;
    final float minScale;
    final float alphaScale;
    final int titleBarHeight;
    final int toolbarHeight;
    final int closeWidth;
    Rect contentRect;
    RectF itemRect;
    Rect scratchRect;
    ColorDrawable background;
    /**
     * Written by the presenter's applyTheme; drawTitle does not read it.
     */
    boolean incognito;
    int viewWidth;
    int viewHeight;
    int normalBgColor;
    int incognitoBgColor;
    private int titleTextColor;
    private int currTitleTextColor;
    private int titleBgColor;
    private int currTitleBgColor;
    private int btnPressedColor;
    private Paint textPaint;
    private int titleImgWidth;
    private int titleImgHeight;
    private int titleTextSize;
    private int titlePaddingLeft;
    private Drawable cancelIcon;
    private Drawable currentCancelIcon;

    public MultiWindowTitleBar() {
        this.bitmaps = new ArrayList(10);
        this.contentRect = new Rect();
        this.itemRect = new RectF();
        this.scratchRect = new Rect();
        this.background = new ColorDrawable();
        this.incognito = false;
        this.textPaint = new Paint();
        this.maxScale = 1.0f;
        this.minScale = 0.632f;
        // Maps the scale range to 0..255: 255/(1.0-0.632) is about 692.9.
        this.alphaScale = 255.0f / (this.maxScale - this.minScale);
        FrameworkService.getInstance().getStringResources();
        int titleHeight = (int) StringResources.getDimension(R.dimen.titlebar_height);
        this.titleBarHeight = titleHeight;
        this.toolbarHeight = (int) StringResources.getDimension(R.dimen.toolbar_height);
        // The close area is as wide as the bar is tall, so the close target is a square at the
        // right end of the bar.
        this.closeWidth = titleHeight;
        this.titleImgWidth = (int) StringResources.getDimension(R.dimen.ac_multiwin_titlebar_img_width);
        this.titleImgHeight = (int) StringResources.getDimension(R.dimen.ac_multiwin_titlebar_img_height);
        this.titleTextSize = (int) StringResources.getDimension(R.dimen.ac_multiwin_titlebar_text_size);
        this.titlePaddingLeft = (int) StringResources.getDimension(R.dimen.ac_multiwin_titlebar_padding_left);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setTextSize(this.titleTextSize);
        loadColors();
    }

    final void setViewSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
        // 竖屏时底部留出工具栏高度
        boolean isPortrait = this.viewHeight >= this.viewWidth;
        int toolbarHeight = isPortrait ? this.toolbarHeight : 0;
        int contentBottom = this.viewHeight - toolbarHeight;
        // A square view counts as portrait. For example, 1080x1920 with a 144px title bar and a
        // 144px toolbar gives content (0,144,1080,1776), while at 1920x1080 the bottom stays at
        // 1080.
        this.contentRect.set(0, this.titleBarHeight, this.viewWidth, contentBottom);
    }

    final void recycleBitmaps() {
        int count = this.bitmaps.size();
        // Each non-null entry is recycled and its slot nulled before the whole list is cleared;
        // null entries are skipped.
        for (int bitmapIndex = 0; bitmapIndex < count; bitmapIndex++) {
            Bitmap bitmap = (Bitmap) this.bitmaps.get(bitmapIndex);
            if (bitmap != null) {
                bitmap.recycle();
                this.bitmaps.set(bitmapIndex, null);
            }
        }
        this.bitmaps.clear();
    }

    final void drawTitle(Canvas canvas, boolean closePressed, String title, boolean isCurrentCard, float scale) {
        // Alpha falls as scale grows: 0.632 gives about 255, 0.816 about 127, and 1.0 gives 0,
        // which skips drawing entirely. Scales above 1 also give a non-positive alpha and return,
        // and scales below 0.632 clamp at 255.
        int alpha = (int) (this.alphaScale * (1.0f - scale));
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha <= 0) {
            return;
        }
        this.background.setBounds(0, 0, this.viewWidth, this.titleBarHeight);
        this.background.setColor(isCurrentCard ? this.currTitleBgColor : this.titleBgColor);
        this.background.setAlpha(alpha);
        this.background.draw(canvas);
        // An empty title skips the text but still draws the bar and the close icon.
        if (!StringUtils.isEmpty(title)) {
            int textColor = isCurrentCard ? this.currTitleTextColor : this.titleTextColor;
            int textColorWithAlpha = Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
            this.textPaint.setColor(textColorWithAlpha);
            Paint.FontMetrics fm = this.textPaint.getFontMetrics();
            // Centres the text vertically: font metrics top is negative and bottom positive, so
            // subtracting their mean from half the bar height centres the glyph box.
            float baseline = this.titleBarHeight * 0.5f - (fm.top + fm.bottom) * 0.5f;
            canvas.save();
            // The clip keeps long titles out of the close area.
            canvas.clipRect(0, 0, this.viewWidth - this.closeWidth, this.titleBarHeight);
            canvas.drawText(title, this.titlePaddingLeft, baseline, this.textPaint);
            canvas.restore();
        }
        // The pressed highlight is drawn after the text and before the icon, so the icon stays on
        // top of it.
        if (closePressed) {
            this.background.setColor(this.btnPressedColor);
            this.background.setBounds(this.viewWidth - this.closeWidth, 0, this.viewWidth, this.titleBarHeight);
            this.background.draw(canvas);
        }
        // Centres the icon in the close square. For example, width 1080, close 144 and icon 48
        // give left 1080-96 = 984; a 144px bar and a 48px icon height give top 144-96 = 48.
        int imageLeft = this.viewWidth - (this.closeWidth + this.titleImgWidth) / 2;
        int imageTop = this.titleBarHeight - (this.titleBarHeight + this.titleImgHeight) / 2;
        Drawable cancelIcon = isCurrentCard ? this.currentCancelIcon : this.cancelIcon;
        // A missing icon is skipped.
        if (cancelIcon != null) {
            cancelIcon.setBounds(imageLeft, imageTop, this.titleImgWidth + imageLeft, this.titleImgHeight + imageTop);
            cancelIcon.setAlpha(alpha);
            cancelIcon.draw(canvas);
        }
    }

    /**
     * Rereads every colour and both cancel icons from the current theme; called from the
     * constructor and from the presenter on theme changes.
     */
    final void loadColors() {
        StringResources stringResources;
        stringResources = FrameworkService.getInstance().getStringResources();
        this.incognitoBgColor = StringResources.getColor("multi_window_manager_tool_layer_bg_incognito");
        this.normalBgColor = StringResources.getColor("multi_window_manager_tool_layer_bg");
        this.titleTextColor = StringResources.getColor("multi_window_title_text_color");
        this.currTitleTextColor = StringResources.getColor("multi_window_title_curr_text_color");
        this.titleBgColor = StringResources.getColor("multi_window_title_bg");
        this.currTitleBgColor = StringResources.getColor("multi_window_title_curr_bg");
        this.btnPressedColor = StringResources.getColor("multi_window_title_btn_pressed");
        this.cancelIcon = stringResources.getDrawable("multi_window_cancle_btn.png");
        this.currentCancelIcon = stringResources.getDrawable("multi_window_cancle_btn_current.png");
    }
}
