/*
 * Binds the activity_search_history layout under a ConstraintLayout root: a search input, title
 * views, two status-bar layouts, icons, a history RecyclerView and the empty-state texts. Either
 * inflate overload builds the tree and passes it to bind. bind resolves nineteen child ids in
 * fixed order and throws a NullPointerException naming the first absent one. The constructed
 * binding's fields reference the live views, and getRoot returns the root handed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class SearchHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * barSearchHistory and layoutBar share the StatusBarLayout type but have separate ids, so each
   * is looked up on its own.
   */
  @NonNull
  public final StatusBarLayout barSearchHistory;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group is a helper view that applies visibility and elevation to the views
   * it references; it has no content of its own.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView searchHistoryIcon;

  @NonNull
  public final StatusBarLayout layoutBar;

  @NonNull
  public final LinearLayout searchImageLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView tipText1;

  @NonNull
  public final TextView tipText2;

  @NonNull
  public final TextView searchTipText;

  /**
   * This is the only field whose id comes from com.solnevik.im.R. The inflated layout must hold a
   * view with that id constant, or bind fails on it.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * Takes the root plus nineteen views in the same order bind finds them; references are stored as
   * given with no null checks.
   */
  public SearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusBarLayout barSearchHistory, @NonNull ConstraintLayout contentLayout,
      @NonNull Group contentGroup, @NonNull ConstraintLayout innerLayout,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleText,
      @NonNull EditText searchInput, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView emptyIcon, @NonNull ImageView searchHistoryIcon,
      @NonNull StatusBarLayout layoutBar, @NonNull LinearLayout searchImageLayout,
      @NonNull RecyclerView historyList, @NonNull TextView emptyText, @NonNull TextView tipText1,
      @NonNull TextView tipText2, @NonNull TextView searchTipText, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barSearchHistory = barSearchHistory;
    this.contentLayout = contentLayout;
    this.contentGroup = contentGroup;
    this.innerLayout = innerLayout;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.emptyIcon = emptyIcon;
    this.searchHistoryIcon = searchHistoryIcon;
    this.layoutBar = layoutBar;
    this.searchImageLayout = searchImageLayout;
    this.historyList = historyList;
    this.emptyText = emptyText;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
    this.searchTipText = searchTipText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is unattached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done explicitly below. With
    // attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bar_search_history;
      // Because findViewById is generic, a view with this id of a type other than StatusBarLayout
      // throws ClassCastException here, outside the missing-id reporting.
      StatusBarLayout barSearchHistory = rootView.findViewById(id);
      if (barSearchHistory == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      // ll_title_1 is bound as a ConstraintLayout, so the view carrying that id must be one or a
      // subclass.
      id = R.id.ll_title_1;
      ConstraintLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.et_search;
      // The EditText is only located; the binding attaches no listeners or text watchers.
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_history;
      ImageView searchHistoryIcon = rootView.findViewById(id);
      if (searchHistoryIcon == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      StatusBarLayout layoutBar = rootView.findViewById(id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.ll_search_img;
      LinearLayout searchImageLayout = rootView.findViewById(id);
      if (searchImageLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip_1;
      TextView tipText1 = rootView.findViewById(id);
      if (tipText1 == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip_2;
      TextView tipText2 = rootView.findViewById(id);
      if (tipText2 == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView searchTipText = rootView.findViewById(id);
      if (searchTipText == null) {
        break missingId;
      }

      // Being last, this lookup only runs when the other eighteen succeeded. A layout lacking both
      // tv_title and an earlier id therefore reports the earlier one.
      id = com.solnevik.im.R.id.tv_title;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a wrong root type surfaces as
      // ClassCastException only once every child was found.
      return new SearchHistoryBinding((ConstraintLayout) rootView, barSearchHistory, contentLayout,
          contentGroup, innerLayout, titleLayout, titleText, searchInput, icon1, icon2, emptyIcon,
          searchHistoryIcon, layoutBar, searchImageLayout, historyList, emptyText, tipText1,
          tipText2, searchTipText, titleTextView);
    }
    // id holds the lookup that broke out; an absent rv_history, for instance, yields a message
    // ending with ":id/rv_history". An absent tv_title is named through the root's resources,
    // which must know that id's name or getResourceName throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
