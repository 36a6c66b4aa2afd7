package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.lansavik.belroto.chat.view.ChatEmojiView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_add_or_edit_diary_new.
 */
public final class ActivityAddOrEditDiaryNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView anonymousText;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout diaryEventsLayout;

  @NonNull
  public final TextView emojiButton;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivAddFactor;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final ChatEmojiView menuView;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView tvDiaryDay;

  @NonNull
  public final TextView tvDiaryMonth;

  @NonNull
  public final TextView tvDiaryYear;

  @NonNull
  public final TextView tvFactor;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewPlaceholder;

  public ActivityAddOrEditDiaryNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView anonymousText, @NonNull CheckBox cbAnonymous, @NonNull ImageView closeImage, @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout diaryEventsLayout, @NonNull TextView emojiButton, @NonNull EditText etContent, @NonNull ImageView image, @NonNull ImageView ivAddFactor, @NonNull ImageView ivMood, @NonNull ChatEmojiView menuView, @NonNull RecyclerView photosList, @NonNull TextView saveText, @NonNull TextView tvDiaryDay, @NonNull TextView tvDiaryMonth, @NonNull TextView tvDiaryYear, @NonNull TextView tvFactor, @NonNull TextView tvMood, @NonNull TextView tvTitle, @NonNull View viewLine, @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.anonymousText = anonymousText;
    this.cbAnonymous = cbAnonymous;
    this.closeImage = closeImage;
    this.contentLayout = contentLayout;
    this.diaryEventsLayout = diaryEventsLayout;
    this.emojiButton = emojiButton;
    this.etContent = etContent;
    this.image = image;
    this.ivAddFactor = ivAddFactor;
    this.ivMood = ivMood;
    this.menuView = menuView;
    this.photosList = photosList;
    this.saveText = saveText;
    this.tvDiaryDay = tvDiaryDay;
    this.tvDiaryMonth = tvDiaryMonth;
    this.tvDiaryYear = tvDiaryYear;
    this.tvFactor = tvFactor;
    this.tvMood = tvMood;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditDiaryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditDiaryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_or_edit_diary_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditDiaryNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anonymous_text;
      TextView anonymousText = rootView.findViewById(id);
      if (anonymousText == null) {
        break missingId;
      }

      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = rootView.findViewById(id);
      if (cbAnonymous == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.diary_events_layout;
      FrameLayout diaryEventsLayout = rootView.findViewById(id);
      if (diaryEventsLayout == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      TextView emojiButton = rootView.findViewById(id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_add_factor;
      ImageView ivAddFactor = rootView.findViewById(id);
      if (ivAddFactor == null) {
        break missingId;
      }

      id = R.id.iv_mood;
      ImageView ivMood = rootView.findViewById(id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ChatEmojiView menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.photos_list;
      RecyclerView photosList = rootView.findViewById(id);
      if (photosList == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_diary_day;
      TextView tvDiaryDay = rootView.findViewById(id);
      if (tvDiaryDay == null) {
        break missingId;
      }

      id = R.id.tv_diary_month;
      TextView tvDiaryMonth = rootView.findViewById(id);
      if (tvDiaryMonth == null) {
        break missingId;
      }

      id = R.id.tv_diary_year;
      TextView tvDiaryYear = rootView.findViewById(id);
      if (tvDiaryYear == null) {
        break missingId;
      }

      id = R.id.tv_factor;
      TextView tvFactor = rootView.findViewById(id);
      if (tvFactor == null) {
        break missingId;
      }

      id = R.id.tv_mood;
      TextView tvMood = rootView.findViewById(id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = rootView.findViewById(id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      return new ActivityAddOrEditDiaryNewBinding((ConstraintLayout) rootView, anonymousText, cbAnonymous, closeImage, contentLayout, diaryEventsLayout, emojiButton, etContent, image, ivAddFactor, ivMood, menuView, photosList, saveText, tvDiaryDay, tvDiaryMonth, tvDiaryYear, tvFactor, tvMood, tvTitle, viewLine, viewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

