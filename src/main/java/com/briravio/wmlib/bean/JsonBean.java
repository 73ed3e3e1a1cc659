package com.briravio.wmlib.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of the region picker (assets/address.json) with its cities and their areas.
 */
public class JsonBean implements IPickerViewData {
    private String provinceName;
    private List<CityBean> citylist;

    public List<CityBean> getCitylist() {
        return citylist;
    }

    @Override
    public String getPickerViewText() {
        return provinceName;
    }

    /**
     * A city with its areas.
     */
    public static class CityBean {
        private String cityName;
        private List<AreaBean> arealist;

        public String getCityName() {
            return cityName;
        }

        public List<AreaBean> getArealist() {
            return arealist;
        }
    }

    /**
     * An area (county or district) of a city.
     */
    public static class AreaBean {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
