/*
 * Abstract base for an audio detail layout binding: it keeps final references to the layout's
 * grid, text views, button and cover image, and a nullable view model that a concrete subclass
 * binds. The constructor forwards the binding component, root view and observable-slot count to
 * ViewDataBinding and stores the given views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.leanback.viewmodel.AudioDetailViewModel;
import org.pritetix.leanback.widget.FocusAwareVerticalGridView;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public abstract class AudioDetailBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontButton actionButton;
    @NonNull
    public final CustomFontTextView footerText;
    @NonNull
    public final CustomFontTextView subtitleText;
    @NonNull
    public final CustomFontTextView summaryText;
    @Nullable
    protected AudioDetailViewModel viewModel;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final FocusAwareVerticalGridView gridView;

    @NonNull
    public final ImageView coverImage;

    /**
     * Parameter order differs from field order, and four parameters share the type
     * CustomFontTextView, so swapping two of them compiles and quietly mixes up the text views.
     */
    protected AudioDetailBinding(final Object o, final View view, final int n, @NonNull final FocusAwareVerticalGridView gridView, @NonNull final CustomFontTextView titleText, @NonNull final CustomFontButton actionButton, @NonNull final CustomFontTextView subtitleText, @NonNull final CustomFontTextView summaryText, @NonNull final ImageView coverImage, @NonNull final CustomFontTextView footerText) {
        super(o, view, n);
        this.gridView = gridView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.coverImage = coverImage;
        this.footerText = footerText;
    }
}
