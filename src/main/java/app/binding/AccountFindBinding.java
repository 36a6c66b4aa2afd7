/*
 * Holds typed references to the views of the layout fragment_account_find, so callers reach them
 * without repeated lookups. Either inflate overload creates that layout and hands its root to
 * bind. bind looks up twenty-one child views by id in a fixed order and throws at the first one
 * that is absent, naming that id. Only a complete set of views reaches the constructor, so every
 * field is non-null once bind returns, and getRoot returns the layout the views were found in.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.HeadView;

/**
 * Instances cannot change after construction: every view reference is final and is set exactly
 * once in the constructor.
 */
public final class AccountFindBinding implements ViewBinding {
/**
 * The root view itself, not a child. bind casts the view it was given to ConstraintLayout, so this
 * is the same object that was searched for the other views.
 */
@NonNull
public final ConstraintLayout rootLayout;

@NonNull
public final HeadView ivUserHead;

@NonNull
public final ImageView ivWoman;

@NonNull
public final ImageView ivMan;

@NonNull
public final HeadView ivUserHead2;

@NonNull
public final View lineBirth;

@NonNull
public final View lineName;

@NonNull
public final View linePair;

@NonNull
public final View line1;

@NonNull
public final View line2;

@NonNull
public final View lineSex;

@NonNull
public final TextView tvBirthTitle;

@NonNull
public final TextView tvBirthday;

@NonNull
public final TextView tvLoginTitle;

@NonNull
public final TextView tvNameTitle;

@NonNull
public final TextView tvNickName;

@NonNull
public final TextView tvPairName;

@NonNull
public final TextView tvPairPhone;

@NonNull
public final TextView tvPairTitle;

@NonNull
public final TextView tvPairUserName;

@NonNull
public final TextView tvSexTitle;

@NonNull
public final TextView tvUserName;

/**
 * Stores the references exactly as given and checks none of them. bind is the path that ensures
 * each one was found, so code that calls this constructor directly must meet the non-null rule
 * itself.
 */
public AccountFindBinding(@NonNull ConstraintLayout rootView, @NonNull HeadView ivUserHead,
    @NonNull ImageView ivWoman, @NonNull ImageView ivMan, @NonNull HeadView ivUserHead2,
    @NonNull View lineBirth, @NonNull View lineName, @NonNull View linePair, @NonNull View line1,
    @NonNull View line2, @NonNull View lineSex, @NonNull TextView tvBirthTitle,
    @NonNull TextView tvBirthday, @NonNull TextView tvLoginTitle, @NonNull TextView tvNameTitle,
    @NonNull TextView tvNickName, @NonNull TextView tvPairName, @NonNull TextView tvPairPhone,
    @NonNull TextView tvPairTitle, @NonNull TextView tvPairUserName, @NonNull TextView tvSexTitle,
    @NonNull TextView tvUserName) {
  this.rootLayout = rootView;
  this.ivUserHead = ivUserHead;
  this.ivWoman = ivWoman;
  this.ivMan = ivMan;
  this.ivUserHead2 = ivUserHead2;
  this.lineBirth = lineBirth;
  this.lineName = lineName;
  this.linePair = linePair;
  this.line1 = line1;
  this.line2 = line2;
  this.lineSex = lineSex;
  this.tvBirthTitle = tvBirthTitle;
  this.tvBirthday = tvBirthday;
  this.tvLoginTitle = tvLoginTitle;
  this.tvNameTitle = tvNameTitle;
  this.tvNickName = tvNickName;
  this.tvPairName = tvPairName;
  this.tvPairPhone = tvPairPhone;
  this.tvPairTitle = tvPairTitle;
  this.tvPairUserName = tvPairUserName;
  this.tvSexTitle = tvSexTitle;
  this.tvUserName = tvUserName;
}

@NonNull
public static AccountFindBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent and no attachment, so the root receives no layout parameters from a
  // container.
  return inflate(inflater, null, false);
}

@NonNull
public static AccountFindBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent while attachToRoot is false lets the inflater build layout parameters suited to
  // parent's type without adding the view. Attaching is then done by hand, so bind always receives
  // the layout's own root; with attachToRoot true the inflater would return the parent instead.
  View root = inflater.inflate(R.layout.fragment_account_find, parent, false);
  // If the flag is true and parent is null, addView throws NullPointerException, so callers must
  // pass a parent whenever they ask for attachment.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AccountFindBinding bind(@NonNull View rootView) {
  // After each assignment, id holds the id of the latest lookup, so when a break leaves the block
  // it identifies the view that was not found.
  int id;
  // Each break leaves this labeled block at the first missing view. Views later in the order are
  // not checked, so only one missing id is reported per call; for example, a layout lacking both
  // iv_man and tv_user_name reports only iv_man.
  missingId: {
    id = R.id.iv_user_head;
    HeadView ivUserHead = rootView.findViewById(id);
    if (ivUserHead == null) {
      break missingId;
    }

    id = R.id.iv_woman;
    ImageView ivWoman = rootView.findViewById(id);
    if (ivWoman == null) {
      break missingId;
    }

    id = R.id.iv_man;
    ImageView ivMan = rootView.findViewById(id);
    if (ivMan == null) {
      break missingId;
    }

    id = R.id.iv_user_head_2;
    HeadView ivUserHead2 = rootView.findViewById(id);
    if (ivUserHead2 == null) {
      break missingId;
    }

    id = R.id.line_birth;
    View lineBirth = rootView.findViewById(id);
    if (lineBirth == null) {
      break missingId;
    }

    id = R.id.line_name;
    View lineName = rootView.findViewById(id);
    if (lineName == null) {
      break missingId;
    }

    id = R.id.line_pair;
    View linePair = rootView.findViewById(id);
    if (linePair == null) {
      break missingId;
    }

    id = R.id.line_1;
    View line1 = rootView.findViewById(id);
    if (line1 == null) {
      break missingId;
    }

    id = R.id.line_2;
    View line2 = rootView.findViewById(id);
    if (line2 == null) {
      break missingId;
    }

    id = R.id.line_sex;
    View lineSex = rootView.findViewById(id);
    if (lineSex == null) {
      break missingId;
    }

    id = R.id.tv_birth_title;
    TextView tvBirthTitle = rootView.findViewById(id);
    if (tvBirthTitle == null) {
      break missingId;
    }

    id = R.id.tv_birthday;
    TextView tvBirthday = rootView.findViewById(id);
    if (tvBirthday == null) {
      break missingId;
    }

    id = R.id.tv_login_title;
    TextView tvLoginTitle = rootView.findViewById(id);
    if (tvLoginTitle == null) {
      break missingId;
    }

    id = R.id.tv_name_title;
    TextView tvNameTitle = rootView.findViewById(id);
    if (tvNameTitle == null) {
      break missingId;
    }

    id = R.id.tv_nick_name;
    TextView tvNickName = rootView.findViewById(id);
    if (tvNickName == null) {
      break missingId;
    }

    id = R.id.tv_pair_name;
    TextView tvPairName = rootView.findViewById(id);
    if (tvPairName == null) {
      break missingId;
    }

    id = R.id.tv_pair_phone;
    TextView tvPairPhone = rootView.findViewById(id);
    if (tvPairPhone == null) {
      break missingId;
    }

    id = R.id.tv_pair_title;
    TextView tvPairTitle = rootView.findViewById(id);
    if (tvPairTitle == null) {
      break missingId;
    }

    id = R.id.tv_pair_user_name;
    TextView tvPairUserName = rootView.findViewById(id);
    if (tvPairUserName == null) {
      break missingId;
    }

    id = R.id.tv_sex_title;
    TextView tvSexTitle = rootView.findViewById(id);
    if (tvSexTitle == null) {
      break missingId;
    }

    id = R.id.tv_user_name;
    TextView tvUserName = rootView.findViewById(id);
    if (tvUserName == null) {
      break missingId;
    }

    // The cast throws ClassCastException instead of the missing-view exception if bind was given a
    // root that is not a ConstraintLayout, such as the root of a different layout.
    return new AccountFindBinding((ConstraintLayout) rootView, ivUserHead, ivWoman, ivMan,
        ivUserHead2, lineBirth, lineName, linePair, line1, line2, lineSex, tvBirthTitle,
        tvBirthday, tvLoginTitle, tvNameTitle, tvNickName, tvPairName, tvPairPhone, tvPairTitle,
        tvPairUserName, tvSexTitle, tvUserName);
  }
  // getResourceName turns the integer id into its full package:type/entry name, so the message
  // names the layout entry rather than a bare number.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

/**
 * Returns the object stored in rootLayout, which is the view that bind searched.
 */
@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootLayout;
}
}
