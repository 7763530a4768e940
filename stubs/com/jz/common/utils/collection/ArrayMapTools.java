// Stand-in for the maker's shared com.jz.common library, which no registry serves.
package com.jz.common.utils.collection;

import java.util.Map;

/** 集合工具 */
public class ArrayMapTools {

    /** map 为 null 或为空 */
    public static boolean isEmpty(Map<?, ?> map) {
        return null == map || map.isEmpty();
    }
}
