-- Stand-in for the program's server: seed data. Column names are the JSON names the client reads.
-- Every seed user's password is Abc12345, stored as its MD5 hex (what the client sends).

CREATE TABLE Role (ID VARCHAR(36) PRIMARY KEY, RoleCode VARCHAR(20), RoleGroup VARCHAR(4), RoleName VARCHAR(50),
  Remark VARCHAR(200), DeleteFlag BOOLEAN DEFAULT FALSE, CreateTime VARCHAR(30), UpdateTime VARCHAR(30));
INSERT INTO Role (ID, RoleCode, RoleGroup, RoleName) VALUES
 ('R01', 'staff', '1', '残联工作人员'), ('R04', 'overseer', '4', '督导人员'), ('R05', 'org', '5', '服务机构'),
 ('R06', 'disabler', '6', '残疾人'), ('R09', 'ppc', '9', '省市县服务'), ('R15', 'aidorg', '15', '辅具审核机构');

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
