package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_anniversary_top.
 */
public final class ItemAnniversaryTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarPair;

  @NonNull
  public final ImageView ivAvatarSelf;

  @NonNull
  public final TextView tvAnniversaryListTime;

  @NonNull
  public final TextView tvAnniversaryListTitle;

  @NonNull
  public final TextView tvNickPair;

  @NonNull
  public final TextView tvNickSelf;

  public ItemAnniversaryTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatarPair, @NonNull ImageView ivAvatarSelf, @NonNull TextView tvAnniversaryListTime, @NonNull TextView tvAnniversaryListTitle, @NonNull TextView tvNickPair, @NonNull TextView tvNickSelf) {
    this.rootView = rootView;
    this.ivAvatarPair = ivAvatarPair;
    this.ivAvatarSelf = ivAvatarSelf;
    this.tvAnniversaryListTime = tvAnniversaryListTime;
    this.tvAnniversaryListTitle = tvAnniversaryListTitle;
    this.tvNickPair = tvNickPair;
    this.tvNickSelf = tvNickSelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnniversaryTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversaryTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_anniversary_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversaryTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar_pair;
      ImageView ivAvatarPair = rootView.findViewById(id);
      if (ivAvatarPair == null) {
        break missingId;
      }

      id = R.id.iv_avatar_self;
      ImageView ivAvatarSelf = rootView.findViewById(id);
      if (ivAvatarSelf == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_list_time;
      TextView tvAnniversaryListTime = rootView.findViewById(id);
      if (tvAnniversaryListTime == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_list_title;
      TextView tvAnniversaryListTitle = rootView.findViewById(id);
      if (tvAnniversaryListTitle == null) {
        break missingId;
      }

      id = R.id.tv_nick_pair;
      TextView tvNickPair = rootView.findViewById(id);
      if (tvNickPair == null) {
        break missingId;
      }

      id = R.id.tv_nick_self;
      TextView tvNickSelf = rootView.findViewById(id);
      if (tvNickSelf == null) {
        break missingId;
      }

      return new ItemAnniversaryTopBinding((ConstraintLayout) rootView, ivAvatarPair, ivAvatarSelf, tvAnniversaryListTime, tvAnniversaryListTitle, tvNickPair, tvNickSelf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

