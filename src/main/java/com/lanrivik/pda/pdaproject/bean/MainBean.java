/*
 * Serves as a general row holder shared by many screens: a large set of mostly String fields, each
 * reached through its own getter and setter, plus an isNew flag set by the constructors. Several
 * look-alike accessor pairs read separate fields, so getWc and getWC, getCd and getCD, getJwh and
 * getJWH, getPh, getPiHao and getPICI never share a value. Many fields are package-private, so
 * classes in this package can read or write them directly and skip the accessors.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class MainBean implements Serializable {

    /**
     * Set only by the constructors and setNew; the no-argument constructor leaves it false.
     */
    private boolean isNew;

    /**
     * Fields without a modifier are package-private, so any class in this package can change them
     * directly without going through a setter.
     */
    String id;
    private int type;
    int image;
    String imagename;
    private String msg;
    private String title;
    String content;
    String date;
    String num;
    String guige;
    private String error;
    String djbh;
    String cdCode;
    String gg;

    /**
     * getHWID and setHWID use hwid; getHw and setHw use the separate field hw.
     */
    public String getHWID() {
        return hwid;
    }

    public void setHWID(String hwid) {
        this.hwid = hwid;
    }

    String hwid;
    String cdValue;
    String wc;

    /**
     * getWC and setWC use wcFull, while getWc and setWc use wc, so a value set through one pair is
     * not seen by the other.
     */
    public String getWC() {
        return wcFull;
    }

    public void setWC(String wcFull) {
        this.wcFull = wcFull;
    }

    String wcFull;

    String te;
    private String complete;
    private String hw;
    private String TuoPan;
    private String time;
    private String name;

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    String bianhao;
    String pizhunwenhao;
    String gongSi;
    String hang;

    public String getPICI() {
        return pici;
    }

    public void setPICI(String pici) {
        this.pici = pici;
    }

    String pici;

    String sl;
    public String getSL() {
        return sl;
    }

    public void setSL(String sl) {
        this.sl = sl;
    }

    String jwh;

    /**
     * The accepBean reference is stored as given and is written along with this object whenever an
     * instance is serialized.
     */
    public AccepBean getAccepBean() {
        return accepBean;
    }

    public void setAccepBean(AccepBean accepBean) {
        this.accepBean = accepBean;
    }

    private AccepBean accepBean;
    String goods;
    String orderCode;
    private String DBZ;

    private int sordid;
    String tm;
    String dwmc;

    public MainBean()
    {

    }
    public MainBean(boolean isNew)
    {
        this.isNew=isNew;
    }

    /**
     * Sets CF_STYPE together with isNew; every other field stays at its default.
     */
    public MainBean(boolean isNew,String cfstype)
    {
        this.CF_STYPE=cfstype;
        this.isNew=isNew;
    }

    /**
     * JWH goes into jwhCode, which getJWH reads; getJwh reads the different field jwh and still
     * returns null after this call.
     */
    public MainBean(boolean isNew,String JWH,String num,String CFstype)
    {
        this.isNew=isNew;
        jwhCode=JWH;
        this.num=num;
        CF_STYPE=CFstype;
    }
    /**
     * Same as the four-argument form but leaves CF_STYPE null.
     */
    public MainBean(boolean isNew,String JWH,String num)
    {
        this.isNew=isNew;
        jwhCode=JWH;
        this.num=num;
    }


    /**
     * background is an int and defaults to 0 when never set.
     */
    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    int background;

    private String CF_STYPE;

    public  String getCF_STYPE()
    {
        return this.CF_STYPE;
    }
    public  void setCF_STYPE(String CF_STYPE)
    {

        this.CF_STYPE=CF_STYPE;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    /**
     * getTM and setTM are the only accessors for tm.
     */
    public String getTM() {
        return tm;
    }

    public void setTM(String tm) {
        this.tm = tm;
    }

    public String getDBZ() {
        return DBZ;
    }

    public void setDBZ(String DBZ) {
        this.DBZ = DBZ;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    String scrq;

    public String getSCRQ() {
        return scrq;
    }

    public void setSCRQ(String scrq) {
        this.scrq = scrq;
    }

    String xiaoQi;

    public String getXiaoQi() {
        return xiaoQi;
    }

    public void setXiaoQi(String xiaoQi) {
        this.xiaoQi= xiaoQi;
    }



    String pzwh;
    /**
     * PZWH uses pzwh; getPizhunwenhao uses the separate field pizhunwenhao.
     */
    public  String  getPZWH()
    {
        return this.pzwh;
    }

    public  void setPZWH(String pzwh)
    {
        this.pzwh=pzwh;
    }

    String bh;
    /**
     * BH uses bh; getBianhao uses the separate field bianhao.
     */
    public  String  getBH()
    {
        return this.bh;
    }

    public  void setBH(String bh)
    {
        this.bh=bh;
    }

    /**
     * GG uses gg; getGuige uses the separate field guige.
     */
    public  String  getGG()
    {
        return this.gg;
    }

    public  void setGG(String gg)
    {
        this.gg=gg;
    }

    String ph;


    /**
     * ph is distinct from piHao (getPiHao) and pici (getPICI); each has its own accessor pair.
     */
    public  String  getPh()
    {
        return this.ph;
    }

    public  void setPh(String ph)
    {
        this.ph=ph;
    }


    String sn;
    public  String  getSN()
    {
        return this.sn;
    }

    public  void setSN(String sn)
    {
        this.sn=sn;
    }

    /**
     * Kept as a String, not a boolean, so callers must compare its text themselves.
     */
    private String isDinghe;

    public String getIsDinghe() {
        return isDinghe;
    }

    public void setIsDinghe(String isDinghe) {
        this.isDinghe = isDinghe;
    }

    public String getSPID() {
        return SPID;
    }

    public void setSPID(String SPID) {
        this.SPID = SPID;
    }

    String SPID;

    public String getHang() {
        return hang;
    }

    public void setHang(String hang) {
        this.hang = hang;
    }

    /**
     * getID and setID are the accessors for the field id.
     */
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getCd and setCd use cdValue; getCD and setCD below use cdCode, so the two pairs hold
     * separate values.
     */
    public String getCd() {
        return cdValue;
    }

    public void setCd(String cdc) {
        this.cdValue=cdc;
    }

    public String getCD() {
        return cdCode;
    }
    public void setCD(String cdc) {
        this.cdCode=cdc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDjbh()
    {
        return djbh;
    }
    public void setDjbh(String djbh)
    {
        this.djbh=djbh;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String Goods) {
        this.goods=Goods;
    }

    public String getGongSi() {
        return gongSi;
    }

    public void setGongSi(String gongSi) {
        this.gongSi = gongSi;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public String getHw() {
        return hw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * jian is declared after its accessors and is package-private like most fields here.
     */
    public String getJian() {
        return jian;
    }

    public void setJian(String jian) {
        this.jian = jian;
    }

    String jian;

    /**
     * getJwh and setJwh use jwh; the constructors and getJWH use jwhCode instead.
     */
    public String getJwh() {
        return jwh;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * The setter parameter is named UpMode but is stored in upMode.
     */
    public String getUpMode() {
        return upMode;
    }

    public void setUpMode(String UpMode) {
        this.upMode=UpMode;
    }

    String upMode;

    /**
     * ispd is a String, so an unset value reads as null rather than false.
     */
    public String getIspd() {
        return ispd;
    }

    public void setIspd(String ispd) {
        this.ispd = ispd;
    }

    String ispd;
    public String getPizhunwenhao() {
        return pizhunwenhao;
    }

    public void setPizhunwenhao(String pizhunwenhao) {
        this.pizhunwenhao = pizhunwenhao;
    }

    public int getSordid() {
        return sordid;
    }

    public void setSordid(int sordid) {
        this.sordid = sordid;
    }

    /**
     * getTE and setTE are the accessors for te.
     */
    public String getTE() {
        return te;
    }

    public void setTE(String TE) {
        this.te=TE;
    }

    public String getTuoPan() {
        return TuoPan;
    }

    public void setTuoPan(String tuoPan) {
        TuoPan = tuoPan;
    }

    /**
     * type is an int and defaults to 0 when never set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNew() {
        return isNew;
    }

    String jwhCode;
    /**
     * Reads jwhCode, the field the JWH constructors fill.
     */
    public  String getJWH()
    {
        return jwhCode;
    }

    public  void setJWH(String JWH)
    {
        this.jwhCode=JWH;
    }

    String piHao;

    /**
     * piHao is separate from ph and pici; only this pair reads or writes it.
     */
    public  String getPiHao()
    {
        return piHao;
    }

    public  void setPiHao(String piHao){ this.piHao=piHao;}


    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * complete is stored as a String, not a flag.
     */
    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }
}
