/*
 * Live video pager card holder; its constructor sets the binding's viewModel variable to itself,
 * and all media state lives in MediaViewHolder.
 */
package dalrovel;

import app.databinding2.LiveFeedVideoBinding;
import app.model.state.MediaViewHolder;

/**
 * One live video card in the live feed's horizontal pager; a tap plays it.
 */
public class LiveFeedViewModel2 extends MediaViewHolder {

    public LiveFeedViewModel2(final LiveFeedVideoBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}
