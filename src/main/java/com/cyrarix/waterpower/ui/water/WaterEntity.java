/*
 * One persisted water-meter record stored by Sugar ORM in the WaterEntity table, with a reading,
 * unit price, timestamps, date, photo URI and remark. price_amount and next are marked @Ignore and
 * live only in memory; next points to the record just older than this one and is filled in by
 * WaterModel.getData. The object can be passed through Intents as a Parcelable. Parceling, equals
 * and hashCode all cover the same eight fields, so none of them includes next or the record id.
 */
package com.cyrarix.waterpower.ui.water;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrarix.waterpower.utils.BasisTimesUtils;
import com.cyrarix.waterpower.utils.SharePreferenceUtils;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.Objects;

@Table(name = "WaterEntity")
public class WaterEntity extends SugarRecord implements Parcelable {
    @Column(name = "readout")
    private double readout;//记录
    @Column(name = "unit_price")
    private double unit_price;//单价
    @Column(name = "create_time")
    private long create_time;
    @Column(name = "update_time")
    private long update_time;
    @Column(name = "set_date")
    private long set_date;
    @Column(name = "uri_photo")
    private String uri_photo;
    @Ignore
    private String price_amount;//金额
    @Column(name = "remark")
    private String remark;

    /**
     * Links to the next record in descending set_date order, so it is null for the oldest record
     * and for any record not loaded through WaterModel.getData.
     */
    @Ignore
    private WaterEntity next;

    public WaterEntity getNext() {
        return next;
    }

    public void setNext(WaterEntity next) {
        this.next = next;
    }

    public long getSet_date() {
        return set_date;
    }

    public void setSet_date(long set_date) {
        this.set_date = set_date;
    }

    public double getReadout() {
        return readout;
    }

    public void setReadout(double readout) {
        this.readout = readout;
    }


    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A set_date of 0 is treated as unset and shown as an empty string instead of being formatted.
     */
    public String getDateStr() {
        if (0 == set_date)
            return "";
        return BasisTimesUtils.getStringDateTime(set_date);
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    /**
     * A new record starts with the water unit price currently saved in settings, so a later change
     * in settings does not alter records made earlier.
     */
    public WaterEntity() {
        unit_price = SharePreferenceUtils.getInstance().getWaterUnit();
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them; any change to one side
     * must be made on the other too. The id and next are not restored.
     */
    public WaterEntity(Parcel in) {
        readout = in.readDouble();
        unit_price = in.readDouble();
        create_time = in.readLong();
        update_time = in.readLong();
        set_date = in.readLong();
        price_amount = in.readString();
        uri_photo = in.readString();
        remark = in.readString();
    }

    public static final Creator<WaterEntity> CREATOR = new Creator<WaterEntity>() {
        @Override
        public WaterEntity createFromParcel(Parcel in) {
            return new WaterEntity(in);
        }

        @Override
        public WaterEntity[] newArray(int size) {
            return new WaterEntity[size];
        }
    };

    public String getUri_photo() {
        return uri_photo;
    }

    public void setUri_photo(String uri_photo) {
        this.uri_photo = uri_photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order that the Parcel constructor depends on.
        dest.writeDouble(readout);
        dest.writeDouble(unit_price);
        dest.writeLong(create_time);
        dest.writeLong(update_time);
        dest.writeLong(set_date);
        dest.writeString(price_amount);
        dest.writeString(uri_photo);
        dest.writeString(remark);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so a subclass instance never equals a
        // WaterEntity.
        if (o == null || getClass() != o.getClass()) return false;
        WaterEntity waterEntity = (WaterEntity) o;
        // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0.
        return Double.compare(waterEntity.readout, readout) == 0 &&
                Double.compare(waterEntity.unit_price, unit_price) == 0 &&
                create_time == waterEntity.create_time &&
                update_time == waterEntity.update_time &&
                set_date == waterEntity.set_date &&
                Objects.equals(uri_photo, waterEntity.uri_photo) &&
                Objects.equals(price_amount, waterEntity.price_amount) &&
                Objects.equals(remark, waterEntity.remark);
    }

    @Override
    public int hashCode() {
        return Objects.hash(readout, unit_price, create_time, update_time, set_date, uri_photo, price_amount, remark);
    }
}
