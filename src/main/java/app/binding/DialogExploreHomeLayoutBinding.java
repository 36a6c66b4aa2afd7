package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Typed references to the views of dialog_explore_home_layout.
 */
public final class DialogExploreHomeLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnExploreClose;

  @NonNull
  public final CheckedTextView btnExploreHomeSkip;

  @NonNull
  public final RelativeLayout exploreParent;

  @NonNull
  public final FrameLayout flExploreHomeSkip;

  @NonNull
  public final SVGAImageView loadingImg;

  @NonNull
  public final RecyclerView rvExploreHome;

  public DialogExploreHomeLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnExploreClose, @NonNull CheckedTextView btnExploreHomeSkip, @NonNull RelativeLayout exploreParent, @NonNull FrameLayout flExploreHomeSkip, @NonNull SVGAImageView loadingImg, @NonNull RecyclerView rvExploreHome) {
    this.rootView = rootView;
    this.btnExploreClose = btnExploreClose;
    this.btnExploreHomeSkip = btnExploreHomeSkip;
    this.exploreParent = exploreParent;
    this.flExploreHomeSkip = flExploreHomeSkip;
    this.loadingImg = loadingImg;
    this.rvExploreHome = rvExploreHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExploreHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExploreHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_explore_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExploreHomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_explore_close;
      ImageView btnExploreClose = rootView.findViewById(id);
      if (btnExploreClose == null) {
        break missingId;
      }

      id = R.id.btn_explore_home_skip;
      CheckedTextView btnExploreHomeSkip = rootView.findViewById(id);
      if (btnExploreHomeSkip == null) {
        break missingId;
      }

      id = R.id.explore_parent;
      RelativeLayout exploreParent = rootView.findViewById(id);
      if (exploreParent == null) {
        break missingId;
      }

      id = R.id.fl_explore_home_skip;
      FrameLayout flExploreHomeSkip = rootView.findViewById(id);
      if (flExploreHomeSkip == null) {
        break missingId;
      }

      id = R.id.loading_img;
      SVGAImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.rv_explore_home;
      RecyclerView rvExploreHome = rootView.findViewById(id);
      if (rvExploreHome == null) {
        break missingId;
      }

      return new DialogExploreHomeLayoutBinding((FrameLayout) rootView, btnExploreClose, btnExploreHomeSkip, exploreParent, flExploreHomeSkip, loadingImg, rvExploreHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

