/*
 * Serves a WebView's page and resource loads through one static OkHttp client with a disk cache,
 * and can prefetch a page plus its images, links and scripts to fill that cache before display.
 * initClient must run before any instance loads content or downloadPageResources is called,
 * because the static client is only created there. Clients passed to setWebViewClient are kept as
 * a delegate, while the WebView itself holds a DelegatingWebViewClient that forwards callbacks to
 * that delegate or the default behavior and answers resource requests via fetchResponse.
 */
package org.pritetix.misc;

import app.log.Logger;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.pritetix.RfeApplication;
import org.pritetix.utils.ConnectivityHelper;
import android.text.TextUtils;
import org.pritetix.utils.proxy.ProxyUtils;

public class ArticleOkHttpWebView extends WebView {

	/**
	 * Shared by every instance and by the static prefetch methods; both are replaced on each
	 * initClient call.
	 */
	private static Cache				cache;
	private static OkHttpClient			client;
	/**
	 * Captures the target of a CSS url() with or without quotes: url("img/a.png"),
	 * url('img/a.png') and url(img/a.png) all give img/a.png, and no quote or parenthesis can fall
	 * inside the capture.
	 */
	private static final Pattern cssUrlPattern = Pattern.compile( "url\\([\"']?([^\"'()]+?)[\"']?\\)" );
	/**
	 * Client supplied by callers; null means every callback falls back to the default
	 * WebViewClient behavior.
	 */
	private WebViewClient	delegateClient;
	private boolean			disableCaching;

	public ArticleOkHttpWebView( final Context context, final AttributeSet attrs ) {
		super( context, attrs );
		// Installed at construction so every load from the start goes through the delegating
		// client and its request interception.
		installDelegatingClient();
	}

	/**
	 * Fetches the page synchronously, so the calling thread blocks until it arrives, then queues
	 * asynchronous downloads of each img src, link href and script src, each resolved against the
	 * page URL. A failure of the page itself throws IOException; failures of single resources are
	 * only logged.
	 */
	public static void downloadPageResources( final String url ) throws IOException {
		Response    response = FirebasePerfOkHttpClient.execute( client.newCall( new Request.Builder().url( url ).get().build() ) );

		if ( !response.isSuccessful() ) {
			throw new IOException( "Response was not succesfull. Got HTTP code " + response.code() );
		}

		// Only the subtype is compared, so "text/html; charset=utf-8" passes while
		// "application/xhtml+xml" or JSON is rejected.
		if ( !response.body().contentType().subtype().equalsIgnoreCase( "html" ) ) {
			throw new IOException( "Content type to download must be HTML!" );
		}

		Element document = Jsoup.parse( response.body().string() );

		Elements images = document.select( "img" );
		for ( Element image : images ) {
			if ( image.hasAttr( "src" ) ) {
				downloadResource( url, image.attr( "src" ) );
			}
		}

		// Every link element with an href is fetched whatever its rel, so icons and similar links
		// are downloaded along with stylesheets.
		Elements styles = document.select( "link" );
		for ( Element style : styles ) {
			if ( style.hasAttr( "href" ) ) {
				downloadResource( url, style.attr( "href" ) );
			}
		}

		Elements scripts = document.select( "script" );
		for ( Element script : scripts ) {
			if ( script.hasAttr( "src" ) ) {
				downloadResource( url, script.attr( "src" ) );
			}
		}
	}

	private static void downloadResource( final String baseUrl, final String resourceName ) {
		try {
			URI      uri          = URI.create( baseUrl );
			uri = uri.resolve( resourceName );
			String   resourceUrl  = uri.toString();
			FirebasePerfOkHttpClient.enqueue(client.newCall( new Request.Builder().url( resourceUrl ).get().build() ), new Callback() {
				@Override
				public void onFailure( final Call call, final IOException e ) {
					Logger.logError( e );
				}

				@Override
				public void onResponse( final Call call, final Response response ) {
					MediaType type = response.body().contentType();
					try {
						// CSS is scanned for url() references, each downloaded in turn; nested
						// references are resolved against the page URL passed as baseUrl, not the
						// stylesheet's own URL, and data: URLs are skipped since their content is
						// inline.
						if ( type != null && type.type().equalsIgnoreCase( "text" ) && type.subtype().equalsIgnoreCase( "css" ) ) {
							String content = response.body().string();

							Matcher matcher = cssUrlPattern.matcher( content );
							while ( matcher.find() ) {
								String url = matcher.group( 1 );
								if ( url != null && !url.startsWith( "data:" ) ) {
									downloadResource( baseUrl, url );
								}
							}
						}
						else {
							// Any other body is read to the end and discarded; OkHttp completes a
							// cache entry only once the body has been fully read, so this is what
							// stores the resource.
							InputStream inputStream = response.body().byteStream();
							byte[]      buffer      = new byte[ 8196 ];
							//noinspection StatementWithEmptyBody
							while ( inputStream.read( buffer ) > 0 ) {}
							inputStream.close();
						}
					} catch ( IOException e ) {
						Logger.logError( e );
					}
				}
			} );
		} catch ( IllegalArgumentException e ) {
			Logger.logError( e, "Unable to create URI from url %s, resource name %s", baseUrl,
			                      resourceName );
		}
	}

	/**
	 * Blocks WebView's loading thread on a synchronous OkHttp call. A null result, returned for
	 * any non-success status or any throwable, tells WebView to load the resource itself.
	 */
	private WebResourceResponse fetchResponse( final String url ) {
		try {
			Response response = FirebasePerfOkHttpClient.execute( client.newCall( new Request.Builder().url( url ).build() ) );
			if ( response.isSuccessful() ) {
				MediaType type = response.body().contentType();
				if ( Build.VERSION.SDK_INT >= 21 ) {
					return new WebResourceResponse( type.type() + "/" + type.subtype(),
					                                type.charset(
							                                Charset.defaultCharset() ).name(),
					                                response.code(),
					                                TextUtils.isEmpty(
							                                response.message() ) ? "OK" : response.message(),
					                                toHeaderMap( response.headers() ),
					                                response.body().byteStream() );
				}
				else {
					return new WebResourceResponse( type.type() + "/" + type.subtype(),
					                                type.charset(
							                                Charset.defaultCharset() ).name(),
					                                response.body().byteStream() );
				}
			}
			// Reached only for non-success statuses, whose body is released here; success bodies
			// stay open for WebView to read and close.
			response.close();
		} catch ( Throwable ignored ) {
		}
		return null;
	}

	private void installDelegatingClient() {
		super.setWebViewClient( new DelegatingWebViewClient() );
	}

	public static void initClient( final Context context ) {
		File file = new File( context.getFilesDir(), ArticleOkHttpWebView.class.getName() );
		if ( !file.exists() ) {
			//noinspection ResultOfMethodCallIgnored
			file.mkdirs();
		}
		// 512 * 1024 * 1024 = 536,870,912 bytes (512 MiB) is the maximum cache size, in a
		// directory named after this class inside the app's files directory.
		cache = new Cache( file, 512 * 1024 * 1024L );

		// Application interceptors run once per call before the cache is consulted, network
		// interceptors only for requests that reach the network; the logging interceptor at
		// Level.NONE logs nothing.
		OkHttpClient.Builder builder = new OkHttpClient.Builder().cache( cache )
		                                                         .addInterceptor(
				                                                         new HttpLoggingInterceptor().setLevel(
						                                                         HttpLoggingInterceptor
								                                                         .Level.NONE ) )
		                                                         .addInterceptor( new AppRequestInterceptor() )
		                                                         .addNetworkInterceptor( new NetworkResponseInterceptor() )
		                                                         .addNetworkInterceptor( new NetworkRequestInterceptor() );
		// The proxy is chosen once, when the client is built; a later change to proxy settings or
		// connectivity takes effect only after initClient runs again.
		if ( ConnectivityHelper.isInternetAvailable( context ) && ProxyUtils.isProxyEnabled() ) {
			builder.proxy( RfeApplication.getInstance().getSettings().getProxy() );
		}

		client = builder.build();
	}

	/**
	 * Headers.names() is case-insensitive and get returns the last value, so a repeated header
	 * such as two Set-Cookie lines ends up as a single entry holding the last one.
	 */
	private HashMap<String, String> toHeaderMap( final Headers headers ) {
		HashMap<String, String> result = new HashMap<>();
		for ( String name : headers.names() ) {
			result.put( name, headers.get( name ) );
		}
		return result;
	}

	public void setDisableCaching( final boolean disabled ) {
		disableCaching = disabled;
	}

	/**
	 * Puts the client directly on the WebView, replacing the DelegatingWebViewClient, and records
	 * it as delegate too; after this, requests no longer pass through fetchResponse.
	 */
	@SuppressWarnings( "unused" )
	public void setSuperWebViewClient( final WebViewClient client ) {
		super.setWebViewClient( client );
		setWebViewClient( client );
	}

	/**
	 * Leaves the installed DelegatingWebViewClient in place and only changes the forwarding
	 * target; passing null restores the default behavior for every callback.
	 */
	@Override
	public void setWebViewClient( final WebViewClient client ) {
		delegateClient = client;
	}

	/**
	 * Forwards each WebViewClient callback to the delegate when one is set and to the default
	 * implementation otherwise; only the two shouldInterceptRequest overloads decide on their own.
	 */
	private class DelegatingWebViewClient extends WebViewClient {
		@Override
		public void doUpdateVisitedHistory( final WebView view, final String url,
		                                    final boolean isReload ) {
			if ( delegateClient != null ) {
				delegateClient.doUpdateVisitedHistory( view, url, isReload );
			}
			else {
				super.doUpdateVisitedHistory( view, url, isReload );
			}
		}

		@Override
		public void onFormResubmission( final WebView view, final Message dontResend,
		                                final Message resend ) {
			if ( delegateClient != null ) {
				delegateClient.onFormResubmission( view, dontResend, resend );
			}
			else {
				super.onFormResubmission( view, dontResend, resend );
			}
		}

		@Override
		public void onLoadResource( final WebView view, final String url ) {
			if ( delegateClient != null ) {
				delegateClient.onLoadResource( view, url );
			}
			else {
				super.onLoadResource( view, url );
			}
		}

		@TargetApi( 23 )
		@Override
		public void onPageCommitVisible( final WebView view, final String url ) {
			if ( delegateClient != null ) {
				delegateClient.onPageCommitVisible( view, url );
			}
			else {
				super.onPageCommitVisible( view, url );
			}
		}

		@Override
		public void onPageFinished( final WebView view, final String url ) {
			if ( delegateClient != null ) {
				delegateClient.onPageFinished( view, url );
			}
			else {
				super.onPageFinished( view, url );
			}
		}

		@Override
		public void onPageStarted( final WebView view, final String url, final Bitmap favicon ) {
			if ( delegateClient != null ) {
				delegateClient.onPageStarted( view, url, favicon );
			}
			else {
				super.onPageStarted( view, url, favicon );
			}
		}

		@Override
		public void onReceivedClientCertRequest( final WebView view, final ClientCertRequest request ) {
			// The delegate receives client certificate requests only on API 21 and up; below that
			// the default handling runs even with a delegate.
			if ( delegateClient != null && Build.VERSION.SDK_INT >= 21 ) {
				delegateClient.onReceivedClientCertRequest( view, request );
			}
			else {
				super.onReceivedClientCertRequest( view, request );
			}
		}

		@Deprecated
		@Override
		public void onReceivedError( final WebView view, final int errorCode,
		                             final String description, final String failingUrl ) {
			if ( delegateClient != null ) {
				delegateClient.onReceivedError( view, errorCode, description, failingUrl );
			}
			else {
				super.onReceivedError( view, errorCode, description, failingUrl );
			}
		}

		@Override
		public void onReceivedHttpAuthRequest( final WebView view, final HttpAuthHandler handler,
		                                       final String host, final String realm ) {
			if ( delegateClient != null ) {
				delegateClient.onReceivedHttpAuthRequest( view, handler, host, realm );
			}
			else {
				super.onReceivedHttpAuthRequest( view, handler, host, realm );
			}
		}

		@TargetApi( 23 )
		@Override
		public void onReceivedHttpError( final WebView view, final WebResourceRequest request,
		                                 final WebResourceResponse errorResponse ) {
			if ( delegateClient != null ) {
				delegateClient.onReceivedHttpError( view, request, errorResponse );
			}
			else {
				super.onReceivedHttpError( view, request, errorResponse );
			}
		}

		@Override
		public void onReceivedLoginRequest( final WebView view, final String realm,
		                                    final String account, final String args ) {
			if ( delegateClient != null ) {
				delegateClient.onReceivedLoginRequest( view, realm, account, args );
			}
			else {
				super.onReceivedLoginRequest( view, realm, account, args );
			}
		}

		@Override
		public void onReceivedSslError( final WebView view, final SslErrorHandler handler,
		                                final SslError error ) {
			if ( delegateClient != null ) {
				delegateClient.onReceivedSslError( view, handler, error );
			}
			else {
				super.onReceivedSslError( view, handler, error );
			}
		}

		@Override
		public void onScaleChanged( final WebView view, final float oldScale,
		                            final float newScale ) {
			if ( delegateClient != null ) {
				delegateClient.onScaleChanged( view, oldScale, newScale );
			}
			else {
				super.onScaleChanged( view, oldScale, newScale );
			}
		}

		@Deprecated
		@Override
		public void onTooManyRedirects( final WebView view, final Message cancelMsg,
		                                final Message continueMsg ) {
			if ( delegateClient != null ) {
				delegateClient.onTooManyRedirects( view, cancelMsg, continueMsg );
			}
			else {
				super.onTooManyRedirects( view, cancelMsg, continueMsg );
			}
		}

		@Override
		public void onUnhandledKeyEvent( final WebView view, final KeyEvent event ) {
			if ( delegateClient != null ) {
				delegateClient.onUnhandledKeyEvent( view, event );
			}
			else {
				super.onUnhandledKeyEvent( view, event );
			}
		}

		/**
		 * OkHttp is skipped only when caching is disabled and a delegate is set; then the default
		 * returns null, WebView loads the resource itself, and the delegate's own
		 * shouldInterceptRequest is never consulted. With disableCaching true but no delegate,
		 * requests still go through fetchResponse.
		 */
		@TargetApi( 21 )
		@Override
		public WebResourceResponse shouldInterceptRequest( final WebView view, final WebResourceRequest request ) {
			if ( disableCaching && delegateClient != null ) {
				return super.shouldInterceptRequest( view, request );
			}
			else {
				return fetchResponse( request.getUrl().toString() );
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest( final WebView view, final String url ) {
			if ( disableCaching && delegateClient != null ) {
				return super.shouldInterceptRequest( view, url );
			}
			else {
				return fetchResponse( url );
			}
		}

		@Override
		public boolean shouldOverrideKeyEvent( final WebView view, final KeyEvent event ) {
			if ( delegateClient != null ) {
				return delegateClient.shouldOverrideKeyEvent( view, event );
			}
			else {
				return super.shouldOverrideKeyEvent( view, event );
			}
		}

		@TargetApi( 24 )
		@Override
		public boolean shouldOverrideUrlLoading( final WebView view, final WebResourceRequest request ) {
			if ( delegateClient != null ) {
				return delegateClient.shouldOverrideUrlLoading( view, request );
			}
			else {
				return super.shouldOverrideUrlLoading( view, request );
			}
		}

		@Deprecated
		@Override
		public boolean shouldOverrideUrlLoading( final WebView view, final String url ) {
			if ( delegateClient != null ) {
				return delegateClient.shouldOverrideUrlLoading( view, url );
			}
			else {
				return super.shouldOverrideUrlLoading( view, url );
			}
		}

		@TargetApi( 23 )
		@Override
		public void onReceivedError( final WebView view, final WebResourceRequest request,
		                             final WebResourceError error ) {
			if ( delegateClient != null ) {
				delegateClient.onReceivedError( view, request, error );
			}
			else {
				super.onReceivedError( view, request, error );
			}
		}
	}
}
