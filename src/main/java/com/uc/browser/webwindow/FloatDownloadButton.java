/*
 * Animates a download button across an animation layer and then plays a horizontal strip of square
 * frames in its place. In mode 0 the button flies from originPoint through pivotPoint to
 * targetPoint, and it switches from the static drawable to the strip once progress passes
 * threshold. When that run ends, scheduleHide posts ShowAfterAnimTask and, unless the run was
 * cancelled, schedules StartHideTask 3 s later; that task sets mode 1 for a 450 ms drop. When a
 * mode-1 run ends, scheduleHide posts the check and recycle tasks, notifies the listener and
 * releases the static instance. Position and frames are timed against startTime and duration, so
 * both must be set before a run starts.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.log.LogUtil;

public final class FloatDownloadButton extends com.uc.framework.AnimationLayer {
    /**
     * Read by getInstance and dismissIfShowing; the mode-1 end handling sets it back to null if it
     * still refers to this button.
     */
    static FloatDownloadButton instance;
    /**
     * The four interpolators are created on first use in updatePosition and reused for every later
     * frame.
     */
    private Interpolator accelerateInterpolator;
    private Interpolator decelerateInterpolator;
    private Interpolator linearInterpolator;
    private ScaleInterpolator scaleInterpolator;
    // 调试开关
    boolean debugEnabled = false;
    /**
     * 0 is the fly-in with a threshold switch; any other value is the half-and-half drop that
     * StartHideTask sets with 1. The value also selects the drawable and the end handling.
     */
    int floatMode;
    /**
     * 0 selects the normal-link images; any other value selects the video images, both in the
     * strip loaders and in the mode-1 drawable.
     */
    int buttonType;

    public static FloatDownloadButton getInstance() {
        return instance;
    }

    /**
     * Marks the held button cancelled and runs its end handling at once. Mode 0 then reposts the
     * show task and drops the pending hide; mode 1 finishes without notifying the listener.
     * Nothing happens when no instance is held.
     */
    public static void dismissIfShowing() {
        FloatDownloadButton button = instance;

        if (button != null) {
            button.markCancelled();
            button.scheduleHide();
        }
    }

    // 开始时间, unix时间戳
    long startTime;
    // 动画时长
    long duration;
    // 切换到序列帧动画状态的进度阈值
    float threshold;
    // 按钮绘制在画布上的大小
    int buttonSize;
    // Set once the sizes below were read from the resources.
    boolean initialized;
    // How far below the target the flight overshoots before it settles.
    int overshootDistance;
    // The least vertical distance of a flight.
    int minDistanceY;
    // The frame of the sequence the flight starts from.
    int currentFrame;

    int pendingValue;
    int pendingOffset;
    boolean pendingFlag;
    // 当前的按钮坐标
    private int currentX;
    private int currentY;

    // 序列帧播放控制器
    FrameSequence sequence;

    // 动画进度
    private float progress;

    // 按钮图片
    Drawable drawable;

    // 按钮的目标坐标, 待机状态显示的位置 坐标系右向x轴正向, 下向y轴正向
    Point targetPoint = new Point();
    /**
     * Centre of the point where the current run starts; StartHideTask overwrites it with the old
     * target before the drop.
     */
    Point originPoint = new Point();
    // 达到阈值时的坐标
    Point pivotPoint = new Point();
    // 是否到达目标点, 即阈值之后
    private boolean reachedTarget;

    // 父容器
    com.uc.framework.AnimationContainer parentView;
    // 锚点所在的窗口
    WebWindow host;
    /**
     * Called at most once per mode-1 run, at its end, and only when that run was not cancelled.
     */
    FloatAnimationListener animationListener;

    // 动画结束后的展示是否已安排
    private boolean showScheduled;
    // 是否已执行结束处理
    private boolean finishScheduled;
    // 动画是否被取消
    boolean cancelled;

    public FloatDownloadButton() {
        this.targetPoint = new Point();
        this.originPoint = new Point();
        this.pivotPoint = new Point();
        // The frame player and the three posted tasks each keep this button as their owner.
        this.sequence = new FrameSequence(this);
        this.floatMode = 0;
        this.checkRunnable = new ShowCheckTask(this);
        this.recycleRunnable = new RecycleFrameTask(this);
        this.hideRunnable = new StartHideTask(this);
        this.frameAction = new Runnable() {
            @Override
            public void run() {
                // setSequenceBitmap reads startTime and duration, so this action must run after
                // both are set for the run.
                setSequenceBitmap(loadScaleSequence());
            }
        };
    }

    /** Loads the frame sequence the button plays once it has reached its target. */
    final Runnable frameAction;

    /**
     * Runs the action directly on the calling thread; nothing is posted.
     */
    final void runAction(Runnable action) {
        action.run();
    }

    /**
     * Readies the button for a new flight: not cancelled, nothing scheduled, back in the fly-in
     * mode.
     */
    final void reset() {
        this.cancelled = false;
        this.showScheduled = false;
        this.finishScheduled = false;
        this.reachedTarget = false;
        this.progress = 0.0f;
        // startTime, duration, threshold and the points are left unchanged; the caller sets them
        // before the next run.
        this.floatMode = 0;
    }

    /**
     * Starts the path at originPoint and loads the button image drawn along it; set floatMode and
     * buttonSize first.
     */
    final void initPath() {
        // currentX/Y hold the top-left corner that onDraw translates to. For example, origin (300,
        // 500) with size 80 starts drawing at (260, 460).
        this.currentX = originPoint.x - (buttonSize / 2);
        this.currentY = originPoint.y - (buttonSize / 2);
        loadButtonDrawable();
    }

    /**
     * The strip is timed to finish when the run ends, at startTime + duration, and each frame is
     * drawn buttonSize square. Frames are square and laid side by side, so a 1200x100 strip gives
     * 12 frames of 100. A null, recycled or empty bitmap leaves the previous frameCount and
     * frameHeight in place. Clearing started makes the next drawSequenceFrame restart the strip's
     * clock.
     */
    final void setSequenceBitmap(Bitmap sequenceBitmap) {
        this.sequence.bitmap = sequenceBitmap;
        this.sequence.endTime = this.startTime + this.duration;
        this.sequence.frameSize = this.buttonSize;

        FrameSequence sequence = this.sequence;
        boolean hasBitmap = sequence.bitmap != null && !sequence.bitmap.isRecycled();
        sequence.started = false;
        if (hasBitmap) {
            int width = sequence.bitmap.getWidth();
            int height = sequence.bitmap.getHeight();
            if (width > 0 && height > 0) {
                sequence.frameCount = width / height;
                sequence.frameHeight = height;
            }
        }
    }

    /**
     * Returns null when the lookup throws; the exception is only logged.
     */
    final Bitmap loadScaleSequence() {
        Bitmap bitmap = null;
        FrameworkService.getInstance().getResources();
        try {
        bitmap = buttonType == 0 ? StringResources.getBitmap("normal_download_scale_sequence_image.png")
				: StringResources.getBitmap("video_download_scale_sequence_image.png");
        } catch (Throwable e) {
        	LogUtil.logException();
        }
        return bitmap;
	}

	/**
	 * Mode 0 always uses the generic image, while other modes choose by buttonType. Bounds are a
	 * buttonSize square at the origin because onDraw has already translated the canvas to the
	 * corner. A failed load leaves drawable null, and drawButton then draws nothing.
	 */
	final void loadButtonDrawable() {
        Drawable drawable = null;
        StringResources resources = FrameworkService.getInstance().getResources();
        try {
        	if (this.floatMode == 0) {
        		drawable = resources.getDrawable("float_download_button.png");
        	} else if (buttonType == 0) {  //  buttonType 0:普通链接，1：视频
        		drawable = resources.getDrawable("float_normal_download_button.png");
        	} else {
        		drawable = resources.getDrawable("float_video_button.png");
        	}
        } catch (Throwable e) {
        	LogUtil.logException();
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, this.buttonSize, this.buttonSize);
        }
        this.drawable = drawable;
    }

    @SuppressWarnings("boxing")
	@Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(this.currentX, this.currentY);

        if (this.debugEnabled) {
            String.format("mCurrentX:%d mCurrentY:%d mProgress:%s", this.currentX, this.currentY, this.progress);
        }
        try {
	        if (this.floatMode != 0) {
	            if (this.reachedTarget) {
	                drawSequenceFrame(canvas);
	            } else {
	                drawButton(canvas);
	            }
	        } else if (this.reachedTarget) {
	            drawSequenceFrame(canvas);
	        } else {
	            drawButton(canvas);
	        }
		} catch (Throwable e) {
			LogUtil.logException();
		}
        canvas.restore();
    }

    private void drawButton(Canvas canvas) {
        if (this.drawable != null) {
            this.drawable.draw(canvas);
        }
    }

    /**
     * The first draw after setSequenceBitmap starts the strip's clock and takes the time left
     * until endTime as its span. Later draws choose the frame by the elapsed share of that span.
     */
    private void drawSequenceFrame(Canvas canvas) {
        int currentFrameIndex;
        if (this.sequence != null) {
        	final FrameSequence sequence = this.sequence;
			if (sequence.bitmap != null && !sequence.bitmap.isRecycled()) {
				if (!sequence.started) {
					sequence.started = true;
					sequence.startTime = System.currentTimeMillis();
					sequence.remaining = sequence.endTime - sequence.startTime;
				}
				if (sequence.remaining > 0) {
					float f = (float) ((System.currentTimeMillis() - sequence.startTime) / (double) sequence.remaining);
					if (f < 0.0f) {
						f = 0.0f;
					} else if (f > 1.0f) {
						f = 1.0f;
					}
					// Example: 12 frames, a span of 400 ms and 150 ms elapsed give f = 0.375;
					// 0.375 × 12 = 4.5 rounds to frame 5.
					currentFrameIndex = Math.round(f * sequence.frameCount);
					if (currentFrameIndex < 0) {
						currentFrameIndex = 0;
					} else if (currentFrameIndex > sequence.frameCount - 1) {
						currentFrameIndex = sequence.frameCount - 1;
					}
					if (sequence.owner.debugEnabled) {
						String.format("AnimationFrame caculatetCurrentFrameIndex:%d mTotalFrameCount:%d progress:%s",
								Integer.valueOf(currentFrameIndex), Integer.valueOf(sequence.frameCount), Float.valueOf(f));
					}
				} else {
					// When the first draw comes at or after endTime there is no span to divide by,
					// so the first frame is shown.
					currentFrameIndex = 0;
				}
				// Frames are square, so frame n starts n × frameHeight pixels across the strip;
				// index 5 with height 100 takes columns 500 to 600.
				int left = sequence.frameHeight * currentFrameIndex;
				int right = sequence.frameHeight + left;
				int bottom = sequence.frameHeight + 0;
				sequence.srcRect.set(left, 0, right, bottom);
				// The source frame is scaled to the button's size at the translated corner.
				sequence.dstRect.set(0, 0, sequence.frameSize, sequence.frameSize);
				try {
		        	canvas.drawBitmap(sequence.bitmap, sequence.srcRect, sequence.dstRect, sequence.owner.paint);
				} catch (Throwable e) {
					LogUtil.logException();
				}
			}
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The position comes from the wall clock through computeProgress, not from the animator's
        // fraction.
        updatePosition(computeProgress());
    }

    /**
     * Progress comes from the wall clock, not from the animator's fraction, and stays 0 when
     * duration is 0. The unclamped value is stored and returned.
     */
    final float computeProgress() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: startTime 1000, duration 450 and now 1225 give 0.5. Values below 0 or above 1
        // are possible and are clamped only in updatePosition.
        float progress = this.duration > 0 ? (float) ((currentTimeMillis - this.startTime) / ((double) this.duration)) : 0.0f;
        this.progress = progress;
        return progress;
    }

    /**
     * Moves the button to where it is at the given progress; the clamped copy drives the motion.
     */
    final void updatePosition(float progress) {
        if (progress < 0.0f) {
            progress = 0.0f;
        } else if (progress > 1.0f) {
            progress = 1.0f;
        }

        // Up to the threshold the button moves from origin to pivot, with linear x and
        // accelerating y. After it, x snaps to the target and y moves from pivot to target. A
        // threshold of 0 or 1 skips a phase and avoids dividing by zero. Example: threshold 0.6
        // and progress 0.3 or 0.8 both give phaseProgress 0.5.
        if (floatMode == 0) {
            // Passing the threshold makes onDraw switch from the static drawable to the strip.
            if (progress > this.threshold) {
                this.reachedTarget = true;
            } else {
                this.reachedTarget = false;
            }

            float phaseProgress;
            if (progress <= this.threshold) {
                if (this.threshold != 0.0f) {
                    phaseProgress = progress / this.threshold;
                    if (this.linearInterpolator == null) {
                        this.linearInterpolator = new LinearInterpolator();
                    }
                    float x = originPoint.x + ((pivotPoint.x - originPoint.x) * this.linearInterpolator.getInterpolation(phaseProgress));
                    this.currentX = Math.round(x);

                    if (this.accelerateInterpolator == null) {
                        this.accelerateInterpolator = new AccelerateInterpolator();
                    }
                    x = originPoint.y + ((pivotPoint.y - originPoint.y) * this.accelerateInterpolator.getInterpolation(phaseProgress));
                    this.currentY = Math.round(x);
                }
            } else if (this.threshold != 1.0f) {
                this.currentX = targetPoint.x;
                phaseProgress = (progress - this.threshold) / (1.0f - this.threshold);
                if (this.scaleInterpolator == null) {
                    this.scaleInterpolator = new ScaleInterpolator(this);
                }
                float y = pivotPoint.y + ((targetPoint.y - pivotPoint.y) * this.scaleInterpolator.getInterpolation(phaseProgress));
                this.currentY = Math.round(y);
            }
        } else if (progress <= 0.5f) {
            float phaseProgress = progress / 0.5f;
            if (this.decelerateInterpolator == null) {
                this.decelerateInterpolator = new DecelerateInterpolator();
            }
            float y = originPoint.y + ((targetPoint.y - originPoint.y) * this.decelerateInterpolator.getInterpolation(phaseProgress));
            this.currentX = originPoint.x;
            this.currentY = Math.round(y);
            this.reachedTarget = false;
        } else {
            this.currentX = targetPoint.x;
            this.currentY = targetPoint.y;
            this.reachedTarget = true;
        }
        // The branches above compute the centre point; subtracting half the size turns it into the
        // top-left corner that onDraw uses.
        currentX = currentX - (buttonSize / 2);
        currentY = currentY - (buttonSize / 2);
    }

    @Override
    protected final long getDuration() {
        return duration;
    }

    @Override
    protected final void computeBounds(Rect rectF) {
        if (parentView != null) {
            rectF.set(0, 0, parentView.getWidth(), parentView.getHeight());
        }
    }

    public final void tryShow() {
     	// Does nothing while AnimationContainer.isLocked() is true, or once the button was
     	// cancelled: its end handling would otherwise show it again after every run.
     	if (com.uc.framework.AnimationContainer.isLocked() || cancelled) return;
		startAnimation();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (debugEnabled) {
            String.format("===onAnimationEnd: cancel is %b", cancelled);
        }
        scheduleHide();
    }

    /**
     * Mode 0 posts the show once. A cancel runs it again, which hides the anchor and drops the
     * pending 3 s hide. The other mode finishes only once: it drops the hide, posts the check and
     * recycle tasks, and notifies the animation listener unless cancelled. Exceptions are logged, not thrown.
     */
    private void scheduleHide() {
        try {
        if (floatMode == 0) {
            if (!this.showScheduled || this.cancelled) {
                this.showScheduled = true;
                post(new ShowAfterAnimTask(this));
                if (!this.cancelled) {
                    // hideRunnable is the StartHideTask that begins the mode-1 drop.
                    postDelayed(hideRunnable, 3000l);       //  3秒后开始收起动画
                } else {
                    removeCallbacks(hideRunnable);
                }
            }
        } else {
            if (!this.finishScheduled) {
                this.finishScheduled = true;
                // Removes any pending hide so a finished drop is not followed by another.
                removeCallbacks(hideRunnable);
                post(checkRunnable);
                post(recycleRunnable);
                if (!this.cancelled && this.animationListener != null) {
                    this.animationListener.onAnimationFinished();
                }
            }
            if (instance == this) {
                instance = null;
            }
        }
        } catch (Throwable e) {
        	LogUtil.logException();
        }
    }

    /**
     * Both tasks are posted to this view: checkRunnable retries tryShow, and recycleRunnable frees
     * the strip and drops the drawable.
     */
    Runnable checkRunnable;
    Runnable recycleRunnable;

    /**
     * Posted 3 s after a mode-0 run ends; it is removed on a cancel and when a mode-1 run
     * finishes.
     */
    private Runnable hideRunnable;

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Only sets the flag; the end handling follows in onAnimationEnd.
        markCancelled();
    }

    private void markCancelled() {
        cancelled = true;
    }

    /**
     * Only a host content view that is a SequenceView is affected. It is always stopped and is
     * hidden only when the host asks for that. Without a host nothing happens.
     */
    final void hideAnchor() {
        if (host == null) return;
        if (host.contentView instanceof SequenceView) {
            if (host.shouldHideContent())
                host.contentView.setVisibility(View.INVISIBLE);
            ((SequenceView) host.contentView).stopSequence();
        }
    }

    /**
     * Loads the strip played during the mode-1 drop, chosen by buttonType; it returns null when
     * loading throws.
     */
    final Bitmap loadHideSequence() {
        Bitmap bitmap = null;
        FrameworkService.getInstance().getResources();
        try {
        bitmap = buttonType == 0 ? StringResources.getBitmap("normal_download_hide_sequence_image.png")
                : StringResources.getBitmap("video_download_hide_sequence_image.png");
        } catch (Throwable e) {
        	LogUtil.logException();
        }
        return bitmap;
    }

}
