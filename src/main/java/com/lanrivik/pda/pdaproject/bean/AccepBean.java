/*
 * Serializable data holder for warehouse receiving records. It has a long set of string fields
 * with getters and setters for document, goods, batch, location and quantity data, plus display
 * fields. The constructors fill only the display side: title and content, a name with an int
 * count, or a name and value with two flags. Every other field stays null until a setter runs, and
 * beans can be nested through list.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the default one is computed from the class shape; adding,
 * removing or retyping a member makes previously serialized instances fail to load.
 */
public class AccepBean implements Serializable{
    private String dwmc;
    /**
     * Typed as CharSequence; Java serialization of a bean succeeds only if the values stored here
     * are themselves Serializable, as String is.
     */
    private CharSequence content, title;
    private String name, value;
    /**
     * Both flags are false unless set through the four-argument constructor or their setters.
     */
    private boolean isEdtext=false, isSelect=false;
    /**
     * Null until setList is called; getList returns this same list object, so callers that modify
     * it change this bean's contents.
     */
    private ArrayList<AccepBean> list;

    private String cd;//产地
    private String cj;//厂家
    private String  danjbh;//单据编号
    private String dj_sn;
    private String djh;
    private String gg;//规格
    private String goodsid;//货物id
    private String hw;//货位
    private String hwbh;//货位id
    private String ht_num;
    private String id;
    private String jhsl;//数量
    private String ph;//批号
    private String ds;//袋数
    private String dw;//单位
    private String fhd;//发货地
    private String hwshl;//货位数量
    private String sxrq;//失效日期
    private String wc_num;//未处理数量
    /**
     * yansshl, ysNum and yshl are independent fields; setting one leaves the others unchanged, so
     * readers must use the one the writer filled.
     */
    private String yansshl;//验收数量
    private String ysdw;//验收单位
    private String yhlp;
    private String ysNum;//验收数量
    private String yshl;//验收数量
    private String price;//单价
    private String bzq;//保质期
    private String areaNo;//货区
    private String qy_time;//启用日期
    private String zt_time;
    private String dhwd;//到货温度
    private String xz;//性状
    private String bzNum;//标准数量
    private String scyhrp;
    private String bz;//备注
    private String pici;//批次
    private String pm;//品名
    private String pzwh;//批准文号

    /**
     * Sets only title and content; name, value and every string field stay null.
     */
    public AccepBean( CharSequence title,CharSequence content) {
        this.title=title;
        this.content=content;
    }

    public AccepBean() {
    }

    public String getDanjbh() {
        return danjbh;
    }

    public void setDanjbh(String danjbh) {
        this.danjbh = danjbh;
    }

    public String getDj_sn() {
        return dj_sn;
    }

    public void setDj_sn(String dj_sn) {
        this.dj_sn = dj_sn;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getYansshl() {
        return yansshl;
    }

    public void setYansshl(String yansshl) {
        this.yansshl = yansshl;
    }

    public String getWc_num() {
        return wc_num;
    }

    public void setWc_num(String wc_num) {
        this.wc_num = wc_num;
    }

    /**
     * Returns the int field shpshl declared below the setter, which is 0 unless set through the
     * setter or the name-and-count constructor.
     */
    public int getShpshl() {
        return shpshl;
    }

    public void setShpshl(int shpshl) {
        this.shpshl = shpshl;
    }

    private int shpshl;
    public String getBzNum() {
        return bzNum;
    }

    public void setBzNum(String bzNum) {
        this.bzNum = bzNum;
    }

    public String getScyhrp() {
        return scyhrp;
    }

    public void setScyhrp(String scyhrp) {
        this.scyhrp = scyhrp;
    }

    public String getXz() {
        return xz;
    }

    public void setXz(String xz) {
        this.xz = xz;
    }

    public String getZt_time() {
        return zt_time;
    }

    public void setZt_time(String zt_time) {
        this.zt_time = zt_time;
    }

    public String getDhwd() {
        return dhwd;
    }

    public void setDhwd(String dhwd) {
        this.dhwd = dhwd;
    }

    public String getQy_time() {
        return qy_time;
    }

    public void setQy_time(String qy_time) {
        this.qy_time = qy_time;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setList(ArrayList<AccepBean> list) {
        this.list = list;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getBzq() {
        return bzq;
    }

    public void setBzq(String bzq) {
        this.bzq = bzq;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getHwshl() {
        return hwshl;
    }

    public void setHwshl(String hwshl) {
        this.hwshl = hwshl;
    }

    public String getPzwh() {
        return pzwh;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getHwbh() {
        return hwbh;
    }

    public void setHwbh(String hwbh) {
        this.hwbh = hwbh;
    }

    public String getJhsl() {
        return jhsl;
    }

    public void setJhsl(String jhsl) {
        this.jhsl = jhsl;
    }

    public String getYsdw() {
        return ysdw;
    }

    public void setYsdw(String ysdw) {
        this.ysdw = ysdw;
    }

    public String getSxrq() {
        return sxrq;
    }

    public void setSxrq(String sxrq) {
        this.sxrq = sxrq;
    }

    public String getFhd() {
        return fhd;
    }

    public void setFhd(String fhd) {
        this.fhd = fhd;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getHt_num() {
        return ht_num;
    }

    public void setHt_num(String ht_num) {
        this.ht_num = ht_num;
    }
    public String getYshl() {
        return yshl;
    }

    public void setYshl(String yshl) {
        this.yshl = yshl;
    }

    public String getYhlp() {
        return yhlp;
    }

    public void setYhlp(String yhlp) {
        this.yhlp = yhlp;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getDw() {
        return dw;
    }
    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getYsNum() {
        return ysNum;
    }

    public void setYsNum(String ysNum) {
        this.ysNum = ysNum;
    }

    public String getHw() {
        return hw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * num has no initializer and is set only through setNum; the constructors leave it null.
     */
    private String num;

    /**
     * Fills only name and shpshl; all string fields other than name remain null.
     */
    public AccepBean(String name, int shpshl) {
        this.name=name;
        this.shpshl=shpshl;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getCj() {
        return cj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public ArrayList<AccepBean> getList() {
        return list;
    }

    /**
     * Fills only name, leaving value null and both flags false.
     */
    public AccepBean(String name) {
        this.name = name;
    }

    /**
     * Sets the name, the value and both flags; the remaining fields keep their defaults.
     */
    public AccepBean(String name, String value, boolean isEdtext, boolean isSelect) {
        this.name = name;
        this.value = value;
        this.isEdtext = isEdtext;
        this.isSelect = isSelect;

    }



    /**
     * Returns the stored CharSequence as it is, including any styling it carries.
     */
    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * The accessors drop the is prefix of the field names: isEdtext and setEdtext read and write
     * the field isEdtext, and isSelect and setSelect the field isSelect.
     */
    public boolean isEdtext() {
        return isEdtext;
    }

    public void setEdtext(boolean edtext) {
        isEdtext = edtext;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
