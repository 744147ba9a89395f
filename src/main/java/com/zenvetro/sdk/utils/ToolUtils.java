/*
 * Small helpers for building request fields: a sorted copy of key names, a growable list copy,
 * replacement of null map values with "", and the stored source values gathered into a map.
 */
package com.zenvetro.sdk.utils;

import com.zenvetro.sdk.constant.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolUtils {
    /**
     * Fixes which preference keys getSource reads; a key added here comes back as "" until
     * something stores it.
     */
    private static final String[] SOURCE_KEYS = {Constant.BRANCH_SOURCE, Constant.GOOGLE_SOURCE, Constant.KOCHAVA_SOURCE, Constant.DEFAULT_SOURCE};

    public static String[] strSort(String[] arr) {
        // Clones the array first so the caller's order is kept. For example, {"uid","time","sid"}
        // gives {"sid","time","uid"}, and uppercase names sort before lowercase ones.
        String[] sorted = arr.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    public static List<String> arr2list(String[] arr) {
        // Copies into an ArrayList so the result can grow, unlike the fixed-size view from
        // Arrays.asList.
        return new ArrayList<>(Arrays.asList(arr));
    }

    /**
     * Puts "" for null values, which the form builders reject.
     */
    public static void checkMap(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                // setValue changes the map in place, and no entry is removed, so the key stays
                // with "" as its value.
                entry.setValue("");
            }
        }
    }

    /**
     * The stored install-source entries, each under its own key, "" when none.
     */
    public static Map<String, String> getSource() {
        Map<String, String> map = new HashMap<>();
        for (String key : SOURCE_KEYS) {
            map.put(key, (String) SPUtils.getParam(Constant.ctx, key, ""));
        }
        return map;
    }
}
