/*
 * Wraps Android media picking and camera capture in RxJava 3 observables that emit a file Uri.
 * Each flow first requests the external-storage write permission, builds an intent, launches it
 * through RxActivityResult, and maps the activity result to a Uri or to an error
 * (NoPermissionException, CancelledException or a plain Exception). Picked content is copied into
 * a file obtained from MediaFiles. A captured image is found by querying MediaStore for the newest
 * images taken after the request started. The capture fields are written by startCapture and read
 * by resolveCapturedImage and handleCaptureResult, so one capture should complete before another
 * starts on the same instance.
 */
package org.pritetix.utils.contentmanager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

import hu.akarnokd.rxjava3.bridge.RxJavaBridge;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class RxContentManager {
    private final RxPermissions permissions;
    private Activity activity;

    /**
     * Set just before the capture intent is built; resolveCapturedImage keeps only MediaStore rows
     * whose DATE_TAKEN is after it.
     */
    private Date captureTime = null;
    /**
     * For image capture, this is the MediaStore row inserted and passed as EXTRA_OUTPUT. After
     * resolveCapturedImage it may instead hold the empty candidate swapped out there, and a
     * cancelled capture deletes the row it points to.
     */
    private Uri outputUri = null;
    /**
     * Second-newest image taken after captureTime; it is cleared when it matches either output
     * uri, and it keeps its old value when no newer second row exists.
     */
    private Uri secondaryUri = null;
    /**
     * ORIENTATION column of the newest image, updated only when that image postdates captureTime.
     */
    private int orientation = 0;

    public RxContentManager(Activity activity) {

        this.activity = activity;

        // The cast means the constructor needs a FragmentActivity; any other Activity subclass
        // throws ClassCastException here.
        permissions = new RxPermissions((FragmentActivity) this.activity);
    }


    /*
     * Media MIME types
     */
    public enum Content {
        /**
         * toString returns these strings, and pickContent passes them to setType as the MIME
         * filter.
         */
        AUDIO("audio/*"),
        VIDEO("video/*"),
        IMAGE("image/*");

        private final String text;

        Content(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }


    /**
     * Craft a file URI from a MediaStore URI.
     *
     * @return Uri
     */
    private Uri resolveFileUri(Uri uri) {
        if (uri == null) return uri;
        // bail if we have a file uri already
        if (!uri.toString().startsWith("content")) return uri;

        Cursor cur = null;
        try {
            String[] columns = {MediaStore.MediaColumns.DATA};
            cur = activity.getContentResolver().query(uri, columns, null, null, null);
            // A null cursor or an empty result both throw before a path is read and end in the
            // catch, which returns the original uri.
            cur.moveToFirst();

            String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            return Uri.fromFile(new File(path));
        } catch (Exception e) {
            return uri;
        } finally {
            // close cursor we're done
            if (cur != null && !cur.isClosed()) cur.close();
        }
    }

    /**
     * Copy data from an intent's data stream to a file at the provided location.
     *
     * @return Uri
     * @throws IOException
     */
    private Uri copyToFile(Activity activity, Intent data, File uri) throws IOException {
        Uri inFile = data.getData();

        // The cast assumes the provider's stream is a FileInputStream so that its FileChannel can
        // be used for the copy.
        FileInputStream inStream = (FileInputStream) activity.getContentResolver().openInputStream(inFile);
        FileOutputStream outStream = new FileOutputStream(uri);

        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        // Copies from position 0 for the channel's full size into the destination file.
        inChannel.transferTo(0, inChannel.size(), outChannel);

        inStream.close();
        outStream.close();

        return Uri.fromFile(uri);
    }

    /**
     * Retrieve various pieces of information about a captured image.
     *
     * @return Uri
     */
    private Uri resolveCapturedImage(Intent data) {

        // Attempt to retrieve the image meta data
        Cursor c = null;
        // This local shadows the field; this.outputUri still refers to the row stored as
        // EXTRA_OUTPUT.
        Uri outputUri = null;

        try {
            String[] columns = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.DATE_TAKEN
            };

            // Sorting by _id descending puts the newest inserted image in the first row and the
            // second newest in the next.
            c = activity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, "_id DESC"
            );

            // A null cursor throws here and lands in the empty catch, leaving outputUri null so
            // the fallbacks below choose the result.
            c.moveToFirst();

            if (!c.isAfterLast()) {
                // get the most recent image which has a path, ensuring it was taken after this call
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                outputUri = Uri.fromFile(new File(path));
                if (outputUri != null) {

                    // ensure the last image was actually taken after the capture request was made
                    Date imageTaken = new Date(c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
                    // DATE_TAKEN is in milliseconds. If captureTime is 10:00:00 and the newest
                    // image was taken at 09:59:00, the candidate is dropped and orientation keeps
                    // its old value.
                    if (imageTaken.after(this.captureTime)) {
                        this.orientation = c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                    } else {
                        // reset results for latest image capture outside this request
                        outputUri = null;
                    }
                }

                // moveToNext returns false when only one row exists, so secondaryUri is then left
                // untouched.
                if (c.moveToNext() && !c.isAfterLast()) {
                    // get the latest secondary uri
                    path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    Date secondImageTaken = new Date(c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));

                    if (secondImageTaken.after(this.captureTime)) {
                        this.secondaryUri = Uri.fromFile(new File(path));
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // cleanup
            if (c != null && !c.isClosed()) c.close();
        }

        // fall back to the intent's data if we have nothing
        if (outputUri == null && data != null && data.getData() != null) {
            // Fallback order is the newest MediaStore image, then the result intent's data, then
            // the stored EXTRA_OUTPUT uri.
            outputUri = data.getData();
        }

        // fall back to the stored output uri if we have nothing
        if (outputUri == null) {
            outputUri = this.outputUri;
        }

        // if our output file has no size, swap it with the stored output uri
        try {
            // File.length returns 0 for a missing file. A content uri's path, such as
            // /external/images/media/5, is not a real file, so it also triggers the swap. The
            // stored uri is then returned and the field keeps the empty candidate.
            if (outputUri != null && new File(outputUri.getPath()).length() <= 0 && this.outputUri != null) {
                Uri tmp = this.outputUri;
                this.outputUri = outputUri;
                outputUri = tmp;
            }
        } catch (Exception e) {

        }

        // retrieve the file uri if possible
        outputUri = resolveFileUri(outputUri);
        // Both are resolved so the equality check below compares file uris with file uris, because
        // secondaryUri was built with Uri.fromFile.
        this.outputUri = resolveFileUri(this.outputUri);

        // resolve the secondary uri, unless it matches either output uri, in which case clear it
        try {
            if (this.secondaryUri != null && (this.secondaryUri.equals(outputUri) || this.secondaryUri.equals(this.outputUri))) {
                this.secondaryUri = null;
            } else if (this.secondaryUri != null) {
                this.secondaryUri = resolveFileUri(this.secondaryUri);
            }
        } catch (Exception e) {

        }

        // May be null when every source failed; captureMedia turns that into a "URI is null"
        // error.
        return outputUri;
    }

    /**
     * Start the pick intent and observe its result.
     *
     * @return Observable
     * @throws Throwable
     */
    private ObservableSource<Result<Activity>> requestPick(Intent intent) throws Throwable {
        try {

            // If startIntent throws ActivityNotFoundException at this call, it becomes an error
            // emission instead of escaping from flatMap.
            return RxJavaBridge.toV3Observable(RxActivityResult.on(activity).startIntent(intent));

        } catch (ActivityNotFoundException exception) {
            return Observable.error(new Exception("Didnt resolve activity"));
        }
    }

    /**
     * Create a file and copy the picked data to it.
     *
     * @return Observable
     * @throws Throwable
     */
    private ObservableSource<Uri> handlePickResult(Content content, Result pickResult) throws Throwable {

        try {
            // The result's target UI supplies the content resolver for the copy, while the field
            // activity is passed to MediaFiles.createFile.
            Activity activity = (Activity) pickResult.targetUI();
            File file = MediaFiles.createFile(content, this.activity);

            // The copy runs synchronously inside flatMap on the thread that delivers the result.
            return Observable.just(copyToFile(activity, pickResult.data(), file));

        } catch (IOException e) {
            // Only IOException is caught here; any other exception thrown from this mapper still
            // reaches subscribers as onError through flatMap.
            return Observable.error(e);
        }
    }

    /**
     * Build intent for capture request.
     *
     * @return Observable
     * @throws Throwable
     */
    private ObservableSource<Intent> startCapture(Content content, Boolean isMounted) throws Throwable {

        // isMounted comes from the permission step, which emits the mount state instead of
        // failing, so the unmounted error is raised here.
        if (isMounted) {
            MediaFiles.prepare();
            // Taken before the intent is launched, so any photo shot during this capture has a
            // later DATE_TAKEN.
            captureTime = new Date();

            Intent intent;
            switch (content) {
                case IMAGE:
                // Sharing the IMAGE branch with default keeps intent definitely assigned for the
                // compiler when the switch is on an enum.
                default:
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    String filename = System.currentTimeMillis() + ".jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, filename);
                    // The inserted row's uri becomes EXTRA_OUTPUT. It is also kept in the field so
                    // it can be used as a fallback or deleted on cancel.
                    outputUri = activity.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                    break;

                case VIDEO:
                    // No EXTRA_OUTPUT is set for video, so handleCaptureResult reads the uri from
                    // the result intent.
                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    break;

                case AUDIO:
                    // Audio capture is not supported, and no public captureAudio wrapper exists.
                    return Observable.error(new IllegalStateException("Unknown content type."));
            }

            return Observable.just(intent);

        } else {
            return Observable.error(new Exception("Media isnt mounted"));
        }
    }

    /**
     * Build observer flow for capture intent.
     *
     * @return Observable
     * @throws Throwable
     */
    private ObservableSource<Result<Activity>> requestCapture(Intent intent) throws Throwable {

        try {

            return RxJavaBridge.toV3Observable(RxActivityResult.on(activity).startIntent(intent));

        } catch (ActivityNotFoundException exception) {
            return Observable.error(new Exception("Didnt resolve activity"));
        }
    }

    /**
     * Process result from capture intent flow.
     *
     * @return Observable
     * @throws Throwable
     */
    private ObservableSource<Uri> handleCaptureResult(Content content, Result captureResult) throws Throwable {

        if (captureResult.resultCode() == Activity.RESULT_OK) {

            Uri uri;
            switch (content) {
                case IMAGE:
                default:
                    // Images are resolved through MediaStore because the camera writes to
                    // EXTRA_OUTPUT and its result data can be empty.
                    uri = resolveCapturedImage(captureResult.data());
                    break;

                case VIDEO:
                    // A null result intent throws here, and flatMap reports it as onError.
                    uri = captureResult.data().getData();
                    break;

                case AUDIO:
                    return Observable.error(new IllegalStateException("Unknown content type."));
            }

            return Observable.just(uri);

        } else {
            // cancelled; remove the empty row inserted for the image capture
            if (content == Content.IMAGE && outputUri != null) {
                activity.getContentResolver().delete(outputUri, null, null);
                // Cleared so a later resolveCapturedImage cannot fall back to the deleted row.
                outputUri = null;
            }
            return Observable.error(new CancelledException());
        }
    }

    /**
     * Request permission and run the capture media flow.
     *
     * @return Observable
     */
    private Observable<Uri> captureMedia(Content content) {

        // Permission, mount check, intent, launch, result mapping and null guard run in this
        // order, each step as a flatMap, so the first error ends the chain.
        return permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap(isGranted -> {
                    if (isGranted) {
                        return Observable.just(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
                    } else {
                        return Observable.error(new NoPermissionException());
                    }
                })
                .flatMap(isMounted -> startCapture(content, isMounted))
                .flatMap(intent -> requestCapture(intent))
                .flatMap(captureResult -> handleCaptureResult(content, captureResult))
                .flatMap(uri -> {

                    if (uri != null) {
                        return Observable.just(uri);
                    } else {
                        return Observable.error(new Exception("URI is null"));
                    }
                });
    }

    /**
     * Request permission and run the pick media flow.
     *
     * @return Observable
     */
    Observable<Uri> pickContent(Content content) {

        return permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap(isGranted -> {
                    if (isGranted) {
                        // CATEGORY_OPENABLE restricts results to uris that can be opened as a
                        // stream, which copyToFile needs.
                        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT)
                                .setType(content.toString())
                                .addCategory(Intent.CATEGORY_OPENABLE);

                        return Observable.just(pickIntent);
                    } else {
                        return Observable.error(new NoPermissionException());
                    }
                })
                .flatMap(intent -> requestPick(intent))
                .flatMap(pickResult -> {

                    // A non-OK result code and a missing data intent both become
                    // CancelledException, so handlePickResult always receives data.
                    if (pickResult.resultCode() == Activity.RESULT_OK && pickResult.data() != null) {

                        return Observable.just(pickResult);
                    } else {

                        return Observable.error(new CancelledException());
                    }
                })
                .flatMap(pickResult -> handlePickResult(content, pickResult))
                .flatMap(uri -> {

                    if (uri != null) {
                        return Observable.just(uri);
                    } else {
                        return Observable.error(new Exception("URI is null"));
                    }
                });
    }

    /**
     * Wrappers for public use.
     */
    public Observable<Uri> pickImage() {
        return pickContent(Content.IMAGE);
    }

    public Observable<Uri> pickVideo() {
        return pickContent(Content.VIDEO);
    }

    public Observable<Uri> pickAudio() {
        // The only audio entry point; audio supports picking but not capture.
        return pickContent(Content.AUDIO);
    }

    public Observable<Uri> captureImage() {
        return captureMedia(Content.IMAGE);
    }

    public Observable<Uri> captureVideo() {
        return captureMedia(Content.VIDEO);
    }


    /**
     * Exceptions
     */
    public static class NoPermissionException extends RuntimeException {

        public NoPermissionException() {
            super("Permission Manifest.permission.WRITE_EXTERNAL_STORAGE wasn't granted.");
        }
    }

    /**
     * Emitted by both the pick and the capture flows for a non-OK result, despite its message.
     */
    public static class CancelledException extends RuntimeException {

        public CancelledException() {
            super("Pick media intent was cancelled");
        }
    }
}
