/*
 * Hosts the playback controls fragment and maps game controller triggers, analog or digital, to
 * rewind and fast-forward on it.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.pritetix.en.R;
import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;

import app.keys.ViewModelActivity;

/**
 * Playback activity
 */
public class PlaybackActivity extends ViewModelActivity {

  private LeanbackPlaybackFragment playbackFragment;
  /**
   * Latch that lets each analog trigger pull fire a single seek until both triggers are released.
   */
  private boolean axisTriggered = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.tv_activity_playback);

    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .setReorderingAllowed(true)
          .add(R.id.playback_controls_fragment, LeanbackPlaybackFragment.class, null)
          .commitNow();
    }
    // commitNow adds the fragment synchronously, so this lookup finds it on first creation as well
    // as after recreation.
    playbackFragment = (LeanbackPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.playback_controls_fragment);
  }

  /**
   * For game controllers motion
   */
  @Override
  public boolean onGenericMotionEvent(MotionEvent event) {
    // A press fires above 0.5, but release needs both axes below 0.45, so jitter around one
    // threshold cannot fire repeatedly. Example: left at 0.6 rewinds once, 0.48 keeps the latch,
    // and 0.4 with right at 0 clears it. With both triggers pulled, left wins.
    if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0.5f && !axisTriggered) {
      playbackFragment.rewind();
      axisTriggered = true;
    } else if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0.5f && !axisTriggered) {
      playbackFragment.fastForward();
      axisTriggered = true;
    } else if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < 0.45f && event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < 0.45f) {
      axisTriggered = false;
    }

    // While the latch is set, the motion event is consumed.
    return axisTriggered || super.onGenericMotionEvent(event);
  }

  /**
   * For game controllers keys
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Digital L2 and R2 match the analog triggers: left rewinds and right fast-forwards.
    if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
      playbackFragment.rewind();
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
      playbackFragment.fastForward();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();

    if (playbackFragment != null) {
      playbackFragment.updateKeepScreenOn();
    }
  }
}
