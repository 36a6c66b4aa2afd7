/*
 * Binds the diary chat item's layout to typed fields. inflate creates the item tree, bind looks up
 * fifteen children by id in a fixed order, and the constructor stores them alongside the root. The
 * item holds several ConstraintLayout containers plus image and text views, and all of them must
 * be present. The first one not found stops binding with a NullPointerException that names its id.
 * Callers keep the returned binding and reach each view through its final field.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DiaryChatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * clContent, clContentEmpty, clMain and clEmpty are four separate containers, each with its own
   * id, and bind requires every one of them.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clContentEmpty;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView civImages;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCtTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvDelete;

  /**
   * Fields are assigned by position, so the parameter order must match the call in bind. Swapping
   * two views of the same type would still compile but bind the wrong view.
   */
  public DiaryChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clContentEmpty, @NonNull ConstraintLayout clMain,
      @NonNull ImageView civImages, @NonNull ImageView ivEmpty, @NonNull ImageView ivImage,
      @NonNull TextView tvContent, @NonNull TextView tvCtTitle, @NonNull TextView tvEmpty,
      @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView ivEmoji, @NonNull ImageView ivHead, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clContentEmpty = clContentEmpty;
    this.clMain = clMain;
    this.civImages = civImages;
    this.ivEmpty = ivEmpty;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvCtTitle = tvCtTitle;
    this.tvEmpty = tvEmpty;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.clEmpty = clEmpty;
    this.ivEmoji = ivEmoji;
    this.ivHead = ivHead;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the item root rather than the parent. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_diary_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryChatItemBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported.
    int id;
    // Lookups run in constructor parameter order. A break leaves id at the failing lookup: if
    // iv_emoji is missing, checking stops there and tv_delete is never searched.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_content_empty;
      ConstraintLayout clContentEmpty = rootView.findViewById(id);
      if (clContentEmpty == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.civ_images;
      ImageView civImages = rootView.findViewById(id);
      if (civImages == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // This id and the ids for tv_name and tv_time come from a different R class than the rest,
      // so the inflated layout must contain views carrying exactly those ids.
      id = com.solnevik.im.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ct_title;
      TextView tvCtTitle = rootView.findViewById(id);
      if (tvCtTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = rootView.findViewById(id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new DiaryChatItemBinding((ConstraintLayout) rootView, clContent, clContentEmpty,
          clMain, civImages, ivEmpty, ivImage, tvContent, tvCtTitle, tvEmpty, tvName, tvTime,
          clEmpty, ivEmoji, ivHead, tvDelete);
    }
    // getResourceName turns the failing int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
