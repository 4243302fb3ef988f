/*
 * Checks a card number's Luhn check digit. It doubles every second digit going left from the check
 * digit and sums the digits of every value, then compares 10 minus the last digit of that sum with
 * the final digit.
 */
package com.lorvotor.util;

import java.util.ArrayList;
import java.util.List;

public class BankLuhn {

    /**
     * 银行卡Luhm校验 步骤:
     * 1.取出卡号最后一位
     * 2.将此前数字从最后开始，奇数位乘以2，乘积大于9时将个位与十位相加
     * 3.将所有的位相加
     * 4.用10减去第3步的和除以10的余数（余数为0时结果为0），即为卡号末尾的数字。
     *
     * @param bankno 指要进行校验的卡号
     * @return 校验位是否正确
     */
    public static boolean luhmCheck(String bankno) {
        //1.取出卡号最后一位
        //2.取出除最后一位外的数字
        int lastNum = Integer.valueOf(bankno.substring(bankno.length() - 1));
        // The input must be all digits and at least one character long; an empty string fails on
        // the substring above, and a non-digit fails on parseInt.
        String first15Num = bankno.substring(0, bankno.length() - 1);
        //2.将数组颠倒
        StringBuffer newArr = new StringBuffer();
        // Reverses the remaining digits so that index 0 is the digit just left of the check digit.
        for (int i = first15Num.length() - 1; i > -1; i--) {
            newArr.append(first15Num.substring(i, i + 1));
        }
        List<Integer> arrJiShu = new ArrayList<Integer>(); //奇数位*2的积 < 9
        List<Integer> arrJiShu2 = new ArrayList<Integer>(); //奇数位*2的积 > 9
        List<Integer> arrOuShu = new ArrayList<Integer>(); //偶数位数组
        for (int j = 0; j < newArr.length(); j++) {
            // Even indexes of the reversed string (0, 2, 4…) are the doubled positions and odd
            // indexes are added as they are; for 79927398713 the reversed body is 1789372997,
            // giving doubled 1,8,3,2,9 and plain 7,9,7,9,7.
            if ((j + 1) % 2 == 1) {//奇数位
                // A doubled digit is even and so never exactly 9; this splits values 0–8 from
                // 10–18, and the latter are summed digit by digit below, e.g. 16 counts as 1+6.
                if (Integer.parseInt(newArr.substring(j, j + 1)) * 2 < 9)
                    arrJiShu.add(Integer.parseInt(newArr.substring(j, j + 1)) * 2);
                else
                    arrJiShu2.add(Integer.parseInt(newArr.substring(j, j + 1)) * 2);
            } else //偶数位
                arrOuShu.add(Integer.parseInt(newArr.substring(j, j + 1)));
        }

        List<Integer> jishu_child1 = new ArrayList<Integer>();//奇数位*2 >9 的分割之后的数组个位数
        List<Integer> jishu_child2 = new ArrayList<Integer>();//奇数位*2 >9 的分割之后的数组十位数
        for (int h = 0; h < arrJiShu2.size(); h++) {
            jishu_child1.add(arrJiShu2.get(h) % 10);
            jishu_child2.add(arrJiShu2.get(h) / 10);
        }

        int sumJiShu = 0; //奇数位*2 < 9 的数组之和
        int sumOuShu = 0; //偶数位数组之和
        int sumJiShuChild1 = 0; //奇数位*2 >9 的分割之后的数组个位数之和
        int sumJiShuChild2 = 0; //奇数位*2 >9 的分割之后的数组十位数之和
        int sumTotal = 0;

        for (int m = 0; m < arrJiShu.size(); m++)
            sumJiShu = sumJiShu + arrJiShu.get(m);

        for (int n = 0; n < arrOuShu.size(); n++)
            sumOuShu = sumOuShu + arrOuShu.get(n);

        for (int p = 0; p < jishu_child1.size(); p++) {
            sumJiShuChild1 = sumJiShuChild1 + jishu_child1.get(p);
            sumJiShuChild2 = sumJiShuChild2 + jishu_child2.get(p);

        }
        // 计算总和
        sumTotal = sumJiShu + sumOuShu + sumJiShuChild1 + sumJiShuChild2;

        //计算Luhm值
        int k = sumTotal % 10 == 0 ? 10 : sumTotal % 10;
        // For 79927398713 the sum is 12+14+2+39=67, so k is 7 and luhm is 3, matching the last
        // digit; a sum ending in 0 sets k to 10 so that luhm is 0, not 10.
        int luhm = 10 - k;
        return lastNum == luhm ? true : false;
    }

}
