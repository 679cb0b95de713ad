/*
 * Pairs a country's display name with its phone prefix and number region, plus an icon value that
 * the constructor does not set, so it stays 0 until setIcon is called.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum;

public class CountryPhoneDataDTO
{
    private String name;
    private String prefix;
    private PhoneNumberRegionEnum region;
    private int icon;

    public CountryPhoneDataDTO(String nameArg, String prefixArg, PhoneNumberRegionEnum regionArg)
    {
        name = nameArg;
        prefix = prefixArg;
        region = regionArg;
    }

    public String getName() { return name; }
    public String getPrefix() { return prefix; }
    public PhoneNumberRegionEnum getRegion() { return region; }
    public int getIcon() { return icon; }
    public void setIcon(int iconArg) { icon = iconArg; }
}
