/*
 * Holds one server entry as a database row: a type code, an address, and default and selected
 * flags. xUtils annotations map the fields to ServerInfo_Table_Info names. Besides the empty
 * constructor, two constructors fill every field at once, and the shorter one passes id 0 to the
 * longer.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 服务器地址
 */
@Table(name = ServerInfo_Table_Info.TableName)
public class ServerInfo implements Serializable {
    @Id(column = ServerInfo_Table_Info.Id)
    private int Id;
    @Column(column = ServerInfo_Table_Info.ServerType)
    private int ServerType;
    @Column(column = ServerInfo_Table_Info.ServerAddress)
    private String ServerAddress;
    /**
     * IsDefault and IsSelected are separate flags; nothing here keeps only one entry default or
     * selected.
     */
    @Column(column = ServerInfo_Table_Info.IsDefault)
    private boolean IsDefault;
    @Column(column = ServerInfo_Table_Info.IsSelected)
    private boolean IsSelected;

    /**
     * Leaves every field at its default: id and type 0, address null, both flags false.
     */
    public ServerInfo() {
    }

    /**
     * Delegates with Id 0, the value an unset field would hold; for example, new ServerInfo(1,
     * addr, true, false) matches the five-argument call with 0 first.
     */
    public ServerInfo(int ServerType, String ServerAddress, boolean IsDefault, boolean IsSelected) {
        this(0, ServerType, ServerAddress, IsDefault, IsSelected);
    }

    public ServerInfo(int Id, int ServerType, String ServerAddress, boolean IsDefault, boolean IsSelected
    ) {
        this.Id = Id;
        this.ServerType = ServerType;
        this.ServerAddress = ServerAddress;
        this.IsDefault = IsDefault;
        this.IsSelected = IsSelected;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return this.Id;
    }

    public void setServerType(int ServerType) {
        this.ServerType = ServerType;
    }

    public int getServerType() {
        return this.ServerType;
    }

    public void setServerAddress(String ServerAddress) {
        this.ServerAddress = ServerAddress;
    }

    public String getServerAddress() {
        return this.ServerAddress;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public boolean getIsDefault() {
        return this.IsDefault;
    }

    public void setIsSelected(boolean IsSelected) {
        this.IsSelected = IsSelected;
    }

    public boolean getIsSelected() {
        return this.IsSelected;
    }
}
