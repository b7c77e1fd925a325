/*
 * A box-inset layout that inflates a loading screen with a progress area and an error area, and
 * switches among loading, error and hidden states. Every constructor calls init, which inflates
 * the layout and binds the five views, so the state methods rely on it having run. showLoading and
 * showContentError each make the root visible and show one of the two inner areas, while dismiss
 * hides all three.
 */
package org.pritetix.wear.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.wear.widget.BoxInsetLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.pritetix.wear.R;

public class LoadingView extends BoxInsetLayout {

    /**
     * Chooses which pair of title and subtitle strings showContentError puts into the error area.
     */
    public enum ContentError {
        NO_STORIES,
        ON_BOARDING,
        CONNECTION_ERROR
    }

    @BindView(R.id.wear_loading_root) protected RelativeLayout mRootLayout;
    @BindView(R.id.wear_loading_progress) protected RelativeLayout mProgressLayout;
    @BindView(R.id.wear_loading_error_layout) protected LinearLayout mErrorLayout;
    @BindView(R.id.wear_loading_error_title) protected TextView mErrorTitle;
    @BindView(R.id.wear_loading_error_subtitle) protected TextView mErrorSubtitle;

    public LoadingView(@NonNull final Context context) {
        super(context);
        init();
    }

    public LoadingView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(@NonNull final Context context, @Nullable final AttributeSet attrs, @StyleRes final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.view_loading, this);
        ButterKnife.bind(this);
    }

    public void showLoading() {
        mRootLayout.setVisibility(View.VISIBLE);
        mProgressLayout.setVisibility(View.VISIBLE);
        // Hiding the error area keeps an earlier error from staying on screen alongside the
        // progress area.
        mErrorLayout.setVisibility(View.GONE);
    }

    public void dismiss() {
        mRootLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Strings come from the context passed in, not from this view's own context. For example,
     * CONNECTION_ERROR sets the connection title and subtitle, then hides the progress area and
     * shows the error area inside the visible root.
     */
    public void showContentError(@NonNull final Context context, @NonNull final ContentError errorType) {
        // There is no default branch, but each of the three constants has a case, so any errorType
        // sets both texts.
        switch (errorType) {
            case NO_STORIES:
                mErrorTitle.setText(context.getResources().getString(R.string.watch_error_no_stories_title));
                mErrorSubtitle.setText(context.getResources().getString(R.string.watch_error_no_stories_subtitle));
                break;

            case CONNECTION_ERROR:
                mErrorTitle.setText(context.getResources().getString(R.string.watch_error_connection_title));
                mErrorSubtitle.setText(context.getResources().getString(R.string.watch_error_connection_subtitle));
                break;

            case ON_BOARDING:
                mErrorTitle.setText(context.getResources().getString(R.string.watch_error_on_boarding_title));
                mErrorSubtitle.setText(context.getResources().getString(R.string.watch_error_on_boarding_subtitle));
                break;
        }

        mProgressLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mRootLayout.setVisibility(View.VISIBLE);
    }
}
