/*
 * Binds a form layout holding an EditText, a help area with icon and tips, two sex icons, and
 * several title and text views. inflate builds R.layout.fragment_account_find_by_info and passes
 * the root to bind. bind collects eleven required views into the final fields of a new binding. It
 * returns only when all eleven are present; otherwise it throws NullPointerException naming the
 * first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class FragmentAccountFindByInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText pairNumInput;

  /**
   * Declared as a RelativeLayout but found under R.id.iv_image, so the view carrying that ID in
   * this layout must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout pairHelpLayout;

  @NonNull
  public final ImageView pairHelpIcon;

  @NonNull
  public final ImageView boySexIcon;

  @NonNull
  public final ImageView girlSexIcon;

  @NonNull
  public final TextView birthText;

  @NonNull
  public final TextView birthTitle;

  @NonNull
  public final TextView infoNextText;

  @NonNull
  public final TextView pairHelpTips;

  @NonNull
  public final TextView pairTitle;

  @NonNull
  public final TextView sexTitle;

  /**
   * Stores the given views without checking them; bind is the path that verifies each one exists.
   */
  public FragmentAccountFindByInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText pairNumInput, @NonNull RelativeLayout pairHelpLayout,
      @NonNull ImageView pairHelpIcon, @NonNull ImageView boySexIcon,
      @NonNull ImageView girlSexIcon, @NonNull TextView birthText, @NonNull TextView birthTitle,
      @NonNull TextView infoNextText, @NonNull TextView pairHelpTips, @NonNull TextView pairTitle,
      @NonNull TextView sexTitle) {
    this.rootView = rootView;
    this.pairNumInput = pairNumInput;
    this.pairHelpLayout = pairHelpLayout;
    this.pairHelpIcon = pairHelpIcon;
    this.boySexIcon = boySexIcon;
    this.girlSexIcon = girlSexIcon;
    this.birthText = birthText;
    this.birthTitle = birthTitle;
    this.infoNextText = infoNextText;
    this.pairHelpTips = pairHelpTips;
    this.pairTitle = pairTitle;
    this.sexTitle = sexTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountFindByInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountFindByInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's root, which bind and its
    // cast expect.
    View root = inflater.inflate(R.layout.fragment_account_find_by_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountFindByInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each ID here must be assigned in this layout or binding
      // stops at the first absent one.
      id = R.id.edit_pair_num;
      EditText pairNumInput = rootView.findViewById(id);
      if (pairNumInput == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // findViewById casts to the declared type, so a view of another type under this ID throws
      // ClassCastException rather than taking the missing-view path.
      RelativeLayout pairHelpLayout = rootView.findViewById(id);
      if (pairHelpLayout == null) {
        break missingId;
      }

      id = R.id.iv_pair_help;
      ImageView pairHelpIcon = rootView.findViewById(id);
      if (pairHelpIcon == null) {
        break missingId;
      }

      id = R.id.iv_sex_boy;
      ImageView boySexIcon = rootView.findViewById(id);
      if (boySexIcon == null) {
        break missingId;
      }

      id = R.id.iv_sex_girl;
      ImageView girlSexIcon = rootView.findViewById(id);
      if (girlSexIcon == null) {
        break missingId;
      }

      // tv_birth and tv_birth_title are separate IDs, and both must be present for bind to
      // succeed.
      id = R.id.tv_birth;
      TextView birthText = rootView.findViewById(id);
      if (birthText == null) {
        break missingId;
      }

      id = R.id.tv_birth_title;
      TextView birthTitle = rootView.findViewById(id);
      if (birthTitle == null) {
        break missingId;
      }

      id = R.id.tv_info_next;
      TextView infoNextText = rootView.findViewById(id);
      if (infoNextText == null) {
        break missingId;
      }

      id = R.id.tv_pair_help_tips;
      TextView pairHelpTips = rootView.findViewById(id);
      if (pairHelpTips == null) {
        break missingId;
      }

      id = R.id.tv_pair_title;
      TextView pairTitle = rootView.findViewById(id);
      if (pairTitle == null) {
        break missingId;
      }

      id = R.id.tv_sex_title;
      TextView sexTitle = rootView.findViewById(id);
      if (sexTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, and the root must be a ConstraintLayout for
      // this cast.
      return new FragmentAccountFindByInfoBinding((ConstraintLayout) rootView, pairNumInput,
          pairHelpLayout, pairHelpIcon, boySexIcon, girlSexIcon, birthText, birthTitle,
          infoNextText, pairHelpTips, pairTitle, sexTitle);
    }
    // For example, with edit_pair_num present but iv_image absent, id holds iv_image here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
