/*
 * Binds the seven required child views of the view_detail_answer_reply_list layout to final
 * fields, so callers reach them without repeated lookups. Both inflate overloads inflate the
 * layout and hand the root to bind. bind finds each child by id under that root and then either
 * builds the binding or throws with the first id it could not find. The fields are set once in the
 * constructor and never reassigned, so a binding stays tied to the view tree it was built from.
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
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class AnswerReplyListBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the passed view to ConstraintLayout only after all
     * child lookups succeed, so a root of another type fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAchiveQuestioner;

    @NonNull
    public final ImageView ivAvatarAnim;

    /**
     * Declared as NiceImageView, so the view found for iv_avatar_replier must be of that type or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NiceImageView ivAvatarReplier;

    @NonNull
    public final TextView tvNameReplier;

    @NonNull
    public final TextView tvReplierQuestioner;

    @NonNull
    public final TextView tvTimePlace;

    @NonNull
    public final TextView viewExpandTv;

    public AnswerReplyListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAchiveQuestioner, @NonNull ImageView ivAvatarAnim,
            @NonNull NiceImageView ivAvatarReplier, @NonNull TextView tvNameReplier,
            @NonNull TextView tvReplierQuestioner, @NonNull TextView tvTimePlace,
            @NonNull TextView viewExpandTv) {
        this.rootView = rootView;
        this.ivAchiveQuestioner = ivAchiveQuestioner;
        this.ivAvatarAnim = ivAvatarAnim;
        this.ivAvatarReplier = ivAvatarReplier;
        this.tvNameReplier = tvNameReplier;
        this.tvReplierQuestioner = tvReplierQuestioner;
        this.tvTimePlace = tvTimePlace;
        this.viewExpandTv = viewExpandTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container. It behaves the
     * same as inflate(inflater, null, false).
     */
    @NonNull
    public static AnswerReplyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnswerReplyListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent with attachToRoot false so the parent can supply layout params for the
        // root, then attaches the root separately below only when asked. attachToParent true
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.view_detail_answer_reply_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnswerReplyListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A labeled block: any null lookup breaks out with id still holding the id just tried. For
        // example, if tv_time_place is absent, id is R.id.tv_time_place, view_expand_tv is never
        // looked up, and the message ends with tv_time_place's full resource name.
        missingId: {
            id = R.id.iv_achive_questioner;
            ImageView ivAchiveQuestioner = rootView.findViewById(R.id.iv_achive_questioner);
            if (ivAchiveQuestioner == null) {
                break missingId;
            }

            id = R.id.iv_avatar_anim;
            ImageView ivAvatarAnim = rootView.findViewById(R.id.iv_avatar_anim);
            if (ivAvatarAnim == null) {
                break missingId;
            }

            id = R.id.iv_avatar_replier;
            NiceImageView ivAvatarReplier = rootView.findViewById(R.id.iv_avatar_replier);
            if (ivAvatarReplier == null) {
                break missingId;
            }

            id = R.id.tv_name_replier;
            TextView tvNameReplier = rootView.findViewById(R.id.tv_name_replier);
            if (tvNameReplier == null) {
                break missingId;
            }

            id = R.id.tv_replier_questioner;
            TextView tvReplierQuestioner = rootView.findViewById(R.id.tv_replier_questioner);
            if (tvReplierQuestioner == null) {
                break missingId;
            }

            id = R.id.tv_time_place;
            TextView tvTimePlace = rootView.findViewById(R.id.tv_time_place);
            if (tvTimePlace == null) {
                break missingId;
            }

            id = R.id.view_expand_tv;
            TextView viewExpandTv = rootView.findViewById(R.id.view_expand_tv);
            if (viewExpandTv == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new AnswerReplyListBinding((ConstraintLayout) rootView, ivAchiveQuestioner,
                    ivAvatarAnim, ivAvatarReplier, tvNameReplier, tvReplierQuestioner, tvTimePlace,
                    viewExpandTv);
        }
        // getResourceName gives the "package:type/entry" form of the last id tried, which is more
        // readable in the message than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
