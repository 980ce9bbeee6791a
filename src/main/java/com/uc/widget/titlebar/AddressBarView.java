/*
 * Draws a title-bar strip by hand: an address input and a search input side by side, a quick
 * button and a cancel text. onDraw paints everything from rectangles that layoutGrow (modes 0 and
 * 1, address side) and layoutExpand (modes 2 and 3, search side) work out from a progress value
 * between 0 and 1. During a transition, onDraw adds up the elapsed time, calls the matching layout
 * method and invalidates until that method settles the animation; the frame after that reports the
 * new mode to the listener. updateResources loads the drawables, colours and widths that drawing,
 * touch handling and layout read, so it has to run before the bar is used. Touches on the
 * rectangles request mode changes through setMode and the listener callbacks.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.MelvaLor.Line.R;
import com.MelvaLor.Public.Interface.CoreFactory;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.IField;
import android.animation.Animator;
import android.animation.ValueAnimator;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;

/**
 * A View that also listens to its own pulse ValueAnimator. The mode transitions do not use that
 * animator; they are driven frame by frame from onDraw.
 */
public class AddressBarView extends View implements Animator.AnimatorListener,ValueAnimator.AnimatorUpdateListener{
	/**
	 * The constructor sets this to true, and most sizes, texts and the choice between setMode
	 * paths depend on it.
	 */
	protected boolean isNewLayout;
	/**
	 * Share of the free width the address input keeps while at rest. The search side gets at least
	 * (1 - layoutRatio), so with 0.723 and 870 px free it gets about 241 px and the address about
	 * 629 px.
	 */
	protected float layoutRatio;
	protected float paddingStart;
	/**
	 * Gap between paddingStart and the address input; zero in the old layout.
	 */
	private float gapFirst;
	/**
	 * Gap between the address input and the search input, also used to place the separator.
	 */
	private float gapSecond;
	/**
	 * Gap before the quick button; zero in the old layout.
	 */
	private float gapThird;
	protected float paddingEnd;
	protected float searchIconPadding;
	protected float searchIconTextPadding;
	protected float iconPadding;
	protected float inputPadding;
	protected float offsetX;
	protected float barHeight;
	protected float inputTextPadding;
	protected String displayText;
	protected String goText;
	protected String cancelButtonText;
	protected float cancelTextSize;
	protected float textSize;
	protected int separatorHeight;
	protected int inputHeight;
	protected float editTextPaddingLeft;
	/**
	 * Width in pixels of the line drawn at the left edge of the search input; 1 in the new layout,
	 * 0 otherwise, so the old layout draws no separator.
	 */
	private int separatorWidth;
	private int quickSeparatorWidth;
	protected int quickEntranceMarginRight;

	protected Drawable urlBgDrawable;
	protected Drawable separatorLine;
	protected Drawable separatorLineWithBg;

	protected Drawable quickBtnSeparatorLine;
	protected Drawable searchIcon;
	protected Drawable searchIconWithBg;
	protected Drawable incognitoIcon;
	protected Drawable incognitoIconWithBg;
	protected Drawable overlayIcon;

	protected StateListDrawable qrCodeDrawable;

	protected int textColor;
	protected int textColorWithBg;
	protected int cancelTextColor;

	protected Paint textPaint;

	protected float quickButtonWidth;
	protected float quickButtonHeight;
	protected float cancelButtonWidth;
	protected float barcodeWidth;
	protected float barcodePaddingStart;
	protected float barcodePaddingEnd;
	protected float searchIconWidth;
	protected float leadIconWidth;
	/**
	 * Lower bound for the search side's width at rest, computed in updateResources from the go
	 * text width, icon width and every padding.
	 */
	private int minInputWidth;

	/**
	 * Holds the quick button's drawable, pressed flag, target size and bounds; onDraw copies
	 * quickButtonRect into it and centres the image inside.
	 */
	QuickButtonState quickButtonState;

	@IField("mRectAddressInput")
	protected Rect addressInputRect;
	@IField("mRectSearchInput")
	protected Rect searchInputRect;
	/**
	 * Where goText is drawn: right of the search icon, spanning the rest of searchInputRect.
	 */
	protected Rect addressTextRect;
	@IField("mRectQuickBtn")
	protected Rect quickButtonRect;
	protected Rect cancelRect;
	protected Rect incognitoRect;
	/**
	 * Area inside the vertical padding that the inputs are clipped to and that the URL background
	 * fills.
	 */
	protected Rect contentRect;
	protected Rect searchIconRect;
	protected Rect leadIconRect;
	protected Rect separatorRect;
	protected Rect quickBtnSeparatorRect;
	/**
	 * Region left of the separator, set only by layoutExpand.
	 */
	protected Rect leftAreaRect;
	protected Rect spareRect;

	protected float verticalPadding;

	/**
	 * 0 = address input expanded, 1 = address at rest, 2 = search input expanded, 3 = search at
	 * rest. 0 and 1 are laid out by layoutGrow, 2 and 3 by layoutExpand. Starts at 1.
	 */
	protected int mode;
	/**
	 * True once a layout method has reached the end position of the current transition (or no
	 * transition runs); setModeAnimated refuses new modes while it is false.
	 */
	protected boolean isSettled = true;
	/**
	 * True while onDraw must keep advancing the transition.
	 */
	protected boolean isAnimating;
	/**
	 * Set on the frame that settles a transition, so the following frame sends notifyModeChanged
	 * once and clears it.
	 */
	protected boolean isFinishPending;
	/**
	 * Length of a mode transition in milliseconds; progress is elapsed time divided by this.
	 */
	protected long animationDuration = 200L;
	protected int viewWidth;
	/**
	 * Wall-clock time of the previous animated frame; the gap to the current frame is added to
	 * elapsedTime.
	 */
	protected long lastFrameTime;
	protected long elapsedTime;
	protected boolean hasDrawn = false;
	/**
	 * How far the address input has shifted left of its rest position while growing; getInputRect
	 * extends its left edge by this, and resetAnimation zeroes it.
	 */
	protected float scrollOffset;
	/**
	 * Pixel width of goText at textSize, part of minInputWidth; zero in the old layout.
	 */
	protected int cancelTextWidth = 0;
	protected Paint extraPaint = new Paint();
	private final Rect cacheRect = new Rect();

	private boolean isValueAnimating = false;
	private Bitmap mBitmap = null;
	private Canvas mCanvas = null;
	private ValueAnimator mAnimator = null;
	private Matrix mMatrix = null;
	private Paint mPaint = null;
	/**
	 * Values derived from the pulse animator: 1 + value and value. They are reset to 1 and 0
	 * whenever that animator starts, ends or is cancelled.
	 */
	private float animScale = 1.0f;
	private float animOffset = 0.0f;
	public AddressBarListener listener;
	/** Told when the page under the bar is hidden or shown (the title bar). */
	public PageVisibilityListener pageListener;
	/** Set while the title bar draws itself into the snapshot, so the live bar is drawn. */
	boolean drawingSnapshot;
	private Bitmap snapshot;
	private final Rect snapshotRect = new Rect();
	/**
	 * False between a mode request and its report, so notifyModeChanged only reports once per
	 * request.
	 */
	private boolean canNotify = true;
	private boolean isEditing = false;
	/**
	 * Created on the first press on the address input, then reused. It is posted after the system
	 * long-press timeout and removed on up, cancel or outside.
	 */
	private LongPressTask longPressTask;
	/**
	 * Posted by setModeAnimated five times the duration ahead and removed by notifyModeChanged;
	 * prepare runs it directly to end an unfinished transition.
	 */
	private Runnable animationEndTask = new AnimationEndTask(this);
	public AddressBarView(Context context) {
		super(context);
		// setWillNotDraw(false) keeps onDraw called even without a background, because the whole
		// bar is painted there.
		this.setId(8210);
		this.setWillNotDraw(false);
		mContext = context;
		textPaint = new Paint();
		textPaint.setColor(0xFF000000);
		textPaint.setTextAlign(Align.LEFT);
		textPaint.setAntiAlias(true);

		isNewLayout = true;
		FrameworkService.getInstance().getResources();

		layoutRatio = (isNewLayout ? 0.723f : 1.0f);
		paddingStart = (StringResources.getDimension(R.dimen.address_padding0));
		gapFirst = ((isNewLayout ? (StringResources.getDimension(R.dimen.address_padding1)) : 0.0f));
		gapSecond = (isNewLayout ? (StringResources.getDimension(R.dimen.address_padding2)) : 0.0f);
		gapThird = (isNewLayout ? (StringResources.getDimension(R.dimen.address_padding3)) : 0.0f);
		paddingEnd = (StringResources.getDimension(R.dimen.address_padding4));
		searchIconPadding = (isNewLayout ? (StringResources.getDimension(R.dimen.add_search_icon_padding)) : 0.0f);
		searchIconTextPadding = (isNewLayout ? (StringResources.getDimension(R.dimen.search_icon_text_padding)) : 0.0f);
		iconPadding = (StringResources.getDimension(R.dimen.add_search_icon_padding));
		// Cast to int, so inputPadding holds whole pixels even though it is a float.
		inputPadding = ((int) StringResources.getDimension(R.dimen.address_input_padding));
		offsetX = 0;
		verticalPadding = (StringResources.getDimension(R.dimen.address_bar_top_bottom_padding));
		// Also truncated to whole pixels; it is the height of every full-height rectangle and the
		// base for vertical centring.
		barHeight = ((int) StringResources.getDimension(R.dimen.address_bar_height));
		inputTextPadding = (StringResources.getDimension(R.dimen.address_input_text_padding));

		if (isNewLayout) {
			FrameworkService.getInstance().getResources();
			// The new layout loads three strings (input hint, go text, cancel text) by resource
			// id; the old one has only the hint and leaves goText and cancelButtonText empty,
			// which drawText then skips.
			displayText = StringResources.getString(305);
			FrameworkService.getInstance().getResources();
			goText = StringResources.getString(306);
			FrameworkService.getInstance().getResources();
			cancelButtonText = StringResources.getString(307);
		} else {
			FrameworkService.getInstance().getResources();
			displayText = StringResources.getString(2015);
			cancelButtonText = goText = "";
		}

		cancelTextSize = (StringResources.getDimension(R.dimen.address_bar_cancel_text_size));
		textSize = (StringResources.getDimension(R.dimen.address_bar_text_size));
		separatorHeight = ((int) StringResources.getDimension(R.dimen.address_search_seperate_line_height));

		// Input height is the bar height minus the padding on top and bottom, e.g. 48 - 2 * 6 = 36
		// px, and is centred vertically in the layout methods.
		inputHeight = ((int) barHeight - (int) StringResources.getDimension(R.dimen.address_bar_top_bottom_padding) * 2);

		editTextPaddingLeft = (isNewLayout ? StringResources.getDimension(R.dimen.address_input_view_edit_text_padding_left)
				: 0.0f);

		// Separator line width in pixels; the old layout gets 0 and so draws no line.
		separatorWidth = ((isNewLayout) ? 1 : 0);

		quickSeparatorWidth = 1;
		quickEntranceMarginRight = ((int) StringResources.getDimension(R.dimen.address_quick_entrance_margin_right));

		textPaint.setTextSize(textSize);
		textPaint.measureText("A");
		// goText is measured with textSize, which has just been set on the paint.
		cancelTextWidth = ((isNewLayout) ? (int) textPaint.measureText(goText) : 0);

		addressInputRect = new Rect();
		searchInputRect = new Rect();
		addressTextRect = new Rect();
		quickButtonRect = new Rect();
		cancelRect = new Rect();
		incognitoRect = new Rect();
		contentRect = new Rect();
		searchIconRect = new Rect();
		leadIconRect = new Rect();
		separatorRect = new Rect();
		quickBtnSeparatorRect = new Rect();
		leftAreaRect = new Rect();
		spareRect = new Rect();

		// Starts in mode 1 (address at rest), so the first layoutGrow(0) from onSizeChanged
		// settles at once.
		this.mode = 1;
		quickButtonState = new QuickButtonState();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Lays out the rest-state address shape at progress 0 and lets the listener re-read
		// positions. The width comes from getMeasuredWidth rather than the w argument.
		viewWidth = getMeasuredWidth();

		layoutGrow(0L);
		if (listener != null) {
			listener.onLayoutChanged();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Reloads every themed drawable and colour, choosing 720p assets on high-resolution devices,
	 * then recomputes the widths that depend on them. Layout and touch code read these fields, so
	 * call it before the bar is laid out or touched and again after a theme change.
	 */
	public final void updateResources() {
		StringResources aRes = FrameworkService.getInstance().getResources();
		if (DeviceInfo.isHighResolution()) {
			searchIcon = aRes.getHdDrawable("add_serch_icon.720p.png");
			searchIconWithBg = aRes.getHdDrawable("add_serch_icon_with_bg.720p.png");
		} else {
			searchIcon = aRes.getDrawable("add_serch_icon.png");
			searchIconWithBg = aRes.getDrawable("add_serch_icon_with_bg.png");
		}

		// Checked before the icons are replaced, because the comparison is by reference and would
		// no longer match once new drawables are loaded; if the overlay was the incognito icon it
		// is swapped for the matching new one.
		boolean isIncognito = isIncognitoIcon(overlayIcon);
		if (DeviceInfo.isHighResolution()) {
			incognitoIcon = aRes.getHdDrawable("incognito_icon.720p.png");
			incognitoIconWithBg = aRes.getHdDrawable("incognito_icon_with_bg.720p.png");
		} else {
			incognitoIcon = aRes.getDrawable("incognito_icon.png");
			incognitoIconWithBg = aRes.getDrawable("incognito_icon_with_bg.png");
		}
		if (isIncognito) {
			overlayIcon = getIncognitoIcon();
		}

		// In background style the view's own background is removed and quickButtonWidth becomes 0,
		// so the layout methods leave no space for the quick button; quickButtonHeight then keeps
		// whatever value it had.
		if (DeviceInfo.useBackgroundStyle) {
			setBackgroundDrawable(null);
			urlBgDrawable = aRes.getDrawable("add_url_bg.9.png");
			separatorLine = new ColorDrawable(StringResources.getColor("inter_address_search_seperate_line_color_with_bg"));
			separatorLineWithBg = new ColorDrawable(StringResources.getColor("inter_address_search_seperate_line_color_with_bg"));
			quickBtnSeparatorLine = new ColorDrawable(StringResources.getColor("inter_search_quickbtn_seperate_line_color"));


			cancelTextColor = (StringResources.getColor("address_bar_cancel_btn_text_color"));
			textColor = (StringResources.getColor("address_input_text_with_bg"));
			textColorWithBg = (StringResources.getColor("address_input_text_with_bg"));
			quickButtonWidth = 0.0f;

		} else {
			urlBgDrawable = aRes.getDrawable("add_url_bg.9.png");
			separatorLine = new ColorDrawable(StringResources.getColor("inter_address_search_seperate_line_color"));
			separatorLineWithBg = new ColorDrawable(StringResources.getColor("inter_address_search_seperate_line_color_with_bg"));
			quickBtnSeparatorLine = new ColorDrawable(StringResources.getColor("inter_search_quickbtn_seperate_line_color"));

			cancelTextColor = (StringResources.getColor("address_bar_cancel_btn_text_color"));
			textColor = (StringResources.getColor("adress_input_text"));
			textColorWithBg = (StringResources.getColor("address_input_text_with_bg"));
			quickButtonWidth = (StringResources.getDimension(R.dimen.address_quick_button_width));
			quickButtonHeight = this.quickButtonWidth;
		}

		// Only the old layout builds a pressed/normal QR code drawable; in the new layout
		// qrCodeDrawable stays null and the touch code skips it.
		if (!isNewLayout) {
			if (DeviceInfo.isHighResolution()) {
				StringResources resources = FrameworkService.getInstance().getResources();
				StateListDrawable stateDrawable = new StateListDrawable();



				if ("siri_url_list_icon_qrcode_pressed.720p.png".length() > 0) {
					stateDrawable.addState(View.PRESSED_ENABLED_STATE_SET, resources.getHdDrawable("siri_url_list_icon_qrcode_pressed.720p.png"));
				}

				if ("siri_url_list_icon_qrcode.720p.png".length() > 0) {
					stateDrawable.addState(EMPTY_STATE_SET, resources.getHdDrawable("siri_url_list_icon_qrcode.720p.png"));
				}
				qrCodeDrawable = stateDrawable;
			} else {
				StringResources resources = FrameworkService.getInstance().getResources();
				StateListDrawable stateDrawable = new StateListDrawable();



				if ("siri_url_list_icon_qrcode_pressed.png".length() > 0) {
					stateDrawable.addState(View.PRESSED_ENABLED_STATE_SET, resources.getDrawable("siri_url_list_icon_qrcode_pressed.png"));
				}

				if ("siri_url_list_icon_qrcode.png".length() > 0) {
					stateDrawable.addState(EMPTY_STATE_SET, resources.getDrawable("siri_url_list_icon_qrcode.png"));
				}
				qrCodeDrawable = stateDrawable;
			}
		}

		int iconWidth = (searchIcon != null) ? searchIcon.getIntrinsicWidth() : 0;
		// The new layout reserves the search icon's intrinsic width inside the search input; the
		// old layout reserves none but still uses the width for the lead icon.
		searchIconWidth = (isNewLayout ? iconWidth : 0.0f);
		leadIconWidth = iconWidth;
		cancelButtonWidth = (StringResources.getDimension(R.dimen.address_cancel_button_width));
		barcodeWidth = (StringResources.getDimension(R.dimen.address_barcode_width));
		barcodePaddingStart = (StringResources.getDimension(R.dimen.address_input_barcode_padding));
		barcodePaddingEnd = (StringResources.getDimension(R.dimen.address_input_barcode_padding));

		// Sum of everything that has to fit on the search side, used as a floor in both layout
		// methods; the old layout uses 0, so only the layoutRatio share applies.
		minInputWidth = ((isNewLayout) ? (int) (cancelTextWidth + searchIconWidth
				+ separatorLine.getIntrinsicWidth() + paddingStart + gapFirst
				+ gapSecond + gapThird + paddingEnd + inputPadding) : 0);
		quickButtonState.updateResources();
		FrameworkService.getInstance().getResources();
		// The quick button image is drawn at this fixed size, clamped to its rect and centred in
		// onDraw, rather than stretched to the rect.
		quickButtonState.width = (int) StringResources.getDimension(R.dimen.address_quick_button_width);
		quickButtonState.height = (int) StringResources.getDimension(R.dimen.address_quick_button_height);
	}

	public final void restoreMode() {
		// Cleared first because setModeAnimated ignores requests while a transition is running;
		// expanded modes go back to their rest partners (0 to 1, 2 to 3), others stay.
		resetAnimation();
		if (mode == 0) {
			setMode(1);
		} else if (mode == 2) {
			setMode(3);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!hasDrawn) {
			hasDrawn = true;
		}
		if (isAnimating) {
			long newUpdateTime = System.currentTimeMillis();
			long timeDelta = Math.abs(newUpdateTime - lastFrameTime);
			// Math.abs guards against the clock going backwards, so elapsed time never shrinks.
			elapsedTime += timeDelta;
			lastFrameTime = newUpdateTime;

			// Collapsing modes (1, 3) run progress backwards from 1 to 0. With the default 200 ms
			// and 50 ms elapsed in mode 1, actTime is 150 and progress 0.75; in mode 0 it would be
			// 50 and 0.25.
			long actTime;
			if ((mode == 1) || (mode == 3))
				actTime = animationDuration - elapsedTime;
			else {
				actTime = elapsedTime;
			}
			if ((mode == 1) || (mode == 0))
				layoutGrow(actTime);
			else if ((mode == 3) || (mode == 2)) {
				layoutExpand(actTime);
			}
			// isSettled is set by the layout method, through resetAnimation, once it clamps to the
			// end position; the invalidate below then gives one more frame, on which the else
			// branch sends the report.
			if (isSettled) {
				isAnimating = false;
				isFinishPending = true;
			}
			invalidate();
		} else if ((isSettled) && (isFinishPending)) {
			isFinishPending = false;
			// Passes the stored long-press flag so the listener can tell a long press from a tap.
			notifyModeChanged(isLongPressed,true);
		}

		if (snapshot != null && !drawingSnapshot) {
			// The frozen picture of the bar stands in for it until the snapshot is cleared.
			canvas.drawBitmap(snapshot, snapshotRect, new Rect(0, 0, getWidth(), getHeight()), null);
			return;
		}

		boolean withBackground = isWithBackground();

		if (withBackground) {
			drawDrawable(canvas, urlBgDrawable, this.contentRect, null);
		}
		// Everything up to restore is clipped to contentRect, so sliding inputs never paint over
		// the quick button or cancel areas.
		canvas.save();
		canvas.clipRect(contentRect);
		// Default text start inside the address input when no overlay icon is shown.
		float offset = inputPadding + inputTextPadding;
		// Reselects the icon variant that matches the current background style, since isEditing can
		// change which one applies.
		if (isIncognitoIcon(overlayIcon)) {
			overlayIcon = getIncognitoIcon();
		}
		if (overlayIcon != null) {
			Rect rcBounds = overlayIcon.getBounds();
			incognitoRect.set(rcBounds);
			incognitoRect.left = (addressInputRect.left + (int) this.offsetX);
			incognitoRect.top = ((int) ((this.barHeight - rcBounds.height()) / 2.0F));
			incognitoRect.right = (this.incognitoRect.left + rcBounds.width());
			incognitoRect.bottom = (this.incognitoRect.top + rcBounds.height());

			// Because incognitoRect.left is addressInputRect.left + offsetX, this works out to the
			// icon width plus twice offsetX, e.g. 32 px for a 32 px icon with offsetX 0, so the
			// text starts right after the icon.
			offset = rcBounds.width() + this.offsetX - this.addressInputRect.left + this.incognitoRect.left;

			drawDrawable(canvas, this.overlayIcon, this.incognitoRect, this.addressInputRect);
		}

		// The old layout draws the search icon in front of the address text whenever there is no
		// overlay icon; the new layout never does.
		boolean hasLeadImage;
		if (isNewLayout) {
			hasLeadImage = false;
		} else {
			hasLeadImage = (this.overlayIcon == null);
		}
		int textColor = withBackground ? this.textColorWithBg : this.textColor;
		// In the new layout the hint is clipped to the address input; in the old one it spans
		// contentRect, with the lead icon's width or the overlay offset as start padding and
		// paddingEnd kept clear at the right.
		drawText(canvas, displayText, (isNewLayout ? addressInputRect : contentRect), hasLeadImage ? (int) paddingStart
				+ leadIconRect.width() : (int) offset, isNewLayout ? 0 : (int) paddingEnd, textColor, textSize, Align.LEFT,true);
		if (hasLeadImage) {
			drawDrawable(canvas, withBackground ? this.searchIconWithBg : this.searchIcon, this.leadIconRect, null);
		}

		// In address modes the go text starts after the search icon plus searchIconTextPadding.
		addressTextRect.set((int) (this.searchIconRect.right + this.searchIconTextPadding), this.searchInputRect.top, this.searchInputRect.right, this.searchInputRect.bottom);

		// In search modes the start is taken from the search input's left edge plus icon padding,
		// icon width, inputPadding and text padding instead.
		if ((mode == 3) || (mode == 2)) {
			int x = (int) (searchInputRect.left + searchIconPadding + searchIconRect.width() + (int) inputPadding + searchIconTextPadding);
			addressTextRect.set(x, searchInputRect.top, searchInputRect.right, searchInputRect.bottom);
		}

		drawText(canvas, goText, addressTextRect, (int) inputPadding, (int) inputPadding, textColor, textSize, Align.LEFT,false);

		drawDrawable(canvas, withBackground ? separatorLineWithBg : separatorLine, this.separatorRect, null);

		drawDrawable(canvas, withBackground ? this.searchIconWithBg : this.searchIcon, this.searchIconRect, null);

		canvas.restore();

		// An empty quick button rect (for example zero width in background style) skips the button
		// and its separator entirely.
		if (!quickButtonRect.isEmpty()) {
			if (!isEditing) {
				drawDrawable(canvas, quickBtnSeparatorLine, quickBtnSeparatorRect, null);
			}

			QuickButtonState state = this.quickButtonState;
			Rect qrRect = this.quickButtonRect;
			if (qrRect != null) {
				state.bounds.set(qrRect);
			}

			StateListDrawable img = state.getDrawable();
			if (img != null) {
				if ((!isEditing) && (state.pressed)) {
					// 51 of 255 is about 20% opacity, which shows the pressed state; the pressed
					// look is not used while editing.
					img.setAlpha(51);
				} else {
					img.setAlpha(255);
				}
				if (state.getDrawable() != null) {
					if (state.drawBounds == null) {
						state.drawBounds = new Rect();
					}

					// Centres the image in the button rect at its configured size, but never
					// larger than the rect; e.g. a 60x48 rect and a 40x40 image give an offset of
					// (10, 4).
					int w = state.bounds.right - state.bounds.left;
					int h = state.bounds.bottom - state.bounds.top;
					int imgWidth = state.width > 0 ? state.width : w;
					int imgHeight = state.height > 0 ? state.height : h;
					if (w <= imgWidth) {
						imgWidth = w;
					}
					if (h <= imgHeight) {
						imgHeight = h;
					}
					int x = (w - imgWidth) / 2;
					int y = (h - imgHeight) / 2;
					x += state.bounds.left;
					y += state.bounds.top;
					state.drawBounds.set(x, y, x + imgWidth, y + imgHeight);
				}
				img.setBounds(state.drawBounds);
				img.draw(canvas);
			}
		}
		// The cancel text is centred inside cancelRect, which sits just past the right edge while
		// its mode is at rest and slides in as progress rises.
		drawText(canvas, cancelButtonText, cancelRect, 0, 0, cancelTextColor, cancelTextSize, Align.CENTER,false);
		super.onDraw(canvas);
	}

	/**
	 * Clips to bounds, and to clip as well when given, before drawing, so a drawable sliding past
	 * an input edge is cut off there; the save/restore pair keeps the clip from reaching later
	 * drawing. Does nothing if canvas, drawable or bounds is null.
	 */
	protected static void drawDrawable(Canvas canvas, Drawable drawable, Rect bounds, Rect clip) {
		if ((canvas == null) || (drawable == null) || (bounds == null)) {
			return;
		}
		canvas.save();
		canvas.clipRect(bounds);
		if (clip != null) {
			canvas.clipRect(clip);
		}
		drawable.setBounds(bounds);
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Returns a new rect from the address input's left edge (moved further left by scrollOffset
	 * and inputPadding) to the search input's right edge, over the view's top and bottom in its
	 * parent. Under background style it is shifted horizontally by the view's x position in the
	 * window.
	 */
	final Rect getInputRect() {
		Rect activeRect = new Rect((int) (addressInputRect.left - scrollOffset - inputPadding), getTop(),
				searchInputRect.right, getBottom());
		if (DeviceInfo.useBackgroundStyle) {
			int[] location = { 0, 0 };
			getLocationInWindow(location);
			activeRect.offset(location[0], 0);
		}
		return activeRect;
	}

	/**
	 * Draws one line of text vertically centred in the bar, clipped between the padded edges of
	 * rect. Does nothing for null or blank text.
	 */
	protected final void drawText(Canvas canvas, String text, Rect rect, int startPadding, int endPadding, int color,
			float fontSize, Paint.Align align, boolean recalcText) {
		if ((canvas == null) || (text == null) || (text.trim().length() <= 0)) {
			return;
		}

		canvas.save();
		textPaint.setColor(color);
		textPaint.setTextSize(fontSize);

		// The left clip never comes closer to rect.left than inputPadding: with inputPadding 8 and
		// startPadding 0 the clip starts at left + 8, but with startPadding 32 at left + 32.
		int clipLeft = (int) (startPadding < inputPadding ? rect.left + inputPadding : rect.left + startPadding);
		int clipRight = rect.left + rect.width() - endPadding;
		canvas.clipRect(clipLeft, 0.0f, clipRight, barHeight);
		// Truncation runs only when asked and when no transition is in progress, so an animating
		// rect does not re-cut the text each frame; clipping alone hides the overflow then.
		// breakText returns how many leading characters fit in the clip width.
		if (recalcText && isSettled) {

			int rectWidth = clipRight - clipLeft;
			// cut the text to the part that fits into the clip width
			if (text != null && text.trim().length() != 0 && rectWidth > 0) {
				int breakCount = textPaint.breakText(text, 0, text.length(), true, rectWidth, null);
				if (breakCount > 0 && breakCount <= text.length()) {
					text = text.substring(0, breakCount);
				}
			} else {
				text = "";
			}
		}

		float textAdjustX = 0.0f;
		float textWidth = textPaint.measureText(text);
		if (align == Align.CENTER) {
			textAdjustX = rect.left + (int) ((rect.width() - textWidth) * 0.5f);
		} else {
			textAdjustX = rect.left;
		}
		textAdjustX += startPadding + 0.0f;
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Centres the glyph box on the bar's middle: with top -20, bottom 5 and a 48 px bar the
		// baseline is 24 + 7.5 = 31.5.
		float y = barHeight * 0.5f - (fontMetrics.top + fontMetrics.bottom) * 0.5f;

		canvas.drawText(text, textAdjustX, y, textPaint);
		canvas.restore();
	}

	/**
	 * Last touch position, kept for each event; not read within this view's own code.
	 */
	int lastTouchX;
	int lastTouchY;
	/**
	 * isTapped is set when an up event opens the address input; isLongPressPending and
	 * isLongPressed are reset on each press on the address input.
	 */
	boolean isTapped = false;
	boolean isLongPressPending = false;
	boolean isLongPressed = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed and ignored while a transition runs, so a mode change cannot start
		// mid-animation.
		if ((isAnimating) && (!isSettled)) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();

		lastTouchX = x;
		lastTouchY = y;
		switch (event.getAction()) {
		// A press picks its target by hit order: address input, then search input, then the quick
		// button's enlarged hot area. Only the address input posts the long-press task.
		case MotionEvent.ACTION_DOWN:
			if (isPointInRect(addressInputRect, x, y)) {
				separatorLine.setState(PRESSED_ENABLED_STATE_SET);
				separatorLineWithBg.setState(PRESSED_ENABLED_STATE_SET);
				isTapped = false;
				isLongPressPending = false;
				isLongPressed = false;
				if (longPressTask == null) {
					longPressTask = new LongPressTask(this);
				}
				postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
			} else if (isPointInRect(searchInputRect, x, y)) {
				separatorLine.setState(PRESSED_ENABLED_STATE_SET);
				separatorLineWithBg.setState(PRESSED_ENABLED_STATE_SET);
			} else if (isInQuickButtonArea(x, y)) {
				if (qrCodeDrawable != null){
					qrCodeDrawable.setState(PRESSED_ENABLED_STATE_SET);
				}
				if ((quickButtonState != null) && ((isEditing) || (!this.quickButtonState.pressed))) {
					quickButtonState.setPressed(true);
				}
			}
			invalidate();
			// Each press, on any part of the bar, is also reported to the core's state dispatcher
			// with code 5 and no data.
			CoreFactory.getStateChangeDispatcher().onStateChanged(5, null);
			return true;
		case MotionEvent.ACTION_UP:
			// A tap on the address input opens it (mode 0) unless a long press is pending; in that
			// case it returns at once, so the cleanup below is not reached on this path.
			if (isPointInRect(addressInputRect, x, y)) {
				if (!isLongPressPending) {
					if (listener != null) {
						listener.onAddressInputClicked();
					}
					setMode(0);
					isTapped = true;
				} else {
					return true;
				}
			} else if (isPointInRect((!isEditing) || (isNewLayout) ? searchInputRect : contentRect, x, y)) {
				if (listener != null) {
					listener.onSearchInputClicked();
				}
				setMode(2);
			} else if ((isInQuickButtonArea(x, y)) && (listener != null)) {
				listener.onQuickButtonClicked();
			}
		// There is no break above, so an up event falls through to clear the pressed states here,
		// the same as a cancel. A move does nothing.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			separatorLine.setState(EMPTY_STATE_SET);
			separatorLineWithBg.setState(EMPTY_STATE_SET);
			if (qrCodeDrawable != null) {
				qrCodeDrawable.setState(EMPTY_STATE_SET);
			}
			if (longPressTask != null) {
				removeCallbacks(longPressTask);
			}
			if (quickButtonState != null) {
				quickButtonState.setPressed(false);
			}
			invalidate();
		case MotionEvent.ACTION_MOVE:
		}
		return true;
	}

	@Override
	public boolean performLongClick() {
		isLongPressed = true;

		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		setMode(0);
		return true;
	}

	static boolean isPointInRect(Rect rect, int x, int y) {
		return (rect != null) && (rect.contains(x, y));
	}

	private boolean isInQuickButtonArea(int x, int y) {
		// The old layout has no quick button while editing.
		if ((!isNewLayout) && (isEditing)) {
			return false;
		}

		// The hit area is the button rect grown by the hot-area adjust dimension on all four
		// sides, which makes a small icon easier to hit.
		Rect r = new Rect(this.quickButtonRect);
		FrameworkService.getInstance().getResources();
		r.left = ((int)(r.left - StringResources.getDimension(R.dimen.address_quick_btn_hot_area_adjust)));
		r.top = ((int)(r.top - StringResources.getDimension(R.dimen.address_quick_btn_hot_area_adjust)));
		r.right = ((int)(r.right + StringResources.getDimension(R.dimen.address_quick_btn_hot_area_adjust)));
		r.bottom = ((int)(r.bottom + StringResources.getDimension(R.dimen.address_quick_btn_hot_area_adjust)));
		return r.contains(x, y);
	}

	// Lays out the bar for the search modes 2 and 3 at the given animation time.
	protected void layoutExpand(long actTime) {
		float totalWidth = viewWidth - (paddingStart + gapFirst + gapSecond + gapThird + paddingEnd) - quickButtonWidth;

		float addressMinWidth = Math.max(minInputWidth, (1.0f - layoutRatio) * totalWidth);
		float addressMaxWidth = totalWidth - addressMinWidth;

		float boxMaxWidth = viewWidth - (paddingStart + gapThird + paddingEnd) - cancelButtonWidth - editTextPaddingLeft;

		float boxCenterDest = boxMaxWidth / 2.0f + paddingStart;

		float actTimeP = (float) actTime / animationDuration;

		float boxCenterSrc = addressMinWidth / 2.0f + (paddingStart + gapFirst + gapSecond + addressMaxWidth);
		float boxWidthCur = (boxMaxWidth - addressMinWidth) * actTimeP + addressMinWidth;
		float boxStartCur = (boxCenterDest - boxCenterSrc) * actTimeP + boxCenterSrc - boxWidthCur / 2.0f;

		// Clamps at the end position and settles: mode 2 stops once fully wide, mode 3 once back
		// at its rest width. resetAnimation sets isSettled, which onDraw checks.
		if ((mode == 2) && (boxWidthCur >= boxMaxWidth)) {
			boxWidthCur = boxMaxWidth;
			boxStartCur = paddingStart;
			resetAnimation();
			actTimeP = 1.0f;
		} else if ((mode == 3) && (boxWidthCur <= addressMinWidth)) {
			boxWidthCur = addressMinWidth;
			boxStartCur = paddingStart + gapFirst + addressMaxWidth + gapSecond;
			resetAnimation();
			actTimeP = 0.0f;
		}

		float addressStartCur = boxStartCur - gapSecond - addressMaxWidth;
		// At progress 1 the quick button has moved right by its width plus paddingEnd, out of the
		// view.
		float btnStartCur = viewWidth - quickButtonWidth - paddingEnd + (quickButtonWidth + paddingEnd) * actTimeP;

		// The cancel button slides in from the right edge as far as its own width.
		float actCancelStart = viewWidth - actTimeP * cancelButtonWidth;

		addressInputRect.set((int) addressStartCur, 0, (int) addressStartCur + (int) addressMaxWidth, (int) barHeight);

		searchInputRect.set((int) boxStartCur, 0, (int) boxWidthCur + (int) boxStartCur, (int) barHeight);

		quickButtonRect.set((int) btnStartCur, (int) (this.barHeight - this.quickButtonHeight) / 2, (int) btnStartCur + (int) this.quickButtonWidth,
				(int) ((this.barHeight - this.quickButtonHeight) / 2.0f + this.quickButtonHeight));

		cancelRect.set((int) actCancelStart, 0, (int) actCancelStart + (int) cancelButtonWidth, (int) barHeight);

		// In the new layout the content area ends at the cancel button or before the quick button
		// and end padding, whichever is further left.
		if (isNewLayout) {
			float tempContentWidth = viewWidth - quickButtonWidth - (paddingEnd * 2f);
			float contentWidth = Math.min(actCancelStart, tempContentWidth);
			this.contentRect.set((int) paddingStart, (int) (barHeight - inputHeight) / 2,
			        (int) contentWidth, (int) (barHeight - inputHeight) / 2 + inputHeight);
		} else {
			this.contentRect.set((int) paddingStart, (int) (barHeight - inputHeight) / 2,
				(int) (viewWidth - paddingEnd * 2f), (int) (barHeight - inputHeight) / 2 + inputHeight);
		}
		// The separator line sits at the left edge of the search box and moves with it.
		separatorRect.set((int) boxStartCur, (int) (barHeight - separatorHeight) / 2,
				(int) boxStartCur + separatorWidth, (int) (barHeight - separatorHeight) / 2 + separatorHeight);

		leftAreaRect.set(0, 0, separatorRect.left, (int) barHeight);

		quickBtnSeparatorRect.left =(int) (quickButtonRect.left - paddingEnd);
		quickBtnSeparatorRect.right = (this.quickBtnSeparatorRect.left + quickSeparatorWidth);
		quickBtnSeparatorRect.top = (0);
		quickBtnSeparatorRect.bottom = ((int) barHeight);

		// Both icons are centred vertically using the search icon's intrinsic height, or 0 if it
		// is not loaded.
		int maxHeight = searchIcon != null ? searchIcon.getIntrinsicHeight() : 0;
		searchIconRect.left = (int) (searchInputRect.left + searchIconPadding);
		searchIconRect.right = (int) (searchIconRect.left + searchIconWidth);
		searchIconRect.top = ((int) barHeight - maxHeight) / 2;
		searchIconRect.bottom = searchIconRect.top + maxHeight;

		leadIconRect.left = (int) (addressInputRect.left + iconPadding);
		leadIconRect.right = (int) (leadIconRect.left + leadIconWidth);
		leadIconRect.top = ((int) barHeight - maxHeight) / 2;
		leadIconRect.bottom = leadIconRect.top + maxHeight;

	}

	// Lays out the bar for the address modes 0 and 1 at the given animation time.
	protected void layoutGrow(long actTime) {

		float totalWidth = this.viewWidth - (paddingStart + gapFirst + gapSecond + gapThird + paddingEnd) - quickButtonWidth;

		float addressMinWidth = Math.max(minInputWidth, (1.0f - layoutRatio) * totalWidth);
		float addressMaxWidth = totalWidth - addressMinWidth;

		float boxMaxWidth = viewWidth - gapSecond - cancelButtonWidth - editTextPaddingLeft;

		float boxCenterDest = boxMaxWidth / 2.0f + paddingStart;

		float actTimeP = (float) actTime / animationDuration;

		float boxCenterSrc = addressMaxWidth / 2.0f + (paddingStart + gapFirst);
		float boxWidthCur = (boxMaxWidth - addressMaxWidth) * actTimeP + addressMaxWidth;
		float boxCenterCur = boxCenterSrc + (boxCenterDest - boxCenterSrc) * actTimeP;
		float boxStartCur = boxCenterCur - (boxWidthCur / 2.0f);
		float boxEndCur = boxCenterCur + (boxWidthCur / 2.0f);

		// Mode 0 stops at full width starting at paddingStart; mode 1 stops back at its rest width
		// after paddingStart + gapFirst. Either one settles the animation.
		if ((mode == 0) && (boxWidthCur >= boxMaxWidth )) {
			boxStartCur = paddingStart;
			boxEndCur = boxStartCur + boxMaxWidth;
			actTimeP = 1.0f;
			resetAnimation();
			boxWidthCur = boxMaxWidth;
		} else if ((mode == 1) && (boxWidthCur <= addressMaxWidth )) {
			boxStartCur = paddingStart + gapFirst;
			resetAnimation();
			actTimeP = 0.0f;
			boxEndCur = boxStartCur + addressMaxWidth;
			boxWidthCur = addressMaxWidth;
		}

		float addressEndCur = boxStartCur - gapFirst;
		// The quick button keeps its place relative to the box's right end, so it is pushed out to
		// the right as the box grows.
		float btnStartCur = boxEndCur + addressMinWidth + gapSecond + gapThird;

		float btnEndCur = viewWidth - actTimeP * cancelButtonWidth;

		// The search input keeps whatever is left between the box end and the cancel button,
		// between 0 and its rest width addressMinWidth.
		float availableWidth = btnEndCur - boxEndCur - (gapSecond + gapThird);
		if (availableWidth < 0)
			availableWidth = 0;
		if (availableWidth > addressMinWidth)
			availableWidth = addressMinWidth;
		// Change in the box's left edge compared with a box of its rest width, stored for
		// getInputRect.
		scrollOffset = addressMaxWidth - boxWidthCur + addressEndCur;

		float btnLeftCur = gapSecond + boxEndCur;




		addressInputRect.set((int) boxStartCur, 0, (int) boxWidthCur + (int) boxStartCur, (int) barHeight);



		this.searchInputRect.set((int) btnLeftCur, 0, (int) availableWidth + (int) btnLeftCur, (int) this.barHeight);



		quickButtonRect.set((int) btnStartCur, (int) (this.barHeight - this.quickButtonHeight) / 2,
				(int) btnStartCur + (int) this.quickButtonWidth,
				(int) ((this.barHeight - this.quickButtonHeight) / 2.0f + this.quickButtonHeight));

		this.cancelRect
				.set((int) btnEndCur, 0, (int) btnEndCur + (int) cancelButtonWidth, (int) this.barHeight);
		if (isNewLayout) {
			float tempContentWidth = viewWidth - quickButtonWidth - (paddingEnd * 2f);
			float contentWidth = Math.min(btnEndCur, tempContentWidth);
			this.contentRect.set((int) paddingStart, (int) (barHeight - inputHeight) / 2,
			        (int) contentWidth, (int) (barHeight - inputHeight) / 2 + inputHeight);
		} else {
			this.contentRect.set((int) paddingStart, (int) (barHeight - inputHeight) / 2,
				(int) (viewWidth - paddingEnd * 2f), (int) (barHeight - inputHeight) / 2 + inputHeight);
		}
		separatorRect.set((int) btnLeftCur, (int) (barHeight - separatorHeight) / 2,
				(int) btnLeftCur + separatorWidth, (int) (barHeight - separatorHeight) / 2+ separatorHeight);

		quickBtnSeparatorRect.left = (int) (quickButtonRect.left - paddingEnd);
		quickBtnSeparatorRect.right = (this.quickBtnSeparatorRect.left + quickSeparatorWidth);
		quickBtnSeparatorRect.top = (0);
		quickBtnSeparatorRect.bottom = ((int) barHeight);

		int maxHeight = searchIcon != null ? searchIcon.getIntrinsicHeight() : 0;
		searchIconRect.left = (int) (searchInputRect.left + searchIconPadding);
		searchIconRect.right = (int) (searchIconRect.left + searchIconWidth);
		searchIconRect.top = ((int) barHeight - maxHeight) / 2;
		searchIconRect.bottom = searchIconRect.top + maxHeight;

		leadIconRect.left = (int) (addressInputRect.left + iconPadding);
		leadIconRect.right = (int) (leadIconRect.left + leadIconWidth);
		leadIconRect.top = ((int) barHeight - maxHeight) / 2;
		leadIconRect.bottom = leadIconRect.top + maxHeight;
	}

	/**
	 * The new layout goes through the animated path; the old layout reports address mode 0
	 * straight to the listener, whatever mode was asked for, so a listener has to be set.
	 */
	public void setMode(int mode) {
		if(isNewLayout)
		{
			setModeAnimated(mode, true);
		}else
		{
			listener.onAddressModeChanged(0, isLongPressed);
		}
	}

	public final void setModeAnimated(int mode, boolean animated) {
		// Requests are dropped while a transition runs; prepare can end one first.
		if ((!isSettled) || (isAnimating))
			return;
		this.mode = mode;
		if (listener != null) {
			if ((this.mode == 2) || (this.mode == 3)) {
				if (listener != null) {
					listener.onSearchModeStart();
				}
			} else if (((this.mode == 0) || (this.mode == 1)) && listener != null) {
				listener.onAddressModeStart();
			}

		}

		// Armed here so that the next notifyModeChanged sends the report for this request.
		canNotify = false;

		// Animation runs only when the AnimationIsOpen setting is true (false if unset) and
		// animated is requested; otherwise the transition is settled and reported at once without
		// the frame loop.
		if (!SettingModel.getBooleanValueByKey("AnimationIsOpen", false) || !animated) {
			elapsedTime = this.animationDuration;

			resetAnimation();
			notifyModeChanged(isLongPressed,false);
			return;
		}
		isSettled = false;
		isAnimating = true;
		lastFrameTime = System.currentTimeMillis();
		elapsedTime = 0L;
		isFinishPending = false;
		invalidate();
		// Posted five times the duration ahead (1000 ms at the default 200 ms); a normal report
		// removes it first.
		postDelayed(animationEndTask, 5L * animationDuration);
	}

	/**
	 * Marks the transition as finished, zeroes scrollOffset and tells the listener the layout
	 * changed; the layout methods call it when they reach an end position.
	 */
	public final void resetAnimation() {
		isSettled = true;
		isAnimating = false;
		isFinishPending = false;
		scrollOffset = 0.0f;
		if (listener != null) {
			listener.onLayoutChanged();
		}
	}

	/**
	 * Sends at most one report per setModeAnimated, to the address or search callback depending on
	 * the mode, then removes the pending end task. Does nothing when already reported or when
	 * there is no listener.
	 */
	protected final void notifyModeChanged(boolean isLongPress,boolean isAnimation) {
		if ((canNotify) || (listener == null)) {
			return;
		}
		if ((mode == 0) || (mode == 1))
			listener.onAddressModeChanged(mode, isLongPress);
		else if ((this.mode == 2) || (this.mode == 3))
			listener.onSearchModeChanged(mode,isAnimation);
		removeCallbacks(animationEndTask);
		canNotify = true;
	}

	/**
	 * When append is true the text goes back to the resource hint and editing ends. Otherwise
	 * editing starts, blank text is replaced by the hint, and the help page URL is ignored, so
	 * displayText stays as it was.
	 */
	public final void setDisplayText(String displayText, boolean append) {
		if (append) {
			if (isNewLayout) {
				FrameworkService.getInstance().getResources();
				this.displayText = StringResources.getString(305);
			} else {
				FrameworkService.getInstance().getResources();
				this.displayText = StringResources.getString(2015);
			}
			this.isEditing = false;
		} else {
			this.isEditing = true;
			if ((displayText == null) || (displayText.trim().length() == 0)) {
				if (isNewLayout) {
					FrameworkService.getInstance().getResources();
					displayText = StringResources.getString(305);
				} else {
					FrameworkService.getInstance().getResources();
					displayText = StringResources.getString(2015);
				}
			}

			if (!URLUtil.isCurHelpPageUrl(displayText)) {
				this.displayText = displayText;
			}
		}
		invalidate();
	}

	public final String getDisplayText() {
		return displayText;
	}

	/**
	 * Bounds are set to the icon's intrinsic size because onDraw reads the width and height from
	 * getBounds.
	 */
	final void setOverlayIcon(Drawable drawable) {
		overlayIcon = drawable;
		if (overlayIcon != null) {
			overlayIcon.setBounds(0, 0, overlayIcon.getIntrinsicWidth(), overlayIcon.getIntrinsicHeight());
		}
		invalidate();
	}

	/**
	 * Shows the columns left to right of the bitmap (a picture of the whole title bar) instead of
	 * the live bar; a null bitmap goes back to the live bar.
	 */
	public final void setSnapshot(Bitmap bitmap, int left, int right) {
		snapshot = bitmap;
		if (bitmap != null) {
			snapshotRect.set(left, 0, right, bitmap.getHeight());
		}
		invalidate();
	}

	/** The right edge of the address input in window coordinates. */
	public final int getRightEdge() {
		// Adds the view's window x position to the address input's right edge, so the value can be
		// compared with coordinates in other views.
		int[] location = { 0, 0 };
		getLocationInWindow(location);
		return location[0] + addressInputRect.right;
	}

	/** Ends a running transition at once (reporting it), so that the next mode request is taken. */
	public final void prepare() {
		// Running the end task when any transition flag is still set lets a following
		// setModeAnimated go through.
		if (!isSettled || isAnimating || isFinishPending) {
			animationEndTask.run();
		}
	}

	/** Opens the input of the given mode (0 address, 2 search) as a tap on it does. */
	public final void showInput(int mode, boolean animated) {
		if (listener != null) {
			if (mode == 0) {
				listener.onAddressInputClicked();
			} else if (mode == 2) {
				listener.onSearchInputClicked();
			}
		}
		setModeAnimated(mode, animated);
	}

	/**
	 * Returns a copy, so callers cannot move the button by changing the rect.
	 */
	public final Rect getQuickButtonRect() {
		return new Rect(quickButtonRect);
	}

	@Override
	public void onAnimationStart(Animator animator) {
		if (animator == mAnimator) {
			resetAnimationState();
			this.isValueAnimating = true;
		}
	}

	private void resetAnimationState() {
		this.animScale = 1.0f;
		this.animOffset = 0.0f;
		this.isValueAnimating = false;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		if (animator == mAnimator) {
			resetAnimationState();
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (animator == mAnimator) {
			resetAnimationState();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (animation != mAnimator) {
			return;
		}
		// Each frame sets the scale and offset from the animated value and redraws only the quick
		// button area.
		if (mAnimator.getAnimatedValue() instanceof Float) {
			final float value = ((Float) mAnimator.getAnimatedValue()).floatValue();
			this.animScale = 1.0f + value;
			this.animOffset = 0.0f + value;
			invalidate(this.quickButtonRect);
		}

	}

	/**
	 * Creates the animator once (400 ms, ease in and out, this view as listener) and restarts it
	 * on each call.
	 */
	public final void startPulseAnimation() {

		if (mAnimator == null) {
			mAnimator = ValueAnimator.ofFloat(1.0f);
			mAnimator.setDuration(400L);
			mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			mAnimator.addListener(this);
			mAnimator.addUpdateListener(this);
		}


		mAnimator.start();
		invalidate(this.quickButtonRect);
	}
	/**
	 * Background-style devices and editing both use the "with background" colours and icons.
	 */
	private boolean isWithBackground() {
		return (DeviceInfo.useBackgroundStyle) || (isEditing);
	}

	/**
	 * Picks the incognito icon variant for the current background state and sizes its bounds to
	 * its intrinsic size for onDraw.
	 */
	public final Drawable getIncognitoIcon() {
		Drawable drawable = isWithBackground() ? incognitoIconWithBg : incognitoIcon;
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;
	}

	/**
	 * Compares by reference against both loaded variants, which is why updateResources checks
	 * before reloading them.
	 */
	private boolean isIncognitoIcon(Drawable drawable) {
		return (drawable != null) && ((drawable == incognitoIcon) || (drawable == incognitoIconWithBg));
	}

}
