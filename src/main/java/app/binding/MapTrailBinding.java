/*
 * Holds typed references to the views of the activity_map_trail layout. It follows the same path
 * as the other binding: inflate creates the tree, bind finds each child by ID and the constructor
 * stores them. The bottom-sheet field is the exception, since it is not looked up but taken from
 * the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.TextureMapView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.view.MapRouteHistoryView;

public final class MapTrailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final ImageView btnRoute;

  @NonNull
  public final ImageView btnStartPause;

  @NonNull
  public final CoordinatorLayout clBottomSheet;

  /**
   * bind only locates the route-history view and the TextureMapView below it, and calls none of
   * their methods.
   */
  @NonNull
  public final MapRouteHistoryView mapRouteHistoryView;

  @NonNull
  public final TextureMapView mapView;

  public MapTrailBinding(@NonNull CoordinatorLayout rootView, @NonNull View backgroundView,
      @NonNull ImageView btnBack, @NonNull ImageView btnLocate, @NonNull ImageView btnRoute,
      @NonNull ImageView btnStartPause, @NonNull CoordinatorLayout clBottomSheet,
      @NonNull MapRouteHistoryView mapRouteHistoryView, @NonNull TextureMapView mapView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.btnBack = btnBack;
    this.btnLocate = btnLocate;
    this.btnRoute = btnRoute;
    this.btnStartPause = btnStartPause;
    this.clBottomSheet = clBottomSheet;
    this.mapRouteHistoryView = mapRouteHistoryView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTrailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTrailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same inflate-then-attach order as the other binding. parent supplies the LayoutParams, and a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_map_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTrailBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(R.id.backgroundView);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLocate;
      ImageView btnLocate = rootView.findViewById(R.id.btnLocate);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.btnRoute;
      ImageView btnRoute = rootView.findViewById(R.id.btnRoute);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btnStartPause;
      ImageView btnStartPause = rootView.findViewById(R.id.btnStartPause);
      if (btnStartPause == null) {
        break missingId;
      }

      // clBottomSheet is the root cast to CoordinatorLayout, not a child found by ID. It and
      // rootView are therefore the same object, this step cannot fail on absence, and id is left
      // unchanged because no lookup happens.
      CoordinatorLayout clBottomSheet = (CoordinatorLayout) rootView;

      id = R.id.mapRouteHistoryView;
      MapRouteHistoryView mapRouteHistoryView = rootView.findViewById(R.id.mapRouteHistoryView);
      if (mapRouteHistoryView == null) {
        break missingId;
      }

      id = R.id.mapView;
      TextureMapView mapView = rootView.findViewById(R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, the earlier cast for clBottomSheet throws
      // ClassCastException before the last two lookups run, so a missing mapView would never be
      // reported.
      return new MapTrailBinding((CoordinatorLayout) rootView, backgroundView, btnBack, btnLocate,
          btnRoute, btnStartPause, clBottomSheet, mapRouteHistoryView, mapView);
    }
    // Reached only via a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
