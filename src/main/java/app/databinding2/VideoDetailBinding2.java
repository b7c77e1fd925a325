/*
 * Binds the views of a video detail screen to the observable fields of a VideoDetailViewModel and
 * sends their clicks back to that model. Each observed field reports a change through
 * onFieldChange, which sets its own bit in mDirtyFlags. setViewModel and invalidateAll set bits
 * for a new model or a full rebind, and then request a rebind. executeBindings takes and clears
 * the bits, reads only the fields they call for, and adds higher bits to a local copy to choose
 * between category data and video data before writing only the affected views. Four ClickListener
 * objects carry source ids that onClick maps to model methods.
 */
package app.databinding2;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ObservableField;
import androidx.leanback.widget.VerticalGridView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import java.util.Date;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

/**
 * Implements ClickCallback so that each ClickListener created in the constructor calls back into
 * onClick with the source id it was given.
 */
public class VideoDetailBinding2 extends VideoDetailBinding implements ClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps a view id to its slot in the array that mapBindings fills; texture_view goes to slot 12.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // bit 0x400 marks a full rebind, bit 0x200 the view model, lower bits the observed fields
  private long mDirtyFlags = -1L;
  /**
   * These views are held only here, not by the parent binding, and come from slots 0, 11, 3 and 4
   * of the bindings array.
   */
  private final LinearLayout rootLayout;
  private final CustomFontTextView noEpisodesTextView;
  private final ProgressBar loadingProgressBar;
  private final CustomFontTextView fullscreenCounterTextView;
  /**
   * Each listener is attached once, on a full rebind, and forwards to onClick with its own id.
   */
  private final View.OnClickListener mListener_Handler;
  private final View.OnClickListener mListener_Handler1;
  private final View.OnClickListener mListener_Handler2;
  private final View.OnClickListener mListener_Handler3;

  static {
    sViewsWithIds.put(org.pritetix.en.R.id.texture_view, 12);
  }

  public VideoDetailBinding2(DataBindingComponent _bindingComponent, View _root) {
    // Asks mapBindings for 13 slots, one for each bound view (indices 0 to 12), then passes the
    // array to the private constructor.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 13, sIncludes, sViewsWithIds));
  }

  private VideoDetailBinding2(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // The 9 is the number of observable-field slots (local ids 0 to 8) that updateRegistration and
    // onFieldChange share.
    super(_bindingComponent, _root, 9
        , (CustomFontButton) bindings[9]
        , (CustomFontTextView) bindings[6]
        , (CustomFontTextView) bindings[7]
        , (PercentRelativeLayout) bindings[1]
        , (ImageView) bindings[2]
        , (VerticalGridView) bindings[10]
        , (VideoTextureView) bindings[12]
        , (CustomFontTextView) bindings[5]
        , (CustomFontButton) bindings[8]
        );
    // Clearing each tag removes the binding tags the layout used so that mapBindings could find
    // the views.
    this.favoriteButton.setTag(null);
    this.durationText.setTag(null);
    this.subtitleText.setTag(null);
    this.controlsLayout.setTag(null);
    this.image.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.noEpisodesTextView = (CustomFontTextView) bindings[11];
    this.noEpisodesTextView.setTag(null);
    this.loadingProgressBar = (ProgressBar) bindings[3];
    this.loadingProgressBar.setTag(null);
    this.fullscreenCounterTextView = (CustomFontTextView) bindings[4];
    this.fullscreenCounterTextView.setTag(null);
    this.episodesGrid.setTag(null);
    this.titleText.setTag(null);
    this.playButton.setTag(null);
    setRootTag(_root);
    // The numbers given to ClickListener are the source ids handled in onClick.
    // Id 4 goes on favoriteButton and calls onBookmarkClick, which fits the save/unsave label
    // that button is given.
    mListener_Handler = new ClickListener(this, 4);
    mListener_Handler1 = new ClickListener(this, 1);
    mListener_Handler2 = new ClickListener(this, 2);
    mListener_Handler3 = new ClickListener(this, 3);
    // Replaces the starting value of -1 with the full-rebind bit alone and schedules the first
    // executeBindings.
    invalidateAll();
  }

  /**
   * Only fieldId 0, a change to the whole field, sets the category bit; any other id returns
   * false, so no rebind is requested.
   */
  private boolean onChangeViewModelCategory(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x80 matters only when there is no category, because only then does dontBookmark decide
   * whether the favorite button is hidden.
   */
  private boolean onChangeViewModelDontBookmark(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x20 feeds only the no-episodes label, and the value is read only when hasVideos is false.
   */
  private boolean onChangeViewModelEpisodedLoaded(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x10 drives only the text of the fullscreen counter.
   */
  private boolean onChangeViewModelFullscreenCounter(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x100 drives the episodes grid, whether the play button is enabled, and the no-episodes
   * label.
   */
  private boolean onChangeViewModelHasVideos(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x4 drives only the save or unsave label on the favorite button.
   */
  private boolean onChangeViewModelIsBookmarked(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x8 drives only the loading progress bar.
   */
  private boolean onChangeViewModelLoading(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x40 drives the date text, and also the title, description and image when there is no
   * category.
   */
  private boolean onChangeViewModelVideo(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x2 affects the image only while the category is null.
   */
  private boolean onChangeViewModelVideoFrameReady(ObservableField field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, including the starting value of -1.
      if (mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because every view group's mask in executeBindings includes
      // 0x400, so the other bits add nothing.
      mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number that executeBindings passed to updateRegistration, so these
    // cases must match those slot numbers.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelCategory((ObservableField) object, fieldId);
      case 1:
        return onChangeViewModelVideoFrameReady((ObservableField) object, fieldId);
      case 2:
        return onChangeViewModelIsBookmarked((ObservableField) object, fieldId);
      case 3:
        return onChangeViewModelLoading((ObservableField) object, fieldId);
      case 4:
        return onChangeViewModelFullscreenCounter((ObservableField) object, fieldId);
      case 5:
        return onChangeViewModelEpisodedLoaded((ObservableField) object, fieldId);
      case 6:
        return onChangeViewModelVideo((ObservableField) object, fieldId);
      case 7:
        return onChangeViewModelDontBookmark((ObservableField) object, fieldId);
      case 8:
        return onChangeViewModelHasVideos((ObservableField) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Variable id 6 is the view model; any other id leaves this binding unchanged and returns
      // false.
      if (6 == variableId) {
        setViewModel((VideoDetailViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(VideoDetailViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Every view group's mask includes 0x200, so the next pass rereads each field from the new
      // model and moves each registration onto that model's fields.
      mDirtyFlags |= 0x200L;
    }
    // Tells anything observing this binding that variable 6 changed.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the bits under the lock means a change that arrives during binding sets
    // fresh bits for the next pass and is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    VideoDetailViewModel viewModel = this.viewModel;
    CharSequence noDate = null;
    Category category;
    boolean hasCategory;
    String bookmarkButtonText;
    ObservableField<Media> viewModelVideo;
    Media video;
    boolean hasVideo;
    boolean noVideos;
    boolean categoryVisible;
    boolean categoryIsNull;
    String fullscreenCounterText;
    boolean loading;
    boolean hasVideos;
    // 0x7ff covers all eleven change bits; when none is set, no view below is touched.
    if ((dirtyFlags & 0x7ffL) != 0L) {
      // Category is read for its own change, for a frame change or a video change, and for a
      // dontBookmark change, because its presence decides which of those values apply.
      if ((dirtyFlags & 0x6c3L) != 0L) {
        ObservableField<Category> viewModelCategory;
        if (viewModel != null) {
          viewModelCategory = viewModel.category;
        } else {
          viewModelCategory = null;
        }
        // Registers the listener for slot 0 on the current category field; a null field leaves no
        // field observed in that slot.
        updateRegistration(0, viewModelCategory);
        if (viewModelCategory != null) {
          category = viewModelCategory.get();
        } else {
          category = null;
        }
        // Records which branch the frame check needs: 0x40000 means read videoFrameReady, and
        // 0x20000 means it stays false.
        long frameFlags = dirtyFlags & 0x603L;
        if (frameFlags != 0L) {
          categoryIsNull = category == null;
          if (frameFlags != 0L) {
            if (categoryIsNull) {
              dirtyFlags |= 0x40000L;
            } else {
              dirtyFlags |= 0x20000L;
            }
          }
        } else {
          categoryIsNull = false;
        }
        categoryVisible = (dirtyFlags & 0x601L) != 0L && category != null;
        if ((dirtyFlags & 0x6c1L) != 0L) {
          hasCategory = category != null;
          if ((dirtyFlags & 0x641L) != 0L) {
            // With a category, 0x511000 asks for its icon, description, name and a check for an
            // empty description. Without one, 0x288800 asks for the video's image, introduction,
            // title and a check for an empty introduction.
            dirtyFlags |= hasCategory ? 0x511000L : 0x288800L;
          }
          // 0x800000 is set only when there is no category, and it is the only bit that causes
          // dontBookmark to be read.
          if ((dirtyFlags & 0x681L) != 0L) {
            if (hasCategory) {
              dirtyFlags |= 0x1000000L;
            } else {
              dirtyFlags |= 0x800000L;
            }
          }
        } else {
          hasCategory = false;
        }
      } else {
        categoryVisible = false;
        categoryIsNull = false;
        hasCategory = false;
        category = null;
      }
      long bookmarkTextFlags = dirtyFlags & 0x604L;
      if (bookmarkTextFlags != 0L) {
        ObservableField<Boolean> viewModelIsBookmarked;
        if (viewModel != null) {
          viewModelIsBookmarked = viewModel.isBookmarked;
        } else {
          viewModelIsBookmarked = null;
        }
        updateRegistration(2, viewModelIsBookmarked);
        // safeUnbox turns a null value into false, so an unset field gives the save label.
        boolean isBookmarked = ViewDataBinding.safeUnbox(viewModelIsBookmarked != null ? viewModelIsBookmarked.get() : null);
        if (bookmarkTextFlags != 0L) {
          dirtyFlags |= isBookmarked ? 0x4000L : 0x2000L;
        }
        Resources resources;
        int textId;
        if (isBookmarked) {
          resources = favoriteButton.getResources();
          textId = org.pritetix.en.R.string.tv_unsave_button;
        } else {
          resources = favoriteButton.getResources();
          textId = org.pritetix.en.R.string.media_show_detail_episode_save;
        }
        // Example: isBookmarked true loads tv_unsave_button from the favorite button's resources;
        // false loads the save string.
        bookmarkButtonText = resources.getString(textId);
      } else {
        bookmarkButtonText = null;
      }
      if ((dirtyFlags & 0x608L) != 0L) {
        ObservableField<Boolean> viewModelLoading;
        if (viewModel != null) {
          viewModelLoading = viewModel.loading;
        } else {
          viewModelLoading = null;
        }
        updateRegistration(3, viewModelLoading);
        loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.get() : null);
      } else {
        loading = false;
      }
      if ((dirtyFlags & 0x610L) != 0L) {
        ObservableField<String> viewModelFullscreenCounter;
        if (viewModel != null) {
          viewModelFullscreenCounter = viewModel.fullscreenCounter;
        } else {
          viewModelFullscreenCounter = null;
        }
        updateRegistration(4, viewModelFullscreenCounter);
        if (viewModelFullscreenCounter != null) {
          fullscreenCounterText = viewModelFullscreenCounter.get();
        } else {
          fullscreenCounterText = null;
        }
      } else {
        fullscreenCounterText = null;
      }
      long videoFlags = dirtyFlags & 0x640L;
      if (videoFlags != 0L) {
        if (viewModel != null) {
          viewModelVideo = viewModel.video;
        } else {
          viewModelVideo = null;
        }
        updateRegistration(6, viewModelVideo);
        if (viewModelVideo != null) {
          video = viewModelVideo.get();
        } else {
          video = null;
        }
        hasVideo = video != null;
        // 0x10000000 asks for the relative publish date, which is computed only when a video
        // exists.
        if (videoFlags != 0L) {
          if (hasVideo) {
            dirtyFlags |= 0x10000000L;
          } else {
            dirtyFlags |= 0x8000000L;
          }
        }
      } else {
        viewModelVideo = null;
        video = null;
        hasVideo = false;
      }
      // The no-episodes label depends on both hasVideos and episodedLoaded, so a change to either
      // reruns this block.
      long hasVideosFlags = dirtyFlags & 0x720L;
      if (hasVideosFlags != 0L) {
        ObservableField<Boolean> viewModelHasVideos;
        if (viewModel != null) {
          viewModelHasVideos = viewModel.hasVideos;
        } else {
          viewModelHasVideos = null;
        }
        updateRegistration(8, viewModelHasVideos);
        hasVideos = ViewDataBinding.safeUnbox(viewModelHasVideos != null ? viewModelHasVideos.get() : null);
        noVideos = !hasVideos;
        // 0x4000000 causes episodedLoaded to be read only when there are no videos.
        if (hasVideosFlags != 0L) {
          if (noVideos) {
            dirtyFlags |= 0x4000000L;
          } else {
            dirtyFlags |= 0x2000000L;
          }
        }
      } else {
        hasVideos = false;
        noVideos = false;
      }
    } else {
      category = null;
      bookmarkButtonText = null;
      fullscreenCounterText = null;
      viewModelVideo = null;
      video = null;
      loading = false;
      categoryVisible = false;
      hasVideos = false;
      noVideos = false;
      hasCategory = false;
      hasVideo = false;
      categoryIsNull = false;
    }
    boolean videoFrameReady;
    // videoFrameReady is read and observed only when the category is null.
    if ((dirtyFlags & 0x40000L) != 0L) {
      ObservableField<Boolean> viewModelVideoFrameReady;
      if (viewModel != null) {
        viewModelVideoFrameReady = viewModel.videoFrameReady;
      } else {
        viewModelVideoFrameReady = null;
      }
      updateRegistration(1, viewModelVideoFrameReady);
      videoFrameReady = ViewDataBinding.safeUnbox(viewModelVideoFrameReady != null ? viewModelVideoFrameReady.get() : null);
    } else {
      videoFrameReady = false;
    }
    boolean episodesLoaded;
    if ((dirtyFlags & 0x4000000L) != 0L) {
      ObservableField<Boolean> viewModelEpisodedLoaded;
      if (viewModel != null) {
        viewModelEpisodedLoaded = viewModel.episodedLoaded;
      } else {
        viewModelEpisodedLoaded = null;
      }
      updateRegistration(5, viewModelEpisodedLoaded);
      episodesLoaded = ViewDataBinding.safeUnbox(viewModelEpisodedLoaded != null ? viewModelEpisodedLoaded.get() : null);
    } else {
      episodesLoaded = false;
    }
    String imageUrl = (dirtyFlags & 0x400000L) != 0L && category != null ? category.getIcon() : null;
    String description;
    boolean descriptionEmpty;
    if ((dirtyFlags & 0x101000L) != 0L) {
      if (category != null) {
        description = category.getDescription();
      } else {
        description = null;
      }
      if ((dirtyFlags & 0x1000L) != 0L && description != null) {
        descriptionEmpty = description.isEmpty();
      } else {
        descriptionEmpty = false;
      }
    } else {
      description = null;
      descriptionEmpty = false;
    }
    String title = (dirtyFlags & 0x10000L) != 0L && category != null ? category.getName() : null;
    String videoTitle;
    CharSequence relativeDate;
    String introduction;
    boolean introductionEmpty;
    String videoImage;
    // The video is fetched again here because a category change alone can need it. Example: only
    // bit 0x1 is dirty and category becomes null, so 0x288800 is set while videoFlags was 0, and
    // video is still null at this point.
    if ((dirtyFlags & 0x10288800L) != 0L) {
      if (viewModel != null) {
        viewModelVideo = viewModel.video;
      }
      updateRegistration(6, viewModelVideo);
      if (viewModelVideo != null) {
        video = viewModelVideo.get();
      }
      if ((dirtyFlags & 0x200000L) != 0L && video != null) {
        videoImage = video.getImage();
      } else {
        videoImage = null;
      }
      videoTitle = (dirtyFlags & 0x8000L) != 0L && video != null ? video.getTitle() : null;
      if ((dirtyFlags & 0x10000000L) != 0L) {
        Date pubDate;
        if (video != null) {
          pubDate = video.getPubDate();
        } else {
          pubDate = null;
        }
        // A missing pubDate passes 0L, the epoch, to getRelativeTime.
        relativeDate = DateTimeUtils.getRelativeTime(pubDate != null ? pubDate.getTime() : 0L);
      } else {
        relativeDate = null;
      }
      if ((dirtyFlags & 0x80800L) != 0L) {
        if (video != null) {
          introduction = video.getIntroduction();
        } else {
          introduction = null;
        }
        if ((dirtyFlags & 0x800L) != 0L && introduction != null) {
          introductionEmpty = introduction.isEmpty();
        } else {
          introductionEmpty = false;
        }
      } else {
        introduction = null;
        introductionEmpty = false;
      }
    } else {
      videoImage = null;
      videoTitle = null;
      introduction = null;
      relativeDate = null;
      introductionEmpty = false;
    }
    boolean dontBookmark;
    if ((dirtyFlags & 0x800000L) != 0L) {
      ObservableField<Boolean> viewModelDontBookmark;
      if (viewModel != null) {
        viewModelDontBookmark = viewModel.dontBookmark;
      } else {
        viewModelDontBookmark = null;
      }
      updateRegistration(7, viewModelDontBookmark);
      dontBookmark = ViewDataBinding.safeUnbox(viewModelDontBookmark != null ? viewModelDontBookmark.get() : null);
    } else {
      dontBookmark = false;
    }
    // without a category the video's own data is shown
    long contentFlags = dirtyFlags & 0x641L;
    // Example: with a null category, title, description, empty check and image become the video's
    // title, introduction, introduction check and image; with a category the values read from it
    // above are kept.
    if (contentFlags != 0L) {
      if (!hasCategory) {
        descriptionEmpty = introductionEmpty;
      }
      if (!hasCategory) {
        title = videoTitle;
      }
      if (!hasCategory) {
        description = introduction;
      }
      if (!hasCategory) {
        imageUrl = videoImage;
      }
    } else {
      title = null;
      imageUrl = null;
      description = null;
      descriptionEmpty = false;
    }
    long frameFlags = dirtyFlags & 0x603L;
    // The value given to bindInvisible can be true only when the category is null and the frame is
    // ready; in every other case it is forced to false.
    if (frameFlags == 0L || !categoryIsNull) {
      videoFrameReady = false;
    }
    long bookmarkFlags = dirtyFlags & 0x681L;
    boolean hideBookmark;
    if (bookmarkFlags != 0L) {
      // Any category makes hideBookmark true; without one, dontBookmark alone decides.
      hideBookmark = hasCategory ? true : dontBookmark;
    } else {
      hideBookmark = false;
    }
    long hasVideosFlags = dirtyFlags & 0x720L;
    boolean showNoEpisodes;
    if (hasVideosFlags != 0L) {
      // True only when there are no videos and episodes have finished loading; an empty list that
      // is still loading gives false.
      showNoEpisodes = noVideos ? episodesLoaded : false;
    } else {
      showNoEpisodes = false;
    }
    long videoFlags = dirtyFlags & 0x640L;
    // noDate is never assigned, so without a video the date text is set to null.
    CharSequence dateText = videoFlags != 0L && hasVideo ? relativeDate : noDate;
    // listeners are attached only on a full rebind
    if ((dirtyFlags & 0x400L) != 0L) {
      this.favoriteButton.setOnClickListener(mListener_Handler);
      this.subtitleText.setOnClickListener(mListener_Handler2);
      this.controlsLayout.setOnClickListener(mListener_Handler1);
      this.playButton.setOnClickListener(mListener_Handler3);
    }
    // Each view write below is guarded by the same mask used to compute its value, so a view is
    // written only when one of its inputs changed or on a full rebind.
    if ((dirtyFlags & 0x604L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoriteButton, bookmarkButtonText);
    }
    if (bookmarkFlags != 0L) {
      BindingAdapters.bindGone(this.favoriteButton, hideBookmark);
    }
    if (videoFlags != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, dateText);
    }
    if ((dirtyFlags & 0x601L) != 0L) {
      BindingAdapters.bindGone(this.durationText, categoryVisible);
      // The controls layout is enabled and focusable only when there is no category, so only then
      // can its click (source id 1) reach launchFullscreen.
      this.controlsLayout.setEnabled(categoryIsNull);
      this.controlsLayout.setFocusable(categoryIsNull);
      this.controlsLayout.setFocusableInTouchMode(categoryIsNull);
      // The play button's visibility follows categoryVisible, so it is shown only when a category
      // exists.
      BindingAdapters.bindVisible(this.playButton, categoryVisible);
    }
    if (contentFlags != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, description);
      BindingAdapters.bindGone(this.subtitleText, descriptionEmpty);
      BindingAdapters.bindImageUrl(this.image, imageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
    }
    if (frameFlags != 0L) {
      BindingAdapters.bindInvisible(this.image, videoFrameReady);
    }
    if (hasVideosFlags != 0L) {
      BindingAdapters.bindVisible(this.noEpisodesTextView, showNoEpisodes);
    }
    if ((dirtyFlags & 0x608L) != 0L) {
      BindingAdapters.bindVisible(this.loadingProgressBar, loading);
    }
    if ((dirtyFlags & 0x610L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullscreenCounterTextView, fullscreenCounterText);
    }
    if ((dirtyFlags & 0x700L) != 0L) {
      BindingAdapters.bindVisible(this.episodesGrid, hasVideos);
      // The play button is enabled only while the model reports videos, even when it is visible.
      this.playButton.setEnabled(hasVideos);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Source ids are those given to the ClickListener objects in the constructor; an unknown id,
    // or a null view model, makes the click do nothing.
    switch (sourceId) {
      case 1: {
        VideoDetailViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.launchFullscreen();
        }
        break;
      }
      case 2: {
        VideoDetailViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.showDetailText();
        }
        break;
      }
      case 3: {
        VideoDetailViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.watchShow();
        }
        break;
      }
      case 4: {
        VideoDetailViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onBookmarkClick();
        }
        break;
      }
    }
  }
}
