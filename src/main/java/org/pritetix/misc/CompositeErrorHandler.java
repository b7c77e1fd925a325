package org.pritetix.misc;

import io.reactivex.rxjava3.exceptions.CompositeException;

import ma.l_2;
import ma.o_2;
import ma.p_2;

public final class CompositeErrorHandler implements p_2 {

	/**
	 * Never returns. It always throws the upstream error together with the breadcrumb.
	 */
	private static o_2 throwComposite(final BreadcrumbException breadcrumbException, final Throwable t) {
		throw new CompositeException(t, breadcrumbException);
	}

	@Override
	public o_2 a(l_2 upstream) {

		// Created when the stream is assembled so errors carry where it was built
		BreadcrumbException breadcrumbException = new BreadcrumbException();

		return upstream.W(t -> throwComposite(breadcrumbException, (Throwable) t));

	}

}
