package com.meldara.communication.protocol.Entity;

/**
 * A business table of a QR-code exchange: the table record of the project's TableInfo.
 */
public class TableInfo extends com.meldara.gis.hiqiipe.entity.TableInfo {
}
