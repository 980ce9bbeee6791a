package com.uc.browser.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.Line.R;
import com.uc.browser.account.data.ThirdPartyPlatform;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of equal-width icon cells, one per platform, capped at six.
 */
final class ThirdPartyIconBar extends LinearLayout
{
  List iconViews;
  private List items;
  OnThirdPartyClickListener listener;

  public ThirdPartyIconBar(Context paramContext, List paramList, OnThirdPartyClickListener paramListener)
  {
    super(paramContext);
    this.items = paramList;
    this.listener = paramListener;
    setOrientation(0);
    setGravity(1);
    // The weight sum equals the cell count and each cell has weight 1, so with four icons each
    // cell takes a quarter of the width.
    setWeightSum(getItemCount());
    buildIcons(paramContext, getItemCount());
  }

  private void buildIcons(Context paramContext, int paramInt)
  {
    StringResources localTheme = FrameworkService.getInstance().getTheme();
    this.iconViews = new ArrayList();
    for (int i = 0; i < paramInt; i++)
    {
      ThirdPartyPlatform localThirdPartyPlatform = (ThirdPartyPlatform)this.items.get(i);
      ImageView localImageView = new ImageView(paramContext);
      // A null platform or icon still adds an empty, clickable cell, so the spacing stays the
      // same.
      if ((localThirdPartyPlatform != null) && (localThirdPartyPlatform.getIcon() != null))
      {
        Drawable localDrawable = BitmapUtil.createDrawable(getResources(), localThirdPartyPlatform.getIcon(), null, null);
        localTheme.transformDrawable(localDrawable);
        localImageView.setImageDrawable(localDrawable);
      }
      localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      LinearLayout localLinearLayout = new LinearLayout(paramContext);
      localLinearLayout.setOrientation(0);
      localLinearLayout.setGravity(17);
      LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(0, -1);
      localLayoutParams1.weight = 1.0F;
      addView(localLinearLayout, localLayoutParams1);
      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -1);
      int j = (int)StringResources.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_margin_slide);
      localLayoutParams2.setMargins(j, j, j, j);
      localLayoutParams2.gravity = 17;
      localLinearLayout.addView(localImageView, localLayoutParams2);
      this.iconViews.add(localImageView);
      localImageView.setOnClickListener(new ThirdPartyIconClickListener(this, localThirdPartyPlatform));
    }
  }

  // No more than six icons are shown
  public final int getItemCount()
  {
    // For example, with eight platforms only the first six are built and the last two are never
    // shown.
    if (this.items.size() <= 6)
      return this.items.size();
    return 6;
  }
}
