// Meeting SDK stand-in: joins and leaves meetings. The media and the SDK's own meeting screen
// stand outside.
package us.zoom.sdk;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MeetingService {
    final InMeetingService inMeetingService = new InMeetingService();
    // A set, so a listener added twice hears each change once.
    private final Set<MeetingServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final MeetingSettingsHelper settings;
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private long meetingNumber;

    MeetingService(MeetingSettingsHelper settings) {
        this.settings = settings;
    }

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    public long getCurrentRtcMeetingNumber() {
        return meetingNumber;
    }

    /**
     * Returns 0 when the join starts, 1 for a number that isn't one.
     */
    public int joinMeeting(Context context, String number, String password, String displayName) {
        try {
            meetingNumber = Long.parseLong(number);
        } catch (NumberFormatException e) {
            return 1;
        }
        inMeetingService.getInMeetingVideoController().videoMuted = !settings.autoStartVideo;
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return 0;
    }

    public void returnToMeeting(Context context) {
        // The SDK's own meeting screen isn't here; the app shows its customized one.
    }

    public void leaveCurrentMeeting(boolean endMeeting) {
        if (status != MeetingStatus.MEETING_STATUS_IDLE) {
            meetingNumber = 0;
            setStatus(MeetingStatus.MEETING_STATUS_IDLE);
        }
    }

    private void setStatus(MeetingStatus newStatus) {
        status = newStatus;
        for (MeetingServiceListener listener : listeners) {
            listener.onMeetingStatusChanged(newStatus, 0, 0);
        }
    }
}
