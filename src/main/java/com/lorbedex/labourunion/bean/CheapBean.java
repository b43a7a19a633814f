package com.lorbedex.labourunion.bean;

/**
 * Placeholder item of the cinema page's image list. No caller reads any member yet.
 */
public class CheapBean {
}
