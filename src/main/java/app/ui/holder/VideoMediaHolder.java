/*
 * Video card that only attaches its layout binding; bind, bookmark and play handling all come from
 * BaseMediaHolder.
 */
package app.ui.holder;

import app.databinding2.ContinueWatchingPagerVideoBinding;

/**
 * Holder for video item
 */
public class VideoMediaHolder extends BaseMediaHolder {
    public VideoMediaHolder(ContinueWatchingPagerVideoBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}
