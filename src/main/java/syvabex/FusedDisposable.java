/*
 * Combines a fusion-capable queue with an RxJava Disposable in one type.
 */
package syvabex;

import io.reactivex.disposables.Disposable;

public interface FusedDisposable<T> extends FusionQueue<T>, Disposable {
}
