// Replacement of the region-picker library for this project: the fourth (street) level, which this picker never offers.
package com.smarttop.library.bean;

/** A street; the picker stops at districts, so listeners always get null for it. */
public class Street {
}
