/*
 * Supplies top-story articles to a ResultListener from three sources, tried in order: an in-memory
 * list from an earlier conversion, then the Data Layer's cached data items, and then a message
 * asking the handheld for new stories. While the provider is registered on the EventBus, new
 * content and error items posted by the listener service also arrive here. Both cached and posted
 * content go through parseTopStories, which runs a MobileDataConverter and keeps its output in
 * mWearArticles. Every delivery with no listener set throws IllegalStateException, so
 * setResultListener has to come before getData and startListening.
 */
package org.pritetix.wear;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.wear.event.DataItemChangedEvent;

public class MobileDataProvider {

    private static final String TAG = "RFE Wear";

    @NonNull private final GoogleApiClient mGoogleApiClient;
    /**
     * This stays null until the first conversion completes. After that, getData answers from it at
     * once, and each later conversion replaces it.
     */
    @Nullable private ArrayList<WearArticle> mWearArticles;
    @Nullable private ResultListener mResultListener;

    public MobileDataProvider(@NonNull final GoogleApiClient googleApiClient) {

        this.mGoogleApiClient = googleApiClient;

    }

    public void setResultListener(@NonNull final ResultListener resultListener) {

        this.mResultListener = resultListener;

    }

    /**
     * Call this together with stopListening. While registered, onMessageEvent receives events on
     * the main thread.
     */
    public void startListening() {

        /** Register with the event bus */
        EventBus.getDefault().register(this);
    }

    public void stopListening() {

        /** Unregister from the event bus */
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: the first call finds mWearArticles null and searches the cache. A call after a
     * conversion has completed goes straight to showTopStories.
     */
    public void getData() {

        /** Check existing collection */
        if (mWearArticles != null) {

            if (mResultListener != null) {

                mResultListener.showTopStories(mWearArticles);

            } else {

                throw new IllegalStateException(TAG + " - Result listener must be implemented !");

            }

        } else {

            /** Go search for it */
            checkCachedData();

        }
    }

    public void requestNewTopStories() {

        Log.d(TAG, "Requesting new top stories");
        // The message carries no payload. A reply written under /sendTopStories reaches this class
        // through the listener service's event.
        WearMessanger.sendMessage(mGoogleApiClient, "/requestTopStories", null);

    }

    private void checkCachedData() {

        Log.d(TAG, "Checking Wearable DataApi cache for top stories");

        final PendingResult<DataItemBuffer> connectedDataItem = Wearable.DataApi.getDataItems(mGoogleApiClient);
        connectedDataItem.setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(@NonNull DataItemBuffer dataItems) {

                Log.d(TAG, "Wearable DataApi cache size: " + dataItems.getCount());

                // The first item whose path is a top-stories path decides the outcome and returns,
                // so if both paths are present, whichever comes first wins. An empty cache, or one
                // with no matching path, falls through to requestNewTopStories.
                for (DataItem dataItem : dataItems) {

                    switch (dataItem.getUri().getPath()) {

                        case "/sendTopStories":

                            Log.d(TAG, "getCachedData - path top stories");
                            // This reuses the same parsing path as live content events.
                            parseTopStories(DataMapItem.fromDataItem(dataItem).getDataMap());
                            return;

                        case "/errorTopStories":

                            Log.d(TAG, "getCachedData - path top stories error");
                            if (mResultListener != null) {

                                mResultListener.showTopStoriesError(DataMapItem.fromDataItem(dataItem).getDataMap());

                            } else {

                                throw new IllegalStateException(TAG + " - Result listener must be implemented !");
                            }
                            return;

                    }
                }
                requestNewTopStories();
            }
        });
    }

    private void parseTopStories(@NonNull final DataMap dataMap) {

        final ArrayList<DataMap> dataMapArray = dataMap.getDataMapArrayList("WearApp.KEY_TOP_STORIES");
        // A new converter is created on every call, because an AsyncTask instance can only execute
        // once.
        final MobileDataConverter mobileDataConverter = new MobileDataConverter(mGoogleApiClient, dataMapArray);
        mobileDataConverter.setOnProgressListener(new MobileDataConverter.OnProgressListener() {
            @Override
            public void onCompleted(ArrayList<WearArticle> wearArticles) {

                Log.d(TAG, "Completed parsing DataItem to Articles(size): " + wearArticles.size());

                // Keeping the list here lets later getData calls skip the Data Layer.
                mWearArticles = wearArticles;
                if (mResultListener != null) {

                    mResultListener.showTopStories(mWearArticles);

                } else {

                    throw new IllegalStateException(TAG + " - Result listener must be implemented !");
                }
            }
        });
        Log.d(TAG, "Starting of parsing DataItem to Articles");
        mobileDataConverter.execute();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DataItemChangedEvent event) {

        // Only CONTENT and ERROR are handled; any other type is ignored.
        switch (event.getType()) {

            case CONTENT:

                Log.d(TAG, "onMessageEvent - path top stories");
                parseTopStories(event.getDataItem());

                break;

            case ERROR:

                Log.d(TAG, "onMessageEvent - path top stories error");
                if (mResultListener != null) {

                    mResultListener.showTopStoriesError(event.getDataItem());

                } else {

                    throw new IllegalStateException(TAG + " - Result listener must be implemented !");
                }
                break;

        }
    }

    public interface ResultListener {

        void showTopStories(@NonNull final ArrayList<WearArticle> articles);

        void showTopStoriesError(@NonNull final DataMap error);

    }

}
