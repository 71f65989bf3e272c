/*
 * Describes one survey project as a database row. It holds the name, the collecting person, the
 * coordinate system and data dictionary as text, creation and open times, a numeric flag, and the
 * project and image paths. xUtils DbUtils maps the fields to the columns named in
 * Project_Table_Info. The class adds nothing beyond setter and getter pairs, so all checking is
 * left to callers.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 工程信息表
 *
 */
@Table(name = Project_Table_Info.TableName)
public class Project implements Serializable {

    @Id(column = Project_Table_Info.Id)
    private int Id;
    @Column(column = Project_Table_Info.ProjectName)
    private String ProjectName;
    @Column(column = Project_Table_Info.CollectPerson)
    private String CollectPerson;
    /**
     * CoordinateSystem and DataDic are kept as free text; no format is parsed or checked here.
     */
    @Column(column = Project_Table_Info.CoordinateSystem)
    private String CoordinateSystem;
    @Column(column = Project_Table_Info.DataDic)
    private String DataDic;
    /**
     * CreateTime and OpenTime are mutable Date objects, stored and returned by reference, so
     * changing a Date after setting it also changes the project's value.
     */
    @Column(column = Project_Table_Info.CreateTime)
    private Date CreateTime;
    /**
     * Flag is an int with no values defined here; a new object holds 0.
     */
    @Column(column = Project_Table_Info.Flag)
    private int Flag;
    /**
     * The column name, the field and the accessors all keep the lowercase projectPath spelling,
     * which gives getprojectPath and setprojectPath.
     */
    @Column(column = Project_Table_Info.projectPath)

    private String projectPath;
    @Column(column = Project_Table_Info.ImagePath)
    private String ImagePath;
    @Column(column = Project_Table_Info.OpenTime)
    private Date OpenTime;

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return this.Id;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getProjectName() {
        return this.ProjectName;
    }

    public void setCollectPerson(String CollectPerson) {
        this.CollectPerson = CollectPerson;
    }

    public String getCollectPerson() {
        return this.CollectPerson;
    }

    public void setCoordinateSystem(String CoordinateSystem) {
        this.CoordinateSystem = CoordinateSystem;
    }

    public String getCoordinateSystem() {
        return this.CoordinateSystem;
    }

    public void setDataDic(String DataDic) {
        this.DataDic = DataDic;
    }

    public String getDataDic() {
        return this.DataDic;
    }

    public void setCreateTime(Date CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Date getCreateTime() {
        return this.CreateTime;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public int getFlag() {
        return this.Flag;
    }

    public void setprojectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public String getprojectPath() {
        return this.projectPath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getImagePath() {
        return this.ImagePath;
    }

    public void setOpenTime(Date OpenTime) {
        this.OpenTime = OpenTime;
    }

    public Date getOpenTime() {
        return this.OpenTime;
    }
}
