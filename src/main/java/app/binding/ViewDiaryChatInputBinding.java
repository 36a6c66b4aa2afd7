/*
 * Binds the view_diary_chat_input layout, rooted in a ConstraintLayout, to typed references for
 * its input row and the views around it. inflate creates the tree and passes it to bind. bind
 * resolves each required child in a fixed order, throws naming the first absent id, and otherwise
 * gives the results to the constructor, which stores them without further checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.chat.view.ChatEmojiView;

public final class ViewDiaryChatInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final FrameLayout edittextLayout;

  @NonNull
  public final EditText etSendmessage;

  @NonNull
  public final FrameLayout frameExtra;

  @NonNull
  public final ImageView ivChangeState;

  @NonNull
  public final ImageView ivExtraBg;

  /**
   * Typed as ChatEmojiView, so the view under chat_emoji_view must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ChatEmojiView chatEmojiView;

  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Bound from divider_2, not from an id named divider. It is typed as plain View, so any view
   * class can fill that slot.
   */
  @NonNull
  public final View divider;

  /**
   * Stores the views in the order bind passes them. Calling it directly skips the missing-view
   * check in bind.
   */
  public ViewDiaryChatInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull FrameLayout edittextLayout, @NonNull EditText etSendmessage,
      @NonNull FrameLayout frameExtra, @NonNull ImageView ivChangeState,
      @NonNull ImageView ivExtraBg, @NonNull ChatEmojiView chatEmojiView,
      @NonNull LinearLayout rlBottom, @NonNull View divider) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edittextLayout = edittextLayout;
    this.etSendmessage = etSendmessage;
    this.frameExtra = frameExtra;
    this.ivChangeState = ivChangeState;
    this.ivExtraBg = ivExtraBg;
    this.chatEmojiView = chatEmojiView;
    this.rlBottom = rlBottom;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiaryChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiaryChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_diary_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_send, edittext_layout, et_sendmessage and rl_bottom resolve through the second module's R
   * class, and the others through this module's. Both resource sets must be merged into the app
   * for bind to find them all.
   */
  @NonNull
  public static ViewDiaryChatInputBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order, so if btn_send and frame_extra are both absent, the exception
      // names btn_send.
      id = com.solnevik.im.R.id.btn_send;
      Button btnSend = rootView.findViewById(com.solnevik.im.R.id.btn_send);
      if (btnSend == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.edittext_layout;
      FrameLayout edittextLayout = rootView.findViewById(com.solnevik.im.R.id.edittext_layout);
      if (edittextLayout == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.et_sendmessage;
      // Assigning to an EditText variable casts the found view. A plain TextView under
      // et_sendmessage would throw ClassCastException here, not the missing-view error.
      EditText etSendmessage = rootView.findViewById(com.solnevik.im.R.id.et_sendmessage);
      if (etSendmessage == null) {
        break missingId;
      }

      id = R.id.frame_extra;
      FrameLayout frameExtra = rootView.findViewById(R.id.frame_extra);
      if (frameExtra == null) {
        break missingId;
      }

      id = R.id.iv_change_state;
      ImageView ivChangeState = rootView.findViewById(R.id.iv_change_state);
      if (ivChangeState == null) {
        break missingId;
      }

      id = R.id.iv_extra_bg;
      ImageView ivExtraBg = rootView.findViewById(R.id.iv_extra_bg);
      if (ivExtraBg == null) {
        break missingId;
      }

      id = R.id.chat_emoji_view;
      ChatEmojiView chatEmojiView = rootView.findViewById(R.id.chat_emoji_view);
      if (chatEmojiView == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.rl_bottom;
      // rl_bottom is typed as LinearLayout here despite its prefix, so the view under that id must
      // be a LinearLayout or a subclass.
      LinearLayout rlBottom = rootView.findViewById(com.solnevik.im.R.id.rl_bottom);
      if (rlBottom == null) {
        break missingId;
      }

      // The id is divider_2, so a failure at this step reports divider_2 in the message.
      id = R.id.divider_2;
      View divider = rootView.findViewById(R.id.divider_2);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or this throws
      // ClassCastException after all lookups passed.
      return new ViewDiaryChatInputBinding((ConstraintLayout) rootView, btnSend, edittextLayout,
          etSendmessage, frameExtra, ivChangeState, ivExtraBg, chatEmojiView, rlBottom, divider);
    }
    // getResourceName gives the full package:type/entry form, so a missing frame_extra produces a
    // message ending in ":id/frame_extra".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
