/*
 * Binds the activity_photo_album_layout tree, whose root is a LinearLayout, to final fields. These
 * are a back image, a content container, an album header, a gallery RecyclerView, a
 * StatusBarLayout and two texts. inflate builds the tree and passes its root to bind. bind
 * resolves the seven children in a fixed order, builds the binding only when all of them exist,
 * and otherwise throws with the resource name of the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class PhotoAlbumLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llPhotoAlbumContent;

  @NonNull
  public final RelativeLayout rlAlbumLayout;

  @NonNull
  public final RecyclerView rvGalleryList;

  @NonNull
  public final StatusBarLayout statubarAlbumHome;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvTipsSelection;

  public PhotoAlbumLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout llPhotoAlbumContent, @NonNull RelativeLayout rlAlbumLayout,
      @NonNull RecyclerView rvGalleryList, @NonNull StatusBarLayout statubarAlbumHome,
      @NonNull TextView tvAlbumTitle, @NonNull TextView tvTipsSelection) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.llPhotoAlbumContent = llPhotoAlbumContent;
    this.rlAlbumLayout = rlAlbumLayout;
    this.rvGalleryList = rvGalleryList;
    this.statubarAlbumHome = statubarAlbumHome;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvTipsSelection = tvTipsSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides the root's layout parameters. Attaching is the
    // separate addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumLayoutBinding bind(@NonNull View rootView) {
    // The labeled block turns every failed lookup into a jump to the throw below. Because id is
    // set before each search, the message names the lookup that failed. For example, a missing
    // rv_gallery_list stops the search before statubar_album_home and the two texts are tried.
    int id;
    missingId: {
      // The field named imageView is filled from the iv_back ID, so it refers to whatever view the
      // layout gives that ID.
      id = R.id.iv_back;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_photo_album_content;
      LinearLayout llPhotoAlbumContent = rootView.findViewById(id);
      if (llPhotoAlbumContent == null) {
        break missingId;
      }

      id = R.id.rl_album_layout;
      RelativeLayout rlAlbumLayout = rootView.findViewById(id);
      if (rlAlbumLayout == null) {
        break missingId;
      }

      id = R.id.rv_gallery_list;
      RecyclerView rvGalleryList = rootView.findViewById(id);
      if (rvGalleryList == null) {
        break missingId;
      }

      id = R.id.statubar_album_home;
      StatusBarLayout statubarAlbumHome = rootView.findViewById(id);
      if (statubarAlbumHome == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = rootView.findViewById(id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_selection;
      TextView tvTipsSelection = rootView.findViewById(id);
      if (tvTipsSelection == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // seven children were found.
      return new PhotoAlbumLayoutBinding((LinearLayout) rootView, imageView, llPhotoAlbumContent,
          rlAlbumLayout, rvGalleryList, statubarAlbumHome, tvAlbumTitle, tvTipsSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its full resource name, so the exception text
    // identifies the view in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
