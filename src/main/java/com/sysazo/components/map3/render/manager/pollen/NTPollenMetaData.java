/*
 * Wraps the metadata for pollen data, namely base, start and end times in yyyyMMddHHmm form and an
 * hourly interval, and expands it into the list of forecast times. Times are parsed and formatted
 * in Asia/Tokyo. NTPollenManager uses the list as keys for its per-time mesh loaders and to choose
 * the initial draw time.
 */
package com.sysazo.components.map3.render.manager.pollen;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NTPollenMetaData {

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    private String mBaseTime = "";
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Counted in hours when stepping through times in getTimes.
     */
    private Integer mInterval = 0;

    /**
     * Each instance has its own formatter, and getTimes is synchronized so that one instance's
     * formatter is never used by two threads at once.
     */
    private final SimpleDateFormat TIME_FORMAT;

    public NTPollenMetaData(NTPollenMetaInfo metaInfo) {
        TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        mBaseTime = metaInfo.getBaseTime();
        mStartTime = metaInfo.getStartTime();
        mEndTime = metaInfo.getEndTime();
        mInterval = metaInfo.getInterval();
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public Integer getInterval() {
        return mInterval;
    }

    public synchronized List<String> getTimes() {
        List<String> times = new LinkedList<>();
        // Missing times or a non-positive interval give an empty list, which also rules out an
        // endless loop.
        if (mStartTime.isEmpty() || mEndTime.isEmpty() || mInterval == null || mInterval <= 0) {
            return times;
        }
        try {
            TIME_FORMAT.setTimeZone(FORMAT_TIME_ZONE);
            Date startDate = TIME_FORMAT.parse(mStartTime);
            Date endDate = TIME_FORMAT.parse(mEndTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // Both ends are included. For example, start 202403010000, end 202403010300 and
            // interval 1 yield four times, 0000 through 0300 on that day.
            while (startDate.compareTo(endDate) <= 0) {
                times.add(TIME_FORMAT.format(startDate));
                calendar.add(Calendar.HOUR, mInterval);
                startDate = calendar.getTime();
            }
        } catch (ParseException e) {
            // Do Nothing
        }
        // If the start time fails to parse the list is empty; if the end time fails it is also
        // empty, because the parse happens before the loop.
        return times;
    }

    /**
     * The interval is not checked here, so a metadata object that is not empty can still produce
     * no times.
     */
    public boolean isEmpty() {
        return mBaseTime.isEmpty() || mStartTime.isEmpty() || mEndTime.isEmpty();
    }
}
