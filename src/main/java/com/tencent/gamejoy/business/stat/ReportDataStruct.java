/*
 * Holds a long id, an int type and two strings; through EntityManager the id would become the
 * autoincrement row key.
 */
package com.tencent.gamejoy.business.stat;

/**
 * 一条待上报的统计数据(数据库一行)
 */
public class ReportDataStruct
{
    public long id;

    public String reportId;

    public int reportType;

    public String reportContent;
}
