/*
 * Provides typed references for the activity_pet_store layout: a ConstraintLayout root, two
 * images, a divider, a list, a status bar and a title. inflate builds the tree and delegates to
 * bind. bind resolves the six children by ID, one of them from another package's R class, and
 * either constructs the holder or throws with the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class PetStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to R.id.first_image_2.
   */
  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Its ID comes from a different R class than the other fields, so that ID must be present in
   * this layout.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Bound to R.id.first_list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView titleText;

  public PetStoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView topImage,
      @NonNull ImageView bannerImage, @NonNull View dividerLine,
      @NonNull RecyclerView recyclerView, @NonNull StatusBarLayout statusBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.bannerImage = bannerImage;
    this.dividerLine = dividerLine;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attaching is forced off; parent, if given, only
    // shapes the LayoutParams here.
    View root = inflater.inflate(R.layout.activity_pet_store, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetStoreBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing ID is still known after a break.
    int id;
    missingId: {
      id = R.id.first_image_2;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.iv_top_banner;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      // Qualified with another package's R rather than the app's own.
      id = com.example.nativead_tt.R.id.line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sbl_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_text_10;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Every lookup succeeded to get here; the root must be a ConstraintLayout for the cast.
      return new PetStoreBinding((ConstraintLayout) rootView, topImage, bannerImage, dividerLine,
          recyclerView, statusBar, titleText);
    }
    // For example, a missing sbl_bar leaves id equal to R.id.sbl_bar, since the four earlier
    // lookups passed and title_text_10 was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
