/*
 * Turns fragment_diary_emotion, a ConstraintLayout root holding a ViewPager and a LinearLayout of
 * dots, into a binding. bind looks up the dots container first and the pager second. It stops at
 * the first one it cannot find with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lansavik.belroto.R;

public final class DiaryEmotionFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llChooseMoodDialogDots;

  @NonNull
  public final ViewPager vpChooseEmotion;

  public DiaryEmotionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llChooseMoodDialogDots, @NonNull ViewPager vpChooseEmotion) {
    this.rootView = rootView;
    this.llChooseMoodDialogDots = llChooseMoodDialogDots;
    this.vpChooseEmotion = vpChooseEmotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryEmotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryEmotionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diary_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryEmotionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only ll_choose_mood_dialog_dots is reported, because its lookup
    // runs first and the break skips the rest.
    missingId: {
      id = R.id.ll_choose_mood_dialog_dots;
      LinearLayout llChooseMoodDialogDots = rootView.findViewById(id);
      if (llChooseMoodDialogDots == null) {
        break missingId;
      }

      id = R.id.vp_choose_emotion;
      ViewPager vpChooseEmotion = rootView.findViewById(id);
      if (vpChooseEmotion == null) {
        break missingId;
      }

      return new DiaryEmotionFragmentBinding((ConstraintLayout) rootView, llChooseMoodDialogDots,
          vpChooseEmotion);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // search stops at the first failure, so only one missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
