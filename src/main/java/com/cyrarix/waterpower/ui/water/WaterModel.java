/*
 * Reads water records from the database and builds share text for them. getData returns all
 * records newest first and links each one to the next older one, which share text and the
 * presenter's menu depend on. getShareContent fills placeholders in a text template from the
 * assets folder with this reading, the previous reading, their difference, the unit price and the
 * cost.
 */
package com.cyrarix.waterpower.ui.water;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class WaterModel implements WaterContract.Model{
    @Override
    public List<WaterEntity> getData() {
        // Sorts by set_date descending, so index 0 is the newest record.
        List<WaterEntity> list = WaterEntity.listAll(WaterEntity.class,"set_date desc");
        // Stops one short of the end, so the oldest record keeps next as null. For three records
        // this gives 0→1, 1→2 and 2→null, and for zero or one record no links are made.
        for (int i = 0; i < list.size()-1; i++) {
            list.get(i).setNext(list.get(i+1));
        }
        return list;
    }

    @Override
    public String getShareContent(Context context,WaterEntity entity) {
        String content = getStringFromAssets(context);

        /**
         * [DATE]
         * [THIS_READOUT]
         * [LAST_READOUT]
         * [READOUT_OFFSET]
         * [UNIT_PRICE]
         * [TOTAL_COST]
         * [REMARK]
         */
        double thisReadout = entity.getReadout();
        // Needs entity.getNext() to be non-null; the presenter offers sharing only for records
        // that have an older one.
        double lastReadout = entity.getNext().getReadout();
        double readOffset = thisReadout - lastReadout;
        // Uses the older record's unit price. For example, readings of 125.5 and 120.0 give an
        // offset of 5.5, and with a price of 3.2 the total is formatted with "%.1f" as "17.6".
        double unitPrice = entity.getNext().getUnit_price();

        content = content.replace("[DATE]",entity.getDateStr())
                .replace("[THIS_READOUT]",String.format("%s",thisReadout))
                .replace("[LAST_READOUT]",String.format("%s",lastReadout))
                .replace("[READOUT_OFFSET]",String.format("%s",readOffset))
                .replace("[UNIT_PRICE]",String.format("%s",unitPrice))
                .replace("[TOTAL_COST]",String.format("%.1f",readOffset*unitPrice));

        // A null or empty remark removes the [REMARK] placeholder completely, so no empty label is
        // left in the text.
        if (!TextUtils.isEmpty(entity.getRemark())) {
            content = content.replace("[REMARK]","备注："+entity.getRemark());

        } else {
            content = content.replace("[REMARK]","");
        }

        return content;
    }

    /**
     * Reads the whole asset file in 1024-byte chunks until read returns -1, and returns null if
     * the file cannot be opened or read.
     */
    private String getStringFromAssets(Context context) {
        try (InputStream is = context.getAssets().open("share_template_water.txt")) {
            byte[] buff = new byte[1024];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int len = 0;
            while (-1 != (len=is.read(buff))) {
                sb.write(buff,0,len);
            }

            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
