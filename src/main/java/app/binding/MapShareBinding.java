/*
 * Binds layout_map_share, holding its ConstraintLayout root and five children: three ImageViews, a
 * nested ConstraintLayout and a plain View. inflate creates the layout, may add it to a parent,
 * and passes it to bind. bind resolves the children in a fixed order and throws on the first one
 * absent. Each field points into root's view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/** View binding for layout_map_share. */
public final class MapShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivShareHead;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * viewShare is typed only as View, so callers need a cast for any widget-specific method.
   */
  @NonNull
  public final View viewShare;

  public MapShareBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivLogo,
      @NonNull ImageView ivShareHead, @NonNull ImageView ivQr,
      @NonNull ConstraintLayout layoutBottom, @NonNull View viewShare) {
    this.root = root;
    this.ivLogo = ivLogo;
    this.ivShareHead = ivShareHead;
    this.ivQr = ivQr;
    this.layoutBottom = layoutBottom;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MapShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out with id set to that view. For example, if iv_qr is absent,
    // iv_logo and iv_share_head have already passed, the error names iv_qr, and layout_bottom and
    // view_share are never searched.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_share_head;
      ImageView ivShareHead = rootView.findViewById(R.id.iv_share_head);
      if (ivShareHead == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = rootView.findViewById(R.id.iv_qr);
      if (ivQr == null) {
        break missingId;
      }

      // This id comes from a different R class than the others. The view in this layout must carry
      // that class's id, or the lookup returns null.
      id = com.solnevik.im.R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(com.solnevik.im.R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.view_share;
      View viewShare = rootView.findViewById(R.id.view_share);
      if (viewShare == null) {
        break missingId;
      }

      // rootView is cast rather than searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MapShareBinding((ConstraintLayout) rootView, ivLogo, ivShareHead, ivQr,
          layoutBottom, viewShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MapShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done by hand below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_map_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
