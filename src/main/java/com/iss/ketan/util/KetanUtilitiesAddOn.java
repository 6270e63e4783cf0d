package com.iss.ketan.util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * More array helpers.
 */
public final class KetanUtilitiesAddOn {

    private KetanUtilitiesAddOn() {
    }

    /**
     * Sorts a copy of arr, of the same array type, ascending by the public field fieldName of its
     * elements, which must be Comparable (a primitive field is boxed).
     */
    public static Object sort(Object[] arr, String fieldName) throws Exception {
        final Field field = arr.getClass().getComponentType().getField(fieldName);
        Object[] sorted = (Object[]) KetanUtilities.cloneArray(arr);
        Arrays.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                try {
                    return ((Comparable) field.get(a)).compareTo(field.get(b));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return sorted;
    }

    public static int min(int[] arr) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < arr.length; i++) min = Math.min(min, arr[i]);
        return min;
    }
}
