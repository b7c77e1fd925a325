/*
 * Audio form of the media player fragment, taking its views from the audio player layout binding.
 * Outside tablet landscape, the artwork and the seek bar are looked up in the playlist adapter's
 * player row, so they follow that row as it is bound; otherwise they come from the binding. The
 * fragment records whether the mini player is shown, toggles the share layout with it, and uses
 * that record to rule touches out of the artwork.
 */
package ui.player;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.MediaPlayerBinding;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.en.R;

public class AudioPlayerFragment extends MediaPlayerFragment<MediaPlayerBinding> {

    /**
     * Set true by showMiniPlayer and false by hideMiniPlayer, which the base scroll listener calls
     * as the player row leaves or reaches the top.
     */
    private boolean controlsHidden = false;

    @Override
    protected ImageView getArtworkView() {
        // Outside tablet landscape, with an adapter and its player row present, the artwork is the
        // image inside the player row. Otherwise it is the binding's artworkImage, which is null in
        // the phone layout.
        return !getViewModel().getView().isTabletLandscape() && getViewModel().adapter.get() != null
                && getViewModel().adapter.get().getPlayerHolder() != null
                ? (ImageView) getViewModel().adapter.get().getPlayerHolder().itemView.findViewById(R.id.fragment_media_player_image)
                : getBinding().artworkImage;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return getBinding().playlistRecycler;
    }

    @Override
    protected void hideMiniPlayer() {
        controlsHidden = false;
        // shareLayout can be null in the binding, so each visibility change is guarded.
        if (getBinding().shareLayout != null) getBinding().shareLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showMiniPlayer() {
        controlsHidden = true;
        if (getBinding().shareLayout != null) getBinding().shareLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so this fragment never animates the control layout away.
     */
    @Override
    public void hideControlLayoutWithAnimation(Animation.AnimationListener listener) {
    }

    @Override
    public void setAspectRation(float aspectRatio) {
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_media_audio_player, getContext());
    }

    @Override
    public boolean isTouchInArtwork(float x, float y) {
        // Outside tablet landscape, while the mini player shows, a touch never counts as inside
        // the artwork.
        if (!getViewModel().getView().isTabletLandscape() && controlsHidden) return false;
        // Without an artwork view (no player row yet), a touch is never inside it.
        if (getArtworkView() == null) return false;
        return super.isTouchInArtwork(x, y);
    }

    @Override
    protected SeekBar getSeekBar() {
        // Outside tablet landscape with an adapter, the seek bar is the one in the player row, or
        // null while that row is absent; without an adapter it falls back to the binding's
        // seekBar. A null result means the base class attaches no seek listener.
        return !getViewModel().getView().isTabletLandscape() && getViewModel().adapter.get() != null
                ? (getViewModel().adapter.get().getPlayerHolder() != null
                        ? (SeekBar) getViewModel().adapter.get().getPlayerHolder().itemView.findViewById(R.id.fragment_media_player_control_seekbar)
                        : null)
                : getBinding().seekBar;
    }

    @Override
    protected LinearLayout getControlLayout() {
        // The base scroll listener shows and hides this layout.
        return getBinding().speedLayout;
    }

    @Override
    protected SwitchCompat getAutoPlaySwitch() {
        // The base class sets this switch from the auto-play preference and writes changes back to
        // it.
        return getBinding().muteSwitch;
    }
}
