/*
 * Abstract binding for the episode video list item. It holds the thumbnail, play button, time,
 * title, container, seek bar and duration views, plus a protected EpisodeItemViewHolder that
 * subclasses fill through setViewHolder. The inflate methods create the item_episode_video layout
 * and cast the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public abstract class EpisodeItemVideoBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;

    public final ImageButton playButton;

    public final RelativeTimeTextView timeText;

    public final CustomFontTextView titleText;

    public final ConstraintLayout container;

    public final SeekBar progressBar;

    public final CustomFontTextView durationText;

    /**
     * Set by subclasses in setViewHolder; this class only declares it.
     */
    protected EpisodeItemViewHolder viewHolder;

    /**
     * localFieldCount is passed on to the superclass and sets how many observable slots a subclass
     * can register.
     */
    protected EpisodeItemVideoBinding(Object bindingComponent, View rootView, int localFieldCount, ImageView thumbnailImage, ImageButton playButton, RelativeTimeTextView timeText, CustomFontTextView titleText, ConstraintLayout container, SeekBar progressBar, CustomFontTextView durationText) {
        super(bindingComponent, rootView, localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.playButton = playButton;
        this.timeText = timeText;
        this.titleText = titleText;
        this.container = container;
        this.progressBar = progressBar;
        this.durationText = durationText;
    }

    public abstract void setViewHolder(EpisodeItemViewHolder viewHolder);

    public static EpisodeItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The three-argument form passes the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while item_episode_video yields a binding of this type. attachToRoot
     * decides whether the inflated view is added to root.
     */
    public static EpisodeItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (EpisodeItemVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_episode_video, root, attachToRoot, bindingComponent);
    }
}
