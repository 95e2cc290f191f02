/*
 * A JCE struct for one report entry: the byte payload travels at tag 0 and the report type at tag
 * 1, and writeTo and readFrom must keep those same tags.
 */
package com.tencent.gamejoy.business.stat;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 单条上报数据
 */
public final class TReportData extends JceStruct {

    public byte[] content = null;
    public int reportType = 0;

    public TReportData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.content, 0);
        _os.write(this.reportType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as required, so a stream that lacks either one fails to decode rather
        // than keeping the defaults.
        this.content = _is.read(this.content, 0, true);
        this.reportType = _is.read(this.reportType, 1, true);
    }
}
