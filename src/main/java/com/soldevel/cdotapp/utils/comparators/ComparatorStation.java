/*
 * Orders Station objects by a key fixed at construction: "by_distance" compares distances and
 * "by_grade" compares scores, both in ascending order.
 */
package com.soldevel.cdotapp.utils.comparators;

import android.text.TextUtils;

import com.soldevel.cdotapp.entities.Station;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorStation implements Comparator<Object> {

    private String sortKey;
    Collator collator = Collator.getInstance(Locale.US);

    public ComparatorStation(String sortKey){
          this.sortKey=sortKey;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Stays 0 for an empty or unrecognized key, so every pair compares equal.
        int diff=0;
        if (!TextUtils.isEmpty(sortKey)){
                if ("by_distance".equals(sortKey)){
                    Station station1=(Station)lhs;
                    Station staions2=(Station)rhs;
                    // Each distance is cast to int before subtracting, so fractional distances
                    // such as 3.9 and 3.2 both become 3 and compare equal.
                    diff=(int) station1.getDistance()-(int) staions2.getDistance();
                }else if("by_grade".equals(sortKey)){
                    Station station1=(Station)lhs;
                    Station station2=(Station)rhs;
                    diff=station1.getScore()-station2.getScore();
                }
        }

        return diff;
    }
}
