/*
 * Part of the Baidu map SDK stand-in (no registry serves the SDK): the small local list of places
 * that its place search (PoiSearch) and geocoder (GeoCoder) answer from, searched by name in a
 * city and by distance from a point.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** uid, name, address, city, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"p1", "天安门广场", "东城区长安街", "北京市", 39.9031, 116.3976},
            {"p2", "王府井百货大楼", "东城区王府井大街255号", "北京市", 39.9142, 116.4110},
            {"p3", "北京西站", "丰台区莲花池东路118号", "北京市", 39.8946, 116.3220},
            {"p4", "外滩", "黄浦区中山东一路", "上海市", 31.2400, 121.4900},
            {"p5", "上海火车站", "静安区秣陵路303号", "上海市", 31.2497, 121.4554},
            {"p6", "西湖断桥", "西湖区北山街", "杭州市", 30.2590, 120.1520},
    };

    private Places() {
    }

    private static PoiInfo info(Object[] p) {
        PoiInfo i = new PoiInfo();
        i.uid = (String) p[0];
        i.name = (String) p[1];
        i.address = (String) p[2];
        i.city = (String) p[3];
        i.location = new LatLng((Double) p[4], (Double) p[5]);
        return i;
    }

    /** The places whose name holds the keyword, in the city (any city when it is empty). */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> out = new ArrayList<>();
        for (Object[] p : PLACES) {
            String c = (String) p[3];
            boolean inCity = city == null || city.isEmpty() || c.startsWith(city) || city.startsWith(c);
            if (inCity && keyword != null && !keyword.isEmpty() && ((String) p[1]).contains(keyword)) out.add(info(p));
        }
        return out;
    }

    /** The places within 20 km of the point, nearest first. */
    public static List<PoiInfo> near(LatLng point) {
        List<PoiInfo> out = new ArrayList<>();
        for (Object[] p : PLACES) {
            PoiInfo i = info(p);
            if (distance(point, i.location) <= 20000) out.add(i);
        }
        out.sort(Comparator.comparingDouble(i -> distance(point, i.location)));
        return out;
    }

    /** Metres between two points (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double dLa = la2 - la1, dLo = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
