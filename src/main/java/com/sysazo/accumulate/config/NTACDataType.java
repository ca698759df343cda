/*
 * Groups the enumerations the logging code shares: the SQL sort direction for log queries,
 * location priority levels with numeric codes, logging control actions and logging error kinds.
 */
package com.sysazo.accumulate.config;

/**
 * プログラム内で使用する列挙子の定義クラス.
 *
 */
public class NTACDataType {

    /**
     * SortTypeの定数.
     * 値はSQLiteのソート識別子.
     */
    public enum NTACSortType {
        /**
         * The string is appended after the ordering column, so "_id " + NEWEST.sqlOrder becomes
         * "_id DESC", which lists the most recently inserted rows first.
         */
        OLDEST("ASC"),
        NEWEST("DESC");

        /**
         * SQLite の ORDER区の sort 指定文字列
         */
        public final String sqlOrder;

        NTACSortType(final String sqlOrder) {
            this.sqlOrder = sqlOrder;
        }
    }

    /**
     * 位置情報の適合条件の列挙子
     */
    public enum NTACPriorityType {
        /**
         * Codes run from 0 for GPS to 4 for FUSED_NO in declaration order, so priority equals
         * ordinal().
         */
        GPS(0),
        FUSED_HIGH(1),
        FUSED_BALANCED(2),
        FUSED_LOW(3),
        FUSED_NO(4);

        /**
         * 優先度 (0～4)
         */
        public final int priority;

        NTACPriorityType(final int priority) {
            this.priority = priority;
        }
    }

    /**
     * ロギング制御のアクションの列挙子
     */
    public enum NTACLoggingAction {
        LOCATION_START,
        LOCATION_STOP,
        RECOGNITION_START,
        RECOGNITION_STOP,
        ALL_STOP,
    }

    /**
     * ロギングエラーの列挙子
     */
    public enum NTACLoggingError {
        PERMISSION_UNDEFINED,
        PERMISSION_NO_GRANTED,
        UNSUPPORTED,
        NO_CONDITION,
        RUNNNING_OTHER_LOGING_ID,
        STARTED
    }
}
