/*
 * Holds one province as Gson fills it from JSON, a name plus its cities, each city with its area
 * names; the province name is the text the picker shows.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json ({"name":…,"city":[{"name":…,"area":[…]}]}), read by Gson.
 */
public class JsonBean_01198A implements IPickerViewData {
    /**
     * Filled by Gson from the JSON key of the same name; it stays null when that key is absent.
     */
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() { return city; }

    @Override
    public String getPickerViewText() { return name; }

    @Override
    public String toString() { return name + city; }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() { return name; }
        public List<String> getArea() { return area; }

        @Override
        public String toString() { return name + area; }
    }
}
