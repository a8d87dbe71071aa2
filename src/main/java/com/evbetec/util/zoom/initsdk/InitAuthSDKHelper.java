package com.evbetec.util.zoom.initsdk;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;

/**
 * Initializes the SDK with a JWT token and hands its answer to the callback.
 */
public class InitAuthSDKHelper {
    private static final InitAuthSDKHelper instance = new InitAuthSDKHelper();

    public static InitAuthSDKHelper getInstance() {
        return instance;
    }

    public void initSDKWithToken(Context context, String jwtToken, InitAuthSDKCallback callback) {
        ZoomSDK.getInstance().initialize(context, jwtToken, callback);
    }
}
