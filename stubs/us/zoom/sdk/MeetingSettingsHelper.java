// Meeting SDK stand-in: the meeting's settings. The ones for the SDK's own screens and video
// are taken and dropped, since those stand outside.
package us.zoom.sdk;

public class MeetingSettingsHelper {
    boolean autoStartVideo;
    private boolean customizedMeetingUI;

    public void enable720p(boolean enable) { }

    public void enableShowMyMeetingElapseTime(boolean enable) { }

    public void setVideoOnWhenMyShare(boolean on) { }

    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean enable) { autoStartVideo = enable; }

    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean disable) { }

    public void setCustomizedMeetingUIEnabled(boolean enable) { customizedMeetingUI = enable; }

    public boolean isCustomizedMeetingUIEnabled() { return customizedMeetingUI; }

    public void hideAnnotationInScreenShareToolbar(boolean hide) { }

    public void hideStopShareInScreenShareToolbar(boolean hide) { }

    public void setCustomizedNotificationData(CustomizedNotificationData data, InMeetingNotificationHandle handle) { }
}
