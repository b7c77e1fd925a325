/*
 * Loads the video page with combineLatest over five streams: live data for the video page, show
 * categories, shows with program, unfinished videos and bookmarks of type 3. CategoriesCombiner
 * merges them into one CategoriesDataWrapper, which is mapped to a Result and passed to
 * MediaViewModel's onNext and onError.
 */
package org.pritetix.viewmodel;

import app.adapters.LiveFeedAdapter;

import app.content.BookmarkRepository;
import app.content.LiveRepository;

import app.content.BookKeys;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.RxUtils;

import io.reactivex.rxjava3.core.Observable;

public class VideoViewModel extends MediaViewModel<MediaViewModel.IMediaListView> {

    @Override
    void loadAdapter(CategoriesDataWrapper data) {
        // The first emission creates the adapter with this view model as all three listener
        // arguments; later emissions only replace its categories.
        if (adapter.get() == null) {
            adapter.set(new LiveFeedAdapter(data, this, this, this));
        } else {
            adapter.get().setCategories(data);
        }
    }

    @Override
    protected void loadData() {
        // combineLatest emits nothing until every source has emitted once, then re-emits the
        // latest five values whenever any source changes.
        addSubscription(
                ((Observable<?>) Observable.combineLatest(
                        LiveRepository.observeLiveData(LiveDataWrapper.LiveDataSet.VIDEO_PAGE),
                        MediaRepository.getVideoShowCategories(),
                        MediaRepository.getVideoShowsWithProgramPage(),
                        MediaRepository.getUnfinishedVideo(),
                        BookmarkRepository.observeBookmarksOfType(3),
                        new CategoriesCombiner()
                ))
                        .compose(RxUtils.mainThreadTransformer())
                        .map(BookKeys::toResult)
                        .subscribe(this::onNext, this::onError));
    }
}
