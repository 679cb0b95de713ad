/*
 * Static list helpers driven by the callback interfaces IPredicate and IFunction. Null handling
 * differs by method, so check each one before relying on it. filter, map and flatMap build a new
 * ArrayList. asReadOnlyList and take hand back views over the caller's list instead.
 */
package com.jalteren.sdk.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {

    public interface IPredicate<T> {
        boolean apply(T value);
    }

    public interface IFunction<T, R> {

        R apply(T value);
    }

    public static <T> List<T> filter(List<T> list, IPredicate<T> predicate) {
        if (predicate == null) {
            // A null predicate keeps every element and returns a copy, not the input itself.
            return list != null ? new ArrayList<T>(list) : null;
        }
        // With a non-null predicate the list must be non-null, because the loop dereferences it.
        List<T> filtered = new ArrayList<>();
        for (T element : list) {
            if (predicate.apply(element)) {
                filtered.add(element);
            }
        }
        return filtered;
    }

    public static <T> boolean contains(List<T> list, IPredicate<T> predicate) {
        if (predicate == null) {
            // A null predicate counts as no match, and the list is never read.
            return false;
        }
        for (T t : list) {
            if (predicate.apply(t)) {
                return true;
            }
        }
        return false;
    }

    public static <T, R> List<R> map(List<T> list, IFunction<T, R> function) {
        if (list == null) {
            return null;
        }
        final List<R> out = new ArrayList<>();
        if (list.isEmpty()) {
            return out;
        }
        for (T value : list) {
            out.add(function.apply(value));
        }
        return out;
    }

    @NonNull
    public static <T> List<T> asReadOnlyList(@Nullable List<T> list) {
        // A null input becomes an empty list, so the result is never null. Because
        // unmodifiableList wraps rather than copies, later changes to the source list show
        // through.
        List<T> readonly = list != null ? list : Collections.<T>emptyList();
        return Collections.unmodifiableList(readonly);
    }

    public static <T, R> List<R> flatMap(List<T> list, IFunction<T, List<R>> function) {
        if (list == null) {
            return null;
        }
        final List<R> out = new ArrayList<>();
        if (list.isEmpty()) {
            return out;
        }
        for (T value : list) {
            // Each function result is appended whole, so the function must not return null.
            out.addAll(function.apply(value));
        }
        return out;
    }

    public static <T> List<T> take(@Nullable List<T> list, int numberOfElements) {
        // Defaults to taking from the front of the list.
        return take(list, numberOfElements, true);
    }

    /**
     * Takes up to first or last {@code numberOfElements} elements from the given {@code list}.
     *
     * @param <T>               The list type parameter.
     * @param list              The list to take from.
     * @param numberOfElements  The maximum number of elements you want to take.
     * @param fromStartOfList   {@code true} to indicate you want the first elements, {@code false} otherwise
     * @return  The sublist.
     */
    public static <T> List<T> take(@Nullable List<T> list, int numberOfElements, boolean fromStartOfList) {
        if (list == null || list.isEmpty()) {
            // Null and empty inputs are returned as the same reference, not as a new list.
            return list;
        }
        // For size 5 and numberOfElements 2 from the end, start is 3 and end is 5, giving the last
        // two elements. If numberOfElements is 10, start is clamped to 0.
        int start = fromStartOfList ? 0 : Math.max(0, list.size() - numberOfElements);
        int end = fromStartOfList ? Math.min(numberOfElements, list.size()) : list.size();
        // subList is a view backed by the input list, so structural changes to the input
        // invalidate it. When taking from the start, a negative numberOfElements makes end
        // negative.
        return list.subList(start, end);
    }
}
