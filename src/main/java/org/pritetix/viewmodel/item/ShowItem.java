/*
 * Holds the bindable title, image, audio flag and watch switch state of a show row; subclasses
 * fill these and supply the show, about and watch tap handlers.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * One audio or video show row of the show lists, with its "watch for new episodes" switch.
 */
public abstract class ShowItem {
    public final ObservableBoolean isAudio = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableBoolean isCheckActive = new ObservableBoolean();

    public abstract void onShowClick();

    public abstract void toggleAbout();

    public abstract void toggleWatching();
}
