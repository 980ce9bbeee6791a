/*
 * Built from an AccountInfo by copying its user name into both the nickname and the account id;
 * statically it also serves the center's link list and the sign-in error texts.
 */
package com.uc.browser.account;

import com.MelvaLor.Line.R;
import com.uc.browser.account.data.AccountInfo;
import com.uc.browser.account.data.LoginService;
import com.uc.framework.UiWindow;

import java.util.ArrayList;
import java.util.List;

/** What the account center shows of an account. */
public class AccountProfile {
    /** The extra account pages shown in the center; none are configured. */
    static final ArrayList<AccountLink> links = new ArrayList<AccountLink>();

    public String nickName;

    public String accountId;

    public AccountProfile(AccountInfo info) {
        // A null info leaves both fields null; AccountCenterWindow then shows its fallback title.
        if (info != null) {
            nickName = info.userName;
            accountId = info.userName;
        }
    }

    public static List<AccountLink> getLinks() {
        return links;
    }

    /** The text shown for an error code of the sign-in server. */
    public static String getErrorMessage(int code) {
        if (code == LoginService.ERROR_WRONG_PAIR) {
            return UiWindow.mContext.getString(R.string.ucaccount_error_wrong_pair);
        }
        // Example: any code but ERROR_WRONG_PAIR, such as 5, fills the generic failure string's
        // placeholder with 5.
        return UiWindow.mContext.getString(R.string.ucaccount_error_failed, code);
    }
}
