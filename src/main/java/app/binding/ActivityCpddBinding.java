/*
 * Holds typed references to the views of the activity_cpdd layout, so callers get each view
 * without looking it up again. Both inflate overloads end in bind, and callers that already have
 * an inflated root can call bind directly. bind looks up each required child by ID in a fixed
 * order and hands the included sub-layout to NoNetworkBinding2.bind. It builds the binding only
 * when every lookup succeeds. All fields are final and set once in the constructor, so one
 * instance describes one inflated view tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.refresh.MultipleStatusView;

public final class ActivityCpddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  /**
   * Built in bind by passing the view with ID included to NoNetworkBinding2.bind, after the four
   * image lookups and before the recycler, scroll, status and text lookups.
   */
  @NonNull
  public final NoNetworkBinding2 included;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final TextView textView;

  public ActivityCpddBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull NoNetworkBinding2 included,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull MultipleStatusView statusView, @NonNull TextView textView) {
    this.root = root;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.included = included;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.statusView = statusView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCpddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, but a non-null parent is still used to
    // build the root's layout parameters. Attaching by hand below means the returned view is
    // always the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_cpdd, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the ID that
    // was not found. For example, if image_third is absent, the first two lookups pass, id is
    // R.id.image_third, and the exception names that resource.
    missingId: {
      id = R.id.image_first;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.image_fourth;
      ImageView imageFourth = rootView.findViewById(id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.included;
      View included = rootView.findViewById(id);
      if (included == null) {
        break missingId;
      }
      NoNetworkBinding2 binding_included = NoNetworkBinding2.bind(included);

      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusView;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_world_cpddhd;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new ActivityCpddBinding((ConstraintLayout) rootView, imageFirst, imageSecond,
          imageThird, imageFourth, binding_included, recyclerView, scrollView, statusView,
          textView);
    }
    // Runs only after a break. It turns the stored ID into its full resource name for the message,
    // which makes a layout mismatch easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
