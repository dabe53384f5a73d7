// Replacement of the region-picker library for this project: the getregions reply (province → city → district) the picker is built from.
package com.smarttop.library.widget;

import java.util.List;

/** {error, message, data:{regions:[{region_id, region_name, regions:[{..., regions:[{region_id, region_name}]}]}]}} */
public class LocaBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    /** A region and its subregions of type C (none for a district). */
    public static class Region<C> {

        private String region_id;
        private String region_name;
        private List<C> regions;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<C> getRegions() {
            return regions;
        }
    }

    /** The root: its regions are the provinces. */
    public static class DataBean extends Region<DataBean.RegionsBeanXX> {

        /** A province. */
        public static class RegionsBeanXX extends Region<RegionsBeanXX.RegionsBeanX> {

            /** A city. */
            public static class RegionsBeanX extends Region<RegionsBeanX.RegionsBean> {

                /** A district. */
                public static class RegionsBean extends Region<Object> {
                }
            }
        }
    }
}
