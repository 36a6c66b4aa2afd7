/*
 * Binds the answer-detail item layout, R.layout.item_answer_detail, to its views. Its
 * ConstraintLayout root contains a nested ConstraintLayout, two ImageViews, and three custom QA
 * views: a report view, an answer-person view and a menu. inflate creates the tree, and bind
 * resolves six child ids in order, stopping at the first missing one and throwing with its
 * resource name. The ids come from two generated R classes, so both must match the inflated
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.QAAnswerMenu;
import com.lansavik.belroto.qa.view.QAAnswerPersonView;
import com.lansavik.belroto.qa.view.QAReportView;

/**
 * item  回答详情 layout
 */
public final class ItemAnswerDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout nested inside the root, found by id cl_menu; it is a separate object from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout clMenu;

    @NonNull
    public final ImageView ivEnd;

    @NonNull
    public final ImageView ivLine;

    @NonNull
    public final QAReportView reportView;

    @NonNull
    public final QAAnswerPersonView viewAnswerPerson;

    @NonNull
    public final QAAnswerMenu viewMenu;

    public ItemAnswerDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMenu,
            @NonNull ImageView ivEnd,
            @NonNull ImageView ivLine,
            @NonNull QAReportView reportView,
            @NonNull QAAnswerPersonView viewAnswerPerson,
            @NonNull QAAnswerMenu viewMenu) {
        this.rootView = rootView;
        this.clMenu = clMenu;
        this.ivEnd = ivEnd;
        this.ivLine = ivLine;
        this.reportView = reportView;
        this.viewAnswerPerson = viewAnswerPerson;
        this.viewMenu = viewMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true the root is added
        // afterwards, so bind always gets the item's own ConstraintLayout.
        View root = inflater.inflate(R.layout.item_answer_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAnswerDetailBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // If several ids are absent, the message names the first in the order cl_menu, iv_end,
        // iv_line, report_view, view_answer_person, view_menu.
        missingId: {
            id = R.id.cl_menu;
            ConstraintLayout clMenu = rootView.findViewById(id);
            if (clMenu == null) {
                break missingId;
            }

            id = R.id.iv_end;
            ImageView ivEnd = rootView.findViewById(id);
            if (ivEnd == null) {
                break missingId;
            }

            // This id resolves through com.solnevik.im.R rather than the app R class used for the
            // other ids here. Renaming or removing iv_line in that class breaks this lookup.
            id = com.solnevik.im.R.id.iv_line;
            ImageView ivLine = rootView.findViewById(id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.report_view;
            QAReportView reportView = rootView.findViewById(id);
            if (reportView == null) {
                break missingId;
            }

            // A view at this id of another class fails with ClassCastException from the typed
            // assignment, not with the missing-view message.
            id = R.id.view_answer_person;
            QAAnswerPersonView viewAnswerPerson = rootView.findViewById(id);
            if (viewAnswerPerson == null) {
                break missingId;
            }

            id = R.id.view_menu;
            QAAnswerMenu viewMenu = rootView.findViewById(id);
            if (viewMenu == null) {
                break missingId;
            }

            // The cast fixes the layout's top-level element as a ConstraintLayout; any other root
            // type throws ClassCastException.
            return new ItemAnswerDetailBinding((ConstraintLayout) rootView, clMenu, ivEnd, ivLine,
                    reportView, viewAnswerPerson, viewMenu);
        }
        // Only reached through a break, when id holds the first view id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
