// Stand-in for the city picker library (com.lljjcoder, not served here): the picker's result callbacks.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {
    /** city is null for WheelType.PRO, district is null unless WheelType.PRO_CITY_DIS. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
