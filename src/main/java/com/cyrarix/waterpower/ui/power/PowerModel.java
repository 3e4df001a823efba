/*
 * Reads stored electricity readings newest first and links each one to the reading after it in
 * that order. It then fills a text template from assets to share one reading. The share text
 * compares an entity with its next, earlier reading, so getShareContent needs an entity from
 * getData that has a next.
 */
package com.cyrarix.waterpower.ui.power;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class PowerModel implements PowerContract.Model {
    @Override
    public List<PowerEntity> getData() {
        // Sorting by set_date descending puts the newest reading first, so each entity's next is
        // the reading with the next-earlier date.
        List<PowerEntity> data = PowerEntity.listAll(PowerEntity.class, "set_date desc");
        // The size - 1 bound leaves the last, oldest entry with no next. For an empty list the
        // bound is -1 and the loop never runs.
        for (int i = 0; i < data.size() - 1; i++) {
            PowerEntity entity = data.get(i);
            entity.setNext(data.get(i + 1));
        }
        return data;
    }

    @Override
    public String getShareContent(Context context, PowerEntity entity) {
        String content = getStringFromAssets(context);
        double thisReadout = entity.getReadout();
        // Precondition: the entity must have a next. For the oldest reading getNext() returns null
        // and this call throws.
        double lastReadout = entity.getNext().getReadout();
        double readoutOffset = thisReadout - lastReadout;
        // The price comes from the earlier reading, not from this entity.
        double unitPrice = entity.getNext().getUnit_price();
        content = content.replace("[DATE]", entity.getDateStr());
        // Formatting a double with %s gives Double.toString, so 150.0 becomes "150.0".
        content = content.replace("[THIS_READOUT]", String.format("%s", thisReadout));
        content = content.replace("[LAST_READOUT]", String.format("%s", lastReadout));
        content = content.replace("[READOUT_OFFSET]", String.format("%s", readoutOffset));
        content = content.replace("[UNIT_PRICE]", String.format("%s", unitPrice));
        // Example: this reading 150.0, last 120.0, offset 30.0, price 0.5, total 15.0, written as
        // "15.0". %.1f rounds to one decimal and uses the default locale, so the separator may be
        // a comma.
        content = content.replace("[TOTAL_COST]", String.format("%.1f", readoutOffset * unitPrice));
        // A null or empty remark removes the placeholder entirely instead of leaving an empty
        // label.
        if (!TextUtils.isEmpty(entity.getRemark()))
            content = content.replace("[REMARK]", "备注：" + entity.getRemark());
        else content = content.replace("[REMARK]", "");
        return content;
    }

    /**
     * 获取assets目录下的字符串内容
     *
     * @param mContext 上下文
     * @return str 分享的内容
     */
    private String getStringFromAssets(Context mContext) {
        // try-with-resources closes the stream on every path. Any exception is printed and the
        // method falls through to return null.
        try (InputStream is = mContext.getAssets().open("share_template_power.txt")) {
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream str = new ByteArrayOutputStream();
            // read returns -1 at end of stream, and only the len bytes actually read are copied,
            // so a short final read adds no stale bytes.
            while (-1 != (len = is.read(buf))) {
                str.write(buf, 0, len);
            }
            // The bytes are decoded with the platform default charset.
            return str.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
