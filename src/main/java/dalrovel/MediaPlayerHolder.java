/*
 * Live audio pager card holder; its constructor sets the binding's item variable to itself, so
 * layout expressions read this holder's MediaViewHolder state.
 */
package dalrovel;

import app.databinding2.LiveFeedAudioItemBinding;
import app.model.state.MediaViewHolder;

/**
 * One live audio card in the live feed's horizontal pager; a tap plays it.
 */
public class MediaPlayerHolder extends MediaViewHolder {

    public MediaPlayerHolder(final LiveFeedAudioItemBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}
