/*
 * Holds one task row as string fields, described by the Chinese comments, plus a list of
 * LZInfoBean entries. Nothing here parses or checks the values, so callers that need numbers or
 * fixed codes convert the text themselves. Both constructors fill the same fourteen strings, and
 * the longer one also takes the list. spid, shl, djsn, pihao, dw, ddjhdjbh and lanzi are reachable
 * only through setters and stay null until set.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.util.List;

public class AskTeskBean {


    private String djbh;//订单编号

    private String jhdh;//交货单号

    private String fhtzcw;//发货通知仓位

    private String xh;//序号
    private String dwbh;//单位编号
    private String dwmc;//单位名称
    private String spbh;//商品编号
    private String spmc;//商品名称
    private String dbz;//单包装
    private String zbz;//中包装
    private String spgg;//商品规格
    private String sccj;//生产厂家
    private String status;//状态

    /**
     * No constructor assigns this field or any field after it down to lanzi, so each stays null
     * until its own setter runs.
     */
    private String spid;
    private String shl;
    private String djsn;

    private String pihao;
    private String dw;
    private String jwh;

    private String ddjhdjbh;
    private String lanzi;



    /**
     * Stored by reference, so getLzInfoBeanList returns the same list given to the long
     * constructor or setLzInfoBeanList, and changes made through either side show on both. The
     * field is null after the no-argument or short constructor.
     */
    private List<LZInfoBean> lzInfoBeanList;

    /**
     * Leaves every field null, so all values must come from setters.
     */
    public AskTeskBean() {
    }

    /**
     * All arguments are Strings and positional. jwh comes first even though it is declared near
     * the end, and djbh through status follow in declaration order. Swapping two arguments still
     * compiles and silently stores values in the wrong fields. The list is not set here and stays
     * null.
     */
    public AskTeskBean(String jwh, String djbh,  String jhdh, String fhtzcw, String xh, String dwbh, String dwmc, String spbh, String spmc, String dbz, String zbz, String spgg, String sccj, String status) {

        this.jwh=jwh;
        this.djbh = djbh;
        this.jhdh = jhdh;
        this.fhtzcw = fhtzcw;
        this.xh = xh;
        this.dwbh = dwbh;
        this.dwmc = dwmc;
        this.spbh = spbh;
        this.spmc = spmc;
        this.dbz = dbz;
        this.zbz = zbz;
        this.spgg = spgg;
        this.sccj = sccj;
        this.status = status;
    }

    /**
     * Takes the same fourteen arguments in the same order as the shorter constructor, plus the
     * list, which is assigned as given.
     */
    public AskTeskBean(String jwh, String djbh,  String jhdh, String fhtzcw, String xh, String dwbh, String dwmc, String spbh, String spmc, String dbz, String zbz, String spgg, String sccj, String status, List<LZInfoBean> lzInfoBeanList) {
        this.jwh=jwh;
        this.djbh = djbh;
        this.jhdh = jhdh;
        this.fhtzcw = fhtzcw;
        this.xh = xh;
        this.dwbh = dwbh;
        this.dwmc = dwmc;
        this.spbh = spbh;
        this.spmc = spmc;
        this.dbz = dbz;
        this.zbz = zbz;
        this.spgg = spgg;
        this.sccj = sccj;
        this.status = status;

        this.lzInfoBeanList = lzInfoBeanList;
    }

    public String getJhdh() {
        return jhdh;
    }

    public String getFhtzcw() {
        return fhtzcw;
    }

    public String getXh() {
        return xh;
    }

    public String getDbz() {
        return dbz;
    }

    public String getZbz() {
        return zbz;
    }

    public String getSccj() {
        return sccj;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getShl() {
        return shl;
    }

    public void setShl(String shl) {
        this.shl = shl;
    }

    public String getDjsn() {
        return djsn;
    }

    public void setDjsn(String djsn) {
        this.djsn = djsn;
    }

    public String getPihao() {
        return pihao;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getDdjhdjbh() {
        return ddjhdjbh;
    }

    public void setDdjhdjbh(String ddjhdjbh) {
        this.ddjhdjbh = ddjhdjbh;
    }

    public String getLanzi() {
        return lanzi;
    }

    public void setLanzi(String lanzi) {
        this.lanzi = lanzi;
    }

    public String getJwh() {
        return jwh;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getDwbh() {
        return dwbh;
    }

    public void setDwbh(String dwbh) {
        this.dwbh = dwbh;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }


    public String getSpgg() {
        return spgg;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<LZInfoBean> getLzInfoBeanList() {
        return lzInfoBeanList;
    }

    public void setLzInfoBeanList(List<LZInfoBean> lzInfoBeanList) {
        this.lzInfoBeanList = lzInfoBeanList;
    }

    public void setJhdh(String jhdh) {
        this.jhdh = jhdh;
    }

    public void setFhtzcw(String fhtzcw) {
        this.fhtzcw = fhtzcw;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public void setDbz(String dbz) {
        this.dbz = dbz;
    }

    public void setZbz(String zbz) {
        this.zbz = zbz;
    }

    public void setSccj(String sccj) {
        this.sccj = sccj;
    }

    /**
     * Prints djbh through status in declaration order, then the list. The list is rendered by its
     * own toString, which calls toString on each LZInfoBean, and a null list prints as null. jwh
     * and the setter-only fields are left out, so two beans that differ only in those fields print
     * the same text.
     */
    @Override
    public String toString() {
        return "AskTeskBean{" +
                "djbh='" + djbh + '\'' +
                ", jhdh='" + jhdh + '\'' +
                ", fhtzcw='" + fhtzcw + '\'' +
                ", xh='" + xh + '\'' +
                ", dwbh='" + dwbh + '\'' +
                ", dwmc='" + dwmc + '\'' +
                ", spbh='" + spbh + '\'' +
                ", spmc='" + spmc + '\'' +
                ", dbz='" + dbz + '\'' +
                ", zbz='" + zbz + '\'' +
                ", spgg='" + spgg + '\'' +
                ", sccj='" + sccj + '\'' +
                ", status='" + status + '\'' +
                ", lzInfoBeanList=" + lzInfoBeanList +
                '}';
    }
}
