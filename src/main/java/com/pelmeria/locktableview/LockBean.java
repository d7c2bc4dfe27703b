/*
 * Holds one record of a table-like structure as a serializable bean whose many optional fields are
 * filled in piecemeal, either by whichever constructor matches the data at hand or by the setters
 * afterwards. Each constructor sets only its own subset, so every field it skips keeps the Java
 * default: null for the strings and the list, 0f for the floats, false for the two flags. A bean
 * can hold a list of further beans, which lets one instance stand for a row or group made of child
 * entries. Two static resource colour ids sit beside the instance data and are shared by every
 * bean.
 */
package com.pelmeria.locktableview;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization covers the instance fields, including the child list and, recursively, every bean
 * in it, because String, float, boolean and ArrayList are all serializable; the two static colour
 * fields are not part of the serialized state.
 */
public class LockBean implements Serializable {
    /**
     * These four floats are only set together by the six-argument constructor; every other
     * constructor leaves them at 0f until the matching setter is called.
     */
    private float num,dbzNum,zbzNum,xbzNum;
    private boolean isSelect;
    private boolean isError;
    /**
     * Every one of these is a String, including the flag-like ones such as is_fu, isDingHe and
     * isDzjgm, so callers compare text rather than test a boolean, and any field a constructor
     * skips stays null.
     */
    private String DBZ,HW,HW_ID,GOODS_ID,msg,TM,DW,is_fu,PI_CI,SPACE,id,spnum,key,name,isDingHe,zmnum,isDzjgm;
    /**
     * The list passed to a constructor or to setLockBeans is stored by reference, so later changes
     * the caller makes to that list show up in this bean too.
     */
    private ArrayList<LockBean> lockBeans;



    /**
     * Both colour ids are public, static and non-final, so assigning one changes it for every
     * LockBean at once, and the value is not carried along when a bean is serialized.
     */
    public static int mErrorColor = R.color.danhongse;
    public static  int mOverColor = R.color.event_center;


    /**
     * Leaves every field at its default; code that uses it must fill the bean through the setters.
     */
    public LockBean() {
    }

    /**
     * This is the only constructor that sets num, dbzNum, zbzNum and xbzNum.
     */
    public LockBean(float num,float dbzNum, float zbzNum, float xbzNum, boolean isSelect, ArrayList<LockBean> lockBeans) {
        this.num = num;
        this.dbzNum = dbzNum;
        this.zbzNum = zbzNum;
        this.xbzNum = xbzNum;
        this.isSelect = isSelect;
        this.lockBeans = lockBeans;
    }

    public LockBean(boolean isError, String isDzjgm, ArrayList<LockBean> lockBeans) {
        this.isError = isError;
        this.isDzjgm = isDzjgm;
        this.lockBeans = lockBeans;
    }

    /**
     * A call such as new LockBean("a", "b", null) does not compile, because the null fits both
     * this constructor and the (PI_CI, spnum, id) one; the third argument needs a cast to pick
     * one.
     */
    public LockBean(String is_fu, String id, ArrayList<LockBean> lockBeans) {
        this.is_fu = is_fu;
        this.id = id;
        this.lockBeans = lockBeans;
    }

    public LockBean(boolean isSelect, String is_fu, String id, ArrayList<LockBean> lockBeans) {
        this.is_fu = is_fu;
        this.id = id;
        this.lockBeans = lockBeans;
        this.isSelect = isSelect;
    }


    public LockBean(String name) {
        this.name = name;
    }

    public LockBean(boolean isError, boolean isSelect, ArrayList<LockBean> lockBeans) {
        this.isError = isError;
        this.isSelect = isSelect;
        this.lockBeans = lockBeans;
    }


    public LockBean(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public LockBean(boolean isSelect, ArrayList<LockBean> lockBeans) {
        this.isSelect = isSelect;
        this.lockBeans = lockBeans;
    }


    public LockBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public LockBean(String name, boolean isError, boolean isSelect) {
        this.name = name;
        this.isError = isError;
        this.isSelect = isSelect;
    }

    public LockBean(ArrayList<LockBean> lockBeans) {
        this.lockBeans = lockBeans;
    }

    public LockBean(String id, ArrayList<LockBean> lockBeans) {
        this.id = id;
        this.lockBeans = lockBeans;
    }

    /**
     * Three String arguments always select this constructor, so a typed ArrayList third argument
     * is needed to reach the (is_fu, id, lockBeans) one instead.
     */
    public LockBean(String PI_CI, String spnum, String id) {
        this.PI_CI = PI_CI;
        this.spnum = spnum;
        this.id = id;
    }


    public LockBean(boolean isError, boolean isSelect, String id, ArrayList<LockBean> lockBeans) {
        this.isError = isError;
        this.isSelect = isSelect;
        this.lockBeans = lockBeans;
        this.id = id;
    }

    public LockBean(boolean isError, boolean isSelect, String zmnum, String id, ArrayList<LockBean> lockBeans) {
        this.isError = isError;
        this.isSelect = isSelect;
        this.lockBeans = lockBeans;
        this.id = id;
        this.zmnum = zmnum;
    }


    /**
     * Nine of these arguments are Strings in a fixed order, so swapping two of them still compiles
     * and quietly stores each value in the other's field.
     */
    public LockBean(String msg, String SPACE, String HW_ID, String HW, String PI_CI, String TM, String DBZ, String GOODS_ID, String DW, ArrayList<LockBean> lockBeans, String isDingHe) {
        this.msg = msg;
        this.SPACE = SPACE;
        this.HW_ID = HW_ID;
        this.HW = HW;
        this.PI_CI = PI_CI;
        this.TM = TM;
        this.DBZ = DBZ;
        this.GOODS_ID = GOODS_ID;
        this.DW = DW;
        this.lockBeans = lockBeans;
        this.isDingHe = isDingHe;
    }

    /**
     * Unlike the eight-argument form below, this one takes DBZ between TM and GOODS_ID; dropping
     * DBZ from a call moves each later String into the wrong field.
     */
    public LockBean(String SPACE, String HW_ID, String HW, String PI_CI, String TM, String DBZ, String GOODS_ID, String DW, ArrayList<LockBean> lockBeans) {
        this.SPACE = SPACE;
        this.HW_ID = HW_ID;
        this.HW = HW;
        this.PI_CI = PI_CI;
        this.TM = TM;
        this.DBZ = DBZ;
        this.GOODS_ID = GOODS_ID;
        this.DW = DW;
        this.lockBeans = lockBeans;
    }

    /**
     * This form matches the one above, except that it also sets isDingHe, which is passed last.
     */
    public LockBean(String SPACE, String HW_ID, String HW, String PI_CI, String TM, String DBZ, String GOODS_ID, String DW, ArrayList<LockBean> lockBeans,String isDingHe) {
        this.SPACE = SPACE;
        this.HW_ID = HW_ID;
        this.HW = HW;
        this.PI_CI = PI_CI;
        this.TM = TM;
        this.DBZ = DBZ;
        this.GOODS_ID = GOODS_ID;
        this.DW = DW;
        this.lockBeans = lockBeans;
        this.isDingHe=isDingHe;
    }


    /**
     * This form leaves DBZ null, so getDBZ returns null until setDBZ is called.
     */
    public LockBean(String SPACE, String HW_ID, String HW, String PI_CI, String TM, String GOODS_ID, String DW, ArrayList<LockBean> lockBeans) {
        this.SPACE = SPACE;
        this.HW_ID = HW_ID;
        this.HW = HW;
        this.PI_CI = PI_CI;
        this.TM = TM;
        this.GOODS_ID = GOODS_ID;
        this.DW = DW;
        this.lockBeans = lockBeans;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getDBZ() {
        return DBZ;
    }

    public void setDBZ(String DBZ) {
        this.DBZ = DBZ;
    }

    public String getHW() {
        return HW;
    }

    public void setHW(String HW) {
        this.HW = HW;
    }

    public String getHW_ID() {
        return HW_ID;
    }

    public void setHW_ID(String HW_ID) {
        this.HW_ID = HW_ID;
    }

    public String getGOODS_ID() {
        return GOODS_ID;
    }

    public void setGOODS_ID(String GOODS_ID) {
        this.GOODS_ID = GOODS_ID;
    }

    public String getTM() {
        return TM;
    }

    public void setTM(String TM) {
        this.TM = TM;
    }




    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean's
     * children.
     */
    public ArrayList<LockBean> getLockBeans() {
        return lockBeans;
    }

    public void setLockBeans(ArrayList<LockBean> lockBeans) {
        this.lockBeans = lockBeans;
    }

    public String getDW() {
        return DW;
    }

    public void setDW(String DW) {
        this.DW = DW;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIs_fu() {
        return is_fu;
    }

    public void setIs_fu(String is_fu) {
        this.is_fu = is_fu;
    }

    public String getPI_CI() {
        return PI_CI;
    }

    public void setPI_CI(String PI_CI) {
        this.PI_CI = PI_CI;
    }

    public String getSPACE() {
        return SPACE;
    }

    public void setSPACE(String SPACE) {
        this.SPACE = SPACE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpnum() {
        return spnum;
    }

    public void setSpnum(String spnum) {
        this.spnum = spnum;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getDbzNum() {
        return dbzNum;
    }

    public void setDbzNum(float dbzNum) {
        this.dbzNum = dbzNum;
    }

    public float getZbzNum() {
        return zbzNum;
    }

    public void setZbzNum(float zbzNum) {
        this.zbzNum = zbzNum;
    }

    public float getXbzNum() {
        return xbzNum;
    }

    public void setXbzNum(float xbzNum) {
        this.xbzNum = xbzNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsDingHe() {
        return isDingHe;
    }

    public void setIsDingHe(String isDingHe) {
        this.isDingHe = isDingHe;
    }

    public String getZmnum() {
        return zmnum;
    }

    public void setZmnum(String zmnum) {
        this.zmnum = zmnum;
    }

    /**
     * Although its name begins with "is", this getter returns a String, so code that expects a
     * boolean result cannot call it directly.
     */
    public String isDzjgm() {
        return isDzjgm;
    }

    public void setDzjgm(String dzjgm) {
        isDzjgm = dzjgm;
    }
}
