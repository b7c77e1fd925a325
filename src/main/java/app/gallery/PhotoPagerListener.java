/*
 * Reports a tap on a pager photo by the index of the page it sits on.
 */
package app.gallery;

/**
 * Told by the photo pager when a page's photo is tapped.
 */
public interface PhotoPagerListener {
    void onPhotoClicked(int position);
}
