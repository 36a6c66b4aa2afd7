package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevik.core.widget.StatusBarLayout;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of fragment_plan365_not_join.
 */
public final class FragmentPlan365NotJoinBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView boxCheckPrivacy;

  @NonNull
  public final ImageView ivClosePlan365NotJoin;

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView tvPlan365CountDay;

  @NonNull
  public final TextView tvPlan365Join;

  @NonNull
  public final TextView tvPlan365JoinedPeople;

  @NonNull
  public final TextView tvPlan365MoreQuestion;

  @NonNull
  public final TextView tvPlan365Privacy;

  @NonNull
  public final TextView tvPlan365Rule;

  @NonNull
  public final TextView tvPlan365Title;

  @NonNull
  public final View viewTitleBarLine;

  public FragmentPlan365NotJoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView boxCheckPrivacy, @NonNull ImageView ivClosePlan365NotJoin, @NonNull RecyclerView questionList, @NonNull NestedScrollView scrollView, @NonNull StatusBarLayout statusBar, @NonNull TextView tvPlan365CountDay, @NonNull TextView tvPlan365Join, @NonNull TextView tvPlan365JoinedPeople, @NonNull TextView tvPlan365MoreQuestion, @NonNull TextView tvPlan365Privacy, @NonNull TextView tvPlan365Rule, @NonNull TextView tvPlan365Title, @NonNull View viewTitleBarLine) {
    this.rootView = rootView;
    this.boxCheckPrivacy = boxCheckPrivacy;
    this.ivClosePlan365NotJoin = ivClosePlan365NotJoin;
    this.questionList = questionList;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.tvPlan365CountDay = tvPlan365CountDay;
    this.tvPlan365Join = tvPlan365Join;
    this.tvPlan365JoinedPeople = tvPlan365JoinedPeople;
    this.tvPlan365MoreQuestion = tvPlan365MoreQuestion;
    this.tvPlan365Privacy = tvPlan365Privacy;
    this.tvPlan365Rule = tvPlan365Rule;
    this.tvPlan365Title = tvPlan365Title;
    this.viewTitleBarLine = viewTitleBarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlan365NotJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlan365NotJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_plan365_not_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlan365NotJoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box_check_privacy;
      ImageView boxCheckPrivacy = rootView.findViewById(id);
      if (boxCheckPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_close_plan365_not_join;
      ImageView ivClosePlan365NotJoin = rootView.findViewById(id);
      if (ivClosePlan365NotJoin == null) {
        break missingId;
      }

      id = R.id.question_list;
      RecyclerView questionList = rootView.findViewById(id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_plan365_count_day;
      TextView tvPlan365CountDay = rootView.findViewById(id);
      if (tvPlan365CountDay == null) {
        break missingId;
      }

      id = R.id.tv_plan365_join;
      TextView tvPlan365Join = rootView.findViewById(id);
      if (tvPlan365Join == null) {
        break missingId;
      }

      id = R.id.tv_plan365_joined_people;
      TextView tvPlan365JoinedPeople = rootView.findViewById(id);
      if (tvPlan365JoinedPeople == null) {
        break missingId;
      }

      id = R.id.tv_plan365_more_question;
      TextView tvPlan365MoreQuestion = rootView.findViewById(id);
      if (tvPlan365MoreQuestion == null) {
        break missingId;
      }

      id = R.id.tv_plan365_privacy;
      TextView tvPlan365Privacy = rootView.findViewById(id);
      if (tvPlan365Privacy == null) {
        break missingId;
      }

      id = R.id.tv_plan365_rule;
      TextView tvPlan365Rule = rootView.findViewById(id);
      if (tvPlan365Rule == null) {
        break missingId;
      }

      id = R.id.tv_plan365_title;
      TextView tvPlan365Title = rootView.findViewById(id);
      if (tvPlan365Title == null) {
        break missingId;
      }

      id = R.id.view_title_bar_line;
      View viewTitleBarLine = rootView.findViewById(id);
      if (viewTitleBarLine == null) {
        break missingId;
      }

      return new FragmentPlan365NotJoinBinding((RelativeLayout) rootView, boxCheckPrivacy, ivClosePlan365NotJoin, questionList, scrollView, statusBar, tvPlan365CountDay, tvPlan365Join, tvPlan365JoinedPeople, tvPlan365MoreQuestion, tvPlan365Privacy, tvPlan365Rule, tvPlan365Title, viewTitleBarLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

