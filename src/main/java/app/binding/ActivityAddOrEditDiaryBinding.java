/*
 * Holds typed references to the views of the activity_add_or_edit_diary layout so callers can
 * reach them without their own lookups. Both inflate overloads inflate that layout and pass the
 * result to bind; bind can also be called directly on a root that is already inflated. bind
 * resolves each ID in a fixed order and either hands all views to the constructor or throws on the
 * first one it cannot find. The instance keeps only these final references, so it refers to the
 * one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * The constructor does no checks, so bind is the path that guarantees every field is non-null and
 * correctly typed.
 */
public final class ActivityAddOrEditDiaryBinding implements ViewBinding {
  /**
   * The layout's top-level view; the same object is also stored in clRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditDiaryContent;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so clRoot and rootView always
   * refer to the same view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clLeadFirst;

  @NonNull
  public final ConstraintLayout clLeadSecond;

  @NonNull
  public final EditText etEditDiary;

  @NonNull
  public final StatusBarLayout firstBar;

  /**
   * Filled from the view with ID icon_image_2, not from an ID that matches this field's name, so
   * renaming that ID in the layout changes what this field points to.
   */
  @NonNull
  public final ImageView ivEditDiaryExtra;

  @NonNull
  public final ImageView ivEditDiaryAddPhoto;

  /**
   * Typed as RelativeLayout, so the view with ID iv_edit_diary_bg must be a RelativeLayout or a
   * subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout ivEditDiaryBg;

  @NonNull
  public final ImageView ivEditDiaryDeletePhoto;

  @NonNull
  public final ImageView ivEditDiaryDeletePhotoError;

  @NonNull
  public final ImageView ivEditDiaryMood;

  @NonNull
  public final ImageView ivEditDiaryPhoto;

  @NonNull
  public final ImageView ivEditDiaryPhotoError;

  @NonNull
  public final ImageView ivEditDiaryTopLine;

  @NonNull
  public final ImageView ivLeadFirst;

  @NonNull
  public final ImageView ivLeadFirstFinger;

  @NonNull
  public final ImageView ivSecondFinger;

  @NonNull
  public final LinearLayout llEditDiaryEvents;

  @NonNull
  public final LinearLayout llLeadSecond;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final StatusBarLayout secondBar;

  @NonNull
  public final NestedScrollView svEditDiaryContent;

  @NonNull
  public final TextView tvEditDiaryClose;

  @NonNull
  public final TextView tvEditDiaryDay;

  @NonNull
  public final TextView tvEditDiaryPrivacyDiary;

  @NonNull
  public final TextView tvEditDiarySave;

  @NonNull
  public final TextView tvEditDiaryTitle;

  @NonNull
  public final TextView tvEditDiaryWeekend;

  @NonNull
  public final TextView tvEditDiaryXx;

  @NonNull
  public final TextView tvEditDiaryYear;

  /**
   * Its ID comes from the com.solnevik.im R class rather than this app's R, so the layout has to
   * use the ID declared there.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any kind of view under ID view_mood satisfies bind.
   */
  @NonNull
  public final View viewMood;

  /**
   * Stores each argument as given. The root is passed separately from clRoot even though bind
   * supplies the same object for both.
   */
  public ActivityAddOrEditDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditDiaryContent, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clLeadFirst, @NonNull ConstraintLayout clLeadSecond,
      @NonNull EditText etEditDiary, @NonNull StatusBarLayout firstBar,
      @NonNull ImageView ivEditDiaryExtra, @NonNull ImageView ivEditDiaryAddPhoto,
      @NonNull RelativeLayout ivEditDiaryBg, @NonNull ImageView ivEditDiaryDeletePhoto,
      @NonNull ImageView ivEditDiaryDeletePhotoError, @NonNull ImageView ivEditDiaryMood,
      @NonNull ImageView ivEditDiaryPhoto, @NonNull ImageView ivEditDiaryPhotoError,
      @NonNull ImageView ivEditDiaryTopLine, @NonNull ImageView ivLeadFirst,
      @NonNull ImageView ivLeadFirstFinger, @NonNull ImageView ivSecondFinger,
      @NonNull LinearLayout llEditDiaryEvents, @NonNull LinearLayout llLeadSecond,
      @NonNull RecyclerView rvPic, @NonNull StatusBarLayout secondBar,
      @NonNull NestedScrollView svEditDiaryContent, @NonNull TextView tvEditDiaryClose,
      @NonNull TextView tvEditDiaryDay, @NonNull TextView tvEditDiaryPrivacyDiary,
      @NonNull TextView tvEditDiarySave, @NonNull TextView tvEditDiaryTitle,
      @NonNull TextView tvEditDiaryWeekend, @NonNull TextView tvEditDiaryXx,
      @NonNull TextView tvEditDiaryYear, @NonNull TextView tvTitle, @NonNull View viewMood) {
    this.rootView = rootView;
    this.clEditDiaryContent = clEditDiaryContent;
    this.clRoot = clRoot;
    this.clLeadFirst = clLeadFirst;
    this.clLeadSecond = clLeadSecond;
    this.etEditDiary = etEditDiary;
    this.firstBar = firstBar;
    this.ivEditDiaryExtra = ivEditDiaryExtra;
    this.ivEditDiaryAddPhoto = ivEditDiaryAddPhoto;
    this.ivEditDiaryBg = ivEditDiaryBg;
    this.ivEditDiaryDeletePhoto = ivEditDiaryDeletePhoto;
    this.ivEditDiaryDeletePhotoError = ivEditDiaryDeletePhotoError;
    this.ivEditDiaryMood = ivEditDiaryMood;
    this.ivEditDiaryPhoto = ivEditDiaryPhoto;
    this.ivEditDiaryPhotoError = ivEditDiaryPhotoError;
    this.ivEditDiaryTopLine = ivEditDiaryTopLine;
    this.ivLeadFirst = ivLeadFirst;
    this.ivLeadFirstFinger = ivLeadFirstFinger;
    this.ivSecondFinger = ivSecondFinger;
    this.llEditDiaryEvents = llEditDiaryEvents;
    this.llLeadSecond = llLeadSecond;
    this.rvPic = rvPic;
    this.secondBar = secondBar;
    this.svEditDiaryContent = svEditDiaryContent;
    this.tvEditDiaryClose = tvEditDiaryClose;
    this.tvEditDiaryDay = tvEditDiaryDay;
    this.tvEditDiaryPrivacyDiary = tvEditDiaryPrivacyDiary;
    this.tvEditDiarySave = tvEditDiarySave;
    this.tvEditDiaryTitle = tvEditDiaryTitle;
    this.tvEditDiaryWeekend = tvEditDiaryWeekend;
    this.tvEditDiaryXx = tvEditDiaryXx;
    this.tvEditDiaryYear = tvEditDiaryYear;
    this.tvTitle = tvTitle;
    this.viewMood = viewMood;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root's layout parameters from the XML are therefore not
   * resolved against any container.
   */
  @NonNull
  public static ActivityAddOrEditDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityAddOrEditDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the inflater only uses parent to build
    // layout parameters; the view is added afterwards in the next step. This keeps root pointing
    // at the layout's own top view, which bind needs.
    View root = inflater.inflate(R.layout.activity_add_or_edit_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order. If any lookup returns null,
   * control leaves the labeled block and an exception names the missing ID, so a binding is never
   * built from a partial tree.
   */
  @NonNull
  public static ActivityAddOrEditDiaryBinding bind(@NonNull View rootView) {
    // Always holds the ID tried last, so after a break it identifies exactly the view that was not
    // found.
    int id;
    // Every break missingId jumps to the statement after this block, skipping the return. Reaching
    // the end of the block is possible only when all lookups succeeded.
    missingId: {
      // findViewById also checks rootView itself, not only its descendants, and returns the first
      // match in the tree. If the same ID appears twice, only the first view found is bound.
      id = R.id.cl_edit_diary_content;
      ConstraintLayout clEditDiaryContent = rootView.findViewById(id);
      if (clEditDiaryContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. The cast runs only after
      // cl_edit_diary_content was found, so a missing first view is reported before a wrong root
      // type.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_lead_first;
      ConstraintLayout clLeadFirst = rootView.findViewById(id);
      if (clLeadFirst == null) {
        break missingId;
      }

      id = R.id.cl_lead_second;
      ConstraintLayout clLeadSecond = rootView.findViewById(id);
      if (clLeadSecond == null) {
        break missingId;
      }

      id = R.id.et_edit_diary;
      EditText etEditDiary = rootView.findViewById(id);
      if (etEditDiary == null) {
        break missingId;
      }

      id = R.id.first_bar;
      StatusBarLayout firstBar = rootView.findViewById(id);
      if (firstBar == null) {
        break missingId;
      }

      // Each assignment from findViewById casts to the declared type. A view that exists under
      // this ID but has a different type causes a ClassCastException instead of the missing-ID
      // exception.
      id = R.id.icon_image_2;
      ImageView ivEditDiaryExtra = rootView.findViewById(id);
      if (ivEditDiaryExtra == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_add_photo;
      ImageView ivEditDiaryAddPhoto = rootView.findViewById(id);
      if (ivEditDiaryAddPhoto == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_bg;
      RelativeLayout ivEditDiaryBg = rootView.findViewById(id);
      if (ivEditDiaryBg == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_delete_photo;
      ImageView ivEditDiaryDeletePhoto = rootView.findViewById(id);
      if (ivEditDiaryDeletePhoto == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_delete_photo_error;
      ImageView ivEditDiaryDeletePhotoError = rootView.findViewById(id);
      if (ivEditDiaryDeletePhotoError == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_mood;
      ImageView ivEditDiaryMood = rootView.findViewById(id);
      if (ivEditDiaryMood == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_photo;
      ImageView ivEditDiaryPhoto = rootView.findViewById(id);
      if (ivEditDiaryPhoto == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_photo_error;
      ImageView ivEditDiaryPhotoError = rootView.findViewById(id);
      if (ivEditDiaryPhotoError == null) {
        break missingId;
      }

      id = R.id.iv_edit_diary_top_line;
      ImageView ivEditDiaryTopLine = rootView.findViewById(id);
      if (ivEditDiaryTopLine == null) {
        break missingId;
      }

      id = R.id.iv_lead_first;
      ImageView ivLeadFirst = rootView.findViewById(id);
      if (ivLeadFirst == null) {
        break missingId;
      }

      id = R.id.iv_lead_first_finger;
      ImageView ivLeadFirstFinger = rootView.findViewById(id);
      if (ivLeadFirstFinger == null) {
        break missingId;
      }

      id = R.id.iv_second_finger;
      ImageView ivSecondFinger = rootView.findViewById(id);
      if (ivSecondFinger == null) {
        break missingId;
      }

      id = R.id.ll_edit_diary_events;
      LinearLayout llEditDiaryEvents = rootView.findViewById(id);
      if (llEditDiaryEvents == null) {
        break missingId;
      }

      id = R.id.ll_lead_second;
      LinearLayout llLeadSecond = rootView.findViewById(id);
      if (llLeadSecond == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = rootView.findViewById(id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.second_bar;
      StatusBarLayout secondBar = rootView.findViewById(id);
      if (secondBar == null) {
        break missingId;
      }

      id = R.id.sv_edit_diary_content;
      NestedScrollView svEditDiaryContent = rootView.findViewById(id);
      if (svEditDiaryContent == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_close;
      TextView tvEditDiaryClose = rootView.findViewById(id);
      if (tvEditDiaryClose == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_day;
      TextView tvEditDiaryDay = rootView.findViewById(id);
      if (tvEditDiaryDay == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_privacy_diary;
      TextView tvEditDiaryPrivacyDiary = rootView.findViewById(id);
      if (tvEditDiaryPrivacyDiary == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_save;
      TextView tvEditDiarySave = rootView.findViewById(id);
      if (tvEditDiarySave == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_title;
      TextView tvEditDiaryTitle = rootView.findViewById(id);
      if (tvEditDiaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_weekend;
      TextView tvEditDiaryWeekend = rootView.findViewById(id);
      if (tvEditDiaryWeekend == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_xx;
      TextView tvEditDiaryXx = rootView.findViewById(id);
      if (tvEditDiaryXx == null) {
        break missingId;
      }

      id = R.id.tv_edit_diary_year;
      TextView tvEditDiaryYear = rootView.findViewById(id);
      if (tvEditDiaryYear == null) {
        break missingId;
      }

      // The only lookup here that uses the com.solnevik.im R class. If that ID is absent,
      // getResourceName below still resolves its name from the app's resources.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_mood;
      View viewMood = rootView.findViewById(id);
      if (viewMood == null) {
        break missingId;
      }

      // The root is cast again for the constructor's first argument. It is the same object already
      // cast into clRoot, so this cast cannot fail at this point.
      return new ActivityAddOrEditDiaryBinding((ConstraintLayout) rootView, clEditDiaryContent,
          clRoot, clLeadFirst, clLeadSecond, etEditDiary, firstBar, ivEditDiaryExtra,
          ivEditDiaryAddPhoto, ivEditDiaryBg, ivEditDiaryDeletePhoto, ivEditDiaryDeletePhotoError,
          ivEditDiaryMood, ivEditDiaryPhoto, ivEditDiaryPhotoError, ivEditDiaryTopLine, ivLeadFirst,
          ivLeadFirstFinger, ivSecondFinger, llEditDiaryEvents, llLeadSecond, rvPic, secondBar,
          svEditDiaryContent, tvEditDiaryClose, tvEditDiaryDay, tvEditDiaryPrivacyDiary,
          tvEditDiarySave, tvEditDiaryTitle, tvEditDiaryWeekend, tvEditDiaryXx, tvEditDiaryYear,
          tvTitle, viewMood);
    }
    // Turns the numeric ID of the first missing view into its full resource name. getResourceName
    // throws Resources.NotFoundException if the ID is not in the resource table.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name in the message, so a layout that lacks a
    // required view fails on the bind call itself rather than later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
