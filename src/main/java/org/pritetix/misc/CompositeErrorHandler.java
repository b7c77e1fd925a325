/*
 * Turns any upstream error into a CompositeException that pairs the original throwable with a
 * BreadcrumbException created when apply runs, so the failure also carries where the stream was
 * assembled.
 */
package org.pritetix.misc;

import io.reactivex.rxjava3.exceptions.CompositeException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

public final class CompositeErrorHandler implements ObservableTransformer {

	/**
	 * Never returns: it always throws, and its return type only lets it serve as the resume
	 * function.
	 */
	private static ObservableSource throwComposite(final BreadcrumbException breadcrumbException, final Throwable t) {
		throw new CompositeException(t, breadcrumbException);
	}

	@Override
	public ObservableSource apply(Observable upstream) {

		// Created when the stream is assembled so errors carry where it was built
		BreadcrumbException breadcrumbException = new BreadcrumbException();

		return upstream.onErrorResumeNext(t -> throwComposite(breadcrumbException, (Throwable) t));

	}

}
