package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.pritetix.activity.base.BaseFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.fragment.BaseFragment.SimpleFragmentHost;
import org.pritetix.fragment.UploadFormFragment;

/**
 * Upload screen for the normal and the UGC upload type. The intent extra "type" picks the variant,
 * and here it only changes the toolbar title.
 */
public class UploadContentActivity extends BaseFragmentActivity {

    // region: Public static methods

    /** Creates intent for the normal upload type. */
    public static Intent newNormalIntent( Context context ) {
        Intent intent = new Intent(context, UploadContentActivity.class );
        // Anything other than exactly "UGC_TYPE", including a missing extra, counts as the normal
        // type in isUgcType().
        intent.putExtra("type", "NORMAL_TYPE");
        return intent;
    }

    /** Creates intent for the UGC upload type. */
    public static Intent newUgcIntent( Context context ) {
        Intent intent = new Intent( context, UploadContentActivity.class );
        intent.putExtra("type", "UGC_TYPE");
        return intent;
    }

    // endregion

    // region: Life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_simple_fragment );
        setupToolbar();

        // Only on first creation. When saved state exists, the fragment in R.id.content is
        // expected to come back with it, so it isn't created twice.
        if ( savedInstanceState == null ) {
            w().j()
                    .b(
                            R.id.content,
                            UploadFormFragment.newInstance() )
                    .i();
        }
    }

    @Override
    protected void onResume() {
        // The content fragment is cast without a check, so whatever sits in R.id.content must
        // implement SimpleFragmentHost. fragmentInfo is updated before super.onResume() runs.
        if ( getContentFragment() != null )
            fragmentInfo = ((SimpleFragmentHost) getContentFragment()).getFragmentInfo();
        super.onResume();
    }

    // endregion

    // region: BaseFragmentActivity overrides

    @Override
    protected int getContentContainerId() {
        return R.id.content;
    }

    // endregion

    // region: Back press handling

    public interface BackPressHandler {
        /** Handle back press from child fragment.  **/
        void handleBackPress();
    }

    @Override
    public void onBackPressed() {
        // A fragment implementing BackPressHandler takes over back completely, and
        // super.onBackPressed() is not called. The handler must close or navigate on its own.
        Fragment fragment = w().X( R.id.content );
        if ( fragment != null && fragment instanceof BackPressHandler) {
            BackPressHandler backPressHandler = (UploadContentActivity.BackPressHandler) fragment;
            backPressHandler.handleBackPress();
        } else
            super.onBackPressed();
    }

    // endregion

    // region: Private methods

    /** Finds and sets up the toolbar of this activity. */
    private void setupToolbar() {
        toolbar = findViewById( R.id.toolbar );
        // The layout set in onCreate must contain a view with this id, or creation fails here.
        if ( toolbar == null )
            throw  new IllegalStateException( "You have to define toolbar in this activity." );
        O( toolbar );
        int titleId = isUgcType() ? R.string.upload_content_ugc_activity
                                  : R.string.upload_content_activity;
        toolbar.setTitle( titleId );
        if ( H() != null )
            H().s( true );
        onToolbarCreated();
    }

    /** Returns true if this is the UGC type version. */
    private boolean isUgcType() {
        return "UGC_TYPE".equals( getIntent().getStringExtra( "type" ) );
    }

    // endregion

}
