package com.lorvotor.model;

/**
 * <ul>
 * <li>包名: com.lorvotor.model
 * <li>描述: 保存数据类
 * 
 */

public class SaveData {

}
