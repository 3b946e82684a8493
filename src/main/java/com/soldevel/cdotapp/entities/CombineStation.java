/*
 * Carries a latitude/longitude pair with a total and per-item counts, backed by a ten-slot
 * synchronized pool: obtain reuses a released instance or makes one, and recycle returns this
 * instance with its fields still set.
 */
package com.soldevel.cdotapp.entities;

import android.support.v4.util.Pools;

import java.io.Serializable;
import java.util.ArrayList;

public class CombineStation implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Pools.SynchronizedPool<CombineStation> sPool = new Pools.SynchronizedPool<>(10);
    public String latitude;
    public String longitude;

    public static CombineStation obtain() {
        CombineStation temp = sPool.acquire();
        return (temp != null) ? temp : new CombineStation();
    }

    public void recycle() {
        sPool.release(this);
    }

    public int totalCount;
    public ArrayList<Integer> counts;
}
