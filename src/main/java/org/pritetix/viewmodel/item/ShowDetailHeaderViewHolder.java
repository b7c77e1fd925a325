/*
 * The header of a show detail screen, held as a RecyclerView holder. The constructor copies the
 * latest episode's live flag, title, date, progress and duration into observables the layout binds
 * to, and bindTo adds the show and whether it has episodes. Button actions go to a
 * ShowDetailAdapter.ShowDetailListener, and isLatestEpisode compares the episode with the
 * application's MediaPlayer current item. updateNowPlaying and onUpdatedOngoing refresh progress
 * from the held episode, and onPlayerCompleted either clears the player's current item or asks the
 * adapter to reset its list.
 */
package org.pritetix.viewmodel.item;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ShowDetailAdapter;

import app.callbacks.MediaPlayer;

import app.databinding2.ShowDetailHeaderBinding2;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public class ShowDetailHeaderViewHolder extends RecyclerView.ViewHolder implements IShowDetailHeader {

    public final ObservableField<Category> show = new ObservableField<>();
    public final ObservableBoolean hasEpisodes = new ObservableBoolean();
    /**
     * currentTime and duration are both in milliseconds. They start at 0 and are rewritten from
     * the episode in the constructor and in updateNowPlaying.
     */
    public final ObservableField<Integer> currentTime = new ObservableField<>(0);
    public final ObservableField<Integer> duration = new ObservableField<>(0);
    public final ObservableBoolean isLive = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableLong pubDateTimestamp = new ObservableLong();

    private ObservableField<Media> latestEpisode = new ObservableField<>();
    private ObservableField<String> latestEpisodeImage = new ObservableField<>();
    private ShowDetailAdapter.ShowDetailListener mShowDetailAdapterListener;
    private boolean mIsAudio;

    private MediaPlayer mPlaybackManager;

    protected ShowDetailHeaderViewHolder(View itemView, boolean isAudio,
                                         ShowDetailAdapter.ShowDetailListener listener,
                                         Media latestEpisode) {
        super(itemView);

        mShowDetailAdapterListener = listener;
        mIsAudio = isAudio;


        // latestEpisode must be non-null, because its fields are read here without a check.
        this.isLive.set(latestEpisode.isLive());
        this.title.set(latestEpisode.getTitle());
        this.pubDateTimestamp.set(latestEpisode.getPubDateTimestamp());
        currentTime.set(latestEpisode.getProgressInMillis());
        // getDuration is scaled by 1000 to the milliseconds that currentTime uses, so 1800 becomes
        // 1800000.
        duration.set(latestEpisode.getDuration() * 1000);

        // The playback source is fetched once and kept for isLatestEpisode and onPlayerCompleted.
        mPlaybackManager = RfeApplication.getInstance().getServiceRepo();

        this.latestEpisode.set(latestEpisode);
        this.latestEpisodeImage.set(latestEpisode.getImage());
    }

    public static ShowDetailHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean isAudio,
                                                    ShowDetailAdapter.ShowDetailListener listener,
                                                    Media latestEpisode) {

        ShowDetailHeaderBinding2 binding =
                ShowDetailHeaderBinding2.inflate(inflater, parent, false);

        ShowDetailHeaderViewHolder result = new ShowDetailHeaderViewHolder(binding.getRoot(),
                isAudio, listener, latestEpisode);

        // The header is set on the binding only after its observables are filled, so the layout
        // starts from the episode's values.
        binding.setHeader(result);
        // Swallow touches so the user cannot drag the seek bar
        binding.seekBar.setOnTouchListener((v, event) -> true);

        return result;
    }

    public void bindTo(Category show, boolean hasEpisodes) {
        this.show.set(show);
        this.hasEpisodes.set(hasEpisodes);
    }

    @Override
    public ObservableField<Category> getShow() {
        return show;
    }

    @Override
    public ObservableBoolean hasEpisodes() {
        return hasEpisodes;
    }

    @Override
    public void onChangeDate() {
        mShowDetailAdapterListener.onChangeDate();
    }

    @Override
    public boolean isAudio() {
        return mIsAudio;
    }

    @Override
    public void onListenClick() {
        mShowDetailAdapterListener.onListenClick();
    }

    public void setTabletPortraitViewModel() {
        mShowDetailAdapterListener.setTabletPortraitViewModel();
    }

    @Override
    public ObservableField<Media> getLatestEpisode() {
        return latestEpisode;
    }

    @Override
    public boolean isLatestEpisode() {
        // Uses reference equality, so this is true only when the player holds this exact Media
        // object and the listener reports the latest-episode detail as not clicked.
        return (mPlaybackManager.getCurrentItem() == latestEpisode.get())
                && !mShowDetailAdapterListener.getLatestEpisodeDetailClicked();
    }

    public void updateNowPlaying() {

        // Values are read again from the held Media object, so new progress shows only if that
        // object itself was updated.
        if (latestEpisode.get() != null) {
            duration.set(latestEpisode.get().getDuration() * 1000);
            currentTime.set(latestEpisode.get().getProgressInMillis());
        }
    }

    public void onPlayerCompleted() {
        // If isLatestEpisode holds, the player's current item is cleared; otherwise the adapter
        // rebuilds its list.
        if (isLatestEpisode()) {
            mPlaybackManager.setCurrentItem(null);
        } else {
            mShowDetailAdapterListener.resetAdapterList();
        }
    }

    public void onUpdatedOngoing() {
        Log.d("ONGOING", "Updating video show detail metadata");
        updateNowPlaying();
    }

    @Override
    public ObservableLong getPubDateTimestamp() {
        return pubDateTimestamp;
    }

    @Override
    public ObservableField<String> getTitle() {
        return title;
    }

    @Override
    public ObservableField<Integer> getCurrentTime() {
        return currentTime;
    }

    @Override
    public ObservableField<Integer> getDuration() {
        return duration;
    }

    @Override
    public ObservableField<String> getLatestEpisodeImage() {
        return latestEpisodeImage;
    }

    @Override
    public ObservableBoolean isLive() {
        return isLive;
    }
}
