/*
 * Binds the activity_web_gold_game layout, rooted at a FrameLayout, to twelve typed child fields.
 * The children are image, text and relative-layout views for a bar, a status bar layout, and
 * several frame and linear layouts. Both inflate methods inflate the layout and then call bind.
 * bind checks the twelve ids in a fixed order and throws on the first one absent, naming it, so a
 * binding it returns has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class WebGoldGameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView barBack;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final RelativeLayout barToolGroup;

  @NonNull
  public final ImageView ivHasReadHistory;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final FrameLayout layoutHistory;

  @NonNull
  public final StatusBarLayout layoutStatusBar;

  @NonNull
  public final LinearLayout selectClickId;

  @NonNull
  public final LinearLayout settingView;

  @NonNull
  public final FrameLayout webContent;

  @NonNull
  public final FrameLayout webTitleBar;

  /**
   * Each argument goes into the field of the same name; no argument is checked, so a binding built
   * directly can hold nulls despite the annotations.
   */
  public WebGoldGameBinding(@NonNull FrameLayout rootView, @NonNull ImageView barBack,
      @NonNull TextView barTitle, @NonNull RelativeLayout barToolGroup,
      @NonNull ImageView ivHasReadHistory, @NonNull ImageView ivHistory,
      @NonNull ImageView ivShare, @NonNull FrameLayout layoutHistory,
      @NonNull StatusBarLayout layoutStatusBar, @NonNull LinearLayout selectClickId,
      @NonNull LinearLayout settingView, @NonNull FrameLayout webContent,
      @NonNull FrameLayout webTitleBar) {
    this.rootView = rootView;
    this.barBack = barBack;
    this.barTitle = barTitle;
    this.barToolGroup = barToolGroup;
    this.ivHasReadHistory = ivHasReadHistory;
    this.ivHistory = ivHistory;
    this.ivShare = ivShare;
    this.layoutHistory = layoutHistory;
    this.layoutStatusBar = layoutStatusBar;
    this.selectClickId = selectClickId;
    this.settingView = settingView;
    this.webContent = webContent;
    this.webTitleBar = webTitleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebGoldGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebGoldGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards keeps the inflated FrameLayout as the
    // value passed to bind.
    View root = inflater.inflate(R.layout.activity_web_gold_game, parent, false);
    // parent must be non-null here; a null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebGoldGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw, with id set to that lookup's id.
    missingId: {
      id = R.id.bar_back;
      ImageView barBack = rootView.findViewById(R.id.bar_back);
      if (barBack == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = rootView.findViewById(R.id.bar_title);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.bar_tool_group;
      RelativeLayout barToolGroup = rootView.findViewById(R.id.bar_tool_group);
      if (barToolGroup == null) {
        break missingId;
      }

      // ivHasReadHistory, ivHistory and ivShare are camel-case ids, unlike the snake-case ids
      // around them; renaming them in the layout requires renaming these R references too.
      id = R.id.ivHasReadHistory;
      ImageView ivHasReadHistory = rootView.findViewById(R.id.ivHasReadHistory);
      if (ivHasReadHistory == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = rootView.findViewById(R.id.ivHistory);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(R.id.ivShare);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_history;
      FrameLayout layoutHistory = rootView.findViewById(R.id.layout_history);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_status_bar;
      // The assignment casts to StatusBarLayout, so the view with this id must be of that type.
      StatusBarLayout layoutStatusBar = rootView.findViewById(R.id.layout_status_bar);
      if (layoutStatusBar == null) {
        break missingId;
      }

      id = R.id.select_click_id;
      LinearLayout selectClickId = rootView.findViewById(R.id.select_click_id);
      if (selectClickId == null) {
        break missingId;
      }

      id = R.id.setting_view;
      LinearLayout settingView = rootView.findViewById(R.id.setting_view);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.web_content;
      FrameLayout webContent = rootView.findViewById(R.id.web_content);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.web_title_bar;
      FrameLayout webTitleBar = rootView.findViewById(R.id.web_title_bar);
      if (webTitleBar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new WebGoldGameBinding((FrameLayout) rootView, barBack, barTitle, barToolGroup,
          ivHasReadHistory, ivHistory, ivShare, layoutHistory, layoutStatusBar, selectClickId,
          settingView, webContent, webTitleBar);
    }
    // For example, if web_content is absent, the ten lookups before it succeed, id is left at
    // R.id.web_content, and the message names it; web_title_bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
