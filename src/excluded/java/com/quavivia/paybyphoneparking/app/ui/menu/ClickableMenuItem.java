/*
 * Builds a tappable menu row with a title and an icon whose look depends on two things: whether
 * the viewer is a guest and whether the item allows guests. The constructor fixes all display data
 * and stores the click callback in the inherited onClickListener field. getView then inflates a
 * fresh row from layoutId on every call and styles it. The position and tab getters just return
 * the constructor's values.
 */
package com.quavivia.paybyphoneparking.app.ui.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.quavivia.R;
import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.enumerations.TabModeEnum;
import com.quavivia.paybyphoneparking.app.ui.interfaces.IMenuItemClick;

public class ClickableMenuItem extends BaseMenuItem {

    private int position;
    private TabModeEnum tabModeEnum;
    private int tabPosition;

    private IClientContext clientContext;
    /**
     * Protected so a subclass can swap in another layout. That layout must still contain
     * list_item_title_textview and menu_item_image, because findViewById returns null otherwise
     * and the setText or setImageDrawable call would throw.
     */
    protected int layoutId = R.layout.list_view_cell_account_management_menu_item;

    private String displayValue;
    private boolean isSelected;

    private boolean isGuestEnabled;
    private Drawable itemEnabledDrawable;
    private Drawable itemDisabledDrawable;

    public ClickableMenuItem(@NonNull IClientContext clientContext,
                              int position,
                              @NonNull TabModeEnum tabModeEnum,
                              int tabPosition,
                              @NonNull String displayValue,
                              boolean isGuestEnabled,
                              Drawable itemEnabledDrawable,
                              Drawable itemDisabledDrawable,
                              IMenuItemClick onClick) {
        this.clientContext = clientContext;

        this.position = position;
        this.tabModeEnum = tabModeEnum;
        this.tabPosition = tabPosition;

        this.displayValue = displayValue;
        this.isGuestEnabled = isGuestEnabled;
        this.onClickListener = onClick;

        this.isSelected = false;
        this.itemEnabledDrawable = itemEnabledDrawable;
        this.itemDisabledDrawable = itemDisabledDrawable;
    }

    @Override
    public View getView(boolean isGuest, View view, ViewGroup parentView) {
        // attachToRoot is false so the list adapter attaches the row itself. parentView is still
        // used here and below for layout params and resources, so it must not be null.
        View listItemView = LayoutInflater.from(clientContext.getAppContext()).inflate(layoutId, parentView, false);
        listItemTitleTextView = listItemView.findViewById(R.id.list_item_title_textview);
        listItemTitleTextView.setText(displayValue);
        Resources resources = parentView.getResources();

        int colorText = ResourcesCompat.getColor(resources, R.color.textColorPrimary, null);
        listItemTitleTextView.setTextColor(colorText);
        // The primary color is applied first and only replaced for a guest viewing an item not
        // enabled for guests. For example, isGuest true with isGuestEnabled false gives the
        // disabled color, while isGuest false keeps the primary color whatever isGuestEnabled is.
        if(isGuest && isGuestEnabled == false) {
            colorText = ResourcesCompat.getColor(resources, R.color.menu_item_text_guest_disable, null);
            listItemTitleTextView.setTextColor(colorText);
        }

        ImageView itemImageView = listItemView.findViewById(R.id.menu_item_image);
        // Uses the same guest test as the text color, so the disabled icon always pairs with the
        // disabled text color.
        if(isGuest && !isGuestEnabled) {
            itemImageView.setImageDrawable(itemDisabledDrawable);
        } else {
            itemImageView.setImageDrawable(itemEnabledDrawable);
        }
        return listItemView;
    }

    @Override
    public int getPosition() {
        return this.position;
    }
    @Override
    public TabModeEnum getTabMode() { return this.tabModeEnum; }
    @Override
    public int getTabPosition() { return this.tabPosition; }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
