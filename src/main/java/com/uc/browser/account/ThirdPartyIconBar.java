/*
 * Lays out one clickable icon per third-party login platform in a horizontal row, showing at most
 * six. The constructor sets the weight sum to the capped count and builds one equal-weight cell
 * per icon, so the icons split the width evenly. Each icon gets a click listener that holds the
 * bar and its platform, and the listener passed in is kept on the bar.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.Line.R;
import com.uc.browser.account.data.ThirdPartyPlatform;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

final class ThirdPartyIconBar extends LinearLayout
{
  List iconViews;
  private List items;
  OnThirdPartyClickListener listener;

  public ThirdPartyIconBar(Context context, List platforms, OnThirdPartyClickListener listener)
  {
    super(context);
    // The list is stored as given; the login window passes in a shallow copy.
    this.items = platforms;
    this.listener = listener;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    setWeightSum(getItemCount());
    buildIcons(context, getItemCount());
  }

  private void buildIcons(Context context, int count)
  {
    StringResources theme = FrameworkService.getInstance().getTheme();
    this.iconViews = new ArrayList();
    for (int i = 0; i < count; i++)
    {
      ThirdPartyPlatform platform = (ThirdPartyPlatform)this.items.get(i);
      ImageView iconView = new ImageView(context);
      // A null platform or missing icon leaves the ImageView empty, but it still gets a click
      // listener.
      if ((platform != null) && (platform.getIcon() != null))
      {
        Drawable icon = BitmapUtil.createDrawable(getResources(), platform.getIcon(), null, null);
        theme.transformDrawable(icon);
        iconView.setImageDrawable(icon);
      }
      iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      LinearLayout cell = new LinearLayout(context);
      cell.setOrientation(HORIZONTAL);
      cell.setGravity(Gravity.CENTER);
      LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
      // Width 0 with weight 1 against a weight sum equal to the count gives each cell an equal
      // share; with four icons each cell takes a quarter.
      cellParams.weight = 1.0F;
      addView(cell, cellParams);
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      int margin = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_margin_slide);
      iconParams.setMargins(margin, margin, margin, margin);
      iconParams.gravity = Gravity.CENTER;
      cell.addView(iconView, iconParams);
      this.iconViews.add(iconView);
      iconView.setOnClickListener(new ThirdPartyIconClickListener(this, platform));
    }
  }

  // No more than six icons are shown
  public final int getItemCount()
  {
    // With eight platforms this returns 6, so platforms seven and eight get no icon.
    if (this.items.size() <= 6)
      return this.items.size();
    return 6;
  }
}
