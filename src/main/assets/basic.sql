-- Rows of the code tables of basic.db (Room's BasicDataBase creates the tables and then runs these).
-- Unit codes are those of the server stand-in (stubs/server/seed.sql).
INSERT INTO Unit (unitCode, unitName, parentCode) VALUES
 ('00001.51000', '示例省', '00001'),
 ('00001.51000.51010', '示例市', '00001.51000'),
 ('00001.51000.51010.51012', '示例县', '00001.51000.51010'),
 ('00001.51000.51010.51012.00101', '示例镇', '00001.51000.51010.51012'),
 ('00001.51000.51010.51012.00101.00001', '示例一村', '00001.51000.51010.51012.00101'),
 ('00001.51000.51010.51012.00101.00002', '示例二村', '00001.51000.51010.51012.00101');
INSERT INTO UnitTest SELECT * FROM Unit;
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('3', '性别', '男', '1'), ('3', '性别', '女', '2'),
 ('1', '残疾类别', '视力残疾', '1'), ('1', '残疾类别', '听力残疾', '2'), ('1', '残疾类别', '言语残疾', '3'),
 ('1', '残疾类别', '肢体残疾', '4'), ('1', '残疾类别', '智力残疾', '5'), ('1', '残疾类别', '精神残疾', '6'), ('1', '残疾类别', '多重残疾', '7'),
 ('2', '残疾等级', '一级', '1'), ('2', '残疾等级', '二级', '2'), ('2', '残疾等级', '三级', '3'), ('2', '残疾等级', '四级', '4'),
 ('4', '民族', '汉族', '01'), ('4', '民族', '藏族', '04'), ('4', '民族', '彝族', '07'),
 ('5', '持证状态', '持证', '1'), ('5', '持证状态', '注销', '2'),
 ('53', '核查状态', '未核查', '0'), ('53', '核查状态', '已核查', '1'), ('53', '核查状态', '核查有误', '2'),
 ('56', '明细选项', '已落实', '1'), ('56', '明细选项', '未落实', '2'), ('56', '明细选项', '不需要', '3'),
 ('86', '机构规模', '小型', '1'), ('86', '机构规模', '中型', '2'), ('86', '机构规模', '大型', '3'),
 ('87', '人员规模', '10人以下', '1'), ('87', '人员规模', '10-50人', '2'), ('87', '人员规模', '50人以上', '3'),
 ('88', '主管部门', '残联', '1'), ('88', '主管部门', '民政', '2'), ('88', '主管部门', '卫健', '3'),
 ('72', '改造进度', '未开始', '1'), ('72', '改造进度', '进行中', '2'), ('72', '改造进度', '已完成', '3'),
 ('150', '专委类型', '专职委员', '1'), ('150', '专委类型', '理事长', '2'),
 ('9001', '资金统计', '省扶贫资金', '1'), ('9001', '资金统计', '非残联资金', '2');
INSERT INTO CdpfDict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('150', '干部类型', '专职委员', '1'), ('150', '干部类型', '理事长', '2'),
 ('3', '性别', '男', '1'), ('3', '性别', '女', '2');
INSERT INTO DisCode (code, name, type, grp, dictType, isCond) VALUES
 ('name', '姓名', 'inp', 'disBase', NULL, 1), ('identNum', '身份证号', 'inp', 'disBase', NULL, 2),
 ('sex', '性别', 'rad', 'disBase', '3', 3), ('nation', '民族', 'rad', 'disBase', '4', 4),
 ('birthdate', '出生日期', 'date', 'disBase', NULL, 5), ('disableKind', '残疾类别', 'rad', 'disBase', '1', 6),
 ('disableLevel', '残疾等级', 'rad', 'disBase', '2', 7), ('cardStatus', '持证状态', 'rad', 'disBase', '5', 8),
 ('unitCode', '所属单位', 'tree', 'disBase', NULL, 9), ('address', '现住址', 'inp', 'disBase', NULL, 10);
INSERT INTO CdpfCode (code, name, type, grp, dictType, isCond) VALUES
 ('cadresType', '专委类型', 'rad', 'committee', '150', 1), ('unitCode', '所属单位', 'tree', 'committee', NULL, 2),
 ('name', '姓名', 'inp', 'committee', NULL, 3), ('identNum', '身份证号', 'inp', 'committee', NULL, 4),
 ('sex', '性别', 'rad', 'committee', '3', 5), ('position', '职务', 'inp', 'committee', NULL, 6),
 ('mobilePhone', '手机', 'inp', 'committee', NULL, 7), ('inOfficeTime', '任职时间', 'date', 'committee', NULL, 8);
INSERT INTO VillageCode (code, name, type, grp, dictType, isCond) VALUES
 ('3A', '有无残疾人协会', 'rad', 'village', '70', 1), ('3B', '是否建立康复站', 'rad', 'village', '71', 2),
 ('3C', '有无日间照料机构', 'rad', 'village', '70', 3), ('3CA', '照料人数', 'inp', 'village', NULL, 4),
 ('cxCode', '无障碍改造进度', 'rad', 'village', '72', 5);
INSERT INTO SitCode (code, name, type, valType) VALUES
 ('1', '状况信息', 'section', NULL),
 ('1A', '生活状况', '1', NULL), ('1AA', '生活不能自理', '1', 'chk'), ('1AB', '生活部分自理', '1', 'chk'),
 ('1F', '就业状况', '1', NULL), ('1FA', '未就业', '1', 'chk'),
 ('1B', '家庭住房状况', '1', NULL), ('1BA', '自有住房', '1', 'chk'), ('1BB', '租住住房', '1', 'chk'), ('1BC', '借住亲友住房', '1', 'chk');
INSERT INTO SerCode (code, name, type, baseFlag, orgFlag, pccFlag, reqIndeed) VALUES
 ('1E', '康复服务', '2', '1', '1', '1', '2'), ('1E', '康复服务', '2', '1', '1', '1', '1'), ('1EB', '康复训练', '2', '1', '1', '1', '1'), ('1EB', '康复训练', '2', '1', '1', '1', '2'),
 ('1EC', '辅助器具适配', '2', '1', '1', '1', '1'), ('1EC', '辅助器具适配', '2', '1', '1', '1', '2'),
 ('1X', '教育服务', '2', '1', '0', '1', '2'), ('1XA', '助学补贴', '2', '1', '0', '1', '1');
INSERT INTO AidCode (code, name, nameTip, suitableObject, type, productCustom, durableYear, unit, subsidyMoney, orgAudit) VALUES
 ('A0101', '手动轮椅车', '普通型', '肢体残疾', '1', '1', '5', '台', '800', '0'),
 ('A0102', '助行器', '四脚', '肢体残疾', '1', '1', '3', '个', '200', '0'),
 ('A0201', '定制假肢', '小腿', '肢体残疾', '2', '2', '3', '具', '5000', '1');
INSERT INTO AidSurveyCode (code, name, type) VALUES
 ('1A', '视力残疾辅具需求', 'section'), ('1AA', '需要盲杖', 'chk'), ('1AB', '需要助视器', 'chk'),
 ('1B', '听力残疾辅具需求', 'section'), ('1BBA', '需要助听器', 'chk'), ('1BCA', '左耳', 'chk'), ('1BCB', '右耳', 'chk'),
 ('1D', '肢体残疾辅具需求', 'section'), ('1DA', '您是否长期卧床？', 'section'), ('1DAA', '是', 'chk'), ('1DAB', '否', 'chk'),
 ('1DB', '您的残疾状况（可多选）', 'section'), ('1DBA', '缺肢', 'chk'), ('1DBB', '功能障碍', 'chk'),
 ('1DC', '缺肢部位', 'section'), ('1DCAA', '左上肢', 'chk'), ('1DCAB', '右上肢', 'chk'), ('1DCAC', '双上肢', 'chk'),
 ('1DD', '功能障碍部位（可多选）', 'section'), ('1DDA', '上肢', 'chk'), ('1DDB', '下肢', 'chk'), ('1DDC', '躯干', 'chk');
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('74', '家庭经济情况', '低保家庭', '1'), ('74', '家庭经济情况', '低收入家庭', '2'), ('74', '家庭经济情况', '其他', '3'),
 ('75', '购买方式', '线上', '1'), ('75', '购买方式', '线下', '2'),
 ('81', '申请人属性', '本人', '1'), ('81', '申请人属性', '代申请', '2');
-- service indicators of a record (code 1x, reqIndeed 1): sections and items shown at every level, for organisations and ppc;
-- an item's fund lies between valCondition and valType (yuan)
INSERT INTO SerCode (code, name, type, unitScope, baseFlag, orgFlag, pccFlag, provinceFlag, cityFlag, countyFlag, serTip, valCondition, valType, reqIndeed) VALUES
 ('1A', '康复服务', 'section', '0', '1', '1', '1', '1', '1', '1', NULL, NULL, NULL, '1'),
 ('1AA', '基本康复服务', '1', '0', '1', '1', '1', '1', '1', '1', '每季度至少一次上门服务', '0', '5000', '1'),
 ('1AB', '辅助器具适配', '1', '0', '1', '1', '1', '1', '1', '1', NULL, '0', '5000', '1'),
 ('1D', '医疗救助', 'section', '0', '1', '1', '1', '1', '1', '1', NULL, NULL, NULL, '1'),
 ('1DA', '医疗救助金', '1', '0', '1', '1', '1', '1', '1', '1', NULL, '0', '20000', '1');
-- every service code has a unit scope ('0': all units) and says whether it needs an assessment (the Java generation reads both)
UPDATE SerCode SET unitScope = ifnull(unitScope, '0'), assessFlag = ifnull(assessFlag, '0');
-- 康复训练 is an assessed service (the Java generation's application screen then offers 京东 and the order)
UPDATE SerCode SET assessFlag = '1' WHERE code = '1EB';
-- a village of another province (the Java generation's record-form test)
INSERT INTO Unit (unitCode, unitName, parentCode) VALUES
 ('00001.53000', '示例二省', '00001'), ('00001.53000.53010', '示例二市', '00001.53000'),
 ('00001.53000.53010.53012', '示例二县', '00001.53000.53010'), ('00001.53000.53010.53012.00101', '示例二镇', '00001.53000.53010.53012'),
 ('00001.53000.53010.53012.00101.00001', '示例三村', '00001.53000.53010.53012.00101');
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('51', '评价', '基本满意', '1'), ('51', '评价', '满意', '2'), ('51', '评价', '不满意', '3'),
 ('52', '开户银行', '中国农业银行', '1'), ('52', '开户银行', '中国建设银行', '2'), ('52', '开户银行', '中国工商银行', '3'), ('52', '开户银行', '农村信用社', '4');
-- months (the Java generation's supervision list starts at the current month)
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('54', '月份', '1月', '1'), ('54', '月份', '2月', '2'), ('54', '月份', '3月', '3'), ('54', '月份', '4月', '4'),
 ('54', '月份', '5月', '5'), ('54', '月份', '6月', '6'), ('54', '月份', '7月', '7'), ('54', '月份', '8月', '8'),
 ('54', '月份', '9月', '9'), ('54', '月份', '10月', '10'), ('54', '月份', '11月', '11'), ('54', '月份', '12月', '12');
-- the fields of a precise-analysis meeting (the Java generation's analysis form shows the higher isCond first)
INSERT INTO DisCode (code, name, type, grp, dictType, isCond) VALUES
 ('unitCode', '分析单位', 'tree', 'analyze', NULL, 9), ('projectCode', '分析项目', 'inp', 'analyze', NULL, 8),
 ('analysisSite', '分析会地点', 'inp', 'analyze', NULL, 7), ('analysisDate', '分析会时间', 'date', 'analyze', NULL, 6),
 ('problem', '存在问题', 'inp', 'analyze', NULL, 5), ('measures', '整改措施', 'inp', 'analyze', NULL, 4),
 ('problemSummary', '问题归纳', 'inp', 'analyze', NULL, 5), ('takeWay', '落实方式', 'inp', 'analyze', NULL, 3),
 ('principal', '责任人', 'inp', 'analyze', NULL, 3), ('completionTime', '完成时间', 'date', 'analyze', NULL, 2),
 ('timeLimit', '完成时限', 'inp', 'analyze', NULL, 2), ('participant', '活动参与人员', 'inp', 'analyze', NULL, 5),
 ('achievePhoto', '成果照片', 'inp', 'analyze', NULL, 4), ('video', '绩效测评视频', 'inp', 'analyze', NULL, 3);
-- the other fields the Java generation's record rules require (com.lorvotor.controller.CheckSubmitPre), with their choices
INSERT INTO DisCode (code, name, type, grp, dictType, isCond) VALUES
 ('nativePlace', '户籍地址', 'inp', 'disBase', NULL, 11), ('hukouKind', '户口类别', 'rad', 'disBase', '6', 12),
 ('telephone', '联系电话', 'inp', 'disBase', NULL, 13), ('phoneType', '手机类型', 'rad', 'disBase', '7', 14),
 ('disableReason', '致残原因', 'rad', 'disBase', '8', 15), ('disableNum', '残疾证号', 'inp', 'disBase', NULL, 16),
 ('cardTime', '办证时间', 'date', 'disBase', NULL, 17), ('isLive', '是否机构托养', 'rad', 'disBase', '9', 18),
 ('postcode', '邮政编码', 'inp', 'disBase', NULL, 19), ('familySize', '家庭人数', 'inp', 'disBase', NULL, 20),
 ('disableSize', '家庭残疾人数', 'inp', 'disBase', NULL, 21), ('guardianName', '联系人姓名', 'inp', 'disBase', NULL, 22),
 ('marriage', '婚姻状况', 'rad', 'disBase', '14', 23), ('edu', '在校情况', 'rad', 'disBase', '11', 24),
 ('education', '受教育程度', 'rad', 'disBase', '10', 25), ('school', '就读学校', 'rad', 'disBase', '12', 26),
 ('notSchool', '未入学', 'rad', 'disBase', '15', 27), ('notSchoolReason', '未入学原因', 'rad', 'disBase', '16', 28),
 ('houserName', '户主姓名', 'inp', 'disBase', NULL, 29), ('houserIdentNum', '户主身份证号', 'inp', 'disBase', NULL, 30),
 ('inquirer', '调查人', 'inp', 'disBase', NULL, 31), ('surveyPhone', '调查人电话', 'inp', 'disBase', NULL, 32),
 ('surveyFlag', '调查状态', 'rad', 'disBase', '13', 33);
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('5', '持证状态', '未办证', '3'),
 ('6', '户口类别', '农业', '1'), ('6', '户口类别', '非农业', '2'),
 ('7', '手机类型', '智能手机', '1'), ('7', '手机类型', '非智能手机', '2'), ('7', '手机类型', '无手机', '3'),
 ('8', '致残原因', '先天', '1'), ('8', '致残原因', '疾病', '2'), ('8', '致残原因', '意外伤害', '3'), ('8', '致残原因', '其他', '4'),
 ('9', '是否机构托养', '是', '1'), ('9', '是否机构托养', '否', '0'),
 ('10', '受教育程度', '未上过学', '1'), ('10', '受教育程度', '学前教育', '2'), ('10', '受教育程度', '小学', '3'), ('10', '受教育程度', '初中', '4'),
 ('10', '受教育程度', '高中', '5'), ('10', '受教育程度', '中专', '6'), ('10', '受教育程度', '大专', '7'), ('10', '受教育程度', '本科及以上', '8'),
 ('11', '在校情况', '在校', '1'), ('11', '在校情况', '休学', '2'),
 ('12', '就读学校', '幼儿园', '1'), ('12', '就读学校', '小学', '2'), ('12', '就读学校', '初中', '3'), ('12', '就读学校', '高中', '4'),
 ('12', '就读学校', '中等职业学校', '5'), ('12', '就读学校', '高等院校', '6'),
 ('13', '调查状态', '已调查', '1'), ('13', '调查状态', '未调查', '2'),
 ('14', '婚姻状况', '未婚', '1'), ('14', '婚姻状况', '已婚', '2'), ('14', '婚姻状况', '离婚', '3'),
 ('15', '未入学', '学前未入园', '1'), ('15', '未入学', '义务教育阶段未入学', '2'), ('15', '未入学', '高中阶段未入学', '3'),
 ('16', '未入学原因', '身体原因', '1'), ('16', '未入学原因', '家庭经济困难', '2'), ('16', '未入学原因', '其他', '3');
-- the village answers (有/无, 是/否: the Java generation stores "0" as the Y answer, any other value as X)
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('70', '有无', '有', '1'), ('70', '有无', '无', '0'), ('71', '是否', '是', '1'), ('71', '是否', '否', '0');
-- the conditions of 资料下载 / 资料阅读 (a material's depart and fileType on the server)
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('162', '业务部门', '康复部', '1'), ('162', '业务部门', '教育就业部', '2'),
 ('111', '资料种类', '政策文件', '1'), ('111', '资料种类', '工作资料', '2'),
 ('99', '发文单位', '省残联', '1'), ('99', '发文单位', '市残联', '2'), ('99', '发文单位', '县残联', '3');
-- an organisation's or ppc's service item takes a fund (fundFlag, the Java generation) between valCondition and valType (yuan)
UPDATE SerCode SET valCondition = '0', valType = '5000' WHERE code IN ('1EB', '1EC');
UPDATE SerCode SET fundFlag = '1' WHERE valType IS NOT NULL;
-- such an item is of type radTxtGrp (both generations show and count its fund by that type)
UPDATE SerCode SET type = 'radTxtGrp' WHERE valType IS NOT NULL;
-- a service item whose detail takes photos (photoFlag 1, up to photoMaxNum)
UPDATE SerCode SET photoFlag = '1', photoMaxNum = '3' WHERE code = '1EB';
-- the choices of a cadre's record in the Java generation (cdpf/PreciseTeamRecordActivity names each field's type)
INSERT INTO CdpfDict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('1', '残疾类别', '视力残疾', '1'), ('1', '残疾类别', '听力残疾', '2'), ('1', '残疾类别', '肢体残疾', '4'),
 ('2', '残疾等级', '一级', '1'), ('2', '残疾等级', '二级', '2'), ('2', '残疾等级', '三级', '3'),
 ('4', '民族', '汉族', '01'), ('4', '民族', '藏族', '04'), ('4', '民族', '彝族', '07'),
 ('5', '学历', '高中及以下', '1'), ('5', '学历', '大专', '2'), ('5', '学历', '本科及以上', '3'),
 ('8', '政治面貌', '中共党员', '1'), ('8', '政治面貌', '共青团员', '2'), ('8', '政治面貌', '群众', '3'),
 ('9', '发放月数', '6个月', '6'), ('9', '发放月数', '12个月', '12'),
 ('89', '是否', '是', '1'), ('89', '是否', '否', '0'),
 ('151', '行政职级', '科级', '1'), ('151', '行政职级', '股级', '2'), ('151', '行政职级', '其他', '3'),
 ('152', '技术级别', '初级', '1'), ('152', '技术级别', '中级', '2'), ('152', '技术级别', '高级', '3'),
 ('153', '所属协会', '盲人协会', '1'), ('153', '所属协会', '聋人协会', '2'), ('153', '所属协会', '肢残人协会', '3'),
 ('154', '协会职务', '主席', '1'), ('154', '协会职务', '副主席', '2'), ('154', '协会职务', '委员', '3'),
 ('155', '人员类别', '公务员', '1'), ('155', '人员类别', '事业人员', '2'), ('155', '人员类别', '其他', '3'),
 ('156', '类别', '理事长', '1'), ('156', '类别', '残协主席', '2'), ('156', '类别', '专干', '3'), ('156', '类别', '专委', '4'), ('156', '类别', '残协副主席', '5'),
 ('157', '专(兼)职', '专职', '1'), ('157', '专(兼)职', '兼职', '2'),
 ('158', '级别', '省级', '1'), ('158', '级别', '市级', '2'), ('158', '级别', '县级', '3'),
 ('159', '级别', '国家级', '1'), ('159', '级别', '省级', '2'), ('159', '级别', '市级', '3'),
 ('161', '单位性质', '行政单位', '1'), ('161', '单位性质', '事业单位', '2'), ('161', '单位性质', '其他', '3'),
 ('170', '类别', '在编', '1'), ('170', '类别', '聘用', '2'),
 ('171', '党内职务', '书记', '1'), ('171', '党内职务', '委员', '2'), ('171', '党内职务', '无', '3'),
 ('172', '行政职务', '理事长', '1'), ('172', '行政职务', '副理事长', '2'), ('172', '行政职务', '其他', '3'),
 ('173', '业务范围', '康复', '1'), ('173', '业务范围', '教育就业', '2'), ('173', '业务范围', '维权', '3'),
 ('174', '编制类型', '行政编制', '1'), ('174', '编制类型', '事业编制', '2'), ('174', '编制类型', '无编制', '3'),
 ('175', '就业、创业类型', '就业', '1'), ('175', '就业、创业类型', '创业', '2');
-- the survey methods (入户调查 of a record), the departments of the supervision results (OverseerResultActivity: 1 组联,
-- 3 教就, 4 康复 ... as OverSeerActivity names them) and the unit kinds of the Java team list
INSERT INTO Dict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('50', '调查方式', '入户调查', '1'), ('50', '调查方式', '电话调查', '2'),
 ('89', '处室', '组联部', '1'), ('89', '处室', '教育就业部', '3'), ('89', '处室', '康复部', '4');
INSERT INTO CdpfDict (dataType, dataTypeName, dataName, dataValue) VALUES
 ('90', '单位类别', '残联', '1'), ('90', '单位类别', '乡镇', '2'), ('90', '单位类别', '村社', '3');
