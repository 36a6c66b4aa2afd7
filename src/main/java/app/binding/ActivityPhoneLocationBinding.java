/*
 * Binds the activity_phone_location layout: a ConstraintLayout root plus five child views found by
 * id, among them an AZWaveSideBarView and a RecyclerView. inflate builds the layout and passes its
 * root to bind. bind looks the children up in order and throws a NullPointerException naming the
 * first absent id, so a binding it returns has all fields set.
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
import com.lansavik.belroto.view.login.AZWaveSideBarView;

public final class ActivityPhoneLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AZWaveSideBarView sideBar;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the references unchecked; only bind verifies them.
   */
  public ActivityPhoneLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AZWaveSideBarView sideBar, @NonNull ImageView closeIcon,
      @NonNull StatusBarLayout statusBar, @NonNull RecyclerView locationList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.sideBar = sideBar;
    this.closeIcon = closeIcon;
    this.statusBar = statusBar;
    this.locationList = locationList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params during inflation, and the add happens
    // below. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_phone_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLocationBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that was not found.
    int id;
    // Each failed lookup breaks with its own id still in id. For example, if location_list is
    // absent, the first three lookups pass, id is R.id.location_list, and the message names that
    // resource.
    missingId: {
      id = R.id.side_bar;
      AZWaveSideBarView sideBar = (AZWaveSideBarView) rootView.findViewById(id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.iv_first_3;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.main_set_bar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.location_list;
      RecyclerView locationList = (RecyclerView) rootView.findViewById(id);
      if (locationList == null) {
        break missingId;
      }

      // This id comes from the com.solnevik.im R class and must also exist in this layout.
      id = com.solnevik.im.R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is unchecked and throws a ClassCastException for any
      // other root type.
      return new ActivityPhoneLocationBinding((ConstraintLayout) rootView, sideBar, closeIcon,
          statusBar, locationList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
