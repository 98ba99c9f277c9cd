/*
 * Plain holder of three public string fields with no logic; the names are used as they stand.
 */
package com.zy.openchat.core.model.setting;

public class XFTransferInfo {

    public String onebest;
    public String bg;
    public String ed;



}
