/*
 * Binds the menstruation preview layout: a RelativeLayout root holding a constraint container,
 * four images, a RecyclerView, a status bar widget and two texts. The inflate overloads create the
 * view tree and pass its root to bind. bind resolves every child by id and builds the binding, or
 * throws naming the first id it could not find. The resulting object only holds references and
 * does no work on the views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * Several field names differ from the ids they are read from (bg from iv_first_3, title from
 * status_bar, useText3 from tv_use_1), so the layout ids, not the field names, decide what is
 * bound.
 */
public final class ActivityMenstruationPreviewGirlBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout rvLayout;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView top;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final StatusBarLayout title;

  @NonNull
  public final TextView useText3;

  @NonNull
  public final TextView useText4;

  public ActivityMenstruationPreviewGirlBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout rvLayout, @NonNull ImageView bg, @NonNull ImageView ivShadow,
      @NonNull ImageView image, @NonNull ImageView top, @NonNull RecyclerView rv,
      @NonNull StatusBarLayout title, @NonNull TextView useText3, @NonNull TextView useText4) {
    this.rootView = rootView;
    this.rvLayout = rvLayout;
    this.bg = bg;
    this.ivShadow = ivShadow;
    this.image = image;
    this.top = top;
    this.rv = rv;
    this.title = title;
    this.useText3 = useText3;
    this.useText4 = useText4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenstruationPreviewGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenstruationPreviewGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent, when given, only lends layout params, and
    // attachment happens through the explicit addView call that follows.
    View root = inflater.inflate(R.layout.activity_menstruation_preview_girl, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenstruationPreviewGirlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the error names only the
      // earliest one, here cl_rv before the others.
      id = R.id.cl_rv;
      ConstraintLayout rvLayout = rootView.findViewById(id);
      if (rvLayout == null) {
        break missingId;
      }

      id = R.id.iv_first_3;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = rootView.findViewById(id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.image_5;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.rv;
      // findViewById is generic, so if the view with this id is not a RecyclerView the assignment
      // throws ClassCastException rather than returning null.
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_use_1;
      TextView useText3 = rootView.findViewById(id);
      if (useText3 == null) {
        break missingId;
      }

      id = R.id.tv_use_2;
      TextView useText4 = rootView.findViewById(id);
      if (useText4 == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast fails after all lookups have
      // succeeded.
      return new ActivityMenstruationPreviewGirlBinding((RelativeLayout) rootView, rvLayout, bg,
          ivShadow, image, top, rv, title, useText3, useText4);
    }
    // getResourceName gives the full package:type/entry form of the failed id. It throws
    // Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
