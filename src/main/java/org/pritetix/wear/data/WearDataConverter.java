/*
 * Turns a list of articles into one DataMap of text fields per article on a background AsyncTask,
 * then hands the finished list to the listener on the main thread. The listener must be set before
 * execute to receive the result. Articles that are null or have no service are skipped, so the
 * output can be shorter than the input.
 */
package org.pritetix.wear.data;

import android.os.AsyncTask;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.utils.DateTimeUtils;

public class WearDataConverter extends AsyncTask<Void, Void, Void> {
    private final ArrayList<DataMap> mDataMapArray = new ArrayList<>();
    private OnProgressListener mProgressListener;
    private final List<Article> mArticles = new ArrayList<>();

    public WearDataConverter(List<Article> articles) {
        // Copies the references into a list the task owns, so later changes to the caller's list
        // do not affect the task.
        mArticles.addAll(articles);
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Article article: mArticles) {
            if (article != null && article.getService() != null) {
                DataMap item = new DataMap();
                // Joins the article id and the service id with a hyphen; for example, id 12 and
                // service id 3 give 12-3.
                item.putString("WearApp.KEY_ARTICLE_ID", article.getId() + "-" + article.getService().getId());
                item.putString("WearApp.KEY_ARTICLE_TITLE", article.getTitle());
                item.putString("WearApp.KEY_ARTICLE_CATEGORY_TITLE", article.getCategoryTitle());
                item.putString("WearApp.KEY_ARTICLE_INTRODUCTION", article.getIntroduction());
                item.putString("WearApp.KEY_ARTICLE_PUB_DATE", DateTimeUtils.getRelativeTime(article.getPubDate().getTime()).toString());

                mDataMapArray.add(item);
            }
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

    public interface OnProgressListener {
        void onCompleted(ArrayList<DataMap> list);
    }
}
