/*
 * Sorts errors from a stream of Uri values into four abstract callbacks by exception type, checked
 * in order so the first matching type wins, and anything unmatched reaches onOtherError with the
 * original throwable. Subclasses still supply onNext and onComplete.
 */
package org.pritetix.misc;

import android.net.Uri;

import io.reactivex.rxjava3.observers.DisposableObserver;

import org.pritetix.utils.contentmanager.RxContentManager;

public abstract class RfeRxContentManagerSubscriber extends DisposableObserver<Uri> {

    @Override
    public void onError( Throwable throwable ) {
        if ( throwable instanceof RxContentManager.CancelledException ) {
            onCancelled();
        }
        else if ( throwable instanceof RxContentManager.NoPermissionException ) {
            onNoPermission();
        }
        else if ( throwable instanceof ExceedFileSizeException ) {
            onExceedFileSize();
        }
        else {
            onOtherError( throwable );
        }
    }

    protected abstract void onCancelled();

    protected abstract void onExceedFileSize();

    protected abstract void onOtherError(Throwable throwable);

    protected abstract void onNoPermission();

    /**
     * Unchecked, so it can travel through the stream as an onError signal without being declared;
     * its message is fixed and carries no actual size.
     */
    public static class ExceedFileSizeException extends RuntimeException {

        public ExceedFileSizeException() {
            super( "Size of uploaded file is more than 250MB." );
        }
    }
}
