/*
 * Binds the topic detail screen layout: a ConstraintLayout root with an app bar, a refresh layout,
 * a pager, text and image views, and an included load-error section. inflate builds
 * activity_topic_detail from the app's resources. bind resolves nineteen child ids in order and
 * fails on the first one absent. The included section is found as a plain view and then passed to
 * QaLoadErrorBinding.bind, so its field holds that binding rather than the view. Callers get one
 * object holding every view the screen needs, each of which was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.lansavik.belroto.qa.view.HotNewButton;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnevik.im.R;

public final class TopicDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up first; if the layout lacks it, no other id is checked.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HotNewButton hotNewButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final NiceImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  /**
   * A nested binding rather than a view, built by QaLoadErrorBinding.bind from the view found
   * under layout_topic_load_error.
   */
  @NonNull
  public final QaLoadErrorBinding contentLayout;

  /**
   * A ConstraintLayout Group holds no children; setting its visibility applies to the views it
   * references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Twenty parameters are stored in order. Callers constructing this directly must match the
   * sequence exactly, since several share the TextView type and would still compile if swapped.
   */
  public TopicDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HotNewButton hotNewButton, @NonNull ImageView closeIcon,
      @NonNull NiceImageView avatarImage, @NonNull ImageView iconImage,
      @NonNull QaLoadErrorBinding contentLayout, @NonNull Group group,
      @NonNull StatusBarLayout statusBar, @NonNull ConstraintLayout container,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView contentText,
      @NonNull TextView detailText, @NonNull TextView timeText, @NonNull TextView dateText,
      @NonNull TextView countText, @NonNull TextView hintText, @NonNull TextView titleText,
      @NonNull View divider, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.hotNewButton = hotNewButton;
    this.closeIcon = closeIcon;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.group = group;
    this.statusBar = statusBar;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.contentText = contentText;
    this.detailText = detailText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.countText = countText;
    this.hintText = hintText;
    this.titleText = titleText;
    this.divider = divider;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The unqualified R in this file is com.solnevik.im.R, so app resources are named with their
    // full package.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = com.lansavik.belroto.R.id.app_bar;
      // Lookups run top to bottom, and each one runs only if every earlier one succeeded.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.hot_new_button;
      HotNewButton hotNewButton = rootView.findViewById(id);
      if (hotNewButton == null) {
        break missingId;
      }

      // Some ids come from com.solnevik.im.R rather than the app's R. Each must be an id that the
      // inflated layout assigns, or binding stops here.
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_img;
      NiceImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.iv_vip;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_topic_load_error;
      // Found as a plain View and not cast, because the included layout is wrapped by its own
      // binding class below.
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      // Runs only once the included view exists. Anything QaLoadErrorBinding.bind throws
      // propagates out of this method as is, and the missing-id message below is skipped.
      QaLoadErrorBinding binding_contentLayout = QaLoadErrorBinding.bind(contentLayout);

      id = com.lansavik.belroto.R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.statubar_anniversary;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.topic_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_detail;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_hint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.v_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.viewPager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // binding_contentLayout, not the raw view, is passed here, to match the field's
      // QaLoadErrorBinding type. The root must also be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new TopicDetailBinding((ConstraintLayout) rootView, appBar, hotNewButton, closeIcon,
          avatarImage, iconImage, binding_contentLayout, group, statusBar, container, refreshLayout,
          contentText, detailText, timeText, dateText, countText, hintText, titleText, divider,
          pager);
    }
    // Example: if every view through tv_hint exists but the title is absent, id is R.id.tv_title
    // from com.solnevik.im.R, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
