/*
 * Treats a null list like an empty one, so callers need no null checks.
 */
package com.talvetor.talriro.appointment.doctor;

import java.util.List;

/**
 * Null-safe list checks.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
