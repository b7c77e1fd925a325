/*
 * Only the one-argument constructor exists, so it is created in code; XML inflation needs a
 * constructor taking attributes.
 */
package app.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One full-screen photo page of the photo pager.
 */
public class PhotoImageView extends AppCompatImageView {

    public PhotoImageView(Context context) {
        super(context);
    }
}
