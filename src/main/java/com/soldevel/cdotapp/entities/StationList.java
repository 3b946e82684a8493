/*
 * Wraps a list of Station records, read through getStations.
 */
package com.soldevel.cdotapp.entities;

import java.util.ArrayList;

/**
 * 站点列表
 */
public class StationList {
    private ArrayList<Station> stations;

    public ArrayList<Station> getStations() {
        return stations;
    }
}
