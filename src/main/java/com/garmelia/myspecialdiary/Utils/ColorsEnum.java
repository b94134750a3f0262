/*
 * Maps each theme color key kept in preferences to the string resource for that color's display
 * name.
 */
package com.garmelia.myspecialdiary.Utils;

import com.garmelia.myspecialdiary.R;

public enum ColorsEnum {
    PINK("pink", R.string.pink),
    BLUE("blue", R.string.blue),
    LIGHT_BLUE("lightBlue", R.string.light_blue),
    BROWN("brown", R.string.brown),
    YELLOW("yellow", R.string.yellow),
    ORANGE("orange", R.string.orange),
    GREEN("green", R.string.green),
    RED("red", R.string.red);

    String color;
    int stringRes;

    ColorsEnum(String color, int stringRes) {
        this.color = color;
        this.stringRes = stringRes;
    }

    /**
     * Linear search by exact key; null or an unknown key returns PINK, which also matches the pink
     * default of PreferenceHelper.getThemeColor.
     */
    public static ColorsEnum getEnum(String color) {
        for (ColorsEnum value : ColorsEnum.values()) {
            if (value.color.equals(color)) {
                return value;
            }
        }
        return PINK;//Pink is the default color
    }

    public int getStringRes() {
        return stringRes;
    }

    public String getColor() {
        return color;
    }
}
