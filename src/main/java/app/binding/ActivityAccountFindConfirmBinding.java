/*
 * Wraps the views of the activity_account_find_confirm layout in one object whose public fields
 * give typed access to each child. Control enters through either inflate overload, which inflates
 * the layout and hands the root to bind, or through bind directly on a tree that is already
 * inflated. bind resolves each child by ID in a fixed order inside a labelled block. The first ID
 * that finds no view breaks out to a NullPointerException naming that ID, so a returned binding
 * never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class ActivityAccountFindConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EditText editCode;
    @NonNull
    public final ImageView imageBack;
    /**
     * Filled from the view with ID imageClearCode, not an image_clear ID, so a layout change must
     * keep that exact ID.
     */
    @NonNull
    public final ImageView imageClear;
    @NonNull
    public final ImageView ivTop;
    @SuppressWarnings("unused")
    @NonNull
    public final StatusBarLayout statusBar;
    /**
     * Bound from ID tv_commit; the two fields below come from tv_count_down and tv_count_tips.
     */
    @NonNull
    public final TextView commitText;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final TextView countTipsText;

    /**
     * This field and the two after it come from IDs view_round, view_round2 and view_round_gray,
     * in that order.
     */
    @NonNull
    public final ImageView roundView;
    @NonNull
    public final ImageView roundView2;
    @NonNull
    public final ImageView roundGrayView;

    /**
     * Stores the views as given, with no checks; only bind guarantees that none is null, so a
     * direct caller takes on that duty.
     */
    public ActivityAccountFindConfirmBinding(@NonNull ConstraintLayout root, @NonNull EditText editCode,
                                             @NonNull ImageView imageBack, @NonNull ImageView imageClear,
                                             @NonNull ImageView ivTop, @NonNull StatusBarLayout statusBar,
                                             @NonNull TextView commitText, @NonNull TextView countDownText,
                                             @NonNull TextView countTipsText, @NonNull ImageView roundView,
                                             @NonNull ImageView roundView2, @NonNull ImageView roundGrayView) {
        this.root = root;
        this.editCode = editCode;
        this.imageBack = imageBack;
        this.imageClear = imageClear;
        this.ivTop = ivTop;
        this.statusBar = statusBar;
        this.commitText = commitText;
        this.countDownText = countDownText;
        this.countTipsText = countTipsText;
        this.roundView = roundView;
        this.roundView2 = roundView2;
        this.roundGrayView = roundGrayView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAccountFindConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are not turned into layout parameters
        // during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountFindConfirmBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false even when attaching, so the parent only supplies layout
        // parameters and addView below does the attach. A true attachToParent needs a non-null
        // parent, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_account_find_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountFindConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so after a break id still holds the one
        // that failed. For example, if tv_commit is absent, the five earlier lookups succeed and
        // the message names tv_commit.
        missingId:
        {
            id = R.id.edit_code;
            EditText editCode = rootView.findViewById(id);
            if (editCode == null) {
                break missingId;
            }

            id = R.id.image_back;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.imageClearCode;
            ImageView imageClearCode = rootView.findViewById(id);
            if (imageClearCode == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarLayout statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_commit;
            TextView commitText = rootView.findViewById(id);
            if (commitText == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView countDownText = rootView.findViewById(id);
            if (countDownText == null) {
                break missingId;
            }

            id = R.id.tv_count_tips;
            TextView countTipsText = rootView.findViewById(id);
            if (countTipsText == null) {
                break missingId;
            }

            id = R.id.view_round;
            ImageView viewRound = rootView.findViewById(id);
            if (viewRound == null) {
                break missingId;
            }

            id = R.id.view_round2;
            ImageView viewRound2 = rootView.findViewById(id);
            if (viewRound2 == null) {
                break missingId;
            }

            id = R.id.view_round_gray;
            ImageView viewRoundGray = rootView.findViewById(id);
            if (viewRoundGray == null) {
                break missingId;
            }

            // Reached only when every lookup found a view; the cast requires the layout's root
            // itself to be a ConstraintLayout.
            return new ActivityAccountFindConfirmBinding((ConstraintLayout) rootView, editCode,
                    imageBack, imageClearCode, ivTop, statusBar, commitText, countDownText,
                    countTipsText, viewRound, viewRound2, viewRoundGray);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; this
        // runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
