// Meeting SDK stand-in: screen sharing.
package us.zoom.sdk;

public class InMeetingShareController {
    public void stopShareScreen() {
        // Nothing here starts sharing, so there is none to stop.
    }
}
