/*
 * Shows a leanback guided-step screen that lists every AutoPlay value as a checkable option, with
 * the stored preference already checked. onCreateActions builds the options from
 * AutoPlay.values(), and onResume moves focus to the checked one. A click saves the chosen value,
 * reports it to analytics and finishes the host activity. Chartbeat view tracking is entered in
 * onResume and left in onPause.
 */
package app.tv.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.leanback.utils.AutoPlay;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.AppPreferences;

public class AutoPlayFragment extends GuidedStepSupportFragment {

	/**
	 * All options share one check-set id, so leanback treats them as a single radio group where
	 * checking one unchecks the others.
	 */
	private void addAutoPlayOption(List<GuidedAction> actions, long id, String name, boolean checked) {
		GuidedAction action = new GuidedAction.Builder(requireActivity().getBaseContext())
			.id(id)
			.title(name)
			.checkSetId(11)
			.checked(checked)
			.build();
		actions.add(action);
	}

	public static AutoPlayFragment newInstance() {
		return new AutoPlayFragment();
	}

	@Override
	public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
		final AutoPlay currentAutoplay = AppPreferences.getAutoPlay();
		for (AutoPlay autoPlay : AutoPlay.values()) {
			// The action id is the enum value, so onGuidedActionClicked can map it back with fromValue. Values must
			// be distinct and fit in an int.
			addAutoPlayOption(actions, autoPlay.getValue(), autoPlay.getTitle(requireContext()), autoPlay.equals(currentAutoplay));
		}
	}

	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
		String title =getString(R.string.media_autoplay);
		String description = getString(R.string.tv_settings_autoplay_desc);
		String breadcrumb = "";
		Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_repeat_white_96dp, requireContext().getTheme());

		AnalyticsHelper.trackTvAutoplayScreen();

		return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action) {
		if (action != null) {
			AppPreferences.setAutoPlay(AutoPlay.fromValue((int) action.getId()));
			// The analytics flag is true only when the chosen value is AutoPlay.ON; any other
			// value reports false.
			AnalyticsHelper.trackAutoplayChanged(AutoPlay.ON.equals(AutoPlay.fromValue((int) action.getId())));
			// Closes the whole host activity right after saving, rather than popping only this
			// fragment.
			requireActivity().finish();
		}else{
			// A null action pops this fragment off the back stack and saves nothing.
			requireActivity().getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsAutoPlay);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Finds the index of the first checked action and passes it to setSelectedActionPosition. If none is checked, setSelectedActionPosition
		// is not called.
		int position = 0;
		for (final GuidedAction action : getActions()) {
			if (action.isChecked()) {
				setSelectedActionPosition(position);
				break;
			}
			position++;
		}
		AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsAutoPlay);
	}

}
