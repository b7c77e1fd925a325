/*
 * Converts a list of Data Layer DataMaps into WearArticle objects on an AsyncTask worker thread
 * and then hands the finished list to an optional listener on the main thread. For each map, the
 * text fields are copied and the image Asset is fetched and decoded into a Bitmap, using blocking
 * calls through the shared GoogleApiClient. The listener must be set before the task finishes, or
 * the result is dropped. Because an AsyncTask can only execute once, each conversion needs a new
 * instance.
 */
package org.pritetix.wear;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The task takes no parameters, reports no progress and returns nothing; results build up in
 * mWearArticles and are handed out in onPostExecute.
 */
public class MobileDataConverter extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "RFE Wear";

    @Nullable private OnProgressListener mProgressListener;
    @NonNull private final GoogleApiClient mGoogleApiClient;
    /**
     * This list is filled on the worker thread and read in onPostExecute; AsyncTask runs these in
     * that order, so no locking is used.
     */
    @NonNull private final ArrayList<WearArticle> mWearArticles;
    @NonNull private final ArrayList<DataMap> mDataMapArray;

    public MobileDataConverter(@NonNull final GoogleApiClient googleApiClient,
                               @NonNull ArrayList<DataMap> dataMapArray) {

        this.mGoogleApiClient = googleApiClient;
        this.mWearArticles = new ArrayList<>();
        // The caller's list is stored as given, without copying, and is walked later in
        // doInBackground.
        this.mDataMapArray = dataMapArray;
    }

    public void setOnProgressListener(@NonNull final OnProgressListener progressListener) {
        this.mProgressListener = progressListener;
    }

    /**
     * Returns null for a null asset, for an asset with no stream, or when decoding runs out of
     * memory. It blocks on await, so it must run off the main thread.
     */
    @CheckResult
    @Nullable
    private Bitmap loadBitmapFromAsset(@Nullable final Asset asset) {

        Bitmap bitmap = null;

        if (asset == null) {

            Log.d(TAG, "MobileDataConverter - Image Asset must be non-null");

        } else {

            // convert asset into a file descriptor and block until it's ready
            final DataApi.GetFdForAssetResult getFdForAssetResult = Wearable.DataApi.getFdForAsset(mGoogleApiClient, asset).await();

            Log.d(TAG, "MobileDataConverter - GetFdForAsset result: " + getFdForAssetResult.getStatus().toString());

            final InputStream assetInputStream = getFdForAssetResult.getInputStream();

            if (assetInputStream == null) {

                Log.d(TAG, "MobileDataConverter - Requested an unknown Image Asset.");

            } else {

                // decode the stream into a bitmap
                try {
                    bitmap = BitmapFactory.decodeStream(assetInputStream);
                } catch (OutOfMemoryError e) {
                    Log.d(TAG, "MobileDataConverter - Requested image is too big.");
                } finally {
                    // The stream is closed in the finally block whether decoding succeeded or
                    // threw OutOfMemoryError.
                    try {
                        assetInputStream.close();
                    } catch (IOException e) {
                        Log.d(TAG, "MobileDataConverter - Could not close the Image Asset stream.");
                    }
                }
            }
        }

        return bitmap;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Builds one article per map, in input order. DataMap.getString returns null for a missing
        // key, so those fields can be null, and the image may be null as well.
        for (DataMap dataMap : mDataMapArray) {

            final WearArticle wearArticle = new WearArticle();

            wearArticle.setId(dataMap.getString("WearApp.KEY_ARTICLE_ID"));
            wearArticle.setTitle(dataMap.getString("WearApp.KEY_ARTICLE_TITLE"));
            wearArticle.setCategoryTitle(dataMap.getString("WearApp.KEY_ARTICLE_CATEGORY_TITLE"));
            wearArticle.setPubDate(dataMap.getString("WearApp.KEY_ARTICLE_PUB_DATE"));
            wearArticle.setIntroduction(dataMap.getString("WearApp.KEY_ARTICLE_INTRODUCTION"));
            // Each image fetch blocks until it finishes, so three articles mean three image
            // fetches, one after another.
            wearArticle.setImage(loadBitmapFromAsset(dataMap.getAsset("WearApp.KEY_ARTICLE_IMAGE")));

            mWearArticles.add(wearArticle);

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);
        // This runs on the main thread; if no listener is set, the converted list is discarded.
        if (mProgressListener != null) {

            mProgressListener.onCompleted(mWearArticles);

        }
    }

    public interface OnProgressListener {

        void onCompleted(final ArrayList<WearArticle> wearArticles);

    }
}
