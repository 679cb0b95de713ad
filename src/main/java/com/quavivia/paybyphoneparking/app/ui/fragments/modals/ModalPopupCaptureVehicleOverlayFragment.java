/*
 * Inflates the overlay and wires its four buttons to the matching methods of
 * OnFragmentInteractionListener; the fragment does no photo work itself. The host sets the
 * listener and edit mode before the view is created, because editMode is read once in onCreateView
 * and the listener is kept only in a plain field.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivia.R;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Overlay offering to take or choose a vehicle photo, or, in edit mode, to remove the current one.
 * Each choice goes to the host through the interaction listener.
 */
@AndroidEntryPoint
public class ModalPopupCaptureVehicleOverlayFragment extends Hilt_ModalPopupCaptureVehicleOverlayFragment {

    /**
     * Each method maps to one button and carries no data, so what happens to the photo is decided
     * by the implementer.
     */
    public interface OnFragmentInteractionListener {
        void onBackAction();

        void onTakePhotoAction();

        void onChoosePhotoAction();

        void onRemovePhotoAction();
    }

    /**
     * Null until set and not restored if the system recreates the fragment; while it is null,
     * every button tap is ignored.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;
    private boolean editMode;

    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    public void setFragmentInteractionListener(OnFragmentInteractionListener fragmentInteractionListener) {
        this.fragmentInteractionListener = fragmentInteractionListener;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modal_capture_vehicle_overlay, container, false);
        view.findViewById(R.id.button_capture_vehicle_take_photo).setOnClickListener(v -> {
            if (fragmentInteractionListener != null) fragmentInteractionListener.onTakePhotoAction();
        });
        view.findViewById(R.id.button_capture_vehicle_choose_photo).setOnClickListener(v -> {
            if (fragmentInteractionListener != null) fragmentInteractionListener.onChoosePhotoAction();
        });
        View removePhoto = view.findViewById(R.id.button_capture_vehicle_remove_photo);
        // Read only here, so changing editMode after the view exists has no effect until the view
        // is inflated again.
        removePhoto.setVisibility(editMode ? View.VISIBLE : View.GONE);
        removePhoto.setOnClickListener(v -> {
            if (fragmentInteractionListener != null) fragmentInteractionListener.onRemovePhotoAction();
        });
        view.findViewById(R.id.button_capture_vehicle_back).setOnClickListener(v -> {
            if (fragmentInteractionListener != null) fragmentInteractionListener.onBackAction();
        });
        return view;
    }
}
