/*
 * Scheduled-item holder for audio rows; it passes itself to the binding as its item and takes all
 * state and reminder logic from ScheduledMediaHolder.
 */
package dalrovel;

import app.databinding2.DalroVelScheduledAudioItemBinding;

public class ScheduledAudioHolder extends ScheduledMediaHolder {

    public ScheduledAudioHolder(final DalroVelScheduledAudioItemBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}
