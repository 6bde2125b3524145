/*
 * Gson-mapped holder for three DsrItemInfo entries read from the JSON keys dm, ds and sa. Any key
 * missing from the JSON leaves its field null.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DsrInfo implements Serializable {

    @Expose
    @SerializedName("dm")
    private DsrItemInfo dm;
    @Expose
    @SerializedName("ds")
    private DsrItemInfo ds;
    @Expose
    @SerializedName("sa")
    private DsrItemInfo sa;

    public DsrItemInfo getDm() {
        return dm;
    }

    public void setDm(DsrItemInfo dm) {
        this.dm = dm;
    }

    public DsrItemInfo getSa() {
        return sa;
    }

    public void setSa(DsrItemInfo sa) {
        this.sa = sa;
    }

    public DsrItemInfo getDs() {
        return ds;
    }

    public void setDs(DsrItemInfo ds) {
        this.ds = ds;
    }
}
