/*
 * Resolves which binding object to build for an inflated layout view, and maps between tag
 * strings, layout values and small integer ids. getDataBinder first turns the incoming R.layout
 * value into a dense local number through layoutIds. It then uses that number to pick one of three
 * createBinding helpers, each owning a range of fifty numbers. The helper compares the root view's
 * tag string with the exact tags it accepts, then either constructs the matching binding or
 * throws. getLayoutId runs the reverse direction, from a tag string back to an R.layout value, and
 * convertBrIdToString names ids 0 to 6. All tables are static, filled once in static initializers
 * and only read afterwards.
 */
package org.pritetix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding2.AboutBinding2;
import app.databinding2.AboutShowBinding;
import app.databinding2.ArticleDetailBinding2;
import app.databinding2.ArticleDetailBinding3;
import app.databinding2.ArticleDetailEmbedBinding2;
import app.databinding2.ArticleDetailEmbedBinding3;
import app.databinding2.ArticleDetailFooterBindingImpl;
import app.databinding2.ArticleDetailMediaBinding;
import app.databinding2.ArticleDetailMediaBinding2;
import app.databinding2.ArticleDetailMediaPlayerBinding;
import app.databinding2.ArticleDetailVideoBinding;
import app.databinding2.ArticleHeaderBinding;
import app.databinding2.ArticleItemBinding2;
import app.databinding2.ArticleItemBinding3;
import app.databinding2.ArticleItemBinding4;
import app.databinding2.ArticleItemBinding6;
import app.databinding2.ArticleItemBinding7;
import app.databinding2.ItemArticleDetailRelatedStoryBindingImpl;
import app.databinding2.ArticleItemBinding9;
import app.databinding2.ArticleItemViewBinding;
import app.databinding2.ArticleMediaGalleryBinding;
import app.databinding2.ArticleMediaPlayerBindingImpl;
import app.databinding2.ArticleRelatedStoriesHeaderBinding;
import app.databinding2.ArticleShadowBinding;
import app.databinding2.AudioDetailBindingImpl;
import app.databinding2.AudioListBinding;
import app.databinding2.AudioPlayerItemBinding;
import app.databinding2.AudioScheduleBindingImpl;
import app.databinding2.AudioShowDetailBinding2;
import app.databinding2.AudioShowDetailBindingImpl;
import app.databinding2.AudioShowsBinding2;
import app.databinding2.AuthorInfoBindingImpl;
import app.databinding2.AuthorItemBinding;
import app.databinding2.BookmarkItemBinding3;
import app.databinding2.BookmarkItemBinding4;
import app.databinding2.BookmarkItemBinding6;
import app.databinding2.BookmarkSectionBinding;
import app.databinding2.BookmarksBinding;
import app.databinding2.CategoriesOrderBinding;
import app.databinding2.CategoriesSelectBinding2;
import app.databinding2.CategoriesSelectFirstStartBinding;
import app.databinding2.CategoriesSelectFirstStartBinding2;
import app.databinding2.CategoryFeedBinding2;
import app.databinding2.CategoryItemBinding2;
import app.databinding2.CategoryItemBinding3;
import app.databinding2.CategoryItemBindingImpl;
import app.databinding2.ClickableItemBinding;
import app.databinding2.ContainerBinding3;
import app.databinding2.ContainerItemBinding;
import app.databinding2.ContainerLayoutBinding;
import app.databinding2.ContainerLinearBinding;
import app.databinding2.ContinueWatchingItemBinding2;
import app.databinding2.ContinueWatchingItemBinding3;
import app.databinding2.ContinueWatchingItemBinding4;
import app.databinding2.ContinueWatchingItemBindingImpl;
import app.databinding2.ContinueWatchingListBindingImpl;
import app.databinding2.ContinueWatchingPagerAudioBindingImpl;
import app.databinding2.DetailActionBinding;
import app.databinding2.EpisodeDetailBinding;
import app.databinding2.EpisodeItemBinding;
import app.databinding2.EpisodeItemBinding2;
import app.databinding2.EpisodeItemBinding4;
import app.databinding2.EpisodeItemBindingImpl;
import app.databinding2.FavoriteItemBinding;
import app.databinding2.FavoriteItemBinding2;
import app.databinding2.FirstLaunchBinding2;
import app.databinding2.FragmentMediaPlayerBinding;
import app.databinding2.FragmentMediaPlayerBinding2;
import app.databinding2.FragmentSelectLanguageBinding;
import app.databinding2.FrameBinding2;
import app.databinding2.FrameBinding3;
import app.databinding2.FrameImageBindingImpl;
import app.databinding2.FullScreenVideoPlayerBinding2;
import app.databinding2.HomeBinding;
import app.databinding2.ItemArticleBinding;
import app.databinding2.ItemBookmarkBinding2;
import app.databinding2.ItemBookmarkBinding;
import app.databinding2.ItemCategoryBinding;
import app.databinding2.ItemContinueWatchingBinding;
import app.databinding2.ItemDateBinding;
import app.databinding2.ItemEpisodeBinding;
import app.databinding2.ItemMediaBinding;
import app.databinding2.ItemMediaBinding2;
import app.databinding2.ItemMediaPlayerBinding;
import app.databinding2.ItemMediaPlayerHeaderBinding;
import app.databinding2.ItemMediaProgressBinding;
import app.databinding2.ItemReorderCategoryBinding;
import app.databinding2.ItemReorderCategoryDetailBinding;
import app.databinding2.ItemSectionHeaderBinding;
import app.databinding2.ItemShowBinding;
import app.databinding2.ItemShowDetailBinding;
import app.databinding2.ItemVideoLatestBinding;
import app.databinding2.ListSectionBinding;
import app.databinding2.LiveBlogFragmentBinding;
import app.databinding2.MediaItemBinding8;
import app.databinding2.LiveFeedBinding;
import app.databinding2.MediaBookmarkItemBinding;
import app.databinding2.MediaGalleryHeaderBindingImpl;
import app.databinding2.MediaItemBinding;
import app.databinding2.MediaItemBinding10;
import app.databinding2.MediaItemBinding2;
import app.databinding2.MediaItemBinding3;
import app.databinding2.MediaItemBinding4;
import app.databinding2.MediaItemBinding5;
import app.databinding2.MediaItemBinding6;
import app.databinding2.MediaItemBinding7;
import app.databinding2.MediaItemBinding9;
import app.databinding2.MediaPlayerBinding2;
import app.databinding2.MediaPlayerBinding3;
import app.databinding2.MediaPlayerBinding5;
import app.databinding2.MediaPlayerFragmentBinding;
import app.databinding2.MediaPlayerHeaderBinding2;
import app.databinding2.MediaPlayerItemBinding;
import app.databinding2.MediaScheduleItemBinding;
import app.databinding2.MediaTitleBinding;
import app.databinding2.MiniMediaPlayerBinding2;
import app.databinding2.MyNewsDateBinding2;
import app.databinding2.MyNewsItemBinding2;
import app.databinding2.MyNewsBinding2;
import app.databinding2.MyNewsSectionHeaderBindingImpl;
import app.databinding2.MyNewsTopicBinding2;
import app.databinding2.NextVideoBinding;
import app.databinding2.NotificationsFragmentBinding;
import app.databinding2.NotificationsFragmentBinding2;
import app.databinding2.PhotoDetailBinding;
import app.databinding2.PhotoGalleryBinding2;
import app.databinding2.PlaceholderBinding;
import app.databinding2.PlayerControlsBinding;
import app.databinding2.RecyclerBinding;
import app.databinding2.RecyclerImageBindingImpl;
import app.databinding2.RelatedContentMoreBinding;
import app.databinding2.SearchBinding2;
import app.databinding2.SectionHeaderBinding2;
import app.databinding2.SectionHeaderBinding3;
import app.databinding2.SelectableTwoRowsItemBinding2;
import app.databinding2.SelectLanguageBinding2;
import app.databinding2.SelectLanguagesBinding3;
import app.databinding2.SelectPrimaryLanguageBinding;
import app.databinding2.SelectPrimaryServiceBinding;
import app.databinding2.SelectPrimaryServiceBindingImpl;
import app.databinding2.SettingsBindingImpl;
import app.databinding2.SettingsBindingImpl2;
import app.databinding2.ShowDetailButtonBinding;
import app.databinding2.ShowDetailHeaderBinding;
import app.databinding2.ShowDetailHeaderBinding3;
import app.databinding2.ShowItemBinding2;
import app.databinding2.SimpleLayoutBinding;
import app.databinding2.SimpleRecyclerBinding;
import app.databinding2.SingleTextItemBinding;
import app.databinding2.SingleViewBindingImpl;
import app.databinding2.SpannedTextBinding;
import app.databinding2.StickyHeaderBinding;
import app.databinding2.StickyHeaderBindingImpl;
import app.databinding2.StickyHeaderBinding3;
import app.databinding2.SwitchHeaderBinding;
import app.databinding2.UnavailableEpisodeBinding2;
import app.databinding2.UnavailableEpisodeBinding3;
import app.databinding2.VideoDetailBinding2;
import app.databinding2.VideoLatestBinding;
import app.databinding2.VideoListBinding;
import app.databinding2.VideoScheduleBinding2;
import app.databinding2.VideoShowDetailBinding2;
import app.databinding2.VideoShowDetailBinding3;
import app.databinding2.VideoShowsBinding2;

import org.pritetix.en.R;

/**
 * Has no instance fields. Every override reads only from static tables, so any two instances
 * behave identically and one instance can serve any number of calls. The class must keep three
 * tables in agreement: the numbers in layoutIds, the case labels in the helpers, and the tag
 * literals shared by the helpers and InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout value handled here to a local number from 1 to 140, one per distinct layout
   * name. The capacity of 140 equals the number of put calls, so the array is sized to its
   * contents. SparseIntArray.get returns 0 for a key never stored, and getDataBinder reads 0 as
   * "not handled here". That is why the numbering starts at 1 rather than 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(140);

  static {
    // The static block runs once during class initialization, which the JVM performs under a lock,
    // so concurrent first calls all see the full table. Numbers follow the alphabetical order of
    // the layout names and rise by one per line with no gaps. Qualifier variants of a layout (the
    // sw600dp or sw600dp-land copies) share the single number of their base name, and the helpers
    // tell those variants apart by tag, not by number.
    layoutIds.put(R.layout.empty_layout_bookmarks_continue_watching, 1);
    layoutIds.put(R.layout.fragment_about, 2);
    layoutIds.put(R.layout.fragment_about_show_page, 3);
    layoutIds.put(R.layout.fragment_article_detail, 4);
    layoutIds.put(R.layout.fragment_audio, 5);
    layoutIds.put(R.layout.fragment_audio_schedule, 6);
    layoutIds.put(R.layout.fragment_audio_show_detail, 7);
    layoutIds.put(R.layout.fragment_audio_shows, 8);
    layoutIds.put(R.layout.fragment_bookmarks, 9);
    layoutIds.put(R.layout.fragment_categories_order, 10);
    layoutIds.put(R.layout.fragment_categories_select, 11);
    layoutIds.put(R.layout.fragment_category_feed, 12);
    layoutIds.put(R.layout.fragment_continue_watching_list, 13);
    layoutIds.put(R.layout.fragment_edit_my_news, 14);
    layoutIds.put(R.layout.fragment_first_launch, 15);
    layoutIds.put(R.layout.fragment_home_2, 16);
    layoutIds.put(R.layout.fragment_live_blog, 17);
    layoutIds.put(R.layout.fragment_live_feed, 18);
    layoutIds.put(R.layout.fragment_media_audio_player, 19);
    layoutIds.put(R.layout.fragment_media_player, 20);
    layoutIds.put(R.layout.fragment_my_news, 21);
    layoutIds.put(R.layout.fragment_my_news_date, 22);
    layoutIds.put(R.layout.fragment_my_news_topic, 23);
    layoutIds.put(R.layout.fragment_notifications, 24);
    layoutIds.put(R.layout.fragment_photo_detail, 25);
    layoutIds.put(R.layout.fragment_photo_gallery, 26);
    layoutIds.put(R.layout.fragment_search, 27);
    layoutIds.put(R.layout.fragment_select_categories_first_start, 28);
    layoutIds.put(R.layout.fragment_select_languages, 29);
    layoutIds.put(R.layout.fragment_select_primary_language, 30);
    layoutIds.put(R.layout.fragment_select_primary_region, 31);
    layoutIds.put(R.layout.fragment_settings, 32);
    layoutIds.put(R.layout.fragment_unavailable_episode, 33);
    layoutIds.put(R.layout.fragment_video, 34);
    layoutIds.put(R.layout.fragment_video_fullscreen_player, 35);
    layoutIds.put(R.layout.fragment_video_latest, 36);
    layoutIds.put(R.layout.fragment_video_schedule, 37);
    layoutIds.put(R.layout.fragment_video_show_detail, 38);
    layoutIds.put(R.layout.fragment_video_shows, 39);
    // The item_ layouts begin at 40. A number carries no meaning beyond its position, but each
    // must equal the case label that constructs its binding in the helper covering its range.
    layoutIds.put(R.layout.item_add_category, 40);
    layoutIds.put(R.layout.item_article, 41);
    layoutIds.put(R.layout.item_article_detail_author, 42);
    layoutIds.put(R.layout.item_article_detail_divider_dashed, 43);
    layoutIds.put(R.layout.item_article_detail_embed, 44);
    layoutIds.put(R.layout.item_article_detail_embed_unsupported, 45);
    layoutIds.put(R.layout.item_article_detail_footer, 46);
    layoutIds.put(R.layout.item_article_detail_header, 47);
    layoutIds.put(R.layout.item_article_detail_header_audio, 48);
    layoutIds.put(R.layout.item_article_detail_header_gallery, 49);
    // 50 is the last number served by createBindingFirstBlock, since (50 - 1) / 50 is 0. Inserting
    // a layout above this point shifts every later number, so every later case label would have to
    // move with it.
    layoutIds.put(R.layout.item_article_detail_header_photo, 50);
    // 51 is the first number that (51 - 1) / 50 = 1 sends to createBindingSecondBlock.
    layoutIds.put(R.layout.item_article_detail_header_video, 51);
    layoutIds.put(R.layout.item_article_detail_media_audio, 52);
    layoutIds.put(R.layout.item_article_detail_media_gallery, 53);
    layoutIds.put(R.layout.item_article_detail_media_image, 54);
    layoutIds.put(R.layout.item_article_detail_media_video, 55);
    layoutIds.put(R.layout.item_article_detail_related_stories_header, 56);
    layoutIds.put(R.layout.item_article_detail_related_story, 57);
    layoutIds.put(R.layout.item_article_detail_text, 58);
    layoutIds.put(R.layout.item_audio_player, 59);
    layoutIds.put(R.layout.item_bookmark, 60);
    layoutIds.put(R.layout.item_bookmark_audio_dark, 61);
    layoutIds.put(R.layout.item_bookmark_dark, 62);
    layoutIds.put(R.layout.item_bookmark_video_dark, 63);
    layoutIds.put(R.layout.item_bookmarks_continue_watching, 64);
    layoutIds.put(R.layout.item_bookmarks_continue_watching_page, 65);
    layoutIds.put(R.layout.item_continue_watching, 66);
    layoutIds.put(R.layout.item_continue_watching_audio, 67);
    layoutIds.put(R.layout.item_continue_watching_audio_dark, 68);
    layoutIds.put(R.layout.item_continue_watching_dark, 69);
    layoutIds.put(R.layout.item_continue_watching_pager, 70);
    layoutIds.put(R.layout.item_continue_watching_pager_audio, 71);
    layoutIds.put(R.layout.item_continue_watching_pager_video, 72);
    layoutIds.put(R.layout.item_editors_choice_item, 73);
    layoutIds.put(R.layout.item_empty, 74);
    layoutIds.put(R.layout.item_empty_categories_select, 75);
    layoutIds.put(R.layout.item_episode_audio, 76);
    layoutIds.put(R.layout.item_episode_video, 77);
    layoutIds.put(R.layout.item_episode_video_card, 78);
    layoutIds.put(R.layout.item_first_start_category, 79);
    layoutIds.put(R.layout.item_live_feed_audio, 80);
    layoutIds.put(R.layout.item_live_feed_audio_single, 81);
    layoutIds.put(R.layout.item_live_feed_blog, 82);
    layoutIds.put(R.layout.item_live_feed_blog_single, 83);
    layoutIds.put(R.layout.item_live_feed_pager, 84);
    layoutIds.put(R.layout.item_live_feed_video, 85);
    layoutIds.put(R.layout.item_live_feed_video_single, 86);
    layoutIds.put(R.layout.item_live_widget, 87);
    layoutIds.put(R.layout.item_live_widget_live_audio, 88);
    layoutIds.put(R.layout.item_live_widget_live_audio_single, 89);
    layoutIds.put(R.layout.item_live_widget_live_video, 90);
    layoutIds.put(R.layout.item_live_widget_live_video_single, 91);
    layoutIds.put(R.layout.item_live_widget_scheduled_audio, 92);
    layoutIds.put(R.layout.item_live_widget_scheduled_video, 93);
    layoutIds.put(R.layout.item_main_article, 94);
    layoutIds.put(R.layout.item_media_player_audio_show_info, 95);
    layoutIds.put(R.layout.item_media_player_autoplay_header, 96);
    layoutIds.put(R.layout.item_media_player_header, 97);
    layoutIds.put(R.layout.item_media_player_show_info, 98);
    layoutIds.put(R.layout.item_media_schedule, 99);
    layoutIds.put(R.layout.item_media_schedule_audio, 100);
    // 101 opens the third range: (101 - 1) / 50 = 2, so this entry and the remaining 39 are
    // handled by createBindingThirdBlock.
    layoutIds.put(R.layout.item_media_show, 101);
    layoutIds.put(R.layout.item_media_show_audio, 102);
    layoutIds.put(R.layout.item_media_show_video, 103);
    layoutIds.put(R.layout.item_my_news, 104);
    layoutIds.put(R.layout.item_my_news_section_header, 105);
    layoutIds.put(R.layout.item_my_news_section_header_view, 106);
    layoutIds.put(R.layout.item_order_category, 107);
    layoutIds.put(R.layout.item_related_story, 108);
    layoutIds.put(R.layout.item_search, 109);
    layoutIds.put(R.layout.item_section_header, 110);
    layoutIds.put(R.layout.item_section_header_dark, 111);
    layoutIds.put(R.layout.item_section_header_live, 112);
    layoutIds.put(R.layout.item_section_header_view, 113);
    layoutIds.put(R.layout.item_select_categories_category, 114);
    layoutIds.put(R.layout.item_select_categories_region, 115);
    layoutIds.put(R.layout.item_select_categories_section_header, 116);
    layoutIds.put(R.layout.item_select_categories_section_header_view, 117);
    layoutIds.put(R.layout.item_select_language_header, 118);
    layoutIds.put(R.layout.item_select_languages, 119);
    layoutIds.put(R.layout.item_select_languages_header, 120);
    layoutIds.put(R.layout.item_select_languages_section_header, 121);
    layoutIds.put(R.layout.item_selectable_two_rows, 122);
    layoutIds.put(R.layout.item_show_detail_episodes_header, 123);
    layoutIds.put(R.layout.item_show_detail_header, 124);
    layoutIds.put(R.layout.item_show_detail_header_audio, 125);
    layoutIds.put(R.layout.item_show_pager, 126);
    layoutIds.put(R.layout.item_show_pager_audio, 127);
    layoutIds.put(R.layout.item_show_pager_video, 128);
    layoutIds.put(R.layout.item_unavailable_episode_episodes_header, 129);
    layoutIds.put(R.layout.item_unavailable_episode_header, 130);
    layoutIds.put(R.layout.item_user_generated_content_item, 131);
    layoutIds.put(R.layout.item_video_latest, 132);
    layoutIds.put(R.layout.layout_new_articles_available_bar, 133);
    layoutIds.put(R.layout.layout_new_categories_available_bar, 134);
    layoutIds.put(R.layout.layout_proxy_connection_bar, 135);
    layoutIds.put(R.layout.mini_media_player_view, 136);
    layoutIds.put(R.layout.tv_fragment_audio_detail, 137);
    layoutIds.put(R.layout.tv_fragment_next, 138);
    layoutIds.put(R.layout.tv_fragment_video_detail, 139);
    // 140 is the highest number. The third helper's range reaches 150, so ten more layouts fit
    // before getDataBinder would need a fourth helper and a branch for methodIndex 3.
    layoutIds.put(R.layout.tv_item_episode, 140);
  }

  /**
   * Builds the binding for local numbers 1 through 50. Each case accepts only the tag strings
   * listed for its layout and constructs the binding class paired with the matched tag, passing
   * the component and root view straight through. A number that has a case but whose tag matches
   * none of its strings throws rather than returning null. getDataBinder has already rejected a
   * null tag before calling here.
   */
  private final ViewDataBinding createBindingFirstBlock(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    // The switch is on the dense local number, not on the R.layout value, so these case labels
    // must stay in step with the layoutIds table. Reusing or skipping a number would route a view
    // to another layout's binding or to the null fallback.
    switch(localizedLayoutId) {
      // Every case follows this pattern. The string literal is the receiver of equals, so a tag of
      // any non-String type simply fails the comparison and reaches the throw, instead of causing
      // a ClassCastException or a NullPointerException.
      case 1: {
        if ("layout/empty_layout_bookmarks_continue_watching_0".equals(tag)) {
          return new ItemBookmarkBinding(bindingComponent, view);
        }
        // The message names the layout and appends the received tag through string concatenation,
        // so a mismatched tag shows up in the exception text. Each case ends in either a return or
        // this throw, so no case falls through into the next.
        throw new IllegalArgumentException("The tag for empty_layout_bookmarks_continue_watching is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new AboutBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/fragment_about_show_page_0".equals(tag)) {
          return new AboutShowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_show_page is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/fragment_article_detail_0".equals(tag)) {
          return new ArticleDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/fragment_audio_0".equals(tag)) {
          return new AudioListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/fragment_audio_schedule_0".equals(tag)) {
          return new AudioScheduleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_schedule is invalid. Received: " + tag);
      }
      // Two tag variants share number 7. The tag records which resource directory the inflated
      // copy came from. A view from the sw600dp-land directory (smallest width at least 600dp,
      // landscape) gets AudioShowDetailBindingImpl, and a view from the default directory gets
      // AudioShowDetailBinding2. Matches are exact and the strings differ, so the order of the two
      // checks does not change the result.
      case 7: {
        if ("layout-sw600dp-land/fragment_audio_show_detail_0".equals(tag)) {
          return new AudioShowDetailBindingImpl(bindingComponent, view);
        }
        if ("layout/fragment_audio_show_detail_0".equals(tag)) {
          return new AudioShowDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_show_detail is invalid. Received: " + tag);
      }
      // Single-variant case: only the default-directory tag is accepted, so a tag carrying any
      // qualifier prefix reaches the throw even though the layout name matches.
      case 8: {
        if ("layout/fragment_audio_shows_0".equals(tag)) {
          return new AudioShowsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_shows is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/fragment_bookmarks_0".equals(tag)) {
          return new BookmarksBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmarks is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/fragment_categories_order_0".equals(tag)) {
          return new CategoriesOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories_order is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/fragment_categories_select_0".equals(tag)) {
          return new CategoriesSelectBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories_select is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/fragment_category_feed_0".equals(tag)) {
          return new CategoryFeedBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_feed is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/fragment_continue_watching_list_0".equals(tag)) {
          return new ContinueWatchingListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_continue_watching_list is invalid. Received: " + tag);
      }
      // The binding class paired with a layout need not resemble the layout's name; the tag alone
      // decides which constructor runs, so this pairing must be changed here and nowhere else.
      case 14: {
        if ("layout/fragment_edit_my_news_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_my_news is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/fragment_first_launch_0".equals(tag)) {
          return new FirstLaunchBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_launch is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/fragment_home_2_0".equals(tag)) {
          return new HomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_2 is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/fragment_live_blog_0".equals(tag)) {
          return new LiveBlogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_blog is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fragment_live_feed_0".equals(tag)) {
          return new LiveFeedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_feed is invalid. Received: " + tag);
      }
      // Here the default tag is tested first and the sw600dp-land tag second. For example,
      // layout-sw600dp-land/fragment_media_audio_player_0 fails the first equals and builds
      // MediaPlayerBinding3.
      case 19: {
        if ("layout/fragment_media_audio_player_0".equals(tag)) {
          return new FragmentMediaPlayerBinding2(bindingComponent, view);
        }
        if ("layout-sw600dp-land/fragment_media_audio_player_0".equals(tag)) {
          return new MediaPlayerBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_audio_player is invalid. Received: " + tag);
      }
      // Number 20 also has a default and a sw600dp-land variant, each with its own binding class.
      // A resource copy added under any other qualifier directory needs its own if here, or its
      // tag reaches the throw.
      case 20: {
        if ("layout-sw600dp-land/fragment_media_player_0".equals(tag)) {
          return new MediaPlayerBinding5(bindingComponent, view);
        }
        if ("layout/fragment_media_player_0".equals(tag)) {
          return new MediaPlayerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_player is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_my_news_0".equals(tag)) {
          return new MyNewsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_news is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_my_news_date_0".equals(tag)) {
          return new MyNewsDateBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_news_date is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_my_news_topic_0".equals(tag)) {
          return new MyNewsTopicBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_news_topic is invalid. Received: " + tag);
      }
      // This variant's qualifier is sw600dp without land. Wide screens in either orientation
      // therefore get NotificationsFragmentBinding2, while the default-directory tag yields
      // NotificationsFragmentBinding.
      case 24: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new NotificationsFragmentBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_notifications_0".equals(tag)) {
          return new NotificationsFragmentBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_photo_detail_0".equals(tag)) {
          return new PhotoDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_detail is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_photo_gallery_0".equals(tag)) {
          return new PhotoGalleryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_gallery is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      // The sw600dp tag is tested first here. Either order works, since at most one literal can
      // equal a given tag.
      case 28: {
        if ("layout-sw600dp/fragment_select_categories_first_start_0".equals(tag)) {
          return new CategoriesSelectFirstStartBinding2(bindingComponent, view);
        }
        if ("layout/fragment_select_categories_first_start_0".equals(tag)) {
          return new CategoriesSelectFirstStartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_categories_first_start is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_select_languages_0".equals(tag)) {
          return new SelectLanguagesBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_languages is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout-sw600dp/fragment_select_primary_language_0".equals(tag)) {
          return new SelectPrimaryLanguageBinding(bindingComponent, view);
        }
        if ("layout/fragment_select_primary_language_0".equals(tag)) {
          return new FragmentSelectLanguageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_primary_language is invalid. Received: " + tag);
      }
      // As in case 30, the split is on sw600dp alone: the qualified tag gives
      // SelectPrimaryServiceBinding and the plain layout tag gives
      // SelectPrimaryServiceBindingImpl.
      case 31: {
        if ("layout-sw600dp/fragment_select_primary_region_0".equals(tag)) {
          return new SelectPrimaryServiceBinding(bindingComponent, view);
        }
        if ("layout/fragment_select_primary_region_0".equals(tag)) {
          return new SelectPrimaryServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_primary_region is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SettingsBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      // For number 33 the sw600dp-land tag builds UnavailableEpisodeBinding3. A plain sw600dp tag
      // matches neither literal and throws, because no such variant is listed for this layout.
      case 33: {
        if ("layout/fragment_unavailable_episode_0".equals(tag)) {
          return new UnavailableEpisodeBinding2(bindingComponent, view);
        }
        if ("layout-sw600dp-land/fragment_unavailable_episode_0".equals(tag)) {
          return new UnavailableEpisodeBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unavailable_episode is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_video_0".equals(tag)) {
          return new VideoListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_video_fullscreen_player_0".equals(tag)) {
          return new FullScreenVideoPlayerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_fullscreen_player is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_video_latest_0".equals(tag)) {
          return new VideoLatestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_latest is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_video_schedule_0".equals(tag)) {
          return new VideoScheduleBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_schedule is invalid. Received: " + tag);
      }
      // Same two-variant shape as case 33. Only sw600dp-land selects VideoShowDetailBinding3; a
      // tag from a sw600dp portrait directory would throw.
      case 38: {
        if ("layout/fragment_video_show_detail_0".equals(tag)) {
          return new VideoShowDetailBinding2(bindingComponent, view);
        }
        if ("layout-sw600dp-land/fragment_video_show_detail_0".equals(tag)) {
          return new VideoShowDetailBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_show_detail is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_video_shows_0".equals(tag)) {
          return new VideoShowsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_shows is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/item_add_category_0".equals(tag)) {
          return new DetailActionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_add_category is invalid. Received: " + tag);
      }
      // item_article is the first item layout with two variants. Views inflated from a sw600dp
      // directory get ArticleItemBinding7, and all others that carry the default tag get
      // ArticleItemBinding6.
      case 41: {
        if ("layout/item_article_0".equals(tag)) {
          return new ArticleItemBinding6(bindingComponent, view);
        }
        if ("layout-sw600dp/item_article_0".equals(tag)) {
          return new ArticleItemBinding7(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article is invalid. Received: " + tag);
      }
      // The default tag builds AuthorInfoBindingImpl and the sw600dp tag builds AuthorItemBinding.
      // Both bindings wrap the same layout name, so code receiving either must treat them through
      // their common ViewDataBinding type or check the concrete class.
      case 42: {
        if ("layout/item_article_detail_author_0".equals(tag)) {
          return new AuthorInfoBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/item_article_detail_author_0".equals(tag)) {
          return new AuthorItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_author is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/item_article_detail_divider_dashed_0".equals(tag)) {
          return new SingleViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_divider_dashed is invalid. Received: " + tag);
      }
      // Number 44 is the only layout with three variants: default, sw600dp and sw600dp-land. Each
      // tag matches exactly one literal. For example,
      // layout-sw600dp-land/item_article_detail_embed_0 fails the sw600dp comparison because the
      // strings differ after "sw600dp", and then builds ArticleDetailEmbedBinding3.
      case 44: {
        if ("layout-sw600dp/item_article_detail_embed_0".equals(tag)) {
          return new ArticleDetailEmbedBinding2(bindingComponent, view);
        }
        if ("layout-sw600dp-land/item_article_detail_embed_0".equals(tag)) {
          return new ArticleDetailEmbedBinding3(bindingComponent, view);
        }
        if ("layout/item_article_detail_embed_0".equals(tag)) {
          return new SimpleLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_embed is invalid. Received: " + tag);
      }
      // Single variant: any tag other than the default-directory one throws for number 45.
      case 45: {
        if ("layout/item_article_detail_embed_unsupported_0".equals(tag)) {
          return new PlaceholderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_embed_unsupported is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/item_article_detail_footer_0".equals(tag)) {
          return new ArticleDetailFooterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_footer is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/item_article_detail_header_0".equals(tag)) {
          return new ArticleHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/item_article_detail_header_audio_0".equals(tag)) {
          return new ArticleMediaPlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_audio is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/item_article_detail_header_gallery_0".equals(tag)) {
          return new ArticleMediaGalleryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_gallery is invalid. Received: " + tag);
      }
      // 50 is the last case in this helper; the next number, 51, belongs to
      // createBindingSecondBlock, so its case must not appear here.
      case 50: {
        if ("layout/item_article_detail_header_photo_0".equals(tag)) {
          return new ArticleDetailBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_photo is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case above. Every number from 1 to 50 has one, so
    // through getDataBinder this null is returned unchanged only if a case label and the layoutIds
    // table fall out of step.
    return null;
  }

  /**
   * Same contract as createBindingFirstBlock for local numbers 51 through 100, i.e. the layouts
   * from item_article_detail_header_video to item_media_schedule_audio in the layoutIds table.
   * Each case returns a new binding on a tag match and throws IllegalArgumentException otherwise.
   */
  private final ViewDataBinding createBindingSecondBlock(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 51 has a single default-directory variant, so every other tag throws.
      case 51: {
        if ("layout/item_article_detail_header_video_0".equals(tag)) {
          return new ArticleDetailMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_video is invalid. Received: " + tag);
      }
      // The sw600dp tag is checked before the default one; each builds a different class for
      // item_article_detail_media_audio.
      case 52: {
        if ("layout-sw600dp/item_article_detail_media_audio_0".equals(tag)) {
          return new ArticleDetailMediaBinding2(bindingComponent, view);
        }
        if ("layout/item_article_detail_media_audio_0".equals(tag)) {
          return new MediaPlayerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_audio is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/item_article_detail_media_gallery_0".equals(tag)) {
          return new MediaGalleryHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_gallery is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/item_article_detail_media_image_0".equals(tag)) {
          return new ClickableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_image is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/item_article_detail_media_video_0".equals(tag)) {
          return new ArticleDetailMediaPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_video is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/item_article_detail_related_stories_header_0".equals(tag)) {
          return new ArticleRelatedStoriesHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_related_stories_header is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_article_detail_related_story_0".equals(tag)) {
          return new ItemArticleDetailRelatedStoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_related_story is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_article_detail_text_0".equals(tag)) {
          return new SpannedTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_text is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/item_audio_player_0".equals(tag)) {
          return new FragmentMediaPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_player is invalid. Received: " + tag);
      }
      // item_bookmark splits on sw600dp: the qualified tag gives BookmarkItemBinding4, the default
      // tag BookmarkItemBinding3.
      case 60: {
        if ("layout-sw600dp/item_bookmark_0".equals(tag)) {
          return new BookmarkItemBinding4(bindingComponent, view);
        }
        if ("layout/item_bookmark_0".equals(tag)) {
          return new BookmarkItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/item_bookmark_audio_dark_0".equals(tag)) {
          return new MediaItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark_audio_dark is invalid. Received: " + tag);
      }
      // Here the default tag comes first and yields BookmarkItemBinding6; the sw600dp tag yields
      // ItemBookmarkBinding2.
      case 62: {
        if ("layout/item_bookmark_dark_0".equals(tag)) {
          return new BookmarkItemBinding6(bindingComponent, view);
        }
        if ("layout-sw600dp/item_bookmark_dark_0".equals(tag)) {
          return new ItemBookmarkBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark_dark is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/item_bookmark_video_dark_0".equals(tag)) {
          return new ArticleDetailVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark_video_dark is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/item_bookmarks_continue_watching_0".equals(tag)) {
          return new BookmarkSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmarks_continue_watching is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/item_bookmarks_continue_watching_page_0".equals(tag)) {
          return new ContinueWatchingItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmarks_continue_watching_page is invalid. Received: " + tag);
      }
      // item_continue_watching: the default tag gives ContinueWatchingItemBinding3 and the sw600dp
      // tag gives ContinueWatchingItemBinding4. A sw600dp-land tag would throw, because it is not
      // listed.
      case 66: {
        if ("layout/item_continue_watching_0".equals(tag)) {
          return new ContinueWatchingItemBinding3(bindingComponent, view);
        }
        if ("layout-sw600dp/item_continue_watching_0".equals(tag)) {
          return new ContinueWatchingItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/item_continue_watching_audio_0".equals(tag)) {
          return new ItemEpisodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_audio is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/item_continue_watching_audio_dark_0".equals(tag)) {
          return new ContinueWatchingItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_audio_dark is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/item_continue_watching_dark_0".equals(tag)) {
          return new ItemContinueWatchingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_dark is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/item_continue_watching_pager_0".equals(tag)) {
          return new RecyclerImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_pager is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/item_continue_watching_pager_audio_0".equals(tag)) {
          return new ContinueWatchingPagerAudioBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_pager_audio is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/item_continue_watching_pager_video_0".equals(tag)) {
          return new MediaBookmarkItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_pager_video is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/item_editors_choice_item_0".equals(tag)) {
          return new ItemMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_editors_choice_item is invalid. Received: " + tag);
      }
      // Single-variant case. A view whose tag is the right layout but from another directory still
      // throws here, not null, so callers see the mismatch at once.
      case 74: {
        if ("layout/item_empty_0".equals(tag)) {
          return new ContainerBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/item_empty_categories_select_0".equals(tag)) {
          return new ContainerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_categories_select is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/item_episode_audio_0".equals(tag)) {
          return new EpisodeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_audio is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/item_episode_video_0".equals(tag)) {
          return new EpisodeItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_video is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/item_episode_video_card_0".equals(tag)) {
          return new EpisodeItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_video_card is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/item_first_start_category_0".equals(tag)) {
          return new CategoryItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_first_start_category is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/item_live_feed_audio_0".equals(tag)) {
          return new MediaItemBinding8(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_audio is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/item_live_feed_audio_single_0".equals(tag)) {
          return new MediaPlayerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_audio_single is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/item_live_feed_blog_0".equals(tag)) {
          return new ItemMediaBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_blog is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/item_live_feed_blog_single_0".equals(tag)) {
          return new MediaItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_blog_single is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/item_live_feed_pager_0".equals(tag)) {
          return new FrameImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_pager is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/item_live_feed_video_0".equals(tag)) {
          return new MediaItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_video is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/item_live_feed_video_single_0".equals(tag)) {
          return new ItemMediaProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_video_single is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/item_live_widget_0".equals(tag)) {
          return new RecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/item_live_widget_live_audio_0".equals(tag)) {
          return new MediaScheduleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_audio is invalid. Received: " + tag);
      }
      // For number 89 the sw600dp tag builds PlayerControlsBinding and the default tag builds
      // MediaPlayerHeaderBinding2.
      case 89: {
        if ("layout-sw600dp/item_live_widget_live_audio_single_0".equals(tag)) {
          return new PlayerControlsBinding(bindingComponent, view);
        }
        if ("layout/item_live_widget_live_audio_single_0".equals(tag)) {
          return new MediaPlayerHeaderBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_audio_single is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/item_live_widget_live_video_0".equals(tag)) {
          return new MediaItemBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_video is invalid. Received: " + tag);
      }
      // For number 91 the sw600dp tag builds AudioPlayerItemBinding and the default tag builds
      // ItemMediaPlayerBinding. The class picked follows the tag string, not the layout name.
      case 91: {
        if ("layout-sw600dp/item_live_widget_live_video_single_0".equals(tag)) {
          return new AudioPlayerItemBinding(bindingComponent, view);
        }
        if ("layout/item_live_widget_live_video_single_0".equals(tag)) {
          return new ItemMediaPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_video_single is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/item_live_widget_scheduled_audio_0".equals(tag)) {
          return new MediaItemBinding9(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_scheduled_audio is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/item_live_widget_scheduled_video_0".equals(tag)) {
          return new MediaItemBinding10(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_scheduled_video is invalid. Received: " + tag);
      }
      // item_main_article: the default tag gives ItemArticleBinding and the sw600dp tag gives
      // ArticleShadowBinding.
      case 94: {
        if ("layout/item_main_article_0".equals(tag)) {
          return new ItemArticleBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_main_article_0".equals(tag)) {
          return new ArticleShadowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_main_article is invalid. Received: " + tag);
      }
      // Two variants again, default tested first. A tag from any directory not listed here throws
      // with that tag in the message.
      case 95: {
        if ("layout/item_media_player_audio_show_info_0".equals(tag)) {
          return new ItemCategoryBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_media_player_audio_show_info_0".equals(tag)) {
          return new CategoryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_audio_show_info is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/item_media_player_autoplay_header_0".equals(tag)) {
          return new SwitchHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_autoplay_header is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/item_media_player_header_0".equals(tag)) {
          return new ItemMediaPlayerHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_header is invalid. Received: " + tag);
      }
      // item_media_player_show_info: the default tag gives ShowDetailButtonBinding and the sw600dp
      // tag gives ItemShowDetailBinding.
      case 98: {
        if ("layout/item_media_player_show_info_0".equals(tag)) {
          return new ShowDetailButtonBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_media_player_show_info_0".equals(tag)) {
          return new ItemShowDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_show_info is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/item_media_schedule_0".equals(tag)) {
          return new MediaItemBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_schedule is invalid. Received: " + tag);
      }
      // 100 is the last number of this helper's range, because (100 - 1) / 50 = 1 while 101 gives
      // 2.
      case 100: {
        if ("layout/item_media_schedule_audio_0".equals(tag)) {
          return new MediaItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_schedule_audio is invalid. Received: " + tag);
      }
    }
    // Fallback for a number without a case here. All of 51 to 100 are covered, so getDataBinder
    // only sees this null if the table and the case labels diverge.
    return null;
  }

  /**
   * Same contract for local numbers 101 through 140. The formula in getDataBinder would route 101
   * to 150 here, but no entry in layoutIds holds a value above 140, so numbers 141 to 150 never
   * arrive.
   */
  private final ViewDataBinding createBindingThirdBlock(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of the third range; item_media_show has only its default-directory tag.
      case 101: {
        if ("layout/item_media_show_0".equals(tag)) {
          return new ItemShowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_show is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/item_media_show_audio_0".equals(tag)) {
          return new ShowItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_show_audio is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/item_media_show_video_0".equals(tag)) {
          return new MediaItemBinding7(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_show_video is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/item_my_news_0".equals(tag)) {
          return new MyNewsItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_news is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/item_my_news_section_header_0".equals(tag)) {
          return new MyNewsSectionHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_news_section_header is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/item_my_news_section_header_view_0".equals(tag)) {
          return new StickyHeaderBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_news_section_header_view is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/item_order_category_0".equals(tag)) {
          return new ItemReorderCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_category is invalid. Received: " + tag);
      }
      // item_related_story: the sw600dp tag gives ArticleItemBinding2 and the default tag gives
      // ArticleItemViewBinding.
      case 108: {
        if ("layout-sw600dp/item_related_story_0".equals(tag)) {
          return new ArticleItemBinding2(bindingComponent, view);
        }
        if ("layout/item_related_story_0".equals(tag)) {
          return new ArticleItemViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_story is invalid. Received: " + tag);
      }
      // item_search: the default tag gives ArticleItemBinding3 and the sw600dp tag gives
      // ArticleItemBinding4. Both tags map to the same layout value in InnerLayoutIdLookup.
      case 109: {
        if ("layout/item_search_0".equals(tag)) {
          return new ArticleItemBinding3(bindingComponent, view);
        }
        if ("layout-sw600dp/item_search_0".equals(tag)) {
          return new ArticleItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/item_section_header_0".equals(tag)) {
          return new ItemSectionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/item_section_header_dark_0".equals(tag)) {
          return new SectionHeaderBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_dark is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/item_section_header_live_0".equals(tag)) {
          return new SectionHeaderBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_live is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/item_section_header_view_0".equals(tag)) {
          return new StickyHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_view is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/item_select_categories_category_0".equals(tag)) {
          return new CategoryItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_category is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/item_select_categories_region_0".equals(tag)) {
          return new ListSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_region is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/item_select_categories_section_header_0".equals(tag)) {
          return new SingleTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_section_header is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/item_select_categories_section_header_view_0".equals(tag)) {
          return new StickyHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_section_header_view is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/item_select_language_header_0".equals(tag)) {
          return new SelectLanguageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_language_header is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/item_select_languages_0".equals(tag)) {
          return new ItemReorderCategoryDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_languages is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/item_select_languages_header_0".equals(tag)) {
          return new ContainerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_languages_header is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/item_select_languages_section_header_0".equals(tag)) {
          return new MediaTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_languages_section_header is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/item_selectable_two_rows_0".equals(tag)) {
          return new SelectableTwoRowsItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_selectable_two_rows is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/item_show_detail_episodes_header_0".equals(tag)) {
          return new ItemDateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_detail_episodes_header is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/item_show_detail_header_0".equals(tag)) {
          return new ShowDetailHeaderBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_detail_header is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/item_show_detail_header_audio_0".equals(tag)) {
          return new ShowDetailHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_detail_header_audio is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/item_show_pager_0".equals(tag)) {
          return new SimpleRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_pager is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/item_show_pager_audio_0".equals(tag)) {
          return new FavoriteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_pager_audio is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/item_show_pager_video_0".equals(tag)) {
          return new FavoriteItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_pager_video is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/item_unavailable_episode_episodes_header_0".equals(tag)) {
          return new RelatedContentMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_unavailable_episode_episodes_header is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/item_unavailable_episode_header_0".equals(tag)) {
          return new EpisodeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_unavailable_episode_header is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/item_user_generated_content_item_0".equals(tag)) {
          return new ArticleItemBinding9(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_user_generated_content_item is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/item_video_latest_0".equals(tag)) {
          return new ItemVideoLatestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_latest is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/layout_new_articles_available_bar_0".equals(tag)) {
          return new FrameBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_articles_available_bar is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/layout_new_categories_available_bar_0".equals(tag)) {
          return new FrameBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_categories_available_bar is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/layout_proxy_connection_bar_0".equals(tag)) {
          return new ContainerLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_proxy_connection_bar is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/mini_media_player_view_0".equals(tag)) {
          return new MiniMediaPlayerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mini_media_player_view is invalid. Received: " + tag);
      }
      // The tv_ layouts occupy the last four numbers, 137 to 140. Each has a single
      // default-directory tag.
      case 137: {
        if ("layout/tv_fragment_audio_detail_0".equals(tag)) {
          return new AudioDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_fragment_audio_detail is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/tv_fragment_next_0".equals(tag)) {
          return new NextVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_fragment_next is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/tv_fragment_video_detail_0".equals(tag)) {
          return new VideoDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_fragment_video_detail is invalid. Received: " + tag);
      }
      // 140 is the highest case in the class. A layout added after it needs a new put in
      // layoutIds, a case here, and a tag in InnerLayoutIdLookup.
      case 140: {
        if ("layout/tv_item_episode_0".equals(tag)) {
          return new EpisodeItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_item_episode is invalid. Received: " + tag);
      }
    }
    // Fallback null for any number without a case, including 141 to 150 should such a value ever
    // reach this helper.
    return null;
  }

  /**
   * Builds a fresh list on every call, holding one newly constructed mapper from each of four
   * other packages, so repeated calls return distinct objects. The initial capacity of 4 matches
   * the four add calls. Through the DataBinderMapper contract, layouts and ids from those packages
   * are resolved by their own mappers, not by the tables here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first dependency is the androidx data binding base-adapters mapper; the remaining three
    // come from the packages named in their qualified class names.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new eu.inloop.viewmodel.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates an id into the name stored in InnerBrLookup; for example, 6 gives "viewModel" and 1
   * gives "article". SparseArray.get returns null for a key never put, so any id outside 0 to 6,
   * negative ones included, yields null rather than throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single root view. The layoutId is looked up first, so a layout absent
   * from layoutIds returns null without its tag ever being read; only for a known layout is a
   * missing tag an error. Example: a layout stored as local number 57 gives (57 - 1) / 50 = 1 and
   * is built by createBindingSecondBlock, which compares the tag with
   * "layout/item_article_detail_related_story_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // No stored value is 0, so a result of 0 here, the default SparseIntArray.get returns for an
    // absent key, means this class does not handle the layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view itself. The helpers compare it as an Object, so it need
      // not be a String at this point.
      final Object tag = view.getTag();
      // A null tag can never equal any literal, so it is rejected here with a RuntimeException
      // before dispatch, rather than reaching a helper's IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids are handled in blocks of 50 per helper method.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Boundary example: local number 50 gives 49 / 50 = 0 and stays in the first helper, while
      // 51 gives 50 / 50 = 1. Integer division truncates, and the number is at least 1 here, so
      // the index is never negative.
      if(methodIndex == 0) {
        return createBindingFirstBlock(bindingComponent, view, localizedLayoutId, tag);
      }
      // Index 1 covers local numbers 51 to 100.
      if(methodIndex == 1) {
        return createBindingSecondBlock(bindingComponent, view, localizedLayoutId, tag);
      }
      // Index 2 covers 101 to 150; the table's highest value, 140, lands here, so the current
      // table never produces a larger index.
      if(methodIndex == 2) {
        return createBindingThirdBlock(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for layouts not in layoutIds. A local number above 150 would also end here, since
    // there is no branch for index 3 or higher.
    return null;
  }

  /**
   * Overload for a layout that yields several root views; only the first element's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns before the table lookup, which keeps the views[0] read below
    // from indexing an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, a layout absent from layoutIds reads as 0 and skips the tag
    // check altogether.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on later elements are not read, and a null first element
      // would fail on getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to the R.layout value it is registered under. Several tags
   * can give the same value, because qualifier variants map to their shared layout. For example,
   * both "layout/item_search_0" and "layout-sw600dp/item_search_0" return the item_search value.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check answers 0 before touching the map; a HashMap lookup of null would also miss,
    // because no null key is stored.
    if (tag == null) {
      return 0;
    }
    // An unregistered tag returns null here, including a known layout name paired with a qualifier
    // directory that has no entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 tells the caller the tag is unknown. The unboxing happens only after the null test, so a
    // miss cannot raise a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the tag-to-layout table that only getLayoutId reads. As a nested static class, its
   * initializer runs on first access to sKeys, not when DataBinderMapperImpl itself loads. Being
   * abstract, it cannot be instantiated directly, and nothing here constructs it.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * 164 is the exact number of put calls: 140 base layout names plus 24 extra qualifier
     * variants, from 22 layouts with two tags and item_article_detail_embed with three.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(164);

    static {
      // Each key is the full tag string a createBinding helper compares against. Keys and helper
      // literals must stay identical; otherwise a tag found here would still throw in
      // getDataBinder, or a tag accepted there would return 0 from getLayoutId.
      sKeys.put("layout/empty_layout_bookmarks_continue_watching_0", R.layout.empty_layout_bookmarks_continue_watching);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_about_show_page_0", R.layout.fragment_about_show_page);
      sKeys.put("layout/fragment_article_detail_0", R.layout.fragment_article_detail);
      sKeys.put("layout/fragment_audio_0", R.layout.fragment_audio);
      sKeys.put("layout/fragment_audio_schedule_0", R.layout.fragment_audio_schedule);
      // The sw600dp-land and default tags map to the same fragment_audio_show_detail value; the
      // difference between them matters only in createBindingFirstBlock, where each builds a
      // different class.
      sKeys.put("layout-sw600dp-land/fragment_audio_show_detail_0", R.layout.fragment_audio_show_detail);
      sKeys.put("layout/fragment_audio_show_detail_0", R.layout.fragment_audio_show_detail);
      sKeys.put("layout/fragment_audio_shows_0", R.layout.fragment_audio_shows);
      sKeys.put("layout/fragment_bookmarks_0", R.layout.fragment_bookmarks);
      sKeys.put("layout/fragment_categories_order_0", R.layout.fragment_categories_order);
      sKeys.put("layout/fragment_categories_select_0", R.layout.fragment_categories_select);
      sKeys.put("layout/fragment_category_feed_0", R.layout.fragment_category_feed);
      sKeys.put("layout/fragment_continue_watching_list_0", R.layout.fragment_continue_watching_list);
      sKeys.put("layout/fragment_edit_my_news_0", R.layout.fragment_edit_my_news);
      sKeys.put("layout/fragment_first_launch_0", R.layout.fragment_first_launch);
      sKeys.put("layout/fragment_home_2_0", R.layout.fragment_home_2);
      sKeys.put("layout/fragment_live_blog_0", R.layout.fragment_live_blog);
      sKeys.put("layout/fragment_live_feed_0", R.layout.fragment_live_feed);
      sKeys.put("layout/fragment_media_audio_player_0", R.layout.fragment_media_audio_player);
      sKeys.put("layout-sw600dp-land/fragment_media_audio_player_0", R.layout.fragment_media_audio_player);
      sKeys.put("layout-sw600dp-land/fragment_media_player_0", R.layout.fragment_media_player);
      sKeys.put("layout/fragment_media_player_0", R.layout.fragment_media_player);
      sKeys.put("layout/fragment_my_news_0", R.layout.fragment_my_news);
      sKeys.put("layout/fragment_my_news_date_0", R.layout.fragment_my_news_date);
      sKeys.put("layout/fragment_my_news_topic_0", R.layout.fragment_my_news_topic);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout-sw600dp/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/fragment_photo_detail_0", R.layout.fragment_photo_detail);
      sKeys.put("layout/fragment_photo_gallery_0", R.layout.fragment_photo_gallery);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout-sw600dp/fragment_select_categories_first_start_0", R.layout.fragment_select_categories_first_start);
      sKeys.put("layout/fragment_select_categories_first_start_0", R.layout.fragment_select_categories_first_start);
      sKeys.put("layout/fragment_select_languages_0", R.layout.fragment_select_languages);
      sKeys.put("layout-sw600dp/fragment_select_primary_language_0", R.layout.fragment_select_primary_language);
      sKeys.put("layout/fragment_select_primary_language_0", R.layout.fragment_select_primary_language);
      sKeys.put("layout-sw600dp/fragment_select_primary_region_0", R.layout.fragment_select_primary_region);
      sKeys.put("layout/fragment_select_primary_region_0", R.layout.fragment_select_primary_region);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_unavailable_episode_0", R.layout.fragment_unavailable_episode);
      sKeys.put("layout-sw600dp-land/fragment_unavailable_episode_0", R.layout.fragment_unavailable_episode);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/fragment_video_fullscreen_player_0", R.layout.fragment_video_fullscreen_player);
      sKeys.put("layout/fragment_video_latest_0", R.layout.fragment_video_latest);
      sKeys.put("layout/fragment_video_schedule_0", R.layout.fragment_video_schedule);
      sKeys.put("layout/fragment_video_show_detail_0", R.layout.fragment_video_show_detail);
      sKeys.put("layout-sw600dp-land/fragment_video_show_detail_0", R.layout.fragment_video_show_detail);
      sKeys.put("layout/fragment_video_shows_0", R.layout.fragment_video_shows);
      sKeys.put("layout/item_add_category_0", R.layout.item_add_category);
      sKeys.put("layout/item_article_0", R.layout.item_article);
      sKeys.put("layout-sw600dp/item_article_0", R.layout.item_article);
      sKeys.put("layout/item_article_detail_author_0", R.layout.item_article_detail_author);
      sKeys.put("layout-sw600dp/item_article_detail_author_0", R.layout.item_article_detail_author);
      sKeys.put("layout/item_article_detail_divider_dashed_0", R.layout.item_article_detail_divider_dashed);
      // All three item_article_detail_embed tags resolve to the one value here, so getLayoutId
      // cannot tell the variants apart.
      sKeys.put("layout-sw600dp/item_article_detail_embed_0", R.layout.item_article_detail_embed);
      sKeys.put("layout-sw600dp-land/item_article_detail_embed_0", R.layout.item_article_detail_embed);
      sKeys.put("layout/item_article_detail_embed_0", R.layout.item_article_detail_embed);
      sKeys.put("layout/item_article_detail_embed_unsupported_0", R.layout.item_article_detail_embed_unsupported);
      sKeys.put("layout/item_article_detail_footer_0", R.layout.item_article_detail_footer);
      sKeys.put("layout/item_article_detail_header_0", R.layout.item_article_detail_header);
      sKeys.put("layout/item_article_detail_header_audio_0", R.layout.item_article_detail_header_audio);
      sKeys.put("layout/item_article_detail_header_gallery_0", R.layout.item_article_detail_header_gallery);
      sKeys.put("layout/item_article_detail_header_photo_0", R.layout.item_article_detail_header_photo);
      sKeys.put("layout/item_article_detail_header_video_0", R.layout.item_article_detail_header_video);
      sKeys.put("layout-sw600dp/item_article_detail_media_audio_0", R.layout.item_article_detail_media_audio);
      sKeys.put("layout/item_article_detail_media_audio_0", R.layout.item_article_detail_media_audio);
      sKeys.put("layout/item_article_detail_media_gallery_0", R.layout.item_article_detail_media_gallery);
      sKeys.put("layout/item_article_detail_media_image_0", R.layout.item_article_detail_media_image);
      sKeys.put("layout/item_article_detail_media_video_0", R.layout.item_article_detail_media_video);
      sKeys.put("layout/item_article_detail_related_stories_header_0", R.layout.item_article_detail_related_stories_header);
      sKeys.put("layout/item_article_detail_related_story_0", R.layout.item_article_detail_related_story);
      sKeys.put("layout/item_article_detail_text_0", R.layout.item_article_detail_text);
      sKeys.put("layout/item_audio_player_0", R.layout.item_audio_player);
      sKeys.put("layout-sw600dp/item_bookmark_0", R.layout.item_bookmark);
      sKeys.put("layout/item_bookmark_0", R.layout.item_bookmark);
      sKeys.put("layout/item_bookmark_audio_dark_0", R.layout.item_bookmark_audio_dark);
      sKeys.put("layout/item_bookmark_dark_0", R.layout.item_bookmark_dark);
      sKeys.put("layout-sw600dp/item_bookmark_dark_0", R.layout.item_bookmark_dark);
      sKeys.put("layout/item_bookmark_video_dark_0", R.layout.item_bookmark_video_dark);
      sKeys.put("layout/item_bookmarks_continue_watching_0", R.layout.item_bookmarks_continue_watching);
      sKeys.put("layout/item_bookmarks_continue_watching_page_0", R.layout.item_bookmarks_continue_watching_page);
      sKeys.put("layout/item_continue_watching_0", R.layout.item_continue_watching);
      sKeys.put("layout-sw600dp/item_continue_watching_0", R.layout.item_continue_watching);
      sKeys.put("layout/item_continue_watching_audio_0", R.layout.item_continue_watching_audio);
      sKeys.put("layout/item_continue_watching_audio_dark_0", R.layout.item_continue_watching_audio_dark);
      sKeys.put("layout/item_continue_watching_dark_0", R.layout.item_continue_watching_dark);
      sKeys.put("layout/item_continue_watching_pager_0", R.layout.item_continue_watching_pager);
      sKeys.put("layout/item_continue_watching_pager_audio_0", R.layout.item_continue_watching_pager_audio);
      sKeys.put("layout/item_continue_watching_pager_video_0", R.layout.item_continue_watching_pager_video);
      sKeys.put("layout/item_editors_choice_item_0", R.layout.item_editors_choice_item);
      sKeys.put("layout/item_empty_0", R.layout.item_empty);
      sKeys.put("layout/item_empty_categories_select_0", R.layout.item_empty_categories_select);
      sKeys.put("layout/item_episode_audio_0", R.layout.item_episode_audio);
      sKeys.put("layout/item_episode_video_0", R.layout.item_episode_video);
      sKeys.put("layout/item_episode_video_card_0", R.layout.item_episode_video_card);
      sKeys.put("layout/item_first_start_category_0", R.layout.item_first_start_category);
      sKeys.put("layout/item_live_feed_audio_0", R.layout.item_live_feed_audio);
      sKeys.put("layout/item_live_feed_audio_single_0", R.layout.item_live_feed_audio_single);
      sKeys.put("layout/item_live_feed_blog_0", R.layout.item_live_feed_blog);
      sKeys.put("layout/item_live_feed_blog_single_0", R.layout.item_live_feed_blog_single);
      sKeys.put("layout/item_live_feed_pager_0", R.layout.item_live_feed_pager);
      sKeys.put("layout/item_live_feed_video_0", R.layout.item_live_feed_video);
      sKeys.put("layout/item_live_feed_video_single_0", R.layout.item_live_feed_video_single);
      sKeys.put("layout/item_live_widget_0", R.layout.item_live_widget);
      sKeys.put("layout/item_live_widget_live_audio_0", R.layout.item_live_widget_live_audio);
      sKeys.put("layout-sw600dp/item_live_widget_live_audio_single_0", R.layout.item_live_widget_live_audio_single);
      sKeys.put("layout/item_live_widget_live_audio_single_0", R.layout.item_live_widget_live_audio_single);
      sKeys.put("layout/item_live_widget_live_video_0", R.layout.item_live_widget_live_video);
      sKeys.put("layout-sw600dp/item_live_widget_live_video_single_0", R.layout.item_live_widget_live_video_single);
      sKeys.put("layout/item_live_widget_live_video_single_0", R.layout.item_live_widget_live_video_single);
      sKeys.put("layout/item_live_widget_scheduled_audio_0", R.layout.item_live_widget_scheduled_audio);
      sKeys.put("layout/item_live_widget_scheduled_video_0", R.layout.item_live_widget_scheduled_video);
      sKeys.put("layout/item_main_article_0", R.layout.item_main_article);
      sKeys.put("layout-sw600dp/item_main_article_0", R.layout.item_main_article);
      sKeys.put("layout/item_media_player_audio_show_info_0", R.layout.item_media_player_audio_show_info);
      sKeys.put("layout-sw600dp/item_media_player_audio_show_info_0", R.layout.item_media_player_audio_show_info);
      sKeys.put("layout/item_media_player_autoplay_header_0", R.layout.item_media_player_autoplay_header);
      sKeys.put("layout/item_media_player_header_0", R.layout.item_media_player_header);
      sKeys.put("layout/item_media_player_show_info_0", R.layout.item_media_player_show_info);
      sKeys.put("layout-sw600dp/item_media_player_show_info_0", R.layout.item_media_player_show_info);
      sKeys.put("layout/item_media_schedule_0", R.layout.item_media_schedule);
      sKeys.put("layout/item_media_schedule_audio_0", R.layout.item_media_schedule_audio);
      sKeys.put("layout/item_media_show_0", R.layout.item_media_show);
      sKeys.put("layout/item_media_show_audio_0", R.layout.item_media_show_audio);
      sKeys.put("layout/item_media_show_video_0", R.layout.item_media_show_video);
      sKeys.put("layout/item_my_news_0", R.layout.item_my_news);
      sKeys.put("layout/item_my_news_section_header_0", R.layout.item_my_news_section_header);
      sKeys.put("layout/item_my_news_section_header_view_0", R.layout.item_my_news_section_header_view);
      sKeys.put("layout/item_order_category_0", R.layout.item_order_category);
      sKeys.put("layout-sw600dp/item_related_story_0", R.layout.item_related_story);
      sKeys.put("layout/item_related_story_0", R.layout.item_related_story);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout-sw600dp/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_section_header_0", R.layout.item_section_header);
      sKeys.put("layout/item_section_header_dark_0", R.layout.item_section_header_dark);
      sKeys.put("layout/item_section_header_live_0", R.layout.item_section_header_live);
      sKeys.put("layout/item_section_header_view_0", R.layout.item_section_header_view);
      sKeys.put("layout/item_select_categories_category_0", R.layout.item_select_categories_category);
      sKeys.put("layout/item_select_categories_region_0", R.layout.item_select_categories_region);
      sKeys.put("layout/item_select_categories_section_header_0", R.layout.item_select_categories_section_header);
      sKeys.put("layout/item_select_categories_section_header_view_0", R.layout.item_select_categories_section_header_view);
      sKeys.put("layout/item_select_language_header_0", R.layout.item_select_language_header);
      sKeys.put("layout/item_select_languages_0", R.layout.item_select_languages);
      sKeys.put("layout/item_select_languages_header_0", R.layout.item_select_languages_header);
      sKeys.put("layout/item_select_languages_section_header_0", R.layout.item_select_languages_section_header);
      sKeys.put("layout/item_selectable_two_rows_0", R.layout.item_selectable_two_rows);
      sKeys.put("layout/item_show_detail_episodes_header_0", R.layout.item_show_detail_episodes_header);
      sKeys.put("layout/item_show_detail_header_0", R.layout.item_show_detail_header);
      sKeys.put("layout/item_show_detail_header_audio_0", R.layout.item_show_detail_header_audio);
      sKeys.put("layout/item_show_pager_0", R.layout.item_show_pager);
      sKeys.put("layout/item_show_pager_audio_0", R.layout.item_show_pager_audio);
      sKeys.put("layout/item_show_pager_video_0", R.layout.item_show_pager_video);
      sKeys.put("layout/item_unavailable_episode_episodes_header_0", R.layout.item_unavailable_episode_episodes_header);
      sKeys.put("layout/item_unavailable_episode_header_0", R.layout.item_unavailable_episode_header);
      sKeys.put("layout/item_user_generated_content_item_0", R.layout.item_user_generated_content_item);
      sKeys.put("layout/item_video_latest_0", R.layout.item_video_latest);
      sKeys.put("layout/layout_new_articles_available_bar_0", R.layout.layout_new_articles_available_bar);
      sKeys.put("layout/layout_new_categories_available_bar_0", R.layout.layout_new_categories_available_bar);
      sKeys.put("layout/layout_proxy_connection_bar_0", R.layout.layout_proxy_connection_bar);
      sKeys.put("layout/mini_media_player_view_0", R.layout.mini_media_player_view);
      sKeys.put("layout/tv_fragment_audio_detail_0", R.layout.tv_fragment_audio_detail);
      sKeys.put("layout/tv_fragment_next_0", R.layout.tv_fragment_next);
      sKeys.put("layout/tv_fragment_video_detail_0", R.layout.tv_fragment_video_detail);
      // Last entry. With the variant keys above, the table reaches its 164 entries, matching the
      // initial capacity.
      sKeys.put("layout/tv_item_episode_0", R.layout.tv_item_episode);
    }
  }

  /**
   * Holder for the id-to-name table read by convertBrIdToString. Like InnerLayoutIdLookup, it is
   * filled once on first access and not written afterwards.
   */
  private abstract static class InnerBrLookup {
    /**
     * Capacity 7 matches the seven contiguous keys 0 through 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Key 0 maps to "_all"; the remaining names follow in alphabetical order from 1 to 6.
      sKeys.put(0, "_all");
      sKeys.put(1, "article");
      sKeys.put(2, "author");
      sKeys.put(3, "episode");
      sKeys.put(4, "lastItem");
      sKeys.put(5, "showBottomPadding");
      // 6 is the highest key, so convertBrIdToString returns null for 7 and above.
      sKeys.put(6, "viewModel");
    }
  }
}
