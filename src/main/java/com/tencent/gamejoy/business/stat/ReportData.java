/*
 * Wraps a list of TReportData into a protocol request: the constructor sets command 100, asks for
 * device info and skips login status, and getReqJceStruct puts the list into a TBodyReportReq
 * body.
 */
package com.tencent.gamejoy.business.stat;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.gamejoy.protocol.BaseProtocolRequest;

import java.util.ArrayList;

public class ReportData extends BaseProtocolRequest
{

    private ArrayList<TReportData> reportDatas;

    public ReportData( ArrayList<TReportData> reportDatas)
    {
        setCmd( 100 );
        // The list reference is kept and only read in getReqJceStruct, so changes made to it
        // before then are sent.
        this.reportDatas = reportDatas;
        
        setNeedDeviceInfo( true );
        setNeedLoginStatus( false );
        
    }

    @Override
    public void onRequestSuccess( ProtocolResponse response )
    {
        
    }

    @Override
    public void onRequestFailed( ProtocolResponse response )
    {
    }

    @Override
    public JceStruct getReqJceStruct()
    {
        TBodyReportReq body = new TBodyReportReq();
        body.reportData = reportDatas;
        return body;
    }

    @Override
    public Class<? extends JceStruct> getResponseClass()
    {
        return null;
    }

}
