/*
 * Adds nothing to TitleActivity; opening it shows only the titled layout.
 */
package com.commen.lib.activity;

public class SettingActivity extends TitleActivity {
}
