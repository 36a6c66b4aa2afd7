/*
 * Provides typed access to the add button, back button, swipeable list, scroll container and
 * status bar of the fragment_sexy_record_list layout, whose root must be a LinearLayout. inflate
 * builds the layout and delegates to bind, which looks up the five ids in order. bind returns a
 * binding only if all five are found and throws with the first missing id's name otherwise.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class SexyRecordListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwipeRecyclerView recordList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * Keeps the views exactly as passed; presence is enforced only by bind.
   */
  public SexyRecordListBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton,
      @NonNull ImageView backButton, @NonNull SwipeRecyclerView recordList,
      @NonNull NestedScrollView scrollView, @NonNull StatusBarLayout statusBar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.recordList = recordList;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SexyRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and must be added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SexyRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params while attaching stays with the explicit addView.
    View root = inflater.inflate(R.layout.fragment_sexy_record_list, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SexyRecordListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup exits here with id set to the missing view's id, which the code after the
    // block reports.
    missingId: {
      id = R.id.btn_add_sexy_record;
      TextView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.btn_sexy_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rv_sexy_record;
      // The view under rv_sexy_record must be a SwipeRecyclerView; this typed assignment throws
      // ClassCastException for any other class.
      SwipeRecyclerView recordList = rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.sc_sexy_record;
      // The view under sc_sexy_record must be a NestedScrollView for this assignment to succeed.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statubar_sexy;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the type of rootView and getRoot.
      return new SexyRecordListBinding((LinearLayout) rootView, addButton, backButton, recordList,
          scrollView, statusBar);
    }
    // For example, if only statubar_sexy is missing, the first four lookups pass and the message
    // names statubar_sexy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
