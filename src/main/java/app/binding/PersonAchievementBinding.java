package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of person_achievement.
 */
public final class PersonAchievementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPersonAchievementNews;

  @NonNull
  public final ImageView imgPersonAchievementShow;

  @NonNull
  public final ImageView imgStar1;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ImageView imgStar3;

  @NonNull
  public final LinearLayout llPersonAchievementStar;

  @NonNull
  public final TextView tvPersonAchievementCount;

  public PersonAchievementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPersonAchievementNews, @NonNull ImageView imgPersonAchievementShow, @NonNull ImageView imgStar1, @NonNull ImageView imgStar2, @NonNull ImageView imgStar3, @NonNull LinearLayout llPersonAchievementStar, @NonNull TextView tvPersonAchievementCount) {
    this.rootView = rootView;
    this.imgPersonAchievementNews = imgPersonAchievementNews;
    this.imgPersonAchievementShow = imgPersonAchievementShow;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.llPersonAchievementStar = llPersonAchievementStar;
    this.tvPersonAchievementCount = tvPersonAchievementCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonAchievementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_person_achievement_news;
      ImageView imgPersonAchievementNews = rootView.findViewById(id);
      if (imgPersonAchievementNews == null) {
        break missingId;
      }

      id = R.id.img_person_achievement_show;
      ImageView imgPersonAchievementShow = rootView.findViewById(id);
      if (imgPersonAchievementShow == null) {
        break missingId;
      }

      id = R.id.img_star_1;
      ImageView imgStar1 = rootView.findViewById(id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star_2;
      ImageView imgStar2 = rootView.findViewById(id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star_3;
      ImageView imgStar3 = rootView.findViewById(id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.ll_person_achievement_star;
      LinearLayout llPersonAchievementStar = rootView.findViewById(id);
      if (llPersonAchievementStar == null) {
        break missingId;
      }

      id = R.id.tv_person_achievement_count;
      TextView tvPersonAchievementCount = rootView.findViewById(id);
      if (tvPersonAchievementCount == null) {
        break missingId;
      }

      return new PersonAchievementBinding((ConstraintLayout) rootView, imgPersonAchievementNews, imgPersonAchievementShow, imgStar1, imgStar2, imgStar3, llPersonAchievementStar, tvPersonAchievementCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

