/*
 * Orders Station objects for list sorting by a key chosen at construction. "by_distance" and
 * "by_cost" compare realDistance scaled to thousandths, and "by_grade" compares score. All orders
 * are ascending. Any other key leaves elements tied.
 */
package com.soldevel.lianzhuang.utils;

import android.text.TextUtils;

import com.soldevel.lianzhuang.entitiy.Station;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorStation implements Comparator<Object> {

	Collator collator = Collator.getInstance(Locale.US);
	
	private String sortKey="";
	
	

	/**
	 * A null or empty key is accepted and makes every pair compare equal.
	 */
	public ComparatorStation(String sortKey) {
		super();
		this.sortKey = sortKey;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		if(!TextUtils.isEmpty(sortKey)){
			if("by_distance".equals(sortKey)){
				// Truncation to thousandths means 1.2345 becomes 1234, so stations closer than
				// 0.001 in distance compare equal.
				int key_lhs= (int) (((Station)lhs).realDistance*1000) ;
				int key_rhs=(int) (((Station)rhs).realDistance*1000);
				return (key_lhs-key_rhs);
			}else if("by_grade".equals(sortKey)){
				// Casts assume both arguments are Station; anything else throws
				// ClassCastException.
				int key_lhs= ((Station)lhs).score ;
				int key_rhs=((Station)rhs).score;
				return (key_lhs-key_rhs);
			}else if("by_cost".equals(sortKey)){
				//TODO  价格比较 
				int key_lhs= (int) (((Station)lhs).realDistance*1000) ;
				int key_rhs=(int) (((Station)rhs).realDistance*1000);
				
				return (key_lhs-key_rhs);
			}
		}
		// Returning 0 for unknown keys makes a stable sort such as Collections.sort keep the input
		// order.
		return 0;
		
	}

}
