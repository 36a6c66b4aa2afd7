/*
 * Provides typed access to the item_qa_person_question layout: a ConstraintLayout holding a
 * QAAnswerMenu, three ImageViews, a RecyclerView and three TextViews. inflate builds the view tree
 * and bind resolves the eight children. The lookups mix ID constants from the app's R class and
 * from com.solnevik.im.R, and the binding is built only when every lookup succeeds. A failed
 * lookup throws a NullPointerException that names the resource.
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

public final class QuestionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind assigns this lookup to a QAAnswerMenu variable, so the view carrying answer_menu must
     * be of that type, or the assignment throws ClassCastException.
     */
    @NonNull
    public final QAAnswerMenu answerMenu;

    @NonNull
    public final ImageView auditImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView extraImage;

    @NonNull
    public final ImageView moreImage;

    /**
     * Handed over as found; the binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView questionImageList;

    @NonNull
    public final TextView rewardText;

    @NonNull
    public final TextView timeText;

    /**
     * The constructor order (the menu, the three images, the list, then the three texts) differs
     * from the field declaration order, and bind follows the constructor order.
     */
    public QuestionItemBinding(@NonNull ConstraintLayout rootView, @NonNull QAAnswerMenu answerMenu,
                                @NonNull ImageView auditImage, @NonNull ImageView extraImage,
                                @NonNull ImageView moreImage, @NonNull RecyclerView questionImageList,
                                @NonNull TextView contentText, @NonNull TextView timeText,
                                @NonNull TextView rewardText) {
        this.rootView = rootView;
        this.answerMenu = answerMenu;
        this.auditImage = auditImage;
        this.extraImage = extraImage;
        this.moreImage = moreImage;
        this.questionImageList = questionImageList;
        this.contentText = contentText;
        this.timeText = timeText;
        this.rewardText = rewardText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater only uses parent for layout params; attaching is done by addView and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_qa_person_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuestionItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Example: a layout without iv_extra passes the answer_menu and iv_audit checks, leaves id
        // at R.id.iv_extra, and jumps to the error with that name.
        missingId: {
            id = R.id.answer_menu;
            QAAnswerMenu answerMenu = rootView.findViewById(id);
            if (answerMenu == null) {
                break missingId;
            }

            id = R.id.iv_audit;
            ImageView auditImage = rootView.findViewById(id);
            if (auditImage == null) {
                break missingId;
            }

            id = R.id.iv_extra;
            ImageView extraImage = rootView.findViewById(id);
            if (extraImage == null) {
                break missingId;
            }

            // This ID and tv_content come from com.solnevik.im.R, while the other IDs use the app's
            // R. Each constant must match the ID used in the layout.
            id = com.solnevik.im.R.id.iv_more;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.list_image_question;
            RecyclerView questionImageList = rootView.findViewById(id);
            if (questionImageList == null) {
                break missingId;
            }

            id = com.solnevik.im.R.id.tv_content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_item_question_time;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            TextView rewardText = rootView.findViewById(id);
            if (rewardText == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast requires a ConstraintLayout
            // root.
            return new QuestionItemBinding((ConstraintLayout) rootView, answerMenu, auditImage,
                    extraImage, moreImage, questionImageList, contentText, timeText, rewardText);
        }
        // id still holds the failing constant, whichever R class supplied it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
