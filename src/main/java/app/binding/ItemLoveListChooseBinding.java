package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_love_list_choose.
 */
public final class ItemLoveListChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View setBackgroundColor;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvTitle;

  public ItemLoveListChooseBinding(@NonNull ConstraintLayout rootView, @NonNull View setBackgroundColor, @NonNull TextView text, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.setBackgroundColor = setBackgroundColor;
    this.text = text;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoveListChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoveListChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_love_list_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoveListChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.set_background_color;
      View setBackgroundColor = rootView.findViewById(id);
      if (setBackgroundColor == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemLoveListChooseBinding((ConstraintLayout) rootView, setBackgroundColor, text, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

