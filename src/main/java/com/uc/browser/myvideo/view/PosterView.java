/*
 * Builds one grid cell in code: a poster area of fixed height holding the image, an unfinished
 * label, an episode badge and a check mark, with the title and size below it. The children go into
 * a PosterViewHolder, which callers reach through getViewHolder. Selection tints the background
 * and sets the check mark's text, and setEditable alone decides whether the mark is visible.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;

/**
 * A poster cell: the poster (with the unfinished mask and the episode badge), the title and the
 * size. In edit mode a check mark shows whether it is selected.
 */
public final class PosterView extends LinearLayout
{
    // cell background: light blue when selected
    private static final int SELECTED_COLOR = 0xFFBBDEFB;
    // poster height in dp
    private static final int POSTER_HEIGHT_DP = 120;

    private final PosterViewHolder holder = new PosterViewHolder();
    private final TextView checkMark;

    public PosterView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        StateListDrawable background = new StateListDrawable();
        // The selected state comes first, since StateListDrawable takes the first match.
        background.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(SELECTED_COLOR));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        setBackgroundDrawable(background);
        // At density 3, 120 dp is 360 px; the cast truncates.
        int posterHeight = (int) (POSTER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);

        holder.posterContainer = new VideoPosterContainor(context);
        holder.poster = new ImageView(context);
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the container; the label, badge and mark added after it sit at the
        // centre, top right and top left.
        holder.posterContainer.addView(holder.poster, new FrameLayout.LayoutParams(-1, -1));
        TextView mask = new TextView(context);
        mask.setText(R.string.my_video_unfinished);
        mask.setTextColor(Color.WHITE);
        holder.mask = mask;
        // Added visible; nothing in this class hides it.
        holder.posterContainer.addView(mask, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(0xCC000000);
        holder.badge = badge;
        // The badge starts with no text.
        holder.posterContainer.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
        checkMark = new TextView(context);
        checkMark.setTextColor(Color.WHITE);
        checkMark.setBackgroundColor(0xFF1E88E5);
        checkMark.setVisibility(View.GONE);
        // Hidden until setEditable(true).
        holder.posterContainer.addView(checkMark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT));
        // Full width at the fixed poster height; the title and size wrap below it.
        addView(holder.posterContainer, new LinearLayout.LayoutParams(-1, posterHeight));

        holder.title = new TextView(context);
        holder.title.setTextColor(Color.BLACK);
        addView(holder.title);
        holder.sizeText = new TextView(context);
        holder.sizeText.setTextColor(Color.DKGRAY);
        addView(holder.sizeText);
    }

    public Object getViewHolder()
    {
        return holder;
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        // The text switches between a check mark and a space; whether the mark shows at all is up
        // to setEditable.
        checkMark.setText(selected ? "\u2713" : " ");
    }

    /** Shows the check mark (edit mode) or hides it. */
    public void setEditable(boolean editable)
    {
        checkMark.setVisibility(editable ? View.VISIBLE : View.GONE);
    }
}
