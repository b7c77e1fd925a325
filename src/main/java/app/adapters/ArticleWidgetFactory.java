package app.adapters;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.en.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.UiUtils;

/**
 * Supplies collection widget rows from the cached top stories only; the list itself is never
 * fetched here.
 */
public class ArticleWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private int widgetId;
    private List articles = new ArrayList();
    private Context context;

    public ArticleWidgetFactory(Context context, Intent intent) {
        this.context = context;
        // Falls back to INVALID_APPWIDGET_ID when the intent has no widget id.
        this.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Filled at construction so getCount is correct before the first onDataSetChanged.
        List cachedArticles = ArticleModel.getCachedTopStories();
        if(cachedArticles != null) {
            articles.addAll(cachedArticles);
        }
    }

    @Override
    public void onDataSetChanged() {
        // Reads the cache before clearing. A null cache leaves the widget with zero rows.
        List cachedArticles = ArticleModel.getCachedTopStories();
        articles.clear();

        if(cachedArticles != null) {
            articles.addAll(cachedArticles);
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not article ids.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Article article;

        // A position past the end shows the last article instead. An empty list gets a blank row
        // layout.
        if(position >= articles.size()) {
            if(articles.isEmpty()) {
                return new RemoteViews(context.getPackageName(), R.layout.widget_row);
            }
            article = (Article) articles.get(articles.size() - 1);
        } else {
            article = (Article) articles.get(position);
        }

        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row);

        if(article.getCategoryTitle() == null || article.getCategoryTitle().isEmpty()) {
            row.setViewVisibility(R.id.item_article_category, View.GONE);
        } else {
            row.setTextViewText(R.id.item_article_category, article.getCategoryTitle());
            row.setViewVisibility(R.id.item_article_category, View.VISIBLE);
        }

        row.setTextViewText(R.id.item_article_title, article.getTitle());
        // pubDate must be non-null.
        row.setTextViewText(R.id.item_article_time, DateTimeUtils.getRelativeTime(article.getPubDate().getTime()));

        if(article.isVideo()) {
            row.setViewVisibility(R.id.item_article_video_image, View.VISIBLE);
        } else {
            row.setViewVisibility(R.id.item_article_video_image, View.GONE);
        }

        // The dimension is rounded to whole pixels and used for both sides. For example, 64.4
        // becomes 64, so the request is 64x64.
        int size = Math.round(AppContextHolder.getAppResources().getDimension(R.dimen.widget_row_article_image_size));
        String url = UiUtils.getResizedUrl(article.getImage(), size, size);

        try {
            // Blocks until the bitmap arrives; RemoteViewsFactory allows slow synchronous work in
            // getViewAt. Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the bitmap keeps the size
            // the resized URL delivers.
            Bitmap bitmap = Glide.with(AppContextHolder.getAppContext())
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();
            row.setImageViewBitmap(R.id.item_article_image, bitmap);
        } catch (InterruptedException | ExecutionException e) {
            Logger.logError(e, "Error loading article image");
            e.printStackTrace();
        }

        // The fill-in intent is merged into the widget's pending intent template to open this
        // article.
        Intent fillInIntent = ArticleDetailActivity.createWidgetIntent(this.context, article);
        row.setOnClickFillInIntent(R.id.widget_row, fillInIntent);

        return row;
    }
}
