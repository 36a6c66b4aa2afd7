/*
 * Binds the plan365 not-joined fragment layout to typed fields. inflate creates the tree, bind
 * looks up twenty required children in order, and the constructor assigns them to final fields
 * along with the root. The screen has a status bar, a close icon, a privacy check box, titles and
 * labels, and two scroll views and two lists, each pair under separate ids. If any child is
 * absent, bind throws a NullPointerException naming the first missing id, and no binding is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class Plan365NotJoinBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView boxCheckPrivacy;

  /**
   * Filled from R.id.content_365plan_desc, where the digits come before "plan" in the id.
   */
  @NonNull
  public final TextView contentDesc;

  /**
   * A LinearLayout from R.id.content_plan365_count, unlike the TextView content field above it.
   */
  @NonNull
  public final LinearLayout contentPlan365Count;

  @NonNull
  public final ImageView ivClosePlan365NotJoin;

  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * From R.id.list_plan365_questions. questionList below is a second RecyclerView from
   * R.id.question_list, and both must be present.
   */
  @NonNull
  public final RecyclerView listQuestions;

  /**
   * From R.id.scroll_plan365. scrollView below comes from R.id.scroll_view and is a separate, also
   * required, NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollPlan365;

  /**
   * This field and the title and tv fields after it drop "plan365" from their ids. For example,
   * titleCount is R.id.title_plan365_count and tvPlan365Join is R.id.tv_plan365_join.
   */
  @NonNull
  public final TextView titleCount;

  @NonNull
  public final TextView titleDesc;

  @NonNull
  public final TextView titleQuestion;

  /**
   * The constructor receives this view as tvCountDay: the tv parameters drop plan365 from their
   * names while their fields keep it.
   */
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

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameters tvCountDay through tvTitle are stored in the tvPlan365 fields with the same suffix,
   * so tvJoin becomes tvPlan365Join. The order must match the call in bind, since many parameters
   * are TextViews and a swap would still compile.
   */
  public Plan365NotJoinBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView boxCheckPrivacy, @NonNull TextView contentDesc,
      @NonNull LinearLayout contentPlan365Count, @NonNull ImageView ivClosePlan365NotJoin,
      @NonNull StatusBarLayout statusBar, @NonNull RecyclerView listQuestions,
      @NonNull NestedScrollView scrollPlan365, @NonNull TextView titleCount,
      @NonNull TextView titleDesc, @NonNull TextView titleQuestion, @NonNull TextView tvCountDay,
      @NonNull TextView tvJoin, @NonNull TextView tvJoinedPeople,
      @NonNull TextView tvMoreQuestion, @NonNull TextView tvPrivacy, @NonNull TextView tvRule,
      @NonNull TextView tvTitle, @NonNull View viewTitleBarLine,
      @NonNull RecyclerView questionList, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.boxCheckPrivacy = boxCheckPrivacy;
    this.contentDesc = contentDesc;
    this.contentPlan365Count = contentPlan365Count;
    this.ivClosePlan365NotJoin = ivClosePlan365NotJoin;
    this.statusBar = statusBar;
    this.listQuestions = listQuestions;
    this.scrollPlan365 = scrollPlan365;
    this.titleCount = titleCount;
    this.titleDesc = titleDesc;
    this.titleQuestion = titleQuestion;
    this.tvPlan365CountDay = tvCountDay;
    this.tvPlan365Join = tvJoin;
    this.tvPlan365JoinedPeople = tvJoinedPeople;
    this.tvPlan365MoreQuestion = tvMoreQuestion;
    this.tvPlan365Privacy = tvPrivacy;
    this.tvPlan365Rule = tvRule;
    this.tvPlan365Title = tvTitle;
    this.viewTitleBarLine = viewTitleBarLine;
    this.questionList = questionList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind, the inflated layout root.
    return rootView;
  }

  @NonNull
  public static Plan365NotJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Plan365NotJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the fragment root, not the parent. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_plan365_not_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Plan365NotJoinBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported.
    int id;
    // Lookups follow constructor order, and a null result breaks out with id naming that child. If
    // only R.id.question_list is missing, all eighteen earlier lookups pass and the message names
    // question_list.
    missingId: {
      id = R.id.box_check_privacy;
      ImageView boxCheckPrivacy = rootView.findViewById(id);
      if (boxCheckPrivacy == null) {
        break missingId;
      }

      id = R.id.content_365plan_desc;
      TextView contentDesc = rootView.findViewById(id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.content_plan365_count;
      LinearLayout contentPlan365Count = rootView.findViewById(id);
      if (contentPlan365Count == null) {
        break missingId;
      }

      id = R.id.iv_close_plan365_not_join;
      ImageView ivClosePlan365NotJoin = rootView.findViewById(id);
      if (ivClosePlan365NotJoin == null) {
        break missingId;
      }

      // Uses the camelCase id R.id.statusBar, unlike the underscore ids around it.
      id = R.id.statusBar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.list_plan365_questions;
      RecyclerView listQuestions = rootView.findViewById(id);
      if (listQuestions == null) {
        break missingId;
      }

      id = R.id.scroll_plan365;
      NestedScrollView scrollPlan365 = rootView.findViewById(id);
      if (scrollPlan365 == null) {
        break missingId;
      }

      id = R.id.title_plan365_count;
      TextView titleCount = rootView.findViewById(id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.title_plan365_desc;
      TextView titleDesc = rootView.findViewById(id);
      if (titleDesc == null) {
        break missingId;
      }

      id = R.id.title_plan365_question;
      TextView titleQuestion = rootView.findViewById(id);
      if (titleQuestion == null) {
        break missingId;
      }

      id = R.id.tv_plan365_count_day;
      TextView tvCountDay = rootView.findViewById(id);
      if (tvCountDay == null) {
        break missingId;
      }

      id = R.id.tv_plan365_join;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_plan365_joined_people;
      TextView tvJoinedPeople = rootView.findViewById(id);
      if (tvJoinedPeople == null) {
        break missingId;
      }

      id = R.id.tv_plan365_more_question;
      TextView tvMoreQuestion = rootView.findViewById(id);
      if (tvMoreQuestion == null) {
        break missingId;
      }

      id = R.id.tv_plan365_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_plan365_rule;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_plan365_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_title_bar_line;
      // Typed as a plain View, so a view of any class carrying this id passes.
      View viewTitleBarLine = rootView.findViewById(id);
      if (viewTitleBarLine == null) {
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

      // Requires a RelativeLayout root; any other root type throws ClassCastException.
      return new Plan365NotJoinBinding((RelativeLayout) rootView, boxCheckPrivacy, contentDesc,
          contentPlan365Count, ivClosePlan365NotJoin, statusBar, listQuestions, scrollPlan365,
          titleCount, titleDesc, titleQuestion, tvCountDay, tvJoin, tvJoinedPeople,
          tvMoreQuestion, tvPrivacy, tvRule, tvTitle, viewTitleBarLine,
          questionList, scrollView);
    }
    // Turns the int id into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
