/*
 * Converts tab modes to and from integer codes 0 to 3, with None standing for every other code.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum TabModeEnum {

    TabModeEnum_Settings,
    TabModeEnum_Help,
    TabModeEnum_FPS,
    TabModeEnum_OffStreet,
    TabModeEnum_None;

    /**
     * Any code other than 0 to 3, including negatives, gives None.
     */
    public static TabModeEnum fromInt(int i) {
        switch (i) {
            case 0:
                return TabModeEnum.TabModeEnum_Settings;
            case 1:
                return TabModeEnum.TabModeEnum_Help;
            case 2:
                return TabModeEnum.TabModeEnum_FPS;
            case 3:
                return TabModeEnum.TabModeEnum_OffStreet;
            default:
                return TabModeEnum.TabModeEnum_None;
        }
    }

    /**
     * None gives -1, which fromInt maps back to None, so converting any constant to an int and
     * back returns the same constant.
     */
    public int toInt() {
        switch (this) {
            case TabModeEnum_Settings:
                return 0;
            case TabModeEnum_Help:
                return 1;
            case TabModeEnum_FPS:
                return 2;
            case TabModeEnum_OffStreet:
                return 3;
            default:
                return -1;
        }
    }
}
