/*
 * Wires the watch's main screen to the handheld: onCreate binds the views, builds a Wearable-only
 * GoogleApiClient and a MobileDataProvider around it, and disables swipe-to-refresh. onStart
 * starts the provider listening and then connects; onConnected asks the provider for data. Results
 * come back through the ResultListener, which either builds a new pager adapter, refreshes the
 * existing adapter's data and posts an ArticleImagesReceivedEvent to the article fragments, or
 * shows an error in the LoadingView. onStop tears the listening and connection down again.
 */
package org.pritetix.wear.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.wearable.view.DotsPageIndicator;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.wear.MobileDataProvider;
import org.pritetix.wear.R;
import org.pritetix.wear.WearArticle;
import org.pritetix.wear.adapter.ArticlePagerAdapter;
import org.pritetix.wear.event.ArticleImagesReceivedEvent;
import org.pritetix.wear.view.FragmentViewPager;
import org.pritetix.wear.view.LoadingView;

/**
 * Main activity for the wear app.  Responsible for connecting to Google API's, syncing data with the
 * handheld and setting up the {@link ArticlePagerAdapter}
 */
public class MainWearActivity
    extends Activity
    implements GoogleApiClient.ConnectionCallbacks,
               GoogleApiClient.OnConnectionFailedListener,
               SwipeRefreshLayout.OnRefreshListener {

    //region CONSTANTS
    private static final String TAG = "RFE Wear";
    //endregion
    //region FIELDS
    /**
     * The central API Client responsible for connecting all API's
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * The {@link MobileDataProvider} will synchronize all data from the hand held device with
     * this class
     */
    private MobileDataProvider mMobileDataProvider;

    //region UI
    @BindView(R.id.watch_pager)
    @Nullable protected FragmentViewPager mViewPager;

    @BindView(R.id.watch_indicator)
    @Nullable protected DotsPageIndicator mPagerIndicator;

    @BindView(R.id.watch_swipe_refresh)
    @Nullable protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Used as early as initGoogleApiClient, so views must be bound before it runs; it shows
     * loading at start, content errors later, and is dismissed once a non-empty set of articles
     * first arrives.
     */
    @BindView(R.id.watch_loading_layout)
    @Nullable protected LoadingView mLoadingView;
    //endregion

    @Nullable private ArticlePagerAdapter mAdapter;
    //endregion

    //region INTERFACE - GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        Log.d(TAG, "Connected to Google Api Service");
        // Data is requested only after the connection exists; answers arrive asynchronously
        // through the ResultListener set in initWearDataProvider.
        mMobileDataProvider.getData();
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
        // A failed connection replaces the loading state with an error, so the user is not left on
        // an endless spinner.
        mLoadingView.showContentError(
            MainWearActivity.this,
            LoadingView.ContentError.CONNECTION_ERROR);
    }
    //endregion

    //region INTERFACE - SwipeRefreshLayout.OnRefreshListener
    @Override
    public void onRefresh() {
        // The spinner started by the pull is stopped in both showTopStories and
        // showTopStoriesError, whichever answer comes back.
        mMobileDataProvider.requestNewTopStories();
    }
    //endregion

    //region METHODS
    public static void call(@NonNull final Activity activity) {
        final Intent intent = new Intent(activity, MainWearActivity.class);
        // Brings an existing instance of this activity to the front instead of stacking a new one
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    //region Lifecycle - Activity

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come first: initGoogleApiClient calls mLoadingView, and
        // initWearDataProvider needs the client built just before it.
        ButterKnife.bind(this);
        initGoogleApiClient();
        initWearDataProvider();
        // Refresh starts disabled and is only enabled in showTopStories once real content is
        // shown.
        setSwipeToRefreshLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The provider starts listening before connect so no update is missed when onConnected
        // triggers getData.
        mMobileDataProvider.startListening();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Listening is stopped and the client disconnected only when the client is connected;
        // otherwise the activity just stops.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mMobileDataProvider.stopListening();
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }
    //endregion

    private void initGoogleApiClient() {
        // Loading is shown before anything is requested and stays up until content or an error
        // replaces it.
        mLoadingView.showLoading();
        mGoogleApiClient = new GoogleApiClient.Builder(MainWearActivity.this)
            .addConnectionCallbacks(MainWearActivity.this)
            .addOnConnectionFailedListener(MainWearActivity.this)
            .addApi(Wearable.API)
            .build();
    }

    private void initWearDataProvider() {
        mMobileDataProvider = new MobileDataProvider(mGoogleApiClient);
        mMobileDataProvider.setResultListener(new MobileDataProvider.ResultListener() {
            @Override
            public void showTopStories(@NonNull final ArrayList<WearArticle> wearArticles) {
                // An empty list is treated like a handheld "no content" answer and shows the
                // NO_STORIES error.
                if (wearArticles.isEmpty()) {
                    mLoadingView.showContentError(
                        MainWearActivity.this,
                        LoadingView.ContentError.NO_STORIES);
                } else if (mAdapter == null || mAdapter.isContentNew(wearArticles)) {
                    // Taken on the first result, or when isContentNew finds a different first
                    // article id; a fresh adapter is built, refresh is enabled and loading is
                    // dismissed.
                    mSwipeRefreshLayout.setEnabled(true);
                    mAdapter = new ArticlePagerAdapter(
                        getFragmentManager(),
                        wearArticles);
                    mViewPager.setAdapter(mAdapter);
                    mPagerIndicator.setPager(mViewPager);
                    mLoadingView.dismiss();
                } else {
                    // Same first id, e.g. stored "a" and incoming list starting with "a": the
                    // pager stays, its data is swapped, and the event lets visible fragments pick
                    // up images that arrived since.
                    mAdapter.setData(wearArticles);
                    EventBus.getDefault().post(new ArticleImagesReceivedEvent(wearArticles));
                }

                // Runs on every branch, so a pull-to-refresh spinner always ends when stories
                // arrive.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void showTopStoriesError(@NonNull final DataMap dataItem) {
                mSwipeRefreshLayout.setRefreshing(false);
                final String errorKey = dataItem.getString("WearApp.KEY_TOP_STORIES_ERROR");
                // Only the two known keys change the view; any other key leaves the screen as it
                // was, with just the spinner stopped.
                switch (errorKey) {
                    case "WearApp-ERROR.ERROR_DO_ON_BOARDING":
                        mLoadingView.showContentError(
                            MainWearActivity.this,
                            LoadingView.ContentError.ON_BOARDING);
                        break;
                    case "WearApp-ERROR.ERROR_NO_CONTENT":
                        mLoadingView.showContentError(
                            MainWearActivity.this,
                            LoadingView.ContentError.NO_STORIES);
                        break;
                }
            }
        });
    }

    private void setSwipeToRefreshLayout() {
        // Nested scrolling lets the pager inside pass scroll gestures up to the refresh layout;
        // this activity is the refresh listener that triggers requestNewTopStories.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setNestedScrollingEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }
    //endregion

}
