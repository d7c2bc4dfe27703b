-- Data of the outbound jobs for the server stand-in (stub.server.StubServer), written for this
-- project's tests: 出库复核 (FuHeSaoMa and the screens it opens), 外复扫码 (ExternalReviewActivity),
-- 二次拼箱 (SpellboxActivity and its order, platform and revoke screens) and 出库跟踪
-- (ProcessViewActivity). Loaded after seed.sql; sql_text is written in $$ ... $$.

-- ---------------------------------------------------------------- tables
-- Outbound orders. sdr is the operator (name, the app's czy) who locked the order for checking,
-- fhwc '是' once every line is checked, lc the furthest stage reached (0 assigned, 1 picking,
-- 2 picked, 3 checking, 4 checked, 5 shipped, 6 loaded). is_jsh '是' asks for a second checker.
CREATE TABLE outbound_ckd (
    djbh        VARCHAR(30) PRIMARY KEY,
    dwmch       VARCHAR(100) NOT NULL,
    ytqy        VARCHAR(20) NOT NULL,
    rq          DATE NOT NULL,
    ywy         VARCHAR(30) DEFAULT '' NOT NULL,
    is_jsh      VARCHAR(2) DEFAULT '否' NOT NULL,
    is_jgmkz    VARCHAR(2) DEFAULT '否' NOT NULL,
    is_jgmnumkz VARCHAR(2) DEFAULT 'y' NOT NULL,
    sdr         VARCHAR(30),
    fhwc        VARCHAR(2) DEFAULT '否' NOT NULL,
    lc          INT DEFAULT 0 NOT NULL
);

-- Lines of the outbound orders. dj_sn is the line number the app sends back; baozhshl the pieces
-- to check, shl the quantity; jlgg/zbz/xbz the quantity behind one large/middle/small supervision
-- code; is_dzjg '是' for goods with supervision codes. fhshl, is_fh, fhr, diefhr (second checker)
-- and fhsj are written by the check upload.
CREATE TABLE outbound_ckmx (
    djbh      VARCHAR(30) NOT NULL,
    dj_sn     VARCHAR(10) NOT NULL,
    spid      VARCHAR(20) NOT NULL,
    spbh      VARCHAR(20) NOT NULL,
    spmch     VARCHAR(100) NOT NULL,
    dw        VARCHAR(50) NOT NULL,
    shpchd    VARCHAR(100) NOT NULL,
    pizhwh    VARCHAR(50) NOT NULL,
    pihao     VARCHAR(30) NOT NULL,
    tm        VARCHAR(30) NOT NULL,
    jwh       VARCHAR(20) NOT NULL,
    baozhiqi  VARCHAR(20) NOT NULL,
    sxrq      VARCHAR(20) NOT NULL,
    baoren    VARCHAR(30) NOT NULL,
    is_dzjg   VARCHAR(2) DEFAULT '否' NOT NULL,
    baozhshl  INT NOT NULL,
    shl       INT NOT NULL,
    jlgg      INT DEFAULT 1 NOT NULL,
    zbz       INT DEFAULT 1 NOT NULL,
    xbz       INT DEFAULT 1 NOT NULL,
    other_msg VARCHAR(200) DEFAULT '' NOT NULL,
    fhshl     VARCHAR(20) DEFAULT '0' NOT NULL,
    is_fh     VARCHAR(2) DEFAULT '否' NOT NULL,
    fhr       VARCHAR(30),
    diefhr    VARCHAR(30),
    fhsj      TIMESTAMP,
    PRIMARY KEY (djbh, dj_sn)
);

-- Supervision codes uploaded for a line (JianGuanMaList); a code belongs to one line only.
CREATE TABLE outbound_jgm (
    jgm   VARCHAR(40) PRIMARY KEY,
    djbh  VARCHAR(30) NOT NULL,
    dj_sn VARCHAR(10) NOT NULL,
    spid  VARCHAR(20) NOT NULL,
    pihao VARCHAR(30) NOT NULL,
    jgmlx VARCHAR(10) NOT NULL,
    czy   VARCHAR(30) NOT NULL
);

-- The senior pass phrase (高级口令) that lets codes be uploaded whose count differs from the line.
CREATE TABLE outbound_gjkl (
    kl VARCHAR(30) PRIMARY KEY
);

-- Box labels of the external review (外复): each box of an order travels on one delivery route.
CREATE TABLE outbound_wfh_bq (
    bqtm        VARCHAR(30) PRIMARY KEY,
    rdline      VARCHAR(50) NOT NULL,
    kaipiaodjbh VARCHAR(30) NOT NULL,
    dwmch       VARCHAR(100) NOT NULL,
    dzhdh       VARCHAR(200) NOT NULL,
    spmch       VARCHAR(100) NOT NULL,
    shpgg       VARCHAR(50) NOT NULL,
    shengccj    VARCHAR(100) NOT NULL,
    baozhshl    VARCHAR(20) NOT NULL,
    pihao       VARCHAR(30) NOT NULL
);

-- Routes and vehicles offered by the external review screen.
CREATE TABLE outbound_wfh_xl (
    xlh    VARCHAR(10) PRIMARY KEY,
    rdline VARCHAR(50) NOT NULL UNIQUE
);
CREATE TABLE outbound_wfh_cl (
    xlh  VARCHAR(10) PRIMARY KEY,
    chph VARCHAR(20) NOT NULL UNIQUE
);

-- Boxes scanned in an external review batch (gzid): zt '未上传' until the batch is confirmed.
CREATE TABLE outbound_wfh_sm (
    bqtm   VARCHAR(30) PRIMARY KEY,
    gzid   VARCHAR(40) NOT NULL,
    czy    VARCHAR(20) NOT NULL,
    rdline VARCHAR(50) NOT NULL,
    chph   VARCHAR(20),
    zt     VARCHAR(10) DEFAULT '未上传' NOT NULL,
    scsj   TIMESTAMP
);

-- Box codes that a second consolidation (二次拼箱) can take, with the outbound order they belong to.
CREATE TABLE outbound_px_xm (
    tm     VARCHAR(30) PRIMARY KEY,
    xsdjbh VARCHAR(30) NOT NULL
);

-- Submitted consolidations (zt 已提交 or 已撤消) and the codes each one holds while it stands.
CREATE TABLE outbound_px (
    djbh  VARCHAR(40) PRIMARY KEY,
    czy   VARCHAR(20) NOT NULL,
    pxshl INT NOT NULL,
    zt    VARCHAR(10) DEFAULT '已提交' NOT NULL,
    tjsj  TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE outbound_px_tm (
    tm   VARCHAR(30) PRIMARY KEY,
    djbh VARCHAR(40) NOT NULL
);

-- Platforms an order can be moved to.
CREATE TABLE outbound_yt (
    yuetai VARCHAR(20) PRIMARY KEY
);

-- ---------------------------------------------------------------- rows
INSERT INTO outbound_ckd (djbh, dwmch, ytqy, rq, ywy, is_jsh, is_jgmkz, is_jgmnumkz, lc) VALUES
('XS240506001', '仁和大药房', 'A01', DATE '2024-05-06', '赵敏', '否', '否', 'y', 3),
('XS240506002', '康宁诊所',   'B02', DATE '2024-05-06', '钱亮', '是', '否', 'y', 2),
('XS240507003', '百姓药店',   'A03', DATE '2024-05-07', '赵敏', '否', '否', 'y', 6),
('XS240508004', '安康医院',   'C01', DATE '2024-05-08', '孙磊', '否', '否', 'y', 0);

INSERT INTO outbound_ckmx (djbh, dj_sn, spid, spbh, spmch, dw, shpchd, pizhwh, pihao, tm, jwh,
        baozhiqi, sxrq, baoren, is_dzjg, baozhshl, shl, jlgg, zbz, xbz, other_msg) VALUES
('XS240506001', '1', 'SP001', '100201', '阿莫西林胶囊', '0.25g*24粒', '华北制药', '国药准字H13023964', 'P2401', '6901234500011', 'A01-02-03',
        '2026-01-01', '2024-01-02', '李保管', '否', 2, 20, 1, 1, 1, '轻拿轻放|整件'),
('XS240506001', '2', 'SP002', '100305', '板蓝根颗粒', '10g*20袋', '白云山', '国药准字Z44021940', 'B2311', '6901234500028', 'A01-05-01',
        '2025-11-30', '2023-12-01', '李保管', '否', 3, 3, 1, 1, 1, ''),
('XS240506002', '1', 'SP004', '100412', '维生素C片', '0.1g*100片', '东北制药', '国药准字H21021932', 'V2403', '6901234500042', 'B02-03-02',
        '2026-03-31', '2024-04-01', '周保管', '否', 4, 40, 1, 1, 1, ''),
('XS240508004', '1', 'SP003', '200117', '复方甘草片', '100片', '北京双鹤', '国药准字H11021519', 'G2402', '6901234500035', 'C01-01-01',
        '2026-02-28', '2024-03-01', '周保管', '是', 2, 20, 10, 5, 1, '监管品种'),
('XS240507003', '1', 'SP001', '100201', '阿莫西林胶囊', '0.25g*24粒', '华北制药', '国药准字H13023964', 'P2401', '6901234500011', 'A01-02-03',
        '2026-01-01', '2024-01-02', '李保管', '否', 1, 10, 1, 1, 1, '');

-- XS240507003 was checked and loaded already.
UPDATE outbound_ckd SET fhwc = '是', sdr = '王五' WHERE djbh = 'XS240507003';
UPDATE outbound_ckmx SET fhshl = '1', is_fh = '是', fhr = '王五', fhsj = TIMESTAMP '2024-05-07 10:20:00'
WHERE djbh = 'XS240507003';

INSERT INTO outbound_gjkl (kl) VALUES ('8888');

INSERT INTO outbound_wfh_xl (xlh, rdline) VALUES ('01', '城东线'), ('02', '城西线');
INSERT INTO outbound_wfh_cl (xlh, chph) VALUES ('01', '京A12345'), ('02', '京B67890');
INSERT INTO outbound_wfh_bq (bqtm, rdline, kaipiaodjbh, dwmch, dzhdh, spmch, shpgg, shengccj, baozhshl, pihao) VALUES
('BX0001', '城东线', 'XS240506001', '仁和大药房', '东城区和平路1号', '阿莫西林胶囊', '0.25g*24粒', '华北制药', '2', 'P2401'),
('BX0002', '城东线', 'XS240506001', '仁和大药房', '东城区和平路1号', '板蓝根颗粒', '10g*20袋', '白云山', '3', 'B2311'),
('BX0003', '城西线', 'XS240506002', '康宁诊所', '西城区新街口8号', '复方甘草片', '100片', '北京双鹤', '2', 'G2402');

INSERT INTO outbound_px_xm (tm, xsdjbh) VALUES
('XB0001', 'XS240506001'), ('XB0002', 'XS240506001'), ('XB0003', 'XS240506002');

INSERT INTO outbound_yt (yuetai) VALUES ('A01'), ('A03'), ('B02'), ('B05'), ('C01');

-- ---------------------------------------------------------------- 出库复核
-- 单据检索 (SuoDan): the typed number, or part of it, finds the unfinished orders; each found order
-- not locked by someone else is locked to the operator, and the operator's orders are listed.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/FUHE/FUHESAOMA.ashx', '单据检索', '销售复核扫码', 1, 'sets', NULL, $$
UPDATE outbound_ckd SET sdr = :czy
WHERE LOCATE(:djbh, djbh) > 0 AND CHAR_LENGTH(:djbh) > 0 AND fhwc = '否' AND (sdr IS NULL OR sdr = :czy)
$$),
('/FUHE/FUHESAOMA.ashx', '单据检索', '销售复核扫码', 2, 'sets', '未查询到可复核的单据，或单据已被他人锁定', $$
SELECT ytqy, djbh, dwmch, FORMATDATETIME(rq, 'yyyy-MM-dd') AS "rq"
FROM outbound_ckd
WHERE LOCATE(:djbh, djbh) > 0 AND CHAR_LENGTH(:djbh) > 0 AND fhwc = '否' AND sdr = :czy
ORDER BY djbh
$$),
-- 明细 (LinShiDanDetail): the lines of one order, numbered by dj_sn.
('/FUHE/FUHESAOMA.ashx', '销售复核扫码', '明细', 1, 'sets', '未查询到单据明细', $$
SELECT m.spmch, m.pihao, m.tm, m.spid, m.dj_sn, m.is_dzjg, d.ytqy, m.baozhshl, m.shpchd, m.dw,
       m.jwh, m.spbh, m.pizhwh, m.is_fh, m.shl, m.fhshl, m.other_msg, m.zbz, m.jlgg, m.xbz
FROM outbound_ckmx m JOIN outbound_ckd d ON d.djbh = m.djbh
WHERE m.djbh = :djbh
ORDER BY CAST(m.dj_sn AS INT)
$$),
-- 汇总 (LinShiDanDetail): the header line and the order's check rules.
('/FUHE/FUHESAOMA.ashx', '销售复核扫码', '汇总', 1, 'sets', '未查询到单据', $$
SELECT d.dwmch || '：共' || (SELECT COUNT(*) FROM outbound_ckmx m WHERE m.djbh = d.djbh) || '行，已复核'
           || (SELECT COUNT(*) FROM outbound_ckmx m WHERE m.djbh = d.djbh AND m.is_fh = '是') || '行' AS "Tips",
       d.is_jsh, d.is_jgmkz, d.is_jgmnumkz
FROM outbound_ckd d WHERE d.djbh = :djbh
$$);

-- 上传数据明细 (LinShiDanDetail): one checked line of an order locked to the operator. Column1 is
-- '1' when written, otherwise the reason; the order is finished (and its stage moves to checked)
-- once every line is checked.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/UPDATE/UP_MINGXI.ashx', '上传数据明细', '销售复核扫码', 1, 'sets', NULL, $$
UPDATE outbound_ckmx m SET fhshl = :fhshl, is_fh = :jwh, fhr = :czy,
       diefhr = NULLIF(NULLIF(:diefhr, 'null'), ''), fhsj = CURRENT_TIMESTAMP
WHERE m.djbh = :djbh AND m.dj_sn = :dj_sn
  AND EXISTS (SELECT 1 FROM outbound_ckd d WHERE d.djbh = m.djbh AND d.sdr = :czy)
$$),
('/UPDATE/UP_MINGXI.ashx', '上传数据明细', '销售复核扫码', 2, 'sets', NULL, $$
SELECT CASE
         WHEN NOT EXISTS (SELECT 1 FROM outbound_ckmx WHERE djbh = :djbh AND dj_sn = :dj_sn) THEN '单据行不存在'
         WHEN NOT EXISTS (SELECT 1 FROM outbound_ckd WHERE djbh = :djbh AND sdr = :czy) THEN '单据未被当前操作员锁定'
         ELSE '1'
       END AS "Column1"
$$),
('/UPDATE/UP_MINGXI.ashx', '上传数据明细', '销售复核扫码', 3, 'sets', NULL, $$
UPDATE outbound_ckd d SET fhwc = '是', lc = GREATEST(lc, 4)
WHERE d.djbh = :djbh AND d.sdr = :czy
  AND NOT EXISTS (SELECT 1 FROM outbound_ckmx m WHERE m.djbh = d.djbh AND m.is_fh <> '是')
$$);

-- 上传监管码数据 (JianGuanMaList): one supervision code of a line; sending it again for the same
-- line is accepted, a code of another line is refused.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/FUHE/INSERTJGM.ashx', '上传监管码数据', '销售复核扫码', 1, 'sets', '单据行不存在', $$
SELECT djbh, dj_sn FROM outbound_ckmx WHERE djbh = :djbh AND dj_sn = :dj_sn
$$),
('/FUHE/INSERTJGM.ashx', '上传监管码数据', '销售复核扫码', 2, 'sets', '监管码已用于其他单据', $$
SELECT 1 AS ok WHERE NOT EXISTS (
    SELECT 1 FROM outbound_jgm WHERE jgm = :jgmData AND NOT (djbh = :djbh AND dj_sn = :dj_sn))
$$),
('/FUHE/INSERTJGM.ashx', '上传监管码数据', '销售复核扫码', 3, 'sets', NULL, $$
MERGE INTO outbound_jgm (jgm, djbh, dj_sn, spid, pihao, jgmlx, czy) KEY (jgm)
VALUES (:jgmData, :djbh, :dj_sn, :spid, :pihao, :jgmlx, :czy)
$$),
-- 校验高级口令: "var" carries the typed pass phrase.
('/FUHE/INSERTJGM.ashx', '校验高级口令', NULL, 1, 'sets', '口令错误', $$
SELECT '口令正确，开始上传' AS msg FROM outbound_gjkl WHERE kl = :var
$$);

-- ---------------------------------------------------------------- 外复扫码
-- Every request has type 外复扫码 and names its action in var; czy is the operator's number.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/ExternalReviewHandler.ashx', '外复扫码', '获取外复核线路', 1, 'sets', NULL, $$
SELECT rdline, xlh FROM outbound_wfh_xl ORDER BY xlh
$$),
('/jk/ExternalReviewHandler.ashx', '外复扫码', '获取车牌号', 1, 'sets', NULL, $$
SELECT chph AS "Chph", xlh FROM outbound_wfh_cl ORDER BY xlh
$$),
-- A scanned box label of the chosen route joins the batch; a label of another route, an unknown
-- one or one already reviewed is refused.
('/jk/ExternalReviewHandler.ashx', '外复扫码', '新增外复明细条码', 1, 'sets', '条码不存在或不属于所选线路', $$
SELECT spmch, bqtm, kaipiaodjbh, dzhdh, dwmch, rdline, shpgg, shengccj, baozhshl, pihao
FROM outbound_wfh_bq WHERE bqtm = :wfhtm AND rdline = :rdline
$$),
('/jk/ExternalReviewHandler.ashx', '外复扫码', '新增外复明细条码', 2, 'sets', '条码已复核', $$
INSERT INTO outbound_wfh_sm (bqtm, gzid, czy, rdline, chph)
SELECT bqtm, :gzid, :czy, rdline, NULLIF(:Chph, 'null') FROM outbound_wfh_bq
WHERE bqtm = :wfhtm AND NOT EXISTS (SELECT 1 FROM outbound_wfh_sm s WHERE s.bqtm = :wfhtm)
$$),
('/jk/ExternalReviewHandler.ashx', '外复扫码', '外复核刷新显示', 1, 'sets', NULL, $$
SELECT '本批已扫' || (SELECT COUNT(*) FROM outbound_wfh_sm WHERE gzid = :gzid) || '箱，'
       || COALESCE(NULLIF(:rdline, 'null'), '未选线路') || '未扫'
       || (SELECT COUNT(*) FROM outbound_wfh_bq b WHERE b.rdline = :rdline
           AND NOT EXISTS (SELECT 1 FROM outbound_wfh_sm s WHERE s.bqtm = b.bqtm)) || '箱' AS mes
$$),
('/jk/ExternalReviewHandler.ashx', '外复扫码', '删除缓存', 1, 'sets', '没有可删除的记录', $$
DELETE FROM outbound_wfh_sm WHERE gzid = :gzid AND bqtm = :wfhtm AND zt = '未上传'
$$),
('/jk/ExternalReviewHandler.ashx', '外复扫码', '外复核确认上传', 1, 'sets', '没有可上传的数据', $$
UPDATE outbound_wfh_sm SET zt = '已上传', scsj = CURRENT_TIMESTAMP WHERE gzid = :gzid AND czy = :czy AND zt = '未上传'
$$),
-- The boxes of the route that no batch has scanned yet.
('/jk/ExternalReviewHandler.ashx', '外复扫码', '查看未外复核任务', 1, 'sets', NULL, $$
SELECT b.spmch, b.dwmch, b.shpgg, b.shengccj, b.baozhshl, b.pihao, b.bqtm
FROM outbound_wfh_bq b
WHERE b.rdline = :rdline AND NOT EXISTS (SELECT 1 FROM outbound_wfh_sm s WHERE s.bqtm = b.bqtm)
ORDER BY b.bqtm
$$);

-- ---------------------------------------------------------------- 二次拼箱
-- Every request has type 二次拼箱 and names its action in var; czy is the operator's number.
-- 二次拼箱提交: tm is the comma-joined box codes of the consolidation djbh; each must be a known
-- box that no standing consolidation holds.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/getEcpxGoods.ashx', '二次拼箱', '二次拼箱提交', 1, 'sets', '条码不存在或已拼箱', $$
SELECT '拼箱单' || :djbh || '已提交：' || COUNT(*) || '个条码，' || :pxshl || '箱' AS msg
FROM outbound_px_xm x
WHERE LOCATE(',' || x.tm || ',', ',' || :tm || ',') > 0
  AND NOT EXISTS (SELECT 1 FROM outbound_px_tm p WHERE p.tm = x.tm)
HAVING COUNT(*) = CHAR_LENGTH(:tm) - CHAR_LENGTH(REPLACE(:tm, ',', '')) + 1
$$),
('/jk/getEcpxGoods.ashx', '二次拼箱', '二次拼箱提交', 2, 'sets', NULL, $$
INSERT INTO outbound_px (djbh, czy, pxshl) VALUES (:djbh, :czy, CAST(:pxshl AS INT))
$$),
('/jk/getEcpxGoods.ashx', '二次拼箱', '二次拼箱提交', 3, 'sets', NULL, $$
INSERT INTO outbound_px_tm (tm, djbh)
SELECT tm, :djbh FROM outbound_px_xm WHERE LOCATE(',' || tm || ',', ',' || :tm || ',') > 0
$$),
-- 检索撤消单据: the standing consolidations whose number holds the typed text (all when empty).
('/jk/getEcpxGoods.ashx', '二次拼箱', '检索撤消单据', 1, 'sets', NULL, $$
SELECT p.djbh, '拼箱单：' || p.djbh || '|操作人：' || p.czy || '/箱数：' || p.pxshl
       || '/条码：' || (SELECT COUNT(*) FROM outbound_px_tm t WHERE t.djbh = p.djbh) AS msg
FROM outbound_px p
WHERE p.zt = '已提交' AND LOCATE(COALESCE(:djbh, ''), p.djbh) > 0
ORDER BY p.tjsj DESC, p.djbh
$$),
-- 二次拼箱单据撤消: the consolidation is revoked and its codes are free again.
('/jk/getEcpxGoods.ashx', '二次拼箱', '二次拼箱单据撤消', 1, 'sets', '单据不存在或已撤消', $$
UPDATE outbound_px SET zt = '已撤消' WHERE djbh = :djbh AND zt = '已提交'
$$),
('/jk/getEcpxGoods.ashx', '二次拼箱', '二次拼箱单据撤消', 2, 'sets', NULL, $$
DELETE FROM outbound_px_tm WHERE djbh = :djbh
$$),
-- 检索拼箱单: tm is a box code or an order number; the order's platform, then its goods.
('/jk/getEcpxGoods.ashx', '二次拼箱', '检索拼箱单', 1, 'sets', '未查询到拼箱单', $$
SELECT ytqy AS yuetai FROM outbound_ckd
WHERE djbh = :tm OR djbh IN (SELECT xsdjbh FROM outbound_px_xm WHERE tm = :tm)
$$),
('/jk/getEcpxGoods.ashx', '二次拼箱', '检索拼箱单', 2, 'sets', NULL, $$
SELECT m.spmch, m.pihao AS ph, m.shl, m.shpchd AS chd
FROM outbound_ckmx m
WHERE m.djbh = :tm OR m.djbh IN (SELECT xsdjbh FROM outbound_px_xm WHERE tm = :tm)
ORDER BY CAST(m.dj_sn AS INT)
$$),
-- 调换月台: the order of tm moves to a known platform.
('/jk/getEcpxGoods.ashx', '二次拼箱', '调换月台', 1, 'sets', '月台不存在', $$
SELECT '月台已调换为' || yuetai AS msg FROM outbound_yt WHERE yuetai = :yuetai
$$),
('/jk/getEcpxGoods.ashx', '二次拼箱', '调换月台', 2, 'sets', '未查询到拼箱单', $$
UPDATE outbound_ckd SET ytqy = :yuetai
WHERE djbh = :tm OR djbh IN (SELECT xsdjbh FROM outbound_px_xm WHERE tm = :tm)
$$);

-- ---------------------------------------------------------------- 出库跟踪
-- 流程跟踪汇总: orders dated within rsrq..jsrq whose number, salesperson and customer hold the
-- typed texts (an empty text holds any); each stage column is √ once the order reached it.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/FUHE/FUHESAOMA.ashx', '流程跟踪汇总', NULL, 1, 'sets', NULL, $$
SELECT djbh, ywy,
       CASE WHEN lc >= 1 THEN '√' ELSE '' END AS "正在拣货",
       CASE WHEN lc >= 2 THEN '√' ELSE '' END AS "拣货完成",
       CASE WHEN lc >= 3 THEN '√' ELSE '' END AS "正在复核",
       CASE WHEN lc >= 4 THEN '√' ELSE '' END AS "复核完成",
       CASE WHEN lc >= 5 THEN '√' ELSE '' END AS "出库",
       CASE WHEN lc >= 6 THEN '√' ELSE '' END AS "装车"
FROM outbound_ckd
WHERE rq BETWEEN CAST(:rsrq AS DATE) AND CAST(:jsrq AS DATE)
  AND LOCATE(:erpdh, djbh) > 0 AND LOCATE(:ywy, ywy) > 0 AND LOCATE(:dw, dwmch) > 0
ORDER BY rq, djbh
$$),
-- 流程跟踪明细: the lines of one order with who checked them.
('/FUHE/FUHESAOMA.ashx', '流程跟踪明细', NULL, 1, 'sets', '未查询到单据明细', $$
SELECT spmch, shl, pihao, baozhiqi, sxrq, baoren, COALESCE(fhr, '') AS fuhr
FROM outbound_ckmx WHERE djbh = :djbh
ORDER BY CAST(dj_sn AS INT)
$$);
