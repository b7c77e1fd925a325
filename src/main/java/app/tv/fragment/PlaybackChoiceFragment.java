package app.tv.fragment;

import app.log.Logger;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.f_2;
import androidx.leanback.widget.t_2;
import androidx.leanback.widget.u_2;

import playback.PlaybackManager;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Lets the user resume the given media or play it from the beginning.
 */

public class PlaybackChoiceFragment extends f_2 {
  private Media media;

  /**
   * The id must match the ids tested in N2: 1 resumes, 2 starts over.
   */
  private void addResumeAction(List<u_2> actions, long id, String label) {
    u_2 action = new u_2.a_2(M1().getBaseContext())
        .e(id)
        .g(label)
        .b(0)
        .h();
    actions.add(action);
  }

  public static PlaybackChoiceFragment newInstance(Bundle arguments) {
    PlaybackChoiceFragment fragment = new PlaybackChoiceFragment();
    fragment.U1(arguments);

    return fragment;
  }

  @Override public void G2(List<u_2> actions, Bundle savedInstanceState) {
    addResumeAction(actions, 1L, j0(R.string.tv_continue_watching_resume));
    addResumeAction(actions, 2L, j0(R.string.tv_continue_watching_from_beginning));
  }

  /**
   * Without arg_media there is nothing to decide on, so the host activity is finished.
   */
  @Override public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);

    Bundle arguments = F();
    if (arguments != null && arguments.containsKey("arg_media")) {
      media = arguments.getParcelable("arg_media");
    } else {
      Logger.debug("There is no media supplied to decide its watch state");
      M1().finish();
    }
  }

  @Override public t_2.a_2 L2(Bundle savedInstanceState) {
    return new t_2.a_2(media.getTitle(), media.getIntroduction(), "", null);
  }

  /**
   * Resume starts at the saved progress as limited by getProgressInMillsWithLimitBeforeEnd; start
   * over starts at 0. Either choice then opens PlaybackActivity and finishes this host.
   */
  @Override public void N2(u_2 action) {
    if (action != null) {
      if (action.c() == 1) {
        AnalyticsHelper.trackResumeClicked(media);
        PlaybackManager.getInstance().playWatchlistAt(media, media.getProgressInMillsWithLimitBeforeEnd());
      } else if (action.c() == 2) {
        AnalyticsHelper.trackStartOverClicked(media);
        PlaybackManager.getInstance().playWatchlistAt(media, 0);
      }

      h2(new Intent(M1(), PlaybackActivity.class));
      M1().finish();
    } else {
      P().g1();
    }
  }
}
