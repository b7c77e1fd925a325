/*
 * Declares the observable values and actions that a show detail header binds, so any view model
 * that implements it can drive the header layout. Data binding refreshes the layout when the
 * returned Observable objects change.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

/**
 * What the show detail header layouts bind: the show, its latest episode and the listen/date actions.
 */
public interface IShowDetailHeader {
    ObservableField<Category> getShow();

    ObservableBoolean hasEpisodes();

    void onChangeDate();

    /**
     * isAudio and isLatestEpisode are plain booleans, not observables, so changing them alone does
     * not refresh a bound layout.
     */
    boolean isAudio();

    void onListenClick();

    ObservableField<Media> getLatestEpisode();

    boolean isLatestEpisode();

    ObservableLong getPubDateTimestamp();

    ObservableField<String> getTitle();

    ObservableField<Integer> getCurrentTime();

    ObservableField<Integer> getDuration();

    ObservableField<String> getLatestEpisodeImage();

    ObservableBoolean isLive();
}
