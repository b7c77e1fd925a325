/*
 * Holder for live video rows; the binding constructor also installs this holder as the layout's
 * view model, while the View constructor skips that step.
 */
package dalrovel;

import android.view.View;

import app.databinding2.DalroVelLiveVideoBinding;
import app.model.state.MediaViewHolder;

public class LiveVideoHolder extends MediaViewHolder {

    public LiveVideoHolder(final DalroVelLiveVideoBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    public LiveVideoHolder(final View itemView, final DalroVelAdapter.DalroVelListener listener) {
        super(itemView, listener);
    }
}
