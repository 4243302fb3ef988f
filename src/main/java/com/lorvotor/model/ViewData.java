package com.lorvotor.model;

/**
 * <ul>
 * <li>包名: com.lorvotor.model
 * <li>描述: 需要展示的类
 * 
 */

public class ViewData {

	/**
	 * 编码
	 */
	private String code;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 1单行，2多行，3单选，4多选,5单选与多选
	 */
	private String type;

	/**
	 * 字典类型
	 */
	private String dictType;

	/**
	 * 值类型 整型，文本类型
	 */
	private String valType;

	/**
	 * 分组（动态表单生成使用）
	 */
	private String grp;

	/**
	 * 值条件（整型适用）
	 */
	private String valCondition;

	/**
	 * 选择项名
	 */
	private String selName;

	/**
	 * 选择项值
	 */
	private String selValue;

	/**
	 * 是否作为条件
	 */
	private boolean isCond;
	
	/**
	 * 统计分析单位
	 */
	private String unitScope;
	
	
	
	/**
	 * 空构造器
	 */
	public ViewData() {
		
	}
	/**
	 * 条目描述
	 * 
	 * @param code
	 *            编码
	 * @param name
	 *            名称
	 * @param type
	 *            1单行，2多行，3单选，4多选,5单选与多选
	 * @param dictType
	 *            字典类型
	 */
	public ViewData(String code, String name, String type, String dictType) {
		// Only code, name, type and dictType are set. grp, valType, valCondition, selName,
		// selValue and unitScope stay null, and isCond stays false.
		super();
		this.code = code;
		this.name = name;
		this.type = type;
		this.dictType = dictType;
	}

	/**
	 * 条目描述
	 * 
	 * @param code
	 *            编码
	 * @param name
	 *            名称
	 * @param type
	 *            1单行，2多行，3单选，4多选
	 * @param grp
	 *            分组（动态表单生成使用）
	 * @param dictType
	 *            字典类型
	 */
	public ViewData(String code, String name, String type, String grp, String dictType) {
		// Here grp is fourth and dictType fifth, whereas the four-argument form takes dictType
		// fourth. All parameters are Strings, so a misplaced value still compiles.
		super();
		this.code = code;
		this.name = name;
		this.type = type;
		this.grp = grp;
		this.dictType = dictType;
	}

	/**
	 * 条目描述
	 * 
	 * @param code
	 *            编码
	 * @param name
	 *            名称
	 * @param type
	 *            1单行，2多行，3单选，4多选
	 * @param dictType
	 *            字典类型
	 * @param valType
	 *            值类型 整型，文本类型
	 * @param valCondition
	 *            值条件（整型适用）
	 * @param selName
	 *            选择项名
	 * @param selValue
	 *            选择项值
	 */
	public ViewData(String code, String name, String type, String dictType, String valType, String valCondition,
			String selName, String selValue) {
		// dictType is fourth here too. grp and unitScope stay null, and isCond stays false.
		super();
		this.code = code;
		this.name = name;
		this.type = type;
		this.dictType = dictType;
		this.valType = valType;
		this.valCondition = valCondition;
		this.selName = selName;
		this.selValue = selValue;
	}

	/**
	 * 附加统计分析单位
	 * @param code
	 * @param name
	 * @param type
	 * @param valType
	 * @param valCondition
	 * @param grp
	 * @param dictType
	 * @param isCond
	 * @param unitScope
	 * @param selName
	 * @param selValue
	 */
	public ViewData(String code, String name, String type, String valType, String valCondition, String grp,
			String dictType, boolean isCond, String unitScope, String selName, String selValue) {
		// This is the only constructor that sets every field, and the only one placing valType,
		// valCondition and grp before dictType. Check argument order against this signature.
		this.code = code;
		this.name = name;
		this.type = type;
		this.valType = valType;
		this.valCondition = valCondition;
		this.grp = grp;
		this.dictType = dictType;
		this.isCond = isCond;
		this.unitScope = unitScope;
		this.selName = selName;
		this.selValue = selValue;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValType() {
		return valType;
	}

	public void setValType(String valType) {
		this.valType = valType;
	}

	public String getValCondition() {
		return valCondition;
	}

	public void setValCondition(String valCondition) {
		this.valCondition = valCondition;
	}

	public String getGrp() {
		return grp;
	}

	public void setGrp(String grp) {
		this.grp = grp;
	}

	public String getDictType() {
		return dictType;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}

	/**
	 * isCond is false unless the eleven-argument constructor or setIsCond sets it.
	 */
	public boolean isCond() {
		return isCond;
	}

	public void setIsCond(boolean isCond) {
		this.isCond = isCond;
	}

	public String getUnitScope() {
		return unitScope;
	}

	public void setUnitScope(String unitScope) {
		this.unitScope = unitScope;
	}

	public String getSelName() {
		return selName;
	}

	public void setSelName(String selName) {
		this.selName = selName;
	}

	public String getSelValue() {
		return selValue;
	}

	public void setSelValue(String selValue) {
		this.selValue = selValue;
	}

}
