/*
 * Binds item_question_add_photo: two image views, found under iv_item_question_photo and
 * iv_photo_delete, inside a RelativeLayout root. inflate builds the tree, attaches it only on
 * request, and always ends in bind. bind throws NullPointerException naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class QuestionAddPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemQuestionPhoto;

  @NonNull
  public final ImageView ivPhotoDelete;

  public QuestionAddPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemQuestionPhoto, @NonNull ImageView ivPhotoDelete) {
    this.rootView = rootView;
    this.ivItemQuestionPhoto = ivItemQuestionPhoto;
    this.ivPhotoDelete = ivPhotoDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_add_photo, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAddPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // iv_item_question_photo is checked first, so when both views are missing the message names
    // it.
    missingId: {
      id = R.id.iv_item_question_photo;
      ImageView ivItemQuestionPhoto = rootView.findViewById(id);
      if (ivItemQuestionPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_delete;
      ImageView ivPhotoDelete = rootView.findViewById(id);
      if (ivPhotoDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new QuestionAddPhotoBinding((RelativeLayout) rootView, ivItemQuestionPhoto,
          ivPhotoDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
