// Meeting SDK stand-in: my microphone and the loudspeaker in the meeting.
package us.zoom.sdk;

import java.util.Set;

public class InMeetingAudioController {
    private final Set<InMeetingServiceListener> listeners;
    private boolean audioMuted;
    private boolean loudSpeaker;

    InMeetingAudioController(Set<InMeetingServiceListener> listeners) {
        this.listeners = listeners;
    }

    public boolean isMyAudioMuted() {
        return audioMuted;
    }

    /**
     * Sets the flag and notifies listeners without checking for a meeting; the Zoom SDK's
     * muteMyAudio returns an error code.
     */
    public void muteMyAudio(boolean mute) {
        audioMuted = mute;
        for (InMeetingServiceListener listener : listeners) {
            listener.onMyAudioStatusChanged();
        }
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    public void setLoudSpeakerStatus(boolean on) {
        loudSpeaker = on;
        for (InMeetingServiceListener listener : listeners) {
            listener.onMyAudioTypeChanged();
        }
    }
}
