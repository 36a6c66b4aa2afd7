/*
 * Gives typed access to the activity_web layout, whose root is an InsetLinearLayout. inflate
 * creates the tree unattached, optionally adds it to a parent, and passes the root to bind. bind
 * finds twelve required children in field order, casts the root and builds the binding. Otherwise
 * it throws a NullPointerException naming the first ID it cannot find.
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

public final class WebActivityBinding implements ViewBinding {
  /**
   * The view that bind received, cast to InsetLinearLayout. getRoot returns this same instance,
   * typed as that class.
   */
  @NonNull
  public final InsetLinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Bound to the tv_title_2 ID, not tv_title, so the layout must keep that ID for bind to succeed.
   */
  @NonNull
  public final TextView tvTitle;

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

  /**
   * Typed as StatusBarLayout from com.solnevik.core.widget. A view of another class under
   * status_bar makes bind throw ClassCastException.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * Bound to the select_click_id ID, so the field name and the layout ID differ.
   */
  @NonNull
  public final LinearLayout selectClick;

  @NonNull
  public final LinearLayout settingView;

  @NonNull
  public final FrameLayout webContent;

  @NonNull
  public final FrameLayout webTitleBar;

  /**
   * Stores the thirteen arguments as given, without the lookups and checks that bind performs.
   */
  public WebActivityBinding(@NonNull InsetLinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull RelativeLayout barToolGroup,
      @NonNull ImageView ivHasReadHistory, @NonNull ImageView ivHistory,
      @NonNull ImageView ivShare, @NonNull FrameLayout layoutHistory,
      @NonNull StatusBarLayout statusBar, @NonNull LinearLayout selectClick,
      @NonNull LinearLayout settingView, @NonNull FrameLayout webContent,
      @NonNull FrameLayout webTitleBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.barToolGroup = barToolGroup;
    this.ivHasReadHistory = ivHasReadHistory;
    this.ivHistory = ivHistory;
    this.ivShare = ivShare;
    this.layoutHistory = layoutHistory;
    this.statusBar = statusBar;
    this.selectClick = selectClick;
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
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout parameters. addView then
    // attaches it, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the ID that was not found. The
    // code after the block reports only that one ID.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.bar_tool_group;
      RelativeLayout barToolGroup = rootView.findViewById(id);
      if (barToolGroup == null) {
        break missingId;
      }

      // If several of these views are missing, only the first in this order is named. For example,
      // with ivHistory and ivShare both absent, the message names ivHistory.
      id = R.id.ivHasReadHistory;
      ImageView ivHasReadHistory = rootView.findViewById(id);
      if (ivHasReadHistory == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = rootView.findViewById(id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_history;
      FrameLayout layoutHistory = rootView.findViewById(id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.select_click_id;
      LinearLayout selectClick = rootView.findViewById(id);
      if (selectClick == null) {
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

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // layout root is not an InsetLinearLayout.
      return new WebActivityBinding((InsetLinearLayout) rootView, ivBack, tvTitle, barToolGroup,
          ivHasReadHistory, ivHistory, ivShare, layoutHistory, statusBar, selectClick, settingView,
          webContent, webTitleBar);
    }
    // getResourceName gives the package-qualified form package:id/entry, taken from the root
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
