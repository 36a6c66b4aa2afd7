/*
 * Holds a typed reference to the single WebView in the activity_suggestion layout; inflate builds
 * the tree and bind finds the view by id, throwing a NullPointerException with its resource name
 * when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.InsetLinearLayout;

public final class SuggestionActivityBinding implements ViewBinding {
  @NonNull
  public final InsetLinearLayout rootView;

  /**
   * A WebView found under the id wv_suggestion; the field name and the id differ.
   */
  @NonNull
  public final WebView etSuggest;

  public SuggestionActivityBinding(@NonNull InsetLinearLayout rootView,
      @NonNull WebView etSuggest) {
    this.rootView = rootView;
    this.etSuggest = etSuggest;
  }

  @Override
  @NonNull
  public InsetLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root, not the parent, reaches bind; a true flag
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view when it is missing.
    int id;
    // With one lookup, the block is left early only when wv_suggestion is missing from the tree.
    missingId: {
      id = R.id.wv_suggestion;
      WebView etSuggest = (WebView) rootView.findViewById(id);
      if (etSuggest == null) {
        break missingId;
      }

      // A root that is not an InsetLinearLayout fails here with a ClassCastException, after the
      // WebView was found.
      return new SuggestionActivityBinding((InsetLinearLayout) rootView, etSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
