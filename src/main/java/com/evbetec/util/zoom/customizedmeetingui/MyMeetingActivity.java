/*
 * Shows an ongoing meeting with the clinic name and leave, video, audio and speaker buttons, and
 * relays SDK callbacks to the static leaveMeeting hook. A button press changes state through the
 * video or audio helper. The SDK then calls the matching my-video, my-audio or audio-type
 * callback, and that callback forwards it to the hook. Listeners are added to both SDK services in
 * onCreate and removed in onDestroy. The screen finishes itself when the leave button is pressed
 * or when the meeting status goes idle.
 */
package com.evbetec.util.zoom.customizedmeetingui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evbetec.util.R;
import com.evbetec.util.zoom.MeetingAudioHelper;
import com.evbetec.util.zoom.MeetingVideoHelper;
import com.evbetec.util.zoom.ZoomSDKModule;

import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * The app's own meeting screen, used while the customized meeting UI is on. What happens here
 * reaches JavaScript through the static leaveMeeting hook.
 */
public class MyMeetingActivity extends Activity implements View.OnClickListener, MeetingServiceListener, InMeetingServiceListener {

    /**
     * The four callbacks carry no values, so a receiver that reports the new state has to read it
     * from the SDK itself.
     */
    public interface LeaveMeeting {
        void onLeaveMeetingBySelf();

        void onVideoStatusChanged();

        void onAudioStatusChanged();

        void onAudioTypeChanged();
    }

    // Set by ZoomSDKModule's constructor.
    public static LeaveMeeting leaveMeeting;
    private final MeetingVideoHelper meetingVideoHelper = new MeetingVideoHelper();
    private final MeetingAudioHelper meetingAudioHelper = new MeetingAudioHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_meeting_activity);
        ((TextView) findViewById(R.id.clinic_name)).setText(ZoomSDKModule.clinicName);

        // onClick handles the four ids registered here and only these four, so its final else
        // branch serves the speaker button.
        for (int button : new int[] {R.id.leave, R.id.video, R.id.audio, R.id.speaker}) {
            findViewById(button).setOnClickListener(this);
        }
        // Both registrations are needed: meeting status lets the screen close on idle, and
        // in-meeting changes are forwarded to the hook; onDestroy must undo both, or the SDK keeps
        // calling a finished activity.
        ZoomSDK.getInstance().getMeetingService().addListener(this);
        ZoomSDK.getInstance().getInMeetingService().addListener(this);
    }

    @Override
    public void onClick(View view) {
        int button = view.getId();
        if (button == R.id.leave) {
            // false leaves the meeting for this user only, without ending it for everyone else.
            ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
            // This assumes leaveMeeting has already been set; if the hook is null, this line
            // throws and finish is never reached.
            leaveMeeting.onLeaveMeetingBySelf();
            finish();
        } else if (button == R.id.video) {
            meetingVideoHelper.switchVideo();
        } else if (button == R.id.audio) {
            meetingAudioHelper.switchAudio();
        } else {
            meetingAudioHelper.switchLoudSpeaker();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy, so no SDK callback reaches the activity
        // once it is torn down.
        ZoomSDK.getInstance().getMeetingService().removeListener(this);
        ZoomSDK.getInstance().getInMeetingService().removeListener(this);
        super.onDestroy();
    }

    /**
     * Only a change to idle closes the screen; connecting or in-meeting changes leave it open, and
     * both error codes are ignored.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // The meeting is over, so is its screen.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_IDLE) {
            finish();
        }
    }

    @Override
    public void onMeetingParameterNotification(MeetingParameter meetingParameter) {
    }

    /**
     * Changes made by any caller, such as the module's switchVideo, arrive here, so video events
     * reach JavaScript only while this screen exists and listens.
     */
    @Override
    public void onMyVideoStatusChanged() {
        leaveMeeting.onVideoStatusChanged();
    }

    @Override
    public void onMyAudioStatusChanged() {
        leaveMeeting.onAudioStatusChanged();
    }

    @Override
    public void onMyAudioTypeChanged() {
        leaveMeeting.onAudioTypeChanged();
    }
}
