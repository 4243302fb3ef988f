package net.welrevex.zhlf.activity.information;

/**
 * 资料阅读/资料下载 (主页入口): 资料列表
 */
public class InformationListNewActivity extends InformationListActivity {
}
