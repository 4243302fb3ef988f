package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class Committee implements Serializable {
    /**
     * ID	bigint identity(1,1) Primary Key	NO
     * UnitKind	nvarchar(20)	YES	单位性质
     * UnitNum	bigint	YES	委员人数
     * Name	nvarchar(20)	YES	姓名
     * IdentNum	varchar(20)	YES	身份证号
     * Sex	tinyint	YES	性别
     * Nation	nvarchar(30)	YES	民族
     * BirthDay	date	YES	出生日期
     * Political	nvarchar(20)	YES	政治面貌
     * DisableKind	nvarchar(20)	YES	残疾类别
     * DisableLevel	nvarchar(20)	YES	残疾等级
     * Education	nvarchar(20)	YES	文化程度
     * CommitteeRelation	nvarchar(10)	YES	与委员关系
     * CommitteeFlag	bit	YES	是否委员
     * JobFlag	bit	YES	是否从业
     * SubsidyWay	nvarchar(20)	YES	补贴发放方式
     * Subsidy	bigint	YES	补贴发放标准
     * Address	nvarchar(50)	YES	户籍详址
     * Phone	varchar(15)	YES	联系电话
     * PartTimeJob	nvarchar(100)	YES	从事兼职工作单位
     * JobDate	nvarchar(20)	YES	参加工作时间
     * JobWay	nvarchar(20)	YES	就业方式
     * TrainStatus	nvarchar(20)	YES	参加培训情况
     * TrainTime	nvarchar(20)	YES	培训时间
     * JobRating	nvarchar(20)	YES	就业纳入统计，有无残疾评定
     * 由兼职调整至专职就业、退出就业统计及人员去向
     * 参加村（居）委会或业协会的本单或下一级单位
     * 代表情况类别
     * UnitCode	bigint	YES	行政区划码
     * Remark	nvarchar(max)	YES	备注
     * DeleteFlag	bit	NO	删除标记
     * CreateTime	datetime	YES	添加时间
     * UpdateTime	datetime	YES	更新时间
     * CheckFlag	bit	NO	审核标记
     * DestroyFlag	bit	NO	注销标记
     * AssignStatus	tinyint	NO	指定状态
     * DisableFlag	bit	NO	残疾人标志
     * CadresType	nvarchar(10)	NO	干部类别
     * WorkUnit	nvarchar(50)	NO	工作单位
     * Position	nvarchar(20)	NO	职位
     * PositionLevel	nvarchar(10)	NO	职级
     * TechLevel	nvarchar(10)	NO	技术等级
     * Association	nvarchar(20)	NO	村（居）委会、业协会
     * Position1	nvarchar(20)	NO	职务
     * AssociationSubsidy	nvarchar(10)	NO	村（居）委会、业协会分类
     * APPPhone	varchar(18)	NO	手机号码
     * PerCategory	nvarchar(15)	YES	库数同类人员类别
     * JobType	nvarchar(10)	YES	就业方式归并统计
     * NPCMember	bit	YES	人大代表
     * CPPCCMember	bit	YES	政协委员
     * DisableBehalf	bit	YES	残疾人代表
     * ModelLevel	nvarchar(50)	YES	劳动模范等荣誉人员级别
     * InOfficeTime	nvarchar(30)	YES	在任时间
     * FulorPartTime	bit	YES	全职/兼职
     * 专职或非兼职
     * SpecialSubsidy	bit	YES	是否享受特定残疾人生活津贴
     * 是：是
     * 否;否
     * ExcellentDisable	bit	YES	致富带头人(是)
     * 有技能专长的能人(否)
     * SALevel	nvarchar(10)	YES	特定残疾人生活津贴等级
     * 体力：四级重残、体力：三级重残、脑力：四级重残、脑力：三级重残
     * PTsituation	nvarchar(30)	YES	兼任村（居）委会、业协会职务情况
     * 本单位、上一级、下一级
     * MobilePhone	nvarchar(20)	YES	手机号码
     * 手机号码和APPPhone重复，是否需要保留一个
     * CategoryType	nvarchar(50)	YES	同类人员类别
     * UnitType	nvarchar(20)	YES	就业单位性质
     * 行政、事业、国企、非公
     * CPMember	bit	YES	中共党员
     * WorkLevel	nvarchar(20)	YES	工种等级
     * 员级工
     * CadresType1	bit	YES	干部类别(1)
     * 军队转业干部
     * CadresType2	bit	YES	干部类别(2)
     * 其他
     * CadresType3	bit	YES	干部类别(3)
     * 集体所有制干部
     * CadresType4	bit	YES	干部类别(4)
     * 退出公务员
     * CadresType5	bit	YES	干部类别(5)
     * 选调生计划
     * CadresType6	bit	YES	干部类别(6)
     * 其他计划高校毕业生
     * JobType1	bit	YES	参加工作时间
     * （已就业或有就业愿望或年收入在6000元以下）单选
     * 已就业
     * JobType2	bit	YES	参加工作时间
     * （已就业或有就业愿望或年收入在6000元以下）单选
     * 有就业愿望
     * PositionLevel4	bigint	YES	职务级别
     * MonthNum	bigint	YES	月份
     */
    //职务级别
    @JsonProperty(value = "PositionLevel4")
    private String positionLevel4;

    //行政级别
    @JsonProperty(value = "Administrative")
    private String administrative;

    //团队成员
    @JsonProperty(value = "TeamMembers")
    private String teamMembers;
    //经营范围
    @JsonProperty(value = "BusinessScope")
    private String businessScope;
    //授权书类型
    @JsonProperty(value = "AuthoStreType")
    private String authoStreType;
    //企业类型
    @JsonProperty(value = "BusinessType")
    private String businessType;
    //企业家
    @JsonProperty(value = "Entrepreneur")
    private String entrepreneur;
    //月份
    @JsonProperty(value = "MonthNum")
    private String monthNum;


    //UnitCode1	bigint	YES	行政区划码
    @JsonProperty(value = "UnitCode1")
    private String unitCode1;
    //Association2	nvarchar(20)	YES	村（居）委会、业协会2
    @JsonProperty(value = "Association2")
    private String association2;
    //Position2	nvarchar(20)	YES	职务2
    @JsonProperty(value = "Position2")
    private String position2;
    //UnitCode2	bigint	YES	行政区划码2
    @JsonProperty(value = "UnitCode2")
    private String unitCode2;

    //Association3	nvarchar(20)	YES	村（居）委会、业协会3
    @JsonProperty(value = "Association3")
    private String association3;
    //Position3	nvarchar(20)	YES	职务3
    @JsonProperty(value = "Position3")
    private String position3;
    //UnitCode3	bigint	YES	行政区划码3
    @JsonProperty(value = "UnitCode3")
    private String unitCode3;

    //Association4	nvarchar(20)	YES	村（居）委会、业协会4
    @JsonProperty(value = "Association4")
    private String association4;
    //Position4	nvarchar(20)	YES	职务4
    @JsonProperty(value = "Position4")
    private String position4;
    //UnitCode4	bigint	YES	行政区划码4
    @JsonProperty(value = "UnitCode4")
    private String unitCode4;

    //Association5	nvarchar(20)	YES	村（居）委会、业协会5
    @JsonProperty(value = "Association5")
    private String association5;
    //Position5	nvarchar(20)	YES	职务5
    @JsonProperty(value = "Position5")
    private String position5;
    //UnitCode5	bigint	YES	行政区划码5
    @JsonProperty(value = "UnitCode5")
    private String unitCode5;
    /**
     * ID	bigint identity(1,1) Primary Key	NO
     */
    @JsonProperty(value = "ID")
    private String id;
    /**
     * UnitKind	nvarchar(20)	YES	单位性质
     */
    @JsonProperty(value = "UnitKind")
    private String unitKind;
    /**
     * UnitNum	bigint	YES	委员人数
     */
    @JsonProperty(value = "UnitNum")
    private String unitNum;
    /**
     * Name	nvarchar(20)	YES	姓名
     */
    @JsonProperty(value = "Name")
    private String name;
    /**
     * IdentNum	varchar(20)	YES	身份证号
     */
    @JsonProperty(value = "IdentNum")
    private String identNum;
    /**
     * Sex	tinyint	YES	性别
     */
    @JsonProperty(value = "Sex")
    private String sex;
    /**
     * Nation	nvarchar(30)	YES	民族
     */
    @JsonProperty(value = "Nation")
    private String nation;
    /**
     * BirthDay	date	YES	出生日期
     */
    @JsonProperty(value = "BirthDay")
    private String birthDay;
    /**
     * Political	nvarchar(20)	YES	政治面貌
     */
    @JsonProperty(value = "Political")
    private String political;
    /**
     * DisableKind	nvarchar(20)	YES	残疾类别
     */
    @JsonProperty(value = "DisableKind")
    private String disableKind;
    /**
     * DisableLevel	nvarchar(20)	YES	残疾等级
     */
    @JsonProperty(value = "DisableLevel")
    private String disableLevel;
    /**
     * Education	nvarchar(20)	YES	文化程度
     */
    @JsonProperty(value = "Education")
    private String education;
    /**
     * CommitteeRelation	nvarchar(10)	YES	与委员关系
     */
    @JsonProperty(value = "CommitteeRelation")
    private String committeeRelation;
    /**
     * CommitteeFlag	bit	YES	是否委员
     */
    @JsonProperty(value = "CommitteeFlag")
    private String committeeFlag;
    /**
     * JobFlag	bit	YES	是否从业
     */
    @JsonProperty(value = "JobFlag")
    private String jobFlag;
    /**
     * SubsidyWay	nvarchar(20)	YES	补贴发放方式
     */
    @JsonProperty(value = "SubsidyWay")
    private String subsidyWay;
    /**
     * Subsidy	bigint	YES	补贴发放标准
     */
    @JsonProperty(value = "Subsidy")
    private String subsidy;
    /**
     * Address	nvarchar(50)	YES	户籍详址
     */
    @JsonProperty(value = "Address")
    private String address;
    /**
     * Phone	varchar(15)	YES	联系电话
     */
    @JsonProperty(value = "Phone")
    private String phone;
    /**
     * PartTimeJob	nvarchar(100)	YES	从事兼职工作单位
     */
    @JsonProperty(value = "PartTimeJob")
    private String partTimeJob;
    /**
     * JobDate	nvarchar(20)	YES	参加工作时间
     */
    @JsonProperty(value = "JobDate")
    private String jobDate;
    /**
     * JobWay	nvarchar(20)	YES	就业方式
     */
    @JsonProperty(value = "JobWay")
    private String jobWay;
    /**
     * TrainStatus	nvarchar(20)	YES	参加培训情况
     */
    @JsonProperty(value = "TrainStatus")
    private String trainStatus;
    /**
     * TrainTime	nvarchar(20)	YES	培训时间
     */
    @JsonProperty(value = "TrainTime")
    private String trainTime;
    /**
     * JobRating	nvarchar(20)	YES	就业纳入统计，有无残疾评定
     * 由兼职调整至专职就业、退出就业统计及人员去向
     * 参加村（居）委会或业协会的本单或下一级单位
     * 代表情况类别
     */
    @JsonProperty(value = "JobRating")
    private String jobRating;
    /**
     * UnitCode	bigint	YES	行政区划码
     */
    @JsonProperty(value = "UnitCode")
    private String unitCode;
    /**
     * Remark	nvarchar(max)	YES	备注
     */
    @JsonProperty(value = "Remark")
    private String remark;
    /**
     * 删除标记
     */
    @JsonProperty(value = "DeleteFlag")
    private String deleteFlag;
    /**
     * 添加时间
     */
    @JsonProperty(value = "CreateTime")
    private Date createTime;
    /**
     * 更新时间
     */
    @JsonProperty(value = "UpdateTime")
    private Date updateTime;
    /**
     * 审核标记
     */
    @JsonProperty(value = "CheckFlag")
    private String checkFlag;
    /**
     * 注销标记
     */
    @JsonProperty(value = "DestroyFlag")
    private String destroyFlag;
    /**
     * 指定状态
     */
    @JsonProperty(value = "AssignStatus")
    private String assignStatus;
    /**
     * 残疾标志
     */
    @JsonProperty(value = "DisableFlag")
    private String disableFlag;
    /**
     * 干部类别	nvarchar(10)	NO
     */
    @JsonProperty(value = "CadresType")
    private String cadresType;
    /**
     * 工作单位	nvarchar(50)	NO
     */
    @JsonProperty(value = "WorkUnit")
    private String workUnit;
    /**
     * 职位	nvarchar(20)	NO
     */
    @JsonProperty(value = "Position")
    private String position;
    /**
     * 职级	nvarchar(10)	NO
     */
    @JsonProperty(value = "PositionLevel")
    private String positionLevel;
    /**
     * 技术等级	nvarchar(10)	NO
     */
    @JsonProperty(value = "TechLevel")
    private String techLevel;
    /**
     * 村（居）委会、业协会	nvarchar(20)	NO
     */
    @JsonProperty(value = "Association")
    private String association;
    /**
     * 职务	nvarchar(20)	NO
     */
    @JsonProperty(value = "Position1")
    private String position1;
    /**
     * 村（居）委会、业协会分类	nvarchar(10)	NO
     */
    @JsonProperty(value = "AssociationSubsidy")
    private String associationSubsidy;
    /**
     * 手机号码	varchar(18)	NO
     */
    @JsonProperty(value = "APPPhone")
    private String aPPPhone;
    /**
     * 库数同类人员类别	nvarchar(15)	YES
     */
    @JsonProperty(value = "PerCategory")
    private String perCategory;
    /**
     * 就业方式归并统计	nvarchar(10)	YES
     */
    @JsonProperty(value = "JobType")
    private String jobType;
    /**
     * 人大代表	bit	YES
     */
    @JsonProperty(value = "NPCMember")
    private String npcMember;
    /**
     * 政协委员	bit	YES
     */
    @JsonProperty(value = "CPPCCMember")
    private String cppcCMember;
    /**
     * 残疾人代表	bit	YES
     */
    @JsonProperty(value = "DisableBehalf")
    private String disableBehalf;
    /**
     * 劳动模范等荣誉人员级别	nvarchar(50)	YES
     */
    @JsonProperty(value = "ModelLevel")
    private String modelLevel;
    /**
     * 在任时间	nvarchar(30)	YES
     */
    @JsonProperty(value = "InOfficeTime")
    private String inOfficeTime;
    /**
     * 全职/兼职	bit	YES			全职/兼职
     * 专职或非兼职
     */
    @JsonProperty(value = "FulorPartTime")
    private String fulorPartTime;
    /**
     * 是否享受特定残疾人生活津贴	bit	YES			是否享受特定残疾人生活津贴
     * 是：是
     * 否;否
     */
    @JsonProperty(value = "SpecialSubsidy")
    private String specialSubsidy;
    /**
     * 致富带头人(是)
     * 有技能专长的能人(否)
     */
    @JsonProperty(value = "ExcellentDisable")
    private String excellentDisable;
    /**
     * 特定残疾人生活津贴等级	nvarchar(10)	YES			特定残疾人生活津贴等级
     * 体力：四级重残、体力：三级重残、脑力：四级重残、脑力：三级重残
     */
    @JsonProperty(value = "SALevel")
    private String saLevel;
    /**
     * 兼任村（居）委会、业协会职务情况	nvarchar(30)	YES			兼任村（居）委会、业协会职务情况
     * 本单位、上一级、下一级
     */
    @JsonProperty(value = "PTsituation")
    private String pTsituation;
    /**
     * 手机号码	nvarchar(20)	YES			手机号码
     * 手机号码和APPPhone重复，是否需要保留一个
     */
    @JsonProperty(value = "MobilePhone")
    private String mobilePhone;
    /**
     * 同类人员类别	nvarchar(50)	YES			同类人员类别
     */
    @JsonProperty(value = "CategoryType")
    private String categoryType;
    /**
     * 就业单位性质	nvarchar(20)	YES			就业单位性质
     * 行政、事业、国企、非公
     */
    @JsonProperty(value = "UnitType")
    private String unitType;
    /**
     * 中共党员	bit	YES
     */
    @JsonProperty(value = "CPMember")
    private String cpMember;
    /**
     * 工种等级	nvarchar(20)	YES			工种等级
     * 员级工
     */
    @JsonProperty(value = "WorkLevel")
    private String workLevel;
    /**
     * 干部类别(1)	bit	YES			干部类别(1)
     * 军队转业干部
     */
    @JsonProperty(value = "CadresType1")
    private String cadresType1;
    /**
     * 干部类别(2)	bit	YES			干部类别(2)
     * 其他
     */
    @JsonProperty(value = "CadresType2")
    private String cadresType2;
    /**
     * 干部类别(3)	bit	YES			干部类别(3)
     * 集体所有制干部
     */
    @JsonProperty(value = "CadresType3")
    private String cadresType3;
    /**
     * 干部类别(4)	bit	YES			干部类别(4)
     * 退出公务员
     */
    @JsonProperty(value = "CadresType4")
    private String cadresType4;
    /**
     * 干部类别(5)	bit	YES			干部类别(5)
     * 选调生计划
     */
    @JsonProperty(value = "CadresType5")
    private String cadresType5;
    /**
     * 干部类别(6)	bit	YES			干部类别(6)
     * 其他计划高校毕业生
     */
    @JsonProperty(value = "CadresType6")
    private String cadresType6;
    /**
     * 参加工作时间
     * （已就业或有就业愿望或年收入在6000元以下）单选	bit	YES			参加工作时间
     * （已就业或有就业愿望或年收入在6000元以下）单选
     * 已就业
     */
    @JsonProperty(value = "JobType1")
    private String jobType1;
    /**
     * 参加工作时间
     * （已就业或有就业愿望或年收入在6000元以下）单选	bit	YES			参加工作时间
     * （已就业或有就业愿望或年收入在6000元以下）单选
     * 有就业愿望
     */
    @JsonProperty(value = "JobType2")
    private String jobType2;

    /**
     * No-argument constructor that Jackson uses when reading JSON, since no other creator is
     * annotated; every field starts null.
     */
    public Committee() {
    }

    /**
     * Sets only id; every other field, both Dates included, stays null, so a body built this way
     * writes those keys as null unless the mapper is set to omit nulls.
     */
    public Committee(String id) {
        this.id = id;
    }

    /**
     * Positional constructor taking 69 values in column-list order, ID through PositionLevel4.
     * Nearly all parameters are String, so swapping two arguments still compiles and silently puts
     * a value in the wrong column. It never sets monthNum, administrative, teamMembers,
     * businessScope, authoStreType, businessType, entrepreneur, tcpmPosition, or the unitCode1–5,
     * association2–5 and position2–5 groups; those stay null until their setters are called.
     */
    public Committee(String id, String unitKind, String unitNum, String name, String identNum, String sex, String nation, String birthDay, String political, String disableKind, String disableLevel, String education, String committeeRelation, String committeeFlag, String jobFlag, String subsidyWay, String subsidy, String address, String phone, String partTimeJob, String jobDate, String jobWay, String trainStatus, String trainTime, String jobRating, String unitCode, String remark, String deleteFlag, Date createTime, Date updateTime, String checkFlag, String destroyFlag, String assignStatus, String disableFlag, String cadresType, String workUnit, String position, String positionLevel, String techLevel, String association, String position1, String associationSubsidy, String aPPPhone, String perCategory, String jobType, String npcMember, String cppcCMember, String disableBehalf, String modelLevel, String inOfficeTime, String fulorPartTime, String specialSubsidy, String excellentDisable, String saLevel, String pTsituation, String mobilePhone, String categoryType, String unitType, String cpMember, String workLevel, String cadresType1, String cadresType2, String cadresType3, String cadresType4, String cadresType5, String cadresType6, String jobType1, String jobType2, String positionLevel4) {
        // Assigned first although passed last; each assignment is independent, so the order of
        // these lines has no effect.
        this.positionLevel4 = positionLevel4;
        this.id = id;
        this.unitKind = unitKind;
        this.unitNum = unitNum;
        this.name = name;
        this.identNum = identNum;
        this.sex = sex;
        this.nation = nation;
        this.birthDay = birthDay;
        this.political = political;
        this.disableKind = disableKind;
        this.disableLevel = disableLevel;
        this.education = education;
        this.committeeRelation = committeeRelation;
        this.committeeFlag = committeeFlag;
        this.jobFlag = jobFlag;
        this.subsidyWay = subsidyWay;
        this.subsidy = subsidy;
        this.address = address;
        this.phone = phone;
        this.partTimeJob = partTimeJob;
        this.jobDate = jobDate;
        this.jobWay = jobWay;
        this.trainStatus = trainStatus;
        this.trainTime = trainTime;
        this.jobRating = jobRating;
        this.unitCode = unitCode;
        this.remark = remark;
        this.deleteFlag = deleteFlag;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.checkFlag = checkFlag;
        this.destroyFlag = destroyFlag;
        this.assignStatus = assignStatus;
        this.disableFlag = disableFlag;
        this.cadresType = cadresType;
        this.workUnit = workUnit;
        this.position = position;
        this.positionLevel = positionLevel;
        this.techLevel = techLevel;
        this.association = association;
        this.position1 = position1;
        this.associationSubsidy = associationSubsidy;
        this.aPPPhone = aPPPhone;
        this.perCategory = perCategory;
        this.jobType = jobType;
        this.npcMember = npcMember;
        this.cppcCMember = cppcCMember;
        this.disableBehalf = disableBehalf;
        this.modelLevel = modelLevel;
        this.inOfficeTime = inOfficeTime;
        this.fulorPartTime = fulorPartTime;
        this.specialSubsidy = specialSubsidy;
        this.excellentDisable = excellentDisable;
        this.saLevel = saLevel;
        this.pTsituation = pTsituation;
        this.mobilePhone = mobilePhone;
        this.categoryType = categoryType;
        this.unitType = unitType;
        this.cpMember = cpMember;
        this.workLevel = workLevel;
        this.cadresType1 = cadresType1;
        this.cadresType2 = cadresType2;
        this.cadresType3 = cadresType3;
        this.cadresType4 = cadresType4;
        this.cadresType5 = cadresType5;
        this.cadresType6 = cadresType6;
        this.jobType1 = jobType1;
        this.jobType2 = jobType2;
    }

    /**
     * The tcpmPosition field is declared further down, which Java allows for methods. The name
     * derived from this accessor, tcpmPosition, matches the field, so Jackson keeps one property
     * under the key TCPMPosition.
     */
    public String getTcpmPosition() {
        return tcpmPosition;
    }

    public void setTcpmPosition(String tcpmPosition) {
        this.tcpmPosition = tcpmPosition;
    }

    //社区专合组织所属职务
    @JsonProperty(value = "TCPMPosition")
    private String tcpmPosition;

    /**
     * Administrative, TeamMembers, BusinessScope, AuthoStreType, BusinessType and Entrepreneur are
     * not in the column list and are not taken by the full constructor; they are filled only
     * through these setters or from JSON.
     */
    public String getAdministrative() {
        return administrative;
    }

    public void setAdministrative(String administrative) {
        this.administrative = administrative;
    }

    public String getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(String teamMembers) {
        this.teamMembers = teamMembers;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getAuthoStreType() {
        return authoStreType;
    }

    public void setAuthoStreType(String authoStreType) {
        this.authoStreType = authoStreType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getEntrepreneur() {
        return entrepreneur;
    }

    public void setEntrepreneur(String entrepreneur) {
        this.entrepreneur = entrepreneur;
    }

    /**
     * PositionLevel4 is a bigint column kept as text; it is the last argument of the full
     * constructor.
     */
    public String getPositionLevel4() {
        return positionLevel4;
    }

    public void setPositionLevel4(String positionLevel4) {
        this.positionLevel4 = positionLevel4;
    }

    /**
     * ID is a bigint identity column but travels as text, so ordering by this value compares
     * strings: "10" sorts before "9".
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitKind() {
        return unitKind;
    }

    public void setUnitKind(String unitKind) {
        this.unitKind = unitKind;
    }

    /**
     * UnitNum is a count kept as text; parse it before arithmetic, and expect null when the key
     * was absent.
     */
    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentNum() {
        return identNum;
    }

    public void setIdentNum(String identNum) {
        this.identNum = identNum;
    }

    /**
     * Sex is a tinyint code kept as text; this class does not interpret the codes.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    /**
     * BirthDay is a date column held as a String, so no date parsing or time-zone shift happens
     * here; the sender's format comes back unchanged.
     */
    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public String getDisableKind() {
        return disableKind;
    }

    public void setDisableKind(String disableKind) {
        this.disableKind = disableKind;
    }

    public String getDisableLevel() {
        return disableLevel;
    }

    public void setDisableLevel(String disableLevel) {
        this.disableLevel = disableLevel;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCommitteeRelation() {
        return committeeRelation;
    }

    public void setCommitteeRelation(String committeeRelation) {
        this.committeeRelation = committeeRelation;
    }

    public String getCommitteeFlag() {
        return committeeFlag;
    }

    public void setCommitteeFlag(String committeeFlag) {
        this.committeeFlag = committeeFlag;
    }

    public String getJobFlag() {
        return jobFlag;
    }

    public void setJobFlag(String jobFlag) {
        this.jobFlag = jobFlag;
    }

    public String getSubsidyWay() {
        return subsidyWay;
    }

    public void setSubsidyWay(String subsidyWay) {
        this.subsidyWay = subsidyWay;
    }

    /**
     * Subsidy is a bigint amount kept as text; adding two values as Strings concatenates them
     * ("1200" + "300" gives "1200300"), so parse with Long.parseLong first.
     */
    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPartTimeJob() {
        return partTimeJob;
    }

    public void setPartTimeJob(String partTimeJob) {
        this.partTimeJob = partTimeJob;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getJobWay() {
        return jobWay;
    }

    public void setJobWay(String jobWay) {
        this.jobWay = jobWay;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public String getJobRating() {
        return jobRating;
    }

    public void setJobRating(String jobRating) {
        this.jobRating = jobRating;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * DeleteFlag, CheckFlag, DestroyFlag, AssignStatus and DisableFlag are NOT NULL in the column
     * list, as are the other columns marked NO. This class starts them null and supplies no
     * defaults, so a caller writing a new row must set them.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference changes
     * this record. Jackson writes a Date as epoch milliseconds unless the mapper is configured
     * otherwise.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Nothing in this class refreshes updateTime when other setters run; the caller sets it.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getDestroyFlag() {
        return destroyFlag;
    }

    public void setDestroyFlag(String destroyFlag) {
        this.destroyFlag = destroyFlag;
    }

    public String getAssignStatus() {
        return assignStatus;
    }

    public void setAssignStatus(String assignStatus) {
        this.assignStatus = assignStatus;
    }

    public String getDisableFlag() {
        return disableFlag;
    }

    public void setDisableFlag(String disableFlag) {
        this.disableFlag = disableFlag;
    }

    public String getCadresType() {
        return cadresType;
    }

    public void setCadresType(String cadresType) {
        this.cadresType = cadresType;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionLevel() {
        return positionLevel;
    }

    public void setPositionLevel(String positionLevel) {
        this.positionLevel = positionLevel;
    }

    public String getTechLevel() {
        return techLevel;
    }

    public void setTechLevel(String techLevel) {
        this.techLevel = techLevel;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    public String getPosition1() {
        return position1;
    }

    public void setPosition1(String position1) {
        this.position1 = position1;
    }

    public String getAssociationSubsidy() {
        return associationSubsidy;
    }

    public void setAssociationSubsidy(String associationSubsidy) {
        this.associationSubsidy = associationSubsidy;
    }

    /**
     * The accessor keeps the field's lower-case leading a, so the name Jackson derives, aPPPhone,
     * matches the field and picks up its APPPhone key. A conventional getAPPPhone would derive a
     * different name and would not share that key.
     */
    public String getaPPPhone() {
        return aPPPhone;
    }

    public void setaPPPhone(String aPPPhone) {
        this.aPPPhone = aPPPhone;
    }

    public String getPerCategory() {
        return perCategory;
    }

    public void setPerCategory(String perCategory) {
        this.perCategory = perCategory;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getNpcMember() {
        return npcMember;
    }

    public void setNpcMember(String npcMember) {
        this.npcMember = npcMember;
    }

    /**
     * The derived name cppcCMember matches the field exactly, which ties this accessor to the
     * CPPCCMember key.
     */
    public String getCppcCMember() {
        return cppcCMember;
    }

    public void setCppcCMember(String cppcCMember) {
        this.cppcCMember = cppcCMember;
    }

    public String getDisableBehalf() {
        return disableBehalf;
    }

    public void setDisableBehalf(String disableBehalf) {
        this.disableBehalf = disableBehalf;
    }

    public String getModelLevel() {
        return modelLevel;
    }

    public void setModelLevel(String modelLevel) {
        this.modelLevel = modelLevel;
    }

    public String getInOfficeTime() {
        return inOfficeTime;
    }

    public void setInOfficeTime(String inOfficeTime) {
        this.inOfficeTime = inOfficeTime;
    }

    public String getFulorPartTime() {
        return fulorPartTime;
    }

    public void setFulorPartTime(String fulorPartTime) {
        this.fulorPartTime = fulorPartTime;
    }

    public String getSpecialSubsidy() {
        return specialSubsidy;
    }

    public void setSpecialSubsidy(String specialSubsidy) {
        this.specialSubsidy = specialSubsidy;
    }

    public String getExcellentDisable() {
        return excellentDisable;
    }

    public void setExcellentDisable(String excellentDisable) {
        this.excellentDisable = excellentDisable;
    }

    public String getSaLevel() {
        return saLevel;
    }

    public void setSaLevel(String saLevel) {
        this.saLevel = saLevel;
    }

    /**
     * As with getaPPPhone, the lower-case p keeps the derived name equal to the field pTsituation,
     * so the PTsituation key applies.
     */
    public String getpTsituation() {
        return pTsituation;
    }

    public void setpTsituation(String pTsituation) {
        this.pTsituation = pTsituation;
    }

    /**
     * MobilePhone and APPPhone are separate fields; setting one leaves the other unchanged.
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getCpMember() {
        return cpMember;
    }

    public void setCpMember(String cpMember) {
        this.cpMember = cpMember;
    }

    public String getWorkLevel() {
        return workLevel;
    }

    public void setWorkLevel(String workLevel) {
        this.workLevel = workLevel;
    }

    /**
     * CadresType1–6 are six independent flags; nothing here stops several from being set at once
     * or all from being left null.
     */
    public String getCadresType1() {
        return cadresType1;
    }

    public void setCadresType1(String cadresType1) {
        this.cadresType1 = cadresType1;
    }

    public String getCadresType2() {
        return cadresType2;
    }

    public void setCadresType2(String cadresType2) {
        this.cadresType2 = cadresType2;
    }

    public String getCadresType3() {
        return cadresType3;
    }

    public void setCadresType3(String cadresType3) {
        this.cadresType3 = cadresType3;
    }

    public String getCadresType4() {
        return cadresType4;
    }

    public void setCadresType4(String cadresType4) {
        this.cadresType4 = cadresType4;
    }

    public String getCadresType5() {
        return cadresType5;
    }

    public void setCadresType5(String cadresType5) {
        this.cadresType5 = cadresType5;
    }

    public String getCadresType6() {
        return cadresType6;
    }

    public void setCadresType6(String cadresType6) {
        this.cadresType6 = cadresType6;
    }

    /**
     * JobType1 and JobType2 are described as one single choice, but they are two independent
     * fields, and this class does not stop both from being set.
     */
    public String getJobType1() {
        return jobType1;
    }

    public void setJobType1(String jobType1) {
        this.jobType1 = jobType1;
    }

    public String getJobType2() {
        return jobType2;
    }

    public void setJobType2(String jobType2) {
        this.jobType2 = jobType2;
    }


    /**
     * MonthNum is a bigint column kept as text and is not taken by the full constructor.
     */
    public String getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }

    /**
     * UnitCode1–5 are region codes kept as text, so compare them with equals rather than
     * numerically.
     */
    public String getUnitCode1() {
        return unitCode1;
    }

    public void setUnitCode1(String unitCode1) {
        this.unitCode1 = unitCode1;
    }

    /**
     * Association, Position and UnitCode with the same suffix 2–5 describe one extra post each.
     * Their setters are independent, so keeping a group complete is up to the caller.
     */
    public String getAssociation2() {
        return association2;
    }

    public void setAssociation2(String association2) {
        this.association2 = association2;
    }

    public String getPosition2() {
        return position2;
    }

    public void setPosition2(String position2) {
        this.position2 = position2;
    }

    public String getUnitCode2() {
        return unitCode2;
    }

    public void setUnitCode2(String unitCode2) {
        this.unitCode2 = unitCode2;
    }

    public String getAssociation3() {
        return association3;
    }

    public void setAssociation3(String association3) {
        this.association3 = association3;
    }

    public String getPosition3() {
        return position3;
    }

    public void setPosition3(String position3) {
        this.position3 = position3;
    }

    public String getUnitCode3() {
        return unitCode3;
    }

    public void setUnitCode3(String unitCode3) {
        this.unitCode3 = unitCode3;
    }

    public String getAssociation4() {
        return association4;
    }

    public void setAssociation4(String association4) {
        this.association4 = association4;
    }

    public String getPosition4() {
        return position4;
    }

    public void setPosition4(String position4) {
        this.position4 = position4;
    }

    public String getUnitCode4() {
        return unitCode4;
    }

    public void setUnitCode4(String unitCode4) {
        this.unitCode4 = unitCode4;
    }

    public String getAssociation5() {
        return association5;
    }

    public void setAssociation5(String association5) {
        this.association5 = association5;
    }

    public String getPosition5() {
        return position5;
    }

    public void setPosition5(String position5) {
        this.position5 = position5;
    }

    public String getUnitCode5() {
        return unitCode5;
    }

    public void setUnitCode5(String unitCode5) {
        this.unitCode5 = unitCode5;
    }
}
