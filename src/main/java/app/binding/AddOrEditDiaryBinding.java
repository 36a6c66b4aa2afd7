/*
 * Gives typed, final references to every view that callers use in
 * R.layout.activity_add_or_edit_diary_new, so a screen can reach its widgets without repeated
 * lookups. Callers get an instance in one of two ways: one of the two inflate methods, both of
 * which end in bind, or a direct call to bind on a tree they inflated themselves. bind looks up
 * each required id in a fixed order and throws at the first one it cannot find, so a returned
 * binding has no null field. The root is stored twice, as rootView and as contentLayout, so both
 * fields refer to the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.chat.view.ChatEmojiView;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * Every field is final and assigned once in the constructor, so a binding points at the same views
 * for its whole life and holds no other state.
 */
public final class AddOrEditDiaryBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAddFactor;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Not found by id: bind fills this by casting the root, so it is the same object as rootView
   * rather than a child view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final View line;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout diaryEventsLayout;

  @NonNull
  public final ChatEmojiView emojiView;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView anonymousText;

  @NonNull
  public final TextView tvDiaryDay;

  @NonNull
  public final TextView tvDiaryMonth;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView tvDiaryYear;

  @NonNull
  public final TextView editDiaryText;

  @NonNull
  public final TextView tvFactor;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View viewPlaceholder;

  public AddOrEditDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAnonymous, @NonNull ImageView emojiButton,
      @NonNull EditText etContent, @NonNull ImageView ivAddFactor,
      @NonNull ImageView closeImage, @NonNull ImageView image, @NonNull ImageView ivMood,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull StatusBarLayout statusBar, @NonNull View line, @NonNull View lineTop,
      @NonNull LinearLayout diaryEventsLayout, @NonNull ChatEmojiView emojiView,
      @NonNull RecyclerView photosList, @NonNull NestedScrollView scrollView,
      @NonNull TextView anonymousText, @NonNull TextView tvDiaryDay, @NonNull TextView tvDiaryMonth,
      @NonNull TextView saveText, @NonNull TextView tvDiaryYear, @NonNull TextView editDiaryText,
      @NonNull TextView tvFactor, @NonNull TextView tvMood, @NonNull TextView tvTitle,
      @NonNull View viewLine, @NonNull View dividerView, @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.cbAnonymous = cbAnonymous;
    this.emojiButton = emojiButton;
    this.etContent = etContent;
    this.ivAddFactor = ivAddFactor;
    this.closeImage = closeImage;
    this.image = image;
    this.ivMood = ivMood;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.statusBar = statusBar;
    this.line = line;
    this.lineTop = lineTop;
    this.diaryEventsLayout = diaryEventsLayout;
    this.emojiView = emojiView;
    this.photosList = photosList;
    this.scrollView = scrollView;
    this.anonymousText = anonymousText;
    this.tvDiaryDay = tvDiaryDay;
    this.tvDiaryMonth = tvDiaryMonth;
    this.saveText = saveText;
    this.tvDiaryYear = tvDiaryYear;
    this.editDiaryText = editDiaryText;
    this.tvFactor = tvFactor;
    this.tvMood = tvMood;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.dividerView = dividerView;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached;
   * the caller adds it to a hierarchy later.
   */
  @NonNull
  public static AddOrEditDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOrEditDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params for the root
    // from the parent's type without adding it. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_add_or_edit_diary_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before calling findViewById. When a lookup returns null and
   * breaks out of the labeled block, id still holds the id of the view that failed. Every lookup
   * searches the whole tree under rootView, including rootView itself.
   */
  @NonNull
  public static AddOrEditDiaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = rootView.findViewById(id);
      if (cbAnonymous == null) {
        break missingId;
      }

      // Some ids come from other modules' R classes instead of this app's R; findViewById needs
      // only the integer to match a view in this tree.
      id = com.solnevik.im.R.id.cb_emoji;
      ImageView emojiButton = rootView.findViewById(id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.contentEdit;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_add_factor;
      ImageView ivAddFactor = rootView.findViewById(id);
      if (ivAddFactor == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.iv_img;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_mood;
      ImageView ivMood = rootView.findViewById(id);
      if (ivMood == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.layout_bottom;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Uses the root instead of a lookup. This cast runs before the remaining checks, so a root
      // that is not a ConstraintLayout throws ClassCastException rather than the missing-view
      // exception, even if later views are also absent.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.statusBar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = com.example.nativead_tt.R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.ll_diary_events;
      LinearLayout diaryEventsLayout = rootView.findViewById(id);
      if (diaryEventsLayout == null) {
        break missingId;
      }

      id = R.id.emojiView;
      ChatEmojiView emojiView = rootView.findViewById(id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.rv_diary_photos;
      RecyclerView photosList = rootView.findViewById(id);
      if (photosList == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_anonymous;
      TextView anonymousText = rootView.findViewById(id);
      if (anonymousText == null) {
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

      id = R.id.tv_diary_save;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_diary_year;
      TextView tvDiaryYear = rootView.findViewById(id);
      if (tvDiaryYear == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_xx;
      TextView editDiaryText = rootView.findViewById(id);
      if (editDiaryText == null) {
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

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The view with id view_title goes into the field dividerView; here the field name does not
      // follow the id.
      id = R.id.view_title;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = rootView.findViewById(id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed. The root and the contentLayout cast make up the
      // other two of the 29 constructor arguments, and their positions must match the
      // constructor's parameter order.
      return new AddOrEditDiaryBinding((ConstraintLayout) rootView, cbAnonymous, emojiButton,
          etContent, ivAddFactor, closeImage, image, ivMood, bottomLayout, contentLayout,
          statusBar, line, lineTop, diaryEventsLayout, emojiView, photosList, scrollView,
          anonymousText, tvDiaryDay, tvDiaryMonth, saveText, tvDiaryYear, editDiaryText, tvFactor,
          tvMood, tvTitle, viewLine, dividerView, viewPlaceholder);
    }
    // Reached only through a break, so id is the id of the first lookup that failed.
    // getResourceName turns it into a package:type/entry name; for example, a missing cb_anonymous
    // yields a message ending in id/cb_anonymous. If the id is unknown to these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail inside bind, rather than later
    // when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
