/*
 * Toggles and reads my microphone mute and the loudspeaker state through the SDK's in-meeting
 * audio controller. Each method fetches that controller again from the ZoomSDK singleton, so the
 * helper holds no state of its own. Each toggle reads the current value and writes back its
 * negation.
 */
package com.evbetec.util.zoom;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.ZoomSDK;

/**
 * My microphone and the loudspeaker, through the SDK's controller made at initialization.
 */
public class MeetingAudioHelper {

    public void switchAudio() {
        InMeetingAudioController controller = controller();
        controller.muteMyAudio(!controller.isMyAudioMuted());
    }

    public void switchLoudSpeaker() {
        InMeetingAudioController controller = controller();
        controller.setLoudSpeakerStatus(!controller.getLoudSpeakerStatus());
    }

    public boolean isMyAudioMuted() {
        return controller().isMyAudioMuted();
    }

    public boolean getLoudSpeakerStatus() {
        return controller().getLoudSpeakerStatus();
    }

    private InMeetingAudioController controller() {
        return ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController();
    }
}
