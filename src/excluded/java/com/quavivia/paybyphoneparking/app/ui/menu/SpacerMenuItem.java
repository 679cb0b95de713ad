/*
 * Renders a blank, non-clickable row whose height is fixed at 16 dp in code. It reports tab mode
 * None and tab position 0, and ignores selection and clicks.
 */
package com.quavivia.paybyphoneparking.app.ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quavivia.R;
import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.enumerations.TabModeEnum;
import com.quavivia.parking.appservices.utilities.UnitConverter;

public class SpacerMenuItem extends BaseMenuItem {

    private int position;
    private IClientContext clientContext;
    private boolean isGuestEnabled;

    public SpacerMenuItem(@NonNull IClientContext clientContext,
                          int position,
                          boolean isGuestEnabled) {
        this.clientContext = clientContext;
        this.position = position;
        this.isGuestEnabled = isGuestEnabled;
    }


    @Override
    public View getView(boolean isGuest, View view, ViewGroup parentView) {
        View listItemView = LayoutInflater.from(clientContext.getAppContext()).inflate(R.layout.list_view_cell_empty_space, parentView, false);

        // The height set here overrides whatever the layout file gives this cell.
        LinearLayout mainLayoutEmptySpaceCell = listItemView.findViewById(R.id.mainLayoutEmptySpaceCell);
        ViewGroup.LayoutParams params = mainLayoutEmptySpaceCell.getLayoutParams();
        // LayoutParams.height is in pixels, so the 16 dp figure is converted using the app
        // context's resources.
        params.height = UnitConverter.DpToPixels(16, clientContext.getAppContext().getResources());
        // Writing the params back with setLayoutParams is what requests a new layout. Changing the
        // height field alone would not re-measure the view.
        mainLayoutEmptySpaceCell.setLayoutParams(params);
        // Disabling the row and clearing its listener stops taps on the blank row from doing
        // anything.
        listItemView.setEnabled(false);
        listItemView.setOnClickListener(null);
        return listItemView;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public TabModeEnum getTabMode() {
        return TabModeEnum.TabModeEnum_None;
    }

    @Override
    public int getTabPosition() {
        return 0;
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void onClick(boolean isGuest, View view) {
    }
}
