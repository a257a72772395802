/*
 * Serializable shipping address with contact and address fields plus a default flag. Its identity
 * is dmId alone, because equals and hashCode ignore every other field. This lets list lookups such
 * as indexOf or contains match an edited copy to the stored row.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A shipping address of the user. Two addresses are equal when they have the same dmId, so a
 * changed copy still finds its row in lists.
 */
public class RecieverAddress implements Serializable {

    private long dmId;
    private String name;
    private String phone;
    private int sex;
    private String address;
    private String houseNumber;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    /**
     * Not part of equals, so two copies that differ only in this flag compare equal.
     */
    private boolean isDefault;

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof RecieverAddress)) {
            return false;
        }
        // Two addresses that both still have dmId 0 compare equal, whatever their other fields
        // hold.
        return dmId == ((RecieverAddress) o).dmId;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, keeping hashCode consistent with equals. For
        // example, dmId 5 hashes to 5.
        return (int) (dmId ^ (dmId >>> 32));
    }
}
