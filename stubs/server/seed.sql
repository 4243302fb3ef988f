-- Stand-in for the program's server: seed data. Column names are the JSON names the client reads.
-- Every seed user's password is Abc12345, stored as its MD5 hex (what the client sends).

CREATE TABLE Role (ID VARCHAR(36) PRIMARY KEY, RoleCode VARCHAR(20), RoleGroup VARCHAR(4), RoleName VARCHAR(50),
  Remark VARCHAR(200), DeleteFlag BOOLEAN DEFAULT FALSE, CreateTime VARCHAR(30), UpdateTime VARCHAR(30));
INSERT INTO Role (ID, RoleCode, RoleGroup, RoleName) VALUES
 ('R01', 'staff', '1', '残联工作人员'), ('R04', 'overseer', '4', '督导人员'), ('R05', 'org', '5', '服务机构'),
 ('R06', '60', '6', '残疾人'), ('R09', 'ppc', '9', '省市县服务'), ('R15', 'aidorg', '15', '辅具审核机构');

CREATE TABLE Unit (UnitCode VARCHAR(40) PRIMARY KEY, UnitName VARCHAR(100), ParentCode VARCHAR(40), UnitLevel VARCHAR(4),
  Remark VARCHAR(200));
INSERT INTO Unit VALUES
 ('00001.51000', '示例省', '00001', '2', NULL),
 ('00001.51000.51010', '示例市', '00001.51000', '3', NULL),
 ('00001.51000.51010.51012', '示例县', '00001.51000.51010', '4', NULL),
 ('00001.51000.51010.51012.00101', '示例镇', '00001.51000.51010.51012', '5', NULL),
 ('00001.51000.51010.51012.00101.00001', '示例一村', '00001.51000.51010.51012.00101', '6', NULL),
 ('00001.51000.51010.51012.00101.00002', '示例二村', '00001.51000.51010.51012.00101', '6', NULL);

CREATE TABLE Users (ID VARCHAR(36) PRIMARY KEY, UserName VARCHAR(50) UNIQUE, PassWord VARCHAR(64), RealName VARCHAR(50),
  UnitCode VARCHAR(40), RoleID VARCHAR(36), DisableID VARCHAR(36), Alias VARCHAR(50), Phone VARCHAR(20),
  LastLoginTime VARCHAR(30), DeleteFlag BOOLEAN DEFAULT FALSE);
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, DisableID, Alias, Phone, LastLoginTime) VALUES
 ('U01', 'staff01', '1a64a010767f0725fb52111b0a9e9f84', '张工作', '00001.51000.51010.51012', 'R01', NULL, 'staff01', '13800000001', '2024-05-01 09:00:00'),
 ('U02', 'staff02', '1a64a010767f0725fb52111b0a9e9f84', '李村干', '00001.51000.51010.51012.00101.00001', 'R01', NULL, 'staff02', '13800000002', '2024-05-01 09:00:00'),
 ('U04', 'overseer01', '1a64a010767f0725fb52111b0a9e9f84', '王督导', '00001.51000.51010.51012', 'R04', NULL, 'overseer01', '13800000004', '2024-05-01 09:00:00'),
 ('U05', 'org01', '1a64a010767f0725fb52111b0a9e9f84', '示例康复中心', '00001.51000.51010.51012', 'R05', NULL, 'org01', '13800000005', '2024-05-01 09:00:00'),
 ('U09', 'ppc01', '1a64a010767f0725fb52111b0a9e9f84', '赵服务', '00001.51000.51010', 'R09', NULL, 'ppc01', '13800000009', '2024-05-01 09:00:00'),
 ('U15', 'aid01', '1a64a010767f0725fb52111b0a9e9f84', '示例辅具中心', '00001.51000.51010.51012', 'R15', NULL, 'aid01', '13800000015', '2024-05-01 09:00:00'),
 ('U06', '510122198003152713', '1a64a010767f0725fb52111b0a9e9f84', '陈一', '00001.51000.51010.51012.00101.00001', 'R06', 'D01', 'dis01', '13900000001', '2024-05-01 09:00:00');
-- Java generation: the password-change test's own account
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U16', 'staff04', '1a64a010767f0725fb52111b0a9e9f84', '周工作', '00001.51000.51010.51012', 'R01', 'staff04', '13800000016', '2024-05-01 09:00:00');

-- the user profile of UserInfoActivity (Save_Aid_UserInfo); login says needUserInfo while a user has none
CREATE TABLE AidUserInfo (ID VARCHAR(36) PRIMARY KEY, UserID VARCHAR(36), Name VARCHAR(50), IdentNum VARCHAR(18), Phone VARCHAR(20),
  WorkUnit VARCHAR(100), DeleteFlag BOOLEAN DEFAULT FALSE, CreateTime VARCHAR(30), UpdateTime VARCHAR(30));
INSERT INTO AidUserInfo (ID, UserID, Name, IdentNum, Phone, WorkUnit) VALUES
 ('I01', 'U01', '张工作', '510122197511200625', '13800000001', '示例县残联'),
 ('I04', 'U04', '王督导', '510122197511200625', '13800000004', '示例县残联'),
 ('I05', 'U05', '钱机构', '510122197511200625', '13800000005', '示例康复中心'),
 ('I09', 'U09', '赵服务', '510122197511200625', '13800000009', '示例市残联'),
 ('I15', 'U15', '孙辅具', '510122197511200625', '13800000015', '示例辅具中心'),
 ('I06', 'U06', '陈一', '510122198003152713', '13900000001', '');

-- notices: noticeType 1 = announcement to staff units (Get_Announcement_List), 2 = board for disabled persons
CREATE TABLE Notice (id VARCHAR(36) PRIMARY KEY, title VARCHAR(200), content VARCHAR(4000), createTime TIMESTAMP,
  updateTime VARCHAR(30), isEmphasize BOOLEAN DEFAULT FALSE, unitCode VARCHAR(40), userID VARCHAR(36), noticeType VARCHAR(2));
INSERT INTO Notice VALUES
 ('N01', '关于开展年度残疾人基本服务状况调查的通知', '<p>请各乡镇于本月底前完成入户调查。</p>', '2024-04-01 10:00:00', '2024-04-01 10:00:00', TRUE, '00001.51000', 'U09', '1'),
 ('N02', '辅助器具适配申请指南', '<p>符合条件的残疾人可在线申请辅助器具。</p>', '2024-04-10 10:00:00', '2024-04-10 10:00:00', FALSE, '00001.51000.51010.51012', 'U01', '1'),
 ('N03', '示例村残疾人之家开放时间', '<p>每周一至周五开放。</p>', '2024-04-12 10:00:00', '2024-04-12 10:00:00', FALSE, '00001.51000.51010.51012.00101', 'U01', '2'),
 ('N04', '另一地区的通知', '<p>不属本县。</p>', '2024-04-15 10:00:00', '2024-04-15 10:00:00', FALSE, '00001.52000', 'U09', '1');

-- disabled persons (DisBase and its parts; the client's whereSQL names them fb, and its joins fbSur, cd)
CREATE TABLE DisBase (ID VARCHAR(36) PRIMARY KEY, UpdateTime VARCHAR(30), CreateTime VARCHAR(30), IdentNum VARCHAR(18), Name VARCHAR(50),
  DisableNum VARCHAR(20), DisableKind VARCHAR(10), DisableLevel VARCHAR(10), BirthDay VARCHAR(10), Sex VARCHAR(2), CardStatus VARCHAR(2),
  Nation VARCHAR(4), Address VARCHAR(200), UnitCode VARCHAR(40), Phone VARCHAR(20), SitCode VARCHAR(400), SerReq VARCHAR(400),
  SerIndeed VARCHAR(400), SurveyStatus VARCHAR(2), SurveyFlag VARCHAR(2), AuditFlag VARCHAR(2), Photo VARCHAR(200), UserID VARCHAR(36),
  SynchFlag VARCHAR(2), StateFlag VARCHAR(2), SetUpApp VARCHAR(2), Marriage VARCHAR(2), FamilySize INT, DisableSize INT, IsLive VARCHAR(2));
INSERT INTO DisBase (ID, UpdateTime, CreateTime, IdentNum, Name, DisableNum, DisableKind, DisableLevel, BirthDay, Sex, CardStatus, Nation,
  Address, UnitCode, Phone, SitCode, SerReq, SerIndeed, SurveyStatus, SurveyFlag, Photo, StateFlag) VALUES
 ('D01', '2024-03-01 10:00:00', '2020-01-01 10:00:00', '510122198003152713', '陈一', '51012219800315271341', '4', '4', '1980-03-15', '1', '1', '01',
  '示例一村1组', '00001.51000.51010.51012.00101.00001', '13900000001', '1AA,1FA', '1EB', '', '6', '1', 'TTTTTT', '1'),
 ('D02', '2024-03-02 10:00:00', '2020-01-01 10:00:00', '510122199010080038', '刘二', '51012219901008003812', '1', '2', '1990-10-08', '1', '1', '01',
  '示例一村2组', '00001.51000.51010.51012.00101.00001', '13900000002', '1AB', '1EC', '', '6', '', NULL, '1'),
 ('D03', '2024-03-03 10:00:00', '2021-01-01 10:00:00', '510122200106064417', '杨三', '51012220010606441763', '6', '3', '2001-06-06', '1', '1', '01',
  '示例二村3组', '00001.51000.51010.51012.00101.00002', '13900000003', '', '', '1EB', '6', '2', NULL, '4');
-- a record that passes the form's rules (married, family of 3 with 1 disabled, lives in an institution)
UPDATE DisBase SET Marriage = '2', FamilySize = 3, DisableSize = 1, IsLive = '1' WHERE ID = 'D02';
-- an adult whose only missing answer is the marriage
UPDATE DisBase SET FamilySize = 3, DisableSize = 1, IsLive = '1' WHERE ID = 'D01';
-- the situations of D01 and D02 in both generations' forms: the program reads the comma list, the Java generation the
-- |$code$/&value& entries (D01's leaves out 1FA, whose "1FA$" the program's rules would read as 就业 ticked)
UPDATE DisBase SET SitCode = '1AA,1FA,|$1AA$/&&' WHERE ID = 'D01';
UPDATE DisBase SET SitCode = '1AB,|$1AB$/&&' WHERE ID = 'D02';
CREATE TABLE DisDetail (DisableID VARCHAR(36) PRIMARY KEY, UpdateTime VARCHAR(30), CreateTime VARCHAR(30), SerIndDetail VARCHAR(2000),
  SerDevDetail VARCHAR(2000), Schemer VARCHAR(50), SchemerPhone VARCHAR(20), SchemeTime VARCHAR(30), SerDepart VARCHAR(2000),
  SerTime VARCHAR(2000), SerResult VARCHAR(2000), SerRemark VARCHAR(2000), SerFundSource VARCHAR(2000));
INSERT INTO DisDetail (DisableID, UpdateTime, CreateTime, SerIndDetail, Schemer, SchemerPhone, SerDepart, SerTime) VALUES
 ('D01', '2024-03-01 10:00:00', '2020-01-01 10:00:00', '1EB:康复训练', '张工作', '13800000001', '示例县残联', '2024-03-01');
CREATE TABLE SerMonthFund (DisableID VARCHAR(36) PRIMARY KEY, UpdateTime VARCHAR(30), CreateTime VARCHAR(30), SerIndeed VARCHAR(400),
  SerIndeed_01 VARCHAR(2000), SerIndeed_02 VARCHAR(2000), SerIndeed_03 VARCHAR(2000), SerFund_NoDPF VARCHAR(2000));
INSERT INTO SerMonthFund (DisableID, UpdateTime, CreateTime, SerIndeed, SerIndeed_03) VALUES ('D01', '2024-03-01 10:00:00', '2020-01-01 10:00:00', '1EB', '200');
CREATE TABLE BaseSurvey (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), DeleteFlag BOOLEAN DEFAULT FALSE, UpdateTime VARCHAR(30),
  CreateTime VARCHAR(30), Inquirer VARCHAR(50), InquirerID VARCHAR(36), SurveyMethod VARCHAR(2), UserID VARCHAR(36), SurveyPerson VARCHAR(50),
  SurveyFlag VARCHAR(2), SurveyTime VARCHAR(30), PhotoAddress VARCHAR(200), SurveyPhone VARCHAR(20));
INSERT INTO BaseSurvey (ID, DisableID, UpdateTime, Inquirer, SurveyMethod, SurveyPerson, SurveyFlag, SurveyTime, SurveyPhone) VALUES
 ('S01', 'D01', '2024-03-01 10:00:00', '张工作', '1', '陈一', '1', '2024-03-01', '13900000001');
-- Get_Level_Flag: assessment text by ID number
CREATE TABLE LevelFlag (IdentNum VARCHAR(18) PRIMARY KEY, DisableNum VARCHAR(20), strKindLevel VARCHAR(50), poorData VARCHAR(2000), mzData VARCHAR(2000));
INSERT INTO LevelFlag VALUES ('510122198003152713', '51012219800315271341', '肢体四级', '', '<p>低保：否</p>'),
 ('510122199010080038', '51012219901008003812', '视力二级', '', '<p>低保：是</p>');
-- service detail text (Get_Ser_DetailAll by the person's ID)
CREATE TABLE SerDetailAll (DisableID VARCHAR(36) PRIMARY KEY, Content VARCHAR(4000));
INSERT INTO SerDetailAll VALUES ('D01', '2024-03-01 康复训练（示例县残联）');

-- precision team / committee cadres (client alias comm)
CREATE TABLE Committee (ID VARCHAR(36) PRIMARY KEY, IdentNum VARCHAR(18), Name VARCHAR(50), Sex VARCHAR(2), UnitCode VARCHAR(40),
  CadresType VARCHAR(10), CadresType1 VARCHAR(2), CadresType2 VARCHAR(2), CadresType3 VARCHAR(2), CadresType4 VARCHAR(2),
  CadresType5 VARCHAR(2), CadresType6 VARCHAR(2), CadresType7 VARCHAR(2), CadresType8 VARCHAR(2), Position VARCHAR(50), Phone VARCHAR(20), MobilePhone VARCHAR(20), DeleteFlag VARCHAR(5) DEFAULT 'false',
  CreateTime VARCHAR(30), UpdateTime VARCHAR(30), UserID VARCHAR(36));
INSERT INTO Committee (ID, IdentNum, Name, Sex, UnitCode, CadresType, CadresType1, CadresType2, Position, Phone, MobilePhone, DeleteFlag) VALUES
 ('C01', '510122197511200625', '周专委', '2', '00001.51000.51010.51012.00101.00001', '1', '1', NULL, '专职委员', '028-0000001', '13700000001', 'false'),
 ('C02', '510122199010080038', '吴专委', '1', '00001.51000.51010.51012.00101', '2', NULL, '2', '理事长', '028-0000002', '13700000002', 'false');

-- village / community information
CREATE TABLE Coummunity (ID VARCHAR(36) PRIMARY KEY, UnitCode VARCHAR(40), CommunityCode VARCHAR(400), Recorder VARCHAR(50),
  RecorderPhone VARCHAR(20), Principal VARCHAR(50), CheckFlag VARCHAR(2), DeleteFlag BOOLEAN DEFAULT FALSE, CreateTime VARCHAR(30), UpdateTime VARCHAR(30), CxCode VARCHAR(2));
-- V01's answers in both generations' forms: the program reads the comma list, the Java generation the |$code$/&value& entries
INSERT INTO Coummunity (ID, UnitCode, CommunityCode, Recorder, RecorderPhone, Principal, UpdateTime, CxCode) VALUES
 ('V01', '00001.51000.51010.51012.00101.00001', '3AX,3BY,3CX,|$3AX$/&t&|$3BY$/&t&|$3CX$/&t&', '李村干', '13800000002', '村主任', '2024-02-01 10:00:00', '2');

-- reading materials (Get_Reading_List) and information files
CREATE TABLE DownFile (ID VARCHAR(36) PRIMARY KEY, name VARCHAR(200), url VARCHAR(200), suffix VARCHAR(10), description VARCHAR(400),
  remark VARCHAR(2), fileType VARCHAR(10), depart VARCHAR(10), Submitter VARCHAR(50), unitCode VARCHAR(40), updateTime VARCHAR(30), createTime VARCHAR(30));
INSERT INTO DownFile VALUES
 ('F01', '服务指南.txt', 'Resource/Manages/FileDown/服务指南.txt', '.txt', '残疾人基本服务指南', '1', '1', '1', '示例县残联', '00001.51000', '2024-01-05 10:00:00', '2024-01-05 10:00:00'),
 ('F02', '辅具政策解读', 'F02', 'info', '辅具补贴政策', '0', '2', '1', '示例市残联', '00001.51000', '2024-01-06 10:00:00', '2024-01-06 10:00:00');
CREATE TABLE InformationFile (ID VARCHAR(36) PRIMARY KEY, InfoID VARCHAR(36), FileAddress VARCHAR(200));
ALTER TABLE DownFile ADD COLUMN DataType VARCHAR(2) DEFAULT '1';
INSERT INTO InformationFile VALUES ('IF1', 'F02', '/F02.txt');
INSERT INTO DownFile (ID, name, url, suffix, description, remark, fileType, depart, Submitter, unitCode, updateTime, createTime, DataType) VALUES
 ('F03', '辅具适配图解', 'F03', 'info', '辅具适配流程图', '0', '2', '1', '示例市残联', '00001.51000.51010.51099', '2024-01-03 10:00:00', '2024-01-03 10:00:00', '3');
INSERT INTO InformationFile VALUES ('IF3', 'F03', '/F03.png');

-- assistive devices
CREATE TABLE AidCode (Code VARCHAR(20) PRIMARY KEY, Name VARCHAR(100), NameTip VARCHAR(200), SuitableObject VARCHAR(200), ProductCustom VARCHAR(2),
  Remark VARCHAR(200), DurableYears VARCHAR(10), Unit VARCHAR(10), SubsidyMoney VARCHAR(20), OrgAudit VARCHAR(2));
INSERT INTO AidCode VALUES ('A0101', '手动轮椅车', '普通型', '肢体残疾', '1', NULL, '5', '台', '800', '0'),
 ('A0102', '助行器', '四脚', '肢体残疾', '1', NULL, '3', '个', '200', '0'),
 ('A0201', '定制假肢', '小腿', '肢体残疾', '2', NULL, '3', '具', '5000', '1');
CREATE TABLE AidApply (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), Code VARCHAR(20), ApplyTime VARCHAR(30), Year VARCHAR(4),
  UnitCode VARCHAR(40), ApplyPersonType VARCHAR(2), ReceivePhone VARCHAR(20), CommunityFlag VARCHAR(2), TownFlag VARCHAR(2),
  CountyFlag VARCHAR(2), OrgFlag VARCHAR(2), PublicityFlag VARCHAR(2), DeleteFlag BOOLEAN DEFAULT FALSE, UpdateTime VARCHAR(30), CreateTime VARCHAR(30));
INSERT INTO AidApply (id, disableID, code, applyTime, year, unitCode, applyPersonType, receivePhone, communityFlag, townFlag) VALUES
 ('P01', 'D01', 'A0101', '2024-04-02 10:00:00', '2024', '00001.51000.51010.51012.00101.00001', '1', '13900000001', '1', '1');
CREATE TABLE AidFile (ID VARCHAR(36) PRIMARY KEY, ApplyID VARCHAR(36), PhotoFlag VARCHAR(4), Photo VARCHAR(200));
CREATE TABLE AidSurvey (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), DisableNum VARCHAR(20), SurveyCode VARCHAR(400),
  DeleteFlag BOOLEAN DEFAULT FALSE, UpdateTime VARCHAR(30), CreateTime VARCHAR(30));
INSERT INTO AidSurvey (ID, DisableID, DisableNum, SurveyCode) VALUES ('AS1', 'D01', '51012219800315271341', '1DBA,1DDA');

-- organisation (role 5) info and its service records
CREATE TABLE OrgInfo (InsID VARCHAR(36) PRIMARY KEY, OrgUserID VARCHAR(36), OrgName VARCHAR(100), OrgCode VARCHAR(30), DepartMent VARCHAR(10),
  OrgScale VARCHAR(10), OrgSize VARCHAR(10), ContacterName VARCHAR(50), ContacterPhone VARCHAR(20), Address VARCHAR(200),
  SerUnitCode VARCHAR(400), SerType VARCHAR(100), UnitCode VARCHAR(40), DeleteFlag BOOLEAN DEFAULT FALSE, CreateTime VARCHAR(30));
INSERT INTO OrgInfo (InsID, OrgUserID, OrgName, OrgCode, DepartMent, OrgScale, OrgSize, ContacterName, ContacterPhone, Address, SerUnitCode, SerType, UnitCode)
 VALUES ('O01', 'U05', '示例康复中心', '91510000000000000X', '1', '2', '3', '钱机构', '13800000005', '示例县人民路1号', '00001.51000.51010.51012', '1E', '00001.51000.51010.51012');
-- Java generation's organisation: its services are the record's service groups (1A, 1D); it serves the city
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U25', 'org02', '1a64a010767f0725fb52111b0a9e9f84', '示例托养中心', '00001.51000.51010.51012', 'R05', 'org02', '13800000025', '2024-05-01 09:00:00');
INSERT INTO OrgInfo (InsID, OrgUserID, OrgName, OrgCode, DepartMent, SerUnitCode, SerType, UnitCode)
 VALUES ('O02', 'U25', '示例托养中心', '91510000000000002X', '1', '00001.51000.51010', '1A,1D', '00001.51000.51010.51012');
CREATE TABLE OrgSerBase (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserID VARCHAR(36), SerReq VARCHAR(400), SerIndeed VARCHAR(400),
  UpdateTime VARCHAR(30), CreateTime VARCHAR(30));
INSERT INTO OrgSerBase (ID, DisableID, UserID, SerReq, SerIndeed, UpdateTime) VALUES ('OS1', 'D01', 'U05', '1EB', '1EB', '2024-03-05 10:00:00.000');
CREATE TABLE OrgSerDetail (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserID VARCHAR(36), SerCode VARCHAR(20), SerTime VARCHAR(30), SerResult VARCHAR(200),
  SerRemark VARCHAR(200), SerDepart VARCHAR(100), Fund VARCHAR(20), UpdateTime VARCHAR(30));
CREATE TABLE PPcSerBase (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserID VARCHAR(36), SerReq VARCHAR(400), SerIndeed VARCHAR(400),
  UpdateTime VARCHAR(30), CreateTime VARCHAR(30));
CREATE TABLE PPcSerDetail (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserID VARCHAR(36), SerCode VARCHAR(20), SerTime VARCHAR(30), SerResult VARCHAR(200),
  SerRemark VARCHAR(200), SerDepart VARCHAR(100), Fund VARCHAR(20), SerFundSource VARCHAR(20), UpdateTime VARCHAR(30));
-- a person of another county of the city whom the organisation's and ppc's query (age 90 and over) finds
INSERT INTO DisBase (ID, UpdateTime, CreateTime, IdentNum, Name, DisableNum, DisableKind, DisableLevel, BirthDay, Sex, CardStatus, Nation,
  UnitCode, SitCode, SerReq, SerIndeed, SurveyFlag, StateFlag) VALUES
 ('D25', '2019-01-01 10:00:00', '2019-01-01 10:00:00', '510122193601010015', '郭廿五', '51012219360101001542', '4', '2', '1936-01-01', '1', '1', '01',
  '00001.51000.51010.51013.00101.00001', '', '', '', '1', '1');
-- the ppc's service of that person (its department, the city, lists in PPcServiceListActivity)
INSERT INTO PPcSerBase (ID, DisableID, UserID, UpdateTime) VALUES ('PS25', 'D25', 'U09', '2019-01-01 10:00:00');

-- crash reports (Common_Log_Exception_Report) and survey checks (Save_Check_Data)
CREATE TABLE ExceptionReport (ID VARCHAR(36) PRIMARY KEY, UserID VARCHAR(36), ExMsg VARCHAR(20000), CreateTime VARCHAR(30));

-- names the client's query conditions (StaffQueryActivity) use for service tables
CREATE VIEW Org_BaseService AS SELECT ID, DisableID, UserID, SerIndeed FROM OrgSerBase;
CREATE VIEW B_Service AS SELECT DisableID FROM DisDetail;
CREATE VIEW B_ServiceDetail AS SELECT DisableID, 'False' AS DeleteFlag, SerIndDetail, SerDevDetail FROM DisDetail;
CREATE VIEW F_Base_Survey AS SELECT * FROM BaseSurvey;
CREATE VIEW CDPF_Base AS SELECT IdentNum, StateFlag FROM DisBase;
CREATE TABLE F_Base_Survey_Photo (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), PhotoAddress VARCHAR(200), DeleteFlag VARCHAR(5) DEFAULT 'False');

-- SMS codes the stand-in "sent" (app_send_sms), checked by app_validate_sms
CREATE TABLE SmsCode (ID VARCHAR(36) PRIMARY KEY, Phone VARCHAR(20), Code VARCHAR(10), SendTime VARCHAR(30));
-- the other fields of an application (the client's AidApply), and one that passed publicity (shops)
ALTER TABLE AidApply ADD COLUMN AgentName VARCHAR(50); ALTER TABLE AidApply ADD COLUMN AgentPhone VARCHAR(20);
ALTER TABLE AidApply ADD COLUMN IncomeType VARCHAR(4); ALTER TABLE AidApply ADD COLUMN BuyTheWay VARCHAR(4);
ALTER TABLE AidApply ADD COLUMN PublicityManager VARCHAR(50); ALTER TABLE AidApply ADD COLUMN SubsidyAll VARCHAR(20);
ALTER TABLE AidApply ADD COLUMN SubsidyUseFlag VARCHAR(2); ALTER TABLE AidApply ADD COLUMN OldFlag VARCHAR(2);
INSERT INTO AidApply (id, disableID, code, applyTime, year, unitCode, applyPersonType, incomeType, buyTheWay, receivePhone, communityFlag,
  townFlag, countyFlag, subsidyAll, publicityManager, publicityFlag) VALUES
 ('P02', 'D01', 'A0102', '2024-03-02 10:00:00', '2024', '00001.51000.51010.51012.00101.00001', '1', '1', '1', '13900000001', '1', '1', '1',
  '200', '示例一村', '1');
ALTER TABLE AidApply ALTER COLUMN applyTime SET DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss');
INSERT INTO AidFile (ID, ApplyID, PhotoFlag, Photo) VALUES ('PF1', 'P01', '111', '/P01_111.png'), ('PF2', 'P01', '115', '/P01_115.png'),
 ('PF3', 'P01', '116', '/P01_116.png');
-- a town (29-character unit) staff user: the town level of the aid audit chain
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, DisableID, Alias, Phone, LastLoginTime) VALUES
 ('U03', 'staff03', '1a64a010767f0725fb52111b0a9e9f84', '赵镇干', '00001.51000.51010.51012.00101', 'R01', NULL, 'staff03', '13800000003', '2024-05-01 09:00:00');
INSERT INTO AidUserInfo (ID, UserID, Name, IdentNum, Phone, WorkUnit) VALUES ('I03', 'U03', '赵镇干', '510122197511200625', '13800000003', '示例镇');

-- Java generation: the statistics-only account sccx, its device registrations, the DES password form
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U20', 'sccx', '1a64a010767f0725fb52111b0a9e9f84', '统计查询', '00001.51000', 'R01', 'sccx', '13800000020', '2024-05-01 09:00:00');
CREATE TABLE UserImei (Phone VARCHAR(20) PRIMARY KEY, Name VARCHAR(50), Imei VARCHAR(64), Question VARCHAR(20), UpdateTime VARCHAR(30));
CREATE ALIAS DESMD5 FOR "server.Des.md5OfDes";
-- the seeded applications are of this year (the list and the audit take this year's only)
UPDATE AidApply SET applyTime = FORMATDATETIME(DATEADD('MINUTE', CASE id WHEN 'P01' THEN -60 ELSE -120 END, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'),
 year = CAST(YEAR(CURRENT_DATE) AS VARCHAR);
INSERT INTO AidApply (id, disableID, code, applyTime, year, unitCode, applyPersonType, incomeType, receivePhone) VALUES
 ('P03', 'D01', 'A0201', FORMATDATETIME(DATEADD('MINUTE', -30, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), CAST(YEAR(CURRENT_DATE) AS VARCHAR),
  '00001.51000.51010.51012.00101.00001', '1', '1', '13900000001');
-- an application of an aid the organisation assesses, before the other three: the audit chain from the community to the publicity
INSERT INTO AidApply (id, disableID, code, applyTime, year, unitCode, applyPersonType, incomeType, receivePhone) VALUES
 ('P04', 'D01', 'A0201', FORMATDATETIME(DATEADD('MINUTE', -180, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss'), CAST(YEAR(CURRENT_DATE) AS VARCHAR),
  '00001.51000.51010.51012.00101.00001', '1', '1', '13900000001');
-- the village's audit user of that chain (with a profile)
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U61', 'village01', '1a64a010767f0725fb52111b0a9e9f84', '孙村干', '00001.51000.51010.51012.00101.00001', 'R01', 'village01', '13800000061', '2024-05-01 09:00:00');
INSERT INTO AidUserInfo (ID, UserID, Name, IdentNum, Phone, WorkUnit) VALUES ('I61', 'U61', '孙村干', '510122197511200625', '13800000061', '示例一村');

-- customised aids: services of aid providers and the orders of users
CREATE TABLE CustomizedService (ID VARCHAR(36) PRIMARY KEY, AccNmae VARCHAR(100), AccCategory VARCHAR(50), AppliedProjectsCode VARCHAR(20),
  SubsidyMoney VARCHAR(20), Allowance VARCHAR(20), CusCycle VARCHAR(10), OrgName VARCHAR(100), Address VARCHAR(200), CusResPerson VARCHAR(50),
  ConPhone VARCHAR(20), NameTip VARCHAR(200), SuitableObject VARCHAR(200), SerIntroduction VARCHAR(400), FileAddress VARCHAR(200),
  file_1_0 VARCHAR(200), file_2_1 VARCHAR(200), file_2_2 VARCHAR(200), file_2_3 VARCHAR(200));
INSERT INTO CustomizedService (ID, AccNmae, AccCategory, AppliedProjectsCode, SubsidyMoney, Allowance, CusCycle, OrgName, Address, CusResPerson,
  ConPhone, NameTip, SuitableObject, SerIntroduction) VALUES
 ('CS1', '小腿假肢定制', '假肢', 'A0201', '6000', '5000', '15', '示例假肢中心', '示例县人民路2号', '周定制', '13800000031', '小腿', '肢体残疾', '取型、试样、交付');
CREATE TABLE CustSerAcc (ID VARCHAR(36) PRIMARY KEY, ServiceID VARCHAR(36), UserID VARCHAR(36), OrderPrice VARCHAR(20),
  InstitutionalSubsidies VARCHAR(20), AcceptanceStatus VARCHAR(10) DEFAULT '已订购', PostalAddress VARCHAR(200), Phone VARCHAR(20),
  UnitCode VARCHAR(40), CreateTime VARCHAR(30));
INSERT INTO CustSerAcc (ID, ServiceID, UserID, OrderPrice, InstitutionalSubsidies, AcceptanceStatus) VALUES ('CA1', 'CS1', 'U06', '6000', '5000', '已受理');
-- Java generation: the village's and the township's audit of a record (1 = audited)
ALTER TABLE DisBase ADD COLUMN VillagesAuditFlag VARCHAR(2);
ALTER TABLE DisBase ADD COLUMN TownAuditFlag VARCHAR(2);
UPDATE DisBase SET VillagesAuditFlag = '1' WHERE ID = 'D01';
-- Java generation: subsidy items of a county (B_Item) and the applications for them (B_ItemApply; flags 1 passed, 0 refused)
CREATE TABLE B_Item (ID VARCHAR(36) PRIMARY KEY, UpdateTime VARCHAR(30), CreateTime VARCHAR(30), Name VARCHAR(100), Code VARCHAR(20),
  ApplySer VARCHAR(400), DeleteFlag VARCHAR(5) DEFAULT 'false', UnitCode VARCHAR(40), FundCondition VARCHAR(200), SerContent VARCHAR(400),
  ApplyCondition VARCHAR(400), PhotoCondition VARCHAR(200), PhotoFlag VARCHAR(2) DEFAULT '0', AuditFlag VARCHAR(2));
INSERT INTO B_Item (ID, UpdateTime, CreateTime, Name, Code, ApplySer, UnitCode, SerContent, ApplyCondition) VALUES
 ('BI1', '2024-03-01 10:00:00', '2024-01-01 10:00:00', '重度残疾人护理补贴', 'BX01', '$1EB$', '00001.51000.51010.51012', '每月护理补贴', '一、二级残疾人');
CREATE TABLE B_ItemApply (ID VARCHAR(36) PRIMARY KEY, UpdateTime VARCHAR(30), CreateTime VARCHAR(30), DisableID VARCHAR(36), Code VARCHAR(20),
  ApplySer VARCHAR(400), ApplyCount INT DEFAULT 1, Remark VARCHAR(400), DeleteFlag BOOLEAN DEFAULT FALSE, CommunityFlag VARCHAR(2),
  CommunityIdea VARCHAR(400), CommunityManager VARCHAR(50), CommunityTime VARCHAR(30), TownFlag VARCHAR(2), TownIdea VARCHAR(400),
  TownManager VARCHAR(50), TownTime VARCHAR(30), CountyFlag VARCHAR(2), CountyIdea VARCHAR(400), CountyManager VARCHAR(50), CountyTime VARCHAR(30));
INSERT INTO B_ItemApply (ID, UpdateTime, CreateTime, DisableID, Code, ApplySer, Remark) VALUES
 ('BA1', '2024-04-01 10:00:00', '2024-04-01 10:00:00', 'D01', 'BX01', '$1EB$', '申请护理补贴');
-- Java generation: the messages between a disabled person and the committee members (text, or a voice file name *.amr)
CREATE TABLE DisInteractiveChat (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserName VARCHAR(50), RoleCode VARCHAR(20),
  Content VARCHAR(400), CreateTime VARCHAR(30), UpdateTime VARCHAR(30));
INSERT INTO DisInteractiveChat (ID, DisableID, UserName, RoleCode, Content, CreateTime, UpdateTime) VALUES
 ('C01', 'D01', 'staff02', 'R01', '您好，本月上门服务安排在周三', '2024-05-02 09:00:00', '2024-05-02 09:00:00');
-- the household kind the Java generation's offline copy requires (1 agricultural, 2 non-agricultural)
ALTER TABLE DisBase ADD COLUMN HuKouKind VARCHAR(2);
UPDATE DisBase SET HuKouKind = '1';
-- the program's profile completion (UserInfoActivity): a village staff user who has not filled in a profile yet
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, DisableID, Alias, Phone, LastLoginTime) VALUES
 ('U07', 'staff07', '1a64a010767f0725fb52111b0a9e9f84', '周新人', '00001.51000.51010.51012.00101.00002', 'R01', NULL, 'staff07', '13800000007', '2024-05-01 09:00:00');
-- the program's password change (PwdModifyActivity): a user of its own, so the changed password affects no other login
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, DisableID, Alias, Phone, LastLoginTime) VALUES
 ('U08', 'staff08', '1a64a010767f0725fb52111b0a9e9f84', '吴改密', '00001.51000.51010.51012', 'R01', NULL, 'staff08', '13800000008', '2024-05-01 09:00:00');
INSERT INTO AidUserInfo (ID, UserID, Name, IdentNum, Phone, WorkUnit) VALUES ('I08', 'U08', '吴改密', '510122197511200625', '13800000008', '示例县残联');
-- the program's password change by ID card (PwdModifyActivity's second mode): a disabled user of its own
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, DisableID, Alias, Phone, LastLoginTime) VALUES
 ('U10', '510122198505050020', '1a64a010767f0725fb52111b0a9e9f84', '郑改密', '00001.51000.51010.51012.00101.00001', 'R06', NULL, 'dis10', '13900000010', '2024-05-01 09:00:00');
INSERT INTO AidUserInfo (ID, UserID, Name, IdentNum, Phone, WorkUnit) VALUES ('I10', 'U10', '郑改密', '510122198505050020', '13900000010', '');
-- the program's cadre save (TeamRecordActivity): types other than 5 and 6 need the date taking office
ALTER TABLE Committee ADD COLUMN InOfficeTime VARCHAR(30);
UPDATE Committee SET InOfficeTime = '2020-01-01' WHERE ID = 'C02';
-- the cadres' birth dates (the Java cadre form asks for 出生年月 and derives it from nothing else)
ALTER TABLE Committee ADD COLUMN BirthDay VARCHAR(10);
UPDATE Committee SET BirthDay = SUBSTRING(IdentNum, 7, 4) || '-' || SUBSTRING(IdentNum, 11, 2) || '-' || SUBSTRING(IdentNum, 13, 2);

-- Java generation's file list: each file's size in bytes, as the list shows it
ALTER TABLE DownFile ADD COLUMN length BIGINT;
UPDATE DownFile SET length = 43 WHERE ID = 'F01';
-- a village answered with the Java generation's form (its code string "|$code$/&value&")
INSERT INTO Coummunity (ID, UnitCode, CommunityCode, Recorder, RecorderPhone, Principal, UpdateTime) VALUES
 ('V02', '00001.51000.51010.51012.00101.00002', '$2AX$/&t&|$3AY$/&t&', '王村干', '13800000012', '村主任', '2024-02-02 10:00:00');
-- Java generation's record form: the fields its rules require (com.lorvotor.controller.CheckSubmitPre), and a
-- village of another province with its own staff user and one record complete but for its address
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS Address_Reg VARCHAR(200);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS CardTime VARCHAR(30);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS HuKouKind VARCHAR(2);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS PhoneType VARCHAR(2);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS DisableReason VARCHAR(4);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS PostCode VARCHAR(10);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS Education VARCHAR(4);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS HouserName VARCHAR(50);
ALTER TABLE DisBase ADD COLUMN IF NOT EXISTS HouserIdentNum VARCHAR(18);
INSERT INTO Unit VALUES
 ('00001.53000', '示例二省', '00001', '2', NULL), ('00001.53000.53010', '示例二市', '00001.53000', '3', NULL),
 ('00001.53000.53010.53012', '示例二县', '00001.53000.53010', '4', NULL),
 ('00001.53000.53010.53012.00101', '示例二镇', '00001.53000.53010.53012', '5', NULL),
 ('00001.53000.53010.53012.00101.00001', '示例三村', '00001.53000.53010.53012.00101', '6', NULL);
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U19', 'staff09', '1a64a010767f0725fb52111b0a9e9f84', '郑村干', '00001.53000.53010.53012.00101.00001', 'R01', 'staff09', '13800000019', '2024-05-01 09:00:00');
INSERT INTO DisBase (ID, UpdateTime, CreateTime, IdentNum, Name, DisableNum, DisableKind, DisableLevel, BirthDay, Sex, CardStatus, Nation,
  UnitCode, Phone, SitCode, SerReq, SerIndeed, SurveyFlag, Marriage, FamilySize, DisableSize, IsLive, Address_Reg, CardTime, HuKouKind,
  PhoneType, DisableReason, PostCode, Education, HouserName, HouserIdentNum) VALUES
 ('D09', '2024-03-05 10:00:00', '2020-01-01 10:00:00', '530122196005052714', '吴九', '53012219600505271442', '4', '3', '1960-05-05', '1', '1', '01',
  '00001.53000.53010.53012.00101.00001', '13900000009', '$1AA$/&&', '$1EB$/&&', '$1EB$/&&', '1', '2', 3, 1, '1', '示例三村', '2019-06-01 00:00:00', '1',
  '1', '1', '650000', '3', '吴九', '530122196005052714');
INSERT INTO BaseSurvey (ID, DisableID, UpdateTime, CreateTime, SurveyMethod, SurveyPerson, SurveyFlag, SurveyTime, SurveyPhone) VALUES
 ('S09', 'D09', '2024-03-05 10:00:00', '2020-01-01 10:00:00', '1', '郑村干', '1', '2024-03-05', '13800000019');
INSERT INTO DisDetail (DisableID, UpdateTime, CreateTime, SerIndDetail, Schemer, SchemerPhone, SerDepart, SerTime) VALUES
 ('D09', '2024-03-05 10:00:00', '2020-01-01 10:00:00', '$1EB$/&上门康复训练&', '郑村干', '13800000019', '示例二县残联', '$1EB$/&3&');
-- service photos of a record, grouped by service code as the Java generation's photo manager reads them (GetCombPhotoAddress)
CREATE TABLE ServicePhoto (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), Code VARCHAR(20), PhotoAddress VARCHAR(200), PhotoName VARCHAR(50));
CREATE VIEW ServicePhotoGroup AS SELECT DisableID, JSON_ARRAYAGG(CONCAT(Code, '|', PhotoAddress, '|', PhotoName)) AS Photos FROM ServicePhoto GROUP BY DisableID, Code;
INSERT INTO ServicePhoto VALUES ('SP09', 'D09', '1EB', 'photo/Base/510122198003152713.png', '康复训练照');
-- Java generation, the disabled person's own jobs: a subsidy item of the county the person may still apply for,
-- the files of applications, the evaluations of organisations' services, lawyers and consultations
ALTER TABLE B_ItemApply ADD COLUMN IF NOT EXISTS ApplyMainID VARCHAR(36);
ALTER TABLE B_ItemApply ADD COLUMN IF NOT EXISTS ApplyCondition VARCHAR(400);
ALTER TABLE B_ItemApply ADD COLUMN IF NOT EXISTS BankType VARCHAR(4);
ALTER TABLE B_ItemApply ADD COLUMN IF NOT EXISTS BankNum VARCHAR(30);
ALTER TABLE B_ItemApply ADD COLUMN IF NOT EXISTS BankRemark VARCHAR(200);
ALTER TABLE B_ItemApply ADD COLUMN IF NOT EXISTS DisableEval VARCHAR(4);
ALTER TABLE B_ItemApply ADD COLUMN IF NOT EXISTS EvalDetail VARCHAR(400);
-- the nursing subsidy application BA1 has passed the community, town and county audits, so its applicant may rate it
UPDATE B_ItemApply SET CommunityFlag = '1', TownFlag = '1', CountyFlag = '1' WHERE ID = 'BA1';
INSERT INTO B_Item (ID, UpdateTime, CreateTime, Name, Code, ApplySer, UnitCode, FundCondition, SerContent, ApplyCondition) VALUES
 ('BI2', '2024-03-01 10:00:00', '2024-01-01 10:00:00', '康复服务补贴', 'BX02', '$1AA$|$1AB$', '00001.51000.51010.51012', '1', '康复训练与辅具适配', NULL);
CREATE VIEW B_ItemApplied AS SELECT u.UserName, bia.Code FROM B_ItemApply bia JOIN Users u ON u.DisableID = bia.DisableID WHERE bia.DeleteFlag = FALSE;
CREATE TABLE ApplyFile (ID VARCHAR(36) PRIMARY KEY, ApplyMainID VARCHAR(36), FileField VARCHAR(50), FileAddress VARCHAR(200));
CREATE TABLE ApplyFileMain (ApplyMainID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), selCode VARCHAR(20));
CREATE VIEW OrgSerDetailKey AS SELECT CONCAT(DisableID, '|', UserID) AS SerKey, d.* FROM OrgSerDetail d;
CREATE TABLE OrgDisEvaluate (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserID VARCHAR(36), Question1 VARCHAR(2), QuDetail1 VARCHAR(400),
  Question2 VARCHAR(2), QuDetail2 VARCHAR(400), Question3 VARCHAR(2), QuDetail3 VARCHAR(400), DisableIdea VARCHAR(2), EvalDetail VARCHAR(400),
  DeleteFlag BOOLEAN DEFAULT FALSE, CreateTime VARCHAR(30), UpdateTime VARCHAR(30));
CREATE VIEW OrgDisEvaluateKey AS SELECT CONCAT(DisableID, '|', UserID) AS SerKey, e.* FROM OrgDisEvaluate e;
CREATE TABLE LawUser (S_UserID VARCHAR(36) PRIMARY KEY, LawUserName VARCHAR(50), UnitName VARCHAR(100), LawerType VARCHAR(4), QQ VARCHAR(20),
  UnitCode VARCHAR(40));
INSERT INTO LawUser VALUES ('L01', '孙律师', '示例县法律援助中心', '1', '', '00001.51000.51010.51012');
CREATE TABLE LawAdvice (AdviceFlowNO VARCHAR(36) PRIMARY KEY, AdviceUserID VARCHAR(36), AdviceServiceUserID VARCHAR(36),
  AdviceOrgRegionCode VARCHAR(40), ChannelCategoryID VARCHAR(4), AdviceTtile VARCHAR(200), AdviceContent VARCHAR(4000), AdviceTime VARCHAR(30),
  Status VARCHAR(2) DEFAULT '0', RatyScore VARCHAR(2), AnswerContent VARCHAR(4000), UpdateTime VARCHAR(30));
-- the shop order of an application (its invoice a PDF sent as Base64 text)
CREATE TABLE B_ItemOrder (code VARCHAR(30) PRIMARY KEY, ApplyID VARCHAR(36), name VARCHAR(50), phone VARCHAR(20), amount VARCHAR(20),
  created_at VARCHAR(30), confirm_at VARCHAR(30), address VARCHAR(200), express_company VARCHAR(50), tracking_number VARCHAR(50),
  Photo VARCHAR(200), Invoice VARCHAR(200));
INSERT INTO B_ItemOrder VALUES ('JD0001', 'BA1', '陈一', '13900000001', '680.00', '2024-04-20 10:00:00', '2024-04-22 15:00:00', '示例一村1组',
  '示例快递', 'SF1000000001', 'http://www.photo-server.example:801/photo/Base/510122198003152713.png', NULL);
-- an application with an order says isOrder 1 (the Java application screen then offers 订单)
CREATE VIEW B_ItemApplyOrder AS SELECT DISTINCT ApplyID, '1' AS isOrder FROM B_ItemOrder;
-- Java generation, supervision: an overseer's departments and the persons listed for a month's check
CREATE TABLE OverSeer_UserDepart (ID VARCHAR(36) PRIMARY KEY, UserID VARCHAR(36), DepartID VARCHAR(10));
INSERT INTO OverSeer_UserDepart VALUES ('OD1', 'U04', '4'), ('OD2', 'U04', '1');
CREATE TABLE OverSeer_Business (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), Month VARCHAR(4), CheckType VARCHAR(2), UserID VARCHAR(36),
  OverUnit VARCHAR(40), SuperviseFlag VARCHAR(2), OB VARCHAR(40), UpdateTime VARCHAR(30));
-- this month's phone check of D01 (listed by overseer01); the check items (Type Vertical: a heading); each submitted check
-- (OverSeer_Check) with its item results (OverSeer_Condition)
INSERT INTO OverSeer_Business (ID, DisableID, Month, CheckType, UserID, OverUnit) VALUES
 ('OB1', 'D01', CAST(MONTH(CURRENT_DATE) AS VARCHAR), '0', 'U04', '00001.51000.51010.51012');
CREATE TABLE OverSeer_Item (Code VARCHAR(20) PRIMARY KEY, Name VARCHAR(100), Type VARCHAR(20), ReqTip VARCHAR(400), SerTip VARCHAR(400),
  OverSeerTip VARCHAR(400));
INSERT INTO OverSeer_Item VALUES ('1E', '康复服务', 'Vertical', NULL, NULL, NULL),
 ('1EB', '康复训练', '1', '有康复训练需求', '每季度至少一次上门服务', '电话核实是否接受过上门训练'), ('1EC', '辅助器具适配', '1', NULL, NULL, NULL),
 ('1X', '教育服务', 'Vertical', NULL, NULL, NULL), ('1XA', '助学补贴', '1', NULL, NULL, NULL);
CREATE TABLE OverSeer_Check (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), Month VARCHAR(4), CheckType VARCHAR(2), UserID VARCHAR(36),
  UpdateTime VARCHAR(30), OrgUserID VARCHAR(36));
CREATE TABLE OverSeer_Condition (ID VARCHAR(36) PRIMARY KEY, CheckID VARCHAR(36), Code VARCHAR(20), OverSeerStatus VARCHAR(4),
  Judge VARCHAR(2), ReqCodeDescribe VARCHAR(400), IneedJudge VARCHAR(2), IndeedCodeDescribe VARCHAR(400), InaccurateClaim VARCHAR(400));
-- March's on-site check of D02 found its delivered aid untrue; the check errors are its items judged untrue
INSERT INTO OverSeer_Check VALUES ('OC1', 'D02', '3', '1', 'U04', '2024-03-20 10:00:00', NULL);
INSERT INTO OverSeer_Condition (ID, CheckID, Code, OverSeerStatus, IneedJudge, IndeedCodeDescribe) VALUES ('OCC1', 'OC1', '1EC', '3', '1', '家中未见适配的辅具');
CREATE VIEW OverSeer_Result AS SELECT c.*, k.DisableID, k.Month, k.UserID, k.UpdateTime AS JudgeTime, 'False' AS DeleteFlag,
  CASE WHEN k.OrgUserID IS NOT NULL THEN '机构' WHEN k.CheckType = '0' THEN '电话' WHEN k.CheckType = '1' THEN '现场' WHEN k.CheckType = '2' THEN '网上' END AS InspectorCategory
  FROM OverSeer_Condition c JOIN OverSeer_Check k ON k.ID = c.CheckID;

-- Java generation, precise analysis and its scoring: a scorer (role 12) of the city, a county's analysis
-- meeting and the meetings' on-site scores
INSERT INTO Role (ID, RoleCode, RoleGroup, RoleName) VALUES ('R12', 'scorer', '12', '评分人员');
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U12', 'score01', '1a64a010767f0725fb52111b0a9e9f84', '孙评分', '00001.51000.51010', 'R12', 'score01', '13800000012', '2024-05-01 09:00:00');
CREATE TABLE AccurateAnalyze (ID VARCHAR(36) PRIMARY KEY, UnitCode VARCHAR(40), Kind VARCHAR(2), Type VARCHAR(20), ProjectCode VARCHAR(20),
  AnalysisSite VARCHAR(100), AnalysisDate VARCHAR(30), Participant VARCHAR(400), Problem VARCHAR(2000), Audit VARCHAR(2), Editor VARCHAR(50),
  DeleteFlag VARCHAR(5) DEFAULT 'False', CreateTime VARCHAR(30), UpdateTime VARCHAR(30), AchievePhoto1 VARCHAR(200), Video1 VARCHAR(200));
INSERT INTO AccurateAnalyze (ID, UnitCode, Kind, Type, ProjectCode, AnalysisSite, AnalysisDate, Participant, Problem, Audit, Editor, CreateTime, UpdateTime)
 VALUES ('AA1', '00001.51000.51010.51012', '1', '1', '1AA', '县残联会议室', '2024-03-10 09:00:00', '理事长、康复部', '上门康复次数不足', '1', 'staff01',
  '2024-03-10 09:00:00', '2024-03-10 09:00:00');
-- the council's activity (Kind 2, Type 6) with its photo and video (below photo/PFManage/AccurateAnalyze)
INSERT INTO AccurateAnalyze (ID, UnitCode, Kind, Type, AnalysisSite, AnalysisDate, Participant, Editor, UpdateTime, AchievePhoto1, Video1)
 VALUES ('AA3', '00001.51000.51010.51012', '2', '6', '镇便民服务中心', '2024-04-08 09:00:00', '理事会成员', 'staff01', '2024-04-08 09:00:00', '/AA2_1.jpg', '/AA2_1.mp4');
CREATE TABLE AccurateAnalyzePoint (ID VARCHAR(36) PRIMARY KEY, AnalyzeID VARCHAR(40), OverUnit VARCHAR(40), Author VARCHAR(50), UserID VARCHAR(50),
  A1 VARCHAR(10), A2 VARCHAR(10), A3 VARCHAR(10), A4 VARCHAR(10), B1 VARCHAR(10), Total VARCHAR(10), Month VARCHAR(4), UpdateTime VARCHAR(30));
-- precise funds: a county's funding of a project by source (万元) and the overseers' fund scores of a unit
CREATE TABLE PMFund (ID VARCHAR(36) PRIMARY KEY, UnitCode VARCHAR(40), UnitType VARCHAR(2), ProjectCode VARCHAR(20), Project VARCHAR(100),
  FundNation VARCHAR(20), FundProvince VARCHAR(20), FundCity VARCHAR(20), FundCounty VARCHAR(20), TPYCOFund VARCHAR(20), OtherFund VARCHAR(20),
  TotalFund VARCHAR(20), UpdateTime VARCHAR(30));
INSERT INTO PMFund VALUES ('PF1', '00001.51000.51010.51012', '3', '1', '残疾人精准康复服务', '30', '20', '10', '5', '0', '0', '65', '2024-03-01 10:00:00');
CREATE TABLE AccurateFundPoint (ID VARCHAR(36) PRIMARY KEY, FundID VARCHAR(40), UnitCode VARCHAR(40), OverUnit VARCHAR(40), UserID VARCHAR(50),
  A1 VARCHAR(10), A2 VARCHAR(10), A3 VARCHAR(10), A4 VARCHAR(10), A5 VARCHAR(10), A6 VARCHAR(10), A7 VARCHAR(10), A8 VARCHAR(10), A9 VARCHAR(10),
  Total VARCHAR(10), UpdateTime VARCHAR(30));

-- Java generation, cadre training meetings: their user and a county's meeting
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U30', 'train01', '1a64a010767f0725fb52111b0a9e9f84', '吴培训', '00001.51000.51010.51012', 'R01', 'train01', '13800000030', '2024-05-01 09:00:00');
CREATE TABLE Meeting (ID VARCHAR(36) PRIMARY KEY, UnitCode VARCHAR(40), Name VARCHAR(100), Place VARCHAR(100), PeopleNum VARCHAR(10),
  DateStart VARCHAR(30), DateEnd VARCHAR(30), TrainVideo1 VARCHAR(200), TrainVideo2 VARCHAR(200), CreateTime VARCHAR(30), UpdateTime VARCHAR(30));
INSERT INTO Meeting (ID, UnitCode, Name, Place, PeopleNum, DateStart, DateEnd, CreateTime, UpdateTime) VALUES
 ('M01', '00001.51000.51010.51012', '村级专职委员培训', '县残联会议室', '40', '2024-03-12 09:00:00.000', '2024-03-12 17:00:00.000',
  '2024-03-12 18:00:00', '2024-03-12 18:00:00');
CREATE TABLE MeetingFile (ID VARCHAR(36) PRIMARY KEY, MeetingID VARCHAR(36), Field VARCHAR(20), Path VARCHAR(200));
-- a meeting's uploaded files by field (the meeting screens read each field's path below photo/CTManage)
CREATE VIEW MeetingFiles AS SELECT MeetingID,
 MAX(CASE WHEN Field = 'TrainFile1' THEN Path END) AS TrainFile1, MAX(CASE WHEN Field = 'TrainFile2' THEN Path END) AS TrainFile2, MAX(CASE WHEN Field = 'TrainPhoto1' THEN Path END) AS TrainPhoto1,
 MAX(CASE WHEN Field = 'TrainPhoto2' THEN Path END) AS TrainPhoto2, MAX(CASE WHEN Field = 'SignPhoto1' THEN Path END) AS SignPhoto1, MAX(CASE WHEN Field = 'SignPhoto2' THEN Path END) AS SignPhoto2,
 MAX(CASE WHEN Field = 'SignPhoto3' THEN Path END) AS SignPhoto3, MAX(CASE WHEN Field = 'SignPhoto4' THEN Path END) AS SignPhoto4, MAX(CASE WHEN Field = 'SignPhoto5' THEN Path END) AS SignPhoto5,
 MAX(CASE WHEN Field = 'SignPhoto6' THEN Path END) AS SignPhoto6, MAX(CASE WHEN Field = 'TrainVideo1' THEN Path END) AS TrainVideo1, MAX(CASE WHEN Field = 'TrainVideo2' THEN Path END) AS TrainVideo2
 FROM MeetingFile GROUP BY MeetingID;

-- Java generation, village photos: each upload of a village's photo 1 or 2 (file <unit>_Community[2].jpg)
CREATE TABLE CommunityPhoto (ID VARCHAR(36) PRIMARY KEY, UnitCode VARCHAR(40), FileField VARCHAR(100), PhotoAddress VARCHAR(200), DeleteFlag BOOLEAN DEFAULT FALSE);
-- the fields basic.sql's record rows ask for, filled for the records the program's form saves (D02) or checks up to the marriage rule (D01)
UPDATE DisBase SET Address_Reg = '示例一村', HuKouKind = '1', PhoneType = '1', DisableReason = '2', PostCode = '610000', HouserName = Name,
  HouserIdentNum = IdentNum, SurveyFlag = '1', CardTime = '2019-06-01 00:00:00', Education = '4' WHERE ID IN ('D01', 'D02');
UPDATE DisBase SET FamilySize = 2, DisableSize = 1 WHERE ID = 'D01';
INSERT INTO BaseSurvey (ID, DisableID, UpdateTime, SurveyMethod, SurveyPerson, SurveyFlag, SurveyTime, SurveyPhone) VALUES
 ('S02', 'D02', '2024-03-02 10:00:00', '1', '张工作', '1', '2024-03-02', '13800000001');

-- zhlf Kotlin PPc query: the user's department joined by its WHERE, the PPc services it looks up
CREATE TABLE S_UserDepart (ID VARCHAR(36) PRIMARY KEY, UserID VARCHAR(36), DepartID VARCHAR(10));
INSERT INTO S_UserDepart VALUES ('SD1', 'U09', '9');
CREATE VIEW PPC_Service AS SELECT b.DisableID, d.DepartID, b.SerIndeed FROM PPcSerBase b JOIN S_UserDepart d ON d.UserID = b.UserID;

-- an organisation user of the Java generation's form (org03, OrgInfo O03) with a service recorded, for the organisation's statistics
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U26', 'org03', '1a64a010767f0725fb52111b0a9e9f84', '郑机构', '00001.51000.51010.51012', 'R05', 'org03', '13800000026', '2024-05-01 09:00:00');
INSERT INTO OrgInfo (InsID, OrgUserID, OrgName, OrgCode, DepartMent, SerUnitCode, SerType, UnitCode)
 VALUES ('O03', 'U26', '示例康复站', '91510000000000003X', '1', '00001.51000.51010.51012', '1A', '00001.51000.51010.51012');
ALTER TABLE OrgSerDetail ADD COLUMN IF NOT EXISTS SerCode VARCHAR(20);
ALTER TABLE OrgSerDetail ADD COLUMN IF NOT EXISTS Fund_NoDPF VARCHAR(20);
INSERT INTO OrgSerDetail (ID, DisableID, UserID, SerTime, SerResult, SerDepart, Fund, Fund_NoDPF, SerCode, UpdateTime) VALUES
 ('OSD3', 'D02', 'U26', '3', '已训练', '示例康复站', '500', '200', '1AA', '2024-03-06 10:00:00.000');

-- complex statistics: a unit's tasks of a project of a statistic (Classity); done: persons under a unit served with the project's code
CREATE TABLE StatTask (ID VARCHAR(36) PRIMARY KEY, Classity VARCHAR(40), UnitCode VARCHAR(40), Item VARCHAR(100), SerCode VARCHAR(20), TaskNum INT);
INSERT INTO StatTask VALUES ('ST1', 'LivelihoodProjects', '00001.51000.51010.51012.00101', '贫困残疾人适配亟需的基本型辅助器具', '1EC', 2),
 ('ST2', 'LivelihoodProjects', '00001.51000.51010.51012.00101', '四川省脑瘫儿童康复救助', '1EB', 4);
CREATE VIEW StatTaskDone AS SELECT un.UnitCode, un.UnitName, un.ParentCode, t.Classity, t.Item, MIN(t.ID) AS ID, SUM(t.TaskNum) AS TaskNum,
 (SELECT COUNT(*) FROM DisBase fb WHERE fb.UnitCode LIKE CONCAT(un.UnitCode, '%') AND CONCAT(',', fb.SerIndeed, ',') LIKE CONCAT('%,', t.SerCode, ',%')) AS Done
 FROM Unit un JOIN StatTask t ON t.UnitCode LIKE CONCAT(un.UnitCode, '%') GROUP BY un.UnitCode, un.UnitName, un.ParentCode, t.Classity, t.Item, t.SerCode;
-- precise analysis statistics: the analysis' photos and videos (AnalyzePhotoVideoActivity's fields)
ALTER TABLE AccurateAnalyze ADD COLUMN IF NOT EXISTS AchievePhoto1 VARCHAR(200);
ALTER TABLE AccurateAnalyze ADD COLUMN IF NOT EXISTS AchievePhoto2 VARCHAR(200);
ALTER TABLE AccurateAnalyze ADD COLUMN IF NOT EXISTS Video1 VARCHAR(200);
ALTER TABLE AccurateAnalyze ADD COLUMN IF NOT EXISTS Video2 VARCHAR(200);
INSERT INTO AccurateAnalyze (ID, UnitCode, Kind, Type, AnalysisSite, AnalysisDate, Problem, Audit, Editor, AchievePhoto1, CreateTime, UpdateTime)
 VALUES ('AA2', '00001.51000.51010.51012.00101', '2', '1', '示例镇会议室', '2024-03-12 09:00:00', '理事会分析', '1', 'staff01', 'AA2_1.jpg',
  '2024-03-12 09:00:00', '2024-03-12 09:00:00');


-- Java generation, monthly checks: the department (OB: 1 组联, 3 教就, 4 康复, 5 维权, 6 宣文) of each check item; an overseer's
-- items found inaccurate for a person in a month (ReqIndeed 1: needs, 2: services; OrgUserID: of an organisation's service) and why;
-- each kept once (the latest) with the person's items of that kind and the result tab by the overseer's level (2 city or above, 3 county,
-- 1 below and organisations' services), each tab's result as the client reads it; organisations' service photos
ALTER TABLE OverSeer_Item ADD COLUMN Depart VARCHAR(10);
UPDATE OverSeer_Item SET Depart = CASE WHEN Code LIKE '1E%' THEN '4' WHEN Code LIKE '1X%' THEN '3' END;
CREATE TABLE OverSeer_Data (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), Month VARCHAR(4), ReqIndeed VARCHAR(2), UserID VARCHAR(36),
  OrgUserID VARCHAR(36), Code VARCHAR(20), CodeDescribe VARCHAR(400), UpdateTime VARCHAR(30));
CREATE VIEW OverSeer_DataItem AS SELECT d.*, i.Name, i.Depart, us.RealName, (SELECT un.UnitName FROM Unit un WHERE un.UnitCode = us.UnitCode) AS UnitName,
  CASE WHEN d.OrgUserID IS NOT NULL THEN (SELECT os.SerIndeed FROM OrgSerBase os WHERE os.DisableID = d.DisableID AND os.UserID = d.OrgUserID FETCH FIRST 1 ROWS ONLY)
    WHEN d.ReqIndeed = '2' THEN fb.SerIndeed ELSE fb.SerReq END AS Items,
  CASE WHEN d.OrgUserID IS NOT NULL THEN '1' WHEN LEN(us.UnitCode) <= 17 THEN '2' WHEN LEN(us.UnitCode) = 23 THEN '3' ELSE '1' END AS Tab
  FROM OverSeer_Data d JOIN OverSeer_Item i ON i.Code = d.Code JOIN DisBase fb ON fb.ID = d.DisableID LEFT JOIN Users us ON us.ID = d.UserID
  WHERE NOT EXISTS (SELECT 0 FROM OverSeer_Data n WHERE n.DisableID = d.DisableID AND n.Month = d.Month AND n.ReqIndeed = d.ReqIndeed AND n.UserID = d.UserID
    AND isnull(n.OrgUserID, '') = isnull(d.OrgUserID, '') AND n.Code = d.Code AND n.UpdateTime > d.UpdateTime);
CREATE VIEW OverSeer_ResultNew AS SELECT DisableID, Month, ReqIndeed, OrgUserID, Tab, CONCAT('{"innerDict":', CAST(JSON_OBJECTAGG(CAST(No AS VARCHAR): Name) AS VARCHAR),
  ',"describeDict":', CAST(JSON_OBJECTAGG(CAST(No AS VARCHAR): CodeDescribe) AS VARCHAR), ',"accurateDict":', CAST(JSON_OBJECT('reqTotal': CAST(COUNT(*) AS VARCHAR),
  'totals': CAST(MAX(Total) AS VARCHAR), 'accurate': CONCAT('精准度:', CASE WHEN MAX(Total) > 0 THEN CONCAT(CAST(GREATEST(MAX(Total) - COUNT(*), 0) * 100 / MAX(Total) AS VARCHAR), '%') END),
  'unitName': LISTAGG(DISTINCT UnitName, '、'), 'overName': LISTAGG(DISTINCT RealName, '、')) AS VARCHAR), '}') AS Seg
  FROM (SELECT v.DisableID, v.Month, v.ReqIndeed, isnull(v.OrgUserID, '') AS OrgUserID, v.Tab, v.Name, v.CodeDescribe, v.UnitName, v.RealName,
    ROW_NUMBER() OVER (PARTITION BY v.DisableID, v.Month, v.ReqIndeed, isnull(v.OrgUserID, ''), v.Tab ORDER BY v.Code) AS No,
    CASE WHEN isnull(v.Items, '') = '' THEN 0 ELSE LENGTH(v.Items) - LENGTH(REPLACE(v.Items, ',', '')) + 1 END AS Total FROM OverSeer_DataItem v) t
  GROUP BY DisableID, Month, ReqIndeed, OrgUserID, Tab;
CREATE TABLE OrgSerPhoto (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserID VARCHAR(36), Code VARCHAR(20), PhotoFlag VARCHAR(4), Photo VARCHAR(200));
-- an overseer of the city not yet given departments
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U46', 'overseer02', '1a64a010767f0725fb52111b0a9e9f84', '周督导', '00001.51000.51010', 'R04', 'overseer02', '13800000046', '2024-05-01 09:00:00');
-- the Java generation's stand-in gaps: a PPC user's department by name; a person's voice message after the
-- committee's answer (unread on the staff list); the law zone's documents
CREATE TABLE S_Depart (DepartID VARCHAR(10) PRIMARY KEY, DepartName VARCHAR(50));
INSERT INTO S_Depart VALUES ('9', '康复部');
CREATE VIEW S_UserDepartName AS SELECT d.UserID, n.DepartName FROM S_UserDepart d JOIN S_Depart n ON n.DepartID = d.DepartID;
INSERT INTO DisInteractiveChat (ID, DisableID, UserName, RoleCode, Content, CreateTime, UpdateTime) VALUES
 ('C02', 'D02', '510122199010080038', '60', 'D02_20240503090000.amr', '2024-05-03 09:00:00', '2024-05-03 09:00:00');
CREATE TABLE AdviceDocument (ID VARCHAR(36) PRIMARY KEY, sType VARCHAR(4), Title VARCHAR(200), LinkUrl VARCHAR(200), UpdateTime VARCHAR(30));
INSERT INTO AdviceDocument VALUES
 ('AD1', '15', '中华人民共和国残疾人保障法', 'Advice/AD1.html', '2024-03-01 10:00:00'),
 ('AD2', '21', '残疾人就业补贴纠纷一案', 'Advice/AD2.html', '2024-04-01 10:00:00');
-- a person's confirmations of an organisation's (UserID: the organisation user) or a PPC department's (UserID: its unit) services,
-- by code (Value 1 true, 0 untrue)
CREATE TABLE OrgConfirm (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), UserID VARCHAR(40), Code VARCHAR(20), Value VARCHAR(2), UpdateTime VARCHAR(30));
CREATE VIEW OrgConfirmKey AS SELECT CONCAT(DisableID, '|', UserID) AS ConfirmKey, Code, CASE Value WHEN '1' THEN 'true' ELSE 'false' END AS IsIndeed FROM OrgConfirm;
INSERT INTO OrgSerDetail (ID, DisableID, UserID, SerTime, SerResult, SerDepart, Fund, SerCode, UpdateTime) VALUES
 ('OSD1', 'D01', 'U05', '3', '已训练', '示例康复中心', '200', '1EB', '2024-03-05 10:00:00.000');
-- a record's material photos by slot (the file's form field), their paths below photo/ServerPhoto or photo/DisableMaterial
CREATE TABLE MaterialPhoto (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), FileName VARCHAR(50), PhotoAddress VARCHAR(200));
-- the region whose records keep material photos (the Java generation's 困难物资上墙 tab shows for units below 00000-00001-00001-00002):
-- a county staff user there and one person with an ID-card photo (PhotoB1 below photo/DisableMaterial)
INSERT INTO Unit VALUES ('00000-00001-00001-00002', '示例物资县', '00000-00001-00001', '4', NULL);
INSERT INTO Users (ID, UserName, PassWord, RealName, UnitCode, RoleID, Alias, Phone, LastLoginTime) VALUES
 ('U47', 'staff10', '1a64a010767f0725fb52111b0a9e9f84', '钱物资', '00000-00001-00001-00002', 'R01', 'staff10', '13800000047', '2024-05-01 09:00:00');
INSERT INTO DisBase (ID, UpdateTime, CreateTime, IdentNum, Name, DisableNum, DisableKind, DisableLevel, BirthDay, Sex, CardStatus, Nation,
  UnitCode, Phone, SitCode, SerReq, SerIndeed, SurveyFlag, Marriage, FamilySize, DisableSize, IsLive, HuKouKind) VALUES
 ('D47', '2024-03-07 10:00:00', '2020-01-01 10:00:00', '510122197007072719', '孙材料', '51012219700707271943', '4', '3', '1970-07-07', '1', '1', '01',
  '00000-00001-00001-00002', '13900000047', '', '', '', '1', '2', 2, 1, '1', '1');
INSERT INTO MaterialPhoto VALUES ('MP1', 'D47', 'PhotoB1', '/D47_PhotoB1.png');
-- the photos of a record's services uploaded by service code (their paths below photo/Base/BaseSer)
CREATE TABLE BaseSerPhoto (ID VARCHAR(36) PRIMARY KEY, DisableID VARCHAR(36), Code VARCHAR(20), PhotoFlag VARCHAR(10), Photo VARCHAR(200));
