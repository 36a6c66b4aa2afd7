/*
 * Holds typed references to the root and thirteen child views of the item_qa_person_thumb_question
 * layout, several of them custom or list types. inflate builds the layout and calls bind, and bind
 * also accepts a tree that already exists. bind resolves each id in turn, mostly from the imported
 * R and two from com.solnevik.im.R. It returns a binding only when all thirteen are found and
 * throws naming the first missing one otherwise. Because each lookup assigns to a typed local, a
 * view of the wrong class under an id fails with ClassCastException rather than the missing-view
 * message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.QAAnswerMenu;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class QaPersonThumbQuestionBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAAnswerMenu answerMenu;

  @NonNull
  public final ImageView auditIcon;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final NiceImageView header;

  @NonNull
  public final ImageView headerFrame;

  @NonNull
  public final ImageView highRewardIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView textExtra;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView timeAddress;

  /**
   * Assigns every reference unchanged; only bind checks that the views exist.
   */
  public QaPersonThumbQuestionBinding2(@NonNull ConstraintLayout rootView,
      @NonNull QAAnswerMenu answerMenu, @NonNull ImageView auditIcon, @NonNull ImageView imageTwo,
      @NonNull NiceImageView header, @NonNull ImageView headerFrame,
      @NonNull ImageView highRewardIcon, @NonNull ImageView badgeIcon, @NonNull ImageView moreIcon,
      @NonNull RecyclerView imageList, @NonNull TextView content, @NonNull TextView textExtra,
      @NonNull TextView reward, @NonNull TextView timeAddress) {
    this.rootView = rootView;
    this.answerMenu = answerMenu;
    this.auditIcon = auditIcon;
    this.imageTwo = imageTwo;
    this.header = header;
    this.headerFrame = headerFrame;
    this.highRewardIcon = highRewardIcon;
    this.badgeIcon = badgeIcon;
    this.moreIcon = moreIcon;
    this.imageList = imageList;
    this.content = content;
    this.textExtra = textExtra;
    this.reward = reward;
    this.timeAddress = timeAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaPersonThumbQuestionBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its XML layout params are dropped and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaPersonThumbQuestionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.item_qa_person_thumb_question, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaPersonThumbQuestionBinding2 bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out with id still holding that view's id; falling through to the
    // return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.answer_menu;
      // findViewById is generic, so the result is cast to QAAnswerMenu at this assignment, and a
      // view of another class under answer_menu throws ClassCastException.
      QAAnswerMenu answerMenu = rootView.findViewById(id);
      if (answerMenu == null) {
        break missingId;
      }

      id = R.id.iv_audit;
      ImageView auditIcon = rootView.findViewById(id);
      if (auditIcon == null) {
        break missingId;
      }

      id = R.id.image_two_5;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.iv_header;
      // The view under iv_header must be a NiceImageView for this typed assignment to succeed.
      NiceImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_header_frame;
      ImageView headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.iv_high_reward;
      ImageView highRewardIcon = rootView.findViewById(id);
      if (highRewardIcon == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView badgeIcon = rootView.findViewById(id);
      if (badgeIcon == null) {
        break missingId;
      }

      // iv_more and tv_content come from com.solnevik.im.R, while the other ids use the imported
      // com.lansavik.belroto.R.
      id = com.solnevik.im.R.id.iv_more;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.list_image;
      // The view under list_image must be a RecyclerView; otherwise the assignment throws
      // ClassCastException.
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.text_extra;
      TextView textExtra = rootView.findViewById(id);
      if (textExtra == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView reward = rootView.findViewById(id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.tv_time_address;
      TextView timeAddress = rootView.findViewById(id);
      if (timeAddress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the constructor receives the views in the same order
      // they were looked up.
      return new QaPersonThumbQuestionBinding2((ConstraintLayout) rootView, answerMenu, auditIcon,
          imageTwo, header, headerFrame, highRewardIcon, badgeIcon, moreIcon, imageList, content,
          textExtra, reward, timeAddress);
    }
    // For example, if iv_audit and tv_reward are both absent, the break happens at iv_audit, so
    // only iv_audit is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
