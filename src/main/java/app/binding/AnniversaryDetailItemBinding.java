/*
 * Binds the anniversary detail list item's layout to typed fields. inflate builds the item from
 * its layout, bind finds six required children by id, and the constructor stores them with the
 * root. A missing child makes bind throw before an instance is built, so every binding it returns
 * holds non-null views.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class AnniversaryDetailItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from R.id.iv_samll; iconSamll2 below comes from R.id.iv_samll2.
   */
  @NonNull
  public final ImageView iconSamll;

  @NonNull
  public final ImageView iconSamll2;

  /**
   * Typed as a plain View, so a view of any class carrying R.id.item_bottom satisfies the lookup.
   */
  @NonNull
  public final View itemBottom;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemDes;

  @NonNull
  public final TextView itemTitle;

  public AnniversaryDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconSamll, @NonNull ImageView iconSamll2, @NonNull View itemBottom,
      @NonNull TextView itemDate, @NonNull TextView itemDes, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.iconSamll = iconSamll;
    this.iconSamll2 = iconSamll2;
    this.itemBottom = itemBottom;
    this.itemDate = itemDate;
    this.itemDes = itemDes;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnniversaryDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnniversaryDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root; passing true would make
    // LayoutInflater return the parent. A given parent still supplies layout params, and
    // attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.item_anniversary_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnniversaryDetailItemBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported.
    int id;
    // A null lookup breaks out here with id naming the failed child. The throw below turns it into
    // a resource name, for instance the name for R.id.item_date if only that view is missing.
    missingId: {
      id = R.id.iv_samll;
      ImageView ivSamll = rootView.findViewById(id);
      if (ivSamll == null) {
        break missingId;
      }

      id = R.id.iv_samll2;
      ImageView ivSamll2 = rootView.findViewById(id);
      if (ivSamll2 == null) {
        break missingId;
      }

      id = R.id.item_bottom;
      View itemBottom = rootView.findViewById(id);
      if (itemBottom == null) {
        break missingId;
      }

      id = R.id.item_date;
      TextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_des;
      TextView itemDes = rootView.findViewById(id);
      if (itemDes == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException when the root is some other view type.
      return new AnniversaryDetailItemBinding((RelativeLayout) rootView, ivSamll, ivSamll2,
          itemBottom, itemDate, itemDes, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
