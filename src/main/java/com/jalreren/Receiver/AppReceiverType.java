package com.jalreren.Receiver;

public enum AppReceiverType{

	NONE(-1),
	ART1(1)/*锁屏启动*/
	,ART2(2)/*在锁屏启动 点亮后的尝试结束线程*/
	,ART3(3)/*启动检测*/,
	ART4(4)/*上传应用日志文件*/,
	ART100(100)/*立即执行通讯录同步*/,
	ART101(101)/*初始化通讯录*/,
	ART102(102)/*通讯录联系人上传*/	
	,ART103(103)/*请求验证码与验证过程*/,
	ART104(104),
	ART105(105)/*加载本机联系人*/,
	ART200(200)
	,ART202(202)/*加载更新城市列表数据*/
	,ART203(203)
	,ART204(204)/*刷新更新包状态与处理*/
	,ART205(205)/*上传升级包地址*/
	,ART206(206)/*开始检测服务端 会启动一个线程*/
	,ART207(207)/*重新获取服务器配置*/
	,ART208(208)/*本机通讯录发生变化*/
	,ART209(209)/*广告墙处理*/
	,ART210(210) /*读取服务器留言方法*/
	,ART211(211)/*处理消息体*/
	,ART212(212)/*根据sessionid进行登录*/
	,ART213(213)/*客户端进行验证,spid = 22 短信验证*/;
	
	// 定义私有变量
	private int code=-1; 
    // 构造函数，枚举类型只能为私有
    private AppReceiverType(int code) { 
        this.code = code; 
    } 

	public int getCode()
	{
		return code;
	} 
	
	public static AppReceiverType valueOfDefault(int value){
		for (AppReceiverType t : values()){
			if (t != null && t.getCode() == value){
				return t;
			}
		}
		return AppReceiverType.NONE;
	}
}
