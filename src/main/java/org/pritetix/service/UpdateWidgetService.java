/*
 * Supplies the widget list's RemoteViewsFactory, an ArticleWidgetFactory built from the
 * application context and the adapter intent.
 */
package org.pritetix.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.adapters.ArticleWidgetFactory;

public class UpdateWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ArticleWidgetFactory(this.getApplicationContext(), intent);
    }
}
