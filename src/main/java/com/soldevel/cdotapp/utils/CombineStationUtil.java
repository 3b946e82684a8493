/*
 * Groups charging stations into map clusters by administrative area, with the area level chosen
 * from the map zoom. combinesData maps zoom to a level, and combinesDataByType groups the stations
 * through getStationMap, counts their categories and picks a representative station whose
 * coordinates place the cluster. Above district level, the representative is found by regrouping
 * the cluster one level finer, sorting those groups with ComparatorArrayList and taking the first
 * station of the last group. getStationMap drops null stations and those with category 1, so they
 * appear in no cluster. No state is kept between calls.
 */
package com.soldevel.cdotapp.utils;

import android.text.TextUtils;

import com.soldevel.cdotapp.entities.CombineStation;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.utils.comparators.ComparatorArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CombineStationUtil {

    /**
     * Zoom ranges are (10,12) for district, (8,10] for city, (4,8] for province and up to 4 for
     * country. For example, 11 gives district and exactly 10 gives city. Zoom 12 or higher matches
     * no branch and returns an empty list.
     */
    public static ArrayList<CombineStation> combinesData(ArrayList<Station> stationArr, float zoom) {

        ArrayList<CombineStation> combineStationArr = new ArrayList<CombineStation>();// 合并站点数据

        if (zoom > 10 && zoom < 12)// 级别为区级
        {
            combineStationArr = combinesDataByType(stationArr, "district");
        } else if (zoom > 8 && zoom <= 10)// 级别为市级
        {
            combineStationArr = combinesDataByType(stationArr, "city");
        } else if (zoom > 4 && zoom <= 8)// 级别为省级
        {
            combineStationArr = combinesDataByType(stationArr, "province");
        } else if (zoom <= 4)// 级别为国家级
        {
            combineStationArr = combinesDataByType(stationArr, "country");
        }
        return combineStationArr;
    }

    /**
     * 根据地图缩放级别，对电子地图的站点聚合
     */
    private static ArrayList<CombineStation> combinesDataByType(ArrayList<Station> stationArr, String type) {
        ArrayList<CombineStation> combineStationArr = new ArrayList<CombineStation>();// 合并站点数据

        Map<String, ArrayList<Station>> stationMap = getStationMap(type, stationArr);// 通过站点的归属字符串名称进行分组，key为归属字符串，value为同属相同行政区域的站点

        for (ArrayList<Station> sArray : stationMap.values()) {
            Station maxStation = null;
            CombineStation combineStation = new CombineStation();
            // The group already excludes null and category 1 stations, so totalCount counts only
            // the remaining ones.
            combineStation.totalCount = sArray.size();// 合并站点中充电桩的总数
            combineStation.counts = getStationCategoryCounts(sArray);// 合并站点中各种类别充电桩的数量

            // The representative comes from the next finer area level than the grouping level.
            // District has no finer level, so the group's first station is used.
            if ("city".equals(type))//市级
            {
                maxStation = getMaxCountStationAreaByType("district", sArray);
            } else if ("province".equals(type))//省级
            {
                maxStation = getMaxCountStationAreaByType("city", sArray);
            } else if ("country".equals(type))//国家级
            {
                maxStation = getMaxCountStationAreaByType("province", sArray);
            } else if ("district".equals(type))//区级
            {
                // get(0) cannot fail, because getStationMap stores only non-empty lists.
                maxStation = sArray.get(0);
            }

            // maxStation is null when no station in the group names the finer area, and then the
            // cluster's coordinates stay unset.
            if (maxStation != null) {
                combineStation.latitude = maxStation.getLatitude();// 取中心点作为聚合区域中心点的纬度坐标
                combineStation.longitude = maxStation.getLongitude();// 取中心点作为聚合区域中心点的经度坐标
            }
            combineStationArr.add(combineStation);
        }

        return combineStationArr;
    }

    /*
     * 获取站点不同类型站点的数量
     * @param stationArr
     * @return
     */
    private static ArrayList<Integer> getStationCategoryCounts(ArrayList<Station> stationArr) {

        // The list is returned in the order category 1, category 2, category 3. Any other category
        // value is counted nowhere.
        ArrayList<Integer> countArray = new ArrayList<Integer>();// 整数数组，用来存储合并站点中不同种类的站点数
        int ACCount = 0;
        int DCCount = 0;
        int ACDCCount = 0;
        for (Station station : stationArr) {
            switch (station.getCategory()) {
                case 1: {//直流
                    DCCount++;
                    break;
                }
                case 2: {//交流
                    ACCount++;
                    break;
                }
                case 3: {
                    ACDCCount++;
                    break;
                }
                default:
                    break;
            }
        }
        countArray.add(DCCount);
        countArray.add(ACCount);
        countArray.add(ACDCCount);
        return countArray;
    }

    /**
     * 获取站点中站点集合中区域最多的区域站点的地理区域名称
     *
     * @param areaType
     * @param stationArr
     */
    private static Station getMaxCountStationAreaByType(String areaType, ArrayList<Station> stationArr) {
        Station station = null;

        // Regroups the stations of one cluster by the finer area type passed in.
        Map<String, ArrayList<Station>> stationMap = getStationMap(areaType, stationArr);

        ArrayList<ArrayList<Station>> areaStationArr = new ArrayList<ArrayList<Station>>();

        for (ArrayList<Station> sAtArr : stationMap.values()) {
            areaStationArr.add(sAtArr);
        }

        // This is empty when no station in the list has a non-empty name for areaType.
        if (areaStationArr.size() == 0)
            return null;

        // The choice depends on the comparator's ordering: the last group after sorting is taken,
        // and then that group's first station.
        Collections.sort(areaStationArr, new ComparatorArrayList());
        ArrayList<Station> tmpStationArr = areaStationArr.get(areaStationArr.size() - 1);
        if (tmpStationArr != null)
            station = tmpStationArr.get(0);

        return station;
    }

    /*
     * 对同一地理位置的站点进行归类
     * @param type 聚合合并类别
     * @param stationArr 已经查询获取的原始站点数据
     * @return 返回聚合后的站点聚类集合
     */
    private static Map<String, ArrayList<Station>> getStationMap(String type, ArrayList<Station> stationArr) {
        Map<String, ArrayList<Station>> stationMap = new HashMap<String, ArrayList<Station>>();// 存储需要通过根据地理位置区域类型进行归类的分组

        // Used as a set of distinct area names; the "" values are never read.
        Map<String, String> stationTmpMap = new HashMap<String, String>();// 临时存储区域类型名称

        for (Station station : stationArr) {
            if ("district".equals(type)) {
                if (!TextUtils.isEmpty(station.getDistrict())) {
                    stationTmpMap.put(station.getDistrict(), "");
                }
            } else if ("city".equals(type)) {
                if (!TextUtils.isEmpty(station.getCity())) {
                    stationTmpMap.put(station.getCity(), "");
                }
            } else if ("province".equals(type)) {
                if (!TextUtils.isEmpty(station.getProvince())) {
                    stationTmpMap.put(station.getProvince(), "");
                } else {
                    // 直辖市
                    stationTmpMap.put(station.getCity(), "");
                }
            } else if ("country".equals(type)) {
                if (!TextUtils.isEmpty(station.getCountry())) {
                    stationTmpMap.put(station.getCountry(), "");
                }
            }
        }

        // Second pass: for every distinct name, all stations are scanned again and those whose
        // area equals the name are collected.
        for (String key : stationTmpMap.keySet()) {
            ArrayList<Station> array = new ArrayList<Station>();

            for (Station station : stationArr) {
                // If a name's stations are all category 1, its list stays empty and is not stored.
                if (station == null || station.getCategory() == 1) {
                    continue;
                }

                if ("district".equals(type)) {
                    if (!TextUtils.isEmpty(station.getDistrict()) && station.getDistrict().equals(key)) {
                        array.add(station);
                    }
                } else if ("city".equals(type)) {
                    if (!TextUtils.isEmpty(station.getCity()) && station.getCity().equals(key)) {
                        array.add(station);
                    }
                } else if ("province".equals(type)) {
                    if (!TextUtils.isEmpty(station.getProvince())) {
                        if (station.getProvince().equals(key)) {
                            array.add(station);
                        }
                    } else {
                        // TextUtils.equals tolerates a null city, matching the city key used for
                        // stations without a province.
                        if (TextUtils.equals(station.getCity(), key)) {
                            array.add(station);
                        }
                    }
                } else if ("country".equals(type)) {
                    if (!TextUtils.isEmpty(station.getCountry()) && station.getCountry().equals(key)) {
                        array.add(station);
                    }
                }
            }

            if (array.size() > 0)
                stationMap.put(key, array);
        }

        return stationMap;
    }
}
