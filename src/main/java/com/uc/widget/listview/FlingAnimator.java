/*
 * Scrolls a ListView frame by frame along a TranslateAnimation that is never attached to a view.
 * startFling sets up the animation from 0 to the distance and posts this runnable; each run reads
 * the animation's current Y translation, scrolls the list by the change since the last frame and
 * posts itself again until the animation ends or the list stops moving. ListView.onFlingStart and
 * onFlingEnd bracket each fling.
 */
package com.uc.widget.listview;

import android.graphics.Matrix;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 *  按动画逐帧滚动列表
 */
final class FlingAnimator implements Runnable
{
    /** offset计算插值器 */
    Interpolator interpolator;
    /** offset偏移量 */
    int lastOffset;
    TranslateAnimation animation;       // 当前滚动动画
    final ListView listView;            // 滚动的列表
    boolean overScroll;
    /** 变换矩阵的值 */
    float matrixValues[];
    Transformation transformation;
    // 开始滚动
    final void startFling(final int distance,
                          final long duration,
                          final Interpolator interpolator,
                          final boolean overScroll) {
        this.lastOffset = 0;
        this.overScroll = overScroll;

        final TranslateAnimation animation = this.animation =
            new TranslateAnimation(0, 0, 0, distance);
        animation.setInterpolator(interpolator);
        animation.initialize(0, 0, 0, 0);
        // -1 is Animation.START_ON_FIRST_FRAME, so the first getTransformation call sets the start
        // time.
        animation.setStartTime(-1L);
        animation.setDuration(duration);
        animation.start();

        this.listView.postInvalidate();
        ListView.onFlingStart();
        this.listView.post(this);
    }


    @Override
    public final void run()
    {
        if (animation == null) {
            return;
        }

        if (animation.getTransformation(System.currentTimeMillis(), transformation))
        {
            transformation.getMatrix().getValues(matrixValues);
            // Only the whole-pixel Y translation is used; the step is the change since the last
            // frame, e.g. offsets 40 then 95 scroll by 55.
            final int offset = (int) matrixValues[Matrix.MTRANS_Y];
            final int increment = offset - lastOffset;
            final boolean moved = listView.scrollItemsBy(increment, overScroll);
            lastOffset = offset;
            listView.postInvalidate();
            // A scroll that could not move ends the fling early, without the idle notice sent on a
            // natural end.
            if (!moved) {
                animation = null;
                ListView.onFlingEnd();
            } else {
                listView.post(this);
            }
        } else {
            // The last frame still carries the end offset: the list moves the rest of the way.
            transformation.getMatrix().getValues(matrixValues);
            listView.scrollItemsBy((int) matrixValues[Matrix.MTRANS_Y] - lastOffset, overScroll);
            ListView.onFlingEnd();
            animation = null;
            // Scroll idle is reported only when the animation runs its full course, after 80 ms.
            listView.notifyScrollIdle(80L);
        }
    }


    FlingAnimator(final ListView listView)
    {
        this.transformation = new Transformation();
        this.interpolator = new LinearInterpolator();
        this.lastOffset = 0;
        this.matrixValues = new float[9];
        this.overScroll = false;
        this.listView = listView;
    }
}
