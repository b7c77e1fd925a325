/*
 * Lets a tester paste an article URL. It resolves the host to a Service and the path to an article
 * id, fetches that article and opens it in HomeActivity. The fetch is delivered through the
 * main-thread transformer, and the subscription is disposed in onDestroy.
 */
package org.pritetix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.disposables.Disposable;

import app.content.PrimaryRegionServices;

import app.log.Logger;

import org.pritetix.en.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ToastUtils;

import app.log.ErrorFormatter;

public class Test_Activity extends AppCompatActivity
{

    Disposable disposable;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_test_qa );
        bindSubmitButton();
    }


    /**
     * Expects the id to be the last path segment before the final dot: a path /news/12345.html
     * becomes /news/12345 and then 12345. A path with no dot, a missing path or a non-numeric
     * segment throws, and any exception ends in the parse-error toast.
     */
    private void parseUrlAndOpenArticle( View view )
    {
        try
        {
            Uri uri       = Uri.parse( (( EditText) findViewById( R.id.edt_url )).getText().toString() );

            String host = uri.getHost();
            String path = uri.getPath().substring( 0, uri.getPath().lastIndexOf( "." ) );
            int articleId = Integer.parseInt( path.substring( path.lastIndexOf( "/" ) + 1) );
            // A host that maps to no service gives null, which shows a toast instead of fetching.
            Service service = PrimaryRegionServices.findServiceByHostOrNull( host );

            if ( service != null )
            {
                disposable = ArticleModel.fetchArticleDetail( new Article( articleId, service.getId() ) )
                        .compose( RxUtils.mainThreadTransformer() )
                        .subscribe( article -> startHomeActivity( article ), throwable -> logError( throwable) );
            }
            else
            {
                ToastUtils.showLongTextToast( this, "Unknown service!" );
            }
        }
        catch ( Exception pue )
        {
            ToastUtils.showLongTextToast( this, "Parse URL error!" );
        }
    }

    private static void logError( Throwable throwable )
    {
        Logger.error( ErrorFormatter.format( throwable ) );
    }

    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK because that context
     * is not an activity. REORDER_TO_FRONT brings an existing HomeActivity in the task to the
     * front.
     */
    private static void startHomeActivity( Article article )
    {
        Intent intent = HomeActivity.createArticleIntent( AppContextHolder.getAppContext(), article );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
        AppContextHolder.getAppContext().startActivity( intent );
    }

    private void bindSubmitButton()
    {
        findViewById( R.id.btn_submit ).setOnClickListener( (View view) -> parseUrlAndOpenArticle( view ) );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Disposes the fetch held in disposable if it is still running, so its callbacks do not
        // fire after the screen is gone.
        if ( disposable != null && !disposable.isDisposed() )
        {
            disposable.dispose();
        }
    }

}
