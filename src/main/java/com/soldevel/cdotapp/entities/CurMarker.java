package com.soldevel.cdotapp.entities;

import com.baidu.mapapi.map.Marker;

/**
 * 标记点信息
 */
public class CurMarker {

    /**
     * 当前标记点对应的marker实例
     */
    public Marker marker;
    /**
     * 当前使用标记点的station数据实例
     */
    public Station station;


}
