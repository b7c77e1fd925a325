/*
 * Single-fragment host titled with the search string that shows any search query as a short toast,
 * both at launch and when a new intent reaches the running instance.
 */
package org.pritetix.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.pritetix.en.R;

public class SearchActivity extends SimpleFragmentActivity {

    /**
     * Intents with any other action are ignored.
     */
    private void showSearchQuery(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
            Toast.makeText(this, intent.getStringExtra(SearchManager.QUERY), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.search_title);
        showSearchQuery(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showSearchQuery(intent);
    }
}
