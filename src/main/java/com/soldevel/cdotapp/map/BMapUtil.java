/*
 * Hands navigation off to an installed Gaode or Baidu map app. checkAPP tests whether a package is
 * installed, baiduToGaode converts Baidu coordinates for use with Gaode, and the two start methods
 * open each app through its own URI scheme with the intent pinned to that app's package.
 * showDialog tells the user that the chosen app is missing.
 */
package com.soldevel.cdotapp.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.MyDialog;

/**
 * 调用高德、百度地图App导航
 */
public class BMapUtil {

    /**
     * @return 是否安装了packageName对应的App
     */
    public static boolean checkAPP(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package info; an uninstalled package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度坐标(BD-09)转高德坐标(GCJ-02)
     *
     * @return {纬度, 经度}
     */
    public static double[] baiduToGaode(double latitude, double longitude) {
        // Shifts the point by fixed amounts, then corrects its distance and angle from the origin
        // with small sine and cosine terms before converting back from polar form.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        // Latitude is z·sin(theta) and longitude z·cos(theta), so the array holds latitude first,
        // matching the parameter order.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * 用高德地图导航到目的地(高德坐标)
     */
    public static void startGaodeMapNavi(Activity activity, String address, double latitude, double longitude) {
        // The address is URI-encoded so spaces, Chinese text or "&" cannot break the query string;
        // the coordinates go in as plain decimal text.
        Uri uri = Uri.parse("androidamap://route?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package lets only the Gaode app handle the intent; if it is absent,
        // startActivity throws ActivityNotFoundException, so call checkAPP first.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     * 用百度地图规划从起点到目的地的驾车路线(百度坐标)
     */
    public static void startBaiDuMapNavi(double startLatitude, double startLongitude, double endLatitude, double endLongitude,
                                         String startAddress, String endAddress, Activity activity) {
        // coord_type=bd09ll tells Baidu that both points are in Baidu coordinates, so pass raw
        // Baidu values here and not baiduToGaode output; both names are URI-encoded for the same
        // reason as in the Gaode link.
        Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + startLatitude + "," + startLongitude
                + "|name:" + Uri.encode(startAddress) + "&destination=latlng:" + endLatitude + "," + endLongitude
                + "|name:" + Uri.encode(endAddress) + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Same rule as for Gaode: without the Baidu app installed, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage("com.baidu.BaiduMap");
        activity.startActivity(intent);
    }

    /**
     * 提示未安装地图App
     *
     * @param type "Gaode"或"Baidu"
     */
    public static void showDialog(String type, Activity activity, ViewGroup viewGroup) {
        // Any type other than exactly "Gaode", null included, falls back to the Baidu name.
        String mapName = "Gaode".equals(type) ? "高德地图" : "百度地图";
        MyDialog.Builder builder = new MyDialog.Builder(activity, viewGroup);
        builder.setMessage("您尚未安装" + mapName + "，请安装后再导航");
        builder.setNeutralButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
