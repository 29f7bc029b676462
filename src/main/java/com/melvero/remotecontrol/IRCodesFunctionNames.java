/*
 * Holds string constants naming remote-control buttons. Because getIRCodes keys its map by the
 * ircode_function column, a constant finds a code only if its text equals a stored function value
 * exactly.
 */
package com.melvero.remotecontrol;

public class IRCodesFunctionNames {
    public static final String POWER_BUTTON = "power";
    
    /**
     * Digit buttons use the digit character itself as their key, "0" through "9".
     */
    public static final String NUMBER_0_BUTTON = "0";
    public static final String NUMBER_1_BUTTON = "1";
    public static final String NUMBER_2_BUTTON = "2";
    public static final String NUMBER_3_BUTTON = "3";
    public static final String NUMBER_4_BUTTON = "4";
    public static final String NUMBER_5_BUTTON = "5";
    public static final String NUMBER_6_BUTTON = "6";
    public static final String NUMBER_7_BUTTON = "7";
    public static final String NUMBER_8_BUTTON = "8";
    public static final String NUMBER_9_BUTTON = "9";
    
    public static final String UP_BUTTON = "up";
    public static final String DOWN_BUTTON = "down";
    public static final String LEFT_BUTTON = "left";
    public static final String RIGHT_BUTTON = "right";
    public static final String OK_BUTTON = "ok";
    public static final String INDEX_BUTTON = "index";
    /**
     * These values use the spelling "volum". Map lookups are exact string matches, so changing the
     * text would also require changing the stored function names.
     */
    public static final String VOLUM_PLUS_BUTTON = "volum_plus";
    public static final String VOLUM_MINUS_BUTTON = "volum_minus";
    public static final String MUTE_BUTTON = "mute";
    public static final String CHANNEL_PLUS_BUTTON = "channel_plus";
    public static final String CHANNEL_MINUS_BUTTON = "channel_minus";
    /**
     * The stored key is the short form "ch_list", not the longer constant name.
     */
    public static final String CHANNEL_LIST_BUTTON = "ch_list";
    public static final String MENU_BUTTON = "menu";
    public static final String TV_AV_BUTTON = "tv_av";
    /**
     * Separate power-off and power-on keys exist alongside the plain "power" key, so a code set
     * may offer discrete commands as well as a toggle.
     */
    public static final String POWER_OFF_BUTTON = "power_off";
    public static final String POWER_ON_BUTTON = "power_on";
    //color buttons
    public static final String RED_BUTTON = "red";
    public static final String GREEN_BUTTON = "green";
    public static final String BLUE_BUTTON = "blue";
    public static final String YELLOW_BUTTON = "yellow";
}
