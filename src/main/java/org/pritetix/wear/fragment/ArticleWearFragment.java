/*
 * Shows one article in a pager column and lets the user act on it from the watch. newInstance
 * packs the article and its column into the arguments; onCreateView binds views, reads the
 * arguments and builds a Wearable client, and onViewCreated fills the views. While started, the
 * fragment is registered on the EventBus and connected; the open and save buttons send the article
 * id to the handheld as a message and show the result in the overlay. When MainWearActivity posts
 * new article data, a fragment still lacking an image takes the article at its own position and
 * fades the image in.
 */
package org.pritetix.wear.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.wear.R;
import org.pritetix.wear.WearArticle;
import org.pritetix.wear.WearMessanger;
import org.pritetix.wear.event.ArticleImagesReceivedEvent;
import org.pritetix.wear.view.DoneOverlayView;

/**
 * Simple fragment to display a {@link WearArticle}
 */
public class ArticleWearFragment
    extends Fragment
    implements GoogleApiClient.ConnectionCallbacks,
               GoogleApiClient.OnConnectionFailedListener {

    //region CONSTANTS
    private static final String TAG = "RFE Wear Article";

    /**
     * Argument keys shared by createBundle and parseBundle; both must use the same names.
     */
    private static final String ARG_ARTICLE = "ArticleWearFragment.ARG_ARTICLE";
    private static final String ARG_INT_POSITION = "ArticleWearFragment.ARG_INT_POSITION";
    //endregion

    //region FIELDS
    private GoogleApiClient mGoogleApiClient;

    /**
     * The column this fragment was built for; it indexes the list carried by
     * ArticleImagesReceivedEvent.
     */
    private int mPositionInAdapter;

    @Nullable private WearArticle mWearArticle;

    //region UI
    @BindView(R.id.article_overlay_view)
    @Nullable protected DoneOverlayView mDoneOverview;

    @BindView(R.id.article_title)
    @Nullable protected TextView txtTitle;

    @BindView(R.id.article_category_title)
    @Nullable protected TextView txtCategoryTitle;

    @BindView(R.id.article_pub_date)
    @Nullable protected TextView txtPubDate;

    @BindView(R.id.article_introduction)
    @Nullable protected TextView txtIntroduction;

    @BindView(R.id.article_image)
    @Nullable protected ImageView imgArticle;
    //endregion

    //endregion

    //region INTERFACE - GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        Log.d(TAG, "Connected to Google Api Service");
    }

    @Override
    public void onConnectionSuspended(final int i) {
        Log.d(TAG, "onConnectionSuspended: " + i);
    }
    //endregion

    //region INTERFACE - GoogleApiClient.OnConnectionFailedListener
    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed: " + connectionResult);
    }
    //endregion

    //region METHODS

    //region Lifecycle - Fragment
    public static ArticleWearFragment newInstance(
            @NonNull final WearArticle article,
            final int position) {
        final ArticleWearFragment fragment = new ArticleWearFragment();

        // Stored as arguments rather than fields so the article and position are read back the
        // same way when the framework recreates the fragment.
        fragment.setArguments(createBundle(
            article,
            position));

        return fragment;
    }

    public static Bundle createBundle(
            @NonNull final WearArticle article,
            final int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_ARTICLE, article);
        bundle.putInt(ARG_INT_POSITION, position);

        return bundle;
    }

    private void parseBundle(@Nullable final Bundle bundle) {
        if (bundle != null) {
            mWearArticle = bundle.getParcelable(ARG_ARTICLE);
            // A missing bundle leaves the article null and the position 0, and showArticle then
            // leaves the layout untouched.
            mPositionInAdapter = bundle.getInt(ARG_INT_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_article, container, false);
        // Views are bound before the arguments are read and the client is built, so showArticle in
        // onViewCreated finds both ready.
        ButterKnife.bind(this, root);
        parseBundle(getArguments());
        initGoogleApiClient();

        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views and parsed the article.
        showArticle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here is what lets onMessageEvent receive image updates; onStop unregisters,
        // so a stopped fragment gets none.
        EventBus.getDefault().register(this);
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Disconnects only an active connection.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }
    //endregion

    private void initGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
            .addConnectionCallbacks(ArticleWearFragment.this)
            .addOnConnectionFailedListener(ArticleWearFragment.this)
            .addApi(Wearable.API).build();
    }

    /**
     * Text fields are filled from the article; the image is set only when the article already
     * carries one, otherwise it may arrive later through onMessageEvent.
     */
    private void showArticle() {
        if (mWearArticle != null) {
            txtTitle.setText(mWearArticle.getTitle());
            txtCategoryTitle.setText(mWearArticle.getCategoryTitle());
            txtPubDate.setText(mWearArticle.getPubDate());
            txtIntroduction.setText(mWearArticle.getIntroduction());

            if (mWearArticle.getImage() != null) {
                imgArticle.setImageBitmap(mWearArticle.getImage());
                imgArticle.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    @OnClick(R.id.article_btn_open)
    protected void openArticleOnHandheldClicked() {
        // When the client is not connected the tap does nothing and no overlay is shown.
        if (mGoogleApiClient.isConnected()) {
            // Sends the article id as bytes on the "/openArticle" path; the callback shows a
            // confirmation text or the failed state in the overlay.
            WearMessanger.sendMessage(
                mGoogleApiClient,
                "/openArticle",
                mWearArticle.getId().getBytes(),
                new WearMessanger.OnResult() {
                    @Override
                    public void onCompleted() {
                        mDoneOverview.show(getResources().getString(R.string.watch_article_btn_open_msg));
                    }

                    @Override
                    public void onFailed() {
                        mDoneOverview.failed();
                    }

                    @Override
                    public Activity getActivity() {
                        return ArticleWearFragment.this.getActivity();
                    }
                });
        }
    }

    @OnClick(R.id.article_btn_save)
    protected void saveArticleToBookmarksClicked() {
        if (mGoogleApiClient.isConnected()) {
            // Same flow as the open button, but on the "/saveToBookmark" path and with the saved
            // message on success.
            WearMessanger.sendMessage(
                mGoogleApiClient,
                "/saveToBookmark",
                mWearArticle.getId().getBytes(),
                new WearMessanger.OnResult() {
                    @Override
                    public void onCompleted() {
                        mDoneOverview.show(getResources().getString(R.string.watch_article_detail_button_saved));
                    }

                    @Override
                    public void onFailed() {
                        mDoneOverview.failed();
                    }

                    @Override
                    public Activity getActivity() {
                        return ArticleWearFragment.this.getActivity();
                    }
                });
        }
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ArticleImagesReceivedEvent event) {
        // Only a fragment whose article still has no image reacts. Example: column 2 without an
        // image gets an event whose list has an image at index 2, so it adopts that article and
        // fades the image in.
        if (mWearArticle != null && mWearArticle.getImage() == null) {
            final WearArticle wearArticle = event.getArticles().get(mPositionInAdapter);
            if (wearArticle != null && wearArticle.getImage() != null) {
                mWearArticle = wearArticle;
                animateImageShow(mWearArticle);
            }
        }
    }

    /**
     * The bitmap is set and the view hidden before the fade-in starts; the listener makes it
     * visible when the animation ends.
     */
    private void animateImageShow(@NonNull final WearArticle wearArticle) {
        final Animation fadeIn =
            AnimationUtils.loadAnimation(
                getActivity(),
                R.anim.fadein);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Makes the image stay shown once the fade-in has finished.
                imgArticle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });

        imgArticle.setImageBitmap(wearArticle.getImage());
        imgArticle.setScaleType(ImageView.ScaleType.FIT_XY);
        imgArticle.setVisibility(View.INVISIBLE);
        imgArticle.startAnimation(fadeIn);
    }
    //endregion

}
