/*
 * Renders a non-interactive section header row that shows fixed text in a secondary disabled
 * color. It reports tab mode None and tab position 0 and ignores selection and clicks, so only its
 * position tells it apart from other headers.
 */
package com.quavivia.paybyphoneparking.app.ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.quavivia.R;
import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.enumerations.TabModeEnum;

public class HeaderMenuItem extends BaseMenuItem {

    private int position;
    private IClientContext clientContext;

    private String displayValue;
    private boolean isGuestEnabled;

    public HeaderMenuItem(@NonNull IClientContext clientContext,
                          int position,
                          @NonNull String displayValue,
                          boolean isGuestEnabled) {
        this.clientContext = clientContext;
        this.position = position;

        this.displayValue = displayValue;
        this.isGuestEnabled = isGuestEnabled;
    }

    @Override
    public View getView(boolean isGuest, View view, ViewGroup parentView) {
        // Inflated without attaching. parentView must be non-null because its resources supply the
        // text color below.
        View listItemView = LayoutInflater.from(clientContext.getAppContext()).inflate(R.layout.list_view_cell_account_management_menu_header, parentView, false);
        TextView listItemTitleTextView = listItemView.findViewById(R.id.header_title_textview);
        listItemTitleTextView.setText(displayValue);
        // The header color does not depend on isGuest, so headers look the same for guests and
        // signed-in users.
        int colorText = ResourcesCompat.getColor(parentView.getResources(), R.color.textColorSecondaryDisable, null);
        listItemTitleTextView.setTextColor(colorText);

        // Disabling the row and clearing its listener keeps a tap on the header from acting as a
        // press or a click.
        listItemView.setEnabled(false);
        listItemView.setOnClickListener(null);
        return listItemView;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public TabModeEnum getTabMode() { return TabModeEnum.TabModeEnum_None; }

    @Override
    public int getTabPosition() { return 0; }

    @Override
    public void onClick(boolean isGuest, View view) {
    }

    @Override
    public void setSelected(boolean selected) {
    }
}
