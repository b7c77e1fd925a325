/*
 * Audio show row that binds itself as the layout's view model and tells the shared check logic in
 * CategoryHolder that it handles audio.
 */
package app.ui.holder;

import app.databinding2.ShowPagerAudioBinding;

import org.pritetix.model.entity.Category;

public class AudioCategoryHolder extends CategoryHolder {

    public AudioCategoryHolder(ShowPagerAudioBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    @Override
    public void bind(Category item) {
        super.bind(item);
        // Replaces the icon that super.bind just set with the square one.
        icon.set(item.getSquareIcon());
    }

    @Override
    boolean isAudio() {
        return true;
    }
}
