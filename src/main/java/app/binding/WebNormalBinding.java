/*
 * Binds a web page screen whose root is an InsetLinearLayout, exposing title-bar controls (back,
 * title, history, read-history and share icons), several containers and a status bar. Both inflate
 * overloads build the activity layout and hand it to bind. bind resolves twelve child IDs in
 * order, takes the content layout from the root itself, and throws naming the first ID it cannot
 * find.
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
import com.solnevik.core.widget.InsetLinearLayout;
import com.solnevik.core.widget.StatusBarLayout;

public final class WebNormalBinding implements ViewBinding {
  @NonNull
  public final InsetLinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout toolBarGroup;

  @NonNull
  public final ImageView hasReadHistoryIcon;

  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FrameLayout historyLayout;

  /**
   * Not looked up by ID: bind assigns the root view here, so contentLayout and rootView always
   * refer to the same object.
   */
  @NonNull
  public final InsetLinearLayout contentLayout;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final LinearLayout selectClickLayout;

  /**
   * Filled from the ID setting_view, just as selectClickLayout comes from select_click_id; field
   * names and IDs differ in this binding, and only the IDs matter for lookup.
   */
  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final FrameLayout webContent;

  @NonNull
  public final FrameLayout webTitleBar;

  public WebNormalBinding(@NonNull InsetLinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull TextView titleText, @NonNull RelativeLayout toolBarGroup,
      @NonNull ImageView hasReadHistoryIcon, @NonNull ImageView historyIcon,
      @NonNull ImageView shareIcon, @NonNull FrameLayout historyLayout,
      @NonNull InsetLinearLayout contentLayout, @NonNull StatusBarLayout statusBar,
      @NonNull LinearLayout selectClickLayout, @NonNull LinearLayout settingLayout,
      @NonNull FrameLayout webContent, @NonNull FrameLayout webTitleBar) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.toolBarGroup = toolBarGroup;
    this.hasReadHistoryIcon = hasReadHistoryIcon;
    this.historyIcon = historyIcon;
    this.shareIcon = shareIcon;
    this.historyLayout = historyLayout;
    this.contentLayout = contentLayout;
    this.statusBar = statusBar;
    this.selectClickLayout = selectClickLayout;
    this.settingLayout = settingLayout;
    this.webContent = webContent;
    this.webTitleBar = webTitleBar;
  }

  @Override
  @NonNull
  public InsetLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated without a parent, so no container-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional attach happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebNormalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = rootView.findViewById(R.id.back_icon);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      // The field name toolBarGroup and the ID bar_tool_group differ in word order; the lookup
      // goes by the ID.
      id = R.id.bar_tool_group;
      RelativeLayout toolBarGroup = rootView.findViewById(R.id.bar_tool_group);
      if (toolBarGroup == null) {
        break missingId;
      }

      id = R.id.ivHasReadHistory;
      ImageView hasReadHistoryIcon = rootView.findViewById(R.id.ivHasReadHistory);
      if (hasReadHistoryIcon == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView historyIcon = rootView.findViewById(R.id.ivHistory);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = rootView.findViewById(R.id.ivShare);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.layout_history;
      FrameLayout historyLayout = rootView.findViewById(R.id.layout_history);
      if (historyLayout == null) {
        break missingId;
      }

      // This cast runs in the middle of the lookups. A root that is not an InsetLinearLayout
      // throws ClassCastException here, before any later missing ID such as statusBar could be
      // reported.
      InsetLinearLayout contentLayout = (InsetLinearLayout) rootView;

      id = R.id.statusBar;
      StatusBarLayout statusBar = rootView.findViewById(R.id.statusBar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.select_click_id;
      LinearLayout selectClickLayout = rootView.findViewById(R.id.select_click_id);
      if (selectClickLayout == null) {
        break missingId;
      }

      id = R.id.setting_view;
      LinearLayout settingLayout = rootView.findViewById(R.id.setting_view);
      if (settingLayout == null) {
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

      // Repeats the cast above on the same object, so it cannot fail once that one has succeeded.
      return new WebNormalBinding((InsetLinearLayout) rootView, backIcon, titleText, toolBarGroup,
          hasReadHistoryIcon, historyIcon, shareIcon, historyLayout, contentLayout, statusBar,
          selectClickLayout, settingLayout, webContent, webTitleBar);
    }
    // Reached only by a break, so id holds the first ID not found. The message shows its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
