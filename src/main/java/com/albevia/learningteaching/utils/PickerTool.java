/*
 * Loads every province, city and district from one of two local address databases into three
 * index-aligned lists and shows them in a three-column option picker. initAddress must run before
 * showAddress or the getters, otherwise the picker receives empty lists. The primary database is
 * tried first, and the region database is used only if it cannot be opened. Both paths add a
 * province, its cities and their district lists together, so the same indexes address all three
 * levels. The picker's selected positions are then looked up through the getters.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.CityInfo;
import com.albevia.learningteaching.http.bean.DBManager;
import com.albevia.learningteaching.http.bean.RegionDBManager;
import com.albevia.learningteaching.http.bean.RegionInfo;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级地址选择。initAddress 从内置的地区数据库读出全部省、市、区，
 * getProvinces().get(i)、getCitys().get(i).get(j)、getArea().get(i).get(j).get(k)
 * 与选择器返回的三个位置一一对应。
 */
public class PickerTool {

    private static final String TAG = "PickerTool";

    /**
     * Index i here is the same i used in citys and area.
     */
    private List<CityInfo> provinces = new ArrayList<>();
    /**
     * 每个省的城市，下标与 provinces 相同
     */
    private List<List<CityInfo>> citys = new ArrayList<>();
    /**
     * 每个省每个城市的区县，下标与 citys 相同
     */
    private List<List<List<CityInfo>>> area = new ArrayList<>();

    /**
     * 读取全部地址数据。先读 palmble_address 库（DBManager，编号为文本）；该库打不开时
     * （DBManager 把库复制到固定的 /data/data/包名 目录，这个目录不存在时）改读 region 库（RegionDBManager），
     * 两个库的编号相同。
     */
    public void initAddress(Context context) {
        // Fresh lists on each call stop a second initAddress from appending a duplicate copy of
        // every province.
        provinces = new ArrayList<>();
        citys = new ArrayList<>();
        area = new ArrayList<>();
        if (!loadFromAddressDatabase(context)) {
            loadFromRegionDatabase(context);
        }
    }

    private boolean loadFromAddressDatabase(Context context) {
        DBManager dbManager = DBManager.getInstance(context);
        dbManager.openDatabase();
        // A null database after openDatabase is the only signal used to decide that the fallback
        // source is needed.
        if (dbManager.getDatabase() == null) {
            Log.w(TAG, "palmble_address could not be opened, reading region instead");
            return false;
        }
        dbManager.closeDatabase();
        for (CityInfo province : dbManager.getProvinces()) {
            List<CityInfo> provinceCitys = dbManager.getCitys(province.getId());
            List<List<CityInfo>> provinceAreas = new ArrayList<>();
            for (CityInfo city : provinceCitys) {
                provinceAreas.add(dbManager.getArea(city.getId()));
            }
            // The province goes in only after its cities and areas have been built, so all three
            // lists grow together and stay aligned.
            provinces.add(province);
            citys.add(provinceCitys);
            area.add(provinceAreas);
        }
        return true;
    }

    /**
     * Region ids are numeric; each is turned into its decimal text so both sources yield CityInfo
     * with a string id.
     */
    private void loadFromRegionDatabase(Context context) {
        RegionDBManager regionDBManager = RegionDBManager.getInstance(context);
        for (RegionInfo province : regionDBManager.getProvince()) {
            List<CityInfo> provinceCitys = new ArrayList<>();
            List<List<CityInfo>> provinceAreas = new ArrayList<>();
            for (RegionInfo city : regionDBManager.getCityByProvinceId(province.getId())) {
                provinceCitys.add(toCityInfo(city));
                // A city with no districts still gets an empty list, keeping the area index in
                // step with the city index.
                List<CityInfo> cityAreas = new ArrayList<>();
                for (RegionInfo county : regionDBManager.getAreaByCityId(city.getId())) {
                    cityAreas.add(toCityInfo(county));
                }
                provinceAreas.add(cityAreas);
            }
            provinces.add(toCityInfo(province));
            citys.add(provinceCitys);
            area.add(provinceAreas);
        }
    }

    /**
     * Keeps only id and name; for example id 110000 becomes the CityInfo id "110000".
     */
    private static CityInfo toCityInfo(RegionInfo region) {
        return new CityInfo(String.valueOf(region.getId()), region.getName());
    }

    /**
     * 弹出省市区选择器
     *
     * @param option1  默认选中的省的位置
     * @param option2  默认选中的市的位置
     * @param option3  默认选中的区县的位置
     * @param listener 点"完成"时回调三个位置
     */
    public void showAddress(Context context, int option1, int option2, int option3,
                            OptionsPickerView.OnOptionsSelectListener listener) {
        // The three default positions must fall inside the loaded lists for the picker to open on
        // them.
        OptionsPickerView<CityInfo> pvOptions = new OptionsPickerView.Builder(context, listener)
                .setTitleText("选择地区")
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(option1, option2, option3)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_f5f5f5))
                .setTitleColor(ContextCompat.getColor(context, R.color.color_333333))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_666666))
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_1ea174))
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_333333))
                .isCenterLabel(false)
                .build();
        // Passing three parallel lists links the columns, so changing the province refreshes the
        // city and district columns from the same index.
        pvOptions.setPicker(provinces, citys, area);
        pvOptions.show();
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect what the picker shows
     * next.
     */
    public List<CityInfo> getProvinces() {
        return provinces;
    }

    public List<List<CityInfo>> getCitys() {
        return citys;
    }

    public List<List<List<CityInfo>>> getArea() {
        return area;
    }
}
