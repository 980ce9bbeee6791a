/*
 * Builds and runs the video player's controller overlay. The control bars come from an inflated
 * layout, and the error tips, loading view, gesture layer, lock button, big play button, seek
 * panel and center info are created lazily and stacked above them. Visibility is driven by shared
 * flags (controlsRequested, centerPlayPending, centerInfoPending, hintShown) together with
 * PlayerDataSource state. refreshCenterDisplay picks which single center element to show, and
 * updateSystemUi turns the combined state into SHOW_SYSTEM_UI or HIDE_SYSTEM_UI events for the
 * PlayerControllerListener. Quality and more menus are added as full-size children that pause
 * auto-hide until they close, and drama panel contents are pulled from listener queries.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.androidaddon.AddonListener;
import com.uc.browser.IField;
import com.uc.browser.guide.GuideView;
import com.uc.browser.myvideo.VideoUtils;
import com.uc.framework.AbstractHandler;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.TabListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Full-screen and inline controller overlay for the video player. Children are stacked by add
 * order in the constructor, so later layers draw above earlier ones: the inflated controls first,
 * then error tips, loading view, gesture layer, and finally the overlay with lock button, big play
 * button, seek panel and center info.
 */
public class PlayerControllerView extends FrameLayout implements AddonListener, DramaPanelListener, WindowEventObserver, TabListener {
    private static final String TAG = PlayerControllerView.class.getSimpleName();

    /**
     * Holds the LinearLayout of the open quality menu, or null when none is open. While it is
     * non-null, hideControls refuses to hide the bars, and onQualityMenuClosed sets it back to
     * null.
     */
    View qualityMenu;
    /**
     * Holds the full-size dismiss background of the open more menu, not the inner list, so
     * hideMoreMenu can detach everything in one removeView. Null means the menu is closed.
     */
    View moreMenu;
    private LinearLayout errorTipsLayout;
    private View errorImageView;
    private TextView errorTextView;
    private FrameLayout gestureLayer;
    private View lockButton;
    private GuideView fresherGuideView;
    /**
     * Set to true as soon as a show of the controls starts, and cleared in onControlsShown. It
     * keeps updateSystemUi out of immersive mode during a fade-in, before the bars count as
     * visible.
     */
    private boolean controlsRequested;
    private SeekPanelView seekPanel;
    private CenterInfoView centerInfoView;
    @IField("mPlayerView")
    private View playerView = null;
    private View topBar = null;
    private View bottomBar = null;
    View nextEpisodeArea = null;
    private LoadingView loadingView = null;
    private ImageButton centerPlayButton = null;
    ImageButton playButton = null;
    private ImageButton shareButton = null;
    TextView currentTimeText = null;
    ImageView batteryIcon = null;
    @IField("mFullScreenButton")
    private ImageView fullscreenButton = null;
    Button downloadButton = null;
    Button addFavButton = null;
    PlayerControllerListener eventListener = null;
    private TextView nextEpisodeText = null;
    private Button nextEpisodeButton = null;
    View rightCenterArea = null;
    private Button selectDramaButton = null;
    private View rightCenterDivider = null;
    /**
     * While the source is playing, true makes refreshCenterDisplay show the loading view.
     * resetCenterState sets it back to false.
     */
    boolean centerPlayPending = false;
    /**
     * Set by showCenterInfo and cleared by hideCenterInfo. When true it outranks both the big play
     * button and the loading view, unless the error tips are showing.
     */
    boolean centerInfoPending = false;
    /**
     * The last system-UI state sent to the listener. It starts as true, so the first immersive
     * update sends HIDE_SYSTEM_UI, while a first non-immersive update sends nothing.
     */
    private boolean hintShown = true;
    @IField("mDataSource")
    PlayerDataSource dataSource;
    Handler uiHandler;
    View qualityView;
    TextView qualityText;
    /**
     * Created once in the constructor. It holds the lock button, big play button, seek panel and
     * center info, in that add order.
     */
    private FrameLayout overlayLayer;
    private View shareContainer;
    View moreContainer;
    ImageButton moreButton;
    private TextView timeText;
    ImageView networkIcon;
    private TextView titleText;
    ViewGroup dramaContainer;
    /**
     * Reset to false at construction, on ACTION_UP in dispatchTouchEvent, and whenever
     * hideControls actually hides the bars.
     */
    protected boolean touchInProgress;

    /**
     * Does nothing unless current is non-null and is one of the offered qualities. Labels are
     * collected in the fixed order superHigh, high, normal, and the LinkedHashMap keeps that order
     * whatever order the Set iterates in. Any other quality in the set gets no entry.
     */
    static void showQualityMenu(PlayerControllerView controller, Set<VideoQuality> qualities, VideoQuality current) {
        if (current != null && qualities != null && qualities.contains(current)) {
            Map<VideoQuality, CharSequence> labels = new LinkedHashMap<>();
            if (qualities != null) {
                if (qualities.contains(VideoQuality.superHigh)) {
                    labels.put(VideoQuality.superHigh, StringResources.getString(1907));
                }
                if (qualities.contains(VideoQuality.high)) {
                    labels.put(VideoQuality.high, StringResources.getString(1906));
                }
                if (qualities.contains(VideoQuality.normal)) {
                    labels.put(VideoQuality.normal, StringResources.getString(1905));
                }
            }
            LinearLayout menu = new LinearLayout(controller.getContext());
            menu.setBackgroundDrawable(StringResources.getDrawable("video_quality_menu_bg.9.png"));
            // Entries stack downward.
            menu.setOrientation(LinearLayout.VERTICAL);
            // A full-size, click-catching layer behind the menu. A tap anywhere outside an entry
            // reaches QualityMenuDismissListener.
            FrameLayout background = new FrameLayout(controller.getContext());
            background.setOnClickListener(new QualityMenuDismissListener(controller, menu));
            boolean first = true;
            for (VideoQuality quality : labels.keySet()) {
                if (first) {
                    first = false;
                } else {
                    View divider = new View(controller.getContext());
                    divider.setBackgroundColor(StringResources.getColor("video_player_controller_quality_menu_split_line_color"));
                    menu.addView(divider,
                            new LinearLayout.LayoutParams(-1,
                            (int) StringResources.getDimension(R.dimen.video_sniff_list_view_divider_height)));
                }
                int margin = (int) StringResources.getDimension(R.dimen.media_quality_menu_text_left_or_right_margin);
                FrameLayout item = new FrameLayout(controller.getContext());
                item.setPadding(margin, 0, margin, 0);
                item.setOnClickListener(new QualityItemClickListener(controller, background, menu, quality));
                TextView label = new TextView(controller.getContext());
                // Gravity 17 is Gravity.CENTER. The label is WRAP_CONTENT wide and MATCH_PARENT
                // tall, so the text sits centered vertically in the item row.
                label.setGravity(17);
                label.setText(labels.get(quality));
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, because the dimension returned is already
                // in pixels.
                label.setTextSize(0, StringResources.getDimension(R.dimen.media_quality_menu_text_size));
                // The current quality passes the selecting color in both arguments, so it stays
                // highlighted in every state. The other entries pass the normal color as the
                // second argument.
                if (quality == current) {
                    label.setTextColor(StringResources.createColorStateList("media_quality_menu_selecting_item_text_color",
                            "media_quality_menu_selecting_item_text_color"));
                } else {
                    label.setTextColor(StringResources.createColorStateList("media_quality_menu_selecting_item_text_color",
                            "media_quality_menu_normal_item_text_color"));
                }
                item.addView(label, new FrameLayout.LayoutParams(-2, -1));
                menu.addView(item,
                        new LinearLayout.LayoutParams(-2,
                        (int) StringResources.getDimension(R.dimen.media_quality_menu_item_height)));
            }
            FrameLayout container = new FrameLayout(controller.getContext());
            FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(-2, -2);
            // Gravity 81 is BOTTOM|CENTER_HORIZONTAL. The bottom margin adds the bottom bar height
            // to the menu margin, so the menu sits above the bar rather than over it.
            menuParams.gravity = 81;
            menuParams.bottomMargin = (int) (StringResources.getDimension(R.dimen.media_quality_menu_bottom_margin)
                    + StringResources.getDimension(R.dimen.media_controller_bottom_bar_height));
            container.addView(menu, menuParams);
            // The menu area is twice as wide as the quality button and centered on it
            int width = controller.qualityView.getWidth() * 2;
            Rect rect = new Rect();
            controller.qualityView.getGlobalVisibleRect(rect);
            int left = rect.left;
            int center = (rect.right + left) / 2;
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, -1);
            // Gravity 3 is Gravity.LEFT, so leftMargin is measured from the controller's left
            // edge.
            containerParams.gravity = 3;
            // Worked example: if the quality view spans x 600..680, the width is 160 and the
            // center is 640. leftMargin becomes 560, so the area spans 560..720, and the menu is
            // centered inside it.
            containerParams.leftMargin = center - width / 2;
            background.addView(container, containerParams);
            // Added last and MATCH_PARENT in both directions, so it draws above every other layer
            // and covers the whole controller.
            controller.addView(background, new FrameLayout.LayoutParams(-1, -1));
            // The menu reference and the auto-hide pause are set only when a listener exists. The
            // bars are then shown without animation, and the right center area stays hidden until
            // onQualityMenuClosed makes it visible again.
            if (controller.eventListener != null) {
                controller.qualityMenu = menu;
                controller.eventListener.onEvent(PlayerEvent.PAUSE_AUTO_HIDE, null);
                controller.showControlsDefault();
                controller.hideRightCenterArea();
            }
        }
    }

    /**
     * Builds a one-entry "play with" menu under the more button, inside a full-size background
     * whose click listener closes it. The reference is stored in moreMenu so hideMoreMenu can take
     * it down.
     */
    static void showMoreMenu(PlayerControllerView controller) {
        FrameLayout background = new FrameLayout(controller.getContext());
        background.setOnClickListener(new MoreMenuDismissListener(controller));
        FrameLayout menuArea = new FrameLayout(controller.getContext());
        LinearLayout menu = new LinearLayout(controller.getContext());
        TextView playWith = new TextView(controller.getContext());
        playWith.setText(StringResources.getString(1990));
        // Gravity 17 centers the text in its item, and text size unit 0 means pixels.
        playWith.setGravity(17);
        playWith.setTextSize(0, StringResources.getDimension(R.dimen.media_controller_play_with_text_size));
        playWith.setTextColor(StringResources.getColor("media_quality_menu_normal_item_text_color"));
        playWith.setBackgroundDrawable(VideoUtils.createStateDrawable("video_more_menu_bg.9.png",
                "video_more_menu_pressing_bg.9.png"));
        playWith.setOnClickListener(new PlayWithClickListener(controller));
        int padding = (int) StringResources.getDimension(R.dimen.media_controller_play_with_text_left_or_right_padding);
        playWith.setPadding(padding, 0, padding, 0);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(-2,
                (int) StringResources.getDimension(R.dimen.media_more_menu_item_height));
        itemParams.gravity = 1;
        menu.addView(playWith, itemParams);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 49 is TOP|CENTER_HORIZONTAL. The top margin is the more container's global
        // bottom plus a fixed gap, so the menu opens just below the button.
        menuParams.gravity = 49;
        Rect rect = new Rect();
        controller.moreContainer.getGlobalVisibleRect(rect);
        menuParams.topMargin = (int) (rect.bottom + StringResources.getDimension(R.dimen.media_controller_more_menu_top_margin));
        menuArea.addView(menu, menuParams);
        Rect buttonRect = new Rect();
        controller.moreContainer.getGlobalVisibleRect(buttonRect);
        int screenWidth = DeviceInfo.screenWidth;
        int left = buttonRect.left;
        // Right-aligned area centered on the more button
        int width = (screenWidth - (buttonRect.right + left) / 2) * 2;
        FrameLayout.LayoutParams areaParams = new FrameLayout.LayoutParams(width, -1);
        areaParams.gravity = 5;
        background.addView(menuArea, areaParams);
        controller.addView(background, new FrameLayout.LayoutParams(-1, -1));
        // The button stays selected while the menu is open. hideMoreMenu clears the selection when
        // it removes the background.
        controller.moreMenu = background;
        controller.moreButton.setSelected(true);
        // Auto-hide is paused while the menu is open, and hideMoreMenu sends the matching
        // RESUME_AUTO_HIDE.
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.PAUSE_AUTO_HIDE, null);
            controller.showControlsDefault();
        }
    }

    /**
     * Undoes the state changes of showQualityMenu: it clears the menu reference, resumes auto-hide
     * and shows the right center area again. It does not remove any menu views itself.
     */
    static void onQualityMenuClosed(PlayerControllerView controller) {
        controller.qualityMenu = null;
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(PlayerEvent.RESUME_AUTO_HIDE, null);
        }
        controller.rightCenterArea.setVisibility(View.VISIBLE);
    }

    public PlayerControllerView(Context context, PlayerDataSource dataSource) {
        super(context);
        this.dataSource = dataSource;
        this.uiHandler = new AbstractHandler(getClass().getName() + "178");
        // Inflated with a null root, so addView gives the bars default FrameLayout params that
        // fill the controller. The bars are the first and lowest child.
        this.playerView = LayoutInflater.from(getContext()).inflate(R.layout.media_controller, null);
        addView(this.playerView);
        this.qualityView = this.playerView.findViewById(R.id.quality_containor);
        this.qualityText = (TextView) this.playerView.findViewById(R.id.quality_textview);
        // Error tips are WRAP_CONTENT and centered by gravity 17.
        addView(getErrorTipsLayout(), new FrameLayout.LayoutParams(-2, -2, 17));
        LoadingView loading = getLoadingView();
        // The loading size is chosen from the screen mode at construction.
        // applyLayoutForScreenMode resizes it on every mode switch.
        int loadingSize = this.dataSource.isFullScreen() ? (int) StringResources.getDimension(R.dimen.video_player_loading_view_width_or_height_in_fullscreen) : (int) StringResources.getDimension(R.dimen.video_player_loading_view_width_or_height);
        addView(loading, new FrameLayout.LayoutParams(loadingSize, loadingSize, 17));
        // The gesture layer is added below the overlay so the lock, play button and seek panel
        // stay on top of it and get touches first.
        // Index 0 puts it under the control bars too, so their buttons take their own taps.
        addView(getGestureLayer(), 0, new FrameLayout.LayoutParams(-1, -1));
        if (this.overlayLayer == null) {
            this.overlayLayer = new FrameLayout(getContext());
            View lock = getLockButton();
            // Gravity 19 is LEFT|CENTER_VERTICAL, so the lock sits at the left edge, halfway down,
            // after its left margin.
            FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams((int) StringResources.getDimension(R.dimen.video_player_lock_switch_button_width), (int) StringResources.getDimension(R.dimen.video_player_lock_switch_button_height), 19);
            lockParams.leftMargin = (int) StringResources.getDimension(R.dimen.video_player_lock_switch_button_left_margin);
            this.overlayLayer.addView(lock, lockParams);
            ImageButton bigPlayButton = getCenterPlayButton();
            int bigPlaySize = (int) getContext().getResources().getDimension(R.dimen.media_controller_play_button_big_height_width);
            this.overlayLayer.addView(bigPlayButton, new FrameLayout.LayoutParams(bigPlaySize, bigPlaySize, 17));
            this.overlayLayer.addView(getSeekPanel(), new FrameLayout.LayoutParams(-1, -1));
            CenterInfoView centerInfo = getCenterInfoView();
            int hintSize = (int) StringResources.getDimension(R.dimen.media_controller_hint_area_height_width);
            this.overlayLayer.addView(centerInfo, new FrameLayout.LayoutParams(hintSize, hintSize, 17));
        }
        addView(this.overlayLayer, new FrameLayout.LayoutParams(-1, -1));
        // These lookups run after every addView. findViewById searches the whole subtree, so ids
        // from the inflated layout are found through the controller.
        this.topBar = findViewById(R.id.controller_top);
        this.bottomBar = findViewById(R.id.controller_bottom);
        this.nextEpisodeArea = findViewById(R.id.play_next_episode_area);
        this.playButton = (ImageButton) findViewById(R.id.pause);
        this.shareButton = (ImageButton) findViewById(R.id.share);
        this.shareContainer = findViewById(R.id.share_button_containor);
        this.moreContainer = findViewById(R.id.more_button_containor);
        this.moreButton = (ImageButton) findViewById(R.id.more);
        // The more container is made visible regardless of its state in the layout.
        this.moreContainer.setVisibility(View.VISIBLE);
        this.timeText = (TextView) findViewById(R.id.time);
        this.currentTimeText = (TextView) findViewById(R.id.current_time);
        this.batteryIcon = (ImageView) findViewById(R.id.battery_status);
        this.networkIcon = (ImageView) findViewById(R.id.network_type);
        this.fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        this.downloadButton = (Button) findViewById(R.id.download_video);
        this.addFavButton = (Button) findViewById(R.id.addfav_video);
        this.titleText = (TextView) findViewById(R.id.control_title);
        this.nextEpisodeText = (TextView) findViewById(R.id.play_next_episode_text);
        this.nextEpisodeButton = (Button) findViewById(R.id.play_next_episode_button);
        this.rightCenterArea = findViewById(R.id.right_center_area);
        this.dramaContainer = (ViewGroup) findViewById(R.id.select_drama_enter_button_containor);
        this.selectDramaButton = (Button) findViewById(R.id.select_drama_enter_button);
        this.rightCenterDivider = findViewById(R.id.right_center_area_divider);
        // The reset calls come after dataSource and all view fields are set, because they read
        // both. resetCenterState runs refreshCenterDisplay, which asks dataSource whether it is
        // playing.
        resetCenterState();
        updatePlayButtonIcon();
        hideNextEpisodeArea();
        hideDownloadButton();
        hideDramaEnterButton();
        hideNextEpisodeButton();
        hideRightCenterArea();
        if (this.downloadButton != null) {
            this.downloadButton.setText(StringResources.getString(1654));
        }
        if (this.addFavButton != null) {
            this.addFavButton.setText(StringResources.getString(1655));
        }
        if (this.selectDramaButton != null) {
            this.selectDramaButton.setText(StringResources.getString(1656));
        }
        if (this.nextEpisodeText != null) {
            this.nextEpisodeText.setText(StringResources.getString(1657));
        }
        if (this.nextEpisodeButton != null) {
            this.nextEpisodeButton.setText(StringResources.getString(1658));
        }
        // A single touch listener instance serves both the bar play button and the big center play
        // button.
        PlayButtonTouchListener playTouchListener = new PlayButtonTouchListener(this);
        this.playButton.setOnTouchListener(playTouchListener);
        getCenterPlayButton().setOnTouchListener(playTouchListener);
        this.fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.downloadButton.setOnClickListener(new DownloadClickListener(this));
        this.selectDramaButton.setOnClickListener(new SelectDramaClickListener(this));
        this.addFavButton.setOnClickListener(new AddFavClickListener(this));
        this.nextEpisodeButton.setOnClickListener(new NextEpisodeClickListener(this));
        this.qualityText.setOnClickListener(new QualityClickListener(this));
        this.moreButton.setOnClickListener(new MoreClickListener(this));
        this.touchInProgress = false;
        getSeekPanel();
        // Registers for REFRESH window messages, which arrive in notify.
        WindowEventType.getInstance();
        WindowEventType.register(this, WindowEventType.REFRESH);
    }

    /**
     * Created lazily and starts INVISIBLE rather than GONE, so it keeps its measured size inside
     * the controller while hidden.
     */
    public final LoadingView getLoadingView() {
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this, getContext());
            this.loadingView.setVisibility(View.INVISIBLE);
        }
        return this.loadingView;
    }

    /**
     * Starts GONE. Nothing in this class makes it visible.
     */
    final View getGestureLayer() {
        if (this.gestureLayer == null) {
            this.gestureLayer = new GestureLayer(this, getContext());
            this.gestureLayer.setVisibility(View.GONE);
        }
        return this.gestureLayer;
    }

    /**
     * Sets the icon and the text first, then marks the info as pending, so that
     * refreshCenterDisplay shows the info block and hides both the big play button and the loading
     * view.
     */
    final void showCenterInfo(String iconName, String text) {
        CenterInfoView centerInfo = getCenterInfoView();
        Drawable icon = StringResources.getDrawable(iconName);
        centerInfo.getIconView().setImageDrawable(icon);
        getCenterInfoView().getTextView().setText(text);
        this.centerInfoPending = true;
        refreshCenterDisplay();
    }

    /**
     * Clearing the flag lets refreshCenterDisplay fall back to the play button or loading view,
     * depending on playback state.
     */
    public final void hideCenterInfo() {
        this.centerInfoPending = false;
        refreshCenterDisplay();
    }

    private CenterInfoView getCenterInfoView() {
        if (this.centerInfoView == null) {
            this.centerInfoView = new CenterInfoView(getContext());
            this.centerInfoView.setVisibility(View.GONE);
        }
        return this.centerInfoView;
    }

    final SeekPanelView getSeekPanel() {
        if (this.seekPanel == null) {
            this.seekPanel = new SeekPanelView(this, getContext());
            this.seekPanel.setVisibility(View.GONE);
        }
        return this.seekPanel;
    }

    /**
     * updateSystemUi runs only when the visibility actually changes, so repeated calls do not
     * re-evaluate the system UI.
     */
    public final void showSeekPanel() {
        if (getSeekPanel().getVisibility() != View.VISIBLE) {
            getSeekPanel().setVisibility(View.VISIBLE);
            updateSystemUi();
        }
    }

    public final void hideSeekPanel() {
        if (View.GONE != getSeekPanel().getVisibility()) {
            getSeekPanel().setVisibility(View.GONE);
            updateSystemUi();
        }
    }

    /**
     * A transparent background (color 0) leaves only the image drawable visible. The fullscreen
     * and inline icons are set in applyLayoutForScreenMode.
     */
    final ImageButton getCenterPlayButton() {
        if (this.centerPlayButton == null) {
            this.centerPlayButton = new ImageButton(mContext);
            this.centerPlayButton.setBackgroundColor(0);
        }
        return this.centerPlayButton;
    }

    /**
     * A new View is VISIBLE by default and no visibility is set here, so isLockShown reports true
     * until hideLockButton runs. Clicks go to UnlockClickListener.
     */
    final View getLockButton() {
        if (this.lockButton == null) {
            this.lockButton = new View(getContext());
            Drawable drawable = StringResources.getDrawable("video_player_unlock_button.png");
            StringResources.transformDrawable(drawable);
            getLockButton().setBackgroundDrawable(drawable);
            this.lockButton.setOnClickListener(new UnlockClickListener(this));
        }
        return this.lockButton;
    }

    /**
     * Stacks the error image above the text, each with layout weight 1, and starts hidden.
     * isErrorTipsShown reads this layout's visibility, and that value suppresses the center
     * display and the lock button.
     */
    private LinearLayout getErrorTipsLayout() {
        if (this.errorTipsLayout == null) {
            this.errorTipsLayout = new LinearLayout(this.mContext);
            this.errorTipsLayout.setOrientation(LinearLayout.VERTICAL);
            this.errorTipsLayout.setVisibility(View.GONE);
            this.errorTipsLayout.setOnClickListener(new ErrorTipsClickListener(this));
            this.errorTipsLayout.addView(getErrorImageView(), new LinearLayout.LayoutParams((int) StringResources.getDimension(R.dimen.video_error_tips_image_width), (int) StringResources.getDimension(R.dimen.video_error_tips_image_height), 1));
            if (this.errorTextView == null) {
                this.errorTextView = new TextView(getContext());
                // Unit 0 sets the size in pixels, and gravity 1 centers the text horizontally.
                this.errorTextView.setTextSize(0, (int) StringResources.getDimension(R.dimen.video_player_error_tips_text_size));
                this.errorTextView.setGravity(1);
            }
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2, 1);
            textParams.topMargin = (int) StringResources.getDimension(R.dimen.video_player_error_tips_text_top_margin);
            this.errorTipsLayout.addView(this.errorTextView, textParams);
        }
        return this.errorTipsLayout;
    }

    private View getErrorImageView() {
        if (this.errorImageView == null) {
            this.errorImageView = new View(getContext());
            Drawable drawable = StringResources.getDrawable("media_error_tips.png");
            StringResources.transformDrawable(drawable);
            this.errorImageView.setBackgroundDrawable(drawable);
        }
        return this.errorImageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The flag is cleared before dispatch, and the event is always passed on to the children.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.touchInProgress = false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Acts only when a menu is recorded and still attached. If the background has no parent, the
     * field is left as it is. On removal it clears the button selection, resumes auto-hide and
     * forgets the menu.
     */
    final void hideMoreMenu() {
        if (isMoreMenuShowing()) {
            ViewGroup viewGroup = (ViewGroup) this.moreMenu.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.moreMenu);
                this.moreButton.setSelected(false);
                if (this.eventListener != null) {
                    this.eventListener.onEvent(PlayerEvent.RESUME_AUTO_HIDE, null);
                }
                this.moreMenu = null;
            }
        }
    }

    private boolean isMoreMenuShowing() {
        return this.moreMenu != null;
    }

    /**
     * Shows the bars at once, with no fade. The 100 ms duration is unused on this path.
     */
    public final void showControlsDefault() {
        showControlsWithDuration(false, 100);
    }

    public final void showControls(boolean animate) {
        showControlsWithDuration(animate, 100);
    }

    /**
     * Does nothing while the data source is locked. The bars appear immediately when no animation
     * is requested, when the "AnimationIsOpen" setting is off, or when the device does not support
     * animation; the immediate path then runs onControlsShown itself. Otherwise any running
     * animation is cancelled first, so fades do not stack, and a 0-to-1 alpha fade is handed to
     * ShowAnimationListener.
     */
    public final void showControlsWithDuration(boolean animate, long duration) {
        if (!this.dataSource.isLocked() && this.playerView != null) {
            this.controlsRequested = true;
            if (!animate || !SettingModel.getBooleanValueByKey("AnimationIsOpen") || !SystemUtil.isAnimationSupported()) {
                this.playerView.setVisibility(View.VISIBLE);
                // The explicit invalidate runs only on devices without animation support.
                if (!SystemUtil.isAnimationSupported()) {
                    this.playerView.invalidate();
                }
                onControlsShown();
                return;
            }
            View view = this.playerView;
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
                view.clearAnimation();
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(duration);
            alphaAnimation.setAnimationListener(new ShowAnimationListener(this, view));
            view.setAnimation(alphaAnimation);
            alphaAnimation.start();
        }
    }

    /**
     * The bars count as visible only when they are attached and VISIBLE. A bar that is fading in
     * through an animation without its visibility set does not count.
     */
    public final boolean isControlsVisible() {
        return this.playerView != null && this.playerView.getParent() != null && this.playerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Refuses to hide while the quality menu or more menu is open, so an open menu keeps the bars
     * on screen. The immediate path sets GONE and calls onControlsHidden. The animated path runs a
     * 300 ms 1-to-0 fade through HideAnimationListener.
     */
    public final void hideControls(boolean animate) {
        if (isControlsVisible() && this.qualityMenu == null && !isMoreMenuShowing() && this.playerView != null && this.playerView != null && this.playerView.getVisibility() == View.VISIBLE) {
            this.touchInProgress = false;
            if (!animate || !SettingModel.getBooleanValueByKey("AnimationIsOpen") || !SystemUtil.isAnimationSupported()) {
                if (this.playerView != null) {
                    this.playerView.setVisibility(View.GONE);
                    onControlsHidden();
                    return;
                }
                return;
            }
            View view = this.playerView;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new HideAnimationListener(this, view));
            view.setAnimation(alphaAnimation);
            alphaAnimation.start();
        }
    }

    /**
     * Pauses auto-hide once the bars are gone. The center display and system UI are refreshed only
     * when a listener exists.
     */
    final void onControlsHidden() {
        if (this.eventListener != null) {
            this.eventListener.onEvent(PlayerEvent.PAUSE_AUTO_HIDE, null);
            refreshCenterDisplay();
            updateSystemUi();
        }
    }

    /**
     * Clears controlsRequested first, so the closing updateSystemUi sees the real visibility.
     * showLockButton runs while the bars are visible, so it does not open the seek panel, and
     * hideSeekPanel then removes any seek panel left over from the hidden state.
     */
    final void onControlsShown() {
        this.controlsRequested = false;
        refreshCenterDisplay();
        focusTitle();
        hideDramaPanel();
        showLockButton();
        hideSeekPanel();
        updateSystemUi();
    }

    /**
     * Runs updateSystemUi after the hide request, so a hide without animation is reflected
     * straight away.
     */
    final void hideControlsAnimated() {
        hideControls(true);
        updateSystemUi();
    }

    /**
     * Notifies the listener, switches the tab host (view id 9529, if it is a DramaTabHost) to tab
     * 0, and refreshes the system UI. The panel is now found by isDramaPanelShown, so fullscreen
     * stays non-immersive.
     */
    final void onPanelOpen() {
        if (this.eventListener != null) {
            this.eventListener.onEvent(PlayerEvent.DRAMA_PANEL_OPENED, this);
        }
        View tabHost = findViewById(9529);
        if (tabHost != null && (tabHost instanceof DramaTabHost)) {
            ((DramaTabHost) tabHost).setCurrentTab(0, false);
        }
        updateSystemUi();
    }

    // 9526 is the id of the drama panel view
    public final boolean isDramaPanelShown() {
        return findViewById(9526) != null;
    }

    /**
     * Skips the hide while the panel already has an animation, so repeated calls do not restart
     * the slide. Without animation the panel is removed at once and onDramaPanelClosed runs. Focus
     * is requested on the panel before either path.
     */
    public final void hideDramaPanel() {
        View dramaPanel = findViewById(9526);
        if (dramaPanel != null && dramaPanel.getAnimation() == null) {
            dramaPanel.requestFocus();
            if (!SettingModel.getBooleanValueByKey("AnimationIsOpen") || !SystemUtil.isAnimationSupported()) {
                updateSystemUi();
                removeView(dramaPanel);
                onDramaPanelClosed();
                return;
            }
            // The X values are RELATIVE_TO_SELF 0 and ABSOLUTE drama_view_width, so the panel
            // slides right by the drama width over 150 ms. Y stays at 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 0, StringResources.getDimension(R.dimen.drama_view_width), 1, 0.0f, 1, 0.0f);
            translateAnimation.setDuration(150);
            translateAnimation.setAnimationListener(new DramaPanelHideAnimationListener(this, dramaPanel));
            dramaPanel.startAnimation(translateAnimation);
        }
    }

    /**
     * The controls are shown again, with a fade, only when the SUPPRESS_CONTROLS query returns
     * Boolean false. A null or non-Boolean answer leaves them hidden.
     */
    final void onDramaPanelClosed() {
        if (this.eventListener != null) {
            this.eventListener.onEvent(PlayerEvent.DRAMA_PANEL_CLOSED, this);
            Object suppress = this.eventListener.query(PlayerQuery.SUPPRESS_CONTROLS);
            if (suppress != null && (suppress instanceof Boolean) && !((Boolean) suppress).booleanValue()) {
                showControls(true);
            }
        }
        updateSystemUi();
    }

    /**
     * Inline mode always wants the system UI. Fullscreen goes immersive only when no drama panel,
     * bars, fresher guide, seek panel or pending show is present. An event is sent only on a
     * change against hintShown: for example, with hintShown true, an immersive result sends
     * HIDE_SYSTEM_UI once, and repeat calls send nothing.
     */
    final void updateSystemUi() {
        boolean showSystemUi;
        if (this.dataSource.isFullScreen()) {
            boolean immersive = !isDramaPanelShown() && !isControlsVisible() && !isFresherGuideShown() && !(getSeekPanel().getVisibility() == View.VISIBLE) && !this.controlsRequested;
            if (immersive) {
                showSystemUi = false;
            } else {
                showSystemUi = true;
            }
        } else {
            showSystemUi = true;
        }
        if (showSystemUi) {
            if (!this.hintShown) {
                this.eventListener.onEvent(PlayerEvent.SHOW_SYSTEM_UI, null);
                this.hintShown = true;
            }
        } else if (this.hintShown) {
            this.eventListener.onEvent(PlayerEvent.HIDE_SYSTEM_UI, null);
            this.hintShown = false;
        }
    }

    @Override
    public void notify(WindowMessage message) {
        // On a REFRESH message this calls getSeekPanel, which only creates the panel if it does
        // not exist.
        if (WindowEventType.REFRESH == message.id) {
            getSeekPanel();
        }
    }

    /**
     * Closes the drama panel, then with a non-null episode and a listener sends PLAY_EPISODE with
     * [source, episode]; source is null when the EPISODE_SOURCE query gives no EpisodeSource.
     * Without a source, PlayDataTask is marked as not running. With a source, the episode's index
     * is loaded off the UI thread.
     */
    @Override
    public final void requestPlayData(Episode episode) {
        EpisodeSource source;
        hideDramaPanel();
        if (episode != null && this.eventListener != null) {
            Object result = this.eventListener.query(PlayerQuery.EPISODE_SOURCE);
            if (result != null && (result instanceof EpisodeSource)) {
                source = (EpisodeSource) result;
            } else {
                source = null;
            }
            this.eventListener.onEvent(PlayerEvent.PLAY_EPISODE, new Object[]{source, episode});
            if (source == null) {
                PlayDataTask.setRunning(false);
            } else {
                int index = source.indexOf(episode.number);
                // The loader runs on a thread named "VideoPlayGetData" at priority 3, below
                // Thread.NORM_PRIORITY (5).
                Thread thread = new Thread(new PlayDataLoader(this, index), "VideoPlayGetData");
                thread.setPriority(3);
                thread.start();
            }
        }
    }

    @Override
    public final void onEpisodeSelected(Episode episode) {
        // Forwards the pick to the listener and counts it as a stat. A null episode or a missing
        // listener does nothing.
        if (episode != null && this.eventListener != null) {
            this.eventListener.onEvent(PlayerEvent.EPISODE_SELECTED, episode);
            StatsModel.addCustomStats("mo_11");
        }
    }

    @Override
    public final void onProgressChanged(int first, int second) {
    }

    @Override
    public final void onBrightnessChanged(int value) {
    }

    /**
     * Tab 0 fills the group list and tab 1 the drama list. Other tab values are ignored, and
     * only tab 1 is counted in stats.
     */
    @Override
    public final void onMenuItemAction(int tab, int previous) {
        if (tab == 0) {
            fillGroupList();
        } else if (1 == tab) {
            StatsModel.addCustomStats("mo_10");
            fillDramaList();
        }
    }

    /**
     * Fills the drama list view (id 9528) inside the drama panel from the EPISODE_LIST query. It
     * then adds each SELECTED_INDEXES entry to the view's selected set and refreshes the adapter.
     * Nothing happens without a listener, the panel or the list view.
     */
    private void fillDramaList() {
        if (this.eventListener != null) {
            List list = (List) this.eventListener.query(PlayerQuery.EPISODE_LIST);
            List selected = (List) this.eventListener.query(PlayerQuery.SELECTED_INDEXES);
            View dramaPanel = findViewById(9526);
            if (dramaPanel != null) {
                EpisodeListView listView = (EpisodeListView) dramaPanel.findViewById(9528);
                if (listView != null) {
                    listView.setItems(list, false);
                    if (selected != null) {
                        for (Integer index : (List<Integer>) selected) {
                            int value = index;
                            listView.getSelectedIndexes().add(value);
                        }
                        if (listView.getAdapter() != null) {
                            listView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the group list view (id 9527) with EPISODE_LIST and EPISODE_GROUPS. The second
     * argument to setItems is true exactly when no groups were returned.
     */
    private void fillGroupList() {
        if (this.eventListener != null) {
            List list = (List) this.eventListener.query(PlayerQuery.EPISODE_LIST);
            List groups = (List) this.eventListener.query(PlayerQuery.EPISODE_GROUPS);
            View dramaPanel = findViewById(9526);
            if (dramaPanel != null) {
                EpisodeListView listView = (EpisodeListView) dramaPanel.findViewById(9527);
                if (listView != null) {
                    listView.setItems(list, groups == null);
                    listView.setGroups(groups);
                }
            }
        }
    }

    /**
     * Also redraws the center area, so a center play request is dropped at once.
     */
    public final void resetCenterState() {
        this.centerPlayPending = false;
        refreshCenterDisplay();
    }

    /**
     * Outcomes: with error tips showing, all three elements are hidden. With centerInfoPending
     * set, only the info block shows. When not playing, only the big play button shows. When
     * playing with centerPlayPending set, only the loading view shows. When playing without it,
     * nothing shows.
     */
    final void refreshCenterDisplay() {
        boolean needLoadingView = true;
        boolean needCenterPlayButton;
        boolean needCenterInfoBlock;
        if (!isErrorTipsShown()) {
            if (this.centerInfoPending) {
                needCenterPlayButton = false;
                needCenterInfoBlock = true;
                needLoadingView = false;
            } else if (!this.dataSource.isPlaying()) {
                if (this.dataSource.isPlaying()) {
                    needLoadingView = false;
                }
                needCenterPlayButton = needLoadingView;
                needCenterInfoBlock = false;
                needLoadingView = false;
            } else if (this.centerPlayPending) {
                needCenterPlayButton = false;
                needCenterInfoBlock = false;
            } else {
                needLoadingView = false;
                needCenterPlayButton = false;
                needCenterInfoBlock = false;
            }
        } else {
            needLoadingView = false;
            needCenterPlayButton = false;
            needCenterInfoBlock = false;
        }
        new StringBuilder("updateCenterDisplay() needCenterInfoBlock=").append(needCenterInfoBlock).append(",needCenterPlayButton=")
                .append(needCenterPlayButton).append(",needLoadingView=").append(needLoadingView);
        // Visibility is set only when it differs, for both the info block and the big play button.
        if (needCenterInfoBlock) {
            if (getCenterInfoView().getVisibility() != View.VISIBLE) {
                getCenterInfoView().setVisibility(View.VISIBLE);
            }
        } else if (View.GONE != getCenterInfoView().getVisibility()) {
            getCenterInfoView().setVisibility(View.GONE);
        }
        if (needCenterPlayButton) {
            if (getCenterPlayButton().getVisibility() != View.VISIBLE) {
                getCenterPlayButton().setVisibility(View.VISIBLE);
            }
        } else if (View.GONE != getCenterPlayButton().getVisibility()) {
            getCenterPlayButton().setVisibility(View.GONE);
        }
        // On the show path loading starts before the view is made visible, and the early return
        // skips the reset below.
        if (needLoadingView) {
            getLoadingView().startLoading();
            getLoadingView().setVisibility(View.VISIBLE);
            return;
        }
        // On the hide path, -1 shows the percent as "1%" and clears the speed text, which also
        // detaches the speed view.
        getLoadingView().setVisibility(View.INVISIBLE);
        getLoadingView().stopLoading();
        setLoadingPercent(-1);
        setLoadingSpeed(-1);
    }

    private void focusTitle() {
        if (this.titleText != null) {
            this.titleText.requestFocus();
        }
    }

    /**
     * A title that StringUtils.isEmpty reports as empty is shown as an empty string. Without a
     * title view nothing happens.
     */
    public final void setTitle(String title) {
        if (this.titleText != null) {
            if (StringUtils.isEmpty(title)) {
                this.titleText.setText("");
            } else {
                this.titleText.setText(title);
            }
        }
    }

    /**
     * Uses the selector icon when the source has progress, and the no-progress image otherwise. If
     * loading gives null, the current icon stays.
     */
    final void updatePlayButtonIcon() {
        if (this.playButton != null) {
            Drawable icon;
            if (this.dataSource.hasProgress()) {
                icon = loadDrawable("media_fullscreen_play_selector.xml");
            } else {
                icon = loadDrawable("media_play_button_no_progress.png");
            }
            if (icon != null) {
                this.playButton.setImageDrawable(icon);
            }
        }
    }

    /**
     * textId is a string resource id resolved through StringResources.
     */
    public final void setDownloadText(int textId) {
        if (this.downloadButton != null) {
            this.downloadButton.setText(StringResources.getString(textId));
        }
    }

    /**
     * Re-checks the divider, which needs both the download and add-fav buttons visible.
     */
    public final void hideDownloadButton() {
        if (this.downloadButton != null) {
            this.downloadButton.setVisibility(View.GONE);
            updateDividerVisibility();
        }
    }

    /**
     * The divider shows only when both the download and add-fav buttons are VISIBLE. If either is
     * INVISIBLE or GONE, it is GONE.
     */
    final void updateDividerVisibility() {
        if (this.downloadButton.getVisibility() == View.VISIBLE && this.addFavButton.getVisibility() == View.VISIBLE) {
            if (this.rightCenterDivider != null) {
                this.rightCenterDivider.setVisibility(View.VISIBLE);
            }
        } else if (this.rightCenterDivider != null) {
            this.rightCenterDivider.setVisibility(View.GONE);
        }
    }

    /**
     * onQualityMenuClosed and the fullscreen layout make this area visible again.
     */
    final void hideRightCenterArea() {
        if (this.rightCenterArea != null) {
            this.rightCenterArea.setVisibility(View.GONE);
        }
    }

    public final void hideDramaEnterButton() {
        if (this.dramaContainer != null) {
            this.dramaContainer.setVisibility(View.GONE);
        }
    }

    public final void setSelectDramaText(String text) {
        if (this.selectDramaButton != null) {
            this.selectDramaButton.setText(text);
        }
    }

    public final void hideNextEpisodeArea() {
        if (this.nextEpisodeArea != null) {
            this.nextEpisodeArea.setVisibility(View.GONE);
        }
    }

    public final void hideNextEpisodeButton() {
        if (this.nextEpisodeButton != null) {
            this.nextEpisodeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Re-checks the divider after hiding. applyLayoutForScreenMode calls this in both modes.
     */
    public final void hideAddFavButton() {
        if (this.addFavButton != null) {
            this.addFavButton.setVisibility(View.GONE);
            updateDividerVisibility();
        }
    }

    /**
     * Example: 30 shows "30%" next to the volume icon through showCenterInfo.
     */
    public final void setVolumeHint(int percent) {
        showCenterInfo("media_hint_area_volumn.png", String.valueOf(percent) + "%");
    }

    /**
     * Returns the drawable after StringResources.transformDrawable has run on it. Callers check
     * the result for null before use.
     */
    static Drawable loadDrawable(String name) {
        Drawable drawable = StringResources.getDrawable(name);
        StringResources.transformDrawable(drawable);
        return drawable;
    }

    public final boolean checkVideoInfoReady() {
        if (this.eventListener != null) {
            VideoInfo info = (VideoInfo) this.eventListener.query(PlayerQuery.VIDEO_INFO);
            if (info != null && !StringUtils.isEmpty(info.url) && info.duration > 0) {
                this.dataSource.isFullScreen();
            }
        }
        return false;
    }

    /**
     * -1 is MATCH_PARENT for both width and height.
     */
    static ViewGroup.LayoutParams createFullMatchParams() {
        return new FrameLayout.LayoutParams(-1, -1);
    }

    /**
     * Switches sizes, icons and visibility between fullscreen and inline. In fullscreen the error
     * image shows, all bars and the right center area appear, and the lock is shown. Inline hides
     * the top bar, title and share button, closes the guide, drama panel and more menu, and hides
     * the lock. Nothing happens without a data source.
     */
    final void applyLayoutForScreenMode() {
        if (this.dataSource != null) {
            if (this.dataSource.isFullScreen()) {
                getErrorImageView().setVisibility(View.VISIBLE);
            } else {
                getErrorImageView().setVisibility(View.GONE);
            }
            if (this.dataSource.isFullScreen()) {
                this.topBar.setVisibility(View.VISIBLE);
                this.bottomBar.setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.VISIBLE);
                this.shareContainer.setVisibility(View.VISIBLE);
                this.rightCenterArea.setVisibility(View.VISIBLE);
                getCenterPlayButton().getLayoutParams().width = (int) StringResources.getDimension(R.dimen.media_controller_play_button_big_fullscreen_height_width);
                getCenterPlayButton().getLayoutParams().height = (int) StringResources.getDimension(R.dimen.media_controller_play_button_big_fullscreen_height_width);
                Drawable bigPlayIcon = loadDrawable("media_fullscreen_bigplay_selector.xml");
                if (bigPlayIcon != null) {
                    getCenterPlayButton().setImageDrawable(bigPlayIcon);
                }
                this.playButton.getLayoutParams().width = (int) StringResources.getDimension(R.dimen.media_controller_normal_button_width_in_full_screen);
                this.playButton.setPadding((int) StringResources.getDimension(R.dimen.media_controller_play_button_padding_left), 0, (int) StringResources.getDimension(R.dimen.media_controller_play_button_padding_right), 0);
                ViewGroup.LayoutParams layoutParams = this.fullscreenButton.getLayoutParams();
                // When the quality view is visible, the fullscreen button takes the narrower
                // quality-showing width with no padding. Otherwise it uses the normal fullscreen
                // width and the play-button padding.
                if (this.qualityView.getVisibility() == View.VISIBLE) {
                    layoutParams.width = (int) StringResources.getDimension(R.dimen.media_controller_normal_button_width_in_full_screen_on_quality_showing);
                    this.fullscreenButton.setPadding(0, 0, 0, 0);
                } else {
                    layoutParams.width = (int) StringResources.getDimension(R.dimen.media_controller_normal_button_width_in_full_screen);
                    this.fullscreenButton.setPadding((int) StringResources.getDimension(R.dimen.media_controller_play_button_padding_left), 0, (int) StringResources.getDimension(R.dimen.media_controller_play_button_padding_right), 0);
                }
                updateDividerVisibility();
                this.fullscreenButton.setImageDrawable(loadDrawable("media_exitfull_button_selector.xml"));
                checkVideoInfoReady();
                hideAddFavButton();
                focusTitle();
                ViewGroup.LayoutParams loadingParams = getLoadingView().getLayoutParams();
                // The loading view is resized to the fullscreen size, then stopped and started
                // again at that size.
                loadingParams.height = loadingParams.width = (int) StringResources.getDimension(R.dimen.video_player_loading_view_width_or_height_in_fullscreen);
                getLoadingView().stopLoading();
                getLoadingView().startLoading();
                // Only fullscreen restores the speed from the data source. refreshLoadingSpeedView
                // attaches the speed view only in fullscreen.
                setLoadingSpeed(this.dataSource.getLoadingSpeed());
                refreshLoadingSpeedView();
                showLockButton();
            } else {
                // The fresher guide is removed first, and its removal refreshes the system UI.
                hideFresherGuide();
                getCenterPlayButton().getLayoutParams().width = (int) StringResources.getDimension(R.dimen.media_controller_play_button_big_height_width);
                getCenterPlayButton().getLayoutParams().height = (int) StringResources.getDimension(R.dimen.media_controller_play_button_big_height_width);
                Drawable normalPlayIcon = loadDrawable("media_normalscreen_play_selector.xml");
                if (normalPlayIcon != null) {
                    getCenterPlayButton().setImageDrawable(normalPlayIcon);
                }
                this.playButton.getLayoutParams().width = (int) StringResources.getDimension(R.dimen.media_controller_normal_button_width_in_no_full_screen);
                this.playButton.setPadding((int) StringResources.getDimension(R.dimen.media_controller_play_button_padding_left_in_no_full_screen), 0, (int) StringResources.getDimension(R.dimen.media_controller_play_button_padding_right_in_no_full_screen), 0);
                this.fullscreenButton.getLayoutParams().width = (int) StringResources.getDimension(R.dimen.media_controller_normal_button_width_in_no_full_screen);
                this.fullscreenButton.setPadding((int) StringResources.getDimension(R.dimen.media_controller_fullscreen_button_padding_left_in_no_full_screen), 0, (int) StringResources.getDimension(R.dimen.media_controller_fullscreen_button_padding_right_in_no_full_screen), 0);
                ViewGroup.LayoutParams timeParams = this.timeText.getLayoutParams();
                // The right margin is applied only when the time view sits in a RelativeLayout.
                if (timeParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) timeParams).rightMargin = (int) StringResources.getDimension(R.dimen.media_controller_duration_text_view_right_margin_in_no_full_screen);
                }
                // The top bar and title become INVISIBLE, so they keep their space, while the
                // share container is GONE.
                this.topBar.setVisibility(View.INVISIBLE);
                this.bottomBar.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.INVISIBLE);
                this.shareContainer.setVisibility(View.GONE);
                updateDividerVisibility();
                // The divider is forced GONE after updateDividerVisibility, so inline mode never
                // shows it, whatever the button states.
                this.rightCenterDivider.setVisibility(View.GONE);
                this.fullscreenButton.setImageDrawable(loadDrawable("media_enterfull_button_selector.xml"));
                hideAddFavButton();
                hideDramaPanel();
                hideMoreMenu();
                ViewGroup.LayoutParams loadingParams = getLoadingView().getLayoutParams();
                loadingParams.height = loadingParams.width = (int) StringResources.getDimension(R.dimen.video_player_loading_view_width_or_height);
                getLoadingView().stopLoading();
                getLoadingView().startLoading();
                refreshLoadingSpeedView();
                // Hiding the lock also hides the seek panel.
                hideLockButton();
            }
        }
    }

    @Override
    public final void refreshPanels() {
        fillGroupList();
        fillDramaList();
    }

    final boolean isErrorTipsShown() {
        return getErrorTipsLayout().getVisibility() == View.VISIBLE;
    }

    /**
     * Also resets the controller background to transparent (0). The lock returns only when the
     * bars are visible, because showLockButton is blocked while the tips are shown.
     */
    public final void hideErrorTips() {
        getErrorTipsLayout().setVisibility(View.GONE);
        setBackgroundColor(0);
        if (isControlsVisible()) {
            showLockButton();
        }
    }

    /**
     * Values of 0 or below show as 1, so -1 gives "1%". For 45 the text is "45%": the number span
     * covers 0 to 2 and the sign span covers 2 to 3. The percent view is made visible on every
     * call.
     */
    public final void setLoadingPercent(int percent) {
        int shown = percent <= 0 ? 1 : percent;
        int numberSize = (int) StringResources.getDimension(R.dimen.video_player_view_loading_number_text_size);
        int signSize = (int) StringResources.getDimension(R.dimen.video_player_view_loading_sign_text_size);
        CharSequence number = String.valueOf(shown);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(number.toString() + "%");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(numberSize), 0, number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(signSize), number.length(), number.length() + "%".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getLoadingView().getPercentView().setText(spannableStringBuilder);
        getLoadingView().getPercentView().setVisibility(View.VISIBLE);
    }

    /**
     * A speed of 0 or more is formatted by VideoUtils.formatSpeed. A negative speed clears the
     * text only if it is not already empty. In both cases the speed view is re-attached or
     * detached afterwards.
     */
    public final void setLoadingSpeed(int speed) {
        if (speed >= 0) {
            getLoadingView().getSpeedView().setText(VideoUtils.formatSpeed(speed));
        } else if (!StringUtils.isEmpty(String.valueOf(getLoadingView().getSpeedView().getText()))) {
            getLoadingView().getSpeedView().setText("");
        }
        refreshLoadingSpeedView();
    }

    /**
     * The speed view is attached below the percent text only in fullscreen, with a non-empty speed
     * and a visible percent view, and only if it has no parent yet, so it is never added twice. In
     * every other case it is removed from the content layout; ViewGroup.removeView does nothing
     * for a view that is not a child.
     */
    private void refreshLoadingSpeedView() {
        if (this.dataSource.isFullScreen() && !StringUtils.isEmpty(getLoadingView().getSpeedView().getText().toString()) && getLoadingView().getPercentView().getVisibility() == View.VISIBLE) {
            LoadingView loading = getLoadingView();
            if (loading.getSpeedView().getParent() == null) {
                ViewGroup content = loading.getContentLayout();
                TextView speedView = loading.getSpeedView();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.topMargin = (int) StringResources.getDimension(R.dimen.video_player_view_loading_percent_and_speed_space);
                // Below the percent text (id 9531), centered horizontally
                params.addRule(RelativeLayout.BELOW, 9531);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                content.addView(speedView, params);
            }
        } else {
            LoadingView loading = getLoadingView();
            loading.getContentLayout().removeView(loading.getSpeedView());
        }
    }

    public final boolean isLockShown() {
        return getLockButton().getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the lock only in fullscreen, with no error tips and when it is not already shown. If
     * the bars are hidden at that moment, the seek panel opens with it.
     */
    public final void showLockButton() {
        if (!isLockShown() && this.dataSource.isFullScreen() && !isErrorTipsShown()) {
            getLockButton().setVisibility(View.VISIBLE);
            if (!isControlsVisible()) {
                showSeekPanel();
            }
        }
    }

    public final void hideLockButton() {
        // The seek panel is hidden together with the lock, and only when the lock was showing.
        if (isLockShown()) {
            getLockButton().setVisibility(View.GONE);
            hideSeekPanel();
        }
    }

    public final void hideFresherGuide() {
        // Removes the guide only when it is attached and visible, then refreshes the system UI,
        // since a shown guide keeps fullscreen out of immersive mode.
        if (isFresherGuideShown()) {
            removeView(getFresherGuideView());
            updateSystemUi();
        }
    }

    /**
     * Created lazily, with its image applied and a click listener set. It is not added to any
     * parent here.
     */
    final View getFresherGuideView() {
        if (this.fresherGuideView == null) {
            this.fresherGuideView = new GuideView(112, super.getContext(), new FresherGuideListener());
            this.fresherGuideView.setImage("media_controller_fresher_guide.png").apply();
            this.fresherGuideView.setOnClickListener(new FresherGuideClickListener(this));
        }
        return this.fresherGuideView;
    }

    /**
     * Counts as shown only when the guide exists, is attached and is VISIBLE.
     */
    final boolean isFresherGuideShown() {
        return this.fresherGuideView != null && this.fresherGuideView.getParent() != null && this.fresherGuideView.getVisibility() == View.VISIBLE;
    }
}
