/*
 * Holds the view references of the episode video card layout and a bindable EpisodeItemViewHolder,
 * and inflates that layout into a binding of this type. Both inflate forms end in inflateInternal;
 * the three-argument form supplies DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public abstract class EpisodeVideoCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton prevButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CustomFontTextView titleView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final LinearLayout infoLayout;

    @Bindable
    protected EpisodeItemViewHolder viewHolder;

    /**
     * _localFieldCount is the number of observable slots a subclass may register. The nine final
     * view references are set once here and never reassigned afterwards.
     */
    protected EpisodeVideoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageButton prevButton, ImageButton nextButton, LinearLayout controlsLayout, ImageView thumbnailView, CardView cardView, CustomFontTextView titleView, ConstraintLayout rootLayout, SeekBar progressBar, LinearLayout infoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.controlsLayout = controlsLayout;
        this.thumbnailView = thumbnailView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.infoLayout = infoLayout;
    }

    public abstract void setViewHolder(@Nullable EpisodeItemViewHolder viewHolder);

    /**
     * Same as the four-argument form with the default component.
     */
    @NonNull
    public static EpisodeVideoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EpisodeVideoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, LayoutInflater adds the inflated card to root. The cast holds
        // only when the binding created for item_episode_video_card is an EpisodeVideoCardBinding.
        return (EpisodeVideoCardBinding) ViewDataBinding.inflateInternal(inflater, org.pritetix.en.R.layout.item_episode_video_card, root, attachToRoot, component);
    }

}
