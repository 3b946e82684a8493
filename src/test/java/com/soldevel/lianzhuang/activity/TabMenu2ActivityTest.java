package com.soldevel.lianzhuang.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderAppTest;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertTrue;

/** The older program's start: its main screen opens on the map tab, with the server's stations on the map. */
public class TabMenu2ActivityTest extends OlderAppTest {

    @Test
    public void startsOnTheMapWithTheStationsAround() {
        TabMenu2Activity tabs = Host.start(TabMenu2Activity.class);
        BaiduMap map = ((MapView) tabs.findViewById(R.id.map_view)).getMap();
        Host.waitFor(() -> !map.getMarkers().isEmpty());
        assertTrue(Host.texts(tabs.getWindow().getDecorView()).contains("地图"));
    }
}
