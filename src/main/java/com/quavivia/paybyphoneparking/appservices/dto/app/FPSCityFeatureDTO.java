/*
 * Pairs a city feature type with a key-value configuration map and offers a lookup into that map
 * that tolerates nulls.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.FPSCityFeatureTypeEnum;

import java.util.Map;

public class FPSCityFeatureDTO
{
    private FPSCityFeatureTypeEnum featureTypeEnum;
    private Map<String,Object> configurationMap;

    public FPSCityFeatureDTO(FPSCityFeatureTypeEnum featureTypeEnumArg, Map<String,Object> configurationMapArg)
    {
        featureTypeEnum = featureTypeEnumArg;
        configurationMap = configurationMapArg;
    }

    public FPSCityFeatureTypeEnum getFeatureType() { return featureTypeEnum; }
    /**
     * A null map, a null key and an absent key all give null, so callers cannot tell a missing
     * entry from one stored as null.
     */
    public Object getConfigurationValue(String key)
    {
        if (configurationMap == null || key == null)
            return null;

        return configurationMap.get(key);
    }
}
