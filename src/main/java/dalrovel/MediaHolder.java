/*
 * Media holder on a LiveVideoWidgetBinding whose bindMedia forwards to MediaViewHolder.bindTo with
 * true as the second argument, passing firstInSection through unchanged.
 */
package dalrovel;

import app.databinding2.LiveVideoWidgetBinding;
import app.model.state.MediaViewHolder;

import org.pritetix.model.entity.base.Media;

public class MediaHolder extends MediaViewHolder {

    public MediaHolder(final LiveVideoWidgetBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    @Override
    public void bindMedia(Media media, boolean firstInSection) {
        super.bindTo(media, true, firstInSection);
    }
}
