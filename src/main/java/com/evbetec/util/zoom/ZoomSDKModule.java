/*
 * Bridges a video-meeting SDK to React Native JavaScript under the module name ZoomSDK. JavaScript
 * calls the @ReactMethod entry points, which mostly post their work to the UI queue thread and
 * settle a Promise. Results that arrive later come back as device events through sendEvent.
 * Initialization is token-based: initZoomSDKWithToken starts it, and onZoomSDKInitializeResult
 * applies meeting settings and registers this module as a meeting listener, so joining, minimizing
 * and switching video only do anything after that callback has reported success. Status changes
 * update the static busy flag and open MyMeetingActivity, whose own callbacks reach this module
 * through the static hook set in the constructor.
 */
package com.evbetec.util.zoom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evbetec.util.R;
import com.evbetec.util.zoom.customizedmeetingui.MyMeetingActivity;
import com.evbetec.util.zoom.customizedmeetingui.view.MeetingWindowHelper;
import com.evbetec.util.zoom.initsdk.InitAuthSDKCallback;
import com.evbetec.util.zoom.initsdk.InitAuthSDKHelper;
import com.evbetec.util.zoom.joinmeetingonly.JoinMeetingHelper;

import javax.annotation.Nonnull;

import us.zoom.sdk.CustomizedNotificationData;
import us.zoom.sdk.InMeetingNotificationHandle;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@ReactModule(name = "ZoomSDK")
public class ZoomSDKModule extends ReactContextBaseJavaModule implements InitAuthSDKCallback, MeetingServiceListener, LifecycleEventListener, MyMeetingActivity.LeaveMeeting {

    /**
     * Used only by the log line in onMeetingParameterNotification.
     */
    private static String TAG = "ZoomSDKModule";
    public String appKey = "";
    public String appSecret = "";
    private final ReactApplicationContext reactContext;
    private final boolean DEBUG = false;
    private MeetingVideoHelper meetingVideoHelper;
    private MeetingAudioHelper meetingAudioHelper;
    /**
     * Static, so other classes can read it without this instance; it is true for every meeting
     * status except idle and is updated in onMeetingStatusChanged.
     */
    public static boolean busy = false;
    /**
     * Written by setClinicName from JavaScript; static, so the value is shared beyond this
     * instance.
     */
    public static String clinicName = "";

    public ZoomSDKModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // Registers this module as MyMeetingActivity's static callback so the meeting screen's
        // leave, video and audio callbacks are forwarded to JavaScript; a newer module instance
        // replaces an older one here.
        MyMeetingActivity.leaveMeeting = this;
        // Needed so onHostDestroy runs and can leave the meeting when the React host is torn down.
        reactContext.addLifecycleEventListener(this);

        meetingVideoHelper = new MeetingVideoHelper();
        meetingAudioHelper = new MeetingAudioHelper();
    }

    @ReactMethod
    void setClinicName(String name, Promise promise) {
        ZoomSDKModule.clinicName = name;
        promise.resolve(true);
    }

    @ReactMethod
    void leaveMeeting(Promise promise) {
        // Runs on the UI queue thread like the other SDK calls in this module; the promise settles
        // inside the runnable, after the leave has been requested.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
                if (meetingService == null) {
                    promise.reject("-1", "no meeting service available");
                    return;
                }

                // Sharing is stopped and the floating window hidden before leaving, so neither is
                // left behind once the meeting is gone.
                ZoomSDK.getInstance().getInMeetingService().getInMeetingShareController().stopShareScreen();
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
                meetingService.leaveCurrentMeeting(false);
                promise.resolve(true);
            }
        };
        reactContext.runOnUiQueueThread(runnable);
    }

    @ReactMethod
    void initZoomSDKWithToken(String accessToken, Promise promise) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InitAuthSDKHelper.getInstance().initSDKWithToken(reactContext, accessToken, ZoomSDKModule.this);
            }
        };
        reactContext.runOnUiQueueThread(runnable);
        // Resolves as soon as initialization is queued, not when it finishes; JavaScript must wait
        // for the onZoomSDKInitializeResult event to learn the outcome.
        promise.resolve(true);
    }

    @ReactMethod
    void joinMeeting(final String meetingNumber, final String meetingPassword, final String userName, final Promise promise) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!ZoomSDK.getInstance().isInitialized()) {
                    promise.reject("-1", "ZoomSDK not initialized");
                    return;
                }

                MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
                if (meetingService == null) {
                    promise.reject("-1", "no meeting service available");
                    return;
                }

                // Subscribes before joining so the status changes caused by this join reach
                // onMeetingStatusChanged.
                meetingService.addListener(ZoomSDKModule.this);

                // Idle means no meeting is in progress, so the join goes straight through and the
                // promise resolves with the helper's integer result.
                if (meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IDLE) {
                    int result = JoinMeetingHelper.getInstance().joinMeetingWithNumber(reactContext, meetingNumber, meetingPassword, userName);
                    promise.resolve(result);
                } else {
                    // A meeting is already active, so the requested number is compared with the
                    // current one; for example "123456789" parses to 123456789L, while text that
                    // is not a number shows a toast and rejects.
                    long number = 0;
                    try {
                        number = Long.parseLong(meetingNumber);
                    } catch (NumberFormatException e) {
                        Toast.makeText(reactContext, "Invalid meeting number: " + meetingNumber, Toast.LENGTH_LONG).show();
                        promise.reject("-1", "Invalid meeting number: " + meetingNumber);
                        return;
                    }

                    // Same meeting: return to it, resolve 0 and bring the custom meeting screen
                    // forward.
                    if (meetingService.getCurrentRtcMeetingNumber() == number) {
                        meetingService.returnToMeeting(reactContext);
                        promise.resolve(0);
                        showMeetingUi();
                    } else {
                        // Different meeting: the user is asked. Yes only leaves the current
                        // meeting and No does nothing; either way the promise has already resolved
                        // with 0, so JavaScript does not learn the answer.
                        new AlertDialog.Builder(getCurrentActivity()).setMessage("Do you want to leave current meeting and start another?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface alert, int button) {
                                        meetingService.leaveCurrentMeeting(false);
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface alert, int button) {
                                    }
                                }).show();
                        promise.resolve(0);
                    }
                }
            }
        };
        reactContext.runOnUiQueueThread(runnable);
    }

    @ReactMethod
    void minimizeMeetingWindow(Promise promise) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
                if (meetingService == null) {
                    promise.reject("-1", "no meeting service available");
                    return;
                }
                // Acts only when a meeting is in progress; otherwise the promise still resolves
                // true and nothing changes.
                if(meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
                    // Posted again to the same queue, so it runs after the current task. The main
                    // activity is brought forward first, and then the floating meeting window is
                    // attached to whatever activity is current.
                    reactContext.runOnUiQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            showMainActivity();
                            MeetingWindowHelper.getInstance().showMeetingWindow(getCurrentActivity());
                        }
                    });
                }

                promise.resolve(true);
            }
        };
        reactContext.runOnUiQueueThread(runnable);
    }

    @ReactMethod
    void resumeOngoingMeeting(Promise promise) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Opens MyMeetingActivity only when the customized UI is enabled; the promise
                // resolves true immediately either way.
                showMeetingUi();
            }
        };
        reactContext.runOnUiQueueThread(runnable);
        promise.resolve(true);
    }

    @ReactMethod
    void switchVideo(Promise promise) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
                // Toggles video only during a meeting; the promise resolves true before the toggle
                // runs and even when nothing happens.
                if(null != meetingService){
                    if(meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING)
                        if(meetingVideoHelper != null){
                            meetingVideoHelper.switchVideo();
                        }

                }
            }
        };
        reactContext.runOnUiQueueThread(runnable);
        promise.resolve(true);
    }


    @ReactMethod
    void checkOverlayPermissionStatus(Promise promise) {
        // 1 when overlay permission is missing, 0 when granted
        int status = Settings.canDrawOverlays(reactContext) == false ? 1 : 0;
        // The status is delivered as an event, not through the promise, which always resolves
        // true.
        WritableMap payloadMap = new WritableNativeMap();
        payloadMap.putInt("status", status);
        sendEvent("onOverlayPermissionStatus", payloadMap);
        promise.resolve(true);
    }

    @ReactMethod
    void requestOverlayPermission(Promise promise) {
        // Opens the system overlay settings page for this package only when the permission is
        // missing. NEW_TASK is required because the intent starts from an application context, not
        // an activity. The promise resolves without waiting for the user's choice.
        if (Settings.canDrawOverlays(reactContext) == false) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + reactContext.getPackageName()));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reactContext.startActivity(myIntent);
        }
        promise.resolve(true);
    }


    // Service Module required ----------------------------------------------------

    @Nonnull
    @Override
    public String getName() {
        return "ZoomSDK";
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript listeners subscribe by event name and
     * receive data as the payload.
     */
    void sendEvent(String eventName, Object data) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

        // lifecycles
    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Tears down meeting state when the React host goes away. It unsubscribes first, so this
        // module gets no status callbacks from the leave, then stops sharing, hides the floating
        // window and leaves. The whole teardown is skipped if the SDK never initialized.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!ZoomSDK.getInstance().isInitialized()) {
                    return;
                }
                ZoomSDK.getInstance().getMeetingService().removeListener(ZoomSDKModule.this);

                ZoomSDK.getInstance().getInMeetingService().getInMeetingShareController().stopShareScreen();
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
                ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
            }
        };
        reactContext.runOnUiQueueThread(runnable);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // 0 means the SDK initialized successfully
        if (errorCode == 0) {
            // Settings are applied only on success and on the UI queue thread. The listener is
            // added last, after the customized-UI flag that onMeetingStatusChanged and
            // showMeetingUi check has been set.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().enableForceAutoStartMyVideoWhenJoinMeeting(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(true);

                    ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().hideAnnotationInScreenShareToolbar(true);
                    ZoomSDK.getInstance().getMeetingSettingsHelper().hideStopShareInScreenShareToolbar(true);

                    // Meeting notifications reuse the app name and launcher icon, and the handler
                    // returns false for every return-to-meeting tap.
                    CustomizedNotificationData data = new CustomizedNotificationData();
                    data.setContentTitleId(R.string.app_name);
                    data.setLargeIconId(R.drawable.ic_launcher);
                    data.setSmallIconId(R.drawable.ic_launcher);
                    data.setSmallIconForLorLaterId(R.drawable.ic_launcher);
                    InMeetingNotificationHandle handle = new InMeetingNotificationHandle() {
                        @Override
                        public boolean handleReturnToConfNotify(Context context, Intent intent) {
                            return false;
                        }
                    };
                    ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedNotificationData(data, handle);

                    ZoomSDK.getInstance().getMeetingService().addListener(ZoomSDKModule.this);
                }
            };
            reactContext.runOnUiQueueThread(runnable);
        }

        // The result event is sent for failures too, and it can arrive before the settings
        // runnable has run.
        WritableMap payloadMap = new WritableNativeMap();
        payloadMap.putInt("errorCode", errorCode);
        payloadMap.putInt("internalErrorCode", internalErrorCode);
        sendEvent("onZoomSDKInitializeResult", payloadMap);

    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        WritableMap payloadMap = new WritableNativeMap();
        // String.valueOf gives the enum constant name, for example MEETING_STATUS_INMEETING.
        payloadMap.putString("meetingStatus", String.valueOf(meetingStatus));
        sendEvent ("onMeetingStatusChanged", payloadMap);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (!ZoomSDK.getInstance().isInitialized()) {
                    return;
                }

                // The custom meeting screen opens at the connecting stage, so it is already up
                // before the meeting is in progress.
                if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled() && meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
                    showMeetingUi();
                }

            }
        };
        reactContext.runOnUiQueueThread(runnable);
        // Set on the callback's thread right away, not inside the runnable, so busy is current as
        // soon as this callback returns.
        busy = (meetingStatus != MeetingStatus.MEETING_STATUS_IDLE);
    }

    @Override
    public void onMeetingParameterNotification(MeetingParameter meetingParameter) {
        Log.e(TAG, "onMeetingParameterNotification " + meetingParameter);
    }

    @Override
    public void onZoomAuthIdentityExpired() {
    }

    /**
     * Does nothing unless the customized UI is enabled, which onZoomSDKInitializeResult turns on.
     * REORDER_TO_FRONT reuses a running MyMeetingActivity instead of stacking a new one, and
     * NEW_TASK is needed to start it from the application context.
     */
    private void showMeetingUi() {
            if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
                    Intent intent = new Intent(reactContext.getApplicationContext(), MyMeetingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    reactContext.startActivity(intent);
            }
    }



    // meeting act required ---------------------------------------------------------

    @Override
    public void onLeaveMeetingBySelf() {
        // Reached from MyMeetingActivity through the hook set in the constructor; the payload tags
        // the event with the platform name.
        WritableMap payloadMap = new WritableNativeMap();
        payloadMap.putString("platform", "android");
        sendEvent("onLeaveMeetingBySelf", payloadMap);
    }

    @Override
    public void onVideoStatusChanged() {
        WritableMap payloadMap = new WritableNativeMap();
        // Reads the current state from the helper when the callback fires rather than tracking it
        // in this module.
        boolean isMyVideoMuted = meetingVideoHelper.isMyVideoMuted();
        payloadMap.putBoolean("isMyVideoMuted", isMyVideoMuted);
        sendEvent("onVideoStatusChanged", payloadMap);
    }

    @Override
    public void onAudioStatusChanged() {
        WritableMap payloadMap = new WritableNativeMap();
        boolean isMyAudioMuted = meetingAudioHelper.isMyAudioMuted();
        payloadMap.putBoolean("isMyAudioMuted", isMyAudioMuted);
        sendEvent("onAudioStatusChanged", payloadMap);
    }

    @Override
    public void onAudioTypeChanged() {
        WritableMap payloadMap = new WritableNativeMap();
        // Reports Speaker when the loudspeaker is on and Phone otherwise.
        String portType = meetingAudioHelper.getLoudSpeakerStatus() ? "Speaker" : "Phone";
        payloadMap.putString("portType", portType);
        sendEvent("onAudioTypeChanged", payloadMap);
    }

    private void showMainActivity() {
        // Targets the host app's MainActivity by a name built from the package name plus
        // ".MainActivity". REORDER_TO_FRONT brings the existing instance forward instead of
        // creating another.
        Intent intent = new Intent();
        intent.setClassName(getCurrentActivity(), reactContext.getPackageName() + ".MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getCurrentActivity().startActivity(intent);
    }


}
