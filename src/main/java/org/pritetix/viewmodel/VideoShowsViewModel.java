/*
 * Drives a list screen of video shows. On create it reads a title and a flag from the arguments,
 * then loads either the show categories or the shows-with-program page from MediaRepository. Each
 * emission is mapped to a Result, and the result's success picks the online or offline path. Both
 * paths rebuild the bound list with one item per category plus a trailing spacer, then switch the
 * layout state, and errors switch it to offline. An EventBus subscription, registered on bind and
 * removed on destroy, keeps each item's check state in step with EpisodesCheckEvent posts for
 * video shows.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.work.WorkManager;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import events.EpisodesCheckEvent;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import app.content.BookKeys;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.en.R;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.misc.Result;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.VideoShowItemViewModel;
import io.reactivex.rxjava3.core.Observable;

public class VideoShowsViewModel extends BaseViewModel<VideoShowsViewModel.IVideoShowsView> implements VideoShowItemViewModel.VideoShowItemViewModelCallback {
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_MY_NEWS = "arg_my_news";

    public interface IVideoShowsView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();

        void openShowDetail(Category videoShow);

        void showAbout(Category videoShow);

        void showMessage(int stringResId);

        void setTitle(String title);

        void onOnlineDataLoaded();

        void onOfflineData();
    }

    /**
     * List bound to the screen; after a non-empty load its last entry is always the blank spacer
     * item made by the no-argument constructor.
     */
    public final ObservableList<VideoShowItemViewModel> videoShows = new ObservableArrayList<>();

    // the last position holds the empty spacer item
    public final OnItemBind<VideoShowItemViewModel> onItemBind = (itemBinding, position, item) -> {
        // With 3 shows the list holds 4 items: positions 0 to 2 get the show layout and position 3
        // gets the empty layout.
        if (position < videoShows.size() - 1) {
            itemBinding.set(6, R.layout.item_media_show_video);
        } else {
            itemBinding.set(0, R.layout.item_empty);
        }
    };

    private String title;
    /**
     * Selects the data source in loadVideoShows; it is only read from the arguments when they
     * contain ARG_TITLE.
     */
    private boolean isMyShows = false;
    /**
     * True while a pull-to-refresh load runs; both the data and the error paths reset it to false.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();

    @Override
    public void onBindView(IVideoShowsView view) {
        super.onBindView(view);
        // onBindView can run more than once, and EventBus throws if the same subscriber registers
        // twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onDataLoaded(List<Category> videoShows) {
        // On an empty result the previous items stay in the list and only the empty state is
        // shown.
        if (videoShows.isEmpty()) {
            showEmpty();
        } else {
            List<VideoShowItemViewModel> items = new ArrayList<>();
            for (Category category : videoShows) {
                items.add(new VideoShowItemViewModel(this, category));
            }
            items.add(new VideoShowItemViewModel());
            // Items are built first and then swapped in, so the bound list is replaced by one
            // clear and one addAll.
            this.videoShows.clear();
            this.videoShows.addAll(items);
            showContent();
        }

        isRefreshing.set(false);
    }

    private void onLoadingError(Throwable throwable) {
        Logger.logError(ErrorFormatter.format(throwable));
        showOffline();
        isRefreshing.set(false);
    }

    public boolean isMyShows() {
        return isMyShows;
    }

    public void loadVideoShows() {
        // During a pull-to-refresh the progress state is skipped, so the existing content stays
        // visible; get() is unboxed here, so isRefreshing must already hold a value.
        if (!isRefreshing.get()) {
            showProgress();
        }

        // isMyShows true loads the show categories, otherwise the program page; the subscription
        // is added to the base composite so onDestroy disposes it.
        addSubscription(((Observable<?>) (isMyShows ? MediaRepository.getVideoShowCategories() : MediaRepository.getVideoShowsWithProgramPage()))
                .compose(RxUtils.mainThreadTransformer())
                .map(BookKeys::toResult)
                .subscribe(this::onNext, this::onError));
    }

    @Override
    public void onCreate(@Nullable Bundle args, @Nullable Bundle savedState) {
        super.onCreate(args, savedState);
        // Title and flag are read only when ARG_TITLE is present, so ARG_MY_NEWS on its own is
        // ignored and the flag stays false.
        if (args != null && args.containsKey(ARG_TITLE)) {
            title = args.getString(ARG_TITLE);
            getViewOptional().setTitle(title);
            isMyShows = args.getBoolean(ARG_MY_NEWS, false);
        }

        // Must come before loadVideoShows, whose isRefreshing.get() would otherwise unbox null and
        // throw NullPointerException.
        isRefreshing.set(false);
        loadVideoShows();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodesCheckEvent(EpisodesCheckEvent event) {
        // Audio events are skipped; each item compares the show id itself, so only the matching
        // show changes its check state.
        if (event.isAudio()) {
            return;
        }

        for (VideoShowItemViewModel item : videoShows) {
            item.updateEpisodesCheckState(event.getShowId(), event.isChecked());
        }
    }

    public void onError(Throwable throwable) {
        onLoadingError(throwable);
    }

    public void onNetworkNext(List<Category> videoShows) {
        onDataLoaded(videoShows);
        getViewOptional().onOnlineDataLoaded();
    }

    /**
     * A successful Result goes down the online path and any other goes down the offline path; both
     * cast the value to a category list.
     */
    public void onNext(Result result) {
        if (result.isSuccess()) {
            onNetworkNext((List<Category>) result.getValue());
        } else {
            onOfflineNext((List<Category>) result.getValue());
        }
    }

    public void onOfflineNext(List<Category> videoShows) {
        onDataLoaded(videoShows);
        getViewOptional().onOfflineData();
    }

    public void onRefresh() {
        isRefreshing.set(true);
        // A refresh also enqueues a one-time background show-check request before reloading the
        // list.
        WorkManager.getInstance(getContext()).enqueue(ShowCheckScheduleJob.createOneTimeRequest());
        loadVideoShows();
    }

    @Override
    public void onResume() {
        super.onResume();
        // title stays null when the arguments lacked ARG_TITLE, and then no title is set on
        // resume.
        if (title != null) {
            getViewOptional().setTitle(title);
        }
    }

    @Override
    public void onShowClicked(Category videoShow) {
        getViewOptional().openShowDetail(videoShow);
    }

    @Override
    public void showAbout(Category videoShow) {
        getViewOptional().showAbout(videoShow);
    }

    @Override
    public void showMessage(int strId) {
        getViewOptional().showMessage(strId);
    }
}
