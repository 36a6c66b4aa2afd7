/*
 * Binds the fragment_desktop_history layout, a ConstraintLayout holding two images, a status bar
 * layout, two LinearLayout panels and a ViewPager2. inflate loads the layout and passes its root
 * to bind, which looks up six children by id in order. The first missing one aborts with a
 * NullPointerException naming it; otherwise the views go to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class FragmentDesktopHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout nextPanel;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentDesktopHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull StatusBarLayout statusBar, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout nextPanel, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.statusBar = statusBar;
    this.leftPanel = leftPanel;
    this.nextPanel = nextPanel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesktopHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesktopHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives its layout params; the root is attached by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_desktop_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesktopHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // For example, when firstImage and secondImage exist but leftPanel does not, id holds
    // R.id.leftPanel at the break and the exception names that resource.
    missingId: {
      id = R.id.firstImage;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      // Field names don't match ids here: layout_bar fills statusBar, next fills nextPanel and vp
      // fills viewPager. Renaming an id in the layout means changing these lookups.
      id = R.id.layout_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      LinearLayout leftPanel = rootView.findViewById(id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout nextPanel = rootView.findViewById(id);
      if (nextPanel == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a missing child is reported before
      // any root type mismatch.
      return new FragmentDesktopHistoryBinding((ConstraintLayout) rootView, firstImage, secondImage,
          statusBar, leftPanel, nextPanel, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
