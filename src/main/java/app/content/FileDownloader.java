/*
 * Downloads a URL to a file while reporting progress as integer percentages through an Observable.
 * The blocking OkHttp request runs on subscription, on the subscribing thread. The body is
 * streamed into a temporary file next to the target and copied over the target only after the
 * whole body has been written and the streams closed. The temp file is deleted afterwards whether
 * the download succeeded or not.
 */
package app.content;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;

import org.pritetix.utils.proxy.ProxyUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.pritetix.RfeApplication;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.FileUtils;

import io.reactivex.rxjava3.core.Observable;

public abstract class FileDownloader {

    /**
     * @param url        Address to download from.
     * @param resultFile File the download is written to.
     * @return A observable emitting progress percent.
     * Subscribing to this or deferring using it will start the downloading process.
     */
    public static Observable download(String url, File resultFile) {
        return Observable.create(emitter -> {
            InputStream input = null;
            OutputStream output = null;
            File tempFile = null;

            try {
                final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                final Context ctx = AppContextHolder.getAppContext();

                // A proxy is configured only when the device reports internet access and proxying
                // is enabled; otherwise the client connects directly.
                if (ConnectivityHelper.isInternetAvailable(ctx)) {
                    if (ProxyUtils.isProxyEnabled()) {
                        final Proxy proxy = RfeApplication.getInstance().getPushManager().getProxy();
                        builder.proxy(proxy);
                    }
                }

                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                final OkHttpClient client = builder.build();
                final Response response = client.newCall(request).execute();

                // Created in the target's parent directory so a partial download never replaces
                // the existing file.
                tempFile = File.createTempFile(resultFile.getName(), ".tmp", resultFile.getParentFile());

                //noinspection ResultOfMethodCallIgnored
                tempFile.deleteOnExit();

                if (response.isSuccessful()) {
                    input = response.body().byteStream();

                    final long fileLength = response.body().contentLength();

                    output = new FileOutputStream(tempFile);

                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    int percent = 0;

                    emitter.onNext(0); //emit initial progress

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent is computed from bytes so far: with a 2048-byte body, after the
                        // first 1024-byte read total is 1024 and 1024*100/2048 gives 50. A value
                        // is emitted only when the integer percent changes, so small reads do not
                        // flood subscribers.
                        long valTemp = fileLength > 0 ? (total * 100) / fileLength : 0;
                        if (percent != (int) valTemp) {
                            percent = (int) valTemp;
                            emitter.onNext(percent);
                        }


                        output.write(data, 0, count);
                    }
                    // Without a Content-Length the percentage stays 0 until the whole body is read.
                    if (fileLength <= 0) {
                        emitter.onNext(100);
                    }

                    output.flush();
                    output.close();
                    input.close();

                } else {
                    // A non-success status is reported through the same IOException path as read
                    // and write failures, so the target file is left untouched.
                    throw new IOException("Unexpected response code " + response.code());
                }
// overwrite temp file to actual file.
                FileUtils.copyFile(tempFile, resultFile);

            } catch (IOException e) {
                emitter.onError(e);
            } finally {
                // Streams may still be open here if an exception occurred mid-copy; on the success
                // path they were already closed above.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ioException) {
                        emitter.onError(ioException);
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioException) {
                        emitter.onError(ioException);
                    }
                }

                // Runs on both success and failure; after a successful copy the temp file is no
                // longer needed.
                if (tempFile != null) {
                    tempFile.delete();
                }
            }
            emitter.onComplete();
        });
    }
}
