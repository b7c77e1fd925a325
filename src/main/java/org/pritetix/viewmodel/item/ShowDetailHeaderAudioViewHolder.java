/*
 * Builds the audio variant of the show detail header. create inflates the audio header layout,
 * attaches a header holder to it and makes the seek bar ignore touches, then returns the holder
 * typed as ShowDetailHeaderViewHolder.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.ShowDetailAdapter;

import app.databinding2.ShowDetailHeaderAudioBinding;

import org.pritetix.model.entity.base.Media;

public class ShowDetailHeaderAudioViewHolder extends ShowDetailHeaderViewHolder {

    private ShowDetailHeaderAudioViewHolder(View itemView, boolean isAudio,
                                            ShowDetailAdapter.ShowDetailListener listener,
                                            Media latestEpisode) {
        super(itemView, isAudio, listener, latestEpisode);
    }

    public static ShowDetailHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean isAudio,
                                                    ShowDetailAdapter.ShowDetailListener listener,
                                                    Media latestEpisode) {

        // attachToParent is false because the RecyclerView adds the row itself. latestEpisode must
        // be non-null, since the holder constructor reads its fields.
        ShowDetailHeaderAudioBinding binding =
                ShowDetailHeaderAudioBinding.inflate(inflater, parent, false);

        ShowDetailHeaderViewHolder result = new ShowDetailHeaderViewHolder(binding.getRoot(),
                isAudio, listener, latestEpisode);

        binding.setHeader(result);
        // Swallow touches so the user cannot drag the seek bar
        binding.seekBar.setOnTouchListener((v, event) -> true);

        return result;
    }
}
