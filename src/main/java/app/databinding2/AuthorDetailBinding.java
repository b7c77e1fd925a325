/*
 * Holds typed references to the views of the author detail layout, and the author and show-bio
 * variables that a concrete subclass applies to them. The two setters are the only way to supply
 * those variables, and callers obtain an instance through inflate, which inflates
 * item_article_detail_author and casts the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.model.entity.Author;
import org.pritetix.view.CustomFontTextView;

public abstract class AuthorDetailBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final CustomFontTextView nameText;
    @androidx.annotation.NonNull
    public final CustomFontTextView roleText;
    @androidx.annotation.NonNull
    public final CustomFontTextView bioText;
    @androidx.annotation.NonNull
    public final CardView card;
    // variables
    @androidx.annotation.Nullable
    protected Boolean mShowBio;
    @androidx.annotation.Nullable
    protected Author mAuthor;

    /**
     * Views are stored exactly in argument order and _localFieldCount goes straight to the base
     * class. The three text views share one type, so a subclass that swaps them still compiles but
     * binds to the wrong views.
     */
    protected AuthorDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView nameText, CustomFontTextView roleText, CustomFontTextView bioText
        , CardView card
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.roleText = roleText;
        this.bioText = bioText;
        this.card = card;
    }

    /**
     * Both variables accept null; what a null author or bio flag shows is decided by the subclass
     * that implements these.
     */
    public abstract void setShowBio(@androidx.annotation.Nullable Boolean showBio);
    public abstract void setAuthor(@androidx.annotation.Nullable Author author);

    /**
     * This overload only supplies DataBindingUtil's default binding component and delegates to the
     * four-argument form.
     */
    @androidx.annotation.NonNull
    public static AuthorDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static AuthorDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast succeeds only when the layout's binding class is this type or a subclass;
        // otherwise ClassCastException is thrown here.
        return (AuthorDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_author, root, attachToRoot, bindingComponent);
    }
}
