// Meeting SDK stand-in: the controllers of the meeting in progress.
package us.zoom.sdk;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class InMeetingService {
    final Set<InMeetingServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final InMeetingShareController shareController = new InMeetingShareController();
    private final InMeetingVideoController videoController = new InMeetingVideoController(listeners);
    private final InMeetingAudioController audioController = new InMeetingAudioController(listeners);

    public void addListener(InMeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public InMeetingShareController getInMeetingShareController() {
        return shareController;
    }

    public InMeetingVideoController getInMeetingVideoController() {
        return videoController;
    }

    public InMeetingAudioController getInMeetingAudioController() {
        return audioController;
    }
}
