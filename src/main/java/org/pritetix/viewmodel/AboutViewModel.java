/*
 * Loads one HTML page for a simple web view, chosen by a type number restored in onCreate. Binding
 * the view shows progress and starts the load, which then shows content on success or the offline
 * state on error.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import app.content.LegalPages;

import app.log.Logger;

import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.log.ErrorFormatter;
import io.reactivex.rxjava3.core.Observable;

public class AboutViewModel extends BaseViewModel<AboutViewModel.ISimpleWebContentView> {
	private int mType;

	public interface ISimpleWebContentView extends IBaseView {
		@Override
		ViewModelBindingConfig getViewModelBindingConfig();

		@Override
		void removeViewModel();

		public void setHTML(String html);
	}

	@Override
	public void onBindView(ISimpleWebContentView view) {
		super.onBindView(view);
		showProgress();
		loadHtmlContent();
	}

	/**
	 * Type 2 loads the terms, 3 the privacy policy, and any other value, including the default 0,
	 * the about page.
	 */
	private void loadHtmlContent() {
		// pick the page for the launch type
		addSubscription(((Observable<String>) (mType != 2 ? mType != 3 ? LegalPages.getAbout() : LegalPages.getPrivacyPolicy() : LegalPages.getTerms()))
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(html -> {
					// The view may be unbound when the page arrives; showContent still runs either
					// way.
					if(getView() != null) {
						getView().setHTML(html);
					}
					showContent();
				}, throwable -> {
					Logger.e(ErrorFormatter.format(throwable));
					showOffline();
				}));
	}

	public int getType() {
		return mType;
	}

	@Override
	public void onCreate(Bundle saveInstanceState, Bundle parameters) {
		super.onCreate(saveInstanceState, parameters);

		if (saveInstanceState != null) {
			// A missing key yields 0, which selects the about page.
			mType = saveInstanceState.getInt("ARG_TYPE");
		}
	}
}
