/*
 * Error codes grouped by hundreds: channel errors 100–102, service binding 110, message errors
 * 120–121, initialization 200 and login 300. getVal returns the code and getMsg returns the
 * Chinese description.
 */
package com.talvetor.echat.base.constants;

/**
 * 异常码
 *
 */

public enum ExcCode {
     
	CHANNEL_EXC(100,"连接服务器异常"),
	CHANNEL_INACTIVE_EXC(101,"连接中断异常"),
	CHANNEL_READ_IDLE_EXC(102,"心跳超时异常"),
	SERVICE_BIND_EXC(110,"绑定后台服务异常"),
	MSG_PARSE_EXC(120,"解析数据异常"),
	MSG_TIMEOUT_EXC(121,"请求数据超时"),
	ECHAT_INIT_EXC(200,"EChat初始化异常"),
	ECHAT_LOGIN_FAILED(300, "登录失败");
	
	ExcCode(int code,String msg){
		this.code=code;
		this.message=msg;
	}

    private int code;
    private String message;
    
    public int getVal(){
    	return code;
    }
    
    public String getMsg(){
    	return message;
    }
}
