-- Stand-in data of the stocktaking jobs (在线盘点, 流程盘点 and the first count screens in pd1),
-- written for this project's tests: goods, shelf positions and the stock on them, the count lines
-- of each kind of count, and the routes that read and change them. Loaded by
-- stub.server.StubServer after seed.sql. Values come from the request as :names; quantities arrive
-- as text and are cast. Quantities are DOUBLE, so they come back as 5.0, the way the screens
-- themselves write a count they have saved.

-- ---------------------------------------------------------------- tables
-- Goods: tm is the barcode, zjm the mnemonic code, spbh the goods number.
CREATE TABLE stocktaking_sp (
    spid     VARCHAR(20) PRIMARY KEY,
    spbh     VARCHAR(20) NOT NULL,
    spmch    VARCHAR(100) NOT NULL,
    shengccj VARCHAR(100) DEFAULT '' NOT NULL,
    dw       VARCHAR(10) DEFAULT '' NOT NULL,
    jlgg     VARCHAR(50) DEFAULT '' NOT NULL,
    shpgg    VARCHAR(50) DEFAULT '' NOT NULL,
    pizhwh   VARCHAR(50) DEFAULT '' NOT NULL,
    tm       VARCHAR(50) DEFAULT '' NOT NULL,
    zjm      VARCHAR(20) DEFAULT '' NOT NULL
);

-- Shelf positions (架位号) with their storage location (货位), area (区域) and lane (巷道).
CREATE TABLE stocktaking_jw (
    jwh      VARCHAR(20) PRIMARY KEY,
    hw       VARCHAR(20) NOT NULL,
    qy       VARCHAR(20) NOT NULL,
    xiangdao VARCHAR(20) NOT NULL
);

-- Book stock: one row per goods batch on a shelf position.
CREATE TABLE stocktaking_kc (
    id     INT PRIMARY KEY,
    spid   VARCHAR(20) NOT NULL,
    pihao  VARCHAR(30) NOT NULL,
    pici   VARCHAR(20) NOT NULL,
    jwh    VARCHAR(20) NOT NULL,
    zhmshl DOUBLE NOT NULL
);

-- How a saved count treats the quantity typed: 覆盖 replaces the count, 累加 adds to it.
CREATE TABLE stocktaking_mode (
    gn    VARCHAR(20) PRIMARY KEY,
    style VARCHAR(10) NOT NULL
);

-- 在线盘点: the count lines of each shelf position. A count saved by an operator (dzyid) stays in
-- that operator's cache (cached 'y') until the batch upload (uploaded 'y').
CREATE TABLE stocktaking_pd (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    jwh      VARCHAR(20) NOT NULL,
    spid     VARCHAR(20) NOT NULL,
    pihao    VARCHAR(30) NOT NULL,
    pici     VARCHAR(20) NOT NULL,
    hw       VARCHAR(20) NOT NULL,
    zhmshl   DOUBLE DEFAULT 0 NOT NULL,
    shpshl   DOUBLE DEFAULT 0 NOT NULL,
    is_pd    VARCHAR(1) DEFAULT 'n' NOT NULL,
    dzyid    VARCHAR(20),
    cached   VARCHAR(1) DEFAULT 'n' NOT NULL,
    uploaded VARCHAR(1) DEFAULT 'n' NOT NULL
);

-- 流程盘点: kinds of movement (开票类型), the movements of goods batches on shelf positions, the
-- count documents made from them and the documents' lines.
CREATE TABLE stocktaking_kplx (
    id INT PRIMARY KEY,
    lx VARCHAR(20) NOT NULL
);

CREATE TABLE stocktaking_flow (
    id   INT PRIMARY KEY,
    spid VARCHAR(20) NOT NULL,
    pici VARCHAR(20) NOT NULL,
    jwh  VARCHAR(20) NOT NULL,
    kplx VARCHAR(20) NOT NULL,
    rq   DATE NOT NULL
);

-- A document covers the movements of kind kplx from stime to etime in area qy and lane xiangdao
-- ('' for all); state 盘点中 until submitted (已提交).
CREATE TABLE stocktaking_lcpd (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    djbh     VARCHAR(20) NOT NULL UNIQUE,
    name     VARCHAR(50) NOT NULL,
    czy      VARCHAR(20) NOT NULL,
    qy       VARCHAR(20) DEFAULT '' NOT NULL,
    xiangdao VARCHAR(20) DEFAULT '' NOT NULL,
    stime    VARCHAR(10) NOT NULL,
    etime    VARCHAR(10) NOT NULL,
    kplx     VARCHAR(20) NOT NULL,
    state    VARCHAR(10) DEFAULT '盘点中' NOT NULL
);

CREATE TABLE stocktaking_lcpd_mx (
    id     INT AUTO_INCREMENT PRIMARY KEY,
    djbh   VARCHAR(20) NOT NULL,
    jwh    VARCHAR(20) NOT NULL,
    spid   VARCHAR(20) NOT NULL,
    pihao  VARCHAR(30) NOT NULL,
    pici   VARCHAR(20) NOT NULL,
    hw     VARCHAR(20) NOT NULL,
    zhmshl DOUBLE DEFAULT 0 NOT NULL,
    shpshl DOUBLE DEFAULT 0 NOT NULL,
    is_pd  VARCHAR(1) DEFAULT 'n' NOT NULL
);

-- pd1: storage locations open for counting (state 盘点中, or 已结束 once closed) and their lines.
-- ypshl is the quantity to be found (应盘), shpshl the counted one; pdbz 是 once counted, is_cy 是
-- when the count differs.
CREATE TABLE stocktaking_hw (
    ckid   VARCHAR(20) PRIMARY KEY,
    ckbh   VARCHAR(20) NOT NULL,
    ckname VARCHAR(50) NOT NULL,
    type   VARCHAR(20) NOT NULL,
    state  VARCHAR(10) DEFAULT '盘点中' NOT NULL
);

CREATE TABLE stocktaking_hw_mx (
    id     INT PRIMARY KEY,
    hwid   VARCHAR(20) NOT NULL,
    spid   VARCHAR(20) NOT NULL,
    jwh    VARCHAR(20) NOT NULL,
    pihao  VARCHAR(30) NOT NULL,
    pici   VARCHAR(20) NOT NULL,
    ypshl  DOUBLE NOT NULL,
    shpshl DOUBLE DEFAULT 0 NOT NULL,
    pdbz   VARCHAR(2) DEFAULT '否' NOT NULL,
    is_cy  VARCHAR(2) DEFAULT '否' NOT NULL,
    czy    VARCHAR(20)
);

-- ---------------------------------------------------------------- data
INSERT INTO stocktaking_sp (spid, spbh, spmch, shengccj, dw, jlgg, shpgg, pizhwh, tm, zjm) VALUES
('SP001', 'YP0001', '阿莫西林胶囊',   '华北制药', '盒', '200', '0.25g*24粒', '国药准字H13023964', '6901234567001', 'AMXLJN'),
('SP002', 'YP0002', '布洛芬缓释胶囊', '中美史克', '盒', '300', '0.3g*20粒',  '国药准字H10900089', '6901234567002', 'BLFHSJN'),
('SP003', 'YP0003', '维生素C片',      '东北制药', '瓶', '100', '0.1g*100片', '国药准字H21021579', '6901234567003', 'WSSCP'),
('SP004', 'YP0004', '板蓝根颗粒',     '白云山',   '袋', '60',  '10g*20袋',   '国药准字Z44021940', '6901234567004', 'BLGKL'),
('SP005', 'YP0005', '感冒灵颗粒',     '三九药业', '袋', '80',  '10g*9袋',    '国药准字Z44021940', '6901234567005', 'GMLKL');

INSERT INTO stocktaking_jw (jwh, hw, qy, xiangdao) VALUES
('A01-01', '一号库', 'A区', 'A1巷'),
('A01-02', '一号库', 'A区', 'A1巷'),
('A02-01', '一号库', 'A区', 'A2巷'),
('B01-01', '二号库', 'B区', 'B1巷');

INSERT INTO stocktaking_kc (id, spid, pihao, pici, jwh, zhmshl) VALUES
(1, 'SP001', 'P2301', 'PC001', 'A01-01', 120),
(2, 'SP002', 'P2302', 'PC002', 'A01-01', 60),
(3, 'SP003', 'P2303', 'PC003', 'A01-02', 200),
(4, 'SP001', 'P2304', 'PC004', 'A02-01', 48),
(5, 'SP004', 'P2305', 'PC005', 'B01-01', 30),
(6, 'SP003', 'P2307', 'PC007', 'B01-01', 80),
(7, 'SP005', 'P2309', 'PC009', 'A02-01', 25);

INSERT INTO stocktaking_mode (gn, style) VALUES ('在线盘点', '覆盖'), ('流程盘点', '覆盖');

-- Every stock row except the cold medicine's is on the 在线盘点 list of its shelf position.
INSERT INTO stocktaking_pd (jwh, spid, pihao, pici, hw, zhmshl)
SELECT k.jwh, k.spid, k.pihao, k.pici, j.hw, k.zhmshl
FROM stocktaking_kc k JOIN stocktaking_jw j ON j.jwh = k.jwh WHERE k.spid <> 'SP005' ORDER BY k.id;

INSERT INTO stocktaking_kplx (id, lx) VALUES (1, '销售出库'), (2, '采购入库'), (3, '移库');

INSERT INTO stocktaking_flow (id, spid, pici, jwh, kplx, rq) VALUES
(1, 'SP001', 'PC001', 'A01-01', '销售出库', CURRENT_DATE),
(2, 'SP002', 'PC002', 'A01-01', '销售出库', DATEADD('DAY', -3, CURRENT_DATE)),
(3, 'SP003', 'PC003', 'A01-02', '采购入库', CURRENT_DATE),
(4, 'SP001', 'PC004', 'A02-01', '销售出库', DATEADD('DAY', -10, CURRENT_DATE)),
(5, 'SP004', 'PC005', 'B01-01', '移库',     CURRENT_DATE);

-- One open document of 张三 (user 1001) in area B with one line still to count.
INSERT INTO stocktaking_lcpd (djbh, name, czy, qy, xiangdao, stime, etime, kplx) VALUES
('LCPD0001', '移库流程盘点', '张三', 'B区', '', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd'),
 FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd'), '移库');
INSERT INTO stocktaking_lcpd_mx (djbh, jwh, spid, pihao, pici, hw, zhmshl) VALUES
('LCPD0001', 'B01-01', 'SP004', 'P2305', 'PC005', '二号库', 30);

INSERT INTO stocktaking_hw (ckid, ckbh, ckname, type, state) VALUES
('HW01', 'CK01', '一号库', '常温', '盘点中'),
('HW02', 'CK02', '二号库', '阴凉', '盘点中'),
('HW03', 'CK03', '冷藏库', '冷藏', '已结束');

INSERT INTO stocktaking_hw_mx (id, hwid, spid, jwh, pihao, pici, ypshl, shpshl, pdbz, is_cy) VALUES
(1, 'HW01', 'SP001', 'A01-01', 'P2301', 'PC001', 120, 0,  '否', '否'),
(2, 'HW01', 'SP002', 'A01-01', 'P2302', 'PC002', 60,  60, '是', '否'),
(3, 'HW01', 'SP003', 'A01-02', 'P2303', 'PC003', 200, 0,  '否', '否'),
(4, 'HW02', 'SP004', 'B01-01', 'P2305', 'PC005', 30,  0,  '否', '否');

-- ---------------------------------------------------------------- routes: 在线盘点 (pd2)
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 获取缓存 (Stocking2Activity): the lines this operator has counted and not yet uploaded.
('/jk/pd2/StockingHCHandle.ashx', '获取缓存', NULL, 1, 'sets', NULL, $$
SELECT p.shpshl, p.zhmshl, p.spid, p.pici, p.jwh, p.pihao, s.spmch, s.shengccj, s.dw, s.jlgg,
       s.pizhwh, p.hw
FROM stocktaking_pd p JOIN stocktaking_sp s ON s.spid = p.spid
WHERE p.dzyid = :dzyid AND p.cached = 'y' ORDER BY p.jwh, p.id
$$),
-- 盘点明细批量上传 (Stocking2Activity): uploads the operator's cache; Msg_info[0][0].msg.
('/jk/pd2/StockingHCHandle.ashx', '盘点明细批量上传', NULL, 1, 'sets', '没有需要上传的盘点数据', $$
SELECT '上传成功，共' || CAST(COUNT(*) AS VARCHAR) || '条' AS "msg"
FROM stocktaking_pd WHERE dzyid = :dzyid AND cached = 'y' HAVING COUNT(*) > 0
$$),
('/jk/pd2/StockingHCHandle.ashx', '盘点明细批量上传', NULL, 2, 'sets', NULL, $$
UPDATE stocktaking_pd SET cached = 'n', uploaded = 'y' WHERE dzyid = :dzyid AND cached = 'y'
$$),
-- 索取盘点货位商品明细 (StockingSPActivity): the count lines of shelf position jwh.
('/jk/pd2/StockingMXHandle.ashx', '索取盘点货位商品明细', NULL, 1, 'sets', '此货位没有盘点品种', $$
SELECT p.shpshl, p.zhmshl, p.spid, p.pici, p.jwh, p.pihao, s.spmch, s.shengccj, s.dw, s.jlgg,
       s.pizhwh, p.hw, p.is_pd
FROM stocktaking_pd p JOIN stocktaking_sp s ON s.spid = p.spid
WHERE p.jwh = :jwh ORDER BY p.id
$$),
-- 获取品种信息 (StockingAddSpsActivity with jwh, FlowCheckAddSpsActivity with qy): the batches
-- in stock of the goods whose barcode, mnemonic code or number is var, within area qy when one is
-- sent; shpshl is what shelf jwh has counted of the batch so far.
('/jk/pd2/StockingMXHandle.ashx', '获取品种信息', NULL, 1, 'sets', '没有找到此品种', $$
SELECT s.spid, k.pihao, k.pici, s.spmch, k.zhmshl,
       COALESCE((SELECT MAX(p.shpshl) FROM stocktaking_pd p
                 WHERE p.jwh = :jwh AND p.spid = k.spid AND p.pici = k.pici), 0) AS "shpshl",
       s.shengccj, s.dw, s.jlgg, s.pizhwh, j.hw, k.jwh
FROM stocktaking_sp s JOIN stocktaking_kc k ON k.spid = s.spid JOIN stocktaking_jw j ON j.jwh = k.jwh
WHERE (s.tm = :var OR UPPER(s.zjm) = UPPER(:var) OR s.spbh = :var)
  AND (COALESCE(:qy, '') = '' OR j.qy = :qy)
ORDER BY k.id
$$),
-- 实盘数量逐条录入 (StockingDetails2Activity): saves one line's count into the operator's cache;
-- Msg_info[0][0].pd_tyle tells the screen how the count was taken.
('/jk/pd2/StockingUpdateHandle.ashx', '实盘数量逐条录入', NULL, 1, 'sets', '没有此盘点明细', $$
UPDATE stocktaking_pd SET
    shpshl = CASE WHEN (SELECT style FROM stocktaking_mode WHERE gn = '在线盘点') = '累加'
                  THEN shpshl + CAST(:shpshl AS DOUBLE) ELSE CAST(:shpshl AS DOUBLE) END,
    is_pd = 'y', dzyid = :dzyid, cached = 'y'
WHERE spid = :spid AND jwh = :jwh AND hw = :hw AND pici = :pici
$$),
('/jk/pd2/StockingUpdateHandle.ashx', '实盘数量逐条录入', NULL, 2, 'sets', NULL, $$
SELECT style AS "pd_tyle" FROM stocktaking_mode WHERE gn = '在线盘点'
$$),
-- 货位新增品种 (StockingAddSpsActivity): a counted batch added to shelf position jwh.
('/jk/pd2/StockingUpdateHandle.ashx', '货位新增品种', NULL, 1, 'sets', '此货位已有该品种批次', $$
SELECT '添加成功' AS "msg" FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM stocktaking_pd
    WHERE jwh = :jwh AND spid = :spid AND pici = :pici)
$$),
('/jk/pd2/StockingUpdateHandle.ashx', '货位新增品种', NULL, 2, 'sets', '没有此品种', $$
INSERT INTO stocktaking_pd (jwh, spid, pihao, pici, hw, zhmshl, shpshl, is_pd, dzyid, cached)
SELECT :jwh, s.spid, :pihao, :pici, :hw,
       COALESCE((SELECT SUM(k.zhmshl) FROM stocktaking_kc k
                 WHERE k.jwh = :jwh AND k.spid = s.spid AND k.pici = :pici), 0),
       CAST(:shpshl AS DOUBLE), 'y', :dzyid, 'y'
FROM stocktaking_sp s WHERE s.spid = :spid
$$);

-- ---------------------------------------------------------------- routes: 流程盘点 (lc_pd)
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 开票类型, 流程盘点区域, 流程盘点巷道 (FlowCheckActivity): the choices of the filters.
('/jk/ProcessInventoryHandler.ashx', '开票类型', NULL, 1, 'sets', NULL, $$
SELECT lx FROM stocktaking_kplx ORDER BY id
$$),
('/jk/pd2/LiuChengHandler.ashx', '流程盘点区域', NULL, 1, 'sets', NULL, $$
SELECT DISTINCT qy FROM stocktaking_jw ORDER BY qy
$$),
('/jk/pd2/LiuChengHandler.ashx', '流程盘点巷道', NULL, 1, 'sets', NULL, $$
SELECT DISTINCT xiangdao FROM stocktaking_jw ORDER BY xiangdao
$$),
-- 提取流程盘点单 (FlowCheckActivity): the operator's open documents. msg uses | for a new line
-- and \ for a wide space, as the screen shows them.
('/jk/pd2/LiuChengHandler.ashx', '提取流程盘点单', NULL, 1, 'sets', NULL, $$
SELECT d.djbh, d.name, d.qy,
       '单号：' || d.djbh || '|区域：' || CASEWHEN(d.qy = '', '全部', d.qy)
       || '\巷道：' || CASEWHEN(d.xiangdao = '', '全部', d.xiangdao)
       || '|日期：' || d.stime || '\至\' || d.etime
       || '|品种：' || CAST((SELECT COUNT(*) FROM stocktaking_lcpd_mx m WHERE m.djbh = d.djbh) AS VARCHAR)
       || '\已盘：' || CAST((SELECT COUNT(*) FROM stocktaking_lcpd_mx m WHERE m.djbh = d.djbh AND m.is_pd = 'y') AS VARCHAR)
       AS "msg"
FROM stocktaking_lcpd d WHERE d.czy = :czy AND d.state = '盘点中' ORDER BY d.id
$$),
-- 生成流程盘点单 (FlowCheckActivity): a document of the stock in area qy and lane xiangdao ('' for
-- all) whose batch moved there by a movement of kind kplx between stime and etime.
('/jk/pd2/LiuChengHandler.ashx', '生成流程盘点单', NULL, 1, 'sets', '所选条件下没有需要盘点的品种', $$
INSERT INTO stocktaking_lcpd (djbh, name, czy, qy, xiangdao, stime, etime, kplx)
SELECT 'LCPD' || LPAD(CAST(n.next_no AS VARCHAR), 4, '0'), :kplx || '流程盘点', :czy,
       COALESCE(:qy, ''), COALESCE(:xiangdao, ''), LEFT(:stime, 10), LEFT(:etime, 10), :kplx
FROM (SELECT COALESCE(MAX(id), 0) + 1 AS next_no FROM stocktaking_lcpd) n
WHERE EXISTS (
    SELECT 1 FROM stocktaking_kc k JOIN stocktaking_jw j ON j.jwh = k.jwh
    WHERE (COALESCE(:qy, '') = '' OR j.qy = :qy) AND (COALESCE(:xiangdao, '') = '' OR j.xiangdao = :xiangdao)
      AND EXISTS (SELECT 1 FROM stocktaking_flow f
                  WHERE f.spid = k.spid AND f.pici = k.pici AND f.jwh = k.jwh AND f.kplx = :kplx
                    AND f.rq BETWEEN CAST(LEFT(:stime, 10) AS DATE) AND CAST(LEFT(:etime, 10) AS DATE)))
$$),
('/jk/pd2/LiuChengHandler.ashx', '生成流程盘点单', NULL, 2, 'sets', NULL, $$
INSERT INTO stocktaking_lcpd_mx (djbh, jwh, spid, pihao, pici, hw, zhmshl)
SELECT (SELECT djbh FROM stocktaking_lcpd ORDER BY id DESC LIMIT 1), k.jwh, k.spid, k.pihao, k.pici, j.hw, k.zhmshl
FROM stocktaking_kc k JOIN stocktaking_jw j ON j.jwh = k.jwh
WHERE (COALESCE(:qy, '') = '' OR j.qy = :qy) AND (COALESCE(:xiangdao, '') = '' OR j.xiangdao = :xiangdao)
  AND EXISTS (SELECT 1 FROM stocktaking_flow f
              WHERE f.spid = k.spid AND f.pici = k.pici AND f.jwh = k.jwh AND f.kplx = :kplx
                AND f.rq BETWEEN CAST(LEFT(:stime, 10) AS DATE) AND CAST(LEFT(:etime, 10) AS DATE))
ORDER BY k.id
$$),
('/jk/pd2/LiuChengHandler.ashx', '生成流程盘点单', NULL, 3, 'sets', NULL, $$
SELECT d.djbh, d.name, d.qy,
       '单号：' || d.djbh || '|区域：' || CASEWHEN(d.qy = '', '全部', d.qy)
       || '\巷道：' || CASEWHEN(d.xiangdao = '', '全部', d.xiangdao)
       || '|日期：' || d.stime || '\至\' || d.etime
       || '|品种：' || CAST((SELECT COUNT(*) FROM stocktaking_lcpd_mx m WHERE m.djbh = d.djbh) AS VARCHAR)
       || '\已盘：0' AS "msg"
FROM stocktaking_lcpd d WHERE d.id = (SELECT MAX(id) FROM stocktaking_lcpd)
$$),
-- 流程盘点明细 (FlowCheckDataActivity): the lines of document djbh of area qy.
('/jk/pd2/LiuChengHandler.ashx', '流程盘点明细', NULL, 1, 'sets', '没有此盘点单的明细', $$
SELECT m.jwh, m.pihao, m.zhmshl, m.shpshl, s.shengccj, s.dw, s.jlgg, s.pizhwh, m.pici, m.spid,
       s.spmch, s.zjm, m.is_pd, m.hw
FROM stocktaking_lcpd_mx m JOIN stocktaking_lcpd d ON d.djbh = m.djbh
     JOIN stocktaking_sp s ON s.spid = m.spid
WHERE m.djbh = :djbh AND d.qy = :qy ORDER BY m.id
$$),
-- 提交流程盘点明细 (FlowCheckDataDetailsActivity): one line's count; Msg_info[0][0] holds msg and
-- the style the count was taken in.
('/jk/pd2/LiuChengHandler.ashx', '提交流程盘点明细', NULL, 1, 'sets', '没有此盘点明细', $$
UPDATE stocktaking_lcpd_mx SET
    shpshl = CASE WHEN (SELECT style FROM stocktaking_mode WHERE gn = '流程盘点') = '累加'
                  THEN shpshl + CAST(:shpshl AS DOUBLE) ELSE CAST(:shpshl AS DOUBLE) END,
    is_pd = 'y'
WHERE djbh = :djbh AND jwh = :jwh AND spid = :spid AND pihao = :pihao AND pici = :pici
  AND EXISTS (SELECT 1 FROM stocktaking_lcpd d WHERE d.djbh = :djbh AND d.qy = :qy AND d.state = '盘点中')
$$),
('/jk/pd2/LiuChengHandler.ashx', '提交流程盘点明细', NULL, 2, 'sets', NULL, $$
SELECT '盘点成功' AS "msg", style AS "style" FROM stocktaking_mode WHERE gn = '流程盘点'
$$),
-- 货位新增品种 (FlowCheckAddSpDetailsActivity): a counted batch added to open document djbh.
('/jk/pd2/LiuChengHandler.ashx', '货位新增品种', NULL, 1, 'sets', '盘点单中已有此品种批号', $$
SELECT '添加成功' AS "msg" FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM stocktaking_lcpd_mx
    WHERE djbh = :djbh AND jwh = :jwh AND spid = :spid AND pihao = :pihao)
$$),
('/jk/pd2/LiuChengHandler.ashx', '货位新增品种', NULL, 2, 'sets', '没有此盘点单或品种', $$
INSERT INTO stocktaking_lcpd_mx (djbh, jwh, spid, pihao, pici, hw, zhmshl, shpshl, is_pd)
SELECT d.djbh, :jwh, s.spid, :pihao, :pici, :hw,
       COALESCE((SELECT SUM(k.zhmshl) FROM stocktaking_kc k
                 WHERE k.jwh = :jwh AND k.spid = s.spid AND k.pihao = :pihao), 0),
       CAST(:shpshl AS DOUBLE), 'y'
FROM stocktaking_lcpd d JOIN stocktaking_sp s ON s.spid = :spid
WHERE d.djbh = :djbh AND d.qy = :qy AND d.state = '盘点中'
$$),
-- 提交流程盘点 (FlowCheckDataActivity): closes the operator's document once every line is counted.
('/jk/pd2/LiuChengHandler.ashx', '提交流程盘点', NULL, 1, 'sets', '没有此盘点单或已提交', $$
UPDATE stocktaking_lcpd SET state = '已提交'
WHERE djbh = :djbh AND qy = :qy AND czy = :czy AND state = '盘点中'
$$),
('/jk/pd2/LiuChengHandler.ashx', '提交流程盘点', NULL, 2, 'sets', '还有未盘点品种', $$
SELECT djbh FROM stocktaking_lcpd d WHERE d.djbh = :djbh
  AND NOT EXISTS (SELECT 1 FROM stocktaking_lcpd_mx m WHERE m.djbh = d.djbh AND m.is_pd <> 'y')
$$);

-- ---------------------------------------------------------------- routes: pd1
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 选择货位 (StockingActivity): the storage locations open for counting (var narrows them by
-- number or name when it is not empty). No row is an empty set, which the screen reports itself.
('/PanDian/GET_PANDIAN_HUOWEI.ashx', '选择货位', NULL, 1, 'sets', NULL, $$
SELECT ckid, ckbh, ckname, type FROM stocktaking_hw
WHERE state = '盘点中' AND (COALESCE(:var, '') = '' OR ckbh = :var OR ckname = :var)
ORDER BY ckid
$$),
-- 查找盘点商品 (StartStocktakingActivity; StockingDetailsActivity reads the same rows): the lines
-- of location hwid, all of them or those whose shelf position, goods number, barcode or
-- mnemonic code is var. No row is an empty set, which the screen reports itself.
('/PanDian/GET_PANDIAN_HUOWEI.ashx', '查找盘点商品', NULL, 1, 'sets', NULL, $$
SELECT m.id AS "ID", m.hwid, m.spid, m.jwh, s.spmch, m.pihao, m.pici, s.shengccj, s.shpgg, s.dw,
       s.pizhwh, s.spbh, m.ypshl, m.shpshl, m.pdbz, m.is_cy
FROM stocktaking_hw_mx m JOIN stocktaking_sp s ON s.spid = m.spid
WHERE m.hwid = :hwid
  AND (COALESCE(:var, '') = '' OR m.jwh = :var OR s.spbh = :var OR s.tm = :var OR UPPER(s.zjm) = UPPER(:var))
ORDER BY m.id
$$),
-- 上传盘点数据 (StockingDetailsActivity): the count typed (sent as ypsl) of one line of a location
-- still open for counting.
('/PanDian/UP_PANDIAN.ashx', '上传盘点数据', NULL, 1, 'sets', '该货位不在盘点中', $$
UPDATE stocktaking_hw_mx SET shpshl = CAST(:ypsl AS DOUBLE), pdbz = '是',
       is_cy = CASEWHEN(CAST(:ypsl AS DOUBLE) = ypshl, '否', '是'), czy = :czy
WHERE hwid = :hwid AND spid = :spid AND pici = :pici AND jwh = :jwh
  AND EXISTS (SELECT 1 FROM stocktaking_hw h WHERE h.ckid = :hwid AND h.state = '盘点中')
$$);
