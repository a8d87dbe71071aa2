// Meeting SDK stand-in: hears changes to my video, my audio and the audio type.
package us.zoom.sdk;

public interface InMeetingServiceListener {
    void onMyVideoStatusChanged();

    void onMyAudioStatusChanged();

    void onMyAudioTypeChanged();
}
