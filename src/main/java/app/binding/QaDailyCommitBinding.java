/*
 * Binds the daily question commit screen layout to typed fields: a content editor, an anonymity
 * checkbox, topic views, a swipeable photo list, a scroll container and dividers. inflate builds
 * the layout and passes its root to bind. bind finds seventeen children by id in a fixed order and
 * stores them through the constructor. It throws a NullPointerException naming the first id it
 * cannot find. Three of those ids come from com.solnevik.im.R rather than the app's own R.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QaDailyCommitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivTopic;

  @NonNull
  public final ImageView ivTopicDelete;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RelativeLayout rlTopic;

  @NonNull
  public final RelativeLayout rlTopicTips;

  /**
   * Typed as the SwipeRecyclerView from the com.yanzhenjie.recyclerview library, so the layout
   * must declare that class under rv_question_photos.
   */
  @NonNull
  public final SwipeRecyclerView rvQuestionPhotos;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView tvAnonymous;

  @NonNull
  public final TextView tvContentNum;

  @NonNull
  public final TextView tvTopicContent;

  @NonNull
  public final TextView tvTopicLable;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Typed as a plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View viewLine;

  /**
   * Also typed as a plain View, so bind accepts any widget class here.
   */
  @NonNull
  public final View viewShadow;

  /**
   * The constructor stores its arguments without checks. bind is the path that guarantees none of
   * them is null.
   */
  public QaDailyCommitBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAnonymous,
      @NonNull EditText etContent, @NonNull ImageView ivImg, @NonNull ImageView ivTopic,
      @NonNull ImageView ivTopicDelete, @NonNull ConstraintLayout layoutBottom,
      @NonNull RelativeLayout rlTopic, @NonNull RelativeLayout rlTopicTips,
      @NonNull SwipeRecyclerView rvQuestionPhotos, @NonNull NestedScrollView scrollview,
      @NonNull TextView tvAnonymous, @NonNull TextView tvContentNum,
      @NonNull TextView tvTopicContent, @NonNull TextView tvTopicLable,
      @NonNull TextView tvTopicTitle, @NonNull View viewLine, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.cbAnonymous = cbAnonymous;
    this.etContent = etContent;
    this.ivImg = ivImg;
    this.ivTopic = ivTopic;
    this.ivTopicDelete = ivTopicDelete;
    this.layoutBottom = layoutBottom;
    this.rlTopic = rlTopic;
    this.rlTopicTips = rlTopicTips;
    this.rvQuestionPhotos = rvQuestionPhotos;
    this.scrollview = scrollview;
    this.tvAnonymous = tvAnonymous;
    this.tvContentNum = tvContentNum;
    this.tvTopicContent = tvTopicContent;
    this.tvTopicLable = tvTopicLable;
    this.tvTopicTitle = tvTopicTitle;
    this.viewLine = viewLine;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaDailyCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaDailyCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_qa_daily_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaDailyCommitBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the id that returned null.
    int id;
    // Every failed lookup breaks out of this block to the throw. The constructor is reached only
    // when all seventeen lookups succeed.
    missingId: {
      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = rootView.findViewById(id);
      if (cbAnonymous == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      // This id is read from com.solnevik.im.R, not the app's R. The lookup uses whatever int that
      // class holds for iv_img.
      id = com.solnevik.im.R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_topic;
      ImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.iv_topic_delete;
      ImageView ivTopicDelete = rootView.findViewById(id);
      if (ivTopicDelete == null) {
        break missingId;
      }

      // This is another id taken from com.solnevik.im.R. A view found under it that is not a
      // ConstraintLayout fails on assignment with a ClassCastException.
      id = com.solnevik.im.R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rl_topic;
      RelativeLayout rlTopic = rootView.findViewById(id);
      if (rlTopic == null) {
        break missingId;
      }

      id = R.id.rl_topic_tips;
      RelativeLayout rlTopicTips = rootView.findViewById(id);
      if (rlTopicTips == null) {
        break missingId;
      }

      id = R.id.rv_question_photos;
      SwipeRecyclerView rvQuestionPhotos = rootView.findViewById(id);
      if (rvQuestionPhotos == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_anonymous;
      TextView tvAnonymous = rootView.findViewById(id);
      if (tvAnonymous == null) {
        break missingId;
      }

      id = R.id.tv_content_num;
      TextView tvContentNum = rootView.findViewById(id);
      if (tvContentNum == null) {
        break missingId;
      }

      id = R.id.tv_topic_content;
      TextView tvTopicContent = rootView.findViewById(id);
      if (tvTopicContent == null) {
        break missingId;
      }

      id = R.id.tv_topic_lable;
      TextView tvTopicLable = rootView.findViewById(id);
      if (tvTopicLable == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // This id also comes from com.solnevik.im.R, while view_shadow below uses the app's R.
      id = com.solnevik.im.R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws a ClassCastException after
      // all lookups have passed.
      return new QaDailyCommitBinding((ConstraintLayout) rootView, cbAnonymous, etContent, ivImg,
          ivTopic, ivTopicDelete, layoutBottom, rlTopic, rlTopicTips, rvQuestionPhotos, scrollview,
          tvAnonymous, tvContentNum, tvTopicContent, tvTopicLable, tvTopicTitle, viewLine,
          viewShadow);
    }
    // For example, if only the shadow view is absent, id is R.id.view_shadow and its resource name
    // is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
