/*
 * Gives typed access to a dialog holding a title, a subtitle, an avatar, four icons, five
 * ConstraintLayouts, and four item and four sub-item texts. inflate creates the tree without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind checks each
 * child in field order, casts the root to RelativeLayout and hands everything to the constructor,
 * which keeps them in final public fields. A binding built by bind therefore never holds a null
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * Binding for dialog_location_delay. All 20 child views are required, and bind throws on the first
 * one that is absent. The imported R is com.solnevik.im.R, so unqualified R references resolve
 * there. The other references name com.lansavik.belroto.R explicitly.
 */
public final class DialogLocationDelayBinding implements ViewBinding {
  /**
   * The object that bind received, cast to RelativeLayout. getRoot returns this same instance.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  /**
   * layout_content has no number and is a different ID from layout_content1 to layout_content4.
   * That is why five ConstraintLayout fields exist next to four icons and four item texts.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutContent1;

  @NonNull
  public final ConstraintLayout layoutContent2;

  @NonNull
  public final ConstraintLayout layoutContent3;

  @NonNull
  public final ConstraintLayout layoutContent4;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvSubItem1;

  @NonNull
  public final TextView tvSubItem2;

  @NonNull
  public final TextView tvSubItem3;

  @NonNull
  public final TextView tvSubItem4;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root and the twenty children in the order bind finds them. It stores each argument
   * without lookup or null check, so a direct caller must supply a complete, correctly typed set.
   */
  public DialogLocationDelayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull ImageView ivIcon4, @NonNull ConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutContent1, @NonNull ConstraintLayout layoutContent2,
      @NonNull ConstraintLayout layoutContent3, @NonNull ConstraintLayout layoutContent4,
      @NonNull TextView tvItem1, @NonNull TextView tvItem2, @NonNull TextView tvItem3,
      @NonNull TextView tvItem4, @NonNull TextView tvSubItem1, @NonNull TextView tvSubItem2,
      @NonNull TextView tvSubItem3, @NonNull TextView tvSubItem4, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivIcon = ivIcon;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.layoutContent = layoutContent;
    this.layoutContent1 = layoutContent1;
    this.layoutContent2 = layoutContent2;
    this.layoutContent3 = layoutContent3;
    this.layoutContent4 = layoutContent4;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvSubItem1 = tvSubItem1;
    this.tvSubItem2 = tvSubItem2;
    this.tvSubItem3 = tvSubItem3;
    this.tvSubItem4 = tvSubItem4;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationDelayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from one and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is named through com.lansavik.belroto.R explicitly, because the
    // unqualified R in this file is com.solnevik.im.R.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_location_delay, parent,
        false);
    // addView is the only attach step, since the inflate call above always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationDelayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path.
    // id is reassigned before each search, so it then holds the ID that was not found.
    missingId: {
      // findViewById searches rootView and its descendants, and the generic result is cast to the
      // variable's type. A view of another class under this ID therefore throws ClassCastException
      // instead of breaking out.
      id = com.lansavik.belroto.R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This unqualified R resolves to com.solnevik.im.R through the import, unlike the
      // neighbouring lookups. findViewById matches only the int, so it must equal the ID in the
      // layout.
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // From here through tv_subtitle, every ID is named through com.lansavik.belroto.R, in the
      // same order as the fields.
      id = com.lansavik.belroto.R.id.iv_icon2;
      ImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.iv_icon3;
      ImageView ivIcon3 = rootView.findViewById(id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.iv_icon4;
      ImageView ivIcon4 = rootView.findViewById(id);
      if (ivIcon4 == null) {
        break missingId;
      }

      // The unnumbered layout_content is checked first, then 1 to 4, so a missing layout_content
      // is reported before any numbered one.
      id = com.lansavik.belroto.R.id.layout_content;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_content1;
      ConstraintLayout layoutContent1 = rootView.findViewById(id);
      if (layoutContent1 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_content2;
      ConstraintLayout layoutContent2 = rootView.findViewById(id);
      if (layoutContent2 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_content3;
      ConstraintLayout layoutContent3 = rootView.findViewById(id);
      if (layoutContent3 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_content4;
      ConstraintLayout layoutContent4 = rootView.findViewById(id);
      if (layoutContent4 == null) {
        break missingId;
      }

      // All four item texts are checked before any sub-item text. If tv_item3 and tv_sub_item1 are
      // both missing, the exception names tv_item3.
      id = com.lansavik.belroto.R.id.tv_item1;
      TextView tvItem1 = rootView.findViewById(id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_item2;
      TextView tvItem2 = rootView.findViewById(id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_item3;
      TextView tvItem3 = rootView.findViewById(id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_item4;
      TextView tvItem4 = rootView.findViewById(id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_sub_item1;
      TextView tvSubItem1 = rootView.findViewById(id);
      if (tvSubItem1 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_sub_item2;
      TextView tvSubItem2 = rootView.findViewById(id);
      if (tvSubItem2 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_sub_item3;
      TextView tvSubItem3 = rootView.findViewById(id);
      if (tvSubItem3 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_sub_item4;
      TextView tvSubItem4 = rootView.findViewById(id);
      if (tvSubItem4 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Like iv_icon, this ID comes from com.solnevik.im.R through the import.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only after all twenty lookups succeed. It throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new DialogLocationDelayBinding((RelativeLayout) rootView, ivAvatar, ivIcon, ivIcon2,
          ivIcon3, ivIcon4, layoutContent, layoutContent1, layoutContent2, layoutContent3,
          layoutContent4, tvItem1, tvItem2, tvItem3, tvItem4, tvSubItem1, tvSubItem2, tvSubItem3,
          tvSubItem4, tvSubtitle, tvTitle);
    }
    // getResourceName gives the package-qualified name, in the form package:id/entry, resolved
    // against the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers get either every view or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
