/*
 * Serializes a report request body that holds a single list of TReportData at tag 0. readFrom
 * hands the stream a one-element prototype list, built once in a static field and shared by every
 * instance, and the decoded list replaces reportData.
 */
package com.tencent.gamejoy.business.stat;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 上报请求包体
 */
public final class TBodyReportReq extends JceStruct {

    static ArrayList<TReportData> cache_reportData;
    public ArrayList<TReportData> reportData = null;

    public TBodyReportReq() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.reportData, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Built on the first readFrom only and reused by every later read.
        if (cache_reportData == null) {
            cache_reportData = new ArrayList<TReportData>();
            cache_reportData.add(new TReportData());
        }
        this.reportData = (ArrayList<TReportData>) _is.read(cache_reportData, 0, true);
    }
}
