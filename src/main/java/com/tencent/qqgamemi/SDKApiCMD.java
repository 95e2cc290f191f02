/*
 * Defines string identifiers that all start with the shared "qmi." prefix followed by a suffix.
 * The class holds only constants and no behavior. Every field except CMD_SIMULATE_START_QMI is
 * public, and that one is reachable only within this package.
 */
package com.tencent.qqgamemi;

public class SDKApiCMD {
	/**
	 * This prefix is concatenated into every other value here, so CMD_STOP_QMI becomes
	 * "qmi.stopQmi". Each value is a constant expression, so other classes inline it when
	 * compiled, and they must be recompiled after a change.
	 */
	public static final String QMI_CMD_PREFEX = "qmi.";
	
	public static final String CMD_START_QMI_SERVICE = QMI_CMD_PREFEX + "startQmiService";
	public static final String CMD_START_QMI = QMI_CMD_PREFEX + "startQmi";
	/**
	 * 模拟游戏启动qmi
	 */
	static final String CMD_SIMULATE_START_QMI = QMI_CMD_PREFEX + "simulateStartQmi";
	public static final String CMD_STOP_QMI = QMI_CMD_PREFEX + "stopQmi";
	public static final String CMD_GET_PLUGIN_LIST = QMI_CMD_PREFEX + "getPluginList";
	public static final String CMD_CALL_METHOD = QMI_CMD_PREFEX + "callMethod";
	public static final String CMD_IS_RECORDING = QMI_CMD_PREFEX + "isRecording";
	public static final String CMD_IS_RECORDING_MOMENT = QMI_CMD_PREFEX + "isRecordingMoment";
	
	public static final String CMD_START_MOMENT_RECORDING = QMI_CMD_PREFEX + "startMomentRecording";
	public static final String CMD_END_MOMENT_RECORDING = QMI_CMD_PREFEX + "endMomentRecording";
	
	public static final String CMD_SHOW_VIDEO_LIST_DIALOG = QMI_CMD_PREFEX + "showVideoListDialog";
	public static final String CMD_ON_START_RECORD = QMI_CMD_PREFEX + "onStartRecordVideo";
	// 通知qmi停止录像
	public static final String CMD_ON_STOP_RECORD = QMI_CMD_PREFEX + "onStopRecordVideo";
	
	/**
	 * 游戏进入后台
	 */
	public static final String CMD_ON_GAME_ENTER_BACKGROUND = QMI_CMD_PREFEX + "onGameEnterBackground";
	/**
	 * 游戏进入前台
	 */
	public static final String CMD_ON_GAME_ENTER_FOREGROUND = QMI_CMD_PREFEX + "onGameEnterForeground";
	
	public static final String CMD_SET_GAMEENGINE_TYPE = QMI_CMD_PREFEX + "setGameEngineType";
	
	/**
	 * This suffix uses underscores, unlike the camelCase suffixes elsewhere, giving
	 * "qmi.generate_moment_video". Editing any suffix changes the full value.
	 */
	public static final String CMD_GENERATE_MOMENT_VIDEO = QMI_CMD_PREFEX + "generate_moment_video";
	public static final String CMD_SHOW_UPLOAD_SHARE_VIDEO_DIALOG = QMI_CMD_PREFEX + "showUploadShareVideoDialog";
	/**上报视频帧数据*/
	public static final String CMD_ON_UPDATE_VIDEO_FRAME = QMI_CMD_PREFEX + "onUpdateVideoFrame";
	/**关闭视频分享上传dialog*/
	public static final String CMD_CLOSE_UPLOAD_SHARE_VIDEO_DIALOG = QMI_CMD_PREFEX + "closeUploadShareVideoDialog";
	/**滚动到侧边*/
	public static final String CMD_SCROLL_TO_SIDE = QMI_CMD_PREFEX + "scrollToSide";
	/**
	 * SDK主动获取当前显示状态
	 * */
	public static final String CMD_IS_SHOWED = QMI_CMD_PREFEX + "isShowed";
	public static final String CMD_HIDE_QMI = QMI_CMD_PREFEX + "hideQmi";
	
	// 分块渲染
	public static final String CMD_BEGIN_DRAW = QMI_CMD_PREFEX + "beginDraw";
	/**
	 * This yields "qmi.endDraw", which differs from CMD_BEGIN_DRAW only in its suffix.
	 */
	public static final String CMD_END_DRAW = QMI_CMD_PREFEX + "endDraw";
}
