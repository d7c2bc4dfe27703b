-- Stand-in data of the stock-location jobs (货位管理, 停售管理, 架位对接), written for this
-- project's tests: goods, shelf positions, the stock on them, the parts of boxed goods, and the
-- routes that read and change them. Loaded by stub.server.StubServer after seed.sql.
-- Values come from the request as :names; quantities arrive as text and are cast.

-- ---------------------------------------------------------------- tables
-- Goods: tm is the barcode, is_dh 'y' for boxed goods whose parts are in location_dh.
CREATE TABLE location_sp (
    spid      VARCHAR(20) PRIMARY KEY,
    spbh      VARCHAR(20) NOT NULL,
    spmch     VARCHAR(100) NOT NULL,
    shpgg     VARCHAR(50) DEFAULT '' NOT NULL,
    shpchd    VARCHAR(50) DEFAULT '' NOT NULL,
    pzwh      VARCHAR(50) DEFAULT '' NOT NULL,
    dw        VARCHAR(10) DEFAULT '' NOT NULL,
    jlgg      VARCHAR(20) DEFAULT '' NOT NULL,
    tm        VARCHAR(50) DEFAULT '' NOT NULL,
    is_dh     VARCHAR(1) DEFAULT 'n' NOT NULL,
    spflei    VARCHAR(50) DEFAULT '' NOT NULL,
    ywhsdwmch VARCHAR(100) DEFAULT '' NOT NULL
);

-- Shelf positions (架位号) and the storage area (货位/库区) each belongs to.
CREATE TABLE location_jw (
    jwh VARCHAR(20) PRIMARY KEY,
    hw  VARCHAR(20) NOT NULL
);

-- Stock: one row per goods batch on a shelf position. tsbz 'y' = sale stopped (by tsczy).
CREATE TABLE location_kc (
    hwid  VARCHAR(20) PRIMARY KEY,
    spid  VARCHAR(20) NOT NULL,
    pici  VARCHAR(20) NOT NULL,
    pihao VARCHAR(30) NOT NULL,
    jwh   VARCHAR(20) NOT NULL,
    shl   DECIMAL(12, 2) NOT NULL,
    lotno VARCHAR(50) DEFAULT '' NOT NULL,
    tsbz  VARCHAR(1) DEFAULT 'n' NOT NULL,
    tsczy VARCHAR(20)
);
CREATE SEQUENCE location_hwid_seq START WITH 100;

-- Parts of a boxed goods (钉盒明细).
CREATE TABLE location_dh (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    spid     VARCHAR(20) NOT NULL,
    spmch_mx VARCHAR(100) NOT NULL,
    shengccj VARCHAR(100) DEFAULT '' NOT NULL,
    pihao    VARCHAR(30) DEFAULT '' NOT NULL,
    shl      INT NOT NULL,
    sxrq     VARCHAR(10) DEFAULT '' NOT NULL,
    baozhiqi VARCHAR(20) DEFAULT '' NOT NULL
);

-- Shelf hand-overs done by 架位对接: the goods of old_jwh now stand on new_jwh.
CREATE TABLE location_dj (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    old_jwh VARCHAR(20) NOT NULL,
    new_jwh VARCHAR(20) NOT NULL,
    djsj    TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- ---------------------------------------------------------------- rows
INSERT INTO location_sp (spid, spbh, spmch, shpgg, shpchd, pzwh, dw, jlgg, tm, is_dh, spflei, ywhsdwmch) VALUES
('SP01', 'SP0001', '阿莫西林胶囊',   '0.25g*24粒',  '石家庄', '国药准字H13023964', '盒', '200', '6901234567001', 'n', '抗生素',   '本公司'),
('SP02', 'SP0002', '布洛芬缓释胶囊', '0.3g*20粒',   '天津',   '国药准字H10900089', '盒', '100', '6901234567002', 'y', '解热镇痛', '本公司'),
('SP03', 'SP0003', '维生素C片',      '0.1g*100片',  '上海',   '国药准字H31020654', '瓶', '300', '6901234567003', 'n', '维生素',   '代管货主');

INSERT INTO location_jw (jwh, hw) VALUES
('A01-01', 'A区'), ('A01-02', 'A区'), ('A02-01', 'A区'),
('B01-01', 'B区'), ('B01-02', 'B区'), ('C01-01', 'C区');

INSERT INTO location_kc (hwid, spid, pici, pihao, jwh, shl, lotno, tsbz, tsczy) VALUES
('HW001', 'SP01', 'PC001', 'A2301', 'A01-01', 10, '81000000001', 'n', NULL),
('HW002', 'SP01', 'PC002', 'A2302', 'A01-02', 5,  '81000000002', 'n', NULL),
('HW003', 'SP02', 'PC003', 'B2205', 'A01-01', 8,  '',            'n', NULL),
('HW004', 'SP03', 'PC004', 'C2310', 'B01-01', 20, '',            'y', '1001'),
('HW005', 'SP03', 'PC005', 'C2311', 'B01-02', 12, '',            'n', NULL);

INSERT INTO location_dh (spid, spmch_mx, shengccj, pihao, shl, sxrq, baozhiqi) VALUES
('SP02', '布洛芬缓释胶囊 0.3g*10粒', '中美天津史克制药', 'B2205', 2, '2026-05-31', '24个月'),
('SP02', '布洛芬缓释胶囊 说明书',     '中美天津史克制药', 'B2205', 1, '2026-05-31', '24个月');

-- ---------------------------------------------------------------- routes
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 查找商品 (LocationActivity): every criterion left empty matches all; Msg_info[0] = the rows.
('/HWGL/SELECTGOODS.ashx', '查找商品', NULL, 1, 'sets', '没有查询到商品信息', $$
SELECT k.jwh AS "jwh", s.spmch AS "spmch",
       TRIM(TRAILING '.' FROM TRIM(TRAILING '0' FROM CAST(k.shl AS VARCHAR))) AS "shl",
       k.pihao AS "pihao", s.shpchd AS "shpchd", s.shpgg AS "shpgg", s.spbh AS "spbh",
       s.pzwh AS "pzwh", s.spid AS "spid", k.hwid AS "hwid", k.pici AS "pici", s.tm AS "tm",
       s.is_dh AS "is_dh", CASE WHEN k.tsbz = 'y' THEN '已停售' ELSE '' END AS "other_msg",
       j.hw AS "hw", s.jlgg AS "jlgg", s.dw AS "dw", k.lotno AS "lotno", s.spflei AS "spflei",
       s.ywhsdwmch AS "ywhsdwmch"
FROM location_kc k JOIN location_sp s ON s.spid = k.spid JOIN location_jw j ON j.jwh = k.jwh
WHERE (COALESCE(:tm, '') = '' OR s.tm = :tm)
  AND (COALESCE(:spmch, '') = '' OR s.spmch LIKE '%' || :spmch || '%')
  AND (COALESCE(:shpchd, '') = '' OR s.shpchd LIKE '%' || :shpchd || '%')
  AND (COALESCE(:pzwh, '') = '' OR s.pzwh LIKE '%' || :pzwh || '%')
  AND (COALESCE(:pihao, '') = '' OR k.pihao = :pihao)
  AND (COALESCE(:jwh, '') = '' OR k.jwh = :jwh)
ORDER BY k.jwh, s.spbh, k.pihao
$$),
-- 更新数据 (LocationDetailsActivity, SpaceDecompositionActivity): moves num of stock row hwid to
-- shelf jwh (adding to that shelf's row of the same batch, or making one), takes it off the
-- source row (dropped when empty) and sets the goods' barcode to tm; the move is recorded for
-- 移位跟踪 (automatic_ywgl, numbered after its moves). Replies [[{Column1: 1}]].
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 1, 'sets', '货位库存不足或记录不存在', $$
UPDATE location_kc SET shl = shl
WHERE hwid = :hwid AND spid = :spid AND pici = :pici
  AND CAST(:num AS DECIMAL(12, 2)) > 0 AND shl >= CAST(:num AS DECIMAL(12, 2))
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 2, 'sets', '架位号不存在', $$
UPDATE location_jw SET jwh = jwh WHERE jwh = :jwh
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 3, 'sets', NULL, $$
UPDATE location_kc t SET shl = t.shl + CAST(:num AS DECIMAL(12, 2))
WHERE t.spid = :spid AND t.pici = :pici AND t.jwh = :jwh AND t.hwid <> :hwid
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 4, 'sets', NULL, $$
INSERT INTO location_kc (hwid, spid, pici, pihao, jwh, shl, lotno, tsbz, tsczy)
SELECT 'HW' || CAST(NEXT VALUE FOR location_hwid_seq AS VARCHAR), k.spid, k.pici, k.pihao, :jwh,
       CAST(:num AS DECIMAL(12, 2)), k.lotno, k.tsbz, k.tsczy
FROM location_kc k
WHERE k.hwid = :hwid AND k.jwh <> :jwh
  AND NOT EXISTS (SELECT 1 FROM location_kc t WHERE t.spid = k.spid AND t.pici = k.pici AND t.jwh = :jwh)
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 5, 'sets', NULL, $$
UPDATE location_kc SET shl = shl - CAST(:num AS DECIMAL(12, 2)) WHERE hwid = :hwid AND jwh <> :jwh
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 6, 'sets', NULL, $$
INSERT INTO automatic_ywgl (djbh, goodsid, shl, pihao, baozhiqi, sxrq, yphjwh, phjwh, username, rq, ontime)
SELECT 'YW' || LPAD(CAST((SELECT COUNT(*) + 1 FROM automatic_ywgl) AS VARCHAR), 4, '0'), k.spid,
       CAST(CAST(:num AS DECIMAL(12, 2)) AS INT), k.pihao, '', '', k.jwh, :jwh, COALESCE(:czy, ''),
       CURRENT_DATE, FORMATDATETIME(CURRENT_TIMESTAMP, 'HH:mm:ss')
FROM location_kc k WHERE k.hwid = :hwid AND k.jwh <> :jwh
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 7, 'sets', NULL, $$
DELETE FROM location_kc WHERE hwid = :hwid AND shl = 0
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 8, 'sets', NULL, $$
UPDATE location_sp SET tm = :tm WHERE spid = :spid AND COALESCE(:tm, '') <> ''
$$),
('/UPDATE/UPDATE_GOODS.ashx', '更新数据', NULL, 9, 'sets', NULL, $$
SELECT 1 AS "Column1"
$$),
-- 查看钉盒明细 (LocationDetailsActivity → DingHeActivity): the parts of one boxed goods.
('/jk/GetDingHeHandler.ashx', '查看钉盒明细', NULL, 1, 'sets', '没有钉盒明细', $$
SELECT s.spmch AS "spmch", d.spmch_mx AS "spmch_mx", s.shpgg AS "shpgg", d.pihao AS "pihao",
       d.shengccj AS "shengccj", s.shpchd AS "shpchd", d.shl AS "shl", s.spbh AS "spbh",
       d.sxrq AS "sxrq", d.baozhiqi AS "baozhiqi"
FROM location_dh d JOIN location_sp s ON s.spid = d.spid
WHERE d.spid = :spid ORDER BY d.id
$$),
-- 架位对接 (ButtJointActivity, no type): the goods on old_jwh move to the known shelf new_jwh,
-- recorded for 移位跟踪 under one number (the request names no operator).
('/jk/ButtJoint.ashx', NULL, NULL, 1, 'sets', '新架位号不存在', $$
UPDATE location_jw SET jwh = jwh WHERE jwh = :new_jwh
$$),
('/jk/ButtJoint.ashx', NULL, NULL, 2, 'sets', NULL, $$
INSERT INTO automatic_ywgl (djbh, goodsid, shl, pihao, baozhiqi, sxrq, yphjwh, phjwh, username, rq, ontime)
SELECT 'YW' || LPAD(CAST((SELECT COUNT(*) + 1 FROM automatic_ywgl) AS VARCHAR), 4, '0'), spid,
       CAST(shl AS INT), pihao, '', '', jwh, :new_jwh, '', CURRENT_DATE, FORMATDATETIME(CURRENT_TIMESTAMP, 'HH:mm:ss')
FROM location_kc WHERE jwh = :old_jwh AND CAST(:old_jwh AS VARCHAR) <> :new_jwh
$$),
('/jk/ButtJoint.ashx', NULL, NULL, 3, 'sets', '旧架位号上没有商品', $$
UPDATE location_kc SET jwh = :new_jwh WHERE jwh = :old_jwh AND CAST(:old_jwh AS VARCHAR) <> :new_jwh
$$),
('/jk/ButtJoint.ashx', NULL, NULL, 4, 'sets', NULL, $$
INSERT INTO location_dj (old_jwh, new_jwh) VALUES (:old_jwh, :new_jwh)
$$),
('/jk/ButtJoint.ashx', NULL, NULL, 5, 'sets', NULL, $$
SELECT 1 AS "Column1"
$$);

-- 停售筛选 / 复售筛选 (StopSaleFragment / StartSaleFragment): rows {title, value} ordered so that
-- a title's values are consecutive. screenid picks what a title is: 架位号 a shelf position
-- (var: part of it), 品种 "spbh spmch" of the goods on shelf var or with barcode var, 批号 a batch
-- of the goods with barcode var. 停售 lists what is on sale, 复售 what is stopped.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/SaleManagerHandler.ashx', t.type, NULL, 1, 'sets', t.fail_msg, $$
SELECT t_title AS "title", t_value AS "value" FROM (
  SELECT k.jwh AS t_title,
         s.spmch || ' ' || s.shpgg || ' 批号' || k.pihao || ' 数量' || TRIM(TRAILING '.' FROM TRIM(TRAILING '0' FROM CAST(k.shl AS VARCHAR))) AS t_value
  FROM location_kc k JOIN location_sp s ON s.spid = k.spid
  WHERE k.tsbz = '$$ || t.tsbz || $$' AND :screenid = '架位号' AND k.jwh LIKE '%' || COALESCE(:var, '') || '%'
  UNION ALL
  SELECT s.spbh || ' ' || s.spmch,
         '批号' || k.pihao || ' 架位' || k.jwh || ' 数量' || TRIM(TRAILING '.' FROM TRIM(TRAILING '0' FROM CAST(k.shl AS VARCHAR)))
  FROM location_kc k JOIN location_sp s ON s.spid = k.spid
  WHERE k.tsbz = '$$ || t.tsbz || $$' AND :screenid = '品种'
    AND s.spid IN (SELECT k2.spid FROM location_kc k2 JOIN location_sp s2 ON s2.spid = k2.spid
                   WHERE k2.jwh = :var OR s2.tm = :var)
  UNION ALL
  SELECT k.pihao,
         '架位' || k.jwh || ' 数量' || TRIM(TRAILING '.' FROM TRIM(TRAILING '0' FROM CAST(k.shl AS VARCHAR)))
  FROM location_kc k JOIN location_sp s ON s.spid = k.spid
  WHERE k.tsbz = '$$ || t.tsbz || $$' AND :screenid = '批号' AND s.tm = :var
) ORDER BY 1, 2
$$
FROM (VALUES ('停售筛选', 'n', '没有可停售的商品'), ('复售筛选', 'y', '没有已停售的商品')) AS t(type, tsbz, fail_msg);

-- 执行停售 / 执行复售: stopvar holds the ticked titles joined by commas; the matching rows are
-- stopped (by czyid) or put back on sale. Replies [[{msg}]].
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/SaleManagerHandler.ashx', t.type, NULL, 1, 'sets', t.fail_msg, $$
UPDATE location_kc k SET tsbz = '$$ || t.tsbz_new || $$', tsczy = $$ || t.czy || $$
WHERE k.tsbz = '$$ || t.tsbz_old || $$' AND LOCATE(',' || CASE CAST(:screenid AS VARCHAR)
        WHEN '架位号' THEN k.jwh
        WHEN '品种' THEN (SELECT s.spbh || ' ' || s.spmch FROM location_sp s WHERE s.spid = k.spid)
        WHEN '批号' THEN k.pihao END || ',', ',' || :stopvar || ',') > 0
$$
FROM (VALUES ('执行停售', 'n', 'y', ':czyid', '没有可停售的商品'),
             ('执行复售', 'y', 'n', 'NULL', '没有可复售的商品')) AS t(type, tsbz_old, tsbz_new, czy, fail_msg);
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/SaleManagerHandler.ashx', t.type, NULL, 2, 'sets', NULL,
       'SELECT ''' || t.done || '：'' || :stopvar AS "msg"'
FROM (VALUES ('执行停售', '停售成功'), ('执行复售', '复售成功')) AS t(type, done);

-- With ExampleApplicatio.INTER_FACE_V2 the same requests go to the v2 handlers.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/v2/HwglHandler.ashx', type, var, seq, shape, fail_msg, sql_text FROM route
WHERE path IN ('/HWGL/SELECTGOODS.ashx', '/UPDATE/UPDATE_GOODS.ashx', '/jk/GetDingHeHandler.ashx');
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/v2/ButtJoint.ashx', type, var, seq, shape, fail_msg, sql_text FROM route
WHERE path = '/jk/ButtJoint.ashx';
