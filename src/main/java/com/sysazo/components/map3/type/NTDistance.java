/*
 * A distance as a BigDecimal value plus a unit. toMeters multiplies the value by the unit factor,
 * and toString joins the plain decimal with the unit symbol. For example, 1.5 with KILOMETER gives
 * 1500.0 metres and the string "1.5km".
 */
package com.sysazo.components.map3.type;

import java.math.BigDecimal;

/**
 * 距離を示す情報です。<br>
 *
 */
public class NTDistance {

    private final BigDecimal value;
    private final NTDistanceUnit unit;

    public NTDistance(BigDecimal value, NTDistanceUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * 単位をメートルにした場合の値に変換して取得します。<br>
     */
    public double toMeters() {
        // The BigDecimal is turned into a double before it is multiplied by the float factor; a
        // null value or unit throws here.
        return value.doubleValue() * unit.factor;
    }

    public NTDistanceUnit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // toPlainString avoids exponent notation, so a value of 1E+3 prints as 1000.
        return value.toPlainString() + unit.symbol;
    }

    /**
     * 距離の単位を示す列挙子です。<br>
     *
     */
    public enum NTDistanceUnit {
        /**
         * 1mを示します。<br>
         */
        METER(1f, "m"),

        /**
         * 1kmを示します。<br>
         */
        KILOMETER(1000f, "km"),
        ;

        /**
         * メートルを基準とした場合の係数です。<br>
         */
        public final float factor;

        /**
         * 呼び出し時に表示する文字を示します。<br>
         */
        public final String symbol;

        NTDistanceUnit(float factor, String symbol) {
            this.factor = factor;
            this.symbol = symbol;
        }
    }

}
