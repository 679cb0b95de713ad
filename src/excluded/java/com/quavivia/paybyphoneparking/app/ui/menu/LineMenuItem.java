/*
 * Renders a divider line row that cannot be clicked or selected. A caller may chain setSetFullLine
 * after construction to choose how an inner spacer view is hidden. The flag is read each time
 * getView runs and defaults to false.
 */
package com.quavivia.paybyphoneparking.app.ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavivia.R;
import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.enumerations.TabModeEnum;

public class LineMenuItem extends BaseMenuItem {

    private int position;
    private IClientContext clientContext;
    private boolean isGuestEnabled;
    private boolean setFullLine;

    public LineMenuItem(@NonNull IClientContext clientContext,
                        int position,
                        boolean isGuestEnabled) {
        this.clientContext = clientContext;
        this.position = position;
        this.isGuestEnabled = isGuestEnabled;
    }


    @Override
    public View getView(boolean isGuest, View view, ViewGroup parentView) {
        View listItemView = LayoutInflater.from(clientContext.getAppContext()).inflate(R.layout.list_view_cell_single_divider_line, parentView, false);

        listItemView.setEnabled(false);
        listItemView.setOnClickListener(null);
        View v = listItemView.findViewById(R.id.menu_item_view_space);
        // INVISIBLE keeps the spacer's space in the layout, while GONE releases that space to the
        // rest of the row. The default of false therefore keeps the space reserved.
        v.setVisibility(setFullLine ? View.GONE : View.INVISIBLE);
        return listItemView;
    }

    @Override
    public int getPosition() { return position; }

    @Override
    public TabModeEnum getTabMode() {
        // Unlike the header and spacer items, this returns null rather than TabModeEnum_None, so
        // callers reading the tab mode must handle null.
        return null;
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

    /**
     * Returns this so the call can be chained directly onto the constructor.
     */
    public LineMenuItem setSetFullLine(boolean setFullLine) {
        this.setFullLine = setFullLine;
        return this;
    }
}
