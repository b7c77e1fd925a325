/*
 * Lists audio shows as item view models. onCreate reads an optional title and my-shows flag, then
 * calls loadAudioShows, which picks the data source by that flag and wraps each emission in a
 * Result through BookKeys. Successful and offline results both rebuild the list, then tell the
 * view which kind of data arrived. Each rebuilt list ends with a placeholder item that onItemBind
 * maps to an empty layout. The view model stays registered on EventBus so that check-state changes
 * reach every item.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.work.WorkManager;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.content.BookKeys;

import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.en.R;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.misc.Result;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.AudioShowItemViewModel;

import events.EpisodesCheckEvent;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

public class AudioShowsViewModel extends BaseViewModel<AudioShowsViewModel.IAudioShowsView>
    implements AudioShowItemViewModel.AudioShowItemViewModelCallback {
  public static final String ARG_TITLE = "arg_title";
  public static final String ARG_MY_NEWS = "arg_my_news";

  /**
   * Interface for the view model to update the view.
   */
  public interface IAudioShowsView extends IBaseView {

    void openShowDetail(Category show);

    void showAbout(Category show);

    void showMessage(int message);

    void setTitle(String title);

    void onOnlineDataLoaded();

    void onOfflineData();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
  }

  public final ObservableList<AudioShowItemViewModel> audioShows = new ObservableArrayList<>();
  /**
   * Every position except the last uses the show layout; the last is the trailing placeholder. For
   * example, three shows plus the placeholder give size 4: positions 0 to 2 get the show layout
   * and position 3 the empty one.
   */
  public final OnItemBind onItemBind = (item, position, model) -> {
      if ((int) position < audioShows.size() - 1) {
          item.set(6, R.layout.item_media_show_audio);
      } else {
          item.set(0, R.layout.item_empty);
      }
  };

  /**
   * onRefresh sets it to true, so loadAudioShows skips the full progress state; both success and
   * error reset it. It must hold a value before loadAudioShows runs, because that method unboxes
   * it, which is why onCreate sets false first.
   */
  public final ObservableField<Boolean> isRefreshing = new ObservableField<>();

  private String title;

  private boolean isMyShows = false;

  public boolean isMyShows() {
    return isMyShows;
  }

  @Override public void onBindView(IAudioShowsView view) {
    super.onBindView(view);

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public void loadAudioShows() {
    if (!isRefreshing.get()) {
      showProgress();
    }

    addSubscription(((Observable<?>) (isMyShows
                ? MediaRepository.getAudioShowCategories()
                : MediaRepository.getAudioShowsWithProgramPage()))
        .compose(RxUtils.mainThreadTransformer())
        .map(organized -> BookKeys.toResult(organized))
        .subscribe(result -> onNext((Result) result),
            error -> onError(error)
        )
    );
  }

  /**
   * On an empty list only the empty state is shown and the existing items stay as they are.
   * Otherwise the list is replaced with one item per show plus the placeholder.
   */
  private void onDataLoaded(List<Category> audioShows) {
    if (audioShows.isEmpty()) {
      showEmpty();
    } else {
      List<AudioShowItemViewModel> models = new ArrayList<>();
      for (Category show : audioShows) {
        models.add(new AudioShowItemViewModel(this, show));
      }
      // trailing placeholder item, bound to the empty layout
      models.add(new AudioShowItemViewModel());
      this.audioShows.clear();
      this.audioShows.addAll(models);
      showContent();
    }
    isRefreshing.set(false);
  }

  public void onError(Throwable error) {
    onLoadingError(error);
  }

  private void onLoadingError(Throwable t) {
    Logger.logError(ErrorFormatter.format(t));
    showOffline();
    isRefreshing.set(false);
  }

  /**
   * A failed Result still carries a list, treated as offline data. It is shown the same way, but
   * the view is told the data came from offline.
   */
  public void onNext(Result<List<Category>> result) {
    if (result.isSuccess()) {
      onNetworkNext(result.getValue());
    } else {
      onOfflineNext(result.getValue());
    }
  }

  private void onNetworkNext(List<Category> showList) {
    onDataLoaded(showList);
    getViewOptional().onOnlineDataLoaded();
  }

  private void onOfflineNext(List<Category> showList) {
    onDataLoaded(showList);
    getViewOptional().onOfflineData();
  }

  /**
   * Marks the list as refreshing, enqueues a one-time ShowCheckScheduleJob through WorkManager and
   * reloads the shows.
   */
  public void onRefresh() {
    isRefreshing.set(true);
    WorkManager.getInstance(getContext())
        .enqueue(ShowCheckScheduleJob.createOneTimeRequest());
    loadAudioShows();
  }

  @Override public void onResume() {
    super.onResume();

    if (title != null) {
      getViewOptional().setTitle(title);
    }
  }

  @Override public void onShowClicked(Category show) {
    getViewOptional().openShowDetail(show);
  }

  @Override public void showAbout(Category show) {
    getViewOptional().showAbout(show);
  }

  @Override public void showMessage(int message) {
    getViewOptional().showMessage(message);
  }

  @Override public void onCreate(Bundle arguments, Bundle savedInstanceState) {
    super.onCreate(arguments, savedInstanceState);

    // The my-shows flag is read only when a title is supplied; otherwise the general show list is
    // loaded.
    if (arguments != null && arguments.containsKey(ARG_TITLE)) {
      title = arguments.getString(ARG_TITLE);
      getViewOptional().setTitle(title);
      isMyShows = arguments.getBoolean(ARG_MY_NEWS, false);
    }

    isRefreshing.set(false);

    loadAudioShows();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Passes each valid event to every item, including the placeholder, and each item applies it if
   * the show id matches.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEpisodesCheckEvent(EpisodesCheckEvent event) {
    if (!event.isValid()) {
      return;
    }
    for (AudioShowItemViewModel item : audioShows) {
      item.updateEpisodesCheckState(event.getShowId(), event.isChecked());
    }
  }
}
