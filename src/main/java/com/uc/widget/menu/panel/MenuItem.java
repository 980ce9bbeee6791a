/*
 * A clickable vertical cell with an icon above a centred label. The constructor builds both child
 * views before calling refresh, because refresh sets the icon and the text colour on them. The
 * icon, background and colour come from the framework's resources, so refresh is how a theme
 * change reaches the cell. The public id and iconName may be changed later; a new iconName appears
 * only after updateIcon runs.
 */
package com.uc.widget.menu.panel;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * One entry of a menu panel: an icon named by iconName above a label, on a themed background.
 * id is the menu item id the panel's owner acts on.
 */
public class MenuItem extends LinearLayout {

	public int id;

	public String iconName;

	private final String backgroundName;

	private final ImageView iconView;

	private final TextView textView;

	public MenuItem(Context context, int itemId, String name, String bgDrawable, String text) {
		super(context);
		id = itemId;
		iconName = name;
		backgroundName = bgDrawable;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		iconView = new ImageView(context);
		addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		refresh();
	}

	public final void updateIcon() {
		StringResources res = FrameworkService.getInstance().getResources();
		// The drawable name is iconName with ".png" appended, so an iconName of "back" loads
		// "back.png".
		iconView.setImageDrawable(res.getDrawable(iconName + ".png"));
	}

	public final void setText(String text) {
		textView.setText(text);
	}

	/**
	 * Reloads icon, background and text colour from the current theme.
	 */
	public final void refresh() {
		StringResources res = FrameworkService.getInstance().getResources();
		updateIcon();
		// The background name is fixed at construction, unlike the icon name.
		setBackgroundDrawable(res.getDrawable(backgroundName));
		textView.setTextColor(StringResources.getColor("inter_menu_list_item_text"));
	}
}
