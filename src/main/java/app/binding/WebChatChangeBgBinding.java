/*
 * Wraps the activity_web_chat_change_bg layout, whose root is an InsetLinearLayout, in typed
 * references. The bound views are three ImageViews, a TextView, a RelativeLayout toolbar, a
 * StatusBarLayout, two LinearLayouts and two FrameLayouts. inflate builds the tree and passes it
 * to bind. bind looks the views up by id in a fixed order and throws a NullPointerException naming
 * the first id that finds nothing. The root is stored twice, as rootView and as insetContainer.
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

public final class WebChatChangeBgBinding implements ViewBinding {
  @NonNull
  public final InsetLinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView;

  /**
   * Filled from the bar_tool_group id, not from an id named after the field.
   */
  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * bind sets this to the root itself, making it the same object as rootView.
   */
  @NonNull
  public final InsetLinearLayout insetContainer;

  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * selectClickLayout comes from the select_click_id id, and settingLayout below comes from
   * setting_view.
   */
  @NonNull
  public final LinearLayout selectClickLayout;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final FrameLayout webContent;

  @NonNull
  public final FrameLayout webTitleBar;

  public WebChatChangeBgBinding(@NonNull InsetLinearLayout rootView,
      @NonNull ImageView imageView1, @NonNull TextView textView, @NonNull RelativeLayout toolBar,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull InsetLinearLayout insetContainer, @NonNull StatusBarLayout statusBar,
      @NonNull LinearLayout selectClickLayout, @NonNull LinearLayout settingLayout,
      @NonNull FrameLayout webContent, @NonNull FrameLayout webTitleBar) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.textView = textView;
    this.toolBar = toolBar;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.insetContainer = insetContainer;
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
  public static WebChatChangeBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebChatChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the root for bind, and a given parent only
    // shapes layout params. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_web_chat_change_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebChatChangeBgBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Any failed check breaks past the return to the throw below, with id still holding the lookup
    // that found nothing.
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.bar_tool_group;
      RelativeLayout toolBar = (RelativeLayout) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      // This is a cast of the root rather than a lookup, so id stays at imageView3's value. A root
      // that is not an InsetLinearLayout throws a ClassCastException here, before statusBar and
      // the remaining ids are checked.
      InsetLinearLayout insetContainer = (InsetLinearLayout) rootView;

      id = R.id.statusBar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.select_click_id;
      LinearLayout selectClickLayout = (LinearLayout) rootView.findViewById(id);
      if (selectClickLayout == null) {
        break missingId;
      }

      id = R.id.setting_view;
      LinearLayout settingLayout = (LinearLayout) rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.web_content;
      FrameLayout webContent = (FrameLayout) rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.web_title_bar;
      FrameLayout webTitleBar = (FrameLayout) rootView.findViewById(id);
      if (webTitleBar == null) {
        break missingId;
      }

      // insetContainer is passed as both the rootView and insetContainer arguments, so the two
      // fields refer to the same view.
      return new WebChatChangeBgBinding(insetContainer, imageView1, textView,
          toolBar, imageView2, imageView3, insetContainer, statusBar, selectClickLayout,
          settingLayout, webContent, webTitleBar);
    }
    // Converts the failing lookup's id into its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
