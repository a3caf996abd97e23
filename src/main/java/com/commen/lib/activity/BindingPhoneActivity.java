package com.commen.lib.activity;

/**
 * A screen of the common library that this module only opens: its title, nothing more.
 */
public class BindingPhoneActivity extends TitleActivity {
}
