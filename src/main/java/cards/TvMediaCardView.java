/*
 * Leanback card that inflates a layout into itself, caches its child views by id, and exposes
 * setters for the title, relative time, image, live and play badges, progress and selection
 * colors. initLayout runs from the constructor and must finish before any setter, because most
 * setters dereference the cached views without a null check.
 */
package cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;

public class TvMediaCardView extends BaseCardView {
    private ViewGroup infoField;
    private TextView titleText;
    private ImageView mainImage;
    private View liveBadge;
    private View playBadge;
    private FrameLayout contentFrame;
    private RelativeTimeTextView timeText;
    private ProgressBar progressBar;

    /**
     * Both colors default to white, so selecting the card changes nothing visible until setColors
     * supplies other values.
     */
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.WHITE;

    public TvMediaCardView(Context context) {
        this(context, R.layout.tv_media_card_view);
    }

    /**
     * Sets literal text, while the long overload sets a reference time that the
     * RelativeTimeTextView renders itself.
     */
    public void setTime(String time) {
        timeText.setText(time);
    }

    /**
     * Subclasses pass their own layout here; it needs the same ids that initLayout looks up.
     */
    public TvMediaCardView(Context context, int layoutResourceId) {
        super(context);

        initLayout(layoutResourceId);
    }

    public void setTime(long time) {
        timeText.setReferenceTime(time);
    }

    private void applyTitle(CharSequence title) {
        titleText.setText(title);
    }

    protected void initLayout(int layoutResourceId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(layoutResourceId, this);

        infoField = findViewById(R.id.info_field);
        // Forces the info area visible whatever visibility the layout declares.
        infoField.setVisibility(View.VISIBLE);

        mainImage = findViewById(R.id.main_image);
        liveBadge = findViewById(R.id.live_badge);
        playBadge = findViewById(R.id.play_badge);
        contentFrame = findViewById(R.id.content_frame);
        titleText = findViewById(R.id.title_text);
        timeText = findViewById(R.id.content_time);
        progressBar = findViewById(R.id.video_progress);
    }

    /**
     * A null URL leaves the current image untouched; otherwise the placeholder drawable is shown
     * as a thumbnail until the full image loads, and DiskCacheStrategy.ALL caches both the source
     * and the transformed image.
     */
    public void loadMainImage(String imageUrl) {
        if (imageUrl != null) {
            Glide.with(getContext())
                    .load(imageUrl)
                    .thumbnail(Glide.with(getContext()).load(R.drawable.image_placeholder).centerCrop())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mainImage);
        }
    }

    /**
     * Width goes to both the content frame and the info area so the text column matches the image
     * width; height applies only to the frame.
     */
    public void setContentSize(int width, int height) {
        // Update play frame
        ViewGroup.LayoutParams playFrameLayoutParams = contentFrame.getLayoutParams();
        playFrameLayoutParams.width = width;
        playFrameLayoutParams.height = height;
        contentFrame.setLayoutParams(playFrameLayoutParams);

        // Update description
        ViewGroup.LayoutParams descriptionLayoutParams = infoField.getLayoutParams();
        descriptionLayoutParams.width = width;
        infoField.setLayoutParams(descriptionLayoutParams);
    }

    /**
     * Only the time text is toggled, and GONE also removes its space from the layout.
     */
    public void setDescriptionVisible(boolean visible) {
        timeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLive(boolean islive) {
        liveBadge.setVisibility(islive ? View.VISIBLE : View.GONE);
    }

    public void setMainImage(Drawable drawable) {
        // mainImage and playBadge are null-checked so layouts without them still work; setLive has
        // no such check.
        if (mainImage == null) {
            return;
        }

        mainImage.setImageDrawable(drawable);
    }

    public void setPlaying(boolean isplaying) {
        if (playBadge != null)
            playBadge.setVisibility(isplaying ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean isselected) {
        super.setSelected(isselected);
        // Paints both the info area and the card itself; colors changed by setColors show only at
        // the next call here.
        final int backgroundColor = isselected ? selectedColor : unselectedColor;
        infoField.setBackgroundColor(backgroundColor);
        setBackgroundColor(backgroundColor);
    }

    /**
     * The title is applied later on the UI thread through the view's message queue, so reading the
     * text right after this call still returns the old value.
     */
    public void setTitleText(final CharSequence title) {
        titleText.post(
                () -> applyTitle(title)
        );
    }

    /**
     * The max is set before the progress so the progress is clamped against the new max; for
     * example, duration 100 and progress 40 fill the bar to 40 percent.
     */
    public void setProgressBounds(int duration, int progress) {
        progressBar.setMax(duration);
        progressBar.setProgress(progress);
    }

    public void setColors(int unselectedColor, int selectedColor) {
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
    }

    /**
     * Keeps the max from the last setProgressBounds call.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
