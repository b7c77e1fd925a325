/*
 * Scheduled-item holder for video rows that passes itself to the binding as its item; its bindTo
 * override only delegates, so audio and video rows bind in the same way.
 */
package dalrovel;

import app.databinding2.ScheduledVideoItemBinding;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public class ScheduledVideoHolder extends ScheduledMediaHolder {

    public ScheduledVideoHolder(final ScheduledVideoItemBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }

    @Override
    public void bindTo(Media media, Category category, boolean firstInSection) {
        super.bindTo(media, category, firstInSection);
    }
}
