/*
 * Abstract data-binding base for a bookmark audio row, holding final references to its icon, play
 * button, three texts, root layout and seek bar. Subclasses must implement setViewModel. The
 * static inflate overloads create an instance by inflating one fixed layout resource through the
 * library's internal inflation path.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.ui.holder.BookmarkHolder;

import org.pritetix.view.CustomFontTextView;

public abstract class BookmarkAudioItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final ImageButton playButton;
    public final CustomFontTextView titleText;
    public final CustomFontTextView elapsedText;
    public final CustomFontTextView rootLayoutText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.SeekBar progressBar;
    protected BookmarkHolder viewModel;

    protected BookmarkAudioItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , ImageButton playButton
        , CustomFontTextView titleText
        , CustomFontTextView elapsedText
        , CustomFontTextView rootLayoutText
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.SeekBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.playButton = playButton;
        this.titleText = titleText;
        this.elapsedText = elapsedText;
        this.rootLayoutText = rootLayoutText;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(BookmarkHolder viewModel);

    /**
     * Convenience overload that uses the static default binding component, so callers without a
     * custom component get the same result as the four-argument form.
     */
    public static BookmarkAudioItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the call's result is the binding component inflation gets
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BookmarkAudioItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because inflateInternal builds the binding generated for this layout
        // resource; with attachToRoot false the caller must add the returned root view to a parent
        // itself.
        return (BookmarkAudioItemBinding) ViewDataBinding.inflateInternal(inflater, org.pritetix.en.R.layout.item_bookmark_audio_dark, root, attachToRoot, component);
    }
}
