/*
 * Translates between the Chinese column labels used on table screens and one-character codes, so a
 * whole column order can be stored as a short string in which each character's index is that
 * column's place. mapNum maps label to code and mapChar maps code back to label. getSortChar
 * expands a stored string into label/code pairs, getListToChar and getListToLockChar collapse a
 * list back into a string, and getPosition finds one label's index. For example, the string 3y0
 * expands to 名称, 数量, 行号, and getPosition on it for 数量 returns 1.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

import com.pelmeria.locktableview.LockBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//用于保存字段排序时用的常量
public class SettingNum {
    /**
     * Selects which stored order TableSettingActivity reads and writes; the value reaches that
     * screen as its state extra.
     */
    public static final int STATE_FHSM = 1;
    public static final int STATE_CGSJ = 2;
    public static final int STATE_HWGL = 3;
    public static final int STATE_ZXPD = 4;

    /**
     * Every code is one distinct character, which getSortChar and getPosition rely on when they
     * walk the string one char at a time.
     */
    private String HangHao = "0";
    private String DwJg = "1";
    private String YueTai = "2";
    private String Name = "3";
    private String Jian = "4";
    private String OverTime = "5";
    private String Ph = "6";
    private String Cd = "7";
    private String GuiGe = "8";
    private String Jwh = "9";
    private String BianHao = "q";
    private String Pzwh = "w";
    private String XiaoQi = "e";
    private String Scrq = "r";
    private String Te = "t";
    private String Num = "y";
    private String SP_NAME = "u";//商品名称
    private String ZM_NUM = "i";//账面数量
    private String SHP_NUM = "o";//实盘数量
    private String SCCJ = "p";//生产厂家
    private String DW = "a";//单位
    private String DBZ = "s";//大包装
    private String HW = "d";//货位
    private String PC = "f";//批次
    private String ZZM = "g";//追踪码
    private String SPFL = "h";//商品分类
    private String HZ = "j";//货主

    private Map<String, String> mapNum = new HashMap<>();

    public SettingNum() {
        mapNum.put("行号", HangHao);
        mapNum.put("单位名称监管", DwJg);
        mapNum.put("月台", YueTai);
        mapNum.put("名称", Name);
        mapNum.put("件", Jian);
        mapNum.put("完成时间", OverTime);
        mapNum.put("批号", Ph);
        mapNum.put("产地", Cd);
        mapNum.put("规格", GuiGe);
        mapNum.put("架位号", Jwh);
        mapNum.put("编号", BianHao);
        mapNum.put("批准文号", Pzwh);
        mapNum.put("效期", XiaoQi);
        mapNum.put("生产日期", Scrq);
        mapNum.put("特", Te);
        mapNum.put("数量", Num);
        mapNum.put("商品名称", SP_NAME);
        mapNum.put("账面数量", ZM_NUM);
        mapNum.put("实盘数量", SHP_NUM);
        mapNum.put("生产厂家", SCCJ);
        mapNum.put("单位", DW);
        mapNum.put("大包装", DBZ);
        mapNum.put("货位", HW);
        mapNum.put("批次", PC);
        mapNum.put("追踪码", ZZM);
        mapNum.put("商品分类", SPFL);
        mapNum.put("货主", HZ);
    }

    /**
     * Filled by the instance initializer below, which runs before the constructor body and after
     * the code fields above it, so both maps see the same codes.
     */
    private Map<String, String> mapChar = new HashMap<>();

    {
        mapChar.put(HangHao, "行号");
        mapChar.put(DwJg, "单位名称监管");
        mapChar.put(YueTai, "月台");
        mapChar.put(Name, "名称");
        mapChar.put(Jian, "件");
        mapChar.put(OverTime, "完成时间");
        mapChar.put(Ph, "批号");
        mapChar.put(Cd, "产地");
        mapChar.put(GuiGe, "规格");
        mapChar.put(Jwh, "架位号");
        mapChar.put(BianHao, "编号");
        mapChar.put(Pzwh, "批准文号");
        mapChar.put(XiaoQi, "效期");
        mapChar.put(Scrq, "生产日期");
        mapChar.put(Te, "特");
        mapChar.put(Num, "数量");
        mapChar.put(SP_NAME, "商品名称");
        mapChar.put(ZM_NUM, "账面数量");
        mapChar.put(SHP_NUM, "实盘数量");
        mapChar.put(SCCJ, "生产厂家");
        mapChar.put(DW, "单位");
        mapChar.put(DBZ, "大包装");
        mapChar.put(HW, "货位");
        mapChar.put(PC, "批次");
        mapChar.put(ZZM, "追踪码");
        mapChar.put(SPFL, "商品分类");
        mapChar.put(HZ, "货主");
    }


    /**
     * Entry keys are labels, and each is turned back into its code in list order. A label absent
     * from mapNum appends the text null, because StringBuilder does that for a null String.
     */
    public String getListToChar(ArrayList<SettingKeyValue> list) {
        StringBuilder str = new StringBuilder();
        for (SettingKeyValue value : list) {
            String s = value.getKey();
            str.append(mapNum.get(s));
        }
        return str.toString();
    }

    public String getListToLockChar(ArrayList<LockBean> list) {
        StringBuilder str = new StringBuilder();
        // Reads the column order from the first row's lock beans only; an empty list throws here.
        for (LockBean value : list.get(0).getLockBeans()) {
            String s = value.getName();
            str.append(mapNum.get(s));
        }
        return str.toString();
    }


    public int getPosition(String sortChars, String key) {
        char[] ch = sortChars.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (mapNum.get(key).equals(ch[i] + "")) {
                return i;
            }
        }
        // Reached when no character matches, so a missing key and a key at index 0 both give 0.
        return 0;
    }

    public ArrayList<SettingKeyValue> getSortChar(String mSortChar) {
        ArrayList<SettingKeyValue> list = new ArrayList<>();
        char[] chars = mSortChar.toCharArray();
        for (char c : chars) {
            list.add(new SettingKeyValue(mapChar.get(c + ""), c + ""));
        }
        return list;
    }
}
