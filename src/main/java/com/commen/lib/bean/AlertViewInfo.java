package com.commen.lib.bean;

/** Alert settings of the user detail screen (the screen only creates an empty one). */
public class AlertViewInfo {
}
