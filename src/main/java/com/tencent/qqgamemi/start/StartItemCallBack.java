package com.tencent.qqgamemi.start;

import com.tencent.qqgamemi.data.StartItem;

/**
 * 活动启动页回调
 */
public interface StartItemCallBack
{
    /**
     * 获得启动信息
     * @param pStartItem 启动实体
     */
    void onGetStartInfo(StartItem pStartItem);
}
