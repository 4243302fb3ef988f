/*
 * A mutable holder for one form field definition: its code, name, type code, value constraints,
 * several yes/no flags, prompt texts and the value entered for it. All twenty-seven fields are
 * Strings, and flags and counts are not parsed here. The class has no SerializedName annotations
 * and is not Parcelable, so any JSON mapping must use the field names exactly as written, and
 * passing it between Android components needs some other means.
 */
package net.welrevex.zhlf.model.daobean;

/**
 * Holds state only. No method checks or converts a value, so rules such as value constraints or
 * photo limits are applied by whatever reads these getters.
 */
public class SerCode {
	/**
	 * 字段Id。
	 */
	private String id;
	/**
	 * 字段编码。
	 */
	private String code;
	/**
	 * 字段名称。
	 */
	private String name;
	/**
	 * 字段类型。
	 * 文本      类型
	 *  1033      数值(整型)
	 *  1034   数值(浮点)
	 *  1035   日期
	 *  1036   文本
	 *  1037   列表（单选）
	 *  1038   列表（多选）
	 *  1039   类别
	 */
	private String type;
	/**
	 * 值约束条件。
	 */
	private String valCondition;
	/**
	 * 单位范围。
	 */
	private String unitScope;
	/**
	 * 值类型。
	 * 编码	  类别
	 * 	    1      上级行政代码
	 * 	    2      本级行政代码
	 * 	    3      帮扶联系人联系电话
	 * 	    4      公民身份号码
	 * 	    5      金额(元)
	 * 	    6      帮扶用途
	 * 	    7      自定义
	 */
	private String valType;
	/**
	 * 字段说明。
	 */
	private String remark;
	/**
	 * 是否为户主信息的基本字段。
	 */
	private String baseFlag;
	/**
	 * 是否为负责单位信息字段。
	 */
	private String orgFlag;
	/**
	 * 是否为所在省-市-区(县)。
	 */
	private String pccFlag;
	/**
	 * 是否为申请信息字段。
	 */
	private String applyFlag;
	/**
	 * 是否为资金信息字段。
	 */
	private String fundFlag;
	/**
	 * 是否为扶贫项目信息字段。
	 */
	private String projectFlag;
	/**
	 * 是否为实体字段。
	 */
	private String bodyFlag;
	/**
	 * 字段名称中文提示。
	 */
	private String nameTip;
	/**
	 * 申请时提示字段。
	 */
	private String reqTip;
	/**
	 * 帮扶情况填报提示字段。
	 */
	private String serTip;
	/**
	 * 审核时提示字段。
	 */
	private String overSeerTip;
	/**
	 * 分析时提示字段。
	 */
	private String analyseTip;
	/**
	 * 是否可添加照片。
	 */
	private String photoFlag;
	/**
	 * 照片最大数量。
	 */
	private String photoMaxNum;
	/**
	 * 是否包含省级选择项。
	 */
	private String provinceFlag;
	/**
	 * 是否包含市级选择项。
	 */
	private String cityFlag;
	/**
	 * 是否包含区（县）级选择项。
	 */
	private String countyFlag;
	/**
	 * 逻辑条件（与约简码）。
	 */
	private String logicalCondition;
	/**
	 * 实际申请值(填报时填写)。
	 */
	private String reqIndeed;

	/**
	 * Leaves all fields null. Mappers that need a no-argument constructor can use it and then set
	 * each field.
	 */
	public SerCode() {
		
	}
	
	/**
	 * Takes all twenty-seven values by position, in the order the fields are declared. Two
	 * adjacent String parameters can be swapped without a compile error, so callers should follow
	 * that order exactly.
	 */
	public SerCode(String id, String code, String name, String type, String valCondition, String unitScope,
			String valType, String remark, String baseFlag, String orgFlag, String pccFlag, String applyFlag,
			String fundFlag, String projectFlag, String bodyFlag, String nameTip, String reqTip, String serTip,
			String overSeerTip, String analyseTip, String photoFlag, String photoMaxNum, String provinceFlag,
			String cityFlag, String countyFlag, String logicalCondition, String reqIndeed) {
		super();
		this.id = id;
		this.code = code;
		this.name = name;
		this.type = type;
		this.valCondition = valCondition;
		this.unitScope = unitScope;
		this.valType = valType;
		this.remark = remark;
		this.baseFlag = baseFlag;
		this.orgFlag = orgFlag;
		this.pccFlag = pccFlag;
		this.applyFlag = applyFlag;
		this.fundFlag = fundFlag;
		this.projectFlag = projectFlag;
		this.bodyFlag = bodyFlag;
		this.nameTip = nameTip;
		this.reqTip = reqTip;
		this.serTip = serTip;
		this.overSeerTip = overSeerTip;
		this.analyseTip = analyseTip;
		this.photoFlag = photoFlag;
		this.photoMaxNum = photoMaxNum;
		this.provinceFlag = provinceFlag;
		this.cityFlag = cityFlag;
		this.countyFlag = countyFlag;
		this.logicalCondition = logicalCondition;
		this.reqIndeed = reqIndeed;
	}

	public String getAnalyseTip() {
		return analyseTip;
	}

	/**
	 * Returns the flag text as stored. Callers must compare strings, because nothing here turns
	 * the flag into a boolean.
	 */
	public String getApplyFlag() {
		return applyFlag;
	}

	public String getBaseFlag() {
		return baseFlag;
	}

	public String getBodyFlag() {
		return bodyFlag;
	}

	public String getCityFlag() {
		return cityFlag;
	}

	/**
	 * The code of the field definition, which is separate from id. Both are plain strings with no
	 * uniqueness check.
	 */
	public String getCode() {
		return code;
	}

	public String getCountyFlag() {
		return countyFlag;
	}

	public String getFundFlag() {
		return fundFlag;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the condition text unparsed; this class never evaluates it.
	 */
	public String getLogicalCondition() {
		return logicalCondition;
	}

	public String getName() {
		return name;
	}

	public String getNameTip() {
		return nameTip;
	}

	public String getOrgFlag() {
		return orgFlag;
	}

	public String getOverSeerTip() {
		return overSeerTip;
	}

	public String getPccFlag() {
		return pccFlag;
	}

	public String getPhotoFlag() {
		return photoFlag;
	}

	/**
	 * The maximum photo count is stored as text. A caller that needs a number must parse it and
	 * handle null or non-numeric values itself.
	 */
	public String getPhotoMaxNum() {
		return photoMaxNum;
	}

	public String getProjectFlag() {
		return projectFlag;
	}

	public String getProvinceFlag() {
		return provinceFlag;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * The value entered while filling in the form. It is the only field meant to change once the
	 * definition is loaded, through setReqIndeed.
	 */
	public String getReqIndeed() {
		return reqIndeed;
	}

	public String getReqTip() {
		return reqTip;
	}

	public String getSerTip() {
		return serTip;
	}

	/**
	 * Returns the type code as a string, so it should be compared with string values such as
	 * "1036" and not parsed into an int.
	 */
	public String getType() {
		return type;
	}

	public String getUnitScope() {
		return unitScope;
	}

	/**
	 * Returns the constraint text as stored; no validation against it happens here.
	 */
	public String getValCondition() {
		return valCondition;
	}

	/**
	 * Like type, the value-type code is kept as text, and callers that branch on it compare
	 * strings.
	 */
	public String getValType() {
		return valType;
	}

	public void setAnalyseTip(String analyseTip) {
		this.analyseTip = analyseTip;
	}

	public void setApplyFlag(String applyFlag) {
		this.applyFlag = applyFlag;
	}

	public void setBaseFlag(String baseFlag) {
		this.baseFlag = baseFlag;
	}

	public void setBodyFlag(String bodyFlag) {
		this.bodyFlag = bodyFlag;
	}

	public void setCityFlag(String cityFlag) {
		this.cityFlag = cityFlag;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCountyFlag(String countyFlag) {
		this.countyFlag = countyFlag;
	}

	public void setFundFlag(String fundFlag) {
		this.fundFlag = fundFlag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogicalCondition(String logicalCondition) {
		this.logicalCondition = logicalCondition;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameTip(String nameTip) {
		this.nameTip = nameTip;
	}

	public void setOrgFlag(String orgFlag) {
		this.orgFlag = orgFlag;
	}

	public void setOverSeerTip(String overSeerTip) {
		this.overSeerTip = overSeerTip;
	}

	public void setPccFlag(String pccFlag) {
		this.pccFlag = pccFlag;
	}

	public void setPhotoFlag(String photoFlag) {
		this.photoFlag = photoFlag;
	}

	/**
	 * Accepts any text, including null or a non-number; no range check is made.
	 */
	public void setPhotoMaxNum(String photoMaxNum) {
		this.photoMaxNum = photoMaxNum;
	}

	public void setProjectFlag(String projectFlag) {
		this.projectFlag = projectFlag;
	}

	public void setProvinceFlag(String provinceFlag) {
		this.provinceFlag = provinceFlag;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Stores the entered value without checking it against type, valType or valCondition.
	 */
	public void setReqIndeed(String reqIndeed) {
		this.reqIndeed = reqIndeed;
	}

	public void setReqTip(String reqTip) {
		this.reqTip = reqTip;
	}

	public void setSerTip(String serTip) {
		this.serTip = serTip;
	}

	/**
	 * Accepts any text; nothing limits it to the listed type codes.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setUnitScope(String unitScope) {
		this.unitScope = unitScope;
	}

	public void setValCondition(String valCondition) {
		this.valCondition = valCondition;
	}

	/**
	 * Accepts any text; nothing limits it to the listed value-type codes.
	 */
	public void setValType(String valType) {
		this.valType = valType;
	}
	
}
