/*
 * Validates a Disabled record before it is submitted and returns a CheckObj holding pass or fail,
 * the code of the failing field and a message. Most checks are blocks guarded by isPass, so once
 * one block fails the later ones are skipped. Required fields are listed as pipe-separated names
 * and read by reflection from DisBase, or from BaseSurvey for "inquirer". Cross-field rules then
 * test age, education, school, family counts, unit code and the sitCode string. On a "viewCode"
 * failure, the field's display name is looked up in the code table and put in front of the
 * message.
 */
package com.lorvotor.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.CheckObj;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Disabled;

import java.lang.reflect.Field;
import java.util.List;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;

public class CheckOnSubmitPre {

  /**
   * The context is cast to Activity and its application to AppApplication, so both casts must
   * hold. A null disabled returns a passing result.
   */
  public static CheckObj checkRequired(Context context, Disabled disabled) {
    CheckObj checkObj = new CheckObj();
    checkObj.setIsPass(true);

    if (disabled != null) {
      StringBuilder fieldsBuiler = new StringBuilder();
      //判断部分常用参数
      int isLive = CharSeqUtil.parseInt(disabled.getDisBase().getIsLive(), -1);
      int ecnomic = CharSeqUtil.parseInt(disabled.getDisBase().getEcnomic(), -1);
      int edu = CharSeqUtil.parseInt(disabled.getDisBase().getEdu(), -1);
      int cardStatus = CharSeqUtil.parseInt(disabled.getDisBase().getCardStatus(), -1);
      int hukouKind = CharSeqUtil.parseInt(disabled.getDisBase().getHukouKind(), -1);
      int disableKind = CharSeqUtil.parseInt(disabled.getDisBase().getDisableKind(), -1);

      //获取全局参数
      AppApplication app = (AppApplication) ((Activity) context).getApplication();
      // Falls back to 2019 when no year is configured. A configured year that is not numeric makes
      // Integer.parseInt throw.
      int configYear = 2019;
      if(app.getConfigYear() != null) {
        configYear = Integer.parseInt(app.getConfigYear());
      }

      IdentNum identNum = null;
      // Age stays 0 without an ident number, so the age-gated rules act as for a young child: the
      // 3–18 school rule is skipped, but a guardian name becomes required.
      int age = 0;
      if (!CharSeqUtil.isNullOrEmpty(disabled.getDisBase().getIdentNum())) {
        identNum = new IdentNum(configYear, disabled.getDisBase().getIdentNum());
        age = identNum.getAge();
      }

      //单独lable必填字段校验
      if(checkObj.isPass()) {
        // The builder is cleared before each list so names from an earlier block do not carry
        // over. Type "viewCode" tells the final block to look up a display name.
        fieldsBuiler.setLength(0);
        checkObj.setType("viewCode");
        fieldsBuiler.append("name|identNum|nativePlace|nation");
        checkRequired(fieldsBuiler.toString(), disabled, checkObj);
      }

      //证件办证日期
      if(checkObj.isPass() && cardStatus == 1) {
        fieldsBuiler.setLength(0);
        checkObj.setType("viewCode");
        // The leading pipe yields an empty first element, which checkRequired skips.
        fieldsBuiler.append("|cardTime");
        checkRequired(fieldsBuiler.toString(), disabled, checkObj);
      }

      //户籍所在地校验
      if(checkObj.isPass()) {
        fieldsBuiler.setLength(0);
        checkObj.setType("viewCode");
        fieldsBuiler.append("|address|hukouKind|telephone");
        checkRequired(fieldsBuiler.toString(), disabled, checkObj);
      }
      //联系电话
      if (checkObj.isPass() && !CharSeqUtil.isNullOrEmpty(disabled.getDisBase().getTelephone())) {
        // This block leaves the type at "viewCode", so the final message becomes the field's
        // display name followed by this text.
        if (!CharSeqUtil.isMobilePhone(disabled.getDisBase().getTelephone())) {
          checkObj.setIsPass(false);
          checkObj.setViewCode("telephone");
          checkObj.setMessage("是无效的手机号码！");
        }
      }
      //残疾类别校验
      if (checkObj.isPass()) {
        fieldsBuiler.setLength(0);
        checkObj.setType("viewCode");
        // Example: cardStatus 1, ecnomic 3, isLive 0, hukouKind 2, age 30 adds disableNum, isPoor,
        // houseStatus, ecnomic, isWord and education to the fixed names.
        fieldsBuiler.append("|phoneType|disableKind|disableLevel|disableReason");
        if(cardStatus == 1) fieldsBuiler.append("|disableNum");
        if(ecnomic == 3) fieldsBuiler.append("|isPoor");
        fieldsBuiler.append("|isLive|postcode");//居住地与户籍关系/户籍所在地邮编
        if (isLive != 1 && age >= 18) fieldsBuiler.append("|houseStatus");//住房情况
        if (hukouKind == 2 && isLive == 0) fieldsBuiler.append("|ecnomic");//农村有效承包地情况
        fieldsBuiler.append("|familySize|disableSize");//家庭成员数量|家庭各类残疾人数量
        if (age >= 15) fieldsBuiler.append("|isWord");//能否阅读文字
        if (age >= 15) fieldsBuiler.append("|education");//受教育程度
        if (hukouKind == 2 && isLive == 0) fieldsBuiler.append("|ecnomic");//农村有效承包地情况
        if (edu != -1) fieldsBuiler.append("|school");//就读学校
        fieldsBuiler.append("|houserName|houserIdentNum");//家庭户主情况
        fieldsBuiler.append("|setUpApp");//APP是否安装

        checkRequired(fieldsBuiler.toString(), disabled, checkObj);
      }

      //后台必填校验
      if(checkObj.isPass()) {
        // Type "default" makes the final block use the message unchanged, with no name lookup.
        checkObj.setType("default");
        //教育 和 在校学习状态
        String sitCode = disabled.getDisBase().getSitCode();
        int school = CharSeqUtil.parseInt(disabled.getDisBase().getSchool(), -1);
        //监护人姓名是否填正确
        if(checkObj.isPass()) {
          String guardianName = disabled.getDisBase().getGuardianName();
          int disableCate = disableKind;
          // Example: age 25 with disableKind 4 must leave the guardian name empty. Age 25 with
          // kind 5, or age 17 with any kind, falls to the else branch and must fill it.
          if (age > 17 && disableCate != 5 && disableCate != 6 && disableCate != 7) {
            if(!CharSeqUtil.isNullOrEmpty(guardianName)) {
              checkObj.setIsPass(false);
              checkObj.setViewCode("guardianName");
              checkObj.setMessage("17岁以上或者非智力、精神、多重残疾人不允许填写联系人姓名");
            }
          } else  if (CharSeqUtil.isNullOrEmpty(guardianName)) {
            checkObj.setIsPass(false);
            checkObj.setViewCode("guardianName");
            checkObj.setMessage("17岁及以下或者智力、精神、多重残疾人须填写联系人姓名");
          }
        }

        //婚姻填写状态校验 有则填，无不填，不能胡乱填写
        if (checkObj.isPass()) {
          int marriage =  CharSeqUtil.parseInt(disabled.getDisBase().getMarriage(), -1);
          //年龄大于20岁  	且	 已婚(有配偶)和已婚(无配偶)都没选的
          if (age >= 20 && marriage == -1) {//未填写婚姻状况
            checkObj.setIsPass(false);
            checkObj.setViewCode("marriage");
            checkObj.setMessage("20岁及以上须选择婚姻状况");
          }
        }
        //教育和在校学习状态没有填
        if (checkObj.isPass()) {
          int education = CharSeqUtil.parseInt(disabled.getDisBase().getEducation(), -1);
          // Only checked when both values are set. Examples: education 7 with school 6 passes,
          // education 6 with school 5 passes, education 4 with school 4 passes, and education 4
          // with school 3 fails.
          if (education != -1 && school != -1) {
            //大于初中的类型，但是在校学习状态没有选大学本科
            if ((education > 6 && school != 6) || (education == 6 && school != 5)) {//教育程度
              checkObj.setIsPass(false);//和在校学习状态
              checkObj.setViewCode("education");
              checkObj.setMessage("受教育程度和就读学校不一致");
            } else if (education < 6) {//小于初中基本保持一致
              if(education != school) {
                checkObj.setIsPass(false);//和在校学习状态
                checkObj.setViewCode("education");
                checkObj.setMessage("受教育程度和就读学校不一致");
              }
            }
          }

          //如果教育和在校学习状态填未上过学，但是为何未就业填的是在校学习，不符合
          if (sitCode != null && sitCode.contains("4BA$") && education == 1) {
            checkObj.setIsPass(false);
            checkObj.setViewCode("sitCode&4");
            checkObj.setMessage("教育程度选择从未上过学 ，未就业原因不能选择在校学习");
          }

        }
        //3-18岁的残疾人，就读学校 和 未入学 必须填写或选其一
        if (checkObj.isPass() && age >= 3 && age <= 18) {
          int notSchool = CharSeqUtil.parseInt(disabled.getDisBase().getNotSchool(), -1);
          // Example: age 10 with neither school nor notSchool set fails. Age 19 skips the rule.
          if (school == -1 && notSchool == -1) {//3-18岁未选择 未入学
            checkObj.setIsPass(false);
            checkObj.setViewCode("school");
            checkObj.setMessage("3-18岁,就读学校 和 未入学 必填其一!");
          }
        }


        //家庭人数不能为0
        if (checkObj.isPass()) {
          if (disabled.getDisBase().getFamilySize() == 0) {
            checkObj.setIsPass(false);
            checkObj.setViewCode("familySize");
            checkObj.setMessage("家庭人数不能为0");
          }
        }
        //家庭残疾人数
        if (checkObj.isPass()) {
          int disSize = disabled.getDisBase().getDisableSize();
          int familySize = disabled.getDisBase().getFamilySize();
          // Example: with familySize 4, disSize 0 or 5 fails and 1 through 4 passes.
          if (disSize < 1 || disSize > familySize) {//家庭残疾人数不能小于1，且不大于家庭人数
            checkObj.setIsPass(false);
            checkObj.setViewCode("disableSize");
            checkObj.setMessage("家庭残疾人数不能小于1，且不大于最大允许值10");
          }
        }

        //未就读学校原因
        if (checkObj.isPass()) {
          int notSchool = CharSeqUtil.parseInt(disabled.getDisBase().getNotSchool(), -1);
          int notSchoolReason = CharSeqUtil.parseInt(disabled.getDisBase().getNotSchoolReason(), -1);
          if (notSchool == 2 && notSchoolReason == -1) {//有未入学才选未就读学校原因
            checkObj.setIsPass(false);
            checkObj.setViewCode("notSchoolReason");
            checkObj.setMessage("选择未入学就必须选择未入学原因");
          }
          //未入学与就读学校不能同时填写
          if (notSchool != -1 && school != -1) {
            checkObj.setIsPass(false);
            checkObj.setViewCode("school");
            checkObj.setMessage("未入学与就读学校只能选填一项");
          }
        }
        //所属社区
        if (checkObj.isPass()) {
          String unitCode =  disabled.getDisBase().getUnitCode();
          // The trimmed code must be at least 35 characters long. Anything shorter counts as not
          // reaching a community.
          if (CharSeqUtil.isNullOrEmpty(unitCode) || TextUtils.getTrimmedLength(unitCode) < 35) {
            checkObj.setIsPass(false);
            checkObj.setViewCode("unitCode");
            checkObj.setMessage("请选择到社区");
          }
        }

        //接受过康复服务 和 未接受过康复服务原因 必须选填一类
        if (checkObj.isPass() && (sitCode == null || !isHaveSome(sitCode, "5AA|5AB|5AC|5AD|5AE|5AF|5AG|5AH|5BA|5BB|5BC|5BD"))) {
          checkObj.setIsPass(false);
          checkObj.setViewCode("sitCode&5");
          checkObj.setMessage("接受过康复服务 和 未接受过康复服务原因 必须选填一类");
        }
        //生活自理状况必须选填一类
        if (checkObj.isPass() && !isHaveSome(sitCode, "5CA|5CB|5CC")) {
          checkObj.setIsPass(false);
          checkObj.setViewCode("sitCode&5");
          checkObj.setMessage("生活自理状况必须选填一类");
        }

        //4BA$用户选择在校学习
        if (checkObj.isPass()) {
          if (sitCode != null && sitCode.contains("4BA$") && school == -1) {
            checkObj.setIsPass(false);
            checkObj.setViewCode("school");
            checkObj.setMessage("勾选状况在校学习必须对就读学校做选择");
          }
        }

        //除学生外的4A$，必须接着选填主要未就业原因,主要生活来源
        if (checkObj.isPass() && sitCode.contains("4A$")) {
          if (!isHaveSome(sitCode, "4BA|4BB|4BC|4BD|4BE|4BF|4BG")
              || !isHaveSome(sitCode, "4CA|4CB|4CC|4CD|4CE")) {//必须继续勾选未就业原因和来源
            checkObj.setIsPass(false);
            checkObj.setViewCode("sitCode&4");
            checkObj.setMessage("勾选未就业必须继续勾选未就业主要原因和主要生活来源");
          }
        }


        if (checkObj.isPass()) {
        }

        //肢体残疾的时候，必须要选择 肢体程度的 一个选项
        if (checkObj.isPass()) {
          // Disability kind 4 requires 8DA or 8DB somewhere in sitCode.
          if (disableKind == 4) {//残疾类别是肢体的
            if (!isHaveSome(sitCode, "8DA|8DB")) {//没有选择肢体残疾状况的
              checkObj.setIsPass(false);
              checkObj.setViewCode("sitCode&8");
              checkObj.setMessage("残疾类别是肢体的，【肢体残疾状况】必填!");
            }
          }
        }

      }

      //针对校验失败的情况，给出对应的提示
      if (!checkObj.isPass()) {
        // Finds the code-table row whose Code equals the failing viewCode. Its name replaces
        // viewName; with no row, viewName keeps the raw field name set by checkRequired.
        BeanCodeDao beanCodeDao = DaoFactory.getBasicDaoMaster(context).newSession().getDisCodeDao();
        StringBuilder messageBuilder = new StringBuilder();
        List<BeanCode> listCode;
        switch (checkObj.getType()) {
          case "viewCode":
            listCode = beanCodeDao.queryBuilder().where(DisCodeDao.Properties.Code.eq(checkObj.getViewCode())).build().list();
            if (listCode != null && listCode.size() > 0) {
              checkObj.setViewName(listCode.get(0).getName());
            }

            // Only checkRequired sets the "”！" marker, so the result reads "请录入“" + name + "”！".
            // Other viewCode messages get just the name put in front.
            if(checkObj.getMessage().contains("”！")) {
              messageBuilder.append("请录入“");
            }

            messageBuilder.append(checkObj.getViewName());
            break;
          default:
            break;
        }
        messageBuilder.append(checkObj.getMessage());
        checkObj.setMessage(messageBuilder.toString());
      }
    }
    return checkObj;
  }


  /**
   * Returns true at the first listed code found anywhere in srcStr as a plain substring, not a
   * whole token.
   */
  private static boolean isHaveSome(String srcStr, String compareStrs) {
    boolean isHave = false;
    String[] arrayStr = compareStrs.split("\\|");
    for (String str : arrayStr) {
      if (srcStr.contains(str)) {
        isHave = true;
        break;
      }
    }
    return isHave;
  }

  /**
   * Returns true only when every listed code occurs in srcStr, and stops at the first one missing.
   */
  private static boolean isHaveAll(String srcStr, String compareStrs) {
    boolean isHave = true;
    String[] arrayStr = compareStrs.split("\\|");
    for (String str : arrayStr) {
      if (!srcStr.contains(str)) {//第一个不含有则翻掉！
        isHave = false;
        break;
      }
    }
    return isHave;
  }

  /**
   * 通过反射自动判断是否为空，通过表单校验
   */
  private static CheckObj checkRequired(String fieldsStr, Disabled disabled, CheckObj checkObj) {
    // The pipe is escaped because split takes a regex, where a bare | means alternation.
    String[] fields = fieldsStr.split("\\|");
    for (String field : fields) {
      try {
        if (CharSeqUtil.isNullOrEmpty(field)) continue;
        Field f;
        Object getObj = null;
        // getDeclaredField sees only fields declared on that class itself. setAccessible lets
        // private fields be read.
        if(field.equals("inquirer")) {
          f = BaseSurvey.class.getDeclaredField(field);
          f.setAccessible(true);
          getObj = f.get(disabled.getBaseSurvey());
        } else {
          f = DisBase.class.getDeclaredField(field);
          f.setAccessible(true);
          getObj = f.get(disabled.getDisBase());
        }

        // A value counts as missing only when null or its text is empty, so a numeric 0 passes.
        // The loop stops at the first missing field, and that field's name fills both viewCode and
        // viewName.
        if (getObj == null || CharSeqUtil.isNullOrEmpty(getObj.toString())) {
          checkObj.setIsPass(false);
          checkObj.setViewCode(field);
          checkObj.setViewName(field);
          checkObj.setMessage("”！");
          break;
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return checkObj;
  }
}
