/*
 * Video show row that binds itself as the layout's view model and tells CategoryHolder it handles
 * video, keeping the base icon.
 */
package app.ui.holder;

import app.databinding2.ShowPagerVideoBinding;

public class VideoCategoryHolder extends CategoryHolder {
    public VideoCategoryHolder(ShowPagerVideoBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    @Override
    boolean isAudio() {
        return false;
    }

}
