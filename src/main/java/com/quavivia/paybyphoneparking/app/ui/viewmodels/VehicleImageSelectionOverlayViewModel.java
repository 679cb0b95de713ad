package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Whether the vehicle image overlay edits an existing picture; unset until a screen sets it. */
public class VehicleImageSelectionOverlayViewModel extends ViewModel {
    private final MutableLiveData<Boolean> editMode = new MutableLiveData<>();

    public LiveData<Boolean> getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode.setValue(editMode);
    }
}
