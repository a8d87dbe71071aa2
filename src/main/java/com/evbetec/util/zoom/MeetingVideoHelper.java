/*
 * Toggles and reads whether my own video is muted, through the in-meeting video controller fetched
 * from the ZoomSDK singleton on every call. switchVideo writes the negation of the current muted
 * state.
 */
package com.evbetec.util.zoom;

import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.ZoomSDK;

/**
 * My video, through the SDK's controller made at initialization.
 */
public class MeetingVideoHelper {

    public void switchVideo() {
        InMeetingVideoController controller = controller();
        controller.muteMyVideo(!controller.isMyVideoMuted());
    }

    public boolean isMyVideoMuted() {
        return controller().isMyVideoMuted();
    }

    private InMeetingVideoController controller() {
        return ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController();
    }
}
