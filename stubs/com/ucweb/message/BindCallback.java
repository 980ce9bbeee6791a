// Stand-in for the push SDK's user-binding callback (the SDK is not available).
package com.ucweb.message;

public interface BindCallback {
    /** The SDK's answer to UcwebRegister.bindUser. */
    void onBindResult(String user, String userId, boolean success);
}
