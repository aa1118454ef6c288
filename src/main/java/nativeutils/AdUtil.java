/*
 * Static wrapper that runs two ad SDKs from one shared Activity: Vungle for full-screen video and
 * InMobi for interstitials. init stores the Activity and builds the InMobi interstitial with its
 * listener. AdVungleVideo_Init then starts Vungle, attaches the default listener and requests the
 * first interstitial, so it has to run after init. onSelect is the playback entry point: type 4
 * shows the interstitial, and types 1 to 3 pick a Vungle play mode. Load results keep
 * isHasInsertAd current, and Vungle events are forwarded to PersonalData.
 */
package nativeutils;

import android.app.Activity;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.ks.bubblesaga.R;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.util.Map;

public class AdUtil {

    private AdUtil() {
    }

    private static final String TAG = "[AdUtil]";

    // 1 播放全屏视频广告
    final static VunglePub vunglePub = VunglePub.getInstance();
    final static String app_id_vungle = "YOUR_VUNGLE_APP_ID";

    // 2 播放插屏原生广告
    public static InMobiInterstitial mInterstitialAd;
    final static String app_id_inmobi = "YOUR_INMOBI_ACCOUNT_ID";
    /**
     * Placement id passed to the InMobiInterstitial constructor together with the stored Activity.
     */
    final static long PLACEMENTID = 1460675737810L;

    /**
     * Set to true only when a load succeeds and the ad reports ready. A failed load sets it to
     * false, and InterstitialAd_Show reads it before showing.
     */
    static boolean isHasInsertAd = false;
    /**
     * Activity shared by both SDK inits, the interstitial constructor and every runOnUiThread hop.
     * It is null until init runs and again after onDestroy, so nothing here works outside that
     * window.
     */
    static Activity context;

    public static void AdVungleVideo_Init() {
        vunglePub.init(context, app_id_vungle);
        vunglePub.setEventListeners(vungleDefaultListener);

        // The playability value is only logged here; onSelect and isAdPlayableVungle query it
        // again when it is needed.
        final boolean buttonsEnabled = vunglePub.isAdPlayable();
        Log.i(TAG, "buttonsEnabled::" + buttonsEnabled);
        // Needs mInterstitialAd, which is only built by init through InterstitialAd_Init, so
        // calling this method first would dereference null.
        InterstitialAd_Load();
    }

    public static void InterstitialAd_Init() {
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(context, app_id_inmobi);
        InterstitialAd_Listener();
    }

    public static void InterstitialAd_Listener() {
        // Each call replaces the previous interstitial object and its listener, so any load state
        // of the old object is lost.
        mInterstitialAd = new InMobiInterstitial(context, PLACEMENTID,
            new InMobiInterstitial.InterstitialAdListener() {
                @Override
                public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {
                    Log.i(TAG, "InterstitialAd__onAdRewardActionCompleted" + ad);
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial ad) {
                }

                @Override
                public void onAdDismissed(InMobiInterstitial ad) {
                    Log.i(TAG, "InterstitialAd__onAdDismissed" + ad);
                }

                @Override
                public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> rewards) {
                    Log.i(TAG, "InterstitialAd__onAdInteraction" + ad);
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                    Log.w(TAG, "Unable to load interstitial ad (error message: "
                        + status.getMessage() + ")");
                    isHasInsertAd = false;
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial ad) {
                    Log.i(TAG, "InterstitialAd__onAdDisplayed" + ad);
                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial ad) {
                    Log.i(TAG, "InterstitialAd__onAdLoadSucceeded" + ad.isReady());
                    // The flag is cleared before the readiness check, so a success callback whose
                    // ad is not ready leaves it false rather than keeping a stale true.
                    isHasInsertAd = false;
                    if (ad.isReady()) {
                        Log.i(TAG, "InterstitialAd__onAdLoadSucceeded::" + ad.isReady());
                        isHasInsertAd = true;
                    }
                }
            });
    }

    public static void InterstitialAd_Load() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The load is posted to the UI thread, so the method returns before the load has
                // started.
                mInterstitialAd.load();
            }
        });

    }

    public static void InterstitialAd_Show() {
        Log.i(TAG, "InterstitialAd_Show___isHasInsertAd" + isHasInsertAd);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is shown only if a ready load was recorded. A load is then requested in
                // every case, which either prepares the next ad or retries after a failure.
                if (isHasInsertAd) {
                    mInterstitialAd.show();
                }
                mInterstitialAd.load();
            }
        });
    }

    public static void InterstitialAd_ShowWithAnimation() {
        // Unlike InterstitialAd_Show, this checks neither isHasInsertAd nor the thread, so it
        // relies on the caller to be on the UI thread with a loaded ad.
        mInterstitialAd.show(R.anim.right_in, R.anim.left_out);
    }


    private static void PlayAd() {
        vunglePub.playAd();
    }

    private static void PlayAdIncentivized() {
        final AdConfig globalAdConfig = new AdConfig();
        // Enable Incentivized Ad Rewards!
        globalAdConfig.setIncentivized(true);

        // Optionally, display a custom close dialog for incentivized ads:
        globalAdConfig.setIncentivizedCancelDialogTitle("Careful!");
        // These dialog texts apply only while the incentivized config is used by the play below.
        globalAdConfig.setIncentivizedCancelDialogBodyText("If the video isn't completed you won't get your reward! " +
            "Are you sure you want to close early?");
        globalAdConfig.setIncentivizedCancelDialogCloseButtonText("Close");
        globalAdConfig.setIncentivizedCancelDialogKeepWatchingButtonText("Keep Watching");

        // Pass in globalAdConfig to apply these settings to only this playAd call:
        vunglePub.playAd(globalAdConfig);
    }

    private static void PlayAdOptions() {

        final AdConfig globalAdConfig = new AdConfig();
        globalAdConfig.setOrientation(Orientation.matchVideo); //视频播放方向跟随视频
        globalAdConfig.setSoundEnabled(false);  //始能或禁止视频播放的背景音频
        globalAdConfig.setBackButtonImmediatelyEnabled(false); //禁止立即启用返回按钮

        // Names the placement used for this single play; other plays use the default.
        globalAdConfig.setPlacement("StoreFront");

        // Pass in globalAdConfig, so the overridden setting will apply for only this play:
        vunglePub.playAd(globalAdConfig);
    }

    /**
     * Listener registered in AdVungleVideo_Init and removed in onDestroy. It turns Vungle
     * callbacks into PersonalData notifications.
     */
    private static final EventListener vungleDefaultListener = new EventListener() {
        @Override
        public void onAdEnd(final boolean wasSuccessfulView) {
            // Called when the user leaves the ad and control is returned to your application.
            Log.i(TAG, "EventListener__onAdEnd__wasCallToActionClicked::" + wasSuccessfulView);
            // Start, end and unavailable all make this same call, so a request that never plays
            // still sends it.
            PersonalData.notifyisAdPlayableVungleRemoveUILoading();
        }

        @Override
        public void onAdStart() {
            // Called before playing an ad.
            Log.i(TAG, "EventListener__onAdStart::");
            PersonalData.notifyisAdPlayableVungleRemoveUILoading();
        }

        @Override
        public void onAdUnavailable(String reason) {
            // This method is called when an add was requested but isn't ready to play
            PersonalData.notifyisAdPlayableVungleRemoveUILoading();
        }

        @Override
        public void onAdPlayableChanged(final boolean isAdPlayable) {
            // This method is called when ad playability changes.
            Log.d("DefaultListener", "This is a default eventlistener.");
            final String enabled = String.valueOf(isAdPlayable);
            Log.i(TAG, "EventListener__onAdPlayableChanged__enabled::" + enabled);
            // The playability is handed on from the UI thread, as the string "true" or "false".
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "EventListener__onAdPlayableChanged__run__enabled::" + enabled);
                    PersonalData.notifyisAdPlayableVungle(enabled);
                }
            });
        }

        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
            Log.i(TAG, "EventListener__onVideoView__isCompletedView::" + isCompletedView);
            // Completion is passed on as "true" or "false" whenever Vungle reports a video view.
            PersonalData.notifyisAdPlayableVungleResult(String.valueOf(isCompletedView));
            // This method is called when the video reaches a particular point.
        }
    };

    private static final EventListener vungleSecondListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasCallToActionClicked) {
        }

        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdUnavailable(String reason) {
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {

            Log.d("SecondListener", String.format(
                "This is a second event listener! Ad playability has changed," +
                    " and is now: %s", isAdPlayable));
        }

        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
            // This method is called when the video reaches a particular point.

        }
    };


    /**
     * Stores the Activity before InterstitialAd_Init, which needs it for the SDK init and the
     * interstitial constructor.
     */
    public static void init(Activity context) {
        AdUtil.context = context;
        AdUtil.InterstitialAd_Init();
    }

    public static boolean isAdPlayableVungle() {
        return vunglePub.isAdPlayable();
    }


    public static void onSelect(int type) {
        Log.i(TAG, "onSelect" + type);
        // Type 4 shows the interstitial without checking Vungle. For example, type 3 with a
        // playable Vungle ad runs PlayAdIncentivized, while type 3 with nothing playable, or any
        // type other than 1 to 4, does nothing.
        if (type == 4) {
            InterstitialAd_Show();
        } else {
            Log.i(TAG, "onSelect__vunglePub.isAdPlayable()::" + vunglePub.isAdPlayable());
            if (vunglePub.isAdPlayable()) {
                switch (type) {
                    case 1:
                        PlayAd();
                        break;
                    case 2:
                        PlayAdOptions();
                        break;
                    case 3:
                        PlayAdIncentivized();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    public static void onStop() {
    }

    public static void onResume() {
        vunglePub.onResume();
    }

    public static void onPause() {
        vunglePub.onPause();
    }

    public static void onDestroy() {
        // The listener is only removed while an Activity is stored, and any exception from the
        // removal is ignored, so teardown continues and the Activity reference is still cleared.
        if (context != null) {
            try {
                vunglePub.removeEventListeners(vungleDefaultListener);
            } catch (Exception e) {

            }
        }
        context = null;
    }
}
