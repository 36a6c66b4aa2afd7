/*
 * Binds a goods dialog layout made of a root and twelve child views. inflate creates the tree and
 * passes it to bind. bind checks the ids one at a time in constructor order and stops at the first
 * missing one with a NullPointerException naming it. Otherwise it builds the object with the root
 * cast to ConstraintLayout. The amountView field is typed to the project's own AmountView class,
 * so the view under that id has to be of that class.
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
import com.lansavik.belroto.view.AmountView;

public final class PetGoodsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AmountView amountView;

  @NonNull
  public final View sectionView;

  /**
   * content is a nested ConstraintLayout found by cl_content and is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Several field names differ from their ids: line is found by divider, closeButton by iv_close,
   * price by price_text, count by tv_count, total by total_2 and subtotal by subtitle.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View panel;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView subtotal;

  public PetGoodsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountView amountView, @NonNull View sectionView, @NonNull ConstraintLayout content,
      @NonNull View line, @NonNull ImageView closeButton, @NonNull ImageView icon,
      @NonNull View panel, @NonNull TextView price, @NonNull TextView count, @NonNull TextView unit,
      @NonNull TextView total, @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.sectionView = sectionView;
    this.content = content;
    this.line = line;
    this.closeButton = closeButton;
    this.icon = icon;
    this.panel = panel;
    this.price = price;
    this.count = count;
    this.unit = unit;
    this.total = total;
    this.subtotal = subtotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetGoodsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetGoodsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the dialog's own root comes back; when attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_pet_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetGoodsDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being tried so the thrown message can name it if the block is left early.
    int id;
    missingId: {
      id = R.id.amount_view;
      // The result is assigned to an AmountView variable, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      AmountView amountView = rootView.findViewById(id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.section_view;
      View sectionView = rootView.findViewById(id);
      if (sectionView == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // iv_close is taken from com.solnevik.im.R, unlike the other named ids here.
      id = com.solnevik.im.R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.total_2;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtotal = rootView.findViewById(id);
      if (subtotal == null) {
        break missingId;
      }

      // All twelve lookups have passed at this point; only the cast of the root to
      // ConstraintLayout can still fail.
      return new PetGoodsDialogBinding((ConstraintLayout) rootView, amountView, sectionView,
          content, line, closeButton, icon, panel, price, count, unit, total, subtotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
