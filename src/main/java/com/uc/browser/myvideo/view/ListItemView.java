/*
 * Builds one list row in code: a hidden check box, a square poster, and a column of title, size,
 * description and a hidden progress bar that takes the remaining width. The child views go into a
 * ListItemViewHolder, which callers reach through getViewHolder. Selecting the row tints its
 * background and checks the box together, while setEditable only shows or hides the box.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A row of the video list: a check box (edit mode), the poster, and title, size, description and
 * progress.
 */
public final class ListItemView extends LinearLayout
{
    // row background: light blue when selected
    private static final int SELECTED_COLOR = 0xFFBBDEFB;
    // poster size in dp
    private static final int POSTER_DP = 64;

    private final ListItemViewHolder holder = new ListItemViewHolder();
    private final CheckBox checkBox;

    public ListItemView(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the selected state must come
        // before the empty catch-all one.
        background.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(SELECTED_COLOR));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        setBackgroundDrawable(background);
        checkBox = new CheckBox(context);
        // The box takes neither clicks nor focus, so taps reach the row.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setVisibility(View.GONE);
        addView(checkBox);
        // Density converts dp to pixels and the cast truncates: at density 1.5, 64 dp is 96 px.
        int posterSize = (int) (POSTER_DP * context.getResources().getDisplayMetrics().density);
        holder.poster = new ImageView(context);
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(holder.poster, new LinearLayout.LayoutParams(posterSize, posterSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        holder.title = new TextView(context);
        texts.addView(holder.title);
        holder.size = new TextView(context);
        texts.addView(holder.size);
        holder.description = new TextView(context);
        texts.addView(holder.description);
        // The horizontal style is passed as the default style attribute; the bar stays hidden
        // until the holder shows it.
        holder.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        holder.progressBar.setVisibility(View.GONE);
        texts.addView(holder.progressBar, new LinearLayout.LayoutParams(-1, -2));
        // Width 0 with weight 1 gives the text column all the width left after the box and poster.
        addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
    }

    public Object getViewHolder()
    {
        return holder;
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        checkBox.setChecked(selected);
    }

    public void setEditable(boolean editable)
    {
        checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
    }
}
