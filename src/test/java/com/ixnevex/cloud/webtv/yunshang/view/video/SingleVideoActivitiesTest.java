/*
 * Builds the two single-video screens with the URL and cover extras their routes pass, and checks
 * how each handles the data warning dialog shown on open. The progress-only player goes on after
 * the warning is accepted, stays open on the back key while full screen and closes on its own back
 * button; the empty-control player closes when the warning is declined or the screen is tapped. A
 * third test makes frame reading fail for the URL and shows both screens still opening to the
 * warning without a cover.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo.EmptyControlVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo.OnlyProgressVideo;
import com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo.OnlyProgressVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The two single-video screens, opened with the extras their routes pass. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoActivitiesTest {

    /**
     * Sets both the video URL and cover extras, unlike the last test, which leaves the cover out.
     */
    private static Intent video(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("IntentKey_VideoUrl", "http://video.campaign.example/work/501.mp4")
                .putExtra("IntentKey_VideoCover", "http://img.campaign.example/work/501-cover.png");
    }

    @Test
    public void onlyProgressPlaysAfterTheDataWarningGoesFullScreenAndCloses() {
        OnlyProgressVideoActivity activity = Robolectric.buildActivity(OnlyProgressVideoActivity.class,
                video(OnlyProgressVideoActivity.class)).setup().get();
        // The warning is the latest dialog right after setup.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(warning.isShowing());

        OnlyProgressVideo player = activity.findViewById(R.id.video_player);
        // Pressing back while full screen leaves the activity open, while the player's own back
        // button finishes it.
        player.getFullscreenButton().performClick();
        TestSupport.idle();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        player.getBackButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyControlClosesWhenPlayingOnDataIsDeclinedOrOnATap() {
        EmptyControlVideoActivity declined = Robolectric.buildActivity(EmptyControlVideoActivity.class,
                video(EmptyControlVideoActivity.class)).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the declined dialog's handler, which finishes the screen.
        TestSupport.idle();
        assertTrue(declined.isFinishing());

        EmptyControlVideoActivity tapped = Robolectric.buildActivity(EmptyControlVideoActivity.class,
                video(EmptyControlVideoActivity.class)).setup().get();
        // A tap anywhere on the root layout closes the screen with its own exit animation.
        tapped.findViewById(R.id.root_layout).performClick();
        assertTrue(tapped.isFinishing());
        assertEquals(R.anim.video_emptycontrol_exit_anim, org.robolectric.Shadows.shadowOf(tapped).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void videoWithoutCoverOpensWhenNoFrameCanBeRead() {
        String url = "http://video.campaign.example/work/501.mp4";
        // The shadow retriever is told to throw for this URL, so any attempt to read a frame from
        // it fails.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(url, new HashMap<String, String>()),
                new IllegalArgumentException("setDataSource failed"));
        for (Class<? extends Activity> screen : Arrays.asList(OnlyProgressVideoActivity.class, EmptyControlVideoActivity.class)) {
            // No cover extra is passed here.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("IntentKey_VideoUrl", url);
            Robolectric.buildActivity(screen, intent).setup();
            // The warning dialog still appears, showing each screen opened despite the failed
            // frame read.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
