/*
 * Media holder built from a LiveAudioWidgetBinding; it installs itself as that binding's view
 * model and hands the listener to MediaViewHolder.
 */
package dalrovel;

import app.databinding2.LiveAudioWidgetBinding;
import app.model.state.MediaViewHolder;

public class LiveBlogHolder extends MediaViewHolder {

    public LiveBlogHolder(final LiveAudioWidgetBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}
