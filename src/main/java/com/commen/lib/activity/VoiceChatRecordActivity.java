/*
 * Inherits everything from TitleActivity and adds no view or logic.
 */
package com.commen.lib.activity;

public class VoiceChatRecordActivity extends TitleActivity {
}
