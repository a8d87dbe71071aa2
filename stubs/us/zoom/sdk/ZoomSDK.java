// Meeting SDK stand-in: the SDK's entry point. Each initialize starts it afresh.
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    private static final ZoomSDK instance = new ZoomSDK();
    private MeetingSettingsHelper settingsHelper = new MeetingSettingsHelper();
    private MeetingService meetingService;

    public static ZoomSDK getInstance() {
        return instance;
    }

    public void initialize(Context context, String jwtToken, ZoomSDKInitializeListener listener) {
        // The real SDK has its servers check the token; none is here, so any but an empty one
        // is taken, and an empty one fails with 1.
        boolean valid = jwtToken != null && !jwtToken.isEmpty();
        settingsHelper = new MeetingSettingsHelper();
        meetingService = valid ? new MeetingService(settingsHelper) : null;
        listener.onZoomSDKInitializeResult(valid ? 0 : 1, 0);
    }

    public boolean isInitialized() {
        return meetingService != null;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return meetingService == null ? null : meetingService.inMeetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return settingsHelper;
    }
}
