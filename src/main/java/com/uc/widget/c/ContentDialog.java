/*
 * Builds themed dialogs through chained add calls: each call appends a view either to the root
 * BackgroundLayout or to the current row held in buttonRow. Every themed piece is also stored in
 * items, and applyHighlight, run from onStart, walks that list calling applyTheme and then
 * restyles the button named by highlightButtonId. Button clicks, back key releases and cancel
 * requests go through keyListener and dialogListener, and keyListener can keep the dialog open.
 * Sizes and labels are loaded into static fields by each constructor, so all instances share the
 * values read last. Instances come from create, and a row must exist before row content is added.
 */
package com.uc.widget.c;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.b.AppContext;
import com.uc.browser.i.ThemeListener;
import com.uc.browser.i.ThemeManager;
import com.uc.framework.AbstractHandler;
import com.uc.framework.ViewUtil;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.id.IdGenerator;
import com.uc.util.log.LogUtil;
import com.uc.util.i.ViewHelper;
import com.uc.widget.Button;
import com.uc.widget.CheckBox;
import com.uc.widget.EditText;
import com.uc.widget.ThemedButton;

import java.util.ArrayList;
import java.util.Iterator;

public class ContentDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, ThemeListener, WindowEventObserver {

	/**
	 * The static sizes below are overwritten by every constructor call from that context's
	 * resources, so all dialogs read whatever values were loaded last.
	 */
	private static int titleHeight;

	private static int panelWidth;

	private static int shadowTop;

	private static int shadowLeft;

	private static int shadowRight;

	private static int shadowBottom;

	private static int contentLeftPadding;

	private static int contentRightPadding;

	private static int dialogMargin;

	private static int threeButtonMargin;

	private static int buttonTextSize;

	private static int threeButtonTextSize;

	private static int buttonTopMargin;

	static int radioButtonImageSize;

	static int radioButtonLeftPadding;

	static int radioButtonTopPadding;

	public static int itemTextSize;

	public static int editTextTopMargin;

	public static int editTextHeight;

	public static int editTextPadding;

	public static int editTextPaddingRight;

	public static int buttonHeight;

	public static String okText;

	public static String cancelText;

	public static int imageEditTopPadding;

	public static int imageEditBottomPadding;

	/**
	 * True below Honeycomb; each constructor sets it again, and addOkCancelButtons uses it to
	 * choose the order of OK and Cancel.
	 */
	static boolean legacyMode = true;

	/**
	 * Each id takes a value from IdGenerator.generateId() when the class loads. onClick dismisses
	 * the dialog for the OK, CANCEL, NEUTRAL and ITEM ids, but not for the extra ids.
	 */
	public static final int OK_BUTTON_ID = IdGenerator.generateId();

	public static final int CANCEL_BUTTON_ID = IdGenerator.generateId();

	public static final int NEUTRAL_BUTTON_ID = IdGenerator.generateId();

	public static final int FIRST_EXTRA_ID = IdGenerator.generateId();

	public static final int SECOND_EXTRA_ID = IdGenerator.generateId();

	public static final int THIRD_EXTRA_ID = IdGenerator.generateId();

	public static final int FOURTH_EXTRA_ID = IdGenerator.generateId();

	public static final int ITEM_BUTTON_ID = IdGenerator.generateId();

	/**
	 * These margins are read through AppContext.context when the class loads, so that context must
	 * be set before ContentDialog is first touched.
	 */
	public static final int TITLE_ROW_BOTTOM_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_title_row_margin_bottom);

	public static final int CONTENT_LEFT_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_content_left_padding);

	public static final int CONTENT_RIGHT_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_content_right_padding);

	public static final int BUTTON_ROW_LEFT_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_button_row_left_margin);

	public static final int BUTTON_ROW_RIGHT_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_button_row_right_margin);

	public static final int WEIGHT_BUTTON_TOP_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_button_top_margin);

	public static final int WEIGHT_BUTTON_BOTTOM_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_button_bottom_margin);

	public static final int WEIGHT_BUTTON_LEFT_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_button_left_margin);

	public static final int WEIGHT_BUTTON_RIGHT_MARGIN = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_button_right_margin);

	public static final int BOTTOM_TIP_VERTICAL_PADDING = (int) AppContext.context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_bottom_tip_vertical_padding);

	/**
	 * Told through onWindowChanged when a theme change message carrying Integer data arrives while
	 * the dialog is attached.
	 */
	public ContentListener listener;

	private TouchHandler touchHandler;

	private EditorActionHandler editorHandler;

	public int dialogId;

	/**
	 * Set and cleared by the attach callbacks; notify changes window attributes only while it is
	 * true.
	 */
	private boolean attached;

	/**
	 * Current row: every row-level add method appends here, so addButtonRow or addScrollableRow
	 * must run first, or buttonRow is still null.
	 */
	public LinearLayout buttonRow;

	public View lastView;

	public Object tag;

	public DialogListener dialogListener;

	/**
	 * Given every click id first; returning true stops onClick and onCancelRequest from
	 * dismissing.
	 */
	public DialogClickListener keyListener;

	public TouchInterceptor touchListener;

	public EditorListener editorListener;

	/**
	 * Latest DialogItem added by addItem; setBackground and setText act only on it, and addTip
	 * items never replace it.
	 */
	public DialogItem currentItem = null;

	/**
	 * applyHighlight casts every entry to Themable, so anything added here must implement it.
	 * rootLayout goes in first, so the frame is themed before its contents.
	 */
	public ArrayList items = new ArrayList();

	/**
	 * Set by a back key down inside this dialog, so that only the matching up is reported to
	 * dialogListener.
	 */
	private boolean backPressed = false;

	/**
	 * When false, onCancelRequest does nothing.
	 */
	public boolean dismissable = true;

	/**
	 * -1 means no button gets the highlight style.
	 */
	public int highlightButtonId = -1;

	/**
	 * Shared by every row that addItem adds, so setBottomMargin changes the margin of all of them
	 * at once.
	 */
	public LinearLayout.LayoutParams titleParams = null;

	public LinearLayout.LayoutParams contentParams = null;

	public LinearLayout.LayoutParams buttonParams = null;

	/**
	 * Zero width with weight 1, shared by every button added without its own params, so such
	 * buttons split the row's free width evenly.
	 */
	public LinearLayout.LayoutParams weightParams = null;

	private Runnable dismissRunnable = new RefreshTask(this);

	public BackgroundLayout rootLayout;

	public final Context context;

	/**
	 * Bound to the main looper, so the runnable posted by scheduleDismiss runs on the UI thread.
	 */
	private Handler handler;

	/**
	 * 切换软键盘显示状态
	 */
	static void toggleSoftInput(ContentDialog dialog) {
		((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Reads the shared sizes first, because the layout params built right after them depend on
	 * those values (titleParams uses titleHeight), then installs rootLayout as the content view.
	 */
	private ContentDialog(Context context) {
		super(context, com.MelvaLor.Line.R.style.dialog_theme);
		Resources context_res = context.getResources();
		panelWidth = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_panel_width);
		titleHeight = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_title_height);
		shadowTop = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_bg_shadow_top);
		shadowBottom = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_bg_shadow_bottom);
		shadowLeft = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_bg_shadow_left);
		shadowRight = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_bg_shadow_right);
		contentLeftPadding = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_content_left_padding);
		contentRightPadding = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_content_right_padding);
		buttonTextSize = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_button_text_size);
		threeButtonTextSize = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_three_button_text_size);
		itemTextSize = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_item_text_size);
		editTextHeight = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_edittext_height);
		editTextPadding = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_edittext_xpadding);
		editTextPaddingRight = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_edittext_xpadding_right);
		editTextTopMargin = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_edittext_top_margin);
		buttonHeight = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_button_height);
		buttonTopMargin = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_button_top_margin);
		dialogMargin = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_margin);
		threeButtonMargin = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_three_button_margin);
		// Default labels for addOkButton, addCancelButton and addOkCancelButtons come from the
		// framework string table here.
		okText = FrameworkService.getInstance().getStringResources().getString(269);
		cancelText = FrameworkService.getInstance().getStringResources().getString(261);
		radioButtonImageSize = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_radio_btn_img_size);
		radioButtonLeftPadding = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_radio_btn_left_padding);
		radioButtonTopPadding = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_radio_btn_top_padding);
		imageEditTopPadding = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_image_edit_top_padding);
		imageEditBottomPadding = (int) context_res.getDimension(com.MelvaLor.Line.R.dimen.dialog_image_edit_bottom_padding);
		titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, titleHeight);
		titleParams.setMargins(0, 0, 0, TITLE_ROW_BOTTOM_MARGIN);
		weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		weightParams.weight = 1;
		weightParams.setMargins(WEIGHT_BUTTON_LEFT_MARGIN, WEIGHT_BUTTON_TOP_MARGIN, WEIGHT_BUTTON_RIGHT_MARGIN, WEIGHT_BUTTON_BOTTOM_MARGIN);
		contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.setMargins(CONTENT_LEFT_MARGIN, 0, CONTENT_RIGHT_MARGIN, 0);
		buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(BUTTON_ROW_LEFT_MARGIN, 0, BUTTON_ROW_RIGHT_MARGIN, 0);
		this.context = context;
		// rootLayout must exist before setContentView and before any add call, since all content
		// hangs from it.
		rootLayout = new BackgroundLayout(this, context);
		items.add(rootLayout);
		rootLayout.setPadding(shadowLeft, shadowTop, shadowRight, shadowBottom);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(rootLayout, rootLayoutParams);
		getWindow().setWindowAnimations(com.MelvaLor.Line.R.style.contextmenu_anim);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ContentDialog.legacyMode = true;
		} else {
			ContentDialog.legacyMode = false;
		}
		Window window = getWindow();
		WindowManager.LayoutParams window_layout_params = window.getAttributes();
		// Dims the area behind the dialog by 0.3 on a scale where 0 is none and 1 is full black;
		// the flag turns dimming on and setAttributes commits the amount.
		window_layout_params.dimAmount = 0.3F;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(window_layout_params);
		// Touches outside the panel do not cancel the dialog.
		setCanceledOnTouchOutside(false);
		handler = new AbstractHandler(getClass().getName() + "255", Looper.getMainLooper());
	}

	public static boolean isLegacyMode() {
		return legacyMode;
	}

	/**
	 * The only way to get an instance, since the constructor is private.
	 */
	public static ContentDialog create(Context context) {
		return new ContentDialog(context);
	}

	/**
	 * Only starts a new vertically centered row; complete follows it with addOkButton.
	 */
	public final ContentDialog addBackButton() {
		addButtonRow(android.view.Gravity.CENTER_VERTICAL);
		return this;
	}

	public final ContentDialog addButtonRow(int gravity) {
		addButtonRow(gravity, null);
		return this;
	}

	/**
	 * Sets the gravity of the current row.
	 */
	public final ContentDialog setRowGravity(int gravity) {
		buttonRow.setGravity(gravity);
		return this;
	}

	/**
	 * Ends the content with a row holding the highlighted OK button.
	 */
	public final ContentDialog complete() {
		addBackButton().addOkButton();
		highlightButtonId = OK_BUTTON_ID;
		return this;
	}

	/**
	 * Each call replaces buttonRow, so later row content goes into the new row. With null params
	 * it uses contentParams, which gives the row the content side margins.
	 */
	public final ContentDialog addButtonRow(int gravity, LinearLayout.LayoutParams layoutparams) {
		buttonRow = new LinearLayout(context);
		buttonRow.setGravity(gravity);
		if (layoutparams == null) {
			layoutparams = contentParams;
		}
		rootLayout.addView(buttonRow, layoutparams);
		lastView = buttonRow;
		return this;
	}

	/**
	 * Wraps a new buttonRow in a ScrollView with zero height and weight 1, so the scroll area
	 * takes whatever height the other root rows leave free. Unlike the overload, it leaves
	 * lastView as it was.
	 */
	public final ContentDialog addScrollableRow() {
		ScrollView scrollview = new ScrollView(getContext());
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
		layoutparams.weight = 1;
		layoutparams.setMargins(contentLeftPadding, 0, contentRightPadding, 0);
		rootLayout.addView(scrollview, layoutparams);
		buttonRow = new LinearLayout(context);
		buttonRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
		scrollview.addView(buttonRow, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public final ContentDialog addScrollableRow(LinearLayout.LayoutParams layoutparams) {
		StringResources strres = FrameworkService.getInstance().getStringResources();
		// With null params the scroll view wraps its content but still has weight 1 and the
		// content margins.
		if (layoutparams == null) {
			layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.setMargins(contentLeftPadding, 0, contentRightPadding, 0);
			layoutparams.weight = 1;
		}
		ScrollView scrollview = new ScrollView(context);
		scrollview.setHorizontalFadingEdgeEnabled(false);
		scrollview.setVerticalFadingEdgeEnabled(false);
		// The scrollbar and overscroll images are set once here; they are not stored in items, so
		// a theme pass does not reload them.
		ViewHelper.setScrollbarThumb(scrollview, strres.getDrawable("scrollbar_thumb.9.png"));
		ViewHelper.setOverscrollEffect(scrollview, strres.getDrawable("overscroll_edge.png"), strres.getDrawable("overscroll_glow.png"));
		buttonRow = new LinearLayout(context);
		buttonRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
		scrollview.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(scrollview, layoutparams);
		lastView = buttonRow;
		return this;
	}

	/**
	 * Puts a DialogItem straight into the root with titleParams and makes it currentItem. With
	 * withButton, the item's button gets ITEM_BUTTON_ID and this dialog as its listener, so a
	 * click dismisses the dialog unless keyListener consumes it.
	 */
	public final ContentDialog addItem(int type, CharSequence text, boolean withButton) {
		DialogItem item = new DialogItem(context, type, text);
		if (withButton) {
			item.setButton(ITEM_BUTTON_ID, this, this);
		}
		rootLayout.addView(item, titleParams);
		items.add(item);
		lastView = item;
		currentItem = item;
		return this;
	}

	public final ContentDialog addText(CharSequence text) {
		addItem(ItemType.TEXT, text, false);
		return this;
	}

	public final ContentDialog addRowText(CharSequence text) {
		// createTextView has already registered the text for theming; here it only gets placed in
		// the current row with no margins.
		TextView tv = createTextView(text);
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_params.gravity = android.view.Gravity.CENTER_VERTICAL;
		layout_params.setMargins(0, 0, 0, 0);
		buttonRow.addView(tv, layout_params);
		lastView = tv;
		return this;
	}

	public final ContentDialog addSmallRowText(CharSequence text) {
		TextView tv = createTextView(text);
		// Same as addRowText, but with the smaller text size and a top margin, both read from
		// dimens on each call.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_small_text_size));
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_params.gravity = android.view.Gravity.CENTER_VERTICAL;
		layout_params.setMargins(0, (int) context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_small_text_top_margin), 0, 0);
		buttonRow.addView(tv, layout_params);
		lastView = tv;
		return this;
	}

	/**
	 * Weight 1 with a fixed editTextHeight lets the field take the rest of the row width. This
	 * dialog receives its click, touch and editor action events, and the EditTheme in items
	 * restyles its background and text color on each theme pass.
	 */
	public final ContentDialog addEditText(int editId) {
		EditText edittext = new EditText(context);
		edittext.setId(editId);
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		edittext.setGravity(android.view.Gravity.CENTER_VERTICAL);
		edittext.setOnClickListener(this);
		edittext.setOnTouchListener(this);
		edittext.setOnEditorActionListener(this);
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, editTextHeight);
		layout_params.weight = 1.0F;
		layout_params.setMargins(0, 0, 0, 0);
		items.add(new EditTheme(this, edittext, "dialog_edit_selector.xml", "editview_text_color_selector.xml"));
		buttonRow.addView(edittext, layout_params);
		lastView = edittext;
		return this;
	}

	public final ContentDialog addButton(CharSequence text, int id) {
		addButton(text, id, null);
		return this;
	}

	/**
	 * Padding is zeroed and a minimum height set before adding; with null params the shared
	 * weightParams is used.
	 */
	public final ContentDialog addButton(CharSequence text, int id, LinearLayout.LayoutParams layout_params) {
		if (layout_params == null) {
			layout_params = weightParams;
		}
		ThemedButton button = createButton(text, id);
		button.setMinimumHeight(buttonHeight);
		button.setPadding(0, 0, 0, 0);
		buttonRow.addView(button, layout_params);
		lastView = button;
		return this;
	}

	public final ContentDialog addMarginButton(CharSequence text, int id) {
		// Uses buttonTopMargin as both the top and the bottom margin.
		addWeightedButton(text, id, buttonTopMargin, buttonTopMargin);
		return this;
	}

	/**
	 * * 按指定上下边距加入按钮
	 */
	public final ContentDialog addWeightedButton(CharSequence text, int id, int top, int bottom) {
		ThemedButton button = createButton(text, id);
		// Weight 2 on zero width: next to an addButton button of weight 1 it takes two thirds of
		// the free width, for example 200 of 300 px against 100.
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(0, buttonHeight);
		layout_params.weight = 2.0F;
		layout_params.setMargins(dialogMargin, top, dialogMargin, bottom);
		// Centers the whole current row, not only this button.
		buttonRow.setGravity(android.view.Gravity.CENTER);
		buttonRow.addView(button, layout_params);
		lastView = button;
		return this;
	}

	/**
	 * * 加入Ok
	 */
	public final ContentDialog addOkButton() {
		return addMarginButton(okText, OK_BUTTON_ID);
	}

	public final ContentDialog addOkButton(String text) {
		return addMarginButton(text, OK_BUTTON_ID);
	}

	public final ContentDialog addCancelButton() {
		return addMarginButton(cancelText, CANCEL_BUTTON_ID);
	}

	public final ContentDialog addCancelButton(String text) {
		return addMarginButton(text, CANCEL_BUTTON_ID);
	}

	/**
	 * * 增加确认取消
	 */
	public final ContentDialog addOkCancelButtons() {
		return addOkCancelButtons(okText, cancelText);
	}

	/**
	 * okLabel always labels OK and cancelLabel Cancel; only the order changes with legacyMode. OK
	 * is highlighted either way.
	 */
	public final ContentDialog addOkCancelButtons(String okLabel, String cancelLabel) {
		ContentDialog dialog;
		if (isLegacyMode()) {
			dialog = addButton(okLabel, OK_BUTTON_ID).addButton(cancelLabel, CANCEL_BUTTON_ID);
		} else {
			dialog = addButton(cancelLabel, CANCEL_BUTTON_ID).addButton(okLabel, OK_BUTTON_ID);
		}
		highlightButtonId = OK_BUTTON_ID;
		return dialog;
	}

	/**
	 * * 自定义按钮
	 */
	public final ContentDialog addButtons(int ids[], String strs[]) {
		// button_count is the longer array's length. With three or more, every button shares
		// full-width params of weight 1 and height buttonHeight and uses the smaller
		// threeButtonTextSize. For three buttons, each ends up with about a third of the row, less
		// threeButtonMargin on each side.
		int button_count = ids.length >= strs.length ? ids.length : strs.length;
		boolean is_three_button = button_count >= 3;
		// With fewer than three buttons layout_params stays null, so addButton falls back to
		// weightParams.
		android.widget.LinearLayout.LayoutParams layout_params = null;
		if (is_three_button) {
			layout_params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, buttonHeight);
			layout_params.weight = 1.0F;
			layout_params.setMargins(threeButtonMargin, buttonTopMargin, threeButtonMargin, buttonTopMargin);
		}
		// Any exception in the loop is logged and ends the loop; buttons added before it stay in
		// the row.
		try {
			for (int i = 0; i < button_count; i++) {
				int id = ids[i];
				addButton(strs[i], ids[i], layout_params);
				// The button is looked up again by id to shrink its text; findViewById searches
				// rootLayout, where the button now sits.
				if (is_three_button) {
					((Button) findViewById(id)).setTextSize(TypedValue.COMPLEX_UNIT_PX, threeButtonTextSize);
				}
			}
		} catch (Exception exception) {
			LogUtil.printStackTrace();
		}
		return this;
	}

	/**
	 * * 增加复选框
	 */
	public final ContentDialog addCheckBox(CharSequence text, int id) {
		// Starts unchecked and is sized to its content in the current row.
		CheckBox checkbox = createCheckBox(text, id);
		checkbox.setChecked(false);
		android.widget.LinearLayout.LayoutParams layout_params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonRow.addView(checkbox, layout_params);
		lastView = checkbox;
		return this;
	}

	/**
	 * * 增加视图
	 */
	public final ContentDialog addView(View view) {
		// The view fills the row width and wraps its height.
		ViewGroup.LayoutParams layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonRow.addView(view, layout_params);
		lastView = view;
		return this;
	}

	public final ContentDialog addView(View view, LinearLayout.LayoutParams layout_params) {
		buttonRow.addView(view, layout_params);
		lastView = view;
		return this;
	}

	/**
	 * * 增加自定义内容项
	 */
	public final ContentDialog addContentItem(ContentItem item) {
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A null item is ignored. Otherwise it joins items, so applyHighlight themes it along with
		// the rest.
		if (item != null) {
			buttonRow.addView(item.getView(), layout_params);
			items.add(item);
			lastView = item.getView();
		}
		return this;
	}

	@Override
	public View findViewById(int id) {
		// Searches only under rootLayout.
		return rootLayout.findViewById(id);
	}

	/**
	 * Only creates the image view and registers its theme; the caller must place it in a layout.
	 */
	public final ImageView addImage() {
		ImageView imageview = new ImageView(context);
		items.add(new ImageTheme(this, imageview, "newfunc_liner.9.png"));
		return imageview;
	}

	public final TextView createTextView(CharSequence text) {
		TextView textview = new TextView(context);
		textview.setText(text);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		// The dialog_text_color key is reapplied through TextTheme on each theme pass.
		items.add(new TextTheme(this, textview, "dialog_text_color"));
		return textview;
	}

	public final ThemedButton createButton(CharSequence text, int id) {
		ThemedButton button = new ThemedButton(context);
		button.setId(id);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		items.add(new ButtonTheme(this, button));
		return button;
	}

	/**
	 * Same as createButton, except that its ButtonTheme applies the given paddings again after
	 * each refresh.
	 */
	public final ThemedButton createPaddedButton(CharSequence text, int id, int paddings[]) {
		ThemedButton button = new ThemedButton(context);
		button.setId(id);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		items.add(new ButtonTheme(this, button, paddings));
		return button;
	}

	public final RadioButton createRadioButton(CharSequence text, int id) {
		RadioButton radio = new RadioButton(context);
		radio.setId(id);
		radio.setText(text);
		radio.setGravity(19);
		radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		// The platform radio mark is cleared; RadioTheme gets the text color key and two selector
		// keys to style the button instead.
		radio.setButtonDrawable(android.R.color.transparent);
		radio.setOnClickListener(this);
		radio.setOnTouchListener(this);
		items.add(new RadioTheme(this, radio, "dialog_text_color", "dialog_radio_btn_selector.xml", "dialog_radio_btn_bg_selector.xml"));
		return radio;
	}

	public final CheckBox createCheckBox(CharSequence text, int id) {
		CheckBox checkbox = new CheckBox(context);
		checkbox.setId(id);
		checkbox.setText(text);
		checkbox.init();
		checkbox.setGravity(19);
		checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		checkbox.setOnClickListener(this);
		checkbox.setOnTouchListener(this);
		// CheckBoxTheme styles the box in its own constructor, before any theme pass.
		items.add(new CheckBoxTheme(this, checkbox, "dialog_text_color", "dialog_checkbox_selector.xml"));
		return checkbox;
	}

	@Override
	public void onStart() {
		super.onStart();
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.THEME_CHANGED);
		if (dialogListener != null) {
			dialogListener.onEvent(this, 9507092);
		}
		WindowManager.LayoutParams layout_params = getWindow().getAttributes();
		layout_params.width = panelWidth;
		layout_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		ThemeManager.register(this);
		applyHighlight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		// touchListener sees each touch before normal dispatch; the base result is returned either
		// way.
		if (touchListener != null) {
			touchListener.onTouchEvent(motionevent);
		}
		return super.dispatchTouchEvent(motionevent);
	}

	/**
	 * * 记录返回键的按下与抬起，抬起时通知监听器
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyevent) {
		if (editorListener != null) {
			editorListener.onKeyEvent(this, keyevent);
		}
		// An up with no earlier down inside this dialog leaves backPressed false and is not
		// reported, for example a press that began before the dialog was shown.
		if (keyevent.getAction() == KeyEvent.ACTION_DOWN && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
		}
		if (backPressed && keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			backPressed = false;
			if (dialogListener != null) {
				dialogListener.onEvent(this, 9508093);
			}
		}
		// Every key event is still passed to the base class, so the listeners only observe keys.
		return super.dispatchKeyEvent(keyevent);
	}

	@Override
	public void onStop() {
		// Undoes both registrations made in onStart, so that each start and stop pair leaves the
		// observers balanced.
		WindowEventType.getInstance().removeObserver(this, WindowEventType.THEME_CHANGED);
		if (dialogListener != null) {
			dialogListener.onEvent(this, 9507094);
		}
		ThemeManager.unregister(this);
	}

	@Override
	public void hide() {
		// dialogListener hears of the hide before the window is hidden.
		if (dialogListener != null) {
			dialogListener.onEvent(this, 9507093);
		}
		super.hide();
	}

	@Override
	public void onClick(View v) {
		// result stays true when there is no keyListener. A keyListener that returns true consumes
		// the click and keeps the dialog open.
		boolean result = true;
		if (keyListener != null) {
			result = !keyListener.onButtonClick(this, v.getId());
		}
		if (result && ((v.getId() == OK_BUTTON_ID) || (v.getId() == CANCEL_BUTTON_ID) || (v.getId() == NEUTRAL_BUTTON_ID) || (v.getId() == ITEM_BUTTON_ID))) {
			dismiss();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Returns false, so the touched view still handles the event itself.
		boolean result = false;
		if (touchHandler != null) {
			view.getId();
		}
		return result;
	}

	@Override
	public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
		// Returns false, leaving the default editor action in place.
		boolean result = false;
		if (editorHandler != null) {
			textview.getId();
		}
		return result;
	}

	/**
	 * * 应用主题并高亮按钮
	 */
	public final void applyHighlight() {
		// Clears the window background so that only rootLayout's themed image shows.
		getWindow().setBackgroundDrawableResource(com.MelvaLor.Line.R.drawable.transparent);
		Themable theme;
		// Themes every item in insertion order, starting with rootLayout; the loop's update clause
		// calls applyTheme after each cast.
		for (Iterator iterator = items.iterator(); iterator.hasNext(); theme.applyTheme()) {
			theme = (Themable) iterator.next();
		}
		// The highlight comes after the loop so that the items' theme pass cannot overwrite it. It
		// applies only when the id names a ThemedButton under rootLayout.
		if (highlightButtonId != -1) {
			View btn = findViewById(highlightButtonId);
			if (btn != null && (btn instanceof ThemedButton)) {
				((ThemedButton) btn).setBackgroundDrawable(FrameworkService.getInstance().getStringResources().getDrawable("dialog_highlight_button_bg_selector.xml"));
				((ThemedButton) btn).setTextColor(StringResources.getColorSelector("highlight_button_text_color_selector.xml"));
			}
		}
	}

	public final void dismissWithCallback() {
		if (rootLayout != null) {
			ViewUtil.detach(context, rootLayout);
		}
	}

	public final void scheduleDismiss() {
		// Runs dismissRunnable 80 ms later on the main thread; each call posts it once more.
		handler.postDelayed(dismissRunnable, 80);
	}

	@Override
	public void onAttachedToWindow() {
		attached = true;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void notify(WindowMessage windowmessage) {
		// Theme change messages are ignored while the dialog is detached. The window size is
		// reapplied, then listener is told only when the message data is an Integer.
		if (windowmessage.id == WindowEventType.THEME_CHANGED && attached) {
			WindowManager.LayoutParams layout_params = getWindow().getAttributes();
			layout_params.width = panelWidth;
			layout_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(layout_params);
			if ((windowmessage.data instanceof Integer)) {
				((Integer) windowmessage.data).intValue();
				if (listener != null) {
					listener.onWindowChanged();
				}
			}
		}
	}

	/**
	 * * 设置标题项背景
	 */
	public final void setBackground(String backgroundName) {
		if (currentItem != null) {
			DialogItem item = currentItem;
			StringResources resources = FrameworkService.getInstance().getStringResources();
			// The key is stored on the item before the drawable is applied; when the item has no
			// background view, only the key changes.
			item.backgroundKey = backgroundName;
			if (item.background != null) {
				item.background.setBackgroundDrawable(resources.getDrawable(item.backgroundKey));
			}
		}
	}

	/**
	 * * 字符设置
	 */
	public final void setText(String text) {
		if (currentItem != null) {
			DialogItem item = currentItem;
			if (item.textView != null) {
				item.textView.setText(text);
			}
		}
	}

	/**
	 * * 设置标题行底部边距
	 */
	public final void setBottomMargin(int bottomMargin) {
		if (titleParams != null) {
			// titleParams is shared, so every row added by addItem, earlier or later, uses this
			// margin.
			titleParams.setMargins(0, 0, 0, bottomMargin);
		}
	}

	public final void superDismiss() {
		// Calls the base class directly, so any error reaches the caller instead of being dropped
		// as in dismiss.
		super.dismiss();
	}

	public final void superShow() {
		// Calls the base class directly, so any error reaches the caller instead of being dropped
		// as in show.
		super.show();
	}

	@Override
	public final void onCancelRequest() {
		// Does nothing when dismissable is false. keyListener sees the request as a Cancel click,
		// dialogListener is notified either way, and the dialog is then dismissed unless the click
		// was consumed.
		if (dismissable) {
			boolean consumed = false;
			if (keyListener != null) {
				consumed = keyListener.onButtonClick(this, CANCEL_BUTTON_ID);
			}
			if (dialogListener != null) {
				dialogListener.onEvent(this, 9507095);
			}
			if (!consumed) {
				dismiss();
			}
		}
	}

	@Override
	public void dismiss() {
		// Any Throwable from the base dismiss is dropped, so callers never see a failed dismiss.
		try {
			super.dismiss();
		} catch (Throwable th) {

		}
	}

	@Override
	public void show() {
		// Any Throwable from the base show is dropped, so a failed show goes unnoticed by callers.
		try {
			super.show();
		} catch (Throwable th) {

		}
	}

	/**
	 * * 将给定文本加入对话框
	 */
	public final void addTip(CharSequence msg) {
		// Adds a TIP DialogItem to the root at full width, with side padding on its text and
		// vertical padding on the item. It joins items for theming but does not become
		// currentItem.
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		FrameworkService.getInstance().getStringResources();
		int horizontalPadding = (int) context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_bottom_tip_hort_margin);
		DialogItem item = new DialogItem(context, ItemType.TIP, msg);
		if (item.textView != null) {
			item.textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		}
		float textSize = StringResources.getDimension(com.MelvaLor.Line.R.dimen.dialog_bottom_tip_text_size);
		if (item.textView != null) {
			item.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		rootLayout.addView(item, layout_params);
		items.add(item);
		item.setPadding(0, BOTTOM_TIP_VERTICAL_PADDING, 0, BOTTOM_TIP_VERTICAL_PADDING);
		lastView = item;
	}

}
