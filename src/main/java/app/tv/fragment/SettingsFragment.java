/*
 * Builds the TV settings screen as one row of items. Language and region appear only when there is
 * more than one choice, followed by autoplay, proxy, about and privacy. The row is built in
 * onCreate, where the language and region counts are read with blocking calls, and onResume
 * refreshes the autoplay and proxy descriptions. A click is matched against the stored item fields
 * and starts the matching activity.
 */
package app.tv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import org.pritetix.leanback.widget.SettingsItem;
import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;
import org.pritetix.leanback.widget.SettingsAdapter;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.AppPreferences;

public class SettingsFragment extends RowsSupportFragment {

	private SettingsAdapter settingsAdapter;
	/**
	 * Stays null when its item is not shown, for example region when one or no service is
	 * available.
	 */
	private SettingsItem regionAction;
	private SettingsItem languageAction;
	private SettingsItem autoplayAction;
	private SettingsItem proxyAction;
	private SettingsItem aboutUsAction;
	private SettingsItem privacyAction;
	private SettingsItem supportAction;

	private void setupSettingsRows() {
		ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
		setAdapter(rowsAdapter);

		// The adapter is still empty here, so the header id is 0 and the header has no name.
		HeaderItem header = new HeaderItem(rowsAdapter.size(), null);
		settingsAdapter = new SettingsAdapter(requireContext());

		// Blocks the calling thread, here onCreate on the main thread, until the counts are known.
		int languageCount = getLanguageCount();
		if (languageCount > 1) {
			languageAction = new SettingsItem(getString(R.string.settings_general_language), R.drawable.tv_ic_select_language_image);
			// The language and region descriptions are set only here; onResume does not refresh
			// them.
			languageAction.setDescription(LanguageRepository.getCurrentLanguage().getLanguageNameLocalized());
			settingsAdapter.add(languageAction);
		}

		int regionCount = getRegionCount();
		if (regionCount > 1) {
			regionAction = new SettingsItem(getString(R.string.settings_general_region), R.drawable.tv_ic_select_primary_region);
			regionAction.setDescription(PrimaryRegionServices.getPreselectedPrimary().getRegionName());
			settingsAdapter.add(regionAction);
		}

		// The autoplay and proxy items get no description here; onResume fills them in.
		autoplayAction = new SettingsItem(getString(R.string.media_autoplay), R.drawable.ic_repeat_white_24dp);
		settingsAdapter.add(autoplayAction);

		proxyAction = new SettingsItem(getString(R.string.settings_proxy), R.drawable.ic_vpn_key_white_24dp);
		settingsAdapter.add(proxyAction);

		aboutUsAction = new SettingsItem(getString(R.string.about_about_us), R.drawable.ic_info_white_24px);
		settingsAdapter.add(aboutUsAction);

		privacyAction = new SettingsItem(getString(R.string.about_privacy), R.drawable.ic_security_white_24px);
		settingsAdapter.add(privacyAction);

		rowsAdapter.add(new ListRow(header, settingsAdapter));
	}

	private int getLanguageCount() {
		// Takes only the first emitted language list and blocks until it arrives. If the stream
		// completes empty, firstOrError fails and blockingGet throws.
		final List<?> languages = LanguageRepository.observeServiceLanguages().firstOrError().blockingGet();
		return languages.size();
	}

	private int getRegionCount() {
		// Flattens each emitted service list and counts the services that pass isAvailableService.
		// blockingGet waits for the source to complete, so the count covers every emission. For
		// example, three services of which two match the current language and have content give 2,
		// so the region item is shown.
		final List<Service> availableServices = PrimaryRegionServices.getServices()
			.flatMap(Observable::fromIterable)
			.filter(SettingsFragment::isAvailableService)
			.toList()
			.blockingGet();
		return availableServices.size();
	}

	private static boolean isAvailableService(Service service) {
		// A service counts only if its language equals the current one and it has video or audio
		// content; a matching service with neither is excluded.
		return service.asLanguage().equals(LanguageRepository.getCurrentLanguage())
				&& (service.hasVideoContent() || service.hasAudioContent());
	}

	@Override
	public void setExpand(boolean disabled) {
		// Ignores the argument and always passes true, so the row stays expanded.
		super.setExpand(true);
	}

	private BaseOnItemViewClickedListener itemClickListener = new BaseOnItemViewClickedListener<Row>() {
		@Override
		public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row row) {
			if (o instanceof SettingsItem) {
				final SettingsItem settingsItem = (SettingsItem) o;
				// Items are matched by equals against the stored fields, checked in this order; an
				// item that matches none starts nothing.
				if(settingsItem.equals(languageAction)) {
					startActivity(GuidedStepActivity.createSelectLanguageIntent(requireContext(), true, false));
				} else if(settingsItem.equals(regionAction)) {
					startActivity(GuidedStepActivity.createSelectRegionIntent(requireContext(), true));
				} else if(settingsItem.equals(proxyAction)) {
					startActivity(GuidedStepActivity.createScreenIntent(requireContext(), 1));
				} else if(settingsItem.equals(aboutUsAction)) {
					startActivity(SimpleFragmentActivity.createFirstScreenIntent(requireContext()));
				} else if(settingsItem.equals(privacyAction)) {
					startActivity(SimpleFragmentActivity.createSecondScreenIntent(requireContext()));
				} else if(settingsItem.equals(supportAction)) {
					startActivity(SimpleFragmentActivity.createMessageIntent(requireContext(), 0));
				} else if(settingsItem.equals(autoplayAction)) {
					startActivity(GuidedStepActivity.createScreenIntent(requireContext(), 3));
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOnItemViewClickedListener(itemClickListener);
		setupSettingsRows();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.TvSettings);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Null until onCreate has built the rows. Autoplay and proxy descriptions are read again on
		// every onResume, so a value changed in their screens shows on return.
		if (settingsAdapter != null) {
			autoplayAction.setDescription(AppPreferences.getAutoPlay().getTitle(requireContext()));
			proxyAction.setDescription(AppPreferences.getProxyConnection().getTitle(requireContext()));
			// Notifies the whole range so every item rebinds with its new description.
			settingsAdapter.notifyArrayItemRangeChanged(0, settingsAdapter.size());
		}
		AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettings);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The screen is tracked before super.onViewCreated runs.
		AnalyticsHelper.trackTvSettingsScreen();
		super.onViewCreated(view, savedInstanceState);
	}

}
