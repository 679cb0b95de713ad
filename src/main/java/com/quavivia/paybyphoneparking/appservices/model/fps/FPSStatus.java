/*
 * Records whether FPS is online and which FPS capabilities it offers; bootstrap fills it and
 * hasCapability queries it.
 */
package com.quavivia.paybyphoneparking.appservices.model.fps;

import com.quavivia.paybyphoneparking.appservices.enumerations.FPSCapabilityEnum;

import java.util.ArrayList;
import java.util.List;

public class FPSStatus   {
    private boolean            isOnline;
    List<FPSCapabilityEnum>     fpsCapabilityEnumList;

    public FPSStatus()  {
        // Starts with an empty list, so hasCapability returns false before bootstrap runs instead
        // of failing.
        this.fpsCapabilityEnumList = new ArrayList<FPSCapabilityEnum>();
    }

    public void bootstrap(boolean isOnline, List<FPSCapabilityEnum> fpsCapabilityEnumList) {
        this.isOnline = isOnline;
        // Keeps the caller's list itself, so later changes to that list show here; a null list
        // makes hasCapability throw.
        this.fpsCapabilityEnumList = fpsCapabilityEnumList;
    }

    public boolean hasCapability(FPSCapabilityEnum fpsCapabilityEnum)   {
        // Linear scan that compares enum constants by identity and returns on the first match.
        for(FPSCapabilityEnum currentFpsCapabilityEnum : this.fpsCapabilityEnumList)  {
            if(currentFpsCapabilityEnum == fpsCapabilityEnum)    {
                return true;
            }
        }

        return false;
    }

    public boolean getIsOnline()    {
        return this.isOnline;
    }
}
