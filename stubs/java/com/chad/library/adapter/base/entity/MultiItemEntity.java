// Replacement of the quick-adapter library (2.x API) for this project: an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
