/*
 * Audio item row that only binds itself as the layout's view model; all state and click handling
 * come from BaseMediaHolder.
 */
package app.ui.holder;

import app.databinding2.ContinueWatchingAudioBinding2;

public class AudioMediaHolder extends BaseMediaHolder {
    public AudioMediaHolder(ContinueWatchingAudioBinding2 binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}
