package com.evbetec.util.zoom.joinmeetingonly;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;

/**
 * Joins a meeting by its number as a named guest, without signing in.
 */
public class JoinMeetingHelper {
    private static final JoinMeetingHelper instance = new JoinMeetingHelper();

    public static JoinMeetingHelper getInstance() {
        return instance;
    }

    /**
     * Returns the SDK's result, 0 when the join has started.
     */
    public int joinMeetingWithNumber(Context context, String meetingNo, String meetingPassword, String displayName) {
        return ZoomSDK.getInstance().getMeetingService().joinMeeting(context, meetingNo, meetingPassword, displayName);
    }
}
