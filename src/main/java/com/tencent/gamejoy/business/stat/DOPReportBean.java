/*
 * Holds one stat event's numeric page, slot, resource, order and action fields plus game, plugin
 * and type strings, stamped with its creation time. Both factories fill every field and turn null
 * strings into "null", so packageData joins nine values with "|" and none of them comes out empty
 * because of a null.
 */
package com.tencent.gamejoy.business.stat;

/*
 * 将多个打点字段统一封装成一个 bean 来保存，再合并上报
 */
class DOPReportBean
{
    /*
     * 上一页
     */
    private int lastPage;
    /*
     * 当前入口上一级页面(self)
     */
    private int page;
    /*
     * 当前入口
     */
    private int slot;
    /*
     * 资源结构ID
     */
    private int res;
    /*
     * 游戏顺序
     */
    private int order;
    /*
     * 操作项类型
     */
    private int action;
    /*
     * 游戏名
     */
    private String game;
    /*
     * 插件包路由
     */
    private String plugin;
    /*
     * 类型
     */
    private String type;

    private long time;

    private static final int DEFAULT_INT = -1;

    /**
     * 300 × 1000 ms, i.e. five minutes.
     */
    private static final long QMI_TIMEOUT = 300 * 1000;

    public static DOPReportBean makeDopBean( int lastPage, int page,
            int slot, int res, int order, int action, String game,
            String plugin, String type )
    {
        DOPReportBean info = new DOPReportBean();
        info.lastPage = lastPage;
        info.page = page;
        info.slot = slot;
        info.res = res;
        info.order = order;
        info.action = action;
        info.game = saveString( game );
        info.plugin = saveString( plugin );
        info.type = saveString( type );
        info.time = System.currentTimeMillis();
        return info;
    }

    private static String saveString( String str )
    {
        if ( str == null )
        {
            // Keeps a missing value as visible text in its packaged slot.
            return "null";
        }
        return str;
    }

    /*
     * 扩展方法，只需要 action，其余数值字段取默认值
     */
    public static DOPReportBean makeActionDopBean( int action, String game,
            String plugin, String type )
    {
        // Every numeric field except action becomes -1.
        return makeDopBean( DEFAULT_INT, DEFAULT_INT, DEFAULT_INT,
                DEFAULT_INT, DEFAULT_INT, action, game, plugin, type );
    }

    public String packageData()
    {
        StringBuilder sb = new StringBuilder();
        // Fixed order lastPage|page|slot|res|order|action|game|plugin|type; e.g.
        // makeActionDopBean(3, "g", null, "t") packs to -1|-1|-1|-1|-1|3|g|null|t.
        sb.append( lastPage ).append( "|" ).append( page ).append( "|" )
                .append( slot ).append( "|" ).append( res ).append( "|" )
                .append( order ).append( "|" ).append( action ).append( "|" )
                .append( game ).append( "|" ).append( plugin ).append( "|" )
                .append( type );
        return sb.toString();
    }

    public boolean isTimeout()
    {
        // Strictly greater: a bean exactly 300000 ms old is not yet timed out.
        return System.currentTimeMillis() - time > QMI_TIMEOUT;
    }
}
