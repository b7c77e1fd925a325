/*
 * Holder for live audio rows; the binding constructor also installs this holder as the layout's
 * view model, while the View constructor skips that step.
 */
package dalrovel;

import android.view.View;

import app.databinding2.ItemLiveAudioWidgetBinding;
import app.model.state.MediaViewHolder;

public class LiveAudioHolder extends MediaViewHolder {

    public LiveAudioHolder(final ItemLiveAudioWidgetBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    public LiveAudioHolder(final View itemView, final DalroVelAdapter.DalroVelListener listener) {
        super(itemView, listener);
    }

}
