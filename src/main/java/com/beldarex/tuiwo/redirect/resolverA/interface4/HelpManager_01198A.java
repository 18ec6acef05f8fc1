/*
 * Serves a fixed province-to-city table built once in a static block. Both lookups return copies,
 * so nothing a caller does to a returned list reaches the table.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces and their cities for the region picker. Each call returns a new list the caller may
 * change; every province has at least two cities.
 */
public class HelpManager_01198A {
    /**
     * LinkedHashMap keeps insertion order, so getsheng lists the provinces in the order they are
     * put below.
     */
    private static final Map<String, List<String>> CITIES = new LinkedHashMap<String, List<String>>();

    static {
        // Arrays.asList lists are fixed-size, so callers get ArrayList copies they can change.
        CITIES.put("北京", Arrays.asList("东城区", "西城区", "朝阳区", "海淀区"));
        CITIES.put("上海", Arrays.asList("黄浦区", "徐汇区", "浦东新区", "静安区"));
        CITIES.put("广东", Arrays.asList("广州", "深圳", "珠海", "佛山"));
        CITIES.put("浙江", Arrays.asList("杭州", "宁波", "温州"));
        CITIES.put("江苏", Arrays.asList("南京", "苏州", "无锡"));
        CITIES.put("四川", Arrays.asList("成都", "绵阳", "乐山"));
        CITIES.put("湖北", Arrays.asList("武汉", "宜昌", "襄阳"));
    }

    public static List<String> getsheng() {
        return new ArrayList<String>(CITIES.keySet());
    }

    /** The cities of a province; an empty list for a name not in getsheng(). */
    public static List<String> getshi(String province) {
        List<String> cities = CITIES.get(province);
        // A null or unknown province gives a new empty list, never null.
        return cities == null ? new ArrayList<String>() : new ArrayList<String>(cities);
    }
}
