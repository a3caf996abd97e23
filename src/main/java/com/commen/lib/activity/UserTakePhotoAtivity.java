/*
 * Adds nothing to TitleActivity; it shows only the titled layout.
 */
package com.commen.lib.activity;

public class UserTakePhotoAtivity extends TitleActivity {
}
