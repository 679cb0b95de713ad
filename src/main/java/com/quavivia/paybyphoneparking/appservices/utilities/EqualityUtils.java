package com.quavivia.paybyphoneparking.appservices.utilities;

import android.util.ArraySet;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;

import java.util.Set;

//
// Based on the supplied collection,
// the function returns a new collection containing a unique set of IElementEquality objects.
//
public class EqualityUtils {
    /**
     * Returns a new set holding the elements of listA whose identity string matches no element of
     * listB; neither input is changed. An empty listB gives a copy of listA. Any listB element
     * without IElementEquality throws, and so does any listA element whenever listB is non-empty.
     */
    public static <T> Set<T> onlyUniqueElementsOf(Set<T> listA, Set<T> listB) throws QuaviViaException {
        Set<T> retVal = new ArraySet<>();
        // Add all of listA to seed the return collection, since
        // if all elements of listB are identical with listA,
        // they will be removed from retVal below.
        // A result is still returned that contains only listA,
        // but in a different (independent) collection.
        retVal.addAll(listA);

        for(T tListBElem: listB) {
            if( tListBElem instanceof IElementEquality ) {
                // Every element of listB is checked against every element of listA, so the cost is
                // the size of listA times the size of listB.
                for (T tA : listA) {
                    if( tA instanceof IElementEquality ) {
                        IElementEquality eElAself = (IElementEquality) tListBElem;
                        IElementEquality eAasOther = (IElementEquality) tA;

                        // NOTE: "equality" is established ONLY from IElementEquality#getUniqueIdentityString()
                        if( eElAself.getUniqueIdentityString().compareTo(eAasOther.getUniqueIdentityString()) == 0 ) {
                            retVal.remove(tA);
                        }
                    }
                    else {
                        throw new QuaviViaException("IElementEquality", "Object must implement IElementEquality");
                    }
                }
            }
            else {
                throw new QuaviViaException("IElementEquality", "Objects must implement IElementEquality");
            }
        }

        return retVal;
    }
}
