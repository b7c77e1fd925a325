/*
 * Leanback card that inflates a layout holding a title and a description, with a settable content
 * size. The title is applied asynchronously through a posted task, while the description is
 * applied at once.
 */
package cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import org.pritetix.en.R;

public class TvTextCardView extends BaseCardView {
    private View contentView;
    private TextView titleText;
    private TextView descriptionText;

    public TvTextCardView(Context context) {
        this(context, R.layout.tv_text_card_view);
    }

    public TvTextCardView(Context context, int layoutResourceId) {
        super(context);
        initLayout(layoutResourceId);
    }

    private void applyTitle(CharSequence title) {
        titleText.setText(title);
    }

    protected void initLayout(int layoutResourceId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(layoutResourceId, this);

        // Without a view of id content in the layout, setContentSize() throws
        // NullPointerException.
        contentView = findViewById(R.id.content);
        titleText = findViewById(R.id.title_text);
        descriptionText = findViewById(R.id.description);
    }

    /**
     * Resizes only the content view; the card itself takes its size from its layout.
     */
    public void setContentSize(int width, int height) {
        ViewGroup.LayoutParams descriptionLayoutParams = contentView.getLayoutParams();
        descriptionLayoutParams.width = width;
        descriptionLayoutParams.height = height;
        contentView.setLayoutParams(descriptionLayoutParams);
    }

    /**
     * Applied immediately, unlike setTitleText, so a description set after a title can appear
     * before it.
     */
    public void setDescriptionText(CharSequence description) {
        descriptionText.setText(description);
    }

    /**
     * Posting defers the text change to the UI thread's queue, so it lands after the current pass
     * completes.
     */
    public void setTitleText(final CharSequence title) {
        titleText.post(
                () -> applyTitle(title)
        );
    }
}
