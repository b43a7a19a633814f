/*
 * Declares an empty bean with no fields or methods, so its instances carry no data.
 */
package com.lorbedex.labourunion.bean;

public class IdentityBean {

}
