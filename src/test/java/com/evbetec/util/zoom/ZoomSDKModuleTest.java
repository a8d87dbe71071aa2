/*
 * Checks ZoomSDKModule end to end under Robolectric. setUp builds the module as an app would,
 * through ZoomSDKPackage, with a JsSide receiving promises and events and a resumed host activity
 * as the current activity. The init, join and inMeeting helpers chain module calls, each followed
 * by draining the main looper. Assertions read the newest result or event payload from JsSide, or
 * query the SDK and Robolectric shadows directly.
 */
package com.evbetec.util.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evbetec.util.R;
import com.evbetec.util.zoom.customizedmeetingui.MyMeetingActivity;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKModuleTest {
    private final JsSide js = new JsSide();
    private final Application app = RuntimeEnvironment.getApplication();
    private ReactApplicationContext reactContext;
    private ZoomSDKModule module;

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(app);
        reactContext.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, js);
        module = (ZoomSDKModule) new ZoomSDKPackage().createNativeModules(reactContext).get(0);
        // The activity passed here is what getCurrentActivity returns; the minimize test reads
        // MainActivity's start from its shadow.
        reactContext.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        // The SDK and the meeting window outlive a test, so the host leaves the meeting.
        reactContext.onHostDestroy();
        idle();
    }

    private void idle() {
        // Runs the tasks queued on the main looper, which otherwise stay pending during a test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init() {
        // Any non-empty token succeeds; the empty-token test shows that an empty one fails.
        module.initZoomSDKWithToken("a-token", js);
        idle();
    }

    private void join(String number) {
        // Password and name stay fixed, and only the number varies, so tests can rejoin the same
        // meeting, try another one or use an invalid number.
        module.joinMeeting(number, "secret", "Dr. Grey", js);
        idle();
    }

    private void inMeeting() {
        init();
        join("123456789");
    }

    private Object lastResult() {
        // Throws if nothing has been resolved or rejected yet.
        return js.results.get(js.results.size() - 1);
    }

    private Object meetingStatus() {
        // Throws NullPointerException if no status event has been emitted yet.
        return js.last("onMeetingStatusChanged").get("meetingStatus");
    }

    /** The screen the module last started, created as Android would from its intent. */
    private MyMeetingActivity startedScreen() {
        // getNextStartedActivity consumes the intent, so each call sees a newer start; a null
        // intent fails on getComponent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyMeetingActivity.class, intent).setup().get();
    }

    private long overlayWindows() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE))).getViews();
        // Only overlay-type windows are counted, the type MeetingWindowHelper adds, so the host
        // activity's own window is ignored.
        return views.stream().filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).count();
    }

    @Test
    public void packageGivesOneModuleNamedZoomSDK() {
        List<NativeModule> modules = new ZoomSDKPackage().createNativeModules(reactContext);
        assertEquals(1, modules.size());
        // "ZoomSDK" is the name JavaScript uses to reach the module.
        assertEquals("ZoomSDK", modules.get(0).getName());
    }

    @Test
    public void overlayPermissionIsReportedAndRequestedOnlyWhenMissing() {
        module.checkOverlayPermissionStatus(js);
        // Without permission, status is 1 and a request opens the system overlay settings for this
        // package; after the grant, status is 0 and nothing is started.
        assertEquals(1, js.last("onOverlayPermissionStatus").get("status"));
        module.requestOverlayPermission(js);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        module.checkOverlayPermissionStatus(js);
        assertEquals(0, js.last("onOverlayPermissionStatus").get("status"));
        module.requestOverlayPermission(js);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tokenInitializesAppliesSettingsAndListensToStatus() {
        init();
        assertEquals(0, js.last("onZoomSDKInitializeResult").get("errorCode"));
        assertTrue(ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled());
        // The join goes straight to the SDK, bypassing the module, to show that initialization
        // alone registers the module to hear status changes.
        ZoomSDK.getInstance().getMeetingService().joinMeeting(app, "42", "", "Dr. Grey");
        assertEquals("MEETING_STATUS_INMEETING", meetingStatus());
    }

    @Test
    public void emptyTokenFailsAndJoinRejects() {
        module.initZoomSDKWithToken("", js);
        idle();
        // Any non-zero code counts as failure.
        assertNotEquals(0, js.last("onZoomSDKInitializeResult").get("errorCode"));
        assertFalse(ZoomSDK.getInstance().isInitialized());
        join("123456789");
        // Once initialization has failed, the module rejects the join.
        assertEquals("rejected", lastResult());
    }

    @Test
    public void joinWhenIdleConnectsAndOpensTheScreen() {
        inMeeting();
        assertEquals(0, lastResult());
        // Payload 0 is the init result, so payloads 1 and 2 are the two statuses the join emits,
        // in order.
        assertEquals("MEETING_STATUS_CONNECTING", js.payloads.get(1).get("meetingStatus"));
        assertEquals("MEETING_STATUS_INMEETING", js.payloads.get(2).get("meetingStatus"));
        assertTrue(ZoomSDKModule.busy);
        startedScreen();
    }

    @Test
    public void joinDuringAMeetingReturnsRejectsOrAsks() {
        inMeeting();
        startedScreen();
        join("123456789");
        // Joining the meeting already in progress resolves 0 and starts the screen again.
        assertEquals(0, lastResult());
        startedScreen();

        // "abc" fails Long.parseLong in the MeetingService stub, which returns 1; the module
        // rejects the promise and shows a toast.
        join("abc");
        assertEquals("rejected", lastResult());
        assertEquals("Invalid meeting number: abc", ShadowToast.getTextOfLatestToast());

        // A different number while in a meeting opens a confirmation dialog instead of joining.
        join("987654321");
        // A dialog needs an activity's window token.
        assertNotEquals(null, ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().token);
        // The negative button keeps the current meeting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("MEETING_STATUS_INMEETING", meetingStatus());
        join("987654321");
        // The positive button leaves; once the looper is drained, the newest status is idle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("MEETING_STATUS_IDLE", meetingStatus());
    }

    @Test
    public void leaveMeetingGoesIdle() {
        inMeeting();
        module.leaveMeeting(js);
        idle();
        assertEquals("MEETING_STATUS_IDLE", meetingStatus());
        // Leaving clears the module's static busy flag, which joining set.
        assertFalse(ZoomSDKModule.busy);
    }

    @Test
    public void hostDestroyLeavesTheMeeting() {
        inMeeting();
        reactContext.onHostDestroy();
        idle();
        // Reads the SDK's own status: onHostDestroy left the meeting without any JavaScript call.
        assertEquals("MEETING_STATUS_IDLE", ZoomSDK.getInstance().getMeetingService().getMeetingStatus().name());
    }

    @Test
    public void switchVideoFlipsOnlyInAMeeting() {
        init();
        module.switchVideo(js);
        idle();
        // Before any join, the module does not flip video, so the muted state keeps its default
        // false.
        assertFalse(ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController().isMyVideoMuted());

        join("123456789");
        startedScreen();
        // The join leaves video on, so the first switch reports muted true and the second false.
        module.switchVideo(js);
        idle();
        assertEquals(true, js.last("onVideoStatusChanged").get("isMyVideoMuted"));
        module.switchVideo(js);
        idle();
        assertEquals(false, js.last("onVideoStatusChanged").get("isMyVideoMuted"));
    }

    @Test
    public void meetingScreenShowsTheClinicAndSendsItsEvents() {
        // Set before the screen exists, because onCreate reads the clinic name once.
        module.setClinicName("Harbour Clinic", js);
        inMeeting();
        MyMeetingActivity screen = startedScreen();
        assertEquals("Harbour Clinic", ((TextView) screen.findViewById(R.id.clinic_name)).getText().toString());

        screen.findViewById(R.id.audio).performClick();
        // Audio starts unmuted and the loudspeaker off, so clicks alternate muted true then false,
        // and "Speaker" then "Phone".
        assertEquals(true, js.last("onAudioStatusChanged").get("isMyAudioMuted"));
        screen.findViewById(R.id.audio).performClick();
        assertEquals(false, js.last("onAudioStatusChanged").get("isMyAudioMuted"));
        screen.findViewById(R.id.speaker).performClick();
        assertEquals("Speaker", js.last("onAudioTypeChanged").get("portType"));
        screen.findViewById(R.id.speaker).performClick();
        assertEquals("Phone", js.last("onAudioTypeChanged").get("portType"));

        screen.findViewById(R.id.leave).performClick();
        // The leave button reports the platform as "android" and takes the meeting to idle.
        assertEquals("android", js.last("onLeaveMeetingBySelf").get("platform"));
        assertEquals("MEETING_STATUS_IDLE", meetingStatus());
    }

    @Test
    public void resumeOngoingMeetingOpensTheScreen() {
        init();
        // After init alone, with no join, resuming still starts the meeting screen.
        module.resumeOngoingMeeting(js);
        idle();
        startedScreen();
    }

    @Test
    public void minimizeShowsTheWindowOnlyWithPermissionAndLeaveRemovesIt() {
        inMeeting();
        module.minimizeMeetingWindow(js);
        idle();
        // Without overlay permission, minimizing adds no window.
        assertEquals(0, overlayWindows());

        ShadowSettings.setCanDrawOverlays(true);
        module.minimizeMeetingWindow(js);
        idle();
        // With permission, minimizing also starts the host app's MainActivity from the current
        // activity and adds one overlay window.
        assertEquals(app.getPackageName() + ".MainActivity", shadowOf(reactContext.getCurrentActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, overlayWindows());
        module.leaveMeeting(js);
        idle();
        // Leaving removes the overlay window again.
        assertEquals(0, overlayWindows());
    }
}
