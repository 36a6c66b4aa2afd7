/*
 * Inflates activity_web_common and binds its InsetLinearLayout root to a title bar with back,
 * history and share icons, a status bar, a tool group, setting and click layouts, and a frame for
 * web content. inflate passes the root to bind, which makes thirteen id lookups in order and
 * throws at the first missing id. contentRootLayout is not looked up: bind sets it from the root
 * itself, so it and rootView always refer to the same object.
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

public final class WebCommonBinding implements ViewBinding {
  @NonNull
  public final InsetLinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout toolGroup;

  @NonNull
  public final ImageView readHistoryIcon;

  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FrameLayout shareFrame;

  @NonNull
  public final FrameLayout historyLayout;

  /**
   * Holds the same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final InsetLinearLayout contentRootLayout;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final LinearLayout selectClickLayout;

  @NonNull
  public final LinearLayout settingView;

  @NonNull
  public final FrameLayout webContent;

  @NonNull
  public final FrameLayout webTitleBar;

  /**
   * The arguments keep bind's lookup order; several share the type FrameLayout or ImageView, so
   * swapped positions would still compile but bind the wrong views.
   */
  public WebCommonBinding(@NonNull InsetLinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull TextView titleText, @NonNull RelativeLayout toolGroup,
      @NonNull ImageView readHistoryIcon, @NonNull ImageView historyIcon,
      @NonNull ImageView shareIcon, @NonNull FrameLayout shareFrame,
      @NonNull FrameLayout historyLayout, @NonNull InsetLinearLayout contentRootLayout,
      @NonNull StatusBarLayout statusBar, @NonNull LinearLayout selectClickLayout,
      @NonNull LinearLayout settingView, @NonNull FrameLayout webContent,
      @NonNull FrameLayout webTitleBar) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.toolGroup = toolGroup;
    this.readHistoryIcon = readHistoryIcon;
    this.historyIcon = historyIcon;
    this.shareIcon = shareIcon;
    this.shareFrame = shareFrame;
    this.historyLayout = historyLayout;
    this.contentRootLayout = contentRootLayout;
    this.statusBar = statusBar;
    this.selectClickLayout = selectClickLayout;
    this.settingView = settingView;
    this.webContent = webContent;
    this.webTitleBar = webTitleBar;
  }

  @Override
  @NonNull
  public InsetLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root that bind needs, while a non-null parent still
    // provides layout parameters.
    View root = inflater.inflate(R.layout.activity_web_common, parent, false);
    // A true flag with a null parent fails at addView, since attaching is done by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCommonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with back_icon and web_title_bar both missing,
      // only back_icon appears in the message.
      id = R.id.back_icon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bar_tool_group;
      RelativeLayout toolGroup = rootView.findViewById(id);
      if (toolGroup == null) {
        break missingId;
      }

      id = R.id.ivHasReadHistory;
      ImageView readHistoryIcon = rootView.findViewById(id);
      if (readHistoryIcon == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView historyIcon = rootView.findViewById(id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_frame;
      FrameLayout shareFrame = rootView.findViewById(id);
      if (shareFrame == null) {
        break missingId;
      }

      id = R.id.layout_history;
      FrameLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      // The root is reused here without a lookup, so this step never triggers the missing-view
      // error. A root that is not an InsetLinearLayout throws ClassCastException at this point,
      // before statusBar and the later ids are checked.
      InsetLinearLayout contentRootLayout = (InsetLinearLayout) rootView;

      // The lookups resume here, so id again tracks the view being searched for the error message.
      id = R.id.statusBar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.select_click_id;
      LinearLayout selectClickLayout = rootView.findViewById(id);
      if (selectClickLayout == null) {
        break missingId;
      }

      id = R.id.setting_view;
      LinearLayout settingView = rootView.findViewById(id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.web_content;
      FrameLayout webContent = rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.web_title_bar;
      FrameLayout webTitleBar = rootView.findViewById(id);
      if (webTitleBar == null) {
        break missingId;
      }

      // This cast repeats the one already done for contentRootLayout, so it cannot fail once
      // control reaches here.
      return new WebCommonBinding((InsetLinearLayout) rootView, backIcon, titleText, toolGroup,
          readHistoryIcon, historyIcon, shareIcon, shareFrame, historyLayout, contentRootLayout,
          statusBar, selectClickLayout, settingView, webContent, webTitleBar);
    }
    // id holds the failed lookup; a missing statusBar, for example, produces a message ending in
    // id/statusBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
