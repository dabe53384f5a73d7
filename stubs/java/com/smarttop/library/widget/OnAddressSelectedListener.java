// Replacement of the region-picker library for this project: the callback for a chosen district.
package com.smarttop.library.widget;

import com.smarttop.library.bean.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(LocaBean.DataBean.RegionsBeanXX province,
                           LocaBean.DataBean.RegionsBeanXX.RegionsBeanX city,
                           LocaBean.DataBean.RegionsBeanXX.RegionsBeanX.RegionsBean county,
                           Street street);
}
