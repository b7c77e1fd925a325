package org.pritetix.wear.data;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.content.Context;
import android.util.Log;


import com.google.android.gms.wearable.DataMap;

import io.reactivex.rxjava3.observers.a_2;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Language;
import org.pritetix.u.ArticleRepository;
import org.pritetix.u.ErrorMessages;
import org.pritetix.utils.FeatureFlags;
import org.pritetix.utils.RxUtils;

/**
 * Loads the top stories and turns them into DataMaps. Subclasses decide how each payload is sent.
 */
public abstract class WearDataProviderBase {
    private static final String TAG = "RFE App Wear service";

    /**
     * The default image size is 480x360. It is used both for the scaled URL and for the decode
     * sample size.
     */
    private static final int SCALE_WIDTH = 480;
    private static final int SCALE_HEIGHT = 360;

    protected int mScaleWidth = SCALE_WIDTH;
    protected int mScaleHeight = SCALE_HEIGHT;
    /**
     * A crop of zero in both directions means no cropping.
     */
    protected int mCropWidth = 0;
    protected int mCropHeight = 0;

    /**
     * Set by onNext and read on completion. If it is null or empty, an error key is sent instead
     * of stories.
     */
    private List<Article> mTopStories = null;

    protected WearDataImageConverter.PutImageToDataMapStrategy mPutImageToDataMapStrategy = null;

    protected WearDataProviderBase() {
    }

    private void prepareResponse(Context context) {
        Log.d(TAG, "preparing response for wear device");

        if (mTopStories == null || mTopStories.isEmpty()) {
            prepareError(context);
        } else {
            final WearDataConverter converter = new WearDataConverter(mTopStories);

            // The text-only list is sent first. The image converter then adds images to the same
            // DataMaps and sends the list again on the same path.
            converter.setOnProgressListener(dataMapList -> {
                Log.d(TAG, "Putting parsed DataItems into DataApi layer");
                prepareResponseWithImages(context, dataMapList);
                send(context, dataMapList);
            });

            Log.d(TAG, "Starting of parsing Articles to DataItems");
            converter.execute();
        }
    }

    private void prepareResponseWithImages(Context context, ArrayList<DataMap> dataMapList) {
        if (mTopStories != null && !mTopStories.isEmpty()) {
            final WearDataImageConverter converter = new WearDataImageConverter(dataMapList, mTopStories, mScaleWidth, mScaleHeight, mCropWidth, mCropHeight);
            converter.setOnProgressListener(dataMapListWithImages -> {
                Log.d(TAG, "Putting parsed DataItems with Images into DataApi layer");
                send(context, dataMapListWithImages);
            });

            // A strategy set by a subclass replaces the default JPEG asset handling.
            if (mPutImageToDataMapStrategy != null) {
                converter.setmPutImageToDataMapStrategy(mPutImageToDataMapStrategy);
            }

            Log.d(TAG, "Starting of parsing Article images to DataItems");
            converter.execute();
        }
    }

    public void prepareError(Context context) {
        Log.d(TAG, "send error to wear device");
        // After onboarding, the error key means no content. Before onboarding, it asks the user to
        // do onboarding.
        send(context, FeatureFlags.isOnboardingDone() ? "WearApp-ERROR.ERROR_NO_CONTENT" : "WearApp-ERROR.ERROR_DO_ON_BOARDING");
    }

    /**
     * onNext keeps only the latest list. The response is built on completion, and an error sends
     * the error key instead.
     */
    public void provide(final Context context) {
        ArticleRepository.getTopStories()
                .compose(RxUtils.mainThreadTransformer())
                .x(throwable -> Logger.error(ErrorFormatter.format(throwable)))
                .take(new a_2<List<Article>>() {
                    @Override
                    public void onNext(List<Article> articles) {
                        mTopStories = articles;
                    }

                    @Override
                    public void onError(Throwable e) {
                        prepareError(context);
                    }

                    @Override
                    public void onComplete() {
                        prepareResponse(context);
                    }
                });
    }

    public void providePrimaryService(final Context context) {
        send(context, ErrorMessages.getPrimaryLanguage());
    }

    protected abstract void send(Context context, ArrayList<DataMap> list);

    public abstract void send(Context context, Language language);

    protected abstract void send(Context context, String errorKey);
}
