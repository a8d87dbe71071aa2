package com.evbetec.util.zoom.initsdk;

import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Hears the outcome of InitAuthSDKHelper.initSDKWithToken.
 */
public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
