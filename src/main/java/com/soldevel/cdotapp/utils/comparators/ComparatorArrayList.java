/*
 * Orders lists by descending size: both arguments are cast to ArrayList and the left size is
 * subtracted from the right size, so a larger list sorts first.
 */
package com.soldevel.cdotapp.utils.comparators;

import java.util.ArrayList;
import java.util.Comparator;

public class ComparatorArrayList implements Comparator<Object> {
    @Override
    public int compare(Object lhs, Object rhs) {
        ArrayList<Object> list1 = (ArrayList<Object>)lhs;
        ArrayList<Object> list2 = (ArrayList<Object>)rhs;
        return list2.size()-list1.size();
    }
}
