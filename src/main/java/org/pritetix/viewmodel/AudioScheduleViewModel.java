/*
 * Shows the audio schedule for one selected date. onBindView defaults the date to today, registers
 * for EventBus and re-attaches an existing adapter. loadAudioItems fetches the schedule and wraps
 * each Audio in an item view model, filling a ScheduleAdapter that is created once and refilled on
 * later loads. ScheduleChangeEvents are passed to every item, and a click on an audio with a URL
 * fetches its shows while the prior layout state is kept to restore afterwards.
 */
package org.pritetix.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.log.Logger;

import app.adapters.ScheduleAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.MediaItem;
import org.pritetix.viewmodel.item.AudioScheduleItemViewModel;

import events.ScheduleChangeEvent;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class AudioScheduleViewModel extends BaseViewModel<AudioScheduleViewModel.IAudioScheduleView>
    implements AudioScheduleItemViewModel.AudioScheduleItemViewModelCallback {
  /**
   * Formatted text of mSelectedDate; both are updated together.
   */
  public final ObservableField<String> currentSelectedDate = new ObservableField<>();
  public final ObservableBoolean isRefreshing = new ObservableBoolean();
  public final ObservableBoolean isTablet = new ObservableBoolean();
  /**
   * Null until the first non-empty load, then reused for every later date.
   */
  private ScheduleAdapter adapter;
  private Date mSelectedDate;

  @Override public void onBindView(IAudioScheduleView view) {
    super.onBindView(view);

    isTablet.set(UiUtils.isTablet());

    // The first bind selects today; later binds keep the selected date that matches the adapter
    // handed back to the view.
    if (mSelectedDate == null) {
      mSelectedDate = new Date();
    }
    currentSelectedDate.set(DateTimeUtils.formatDate(mSelectedDate));

    // onBindView can run again for the same instance, and EventBus rejects registering a
    // subscriber twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    if (adapter != null) {
      getViewOptional().setAdapter(adapter);
    }
  }

  /**
   * Called by the item view models and forwarded to the view.
   */
  @Override public void onScheduleChanged(boolean isPlaying) {
    getViewOptional().showScheduleStatus(isPlaying);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onScheduleChanged(ScheduleChangeEvent scheduleChangeEvent) {
    // Events arriving before the first non-empty load are ignored.
    if (adapter == null) return;
    for (MediaItem itemViewModel : adapter.getItems()) {
      itemViewModel.updateScheduleState(scheduleChangeEvent.getMediaId(),
          scheduleChangeEvent.isScheduled());
    }
  }

  private void onNext(MediaShowWrapper mediaShowWrapper, String state) {
    setState(state);
    getViewOptional().listen(mediaShowWrapper);
  }

  /**
   * The list includes the blank placeholder item appended after the real entries.
   */
  public List<AudioScheduleItemViewModel> getItems() {
    return (List) adapter.getItems();
  }

  public boolean isEmpty() {
    return adapter == null || adapter.isEmpty();
  }

  public void loadAudioItems() {
    // A pull-to-refresh keeps its own indicator, so the progress layout is shown only for other
    // loads.
    if (!isRefreshing.get()) showProgress();
    addSubscription(MediaRepository.getAudioSchedule(mSelectedDate).compose(RxUtils.mainThreadTransformer()).subscribe(audios -> {
          // The old date's items are cleared so they are not left behind the empty state.
          if (audios.isEmpty()) {
            showEmpty();
            if (adapter != null) {
              adapter.clear();
            }
          } else {
            List<MediaItem> items = new ArrayList<>();
            for (Audio audio : audios) {
              AudioScheduleItemViewModel itemViewModel =
                  new AudioScheduleItemViewModel(getContext(), audio, this);
              items.add(itemViewModel);
            }
            // The last real item is flagged before a blank item is appended: 3 audios give 4
            // items, with index 2 marked last.
            items.get(items.size() - 1).isLast.set(true);
            items.add(new AudioScheduleItemViewModel());
            if (adapter == null) {
              adapter = new ScheduleAdapter(items);
              getViewOptional().setAdapter(adapter);
            } else {
              adapter.setItems(items);
            }
            showContent();
            getViewOptional().onDataLoaded(mSelectedDate);
          }
          // Both the success and error branches clear the refresh flag.
          isRefreshing.set(false);
        },

        error -> {
          Logger.log(ErrorFormatter.format(error));
          showOffline();
          isRefreshing.set(false);
        }));
  }

  /**
   * Opens the audio when it has a URL, otherwise shows the episode detail.
   *
   * @param audio clicked
   */
  @Override public void onAudioClicked(Audio audio) {
    // Without a URL there is nothing to play, so the episode detail opens with no network call.
    if (audio.getUrl() == null || audio.getUrl().isEmpty()) {
      getViewOptional().showEpisodeDetail(audio);
      return;
    }
    // The state is captured before showProgress so onNext or onError can restore it.
    final String state = getStatefulLayoutOptional().getState();
    showProgress();
    MediaRepository.getContinueWatchingShows(audio)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(episode -> this.onNext(episode, state), error -> this.onError(error, audio, state));
  }

  public void onChangeDate() {
    // The picker is suppressed while a refresh runs or the list is scrolling.
    if (!isRefreshing.get() && !getViewOptional().isScrolling()) {
      getViewOptional().showDatePicker(mSelectedDate);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Pairs with the registration made in onBindView.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Restores the captured layout state and falls back to the episode detail.
   */
  public void onError(Throwable throwable, Audio audio, String state) {
    setState(state);

    Logger.error(throwable, "Error loading video clips");
    getViewOptional().showEpisodeDetail(audio);
  }

  public void onRefresh() {
    isRefreshing.set(true);
    loadAudioItems();
  }

  /**
   * Loads only when nothing is shown yet, so becoming visible again does not refetch.
   */
  public void onViewIsVisible() {
    if (adapter == null || adapter.isEmpty()) {
      loadAudioItems();
    }
  }

  /**
   * Changing the date reloads the schedule for it.
   */
  public void setSelectedDate(Date selectedDate) {
    mSelectedDate = selectedDate;
    currentSelectedDate.set(DateTimeUtils.formatDate(selectedDate));
    loadAudioItems();
  }

  public interface IAudioScheduleView extends IBaseView {
    @Override ViewModelBindingConfig getViewModelBindingConfig();

    void setAdapter(ScheduleAdapter adapter);

    void showDatePicker(Date selectedDate);

    void listen(MediaShowWrapper mediaShowWrapper);

    void showEpisodeDetail(Audio audio);

    boolean isScrolling();

    void onDataLoaded(Date date);

    @Override void removeViewModel();

    void showScheduleStatus(boolean isPlaying);
  }
}
