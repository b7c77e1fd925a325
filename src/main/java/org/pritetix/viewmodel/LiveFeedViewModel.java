/*
 * Drives a live-feed screen. loadLiveFeed subscribes to LiveRepository.observeLiveFeed, builds or
 * updates a LiveFeedAdapter2 in the adapter field, and switches the base view model between the
 * progress, empty, content and offline states. isRefreshing is shared between the refresh entry
 * points and the subscription callbacks: it decides whether showProgress is called, and it is
 * cleared on every result and error. Media and article taps from the adapter are passed on to the
 * bound ILiveFeedView.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import app.adapters.LiveFeedAdapter2;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import app.content.LiveRepository;

import app.log.ErrorFormatter;

import dalrovel.DalroVelAdapter;

import app.log.Logger;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

public class LiveFeedViewModel extends BaseViewModel<LiveFeedViewModel.ILiveFeedView> implements DalroVelAdapter.DalroVelListener {

    /**
     * Starts as FALSE and is only ever set to true or false, so the unboxing in loadLiveFeed never
     * meets null.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>(Boolean.FALSE);
    public final ObservableField<LiveFeedAdapter2> adapter = new ObservableField<>();

    public void refreshLiveFeed() {
        isRefreshing.set(true);
        loadLiveFeed();
    }

    /**
     * With spinner false, loadLiveFeed calls showProgress instead of relying on the refresh
     * indicator.
     */
    public void refreshLiveFeed(boolean spinner) {
        isRefreshing.set(spinner);
        loadLiveFeed();
    }

    public void loadLiveFeed() {
        if (!isRefreshing.get()) {
            showProgress();
        }
        addSubscription(LiveRepository.observeLiveFeed()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(liveDataWrapper -> {
                            // The view is asked to finish, but the wrapper is still applied to the
                            // adapter below.
                            if (liveDataWrapper.hasSingleLive()) {
                                getViewOptional().finishActivity();
                            }
                            // The adapter is built once, with this as its listener, and later
                            // emissions only swap its data.
                            if (adapter.get() == null) {
                                adapter.set(new LiveFeedAdapter2(liveDataWrapper, this));
                            } else {
                                adapter.get().setLiveData(liveDataWrapper);
                            }
                            if (liveDataWrapper.isEmpty()) {
                                showEmpty();
                            } else {
                                showContent();
                            }
                            // Cleared after every emission, the same as on the error path.
                            isRefreshing.set(false);
                        },
                        throwable -> {
                            Logger.logError(ErrorFormatter.format(throwable), "Error loading live feed");
                            showOffline();
                            isRefreshing.set(false);
                        }
                ));
    }

    @Override
    public void onCreate(Bundle intent, Bundle extras) {
        super.onCreate(intent, extras);
    }

    @Override
    public void onScheduledChanged(boolean isScheduled) {

    }

    @Override
    public void playMedia(Media media) {
        getViewOptional().playMedia(media);
    }

    @Override
    public void showAbout(Category category, boolean expanded) {

    }

    @Override
    public void showArticle(Article article) {
        getViewOptional().openArticle(article);
    }

    public interface ILiveFeedView extends IBaseView {
        void openArticle(Article item);

        void playMedia(Media item);

        void finishActivity();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }
}
