package com.tencent.qqgamemi.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
