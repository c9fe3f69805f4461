/*
 * Record of one intruder capture: the image path, capture time, an error message, an account, a
 * seen flag and an unlock type, with an optional Long id. It implements Parcelable so it can be
 * passed in Intents or Bundles. writeToParcel and the Parcel constructor write and read the fields
 * in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.zalvatra.screenmonitor.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 闯入者拍摄到的图片实体类
 */
public class IntruderShoot implements Parcelable {
    /**
     * Boxed so the id can be null, which writeValue and readValue carry through a Parcel.
     */
    private Long id;
    private String imagePath;
    private String shootTime;
    private String errorMsg;
    private String account;
    /**
     * Read by both getIsSee and isSee, which return the same value.
     */
    private boolean isSee;
    private int unlockType;

    public IntruderShoot(Long id, String imagePath, String shootTime, String errorMsg, String account, boolean isSee, int unlockType) {
        this.id = id;
        this.imagePath = imagePath;
        this.shootTime = shootTime;
        this.errorMsg = errorMsg;
        this.account = account;
        this.isSee = isSee;
        this.unlockType = unlockType;
    }

    public IntruderShoot() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean getIsSee() {
        return isSee;
    }

    public void setIsSee(boolean isSee) {
        this.isSee = isSee;
    }

    public String getShootTime() {
        return shootTime;
    }

    public void setShootTime(String shootTime) {
        this.shootTime = shootTime;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public boolean isSee() {
        return isSee;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; reordering one side makes
        // the other read the wrong values.
        dest.writeValue(this.id);
        dest.writeString(this.imagePath);
        dest.writeString(this.shootTime);
        dest.writeString(this.errorMsg);
        dest.writeString(this.account);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSee ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unlockType);
    }

    protected IntruderShoot(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.imagePath = in.readString();
        this.shootTime = in.readString();
        this.errorMsg = in.readString();
        this.account = in.readString();
        this.isSee = in.readByte() != 0;
        this.unlockType = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR field; the framework looks it up to recreate
     * single instances and arrays.
     */
    public static final Creator<IntruderShoot> CREATOR = new Creator<IntruderShoot>() {
        @Override
        public IntruderShoot createFromParcel(Parcel source) {
            return new IntruderShoot(source);
        }

        @Override
        public IntruderShoot[] newArray(int size) {
            return new IntruderShoot[size];
        }
    };

    @Override
    public String toString() {
        return "IntruderShoot{" +
                "id=" + id +
                ", imagePath='" + imagePath + '\'' +
                ", shootTime='" + shootTime + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", account='" + account + '\'' +
                ", isSee=" + isSee +
                ", unlockType=" + unlockType +
                '}';
    }
}
