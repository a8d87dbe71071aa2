// Meeting SDK stand-in: my video in the meeting.
package us.zoom.sdk;

import java.util.Set;

public class InMeetingVideoController {
    private final Set<InMeetingServiceListener> listeners;
    /**
     * The MeetingService stub writes this field directly on join; the SDK's controller exposes no
     * such field.
     */
    boolean videoMuted;

    InMeetingVideoController(Set<InMeetingServiceListener> listeners) {
        this.listeners = listeners;
    }

    public boolean isMyVideoMuted() {
        return videoMuted;
    }

    public void muteMyVideo(boolean mute) {
        videoMuted = mute;
        for (InMeetingServiceListener listener : listeners) {
            listener.onMyVideoStatusChanged();
        }
    }
}
