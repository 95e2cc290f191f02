/*
 * Holds one QMi report record whose timestamp the caller provides, replaces null strings with
 * "null", and joins its six values with "|" in packageQMiData; isTimeout checks whether that
 * timestamp is more than five minutes in the past.
 */
package com.tencent.gamejoy.business.stat;

/*
 * QMi上报一个统一的 bean，直接传入所需参数，再内部拼装
 */
class QMiInfo
{

    private int id;

    private String type;

    private String append;

    private String game;

    private String plugin;

    private long time;

    private static final long QMI_TIMEOUT = 300 * 1000;

    public static QMiInfo makeQMiInfo( int id, long time, String game,
            String type, String plugin, String append )
    {
        QMiInfo info = new QMiInfo();
        info.id = id;
        // The time comes from the caller rather than the clock, so isTimeout measures age from
        // whatever moment was passed in.
        info.time = time;
        info.game = saveString( game );
        info.type = saveString( type );
        info.plugin = saveString( plugin );
        info.append = saveString( append );
        return info;
    }

    private static String saveString( String str )
    {
        if ( str == null )
        {
            return "null";
        }
        return str;
    }

    public String packageQMiData()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( id ).append( "|" ).append( time ).append( "|" )
                .append( game ).append( "|" ).append( type ).append( "|" )
                .append( plugin ).append( "|" ).append( append );
        return sb.toString();
    }

    public boolean isTimeout()
    {
        return System.currentTimeMillis() - time > QMI_TIMEOUT;
    }

}
