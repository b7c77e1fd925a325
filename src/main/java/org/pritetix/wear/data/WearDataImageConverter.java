/*
 * Downloads each article's image on a background AsyncTask, decodes it downsampled, can crop it
 * from the top-left corner, and writes it into the matching DataMap through a pluggable strategy.
 * It then passes the same list, modified in place, to the listener on the main thread. DataMaps
 * and articles are paired by position, so the i-th map takes the image of the i-th article. By
 * default the strategy compresses the bitmap to a JPEG asset under the image key, and a caller can
 * replace it before execute.
 */
package org.pritetix.wear.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.utils.UiUtils;

public class WearDataImageConverter extends AsyncTask<Void, Void, Void> {

    private final ArrayList<DataMap> mDataMapArray;
    private final List<Article> mArticles;

    private OnProgressListener mProgressListener;

    private int mScaleWidth;
    private int mScaleHeight;
    private int mCropWidth;
    private int mCropHeight;

    private PutImageToDataMapStrategy mPutImageToDataMapStrategy;

    public WearDataImageConverter(ArrayList<DataMap> dataMapList, List<Article> articles, int scaleWidth, int scaleHeight, int cropWidth, int cropHeight) {
        mDataMapArray = dataMapList;
        mArticles = articles;
        mScaleWidth = scaleWidth;
        mScaleHeight = scaleHeight;
        mCropWidth = cropWidth;
        mCropHeight = cropHeight;

        mPutImageToDataMapStrategy = this::putAssetToDataMap;
    }

    /**
     * Returns the decoding sample size: 1 when the image fits inside the requested box, otherwise
     * the integer quotient of the width by the requested width. For example, 1920x1080 against
     * 480x360 gives 4, while 400x300 gives 1.
     */
    private int calculateSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            inSampleSize = (int) Math.floor(width / reqWidth);
        }

        return inSampleSize;
    }

    private Asset createAssetFromBitmap(Bitmap bitmap) {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
        // The bitmap is recycled once it is compressed, so it must not be used after this call.
        bitmap.recycle();
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    private Bitmap getBitmapFromURL(String url) {
        if (url == null) {
            return null;
        }
        try {
            // Requests a copy of the image resized to the scale size. The stream is opened twice:
            // first to read only the bounds, then to decode the pixels.
            final URL imageUrl = new URL(UiUtils.getResizedUrl(url, mScaleWidth, mScaleHeight));
            final InputStream is = ((URLConnection) FirebasePerfUrlConnection.instrument(imageUrl.openConnection())).getInputStream();

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            // At this point we already know `outHeight` and `outWidth`
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel and has no alpha, which halves memory compared with
            // the default ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = calculateSize(options, mScaleWidth, mScaleHeight);
            // Create a new InputStream (previous stream is consumed)
            final InputStream is2 = ((URLConnection) FirebasePerfUrlConnection.instrument(imageUrl.openConnection())).getInputStream();
            final Bitmap bitmap2 = BitmapFactory.decodeStream(is2, null, options);
            is2.close();
            return bitmap2;
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    private void putAssetToDataMap(DataMap item, Bitmap bitmap) {
        item.putAsset("WearApp.KEY_ARTICLE_IMAGE", createAssetFromBitmap(bitmap));
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void setmPutImageToDataMapStrategy(PutImageToDataMapStrategy strategy) {
        mPutImageToDataMapStrategy = strategy;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int i = 0;
        for (DataMap item: mDataMapArray) {
            final Bitmap bitmap = getBitmapFromURL(mArticles.get(i).getImage());
            if (bitmap != null) {
                Bitmap cutBitmap = bitmap;
                // A crop takes the top-left region of the decoded bitmap, using the given width
                // and height.
                if (mCropWidth > 0 || mCropHeight > 0) {
                    cutBitmap = Bitmap.createBitmap(bitmap, 0, 0, mCropWidth, mCropHeight);
                }
                mPutImageToDataMapStrategy.putToDataMap(item, cutBitmap);
            }
            i++;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (mProgressListener != null) {
            mProgressListener.onCompleted(mDataMapArray);
        }
    }

    public interface PutImageToDataMapStrategy {
        void putToDataMap(DataMap dataMap, Bitmap bitmap);
    }

    public interface OnProgressListener {
        void onCompleted(ArrayList<DataMap> list);
    }
}
