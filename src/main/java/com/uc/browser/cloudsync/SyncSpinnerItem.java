package com.uc.browser.cloudsync;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.toolbar.ToolbarItem;

/**
 *The Class SyncSpinnerItem Provides the features like start spin and stop spin ing the widget.
 */
public final class SyncSpinnerItem extends ToolbarItem {
    
    /* Animation to set for the spinner drawable */ 
    private Animation rotateAnimation = null;

    /**
 * Instantiates a new sync spinner item.
 *
 * @param context the context
 * @param id Widget identification
 * @param text Widget Text
 * @param drawable Widget Action Icon
 * @param backgroundType Widget Background
 * @param layoutParam Layout Parameters
 */
private SyncSpinnerItem(Context context, int id, String text,
                            String drawable, int backgroundType,
                            RelativeLayout.LayoutParams layoutParam) {
        
    	super(context, id, text, drawable, backgroundType, layoutParam);
    }

    /**
     * Creates a sync spinner item.
     *
     * @param context the context
     * @param id Widget ID
     * @param text Widget Text
     * @param drawable Icon to display
     * @param backgroundType Background of the toolbar
     * @return the sync spinner item
     */
    public static SyncSpinnerItem create(Context context, int id,
                                               String text, String drawable,
                                               int backgroundType) {
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        FrameworkService.getInstance().getTheme();
        
        // The left margin is read in pixels from a dimension resource.
        layoutParam.leftMargin = (int) StringResources.getDimension(R.dimen.cloudsync_toolbariten_leftmargin);
        
        return new SyncSpinnerItem(context, id, text,
                                                     drawable, backgroundType,
                                                     layoutParam);
    }
    
    /**
     * Starts the progress Spin action
     */
    public final void startSpinning() {
        if (null == rotateAnimation) {
            // The animation is loaded on first use and reused by later calls.
            rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.clockwise_rotate_progress);
            // A linear interpolator keeps the rotation at a constant speed, with no easing at the
            // start and end of each turn.
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }

        // Skips starting when the icon already has an animation, so repeated calls do not restart
        // the spin from its first frame.
        if ((null != iconView) && (null == iconView.getAnimation())) {
            iconView.startAnimation(rotateAnimation);
        }
    }
    
    /**
     * Stops the progress spin action
     */
    public final void stopSpinning() {
    	if (null != iconView) {
    		// Detaches the animation, so the next startSpinning starts it again.
    		iconView.clearAnimation();
    	}
    }
    
    /**
     * Hides the spinner icon on the toolbaritem
     */
    public final void hideSpinner() {
    	if (null != iconView) {
    		// GONE also removes the icon from the layout; any running animation is not stopped
    		// here.
    		iconView.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Shows the spinner icon on the toolbaritem
     */
    public final void showSpinner() {
    	if (null != iconView) {
    		iconView.setVisibility(View.VISIBLE);
    	}
    }
    
}
