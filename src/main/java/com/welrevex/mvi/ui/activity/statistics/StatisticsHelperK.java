/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.statistics;

public final class StatisticsHelperK {
    public StatisticsHelperK(int i) {
        this();
    }

    private StatisticsHelperK() {}
}
