package com.lorvotor.model;

/**
 * <ul>
 * <li>包名: com.lorvotor.model
 * <li>描述: 状态枚举类
 * 
 */

public enum StatusEnum {
	/**
	 * 进行中
	 */
	doing,

	/**
	 * The declared order gives the ordinals doing 0, failed 1, success 2 and empty 3.
	 */
	failed,

	/**
	 * 成功
	 */
	success,

	/**
	 * 未有操作
	 */
	empty,

}
