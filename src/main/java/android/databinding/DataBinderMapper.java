/*
 * Maps Android layout resource ids and root-view tag strings to binding classes, and maps numeric
 * binding-variable ids to their names. getLayoutId turns a root view's tag into a layout id, and
 * getDataBinder takes such an id together with the view to build the binding object. For layouts
 * that exist in more than one resource folder, getDataBinder reads the tag a second time to pick
 * the variant class. Unknown input gives a neutral result, 0 or null, except that a known
 * multi-variant layout with a missing or unmatched tag throws. The only shared state is the static
 * name array in InnerBrLookup, which convertBrIdToString indexes directly.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private and without instance fields; every method depends only on its arguments and on
 * static data, so one instance can serve any number of lookups.
 */
class DataBinderMapper {
  /**
   * Compile-time constant at package visibility, so other classes in android.databinding can read
   * it as DataBinderMapper.TARGET_MIN_SDK.
   */
  final static int TARGET_MIN_SDK = 17;

  /**
   * Sets no state; all behaviour comes from the switch statements and the static InnerBrLookup
   * table.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding-variable name stored at position id in InnerBrLookup.sKeys, or null when
   * id falls outside the table. With the current four entries, id 0 gives "_all", id 3 gives
   * "viewModel", and id 4 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so a stale or negative id yields null rather than
    // an ArrayIndexOutOfBoundsException; the upper bound follows the array length, so adding names
    // needs no change here.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The id is the array index itself, so the order of entries in sKeys is part of the contract:
    // reordering them changes which name each id returns.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Builds the binding object for one root view inflated from layoutId. Layouts with a single
   * resource variant go through the binding class's static a method, which takes the view first.
   * Layouts that also have an sw600dp or sw600dp-land variant call a constructor directly, which
   * takes bindingComponent first, after choosing the class from the view's tag. An id with no case
   * here drops through to the null return at the end.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels are layout resource-id constants, which a Java switch requires to be
    // compile-time constant ints; every case body returns or throws, so no case falls through into
    // the next.
    switch(layoutId) {
      // This placeholder layout's binding class sits in a different package from every other case,
      // but it is obtained the same way, through its static a method.
      case org.pritetix.en.R.layout.binding_variable_placeholder: {
        return b.a.a.c.BindingVariablePlaceholderBinding.a(view, bindingComponent);
      }
      // From here the single-variant cases share one form: one layout id, one binding class and no
      // tag check, so for these layouts the view's tag is neither read nor required.
      case org.pritetix.en.R.layout.fragment_about: {
        return org.pritetix.c.FragmentAboutBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_article_detail: {
        return org.pritetix.c.FragmentArticleDetailBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_audio: {
        return org.pritetix.c.FragmentAudioBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_audio_schedule: {
        return org.pritetix.c.FragmentAudioScheduleBinding.a(view, bindingComponent);
      }
      // First variant layout: the same id can be inflated from the default folder or from the
      // sw600dp-land folder, and each gives a different binding class, so the id alone cannot pick
      // the class.
      case org.pritetix.en.R.layout.fragment_audio_show_detail: {
        // The tag read here is the same string that getLayoutId accepts, such as
        // "layout-sw600dp-land/fragment_audio_show_detail_0", so the folder prefix is what tells
        // the variants apart.
        final Object tag = view.getTag();
        // A missing tag is a hard error rather than a null result, since there is nothing left to
        // choose a class from.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Matching needs the exact string, including the folder prefix and the _0 suffix; a tag of
        // "layout/fragment_audio_show_detail" without the suffix would fall through to the
        // exception below.
        if(tag.equals("layout/fragment_audio_show_detail_0")) {
          return new org.pritetix.c.FragmentAudioShowDetailBinding(bindingComponent, view);
        }
        // Large-screen landscape variant; its class name carries the Land suffix.
        if(tag.equals("layout-sw600dp-land/fragment_audio_show_detail_0")) {
          return new org.pritetix.c.FragmentAudioShowDetailLandBinding(bindingComponent, view);
        }
        // Reached when the tag is non-null but names neither folder. For example,
        // "layout-sw600dp/fragment_audio_show_detail_0" ends here because this layout only has a
        // landscape sw600dp variant.
        throw new IllegalArgumentException("The tag for fragment_audio_show_detail is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_audio_shows: {
        return org.pritetix.c.FragmentAudioShowsBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_bookmarks: {
        return org.pritetix.c.FragmentBookmarksBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_categories: {
        return org.pritetix.c.FragmentCategoriesBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_categories_order: {
        return org.pritetix.c.FragmentCategoriesOrderBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_categories_select: {
        return org.pritetix.c.FragmentCategoriesSelectBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_category_feed: {
        return org.pritetix.c.FragmentCategoryFeedBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_edit_my_news: {
        return org.pritetix.c.FragmentEditMyNewsBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_episode_detail: {
        return org.pritetix.c.FragmentEpisodeDetailBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_first_launch: {
        return org.pritetix.c.FragmentFirstLaunchBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_home: {
        return org.pritetix.c.FragmentHomeBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_live_feed: {
        return org.pritetix.c.FragmentLiveFeedBinding.a(view, bindingComponent);
      }
      // Same tag dispatch as above. Here the landscape tag is tested first, but the two literals
      // differ, so the order of the checks does not change which class a given tag selects.
      case org.pritetix.en.R.layout.fragment_media_player: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout-sw600dp-land/fragment_media_player_0")) {
          return new org.pritetix.c.FragmentMediaPlayerLandBinding(bindingComponent, view);
        }
        if(tag.equals("layout/fragment_media_player_0")) {
          return new org.pritetix.c.FragmentMediaPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_player is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_my_news: {
        return org.pritetix.c.FragmentMyNewsBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_my_news_date: {
        return org.pritetix.c.FragmentMyNewsDateBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_my_news_topic: {
        return org.pritetix.c.FragmentMyNewsTopicBinding.a(view, bindingComponent);
      }
      // Here the alternate folder is plain sw600dp, with no orientation qualifier, and its tag
      // selects the Sw600dp class; a tag with -land in the prefix would be rejected with
      // IllegalArgumentException.
      case org.pritetix.en.R.layout.fragment_notifications: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/fragment_notifications_0")) {
          return new org.pritetix.c.FragmentNotificationsBinding(bindingComponent, view);
        }
        if(tag.equals("layout-sw600dp/fragment_notifications_0")) {
          return new org.pritetix.c.FragmentNotificationsSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_search: {
        return org.pritetix.c.FragmentSearchBinding.a(view, bindingComponent);
      }
      // The same three-way outcome repeats: a null tag throws RuntimeException, a recognised tag
      // picks one of two constructors, and any other tag throws IllegalArgumentException naming
      // the layout and the received tag.
      case org.pritetix.en.R.layout.fragment_select_additional_services: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout-sw600dp/fragment_select_additional_services_0")) {
          return new org.pritetix.c.FragmentSelectAdditionalServicesSw600dpBinding(bindingComponent, view);
        }
        if(tag.equals("layout/fragment_select_additional_services_0")) {
          return new org.pritetix.c.FragmentSelectAdditionalServicesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_additional_services is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_select_categories: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout-sw600dp/fragment_select_categories_0")) {
          return new org.pritetix.c.FragmentSelectCategoriesSw600dpBinding(bindingComponent, view);
        }
        if(tag.equals("layout/fragment_select_categories_0")) {
          return new org.pritetix.c.FragmentSelectCategoriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_categories is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_select_language: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/fragment_select_language_0")) {
          return new org.pritetix.c.FragmentSelectLanguageBinding(bindingComponent, view);
        }
        if(tag.equals("layout-sw600dp/fragment_select_language_0")) {
          return new org.pritetix.c.FragmentSelectLanguageSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_language is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_select_primary_service: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/fragment_select_primary_service_0")) {
          return new org.pritetix.c.FragmentSelectPrimaryServiceBinding(bindingComponent, view);
        }
        if(tag.equals("layout-sw600dp/fragment_select_primary_service_0")) {
          return new org.pritetix.c.FragmentSelectPrimaryServiceSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_primary_service is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_settings: {
        return org.pritetix.c.FragmentSettingsBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_upload_content: {
        return org.pritetix.c.FragmentUploadContentBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_video: {
        return org.pritetix.c.FragmentVideoBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_video_fullscreen_player: {
        return org.pritetix.c.FragmentVideoFullscreenPlayerBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.fragment_video_schedule: {
        return org.pritetix.c.FragmentVideoScheduleBinding.a(view, bindingComponent);
      }
      // Mirrors the audio show detail case: a default variant and an sw600dp-land variant, with
      // the default tag checked first.
      case org.pritetix.en.R.layout.fragment_video_show_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/fragment_video_show_detail_0")) {
          return new org.pritetix.c.FragmentVideoShowDetailBinding(bindingComponent, view);
        }
        if(tag.equals("layout-sw600dp-land/fragment_video_show_detail_0")) {
          return new org.pritetix.c.FragmentVideoShowDetailLandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_show_detail is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.fragment_video_shows: {
        return org.pritetix.c.FragmentVideoShowsBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_add_category: {
        return org.pritetix.c.ItemAddCategoryBinding.a(view, bindingComponent);
      }
      // List item layouts can vary by screen width too. An item view that reaches this point
      // without its tag throws instead of returning null.
      case org.pritetix.en.R.layout.item_article: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout-sw600dp/item_article_0")) {
          return new org.pritetix.c.ItemArticleSw600dpBinding(bindingComponent, view);
        }
        if(tag.equals("layout/item_article_0")) {
          return new org.pritetix.c.ItemArticleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.item_article_footer: {
        return org.pritetix.c.ItemArticleFooterBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_article_share: {
        return org.pritetix.c.ItemArticleShareBinding.a(view, bindingComponent);
      }
      // The default tag is tested before the sw600dp one here; either order gives the same class
      // for a given tag, because the literals never overlap.
      case org.pritetix.en.R.layout.item_bookmark: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/item_bookmark_0")) {
          return new org.pritetix.c.ItemBookmarkBinding(bindingComponent, view);
        }
        if(tag.equals("layout-sw600dp/item_bookmark_0")) {
          return new org.pritetix.c.ItemBookmarkSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.item_category: {
        return org.pritetix.c.ItemCategoryBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_draggable_one_row: {
        return org.pritetix.c.ItemDraggableOneRowBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_editors_choice: {
        return org.pritetix.c.ItemEditorsChoiceBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_editors_choice_item: {
        return org.pritetix.c.ItemEditorsChoiceItemBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_empty: {
        return org.pritetix.c.ItemEmptyBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_episode: {
        return org.pritetix.c.ItemEpisodeBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_latest_newscast: {
        return org.pritetix.c.ItemLatestNewscastBinding.a(view, bindingComponent);
      }
      // Main article items have a default variant and an sw600dp variant, chosen only by the tag's
      // folder prefix.
      case org.pritetix.en.R.layout.item_main_article: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout-sw600dp/item_main_article_0")) {
          return new org.pritetix.c.ItemMainArticleSw600dpBinding(bindingComponent, view);
        }
        if(tag.equals("layout/item_main_article_0")) {
          return new org.pritetix.c.ItemMainArticleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_main_article is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.item_media_player_autoplay_header: {
        return org.pritetix.c.ItemMediaPlayerAutoplayHeaderBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_media_player_header: {
        return org.pritetix.c.ItemMediaPlayerHeaderBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_media_schedule: {
        return org.pritetix.c.ItemMediaScheduleBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_media_show: {
        return org.pritetix.c.ItemMediaShowBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_more_articles: {
        return org.pritetix.c.ItemMoreArticlesBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_most_popular: {
        return org.pritetix.c.ItemMostPopularBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_my_news: {
        return org.pritetix.c.ItemMyNewsBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_my_news_section_header: {
        return org.pritetix.c.ItemMyNewsSectionHeaderBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_my_news_section_header_view: {
        return org.pritetix.c.ItemMyNewsSectionHeaderViewBinding.a(view, bindingComponent);
      }
      // Related story items follow the same two-way sw600dp split, with the sw600dp tag tested
      // first.
      case org.pritetix.en.R.layout.item_related_story: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout-sw600dp/item_related_story_0")) {
          return new org.pritetix.c.ItemRelatedStorySw600dpBinding(bindingComponent, view);
        }
        if(tag.equals("layout/item_related_story_0")) {
          return new org.pritetix.c.ItemRelatedStoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_story is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.item_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/item_search_0")) {
          return new org.pritetix.c.ItemSearchBinding(bindingComponent, view);
        }
        if(tag.equals("layout-sw600dp/item_search_0")) {
          return new org.pritetix.c.ItemSearchSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.item_section_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout-sw600dp/item_section_header_0")) {
          return new org.pritetix.c.ItemSectionHeaderSw600dpBinding(bindingComponent, view);
        }
        if(tag.equals("layout/item_section_header_0")) {
          return new org.pritetix.c.ItemSectionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
      }
      case org.pritetix.en.R.layout.item_section_header_non_clickable: {
        return org.pritetix.c.ItemSectionHeaderNonClickableBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_section_header_view: {
        return org.pritetix.c.ItemSectionHeaderViewBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_select_language_header: {
        return org.pritetix.c.ItemSelectLanguageHeaderBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_selectable_two_rows: {
        return org.pritetix.c.ItemSelectableTwoRowsBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_show_detail_episodes_header: {
        return org.pritetix.c.ItemShowDetailEpisodesHeaderBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.item_show_detail_header: {
        return org.pritetix.c.ItemShowDetailHeaderBinding.a(view, bindingComponent);
      }
      // The bar layouts below use the single-variant form. Giving any of them an sw600dp copy
      // would need a tag-dispatch case here and a matching tag case in getLayoutId.
      case org.pritetix.en.R.layout.layout_new_articles_available_bar: {
        return org.pritetix.c.LayoutNewArticlesAvailableBarBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.layout_new_categories_available_bar: {
        return org.pritetix.c.LayoutNewCategoriesAvailableBarBinding.a(view, bindingComponent);
      }
      case org.pritetix.en.R.layout.layout_proxy_connection_bar: {
        return org.pritetix.c.LayoutProxyConnectionBarBinding.a(view, bindingComponent);
      }
      // Last variant case: the default tag maps to the plain class and the sw600dp tag maps to the
      // Sw600dp class.
      case org.pritetix.en.R.layout.mini_media_player_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(tag.equals("layout/mini_media_player_view_0")) {
          return new org.pritetix.c.MiniMediaPlayerViewBinding(bindingComponent, view);
        }
        if(tag.equals("layout-sw600dp/mini_media_player_view_0")) {
          return new org.pritetix.c.MiniMediaPlayerViewSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mini_media_player_view is invalid. Received: " + tag);
      }
    }
    // Reached only for a layoutId with no case above, including the 0 that getLayoutId returns for
    // an unknown tag; callers receive null, not an exception, so the result has to be checked.
    return null;
  }

  /**
   * Multi-root form of getDataBinder. It returns null for every layout id and view array, so no
   * layout in this mapper is bound from several root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a root-view tag to its layout resource id, the inverse of the tag checks in
   * getDataBinder. Variant folders collapse onto one id: "layout/item_article_0" and
   * "layout-sw600dp/item_article_0" both return item_article, which leaves the choice of class to
   * getDataBinder's second tag check. Returns 0 for a null or unrecognised tag.
   */
  int getLayoutId(String tag) {
    // Null is filtered first because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so case order has no effect on the
    // result and each literal may appear only once. A variant tag accepted in getDataBinder but
    // missing here makes getLayoutId return 0 for that tag.
    switch(tag) {
      case "layout/item_my_news_0": {
        return org.pritetix.en.R.layout.item_my_news;
      }
      case "layout/item_bookmark_0": {
        return org.pritetix.en.R.layout.item_bookmark;
      }
      case "layout/item_most_popular_0": {
        return org.pritetix.en.R.layout.item_most_popular;
      }
      case "layout/item_section_header_non_clickable_0": {
        return org.pritetix.en.R.layout.item_section_header_non_clickable;
      }
      case "layout/item_editors_choice_0": {
        return org.pritetix.en.R.layout.item_editors_choice;
      }
      case "layout/fragment_audio_0": {
        return org.pritetix.en.R.layout.fragment_audio;
      }
      case "layout/item_section_header_0": {
        return org.pritetix.en.R.layout.item_section_header;
      }
      case "layout/fragment_edit_my_news_0": {
        return org.pritetix.en.R.layout.fragment_edit_my_news;
      }
      case "layout/layout_new_categories_available_bar_0": {
        return org.pritetix.en.R.layout.layout_new_categories_available_bar;
      }
      case "layout/fragment_select_categories_0": {
        return org.pritetix.en.R.layout.fragment_select_categories;
      }
      case "layout/item_media_player_autoplay_header_0": {
        return org.pritetix.en.R.layout.item_media_player_autoplay_header;
      }
      // Case order here is unrelated to getDataBinder's order; an sw600dp tag placed among default
      // tags still resolves to the shared layout id.
      case "layout-sw600dp/item_main_article_0": {
        return org.pritetix.en.R.layout.item_main_article;
      }
      case "layout/fragment_search_0": {
        return org.pritetix.en.R.layout.fragment_search;
      }
      case "layout/item_article_share_0": {
        return org.pritetix.en.R.layout.item_article_share;
      }
      case "layout/mini_media_player_view_0": {
        return org.pritetix.en.R.layout.mini_media_player_view;
      }
      case "layout/item_empty_0": {
        return org.pritetix.en.R.layout.item_empty;
      }
      case "layout/item_select_language_header_0": {
        return org.pritetix.en.R.layout.item_select_language_header;
      }
      case "layout/fragment_categories_select_0": {
        return org.pritetix.en.R.layout.fragment_categories_select;
      }
      case "layout/fragment_home_0": {
        return org.pritetix.en.R.layout.fragment_home;
      }
      case "layout/item_show_detail_header_0": {
        return org.pritetix.en.R.layout.item_show_detail_header;
      }
      case "layout/fragment_media_player_0": {
        return org.pritetix.en.R.layout.fragment_media_player;
      }
      case "layout/fragment_live_feed_0": {
        return org.pritetix.en.R.layout.fragment_live_feed;
      }
      case "layout/fragment_video_0": {
        return org.pritetix.en.R.layout.fragment_video;
      }
      case "layout-sw600dp/fragment_select_additional_services_0": {
        return org.pritetix.en.R.layout.fragment_select_additional_services;
      }
      case "layout/item_add_category_0": {
        return org.pritetix.en.R.layout.item_add_category;
      }
      case "layout/fragment_video_schedule_0": {
        return org.pritetix.en.R.layout.fragment_video_schedule;
      }
      case "layout/item_article_footer_0": {
        return org.pritetix.en.R.layout.item_article_footer;
      }
      case "layout-sw600dp/item_search_0": {
        return org.pritetix.en.R.layout.item_search;
      }
      case "layout/item_show_detail_episodes_header_0": {
        return org.pritetix.en.R.layout.item_show_detail_episodes_header;
      }
      case "layout/item_media_player_header_0": {
        return org.pritetix.en.R.layout.item_media_player_header;
      }
      case "layout/fragment_first_launch_0": {
        return org.pritetix.en.R.layout.fragment_first_launch;
      }
      case "layout/fragment_select_additional_services_0": {
        return org.pritetix.en.R.layout.fragment_select_additional_services;
      }
      case "layout/fragment_bookmarks_0": {
        return org.pritetix.en.R.layout.fragment_bookmarks;
      }
      case "layout/item_section_header_view_0": {
        return org.pritetix.en.R.layout.item_section_header_view;
      }
      case "layout/fragment_categories_order_0": {
        return org.pritetix.en.R.layout.fragment_categories_order;
      }
      case "layout-sw600dp/mini_media_player_view_0": {
        return org.pritetix.en.R.layout.mini_media_player_view;
      }
      case "layout-sw600dp/item_related_story_0": {
        return org.pritetix.en.R.layout.item_related_story;
      }
      case "layout/fragment_select_primary_service_0": {
        return org.pritetix.en.R.layout.fragment_select_primary_service;
      }
      case "layout/item_main_article_0": {
        return org.pritetix.en.R.layout.item_main_article;
      }
      case "layout/fragment_upload_content_0": {
        return org.pritetix.en.R.layout.fragment_upload_content;
      }
      case "layout/item_latest_newscast_0": {
        return org.pritetix.en.R.layout.item_latest_newscast;
      }
      case "layout/fragment_notifications_0": {
        return org.pritetix.en.R.layout.fragment_notifications;
      }
      case "layout/binding_variable_placeholder_0": {
        return org.pritetix.en.R.layout.binding_variable_placeholder;
      }
      case "layout/item_my_news_section_header_view_0": {
        return org.pritetix.en.R.layout.item_my_news_section_header_view;
      }
      case "layout/fragment_category_feed_0": {
        return org.pritetix.en.R.layout.fragment_category_feed;
      }
      case "layout/item_draggable_one_row_0": {
        return org.pritetix.en.R.layout.item_draggable_one_row;
      }
      case "layout/item_article_0": {
        return org.pritetix.en.R.layout.item_article;
      }
      case "layout-sw600dp/fragment_select_primary_service_0": {
        return org.pritetix.en.R.layout.fragment_select_primary_service;
      }
      case "layout/fragment_audio_shows_0": {
        return org.pritetix.en.R.layout.fragment_audio_shows;
      }
      case "layout-sw600dp/fragment_select_language_0": {
        return org.pritetix.en.R.layout.fragment_select_language;
      }
      case "layout/fragment_video_fullscreen_player_0": {
        return org.pritetix.en.R.layout.fragment_video_fullscreen_player;
      }
      case "layout/fragment_categories_0": {
        return org.pritetix.en.R.layout.fragment_categories;
      }
      case "layout/item_media_show_0": {
        return org.pritetix.en.R.layout.item_media_show;
      }
      // The large-screen landscape media player tag maps to the same id as
      // "layout/fragment_media_player_0", so both tags lead to the tag check in getDataBinder,
      // which then picks the Land or plain class.
      case "layout-sw600dp-land/fragment_media_player_0": {
        return org.pritetix.en.R.layout.fragment_media_player;
      }
      case "layout/item_search_0": {
        return org.pritetix.en.R.layout.item_search;
      }
      case "layout/item_category_0": {
        return org.pritetix.en.R.layout.item_category;
      }
      case "layout/item_related_story_0": {
        return org.pritetix.en.R.layout.item_related_story;
      }
      case "layout/fragment_audio_show_detail_0": {
        return org.pritetix.en.R.layout.fragment_audio_show_detail;
      }
      // Only the sw600dp-land folder is listed for this layout, matching getDataBinder; a plain
      // sw600dp tag for it falls to the 0 return.
      case "layout-sw600dp-land/fragment_audio_show_detail_0": {
        return org.pritetix.en.R.layout.fragment_audio_show_detail;
      }
      case "layout-sw600dp/item_section_header_0": {
        return org.pritetix.en.R.layout.item_section_header;
      }
      case "layout-sw600dp/item_bookmark_0": {
        return org.pritetix.en.R.layout.item_bookmark;
      }
      case "layout/item_selectable_two_rows_0": {
        return org.pritetix.en.R.layout.item_selectable_two_rows;
      }
      case "layout/fragment_audio_schedule_0": {
        return org.pritetix.en.R.layout.fragment_audio_schedule;
      }
      case "layout/fragment_settings_0": {
        return org.pritetix.en.R.layout.fragment_settings;
      }
      case "layout-sw600dp/fragment_notifications_0": {
        return org.pritetix.en.R.layout.fragment_notifications;
      }
      case "layout/item_editors_choice_item_0": {
        return org.pritetix.en.R.layout.item_editors_choice_item;
      }
      case "layout/fragment_video_show_detail_0": {
        return org.pritetix.en.R.layout.fragment_video_show_detail;
      }
      // As with the audio show detail layout, the default and sw600dp-land tags share one id, and
      // no plain sw600dp tag exists for it.
      case "layout-sw600dp-land/fragment_video_show_detail_0": {
        return org.pritetix.en.R.layout.fragment_video_show_detail;
      }
      case "layout/fragment_my_news_0": {
        return org.pritetix.en.R.layout.fragment_my_news;
      }
      case "layout/fragment_my_news_topic_0": {
        return org.pritetix.en.R.layout.fragment_my_news_topic;
      }
      case "layout/fragment_article_detail_0": {
        return org.pritetix.en.R.layout.fragment_article_detail;
      }
      case "layout/item_episode_0": {
        return org.pritetix.en.R.layout.item_episode;
      }
      case "layout/item_more_articles_0": {
        return org.pritetix.en.R.layout.item_more_articles;
      }
      case "layout-sw600dp/fragment_select_categories_0": {
        return org.pritetix.en.R.layout.fragment_select_categories;
      }
      case "layout/layout_new_articles_available_bar_0": {
        return org.pritetix.en.R.layout.layout_new_articles_available_bar;
      }
      case "layout/item_my_news_section_header_0": {
        return org.pritetix.en.R.layout.item_my_news_section_header;
      }
      // The second of the two item_article tags; both map to one id, and the Sw600dp class is
      // chosen later from the same tag string.
      case "layout-sw600dp/item_article_0": {
        return org.pritetix.en.R.layout.item_article;
      }
      case "layout/fragment_about_0": {
        return org.pritetix.en.R.layout.fragment_about;
      }
      case "layout/fragment_my_news_date_0": {
        return org.pritetix.en.R.layout.fragment_my_news_date;
      }
      case "layout/fragment_select_language_0": {
        return org.pritetix.en.R.layout.fragment_select_language;
      }
      case "layout/layout_proxy_connection_bar_0": {
        return org.pritetix.en.R.layout.layout_proxy_connection_bar;
      }
      case "layout/item_media_schedule_0": {
        return org.pritetix.en.R.layout.item_media_schedule;
      }
      case "layout/fragment_video_shows_0": {
        return org.pritetix.en.R.layout.fragment_video_shows;
      }
      case "layout/fragment_episode_detail_0": {
        return org.pritetix.en.R.layout.fragment_episode_detail;
      }
    }
    // Unknown tags return 0, which is not a valid Android resource id. For example,
    // "layout-sw600dp/fragment_audio_show_detail_0" gives 0 because only its land variant is
    // listed.
    return 0;
  }

  /**
   * Holds the binding-variable names indexed by numeric id; as a private nested class it is
   * reachable only inside DataBinderMapper, where convertBrIdToString is its sole reader.
   */
  private static class InnerBrLookup {
    /**
     * Index 0 holds "_all", and the remaining names follow in alphabetical order at indexes 1 to
     * 3. convertBrIdToString relies on this position-to-id pairing, so a new name must be placed
     * at the index that matches its numeric id.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"episode"
      ,"viewHolder"
      ,"viewModel"};
  }
}
