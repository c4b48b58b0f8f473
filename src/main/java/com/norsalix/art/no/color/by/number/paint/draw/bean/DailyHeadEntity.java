/*
 * Month header in the daily list, expandable over its DailyEntity children, with helpers that
 * derive display values from its timestamp.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DailyHeadEntity extends AbstractExpandableItem<DailyEntity> implements MultiItemEntity {

    public long time;

    public List<String> imagePathList = new ArrayList<>();

    public DailyHeadEntity(long d) {
        this.time = d;
    }


    @Override
    public int getItemType() {
        // Type 0 marks a header, while ImageBean items report type 1.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Counts the days from the timestamp's day to the end of its month, inclusive; the 10th of a
     * 30-day month gives 30 - 10 + 1 = 21.
     */
    public int getDaysInMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH) - currentDay + 1;
    }

    public String getFormatTime() {
        //当前年不做显示
        Calendar calendar = Calendar.getInstance();
        // The current year must be read before setTimeInMillis reuses this calendar for the stored
        // time.
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        String format = currentYear == year ? "MMMM" : "MMMM - yyyy";
        return new SimpleDateFormat(format, Locale.getDefault()).format(time);
    }


}
