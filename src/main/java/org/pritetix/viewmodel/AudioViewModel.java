/*
 * Loads the audio tab's data. It combines live audio page data, audio show categories, shows with
 * a program page, up to five unfinished audio items and bookmarks of type 2 into a
 * CategoriesDataWrapper. The result goes to the inherited onNext or onError. loadAdapter creates
 * the LiveCategoriesAdapter once and later only replaces its categories.
 */
package org.pritetix.viewmodel;

import app.adapters.LiveCategoriesAdapter;

import io.reactivex.rxjava3.core.Observable;

import app.content.BookKeys;

import app.content.BookmarkRepository;
import app.content.LiveRepository;

import org.pritetix.misc.Result;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.RxUtils;

public class AudioViewModel extends MediaViewModel<MediaViewModel.IMediaListView> {

  @Override void loadAdapter(CategoriesDataWrapper categoryWrapper) {
    if (adapter.get() == null) {
      adapter.set(
          new LiveCategoriesAdapter(categoryWrapper, this, this, this)
      );
    } else {
      adapter.get().setCategories(categoryWrapper);
    }
  }

  @Override protected void loadData() {
    // combineLatest emits only after all five sources have emitted, then again whenever any of
    // them emits.
    addSubscription(((Observable<?>) Observable.combineLatest(
        LiveRepository.observeLiveData(LiveDataWrapper.LiveDataSet.AUDIO_PAGE),
        MediaRepository.getAudioShowCategories(),
        MediaRepository.getAudioShowsWithProgramPage(),
        MediaRepository.getUnfinishedAudioLimited(5),
        BookmarkRepository.observeBookmarksOfType(2),
        new CategoriesCombiner()
    ))
        .compose(RxUtils.mainThreadTransformer())
        .map(categoryWrapper -> BookKeys.toResult(categoryWrapper))
        .subscribe(result -> onNext((Result) result),

            error -> onError(error)
        ));
  }
}
