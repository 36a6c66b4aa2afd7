/*
 * Binds shop_sale_dialog_layout1, whose ConstraintLayout root holds twenty-two required children
 * of mixed types, among them two Guidelines, a constraint Group, plain Views, an SVGAImageView and
 * a ShopSaleView. inflate creates the tree, attaches it only when asked, and calls bind. bind
 * looks each child up in field order inside one labeled block; the first null result stores its id
 * and breaks out, skipping all later lookups, and the code after the block turns that id into a
 * NullPointerException message. The root is cast once and passed as both root and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.main.ShopSaleView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ShopSaleDialogLayout1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Typed as plain View, so any view class with this id is accepted; the same holds for
   * sectionOne, sectionTwo and footerDivider.
   */
  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group is a helper that sets visibility for the views it references; here it
   * is only found and stored.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final View sectionOne;

  @NonNull
  public final View sectionTwo;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final SVGAImageView svgaImage;

  /**
   * layoutOne is read from layout_3 and is a nested ConstraintLayout, not the same object as
   * container, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final ImageView imageThree;

  /**
   * leftGuide and rightGuide are Guidelines, which draw nothing and only give other views anchors
   * for constraints.
   */
  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShopSaleView saleView;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final View footerDivider;

  public ShopSaleDialogLayout1Binding(@NonNull ConstraintLayout root, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull View divider, @NonNull Group group, @NonNull View sectionOne,
      @NonNull View sectionTwo, @NonNull TextView hintText, @NonNull SVGAImageView svgaImage,
      @NonNull ConstraintLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull ImageView imageThree, @NonNull Guideline leftGuide, @NonNull ImageView imageFour,
      @NonNull TextView textThree, @NonNull ImageView imageFive, @NonNull Guideline rightGuide,
      @NonNull ConstraintLayout container, @NonNull ShopSaleView saleView,
      @NonNull TextView totalTitle, @NonNull TextView totalText, @NonNull View footerDivider) {
    this.root = root;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.divider = divider;
    this.group = group;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.hintText = hintText;
    this.svgaImage = svgaImage;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.imageThree = imageThree;
    this.leftGuide = leftGuide;
    this.imageFour = imageFour;
    this.textThree = textThree;
    this.imageFive = imageFive;
    this.rightGuide = rightGuide;
    this.container = container;
    this.saleView = saleView;
    this.totalTitle = totalTitle;
    this.totalText = totalText;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShopSaleDialogLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSaleDialogLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only supplies layout params, and
    // attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.shop_sale_dialog_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSaleDialogLayout1Binding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    // Because every break follows an assignment to id, the code after the block can read it
    // without a default value.
    missingId: {
      // Ids mostly carry numeric suffixes that do not match the field names, for example
      // imageThree reads image_three_4 and textThree reads text_three_3.
      ImageView imageOne = rootView.findViewById(R.id.image_one_4);
      if (imageOne == null) {
        id = R.id.image_one_4;
        break missingId;
      }

      ImageView imageTwo = rootView.findViewById(R.id.image_two_4);
      if (imageTwo == null) {
        id = R.id.image_two_4;
        break missingId;
      }

      TextView textOne = rootView.findViewById(R.id.text_one_2);
      if (textOne == null) {
        id = R.id.text_one_2;
        break missingId;
      }

      TextView textTwo = rootView.findViewById(R.id.text_two_2);
      if (textTwo == null) {
        id = R.id.text_two_2;
        break missingId;
      }

      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      Group group = rootView.findViewById(R.id.group_3);
      if (group == null) {
        id = R.id.group_3;
        break missingId;
      }

      View sectionOne = rootView.findViewById(R.id.section_one);
      if (sectionOne == null) {
        id = R.id.section_one;
        break missingId;
      }

      View sectionTwo = rootView.findViewById(R.id.section_two);
      if (sectionTwo == null) {
        id = R.id.section_two;
        break missingId;
      }

      // This id is read from com.solnevik.im.R, unlike the other named ids here.
      TextView hintText = rootView.findViewById(com.solnevik.im.R.id.hint);
      if (hintText == null) {
        id = com.solnevik.im.R.id.hint;
        break missingId;
      }

      // Assigning to SVGAImageView casts the found view, so a view of another class under
      // svga_image_2 throws ClassCastException rather than the missing-view error.
      SVGAImageView svgaImage = rootView.findViewById(R.id.svga_image_2);
      if (svgaImage == null) {
        id = R.id.svga_image_2;
        break missingId;
      }

      ConstraintLayout layoutOne = rootView.findViewById(R.id.layout_3);
      if (layoutOne == null) {
        id = R.id.layout_3;
        break missingId;
      }

      LinearLayout layoutTwo = rootView.findViewById(R.id.layout_two);
      if (layoutTwo == null) {
        id = R.id.layout_two;
        break missingId;
      }

      ImageView imageThree = rootView.findViewById(R.id.image_three_4);
      if (imageThree == null) {
        id = R.id.image_three_4;
        break missingId;
      }

      Guideline leftGuide = rootView.findViewById(R.id.left_guide);
      if (leftGuide == null) {
        id = R.id.left_guide;
        break missingId;
      }

      ImageView imageFour = rootView.findViewById(R.id.image_four_3);
      if (imageFour == null) {
        id = R.id.image_four_3;
        break missingId;
      }

      TextView textThree = rootView.findViewById(R.id.text_three_3);
      if (textThree == null) {
        id = R.id.text_three_3;
        break missingId;
      }

      ImageView imageFive = rootView.findViewById(R.id.image_five_2);
      if (imageFive == null) {
        id = R.id.image_five_2;
        break missingId;
      }

      Guideline rightGuide = rootView.findViewById(R.id.right_guide);
      if (rightGuide == null) {
        id = R.id.right_guide;
        break missingId;
      }

      // Cast after rightGuide is found and before sale_view is checked, so a root that is not a
      // ConstraintLayout throws ClassCastException only once the first eighteen lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The last four lookups, from sale_view to footer_divider, run only after the root cast has
      // passed.
      ShopSaleView saleView = rootView.findViewById(R.id.sale_view);
      if (saleView == null) {
        id = R.id.sale_view;
        break missingId;
      }

      TextView totalTitle = rootView.findViewById(R.id.total_title);
      if (totalTitle == null) {
        id = R.id.total_title;
        break missingId;
      }

      TextView totalText = rootView.findViewById(R.id.total_text);
      if (totalText == null) {
        id = R.id.total_text;
        break missingId;
      }

      View footerDivider = rootView.findViewById(R.id.footer_divider);
      if (footerDivider == null) {
        id = R.id.footer_divider;
        break missingId;
      }

      // Twenty-two children plus the root fill twenty-four constructor slots, because container
      // goes in first and again as the twentieth argument. Arguments bind by position, so swapping
      // two of the same type compiles but stores the wrong views.
      return new ShopSaleDialogLayout1Binding(container, imageOne, imageTwo,
          textOne, textTwo, divider, group, sectionOne, sectionTwo, hintText, svgaImage, layoutOne,
          layoutTwo, imageThree, leftGuide, imageFour, textThree, imageFive, rightGuide, container,
          saleView, totalTitle, totalText, footerDivider);
    }
    // The message names the id in package:type/entry form, for example ending in id/total_text
    // when the total text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
