/*
 * Guided step screen that reads a Media from the "arg_media" argument, shows its title and
 * introduction as guidance and offers a resume action and a start-over action. Picking one starts
 * watchlist playback of that media at a position through PlaybackManager, opens PlaybackActivity
 * and finishes the host activity; a null action only pops the back stack.
 */
package app.tv.fragment;

import app.log.Logger;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import playback.PlaybackManager;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Lets the user resume the given media or play it from the beginning.
 */

public class PlaybackChoiceFragment extends GuidedStepSupportFragment {
  /**
   * Null only when the argument was missing, in which case onCreate has already asked the activity
   * to finish.
   */
  private Media media;

  /**
   * The id must match the ids tested in onGuidedActionClicked: 1 resumes, 2 starts over.
   */
  private void addResumeAction(List<GuidedAction> actions, long id, String label) {
    GuidedAction action = new GuidedAction.Builder(requireActivity().getBaseContext())
        .id(id)
        .title(label)
        .checkSetId(0)
        .build();
    actions.add(action);
  }

  public static PlaybackChoiceFragment newInstance(Bundle arguments) {
    PlaybackChoiceFragment fragment = new PlaybackChoiceFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
    addResumeAction(actions, 1L, getString(R.string.tv_continue_watching_resume));
    addResumeAction(actions, 2L, getString(R.string.tv_continue_watching_from_beginning));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    // Without a media there is nothing to choose between, so the host activity is finished.
    if (arguments != null && arguments.getParcelable("arg_media") != null) {
      media = arguments.getParcelable("arg_media");
    } else {
      Logger.debug("There is no media supplied to decide its watch state");
      requireActivity().finish();
    }
  }

  @Override public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    // Guidance can still be built after finish has been requested, so a missing media gets empty
    // guidance instead of a null dereference.
    if (media == null) {
      return new GuidanceStylist.Guidance("", "", "", null);
    }
    return new GuidanceStylist.Guidance(media.getTitle(), media.getIntroduction(), "", null);
  }

  @Override public void onGuidedActionClicked(GuidedAction action) {
    if (action != null) {
      // Resume starts at the media's progress as returned by getProgressInMillsWithLimitBeforeEnd;
      // start over passes 0.
      if (action.getId() == 1) {
        AnalyticsHelper.trackResumeClicked(media);
        PlaybackManager.getInstance().playWatchlistAt(media, media.getProgressInMillsWithLimitBeforeEnd());
      } else if (action.getId() == 2) {
        AnalyticsHelper.trackStartOverClicked(media);
        PlaybackManager.getInstance().playWatchlistAt(media, 0);
      }

      startActivity(new Intent(requireActivity(), PlaybackActivity.class));
      requireActivity().finish();
    } else {
      getParentFragmentManager().popBackStack();
    }
  }
}
