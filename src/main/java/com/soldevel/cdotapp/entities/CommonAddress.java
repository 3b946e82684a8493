/*
 * Mutable, serializable address record with an id, a label, the address text and a type flag,
 * where every field has both a getter and a setter.
 */
package com.soldevel.cdotapp.entities;

import java.io.Serializable;

/**
 * 常用地址；type为1的是系统的"家"和"公司"
 */
public class CommonAddress implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String label;
    private String address;
    /**
     * Plain int, so the class itself applies no check on which values are allowed.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
