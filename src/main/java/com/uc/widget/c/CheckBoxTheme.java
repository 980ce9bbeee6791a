/*
 * Keeps the resource keys for a CheckBox's indicator image and text color and applies them on each
 * theme pass. The constructor calls applyTheme itself, so the box is styled as soon as the wrapper
 * exists, without waiting for the dialog's own theme pass.
 */
package com.uc.widget.c;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.CheckBox;

public final class CheckBoxTheme implements Themable {

	final ContentDialog owner;

	private CheckBox cb;

	private String textColorStr;

	private String imgSrc;

	public CheckBoxTheme(ContentDialog d, CheckBox checkbox, String textColor, String img_src) {
		owner = d;
		cb = checkbox;
		textColorStr = textColor;
		imgSrc = img_src;
		applyTheme();
	}

	@Override
	public final void applyTheme() {
		StringResources strres = FrameworkService.getInstance().getStringResources();
		// The platform check mark is cleared and the themed image is drawn as a left compound
		// drawable instead, so the whole indicator comes from imgSrc.
		cb.setButtonDrawable(android.R.color.transparent);
		cb.setCompoundDrawablesWithIntrinsicBounds(strres.getDrawable(imgSrc), null, null, null);
		cb.setTextColor(StringResources.getTextColorSelector(textColorStr));
	}
}
