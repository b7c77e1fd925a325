/*
 * Binds the audio show screen to AudioShowDetailViewModel and carries out the view callbacks it
 * issues. These start playback, open the unavailable-episode, about and date-picker screens, and
 * show messages. A MediaPlayerBroadcastReceiver built around the view model is registered with the
 * settings store only while the screen is resumed. The picked date comes back as a fragment result
 * under REQUEST_DATE_PICKER_DATE and is passed to the view model in onDatePicked. The options menu
 * shows a filled or outlined favorite icon from isCheckActive and is rebuilt whenever the view
 * model reports a change.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.MediaPlayerBroadcastReceiver;
import app.databinding2.AudioShowDetailBinding;
import app.ui.base.MediaBaseActivity;
import app.ui.base2.BaseMvvmActivity;

import com.google.android.material.snackbar.Snackbar;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.Date;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.AudioShowDetailViewModel;

import pc.DatePickerFragment;

/**
 * Audio show detail: the show header with its latest episode, episodes by date, watch and bookmark.
 * The audio counterpart of VideoShowDetailFragment, driven by AudioShowDetailViewModel.
 */
public class AudioShowDetailFragment
    extends BaseMvvmActivity<AudioShowDetailBinding, AudioShowDetailViewModel, AudioShowDetailViewModel.IAudioShowDetailView>
    implements AudioShowDetailViewModel.IAudioShowDetailView, SimpleFragmentActivity.BackPressHandler {

    /**
     * Kept so the next showMessage can cancel a toast that is still on screen.
     */
    private Toast toast;
    /**
     * Created in onActivityCreated, so onResume relies on that callback having run first.
     */
    private MediaPlayerBroadcastReceiver receiver;

    /**
     * The show is the only argument, stored under the view model's ARG_SHOW key.
     */
    public static Bundle createArguments(Category show) {
        Bundle args = new Bundle();
        args.putParcelable(AudioShowDetailViewModel.ARG_SHOW, show);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiver = new MediaPlayerBroadcastReceiver(getViewModel());
        // A recreated screen may still have the date picker open from before. Registering again
        // here lets its result reach onDatePicked, because the earlier registration was tied to
        // the old activity's lifecycle.
        if (savedInstanceState != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_DATE_PICKER_DATE", getActivity(), this::onDatePicked);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RfeApplication.getInstance().getSettingsStore().register(receiver);
        getViewModel().resetAdapterList();
    }

    @Override
    public void onPause() {
        // Mirrors the registration in onResume, so no player events arrive while the screen is
        // paused.
        RfeApplication.getInstance().getSettingsStore().unregister((BroadcastReceiver) receiver);
        super.onPause();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_audio_show_detail, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().episodesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The back button finishes the host activity, just as a system back press does through
        // handleBackPress.
        getBinding().backButton.setOnClickListener(v -> backPressed());
    }

    @Override
    public void listen(Audio audio, List<Audio> barrierItems) {
        // An episode without a playback URL opens the unavailable-episode screen instead of the player.
        if (audio.getPlaybackUrl() == null) {
            startActivity(SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                .withArguments(UnavailableEpisodeFragment.createArgs(audio))
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
            return;
        }
        getViewModel().setLatestEpisodeDetailClicked(true);
        // If this episode is already the one loaded, playback is left alone instead of restarting.
        // Otherwise the list is handed over with the start position from
        // getProgressInMillsWithLimitBeforeEnd.
        if (!RfeApplication.getInstance().getServiceRepo().isSameEpisode(audio)) {
            RfeApplication.getInstance().getServiceRepo().playFromList(audio, barrierItems, audio.getProgressInMillsWithLimitBeforeEnd());
        }
        // Hosts that are not a MediaBaseActivity start playback without the player being opened.
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).openMediaPlayer();
        }
    }

    @Override
    public void nothingToListen() {
        Snackbar.make(getBinding().getRoot(), R.string.audio_show_detail_no_episode_to_listen, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void backPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void handleBackPress() {
        backPressed();
    }

    @Override
    public void showMessage(int message) {
        // Cancelling first makes a new message replace the old one at once instead of waiting
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        // Without a context nothing is shown, and toast keeps the cancelled one.
        if (getContext() != null) {
            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void showAbout(Category audioShow) {
        startActivity(AboutShowPageActivity.builder(getActivity(), AboutShowFragment.class)
            .withArguments(AboutShowFragment.newArguments(audioShow, true))
            .withDisplayHomeAsUp(true)
            .withTransparentToolbar(true)
            .build());
    }

    @Override
    public void showDatePicker(Date selectedDate) {
        if (getActivity() == null) {
            return;
        }
        // The picker opens on the selected date, with the current time passed as its maximum.
        DialogFragment dialogFragment = DatePickerFragment.newInstanceWithMaxDate(selectedDate, new Date());
        // The listener is registered before show and tied to the activity's lifecycle, so the
        // result reaches onDatePicked. The key must match the one checked in onDatePicked and used
        // in onActivityCreated.
        getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_DATE_PICKER_DATE", getActivity(), this::onDatePicked);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "date_picker_dialog_tag");
    }

    /**
     * Nothing changes for tablet portrait on this screen.
     */
    @Override
    public void setTabletPortraitViewModel() {
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        // Without a base activity, the saved bookmark is not passed on.
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onShare(Media media) {
        ShareHelper.shareMedia(getActivity(), media);
    }

    @Override
    public void onCheckStatusChanged() {
        if (getActivity() != null) {
            // Invalidating makes onCreateOptionsMenu run again, which picks the icon from
            // isCheckActive.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_show_detail, menu);
        menu.findItem(R.id.menu_set_episodes_check).setIcon(
            getViewModel().isCheckActive() ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items return true so the event stops here; any other item goes to super.
        if (item.getItemId() == R.id.menu_set_episodes_check) {
            getViewModel().toggleWatching();
            return true;
        } else if (item.getItemId() == R.id.menu_show_about) {
            getViewModel().toggleAbout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO_SHOW_DETAIL;
    }

    @Override
    public void setupToolbar() {
        // On this screen, setting up the toolbar only scrolls the episode list back to the top.
        getBinding().episodesList.smoothScrollToPosition(0);
    }

    private void onDatePicked(String requestKey, Bundle result) {
        // Results under other keys are ignored. The date is read as a Serializable under
        // selected_date_key.
        if ("REQUEST_DATE_PICKER_DATE".equals(requestKey)) {
            getViewModel().setSelectedDate((Date) UiUtils.getSerializableCompat(result, "selected_date_key", Date.class));
        }
    }
}
