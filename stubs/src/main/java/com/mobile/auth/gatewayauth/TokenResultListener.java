/*
 * Stand-in for the one-key phone number login SDK's token listener
 * (com.mobile.auth.gatewayauth.TokenResultListener), which no registry serves.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
