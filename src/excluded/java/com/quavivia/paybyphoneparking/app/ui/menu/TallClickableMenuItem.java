/*
 * Menu entry that renders one fixed-height row with a label and forwards clicks to a supplied
 * callback. The constructor stores the label, guest flag, tab mode and positions, and starts the
 * entry unselected; the list that owns it can later change position and selection through the
 * setters. getView builds a new row on every call, sets its height and greys the label when a
 * guest sees an entry not enabled for guests. onClick hands the item itself to the callback, so
 * the handler can read its position and tab data.
 */
package com.quavivia.paybyphoneparking.app.ui.menu;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.interfaces.IMenuItem;
import com.quavivia.paybyphoneparking.app.ui.interfaces.IMenuItemClick;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.TabModeEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.UnitConverter;

public class TallClickableMenuItem implements IMenuItem {
  private IClientContext clientContext;
  private int position;
  private TabModeEnum tabModeEnum;
  private int tabPosition;
  private String displayValue;
  private boolean isGuestEnabled;
  /**
   * May be null; onClick then does nothing.
   */
  private IMenuItemClick onClickListener;
  private boolean isSelected;

  public TallClickableMenuItem(IClientContext clientContext, int position, TabModeEnum tabModeEnum, int tabPosition,
                               String stringDisplayValue, boolean isGuestEnabled, IMenuItemClick onClickListener) {
    this.clientContext = clientContext;
    this.position = position;
    this.tabModeEnum = tabModeEnum;
    this.tabPosition = tabPosition;
    this.displayValue = stringDisplayValue;
    this.isGuestEnabled = isGuestEnabled;
    this.onClickListener = onClickListener;
    this.isSelected = false;
  }

  @Override
  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  @Override
  public int getPosition() {
    return this.position;
  }

  @Override
  public String getDisplayValue() {
    return this.displayValue;
  }

  @Override
  public boolean isGuestEnabled() {
    return this.isGuestEnabled;
  }

  @Override
  public View getView(boolean isGuest, View view, ViewGroup parent) {
    // The view argument is not read; a fresh row is inflated on each call, with attachToRoot false
    // so the parent supplies layout params while attaching is left to the caller.
    LayoutInflater layoutInflater = (LayoutInflater) LayoutInflater.from(this.clientContext.getClientContext());
    View localView = layoutInflater.inflate(R.layout.list_view_cell_account_management_menu_item, parent, false);

    ConstraintLayout cell = (ConstraintLayout)localView.findViewById(R.id.mainLayout);
    ViewGroup.LayoutParams layoutParams = cell.getLayoutParams();
    // The row height declared by the layout is overridden with 64 passed through
    // UnitConverter.DpToPixels using the current resources.
    layoutParams.height = UnitConverter.DpToPixels(64, this.clientContext.getClientContext().getResources());
    cell.setLayoutParams(layoutParams);

    TextView textview_menuitem = (TextView)localView.findViewById(R.id.list_item_title_textview);
    textview_menuitem.setText(this.displayValue);
    // The normal colour is applied first, so the guest override below only has to cover the
    // disabled case.
    textview_menuitem.setTextColor(this.clientContext.getClientContext().getResources().getColor(R.color.listItemTitleTextColor));
    if(isGuest && !this.isGuestEnabled)
      textview_menuitem.setTextColor(this.clientContext.getClientContext().getResources().getColor(R.color.black10));

    return localView;
  }

  @Override
  public void onClick(boolean isGuest, View clickedView) {
    if(this.onClickListener != null) {
      this.onClickListener.onClick(this, isGuest, clickedView);
    }
  }

  @Override
  public TabModeEnum getTabMode() {
    return this.tabModeEnum;
  }

  @Override
  public int getTabPosition() {
    return this.tabPosition;
  }

  @Override
  public boolean isSelected() { return this.isSelected; }
}
