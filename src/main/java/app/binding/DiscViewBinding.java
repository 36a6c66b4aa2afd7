package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.view.DiscView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of disc_view.
 */
public final class DiscViewBinding implements ViewBinding {
  @NonNull
  public final DiscView rootView;

  @NonNull
  public final ImageView ivNeedle;

  @NonNull
  public final ViewPager2 vpDiscContain;

  public DiscViewBinding(@NonNull DiscView rootView, @NonNull ImageView ivNeedle, @NonNull ViewPager2 vpDiscContain) {
    this.rootView = rootView;
    this.ivNeedle = ivNeedle;
    this.vpDiscContain = vpDiscContain;
  }

  @Override
  @NonNull
  public DiscView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivNeedle;
      ImageView ivNeedle = rootView.findViewById(id);
      if (ivNeedle == null) {
        break missingId;
      }

      id = R.id.vpDiscContain;
      ViewPager2 vpDiscContain = rootView.findViewById(id);
      if (vpDiscContain == null) {
        break missingId;
      }

      return new DiscViewBinding((DiscView) rootView, ivNeedle, vpDiscContain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

