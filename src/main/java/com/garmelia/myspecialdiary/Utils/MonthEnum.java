/*
 * Turns a zero-based month number, given as a string, into the short month name shown in the diary
 * list.
 */
package com.garmelia.myspecialdiary.Utils;

public enum MonthEnum {
    JAN("0", "Jan"),
    FEB("1", "Feb"),
    MARCH("2","March"),
    APRIL("3", "April"),
    MAY("4","May"),
    JUN("5","June"),
    JULY("6", "July"),
    AUG("7","Aug"),
    SEPT("8","Sept"),
    OCT("9","Oct"),
    NOV("10","Nov"),
    DEC("11", "Dec");

    String monthNum;
    String monthName;

    MonthEnum(String monthNum, String monthName) {
        this.monthNum = monthNum;
        this.monthName = monthName;
    }

    /**
     * Matches by exact string, so "0" gives JAN but "12" or "00" gives null.
     */
    public static MonthEnum getMonthEnum(String month){
        for (MonthEnum value : MonthEnum.values()) {
            if (value.monthNum.equals(month)){
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString(){
        return monthName;
    }
}
