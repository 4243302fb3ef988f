package net.welrevex.zhlf.model.bean

/**
 * Reading any lateinit field before it is assigned throws; only isPass has a default, true.
 */
class CheckObj {
    lateinit var viewCode: String  //视图编码

    lateinit var viewName: String  //视图名称

    lateinit var message: String  //消息提示

    var isPass = true  //是否通过

    lateinit var type: String   //检查类型
}
