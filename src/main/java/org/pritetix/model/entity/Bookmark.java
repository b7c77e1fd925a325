/*
 * Wraps one saved item (an article, an audio or a video) and records a type code at construction.
 * Nearly every accessor switches on that code and reads the one field that was filled, so only the
 * field matching the type is non-null. An article flagged as a photo gallery gets its own type and
 * shares the article's text and image accessors, but its offline file lives on the article's first
 * gallery. Equality and hashing use the type plus the wrapped object. Offline state comes from a
 * cached flag for plain articles and from a file on disk for every other type.
 */
package org.pritetix.model.entity;

import java.io.File;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;

public class Bookmark {

	/**
	 * Type codes become the prefix of getId and feed hashCode, so changing a value changes every
	 * bookmark id and hash.
	 */
	public static final int TYPE_ARTICLE = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_PHOTOGALLERY = 4;

	private Article article;
	/**
	 * Read only by isSavedToOffline for plain articles; photo galleries check their gallery file
	 * instead.
	 */
	private boolean articleCachied;
	private Audio audio;
	/**
	 * Overrides the subtitle when non-null; only the titled video constructor assigns it.
	 */
	private String bookmarkTitle;
	private int type;
	private Video video;

	public Bookmark(Article article, boolean articleCachied) {
		// The type is fixed here from isPhotoGallery; the getters never check it again.
		this.type = article.isPhotoGallery() ? TYPE_PHOTOGALLERY : TYPE_ARTICLE;
		this.article = article;
		this.articleCachied = articleCachied;
	}

	public Bookmark(Audio audio) {
		this.type = TYPE_AUDIO;
		this.audio = audio;
	}

	public Bookmark(Video video, String bookmarkTitle) {
		this(video);
		this.bookmarkTitle = bookmarkTitle;
	}

	public Bookmark(Video video) {
		this.type = TYPE_VIDEO;
		this.video = video;
	}

	/**
	 * Any media whose isVideo is false is cast to Audio, so other media kinds fail with
	 * ClassCastException. Videos get a null title, so getSubtitle falls back to the video's own
	 * title.
	 */
	public static Bookmark newBookmark(Media media) {
		if (media.isVideo()) {
			return new Bookmark((Video) media, null);
		} else {
			return new Bookmark((Audio) media);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Bookmark) {
			Bookmark bookmark = (Bookmark) obj;

			// Bookmarks of different types are never equal, so an article bookmark and a photo
			// gallery bookmark for the same article stay distinct.
			if (getType() != bookmark.getType()) {
				return false;
			}

			switch (getType()) {
				case Bookmark.TYPE_ARTICLE:
					return article.equals(bookmark.article);
				case Bookmark.TYPE_AUDIO:
					return audio.equals(bookmark.audio);
				case Bookmark.TYPE_VIDEO:
					return video.equals(bookmark.video);
				case Bookmark.TYPE_PHOTOGALLERY:
					return article.equals(bookmark.article);
			}
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		switch (getType()) {
			case Bookmark.TYPE_ARTICLE:
			case Bookmark.TYPE_PHOTOGALLERY:
				// Mixing in the type code keeps hashes apart across kinds and consistent with
				// equals; for example, an audio whose hash is h gives 2 * 31 + h = 62 + h.
				return 31 * getType() + article.hashCode();
			case Bookmark.TYPE_AUDIO:
				return 31 * getType() + audio.hashCode();
			case Bookmark.TYPE_VIDEO:
				return 31 * getType() + video.hashCode();
		}
		return super.hashCode();
	}

	public Article getArticle() {
		return article;
	}

	public Audio getAudio() {
		return audio;
	}

	public Gallery getGallery() {
		// Requires the article's gallery list to hold at least one entry; only the first entry is
		// used.
		return getArticle().getGalleryList().get(0);
	}

	public String getId() {
		switch (getType()) {
			case TYPE_ARTICLE:
				// An id joins the type code and the item id with a dash, so a video with id 42
				// becomes "3-42" and cannot clash with an audio that has the same id.
				return TYPE_ARTICLE + "-" + getArticle().getId();
			case TYPE_AUDIO:
				return TYPE_AUDIO + "-" + getAudio().getId();
			case TYPE_VIDEO:
				return TYPE_VIDEO + "-" + getVideo().getId();
			case TYPE_PHOTOGALLERY:
				return TYPE_PHOTOGALLERY + "-" + getArticle().getId();
		}
		return "default";
	}

	public String getImage() {
		switch (type) {
			case TYPE_ARTICLE:
			case Bookmark.TYPE_PHOTOGALLERY:
				return article.getImage();
			case Bookmark.TYPE_AUDIO:
				return audio.getImage();
			case Bookmark.TYPE_VIDEO:
				return video.getImage();
		}
		return "";
	}

	public int getLogoResGray() {
		switch (type) {
			case TYPE_ARTICLE:
			case Bookmark.TYPE_PHOTOGALLERY:
				return article.getService().getLogoResGray();
			case Bookmark.TYPE_AUDIO:
				return audio.getService().getLogoResGray();
			case Bookmark.TYPE_VIDEO:
				return video.getService().getLogoResGray();
		}
		return 0;
	}

	public int getLogoResInverted() {
		switch (type) {
			case TYPE_ARTICLE:
			case Bookmark.TYPE_PHOTOGALLERY:
				return article.getService().getLogoResInverted();
			case Bookmark.TYPE_AUDIO:
				return audio.getService().getLogoResInverted();
			case Bookmark.TYPE_VIDEO:
				return video.getService().getLogoResInverted();
		}
		return R.drawable.en_reversed_compact_brandmark;
	}

	/**
	 * Plain articles have no offline file here and throw IllegalStateException, so callers check
	 * the type first or use isSavedToOffline.
	 */
	public File getOfflineFile() {
		switch (getType()) {
			case TYPE_AUDIO:
				return getAudio().getOfflineFile();
			case TYPE_VIDEO:
				return getVideo().getOfflineFile();
			case TYPE_PHOTOGALLERY:
				return getGallery().getOfflineFile();
		}
		throw new IllegalStateException("Bookmark must be audio or video type.");
	}

	public String getSubtitle() {
		if (bookmarkTitle != null) {
			return bookmarkTitle;
		}

		switch (type) {
			case TYPE_ARTICLE:
			case Bookmark.TYPE_PHOTOGALLERY:
				return article.getTitle();
			case Bookmark.TYPE_AUDIO:
				return audio.getTitle();
			case Bookmark.TYPE_VIDEO:
				return video.getTitle();
		}
		return "";
	}

	public String getTitle() {
		switch (type) {
			case TYPE_ARTICLE:
			case Bookmark.TYPE_PHOTOGALLERY:
				return article.getCategoryTitle();
			case Bookmark.TYPE_AUDIO:
				return audio.getShowTitle();
			case Bookmark.TYPE_VIDEO:
				return video.getShowTitle();
		}
		return "";
	}

	public int getType() {
		return type;
	}

	public Video getVideo() {
		return video;
	}

	/**
	 * Only audio has a separate wide image; articles, galleries and videos reuse their regular
	 * image.
	 */
	public String getWideImage() {
		switch (type) {
			case TYPE_ARTICLE:
			case Bookmark.TYPE_PHOTOGALLERY:
				return article.getImage();
			case Bookmark.TYPE_AUDIO:
				return audio.getWideImage();
			case Bookmark.TYPE_VIDEO:
				return video.getImage();
		}
		return "";
	}

	public boolean hasOfflineFile() {
		// Any SecurityException from File.exists, or NullPointerException on a missing item or
		// gallery, is swallowed and reported as false. Plain articles also fall through the switch
		// to false.
		try {
			switch (getType()) {
				case TYPE_AUDIO: {
					// A remembered file that no longer exists on disk is cleared through
					// setOfflineFile(null), so this check also repairs stale state and later calls
					// see null directly.
					if ((getAudio().getOfflineFile() != null) && (!getAudio().getOfflineFile().exists())) {
						setOfflineFile(null);
					}
					return getAudio().getOfflineFile() != null;
				}
				case TYPE_VIDEO: {
					if ((getVideo().getOfflineFile() != null) && (!getVideo().getOfflineFile().exists())) {
						setOfflineFile(null);
					}
					return getVideo().getOfflineFile() != null;
				}
				case TYPE_PHOTOGALLERY: {
					if ((getGallery().getOfflineFile() != null) && (!getGallery().getOfflineFile().exists())) {
						setOfflineFile(null);
					}
					return getGallery().getOfflineFile() != null;
				}
			}
		} catch (SecurityException | NullPointerException ignored) {
		}
		return false;
	}

	public boolean isArticle() {
		return type == Bookmark.TYPE_ARTICLE;
	}

	public boolean isAudio() {
		return type == Bookmark.TYPE_AUDIO;
	}

	public boolean isPhotoGallery() {
		return type == Bookmark.TYPE_PHOTOGALLERY;
	}

	public boolean isSavedToOffline() {
		// Plain articles use the cached flag given at construction; every other type, photo
		// galleries included, asks hasOfflineFile, which checks the disk.
		return getType() != Bookmark.TYPE_ARTICLE ? hasOfflineFile() : articleCachied;
	}

	public boolean isVideo() {
		return type == Bookmark.TYPE_VIDEO;
	}

	/**
	 * Writes through to the wrapped audio, video or first gallery, so the change is visible to
	 * every holder of that object; plain articles throw.
	 */
	public void setOfflineFile(File offlineFile) {
		switch (getType()) {
			case TYPE_AUDIO: {
				getAudio().setOfflineFile(offlineFile);
				return;
			}
			case TYPE_VIDEO: {
				getVideo().setOfflineFile(offlineFile);
				return;
			}
			case TYPE_PHOTOGALLERY: {
				getGallery().setOfflineFile(offlineFile);
				return;
			}
		}
		throw new IllegalStateException("Bookmark must be audio or video type.");
	}
}
