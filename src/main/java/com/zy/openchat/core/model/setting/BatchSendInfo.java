/*
 * Groups a list of user ids with an id and a message; the fields are private and this class
 * declares no accessors.
 */
package com.zy.openchat.core.model.setting;

import java.util.ArrayList;

public class BatchSendInfo {
    private ArrayList<Long> users;
    private long            id;
    private String          message;
}
