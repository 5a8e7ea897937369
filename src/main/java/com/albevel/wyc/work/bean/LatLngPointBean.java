/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.albevel.wyc.work.bean;

public class LatLngPointBean {
}
