/*
 * Guided step offering a recommended app update with two actions: open the app's store listing, or
 * remind later. The title and message come from the arguments set by newInstance, with built-in
 * strings when they are absent. Either choice finishes the hosting activity, and remind later
 * first stores the current time in AppPreferences as the last update dialog time.
 */
package app.tv.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.pritetix.en.R;
import org.pritetix.utils.AppPreferences;

public class RecommendedUpdateFragment extends GuidedStepSupportFragment {

  private void remindLater() {
    // Current epoch milliseconds are saved before the activity finishes.
    AppPreferences.setLastUpdateDialogTime(new Date().getTime());
    requireActivity().finish();
  }

  private void openStore() {
    final String appPackageName = requireContext().getPackageName();
    try {
      // A store app intent is tried first; if no activity handles it, the same listing is opened
      // over https in a browser.
      requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
    requireActivity().finish();
  }

  private void addUpdateOption(List guidedActionList, long id, String title, boolean isCheckSet) {
    // Check set 11 makes the options one radio group. onCreateActions builds both unchecked, so
    // the onResume loop finds nothing to select.
    guidedActionList.add(
        new GuidedAction.Builder(requireActivity().getBaseContext())
            .id(id)
            .title(title)
            .checkSetId(11)
            .checked(isCheckSet)
            .build()
    );
  }

  public static RecommendedUpdateFragment newInstance(String title, String message) {
    RecommendedUpdateFragment fragment = new RecommendedUpdateFragment();
    Bundle bundle = new Bundle();
    // Stored with putSerializable but read with getString. A missing or null value makes onCreateGuidance use
    // the default strings.
    bundle.putSerializable("ARG_TITLE", title);
    bundle.putSerializable("ARG_MESSAGE", message);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreateActions(List actions, Bundle savedInstanceState) {
    // Ids 0 and 1 must match the cases in onGuidedActionClicked. Any other id does nothing.
    addUpdateOption(actions, 0, getString(R.string.recommended_update_update), false);
    addUpdateOption(actions, 1, getString(R.string.recommended_update_remind_later), false);
  }

  @Override
  public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // Arguments are required, so a fragment not made through newInstance fails here with
    // NullPointerException.
    Objects.requireNonNull(bundle);
    String title = bundle.getString("ARG_TITLE") != null ? bundle.getString("ARG_TITLE") : getString(R.string.recommended_update_alert_title);
    String breadcrumb = bundle.getString("ARG_MESSAGE") != null ? bundle.getString("ARG_MESSAGE") : getString(R.string.recommended_update_alert_desc);
    // Guidance takes title, description, breadcrumb and icon, so the message shows as the
    // description, the breadcrumb is empty and no icon is drawn.
    return new GuidanceStylist.Guidance(title, breadcrumb, "", null);
  }

  @Override
  public void onGuidedActionClicked(GuidedAction action) {
    if (action != null) {
      int actionId = (int) action.getId();
      switch (actionId) {
        case 0:
          openStore();
          break;
        case 1:
          remindLater();
          break;
      }
    } else {
      // A null action pops the back stack instead of finishing the activity.
      requireActivity().getSupportFragmentManager().popBackStack();
    }
  }

  @Override public void onResume() {
    super.onResume();
    List actions = getActions();
    for (int i = 0; i < actions.size(); i++) {
      GuidedAction action = (GuidedAction) actions.get(i);
      if (action.isChecked()) {
        setSelectedActionPosition(i);
        break;
      }
    }
  }
}
