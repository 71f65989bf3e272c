/*
 * Point-pick modes, each tied to the byte id stored in MetadataInfo.recordType. fromByte scans all
 * values and returns None for any id that no mode uses, such as 7 or 9.
 */
package com.meldara.trackmanager.model.GpsData;

public enum PickMode {
    None (0),    //无限制，自由拾取
    Single (1),  //单次拾取
    Smooth (2),  //平滑拾取（需要设置次数或固定时长、固定距离）
    Auto (3),  //自动拾取（需要设置时间步长或/和距离步长）
    Select (4), //角点选择（在地图上触点，触点附近有控制点的，拾取控制点；无控制点的，开始一个手动记录过程，以两个触点之间的区域为记录区域。）
    Manual (5), //手动模式（需要设置次数或距离间隔）
    Input (6), //数据测量里的手动输入
    Offset (8); //偏移量
    byte id;
    private PickMode(int id) {
        this.id = (byte)id;
    }
    public byte getByte() {
        return id;
    }
   public static PickMode fromByte(byte id) {
       for (PickMode m : PickMode.values()) {
           if (m.getByte() == id)
               return m;
       }
       return PickMode.None;
   }
}
