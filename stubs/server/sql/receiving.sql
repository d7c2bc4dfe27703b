-- Data and routes of the receiving jobs for the server stand-in (stub.server.StubServer), written
-- for this project's tests: 收货作业, 验收作业, 日常养护 (AcceptanceCheckActivity and its details
-- screen), 补货上架 (BhManagerActivity, BhSummaryActivity), 流水查询 (AccountPageListActivity)
-- and 入库跟踪 (ShelfqueryActivity). Loaded after seed.sql; sql_text is written in $$ ... $$.

-- ---------------------------------------------------------------- tables
-- Goods: bz is the package size (units per box), zjm the mnemonic code, sptm the barcode.
CREATE TABLE receiving_sp (
    spid   VARCHAR(20) PRIMARY KEY,
    spmch  VARCHAR(100) NOT NULL,
    gg     VARCHAR(50) DEFAULT '' NOT NULL,
    chand  VARCHAR(100) DEFAULT '' NOT NULL,
    dw     VARCHAR(10) DEFAULT '' NOT NULL,
    bz     VARCHAR(10) DEFAULT '1' NOT NULL,
    pzwh   VARCHAR(50) DEFAULT '' NOT NULL,
    zjm    VARCHAR(50) DEFAULT '' NOT NULL,
    sptm   VARCHAR(50) DEFAULT '' NOT NULL
);

-- Lines of the delivery documents waiting to be received: jhsl planned, yishshl received so far,
-- with the delivery's transport data and the suggested shelf (hw).
CREATE TABLE receiving_line (
    djbh    VARCHAR(20) NOT NULL,
    dj_sn   VARCHAR(10) NOT NULL,
    spid    VARCHAR(20) NOT NULL,
    pihao   VARCHAR(30) DEFAULT '' NOT NULL,
    scrq    VARCHAR(10) DEFAULT '' NOT NULL,
    sxrq    VARCHAR(10) DEFAULT '' NOT NULL,
    price   VARCHAR(12) DEFAULT '' NOT NULL,
    jhsl    INT NOT NULL,
    yishshl INT DEFAULT 0 NOT NULL,
    dwmc    VARCHAR(100) DEFAULT '' NOT NULL,
    ysdw    VARCHAR(100) DEFAULT '' NOT NULL,
    fhd     VARCHAR(100) DEFAULT '' NOT NULL,
    qy_time VARCHAR(20) DEFAULT '' NOT NULL,
    zt_time VARCHAR(20) DEFAULT '' NOT NULL,
    dhwd    VARCHAR(10) DEFAULT '' NOT NULL,
    hw      VARCHAR(20) DEFAULT '' NOT NULL,
    PRIMARY KEY (djbh, dj_sn)
);

-- One row per receiving submit (/jk/setsh.ashx), holding what was sent and when; yansshl stays NULL
-- until the receipt has been inspected (/jk/setys.ashx), so the inspection list is the receipts left.
CREATE TABLE receiving_sh (
    id              INT AUTO_INCREMENT PRIMARY KEY,
    djbh            VARCHAR(20) NOT NULL,
    dj_sn           VARCHAR(10) NOT NULL,
    spid            VARCHAR(20) NOT NULL,
    shl             INT NOT NULL,
    pihao           VARCHAR(30),
    xq              VARCHAR(20),
    scrq            VARCHAR(20),
    zlzk            VARCHAR(50),
    shjl            VARCHAR(50),
    chljg           VARCHAR(50),
    fydd            VARCHAR(100),
    qytime          VARCHAR(20),
    ysdw            VARCHAR(100),
    ysgj            VARCHAR(50),
    jsyy            VARCHAR(200),
    ztsx            VARCHAR(20),
    jwh             VARCHAR(20),
    not_arrived_num VARCHAR(10),
    refusal_content VARCHAR(500),
    username        VARCHAR(50),
    dhwd            VARCHAR(10),
    yansshl         INT,
    created         TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- One row per inspection submit (created: when); sh_id is the receipt inspected.
CREATE TABLE receiving_ys (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    sh_id    INT NOT NULL,
    djbh     VARCHAR(20),
    spid     VARCHAR(20),
    shl      INT,
    pihao    VARCHAR(30),
    xq       VARCHAR(20),
    scrq     VARCHAR(20),
    yanshjl  VARCHAR(50),
    chulyj   VARCHAR(50),
    cjshl    VARCHAR(10),
    hshj     VARCHAR(12),
    jsyy     VARCHAR(200),
    username VARCHAR(50),
    created  TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Routine upkeep tasks: the stock of one batch on one shelf; done turns 'y' once looked after.
CREATE TABLE receiving_yh_plan (
    djbh   VARCHAR(20) NOT NULL,
    dj_sn  VARCHAR(10) NOT NULL,
    spid   VARCHAR(20) NOT NULL,
    pihao  VARCHAR(30) DEFAULT '' NOT NULL,
    areaNo VARCHAR(20) DEFAULT '' NOT NULL,
    hw     VARCHAR(20) NOT NULL,
    shl    INT NOT NULL,
    xz     VARCHAR(50) DEFAULT '' NOT NULL,
    yhlp   VARCHAR(10) DEFAULT '' NOT NULL,
    scyhrq VARCHAR(20) DEFAULT '' NOT NULL,
    sxrq   VARCHAR(10) DEFAULT '' NOT NULL,
    done   VARCHAR(1) DEFAULT 'n' NOT NULL,
    PRIMARY KEY (djbh, dj_sn)
);

-- One row per upkeep submit (created: when).
CREATE TABLE receiving_yh (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    djbh     VARCHAR(20),
    dj_sn    VARCHAR(10),
    spid     VARCHAR(20),
    shl      INT,
    pihao    VARCHAR(30),
    sxrq     VARCHAR(20),
    zhilqk   VARCHAR(50),
    waig     VARCHAR(50),
    yanshjl  VARCHAR(50),
    xz       VARCHAR(50),
    yhlp     VARCHAR(10),
    scyhrq   VARCHAR(20),
    hw       VARCHAR(20),
    username VARCHAR(50),
    created  TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- The choices of the details screen's three labels, by the key the mode reads (kind).
CREATE TABLE receiving_option (
    kind VARCHAR(20) NOT NULL,
    seq  INT NOT NULL,
    name VARCHAR(50) NOT NULL,
    PRIMARY KEY (kind, seq)
);

-- Replenishment documents and their lines: goods moved from dcjwh (out) to drjwh (in); sjshl is
-- the quantity put on the shelf, NULL until the line is confirmed.
CREATE TABLE receiving_bh (
    djbh VARCHAR(20) PRIMARY KEY,
    rq   VARCHAR(10) NOT NULL
);

CREATE TABLE receiving_bh_mx (
    id     INT PRIMARY KEY,
    djbh   VARCHAR(20) NOT NULL,
    dj_sn  VARCHAR(10) NOT NULL,
    spid   VARCHAR(20) NOT NULL,
    shl    INT NOT NULL,
    pihao  VARCHAR(30) DEFAULT '' NOT NULL,
    dcjwh  VARCHAR(20) NOT NULL,
    drjwh  VARCHAR(20) NOT NULL,
    baoren VARCHAR(50) DEFAULT '' NOT NULL,
    sjshl  INT,
    sjczy  VARCHAR(50)
);

-- Stock ledger (商品账页): one movement per row, on shelf hwbh, with the running balances of the
-- goods (jcshl) and of the shelf (hwjcsh); pihao2 is the batch number, pihao the lot (批次号).
CREATE TABLE receiving_flow (
    id      INT PRIMARY KEY,
    spid    VARCHAR(20) NOT NULL,
    hwbh    VARCHAR(20) NOT NULL,
    zhy     VARCHAR(50) NOT NULL,
    plh     INT NOT NULL,
    rq      VARCHAR(10) NOT NULL,
    djbh    VARCHAR(20) NOT NULL,
    dj_sn   VARCHAR(10) NOT NULL,
    pihao2  VARCHAR(30) NOT NULL,
    rkshl   INT NOT NULL,
    chkshl  INT NOT NULL,
    jcshl   INT NOT NULL,
    hwjcsh  INT NOT NULL,
    danwbh  VARCHAR(20) NOT NULL,
    dwmch   VARCHAR(100) NOT NULL,
    pihao   VARCHAR(30) NOT NULL,
    dwbh    VARCHAR(20) NOT NULL
);

-- ---------------------------------------------------------------- data
INSERT INTO receiving_sp (spid, spmch, gg, chand, dw, bz, pzwh, zjm, sptm) VALUES
('SP1001', '阿莫西林胶囊',   '0.25g*24粒', '华北制药', '盒', '10', '国药准字H13023963', 'AMXLJN',  '6901234567001'),
('SP1002', '布洛芬缓释胶囊', '0.3g*20粒',  '中美史克', '盒', '20', '国药准字H10900089', 'BLFHSJN', '6901234567002'),
('SP1003', '板蓝根颗粒',     '10g*20袋',   '白云山',   '包', '5',  '国药准字Z44021940', 'BLGKL',   '6901234567003');

INSERT INTO receiving_line (djbh, dj_sn, spid, pihao, scrq, sxrq, price, jhsl, yishshl, dwmc, ysdw, fhd, qy_time, zt_time, dhwd, hw) VALUES
('SH2024001', '1', 'SP1001', 'A2401', '2024-01-05', '2026-01-04', '12.50', 100, 0,  '华北制药销售公司', '顺达物流', '石家庄', '2024-03-01 08:00', '24小时', '6', 'A-01-01'),
('SH2024001', '2', 'SP1002', 'B2402', '2024-02-10', '2026-02-09', '18.00', 40,  0,  '华北制药销售公司', '顺达物流', '石家庄', '2024-03-01 08:00', '24小时', '6', 'A-01-02'),
('SH2024002', '1', 'SP1003', 'C2403', '2024-03-01', '2025-08-31', '9.80',  60,  20, '白云山医药',       '南方快运', '广州',   '2024-03-02 09:30', '48小时', '8', 'B-02-01');

-- One receipt of SH2024002 already waits for inspection.
INSERT INTO receiving_sh (djbh, dj_sn, spid, shl, pihao, xq, scrq, zlzk, shjl, chljg, fydd, qytime, ysdw, ysgj, jsyy, ztsx, jwh, not_arrived_num, refusal_content, username, dhwd, yansshl, created) VALUES
('SH2024002', '1', 'SP1003', 20, 'C2403', '2025-08-31', '2024-03-01', '外观：完好', '收货结论：合格', '处理结果：收货', '广州', '2024-03-02 09:30', '南方快运', '', '', '48小时', 'B-02-01', '0', '', '李四', '8', NULL, TIMESTAMP '2024-03-02 10:00:00');

INSERT INTO receiving_yh_plan (djbh, dj_sn, spid, pihao, areaNo, hw, shl, xz, yhlp, scyhrq, sxrq) VALUES
('YH2024001', '1', 'SP1001', 'A2312', '常温区', 'A-03-05', 36, '胶囊剂', '否', '2024-02-01', '2025-12-31'),
('YH2024001', '2', 'SP1003', 'C2311', '阴凉区', 'C-01-02', 80, '颗粒剂', '是', '2024-02-03', '2025-06-30');

INSERT INTO receiving_option (kind, seq, name) VALUES
('zlzk', 1, '完好'), ('zlzk', 2, '破损'),
('shjl', 1, '合格'), ('shjl', 2, '不合格'),
('chljg', 1, '收货'), ('chljg', 2, '拒收'),
('yanshjl', 1, '合格'), ('yanshjl', 2, '不合格'), ('yanshjl', 3, '待处理'),
('chulyj', 1, '入库'), ('chulyj', 2, '退货'),
('zhilqk', 1, '正常'), ('zhilqk', 2, '异常'),
('waig', 1, '完好'), ('waig', 2, '破损');

INSERT INTO receiving_bh (djbh, rq) VALUES
('BH2024001', '2024-03-06'), ('BH2024002', '2024-03-07'), ('BH2024003', '2024-03-08');

INSERT INTO receiving_bh_mx (id, djbh, dj_sn, spid, shl, pihao, dcjwh, drjwh, baoren) VALUES
(1, 'BH2024001', '1', 'SP1001', 20, 'A2401', 'K-10-01', 'A-01-01', '王五'),
(2, 'BH2024001', '2', 'SP1002', 40, 'B2402', 'K-10-02', 'A-01-02', '王五'),
(3, 'BH2024002', '1', 'SP1003', 10, 'C2403', 'K-11-01', 'B-02-01', '王五'),
(4, 'BH2024003', '1', 'SP1001', 30, 'A2402', 'K-10-03', 'A-02-03', '张三');

-- The receipt of batch A2302 on A01-02 is the stock of row HW002 in location.sql.
INSERT INTO receiving_flow (id, spid, hwbh, zhy, plh, rq, djbh, dj_sn, pihao2, rkshl, chkshl, jcshl, hwjcsh, danwbh, dwmch, pihao, dwbh) VALUES
(1, 'SP1001', 'A-01-01', '采购入库', 1, '2024-03-01', 'CG2024001', '1', 'A2401', 100, 0,  100, 100, 'GYS001', '华北制药销售公司', 'PC240301', '1001'),
(2, 'SP1001', 'A-01-01', '销售出库', 2, '2024-03-05', 'XS2024001', '1', 'A2401', 0,   30, 70,  70,  'KH001',  '仁和大药房',       'PC240301', '2001'),
(3, 'SP1001', 'A01-02',  '采购入库', 3, '2024-03-10', 'CG2024002', '1', 'A2302', 5,   0,  75,  5,   'GYS001', '华北制药销售公司', 'PC240310', '1001'),
(4, 'SP1002', 'A-01-02', '采购入库', 1, '2024-03-02', 'CG2024001', '2', 'B2402', 40,  0,  40,  40,  'GYS001', '华北制药销售公司', 'PC240302', '1001');

-- ---------------------------------------------------------------- routes
-- 收货作业 / 验收作业 / 日常养护 lists (AcceptanceCheckActivity): {"type":title,"zjm","czy",
-- "pageIndex","pageSize"}. Msg_info = [lines, options 1, options 2, options 3]; zjm (may be
-- empty) matches a document number, goods id, barcode, mnemonic or part of the name. No line is
-- an empty first set, which the screen reports itself.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/getsh.ashx', '收货作业', NULL, 1, 'sets', NULL, $$
SELECT l.djbh, l.dj_sn, l.spid, s.spmch, s.gg, s.chand, s.dw, s.bz, s.pzwh, l.pihao, l.price,
       l.jhsl - l.yishshl AS shl, l.jhsl, l.yishshl, l.dwmc, l.ysdw, l.fhd, l.qy_time, l.zt_time,
       l.dhwd, l.scrq, l.sxrq, l.hw
FROM receiving_line l JOIN receiving_sp s ON s.spid = l.spid
WHERE l.yishshl < l.jhsl
  AND (COALESCE(:zjm, '') = '' OR l.djbh = :zjm OR s.spid = :zjm OR s.sptm = :zjm
       OR UPPER(s.zjm) LIKE '%' || UPPER(:zjm) || '%' OR s.spmch LIKE '%' || :zjm || '%')
ORDER BY l.djbh, l.dj_sn
OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT) ROWS FETCH NEXT CAST(:pageSize AS INT) ROWS ONLY
$$),
('/jk/getsh.ashx', '收货作业', NULL, 2, 'sets', NULL, $$
SELECT name AS "zlzk" FROM receiving_option WHERE kind = 'zlzk' ORDER BY seq
$$),
('/jk/getsh.ashx', '收货作业', NULL, 3, 'sets', NULL, $$
SELECT name AS "shjl" FROM receiving_option WHERE kind = 'shjl' ORDER BY seq
$$),
('/jk/getsh.ashx', '收货作业', NULL, 4, 'sets', NULL, $$
SELECT name AS "chljg" FROM receiving_option WHERE kind = 'chljg' ORDER BY seq
$$),
-- Inspection lists the receipts not yet inspected; dj_sn is the receipt's number, wc_num its
-- received quantity (also the accepted quantity offered), shl the line's planned total.
('/jk/getys.ashx', '验收作业', NULL, 1, 'sets', NULL, $$
SELECT r.djbh, CAST(r.id AS VARCHAR) AS dj_sn, r.spid, s.spmch, s.gg, s.chand, s.dw, s.bz, s.pzwh,
       r.pihao, l.price, r.shl AS wc_num, l.jhsl AS shl, r.shl AS yansshl, r.scrq, r.xq AS sxrq, l.dwmc
FROM receiving_sh r
JOIN receiving_line l ON l.djbh = r.djbh AND l.dj_sn = r.dj_sn
JOIN receiving_sp s ON s.spid = r.spid
WHERE r.yansshl IS NULL
  AND (COALESCE(:zjm, '') = '' OR r.djbh = :zjm OR s.spid = :zjm OR s.sptm = :zjm
       OR UPPER(s.zjm) LIKE '%' || UPPER(:zjm) || '%' OR s.spmch LIKE '%' || :zjm || '%')
ORDER BY r.id
OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT) ROWS FETCH NEXT CAST(:pageSize AS INT) ROWS ONLY
$$),
('/jk/getys.ashx', '验收作业', NULL, 2, 'sets', NULL, $$
SELECT name AS "yanshjl" FROM receiving_option WHERE kind = 'yanshjl' ORDER BY seq
$$),
('/jk/getys.ashx', '验收作业', NULL, 3, 'sets', NULL, $$
SELECT name AS "chulyj" FROM receiving_option WHERE kind = 'chulyj' ORDER BY seq
$$),
('/jk/getys.ashx', '验收作业', NULL, 4, 'sets', NULL, $$
SELECT name AS "chljg" FROM receiving_option WHERE kind = 'chljg' ORDER BY seq
$$),
('/jk/getyh.ashx', '日常养护', NULL, 1, 'sets', NULL, $$
SELECT p.djbh, p.dj_sn, p.spid, s.spmch, s.gg, s.chand, s.dw, p.pihao, p.shl, p.areaNo AS "areaNo",
       p.hw, p.xz, p.yhlp, p.scyhrq, p.sxrq
FROM receiving_yh_plan p JOIN receiving_sp s ON s.spid = p.spid
WHERE p.done = 'n'
  AND (COALESCE(:zjm, '') = '' OR p.djbh = :zjm OR p.hw = :zjm OR s.spid = :zjm OR s.sptm = :zjm
       OR UPPER(s.zjm) LIKE '%' || UPPER(:zjm) || '%' OR s.spmch LIKE '%' || :zjm || '%')
ORDER BY p.hw
OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT) ROWS FETCH NEXT CAST(:pageSize AS INT) ROWS ONLY
$$),
('/jk/getyh.ashx', '日常养护', NULL, 2, 'sets', NULL, $$
SELECT name AS "zhilqk" FROM receiving_option WHERE kind = 'zhilqk' ORDER BY seq
$$),
('/jk/getyh.ashx', '日常养护', NULL, 3, 'sets', NULL, $$
SELECT name AS "waig" FROM receiving_option WHERE kind = 'waig' ORDER BY seq
$$),
('/jk/getyh.ashx', '日常养护', NULL, 4, 'sets', NULL, $$
SELECT name AS "yanshjl" FROM receiving_option WHERE kind = 'yanshjl' ORDER BY seq
$$);

-- Submits of the details screen (no type or var): Msg_info = [{"ts":text}]; the screen closes
-- when ts holds 成功. 收货: the quantity must fit what is still to come of the line.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/setsh.ashx', NULL, NULL, 1, 'rows', '收货数量超出未收数量，或单据中没有这一行', $$
UPDATE receiving_line SET yishshl = yishshl + CAST(:shl AS INT)
WHERE djbh = :djbh AND dj_sn = :dj_sn AND spid = :spid
  AND CAST(:shl AS INT) > 0 AND yishshl + CAST(:shl AS INT) <= jhsl
$$),
('/jk/setsh.ashx', NULL, NULL, 2, 'rows', NULL, $$
INSERT INTO receiving_sh (djbh, dj_sn, spid, shl, pihao, xq, scrq, zlzk, shjl, chljg, fydd, qytime,
    ysdw, ysgj, jsyy, ztsx, jwh, not_arrived_num, refusal_content, username, dhwd)
VALUES (:djbh, :dj_sn, :spid, CAST(:shl AS INT), :pihao, :xq, :scrq, :zlzk, :shjl, :chljg, :fydd,
    :qytime, :ysdw, :ysgj, :jsyy, :ztsx, :jwh, :not_arrived_num, :refusal_content, :username, :dhwd)
$$),
('/jk/setsh.ashx', NULL, NULL, 3, 'rows', NULL, $$
SELECT '收货成功' AS "ts"
$$),
-- 验收: dj_sn is the receipt's number; the accepted quantity may not exceed the received one.
('/jk/setys.ashx', NULL, NULL, 1, 'rows', '该收货记录已验收或不存在，或验收数量超过收货数量', $$
UPDATE receiving_sh SET yansshl = CAST(:shl AS INT)
WHERE CAST(id AS VARCHAR) = :dj_sn AND djbh = :djbh AND spid = :spid AND yansshl IS NULL
  AND CAST(:shl AS INT) <= shl
$$),
('/jk/setys.ashx', NULL, NULL, 2, 'rows', NULL, $$
INSERT INTO receiving_ys (sh_id, djbh, spid, shl, pihao, xq, scrq, yanshjl, chulyj, cjshl, hshj, jsyy, username)
VALUES (CAST(:dj_sn AS INT), :djbh, :spid, CAST(:shl AS INT), :pihao, :xq, :scrq, :yanshjl, :chulyj,
    :cjshl, :hshj, :jsyy, :username)
$$),
('/jk/setys.ashx', NULL, NULL, 3, 'rows', NULL, $$
SELECT '验收成功' AS "ts"
$$),
-- 养护: the task of that shelf is done, with the counted quantity and today as its last upkeep.
-- A done task whose latest upkeep was abnormal (the summary's 养护异常任务, home.sql's
-- home_yh_task) may be checked again.
('/jk/setyh.ashx', NULL, NULL, 1, 'rows', '该养护任务已完成或不存在', $$
UPDATE receiving_yh_plan SET done = 'y', shl = CAST(:shl AS INT), scyhrq = CAST(CURRENT_DATE AS VARCHAR)
WHERE djbh = :djbh AND dj_sn = :dj_sn AND spid = :spid AND hw = :hw
  AND (done = 'n' OR EXISTS (SELECT 1 FROM home_yh_task t WHERE t.djbh = :djbh AND t.id = :dj_sn
                             AND t.error IS NOT NULL))
$$),
('/jk/setyh.ashx', NULL, NULL, 2, 'rows', NULL, $$
INSERT INTO receiving_yh (djbh, dj_sn, spid, shl, pihao, sxrq, zhilqk, waig, yanshjl, xz, yhlp, scyhrq, hw, username)
VALUES (:djbh, :dj_sn, :spid, CAST(:shl AS INT), :pihao, :sxrq, :zhilqk, :waig, :yanshjl, :xz, :yhlp,
    :scyhrq, :hw, :username)
$$),
('/jk/setyh.ashx', NULL, NULL, 3, 'rows', NULL, $$
SELECT '养护成功' AS "ts"
$$);

-- 补货上架 (BhManagerActivity): 单据检索 finds the documents with lines still to shelve whose
-- number starts with the text, or that hold goods of that barcode; one row per document.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/FUHE/FUHESAOMA.ashx', '单据检索', '补货上架', 1, 'sets', NULL, $$
SELECT b.djbh, LISTAGG(s.spmch, '、') WITHIN GROUP (ORDER BY m.dj_sn) AS spmch, b.rq
FROM receiving_bh b
JOIN receiving_bh_mx m ON m.djbh = b.djbh
JOIN receiving_sp s ON s.spid = m.spid
WHERE m.sjshl IS NULL AND (b.djbh LIKE :djbh || '%' OR s.sptm = :djbh)
GROUP BY b.djbh, b.rq
ORDER BY b.djbh
$$),
-- BhSummaryActivity: the heading (Tips) and the lines still to shelve of one document.
('/FUHE/FUHESAOMA.ashx', '补货上架', '汇总', 1, 'sets', '未找到该补货单', $$
SELECT '补货单 ' || b.djbh || '：共' || COUNT(*) || '行，待上架'
       || SUM(CASE WHEN m.sjshl IS NULL THEN 1 ELSE 0 END) || '行' AS "Tips"
FROM receiving_bh b JOIN receiving_bh_mx m ON m.djbh = b.djbh
WHERE b.djbh = :djbh
GROUP BY b.djbh
$$),
('/FUHE/FUHESAOMA.ashx', '补货上架', '明细', 1, 'sets', NULL, $$
SELECT CAST(m.id AS VARCHAR) AS "ID", s.spmch, m.shl, m.pihao, s.chand AS shengccj, s.gg AS shpgg,
       m.drjwh, s.spid AS spbh, s.pzwh AS pizhwh, CAST(m.shl / CAST(s.bz AS INT) AS VARCHAR) AS baozhshl,
       m.dcjwh, m.baoren, s.sptm, m.dj_sn
FROM receiving_bh_mx m JOIN receiving_sp s ON s.spid = m.spid
WHERE m.djbh = :djbh AND m.sjshl IS NULL
ORDER BY m.dj_sn
$$),
-- The row's 上传 sends the typed quantity under the key jwh; it must be 1 .. the line's quantity.
-- The shelving is recorded for 补货跟踪 (automatic_bhsj). Msg_info = [[{"Column1":"1"}]].
('/jk/bhsj.ashx', '上传数据明细', '补货上架', 1, 'sets', '上架数量有误（应为1到补货数量），或该行已上架', $$
UPDATE receiving_bh_mx SET sjshl = CAST(:jwh AS INT), sjczy = :czy
WHERE djbh = :djbh AND dj_sn = :djsn AND sjshl IS NULL
  AND CASE WHEN REGEXP_LIKE(COALESCE(:jwh, ''), '^[0-9]{1,9}$') THEN CAST(:jwh AS INT) ELSE 0 END BETWEEN 1 AND shl
$$),
('/jk/bhsj.ashx', '上传数据明细', '补货上架', 2, 'sets', NULL, $$
INSERT INTO automatic_bhsj (djbh, goodsid, shl, pihao, baozhiqi, sxrq, baoren, bgyrq, is_jhwc, sjy, jhwctime,
                            jwh, phjwh, rq, ontime)
SELECT m.djbh, m.spid, m.sjshl, m.pihao, '', '', m.baoren, b.rq, '否', m.sjczy, '', m.dcjwh, m.drjwh,
       CURRENT_DATE, FORMATDATETIME(CURRENT_TIMESTAMP, 'HH:mm:ss')
FROM receiving_bh_mx m JOIN receiving_bh b ON b.djbh = m.djbh
WHERE m.djbh = :djbh AND m.dj_sn = :djsn
$$),
('/jk/bhsj.ashx', '上传数据明细', '补货上架', 3, 'sets', NULL, $$
SELECT '1' AS "Column1"
$$);

-- 流水查询 (AccountPageListActivity): the movements of the goods matching every filled field
-- (tm: barcode or goods id; spmch, shpchd: part of name / maker; pzwh; pihao: batch; jwh: shelf).
-- A movement whose goods (by barcode), batch and shelf are a stock row of 货位管理 (location_kc)
-- carries that row's hwid, pici and spid, which LocationDetailsActivity's 更新数据 moves.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/HWGL/SELECTGOODS.ashx', '商品账页', NULL, 1, 'sets', NULL, $$
SELECT COALESCE(k.hwid, f.hwbh) AS hwbh, f.zhy, f.plh, f.rq, f.djbh, f.dj_sn, f.pihao2, f.rkshl,
       f.chkshl, f.jcshl, f.hwjcsh, f.danwbh, f.dwmch, COALESCE(k.pici, f.pihao) AS pihao,
       COALESCE(k.spid, f.spid) AS spid, f.dwbh
FROM receiving_flow f JOIN receiving_sp s ON s.spid = f.spid
LEFT JOIN location_sp ls ON ls.tm = s.sptm
LEFT JOIN location_kc k ON k.spid = ls.spid AND k.pihao = f.pihao2 AND k.jwh = f.hwbh
WHERE (COALESCE(:tm, '') = '' OR s.sptm = :tm OR s.spid = :tm)
  AND (COALESCE(:spmch, '') = '' OR s.spmch LIKE '%' || :spmch || '%')
  AND (COALESCE(:shpchd, '') = '' OR s.chand LIKE '%' || :shpchd || '%')
  AND (COALESCE(:pzwh, '') = '' OR s.pzwh = :pzwh)
  AND (COALESCE(:pihao, '') = '' OR f.pihao2 = :pihao)
  AND (COALESCE(:jwh, '') = '' OR f.hwbh = :jwh)
ORDER BY f.spid, f.plh
$$);

-- 入库跟踪 (ShelfqueryActivity): the receipts of one document with the shelf each went to.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/DocumenttrackingHandler.ashx', '上架单跟踪查询', NULL, 1, 'sets', '未找到该单据的上架记录', $$
SELECT r.djbh, r.dj_sn, s.spmch, r.pihao, r.shl, r.jwh, r.username AS czy
FROM receiving_sh r JOIN receiving_sp s ON s.spid = r.spid
WHERE r.djbh = :djbh
ORDER BY r.id
$$);
