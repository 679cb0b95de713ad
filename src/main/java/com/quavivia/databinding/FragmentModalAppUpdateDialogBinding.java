/*
 * Wraps an inflated update dialog layout so callers get typed references to its root, two buttons
 * and two text views without repeated lookups. inflate builds the view tree from the layout
 * resource and hands it to bind, which resolves each child by ID and fails fast if any is absent.
 * bind can also be called directly on a view tree inflated elsewhere. The resulting object holds
 * only final references and keeps no other state.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentModalAppUpdateDialogBinding implements ViewBinding {
    /**
     * This is the same view object as framelayoutModal, since bind passes the one root to both
     * parameters.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout framelayoutModal;

    @NonNull
    public final Button pbpGenericModalButtonCancel;

    @NonNull
    public final Button pbpGenericModalButtonOk;

    @NonNull
    public final TextView pbpGenericModalContent;

    @NonNull
    public final TextView pbpGenericModalTitleTextview;

    /**
     * Private so instances only come from bind, which passes a non-null view for every argument.
     */
    private FragmentModalAppUpdateDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout framelayoutModal, @NonNull Button pbpGenericModalButtonCancel,
            @NonNull Button pbpGenericModalButtonOk, @NonNull TextView pbpGenericModalContent,
            @NonNull TextView pbpGenericModalTitleTextview) {
        this.rootView = rootView;
        this.framelayoutModal = framelayoutModal;
        this.pbpGenericModalButtonCancel = pbpGenericModalButtonCancel;
        this.pbpGenericModalButtonOk = pbpGenericModalButtonOk;
        this.pbpGenericModalContent = pbpGenericModalContent;
        this.pbpGenericModalTitleTextview = pbpGenericModalTitleTextview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentModalAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses parent to build layout params for the
        // root, and leaves attaching to the next step; when attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_modal_app_update_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentModalAppUpdateDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The root itself serves as this view, so a root that is not a RelativeLayout fails
            // here with a ClassCastException before any child is checked.
            RelativeLayout framelayoutModal = (RelativeLayout) rootView;

            id = R.id.pbp_generic_modal_button_cancel;
            Button pbpGenericModalButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (pbpGenericModalButtonCancel == null) {
                break missingId;
            }

            id = R.id.pbp_generic_modal_button_ok;
            Button pbpGenericModalButtonOk = ViewBindings.findChildViewById(rootView, id);
            if (pbpGenericModalButtonOk == null) {
                break missingId;
            }

            id = R.id.pbp_generic_modal_content;
            TextView pbpGenericModalContent = ViewBindings.findChildViewById(rootView, id);
            if (pbpGenericModalContent == null) {
                break missingId;
            }

            id = R.id.pbp_generic_modal_title_textview;
            TextView pbpGenericModalTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (pbpGenericModalTitleTextview == null) {
                break missingId;
            }

            return new FragmentModalAppUpdateDialogBinding((RelativeLayout) rootView,
                    framelayoutModal, pbpGenericModalButtonCancel, pbpGenericModalButtonOk,
                    pbpGenericModalContent, pbpGenericModalTitleTextview);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into a
        // readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
