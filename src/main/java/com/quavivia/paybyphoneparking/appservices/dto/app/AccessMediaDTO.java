/*
 * Holds one access medium as an id, a type, a value and an array of operator opt-ins, all fixed in
 * the constructor. A static helper checks whether a list already holds a medium with the same id.
 * The operators array is kept as passed in and returned as is.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum;

import java.util.List;

public class AccessMediaDTO
{
    final private String id;
    final private AccessMediaTypeEnum type;
    final private String value;
    final private OperatorOptIn[] operators;

    public AccessMediaDTO(String idArg, AccessMediaTypeEnum typeArg, String valueArg, OperatorOptIn[] operatorsArg)
    {
        id = idArg;
        type = typeArg;
        value = valueArg;
        operators = operatorsArg;
    }

    public String getId() { return this.id; }
    public String getValue() { return this.value; }
    public AccessMediaTypeEnum getType() { return this.type; }
    public OperatorOptIn[] getOperators() { return this.operators; }

    /**
     * Scans the list in order and stops at the first entry whose id equals the given medium's id.
     * An empty list gives false, and so does a given medium with a null id. Entries with a null id
     * cause no trouble, because equals is called on the given id.
     */
    public static boolean containsId(List<AccessMediaDTO> mediaCol, AccessMediaDTO media)
    {
        boolean result = false;
        for (int i = 0, size = mediaCol.size(); i < size; i++)
        {
            AccessMediaDTO entry = mediaCol.get(i);
            if (media.id != null && media.id.equals(entry.id))
            {
                result = true;
                break;
            }
        }

        return result;
    }
}
