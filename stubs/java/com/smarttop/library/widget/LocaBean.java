// Replacement of the region-picker library for this project: the getregions reply (province → city → district) the picker is built from.
package com.smarttop.library.widget;

import java.util.List;

/** {error, message, data:{regions:[{region_id, region_name, regions:[{..., regions:[{region_id, region_name}]}]}]}} */
public class LocaBean {

    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RegionsBeanXX> regions;

        public List<RegionsBeanXX> getRegions() {
            return regions;
        }

        /** A province. */
        public static class RegionsBeanXX {

            private String region_id;
            private String region_name;
            private List<RegionsBeanX> regions;

            public String getRegion_id() {
                return region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public List<RegionsBeanX> getRegions() {
                return regions;
            }

            /** A city. */
            public static class RegionsBeanX {

                private String region_id;
                private String region_name;
                private List<RegionsBean> regions;

                public String getRegion_id() {
                    return region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }

                public List<RegionsBean> getRegions() {
                    return regions;
                }

                /** A district. */
                public static class RegionsBean {

                    private String region_id;
                    private String region_name;

                    public String getRegion_id() {
                        return region_id;
                    }

                    public String getRegion_name() {
                        return region_name;
                    }
                }
            }
        }
    }
}
