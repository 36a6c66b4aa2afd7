/*
 * Wraps the dialog_sysario_teach layout in typed fields for two ImageViews, a ScrollView and two
 * TextViews. Both inflate overloads hand the new tree to bind. bind looks up the five children in
 * order, throws with the first missing id's name, and otherwise casts the root and builds the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Binds R.layout.dialog_sysario_teach, whose root must be a RelativeLayout.
 */
public final class DialogSysarioTeachBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSysarioTeach;

  public DialogSysarioTeachBinding(@NonNull RelativeLayout root, @NonNull ImageView ivIcon,
      @NonNull ImageView ivImage, @NonNull ScrollView scrollView, @NonNull TextView tvContent,
      @NonNull TextView tvSysarioTeach) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvSysarioTeach = tvSysarioTeach;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSysarioTeachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSysarioTeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not the parent, is returned for bind; the parent
    // only lends layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sysario_teach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSysarioTeachBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // The scroll view is found under id scroll; a view with that id that is not a ScrollView
      // makes this cast throw ClassCastException.
      id = R.id.scroll;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Looked up under id tv_sysario_tezch, which differs from the field name. Renaming the id in
      // the layout requires the same change here.
      id = R.id.tv_sysario_tezch;
      TextView tvSysarioTeach = (TextView) rootView.findViewById(id);
      if (tvSysarioTeach == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, and it throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new DialogSysarioTeachBinding((RelativeLayout) rootView, ivIcon, ivImage, scrollView,
          tvContent, tvSysarioTeach);
    }
    // id holds the failed lookup's value, so if only tv_sysario_tezch is absent the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
