/*
 * Holds a page-data response as nested levels: the page DataBean lists zones, and each zone lists
 * blocks. A zone's int zone_type doubles as its item type, so a multi-type adapter can pick a
 * layout per zone, while the block adapters bind block titles and pictures.
 */
package com.data.pink.Model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 页面数据（getpagedata）：页面由楼层 zones 组成，楼层由 blocks 组成
 */
public class TabHomeBean extends Gbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ZonesBean> zones;

        public List<ZonesBean> getZones() {
            return zones;
        }

        /**
         * Implements MultiItemEntity, so getItemType decides which registered layout a multi-type
         * adapter uses for this zone.
         */
        public static class ZonesBean implements MultiItemEntity, Serializable {
            private String zone_code;
            /**
             * Kept as an int, unlike the other zone fields, so it can be returned directly as the
             * item type; the default is 0.
             */
            private int zone_type;
            private String zone_icon;
            private String zone_more_link;
            private String zone_column;
            private List<BlocksBean> blocks;

            public String getZone_code() {
                return zone_code;
            }

            /**
             * 楼层类型即 HomeAdapter 的条目类型
             */
            @Override
            public int getItemType() {
                return zone_type;
            }

            public String getZone_icon() {
                return zone_icon;
            }

            public String getZone_more_link() {
                return zone_more_link;
            }

            public String getZone_column() {
                return zone_column;
            }

            public List<BlocksBean> getBlocks() {
                return blocks;
            }

            /**
             * Serializable, like the zone that holds it, so serializing a zone also serializes its
             * blocks.
             */
            public static class BlocksBean implements Serializable {
                private String block_pic;
                private String block_link;
                private String block_title;
                private String block_title2;

                public String getBlock_pic() {
                    return block_pic;
                }

                public String getBlock_link() {
                    return block_link;
                }

                public String getBlock_title() {
                    return block_title;
                }

                public String getBlock_title2() {
                    return block_title2;
                }
            }
        }
    }
}
