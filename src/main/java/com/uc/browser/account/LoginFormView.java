/*
 * Builds the login form and routes its taps, and those of the third-party icon bar, to the
 * LoginWindow's listener. Rows inside contentLayout chain by RelativeLayout BELOW rules on fixed
 * view ids, so those ids must stay unique within the layout. The slogan row, its text and the two
 * separators are made here but not attached.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.account.data.ThirdPartyPlatform;

/**
 * The login form: user name (id 46), password (47), message (48) and the remember box with the
 * login button (49) in contentLayout, then the register and forgot-password links. The controller
 * adds the third-party slogan row (36, text 37) below 49 and the icon bar (50) below the slogan.
 */
public class LoginFormView extends LinearLayout implements OnThirdPartyClickListener, View.OnClickListener {
    final Context context;

    /**
     * Its listener is read on every tap, so it may be set after the form is built.
     */
    final LoginWindow window;

    final RelativeLayout contentLayout;

    final EditText userInput;

    final EditText passwordInput;

    final TextView messageView;

    final CheckBox rememberBox;

    final Button loginButton;

    final Button registerButton;

    final Button forgetButton;

    ThirdPartyIconBar thirdPartyBar;

    final RelativeLayout sloganLayout;

    final TextView sloganText;

    final View leftSeparator;

    final View rightSeparator;

    public LoginFormView(Context context, LoginWindow window) {
        super(context);
        this.context = context;
        this.window = window;
        setOrientation(VERTICAL);
        contentLayout = new RelativeLayout(context);
        int padding = getResources().getDimensionPixelSize(R.dimen.ucaccount_center_item_padding);
        contentLayout.setPadding(padding, padding, padding, padding);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        userInput = new EditText(context);
        // below(46) anchors the password field to this id.
        userInput.setId(46);
        userInput.setHint(R.string.ucaccount_login_user_hint);
        userInput.setSingleLine(true);
        // below(0) adds no rule, so the user field sits at the top.
        contentLayout.addView(userInput, below(0));
        passwordInput = new EditText(context);
        passwordInput.setId(47);
        passwordInput.setHint(R.string.ucaccount_login_password_hint);
        passwordInput.setSingleLine(true);
        // The password variation masks the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        contentLayout.addView(passwordInput, below(46));
        messageView = new TextView(context);
        messageView.setId(48);
        messageView.setVisibility(GONE);
        contentLayout.addView(messageView, below(47));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setId(49);
        rememberBox = new CheckBox(context);
        rememberBox.setText(R.string.ucaccount_login_remember);
        rememberBox.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // Width 0 and weight 1 on both give the box and the button equal halves of the row.
        buttons.addView(rememberBox, new LayoutParams(0, -2, 1f));
        loginButton = new Button(context);
        loginButton.setId(R.id.ucaccount_login_button);
        loginButton.setText(R.string.ucaccount_login_button);
        // All three buttons share this view's onClick, which tells them apart by identity.
        loginButton.setOnClickListener(this);
        buttons.addView(loginButton, new LayoutParams(0, -2, 1f));
        contentLayout.addView(buttons, below(48));

        LinearLayout links = new LinearLayout(context);
        registerButton = new Button(context);
        registerButton.setText(R.string.ucaccount_login_register);
        registerButton.setOnClickListener(this);
        links.addView(registerButton, new LayoutParams(0, -2, 1f));
        forgetButton = new Button(context);
        forgetButton.setText(R.string.ucaccount_login_forget);
        forgetButton.setOnClickListener(this);
        links.addView(forgetButton, new LayoutParams(0, -2, 1f));
        // The links row goes into the outer vertical layout, not contentLayout, so it follows the
        // whole form.
        addView(links, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sloganLayout = new RelativeLayout(context);
        // Ids 36 and 37 let layout rules added from outside refer to the slogan row and its text.
        sloganLayout.setId(36);
        sloganText = new TextView(context);
        sloganText.setId(37);
        sloganText.setText(R.string.ucaccount_login_thirdparty_slogan);
        sloganText.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        leftSeparator = new View(context);
        leftSeparator.setBackgroundColor(Color.rgb(0xCC, 0xCC, 0xCC));
        rightSeparator = new View(context);
        rightSeparator.setBackgroundColor(Color.rgb(0xCC, 0xCC, 0xCC));
    }

    private static RelativeLayout.LayoutParams below(int id) {
        // Every row gets full width and wrap height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Id 0 means no anchor, which puts the view at the top of the layout.
        if (id != 0) {
            params.addRule(RelativeLayout.BELOW, id);
        }
        return params;
    }

    @Override
    public void onThirdPartyClick(ThirdPartyPlatform platform) {
        // Passes the platform's id along with the platform itself.
        window.listener.onThirdPartyLogin(platform.id, platform);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // The texts go over as typed, untrimmed and possibly empty, with the box's current
            // state.
            window.listener.login(userInput.getText().toString(), passwordInput.getText().toString(),
                    rememberBox.isChecked());
        } else if (v == registerButton) {
            window.listener.openRegisterPage();
        } else if (v == forgetButton) {
            window.listener.openForgetPasswordPage();
        }
    }
}
