/*
 * A stored electricity reading, persisted through Sugar ORM in table PowerEntity and made
 * Parcelable so it can be passed between components. Columns hold the reading date, meter value,
 * unit price, creation and update times, remark and photo uri. next and price_amount are marked
 * @Ignore and are not stored. PowerModel fills next to link each reading to the one with the
 * next-earlier date. equals and hashCode compare the same eight fields that the parcel carries.
 */
package com.cyrarix.waterpower.ui.power;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrarix.waterpower.utils.BasisTimesUtils;
import com.cyrarix.waterpower.utils.SharePreferenceUtils;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.Objects;

@Table(name = "PowerEntity")
public class PowerEntity extends SugarRecord implements Parcelable {

    /**
     * PowerModel.getData fills this. It is null for the oldest reading and for entities not loaded
     * through that method.
     */
    public PowerEntity getNext() {
        return next;
    }

    public void setNext(PowerEntity next) {
        this.next = next;
    }

    @Column(name = "set_date")
    private long set_date;//日期
    @Column(name = "readout")
    private double readout;//本月表底数
    @Column(name = "unit_price")
    private double unit_price;//单价
    @Column(name = "create_time")
    private long create_time;//数据创建时间
    @Column(name = "update_time")
    private long update_time;//数据更新时间
    @Column(name = "remark")
    private String remark;//备注
    @Ignore
    private PowerEntity next;//下一条数据实体
    /**
     * 金额
     */
    @Ignore
    private String price_amount;
    @Column(name = "uri_photo")
    private String uri_photo;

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

    public String getDateStr() {
        // A set_date of 0 counts as unset and gives an empty string instead of a formatted date.
        if (0 == set_date) return "";
        return BasisTimesUtils.getStringDateTime(set_date);
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public PowerEntity() {
        // A new entity starts with the unit price held in SharePreferenceUtils. The Parcel
        // constructor skips this and takes the price from the parcel instead.
        unit_price = SharePreferenceUtils.getInstance().getPowerUnit();
    }

    public PowerEntity(Parcel source) {
        // The read order must match writeToParcel exactly: readout, unit_price, create_time,
        // update_time, set_date, price_amount, uri_photo, remark. Swapping two doubles or two
        // longs would silently mix values. Fields inherited from SugarRecord, and next, are not
        // carried.
        readout = source.readDouble();
        unit_price = source.readDouble();
        create_time = source.readLong();
        update_time = source.readLong();
        set_date = source.readLong();
        price_amount = source.readString();
        uri_photo = source.readString();
        remark = source.readString();
    }

    public static final Creator<PowerEntity> CREATOR = new Creator<PowerEntity>() {
        @Override
        public PowerEntity createFromParcel(Parcel in) {
            return new PowerEntity(in);
        }

        @Override
        public PowerEntity[] newArray(int size) {
            return new PowerEntity[size];
        }
    };

    public String getUri_photo() {
        return uri_photo;
    }

    public void setUri_photo(String uri_photo) {
        this.uri_photo = uri_photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract the Parcel constructor reads back; change both together.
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
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PowerEntity entity = (PowerEntity) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(entity.readout, readout) == 0 && Double.compare(entity.unit_price, unit_price) == 0 && create_time == entity.create_time && update_time == entity.update_time && set_date == entity.set_date && Objects.equals(uri_photo, entity.uri_photo) && Objects.equals(price_amount, entity.price_amount) && Objects.equals(remark, entity.remark);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal entities produce the same hash.
        return Objects.hash(readout, unit_price, create_time, update_time, set_date, uri_photo, price_amount, remark);
    }
}
