/*
 * A relative layout that inflates an overlay holding an icon and a message, and toggles that
 * overlay to report success or failure. Every constructor calls init, which inflates the layout
 * into this view and then binds the three fields, so show, failed and dismiss rely on that having
 * run. show and failed both make the overlay visible and differ only in icon and text, and tapping
 * the overlay hides it again.
 */
package org.pritetix.wear.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.pritetix.wear.R;

public class DoneOverlayView extends RelativeLayout {

    @BindView(R.id.article_overlay_layout) protected RelativeLayout mLayout;
    @BindView(R.id.article_overlay_title) protected TextView txtOverlayMessage;
    @BindView(R.id.article_overlay_icon) protected AppCompatImageView imgIcon;

    public DoneOverlayView(@NonNull final Context context) {
        super(context);
        init();
    }

    public DoneOverlayView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoneOverlayView(@NonNull final Context context, @Nullable final AttributeSet attrs, @StyleRes final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflation has to come before binding, because the binding looks up the child ids inside this
     * view, and a required view that is missing makes the lookup throw.
     */
    public void init() {
        inflate(getContext(), R.layout.view_article_overlay, this);
        ButterKnife.bind(this);
    }

    /**
     * The message is shown as given next to the done icon, while failed always uses a fixed string
     * resource instead.
     */
    public void show(@NonNull final String message) {
        mLayout.setVisibility(View.VISIBLE);
        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_white_24dp));
        txtOverlayMessage.setText(message);
    }

    public void failed() {
        mLayout.setVisibility(View.VISIBLE);
        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_white_24dp));
        txtOverlayMessage.setText(getResources().getString(R.string.watch_article_btn_failed_msg));
    }

    public void dismiss() {
        // GONE, not INVISIBLE, so the hidden overlay takes no layout space.
        mLayout.setVisibility(View.GONE);
    }

    // When tapped, dismiss
    @OnClick(R.id.article_overlay_layout)
    protected void onLayoutClicked() {
        dismiss();
    }
}
