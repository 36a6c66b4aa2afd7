/*
 * Binds the record card layout, exposing its root ConstraintLayout plus a nested ConstraintLayout,
 * six ImageViews, five TextViews and one plain View as fields. The inflate overloads build the
 * tree and call bind. bind looks up each child by ID in declaration order and stops at the first
 * that is absent. Two of the IDs come from a different package's R class, so this layout relies on
 * resources declared outside this module.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class SexRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout recordLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView goImage;

  @NonNull
  public final ImageView lineImage;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView topLineImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView protectText;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View protectView;

  public SexRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout recordLayout, @NonNull ImageView firstImage,
      @NonNull ImageView goImage, @NonNull ImageView lineImage, @NonNull ImageView recordImage,
      @NonNull ImageView thirdImage, @NonNull ImageView topLineImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView label,
      @NonNull TextView openText, @NonNull TextView protectText, @NonNull TextView recordText,
      @NonNull TextView titleText, @NonNull View protectView) {
    this.rootView = rootView;
    this.recordLayout = recordLayout;
    this.firstImage = firstImage;
    this.goImage = goImage;
    this.lineImage = lineImage;
    this.recordImage = recordImage;
    this.thirdImage = thirdImage;
    this.topLineImage = topLineImage;
    this.contentLayout = contentLayout;
    this.label = label;
    this.openText = openText;
    this.protectText = protectText;
    this.recordText = recordText;
    this.titleText = titleText;
    this.protectView = protectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SexRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params are not derived from any container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SexRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the returned root is the layout's own root.
    // A true attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_sex_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SexRecordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // Lookups proceed in a fixed sequence, and id is set before each one. If iv_go is missing,
      // the loop of checks stops there with id equal to R.id.iv_go, and later views such as
      // tv_label are never searched.
      id = R.id.cl_record;
      ConstraintLayout recordLayout = rootView.findViewById(R.id.cl_record);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.iv_first;
      ImageView firstImage = rootView.findViewById(R.id.iv_first);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView goImage = rootView.findViewById(R.id.iv_go);
      if (goImage == null) {
        break missingId;
      }

      // This ID is declared in another package's R class. findViewById matches by integer alone,
      // so the view is found as long as the inflated layout carries that ID.
      id = com.solnevik.im.R.id.iv_line;
      ImageView lineImage = rootView.findViewById(com.solnevik.im.R.id.iv_line);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView recordImage = rootView.findViewById(R.id.iv_record);
      if (recordImage == null) {
        break missingId;
      }

      id = R.id.iv_third;
      ImageView thirdImage = rootView.findViewById(R.id.iv_third);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.iv_top_line;
      ImageView topLineImage = rootView.findViewById(R.id.iv_top_line);
      if (topLineImage == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up, so it aliases rootView. A
      // different root type throws ClassCastException here, ahead of the remaining ID checks.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_label;
      TextView label = rootView.findViewById(R.id.tv_label);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView openText = rootView.findViewById(R.id.tv_open);
      if (openText == null) {
        break missingId;
      }

      id = R.id.tv_protect;
      TextView protectText = rootView.findViewById(R.id.tv_protect);
      if (protectText == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView recordText = rootView.findViewById(R.id.tv_record);
      if (recordText == null) {
        break missingId;
      }

      // Like the line image, the title uses an ID from the other package's R class, and the error
      // message will show that package's name if it is missing.
      id = com.solnevik.im.R.id.tv_title;
      TextView titleText = rootView.findViewById(com.solnevik.im.R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_protect;
      // Typed as a plain View, so any kind of widget carrying this ID satisfies the lookup.
      View protectView = rootView.findViewById(R.id.view_protect);
      if (protectView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Swapping two ImageViews
      // or two TextViews would still compile but bind fields to the wrong views.
      return new SexRecordBinding((ConstraintLayout) rootView, recordLayout, firstImage, goImage,
          lineImage, recordImage, thirdImage, topLineImage, contentLayout, label, openText,
          protectText, recordText, titleText, protectView);
    }
    // getResourceName yields the full package:type/entry form of whichever ID failed, so the
    // message shows which R class declared it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
