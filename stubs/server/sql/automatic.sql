-- Data and routes of the "automatic" job area for the server stand-in (stub.server.StubServer),
-- written for this project's tests: 自动入仓 / 自动出仓 / 作业跟踪 (/jk/AutomaticHandler.ashx), the
-- business reports (/jk/BusinessReport.ashx), 补货跟踪 / 移位跟踪 (/jk/GetHwglAndBhsj.ashx) and the
-- order tracking modes (/KeyValueJson.ashx). Loaded after seed.sql; route format: see schema.sql.

-- ---------------------------------------------------------------- tables
-- Goods.
CREATE TABLE automatic_goods (
    goodsid  VARCHAR(20) PRIMARY KEY,
    spmch    VARCHAR(100) NOT NULL,
    shpgg    VARCHAR(50) NOT NULL,
    dw       VARCHAR(10) NOT NULL,
    shengccj VARCHAR(100) NOT NULL,
    zjm      VARCHAR(20) NOT NULL,
    barcode  VARCHAR(30) NOT NULL
);

-- Received goods lines waiting to go into the automatic warehouse; shl is what is still to go in.
CREATE TABLE automatic_pending (
    dj_sn   VARCHAR(20) PRIMARY KEY,
    djbh    VARCHAR(20) NOT NULL,
    goodsid VARCHAR(20) NOT NULL,
    pihao   VARCHAR(20) NOT NULL,
    shl     INT NOT NULL
);

-- Conveyor ports of the automatic warehouse: 入口 (start of a put-in), 出口 (end of a take-out).
CREATE TABLE automatic_port (
    code VARCHAR(20) PRIMARY KEY,
    lx   VARCHAR(10) NOT NULL
);

-- Storage locations by area; the area 立体库 is the automatic warehouse the AGV serves.
CREATE TABLE automatic_hw (
    hw VARCHAR(20) PRIMARY KEY,
    qy VARCHAR(20) NOT NULL,
    px INT NOT NULL
);

-- Goods on a location; djh is the put-in job that brought them. A location holding num > 0 is
-- occupied.
CREATE TABLE automatic_stock (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    hw      VARCHAR(20) NOT NULL,
    djh     VARCHAR(20) NOT NULL,
    goodsid VARCHAR(20) NOT NULL,
    dj_sn   VARCHAR(20) NOT NULL,
    pihao   VARCHAR(20) NOT NULL,
    num     INT NOT NULL
);

-- AGV jobs: lx 入仓 (qyw = start port, sdw = location) or 出仓 (qyw = location, sdw = exit port).
-- A job is open until zt is 已完成; msg is what the operator has to confirm (返仓), empty if nothing.
CREATE TABLE automatic_job (
    id    INT AUTO_INCREMENT PRIMARY KEY,
    lx    VARCHAR(10) NOT NULL,
    djh   VARCHAR(20) NOT NULL,
    qyw   VARCHAR(20) NOT NULL,
    sdw   VARCHAR(20) NOT NULL,
    zt    VARCHAR(20) NOT NULL,
    msg   VARCHAR(200) DEFAULT '' NOT NULL,
    czy   VARCHAR(50) DEFAULT '' NOT NULL,
    fcczy VARCHAR(50),
    UNIQUE (lx, djh)
);

CREATE TABLE automatic_job_line (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    lx      VARCHAR(10) NOT NULL,
    djh     VARCHAR(20) NOT NULL,
    goodsid VARCHAR(20) NOT NULL,
    dj_sn   VARCHAR(20) NOT NULL,
    num     INT NOT NULL
);

-- ---------------------------------------------------------------- seed rows
INSERT INTO automatic_goods (goodsid, spmch, shpgg, dw, shengccj, zjm, barcode) VALUES
('SP001', '阿莫西林胶囊',   '0.25g*24粒', '盒', '华北制药', 'AMXLJN', '6901234500011'),
('SP002', '布洛芬缓释胶囊', '0.3g*20粒',  '盒', '中美史克', 'BLFHSJN', '6901234500028'),
('SP003', '维生素C片',      '0.1g*100片', '瓶', '东北制药', 'WSSCP',  '6901234500035'),
('SP004', '板蓝根颗粒',     '10g*20袋',   '盒', '白云山',   'BLGKL',  '6901234500042');

INSERT INTO automatic_pending (dj_sn, djbh, goodsid, pihao, shl) VALUES
('RK0101-1', 'RK0101', 'SP001', 'A2301', 20),
('RK0101-2', 'RK0101', 'SP002', 'B2302', 10),
('RK0102-1', 'RK0102', 'SP001', 'A2305', 5),
('RK0100-1', 'RK0100', 'SP003', 'C2210', 0);

INSERT INTO automatic_port (code, lx) VALUES
('RK01', '入口'), ('RK02', '入口'), ('CK01', '出口'), ('CK02', '出口');

INSERT INTO automatic_hw (hw, qy, px) VALUES
('L-01-01', '立体库', 1), ('L-01-02', '立体库', 2), ('L-01-03', '立体库', 3), ('L-01-04', '立体库', 4),
('L-01-05', '立体库', 5), ('L-01-06', '立体库', 6), ('L-01-07', '立体库', 7), ('L-01-08', '立体库', 8),
('B-01-01', '阴凉库', 11), ('B-01-02', '阴凉库', 12), ('B-01-03', '阴凉库', 13), ('B-01-04', '阴凉库', 14),
('C-01-01', '常温库', 21), ('C-01-02', '常温库', 22), ('C-01-03', '常温库', 23), ('C-01-04', '常温库', 24),
('C-01-05', '常温库', 25);

INSERT INTO automatic_job (lx, djh, qyw, sdw, zt, msg, czy) VALUES
('入仓', 'ZDRK0001', 'RK01', 'L-01-01', '已完成', '', '张三'),
('入仓', 'ZDRK0002', 'RK01', 'L-01-02', '已完成', '', '张三'),
('入仓', 'ZDRK0003', 'RK02', 'L-01-04', '已完成', '', '李四'),
('入仓', 'ZDRK0004', 'RK02', 'L-01-06', '已完成', '', '李四'),
('出仓', 'ZDCK0001', 'L-01-02', 'CK01', '出仓中', '托盘已送至CK01，取货后请确认返仓', '张三'),
('入仓', 'ZDRK0005', 'RK01', 'L-01-03', '入仓中', '', '张三'),
('出仓', 'ZDCK0002', 'L-01-04', 'CK02', '出仓中', '托盘已送至CK02，取货后请确认返仓', '李四');

INSERT INTO automatic_job_line (lx, djh, goodsid, dj_sn, num) VALUES
('入仓', 'ZDRK0001', 'SP003', 'RK0100-1', 12),
('入仓', 'ZDRK0001', 'SP004', 'RK0100-2', 8),
('入仓', 'ZDRK0002', 'SP002', 'RK0100-3', 30),
('入仓', 'ZDRK0003', 'SP004', 'RK0100-4', 10),
('入仓', 'ZDRK0004', 'SP002', 'RK0100-5', 6),
('出仓', 'ZDCK0001', 'SP002', 'RK0100-3', 5),
('入仓', 'ZDRK0005', 'SP001', 'RK0100-6', 6),
('出仓', 'ZDCK0002', 'SP004', 'RK0100-4', 10);

INSERT INTO automatic_stock (hw, djh, goodsid, dj_sn, pihao, num) VALUES
('L-01-01', 'ZDRK0001', 'SP003', 'RK0100-1', 'C2210', 12),
('L-01-01', 'ZDRK0001', 'SP004', 'RK0100-2', 'D2208', 8),
('L-01-02', 'ZDRK0002', 'SP002', 'RK0100-3', 'B2209', 25),
('L-01-04', 'ZDRK0003', 'SP004', 'RK0100-4', 'D2208', 0),
('L-01-06', 'ZDRK0004', 'SP002', 'RK0100-5', 'B2209', 6),
('L-01-03', 'ZDRK0005', 'SP001', 'RK0100-6', 'A2212', 6),
('B-01-01', 'CG0001', 'SP001', 'CG0001-1', 'A2212', 40),
('B-01-02', 'CG0001', 'SP002', 'CG0001-2', 'B2209', 20),
('B-01-03', 'CG0002', 'SP003', 'CG0002-1', 'C2210', 15),
('B-01-04', 'CG0002', 'SP004', 'CG0002-2', 'D2208', 9),
('C-01-01', 'CG0003', 'SP001', 'CG0003-1', 'A2301', 18);

-- ---------------------------------------------------------------- 自动入仓 / 自动出仓 / 作业跟踪
-- Every reply is read as Msg_info[0] (rows of the first SELECT). A location is free when it holds
-- nothing and no open job goes to or from it. New job numbers follow the jobs of their kind.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 获取默认分配送达位: the first free location of the automatic warehouse, with the next 入仓 number.
('/jk/AutomaticHandler.ashx', '获取默认分配送达位', NULL, 1, 'sets', '暂无空闲送达位', $$
SELECT h.hw AS "hw",
       'ZDRK' || LPAD(CAST((SELECT COUNT(*) + 1 FROM automatic_job WHERE lx = '入仓') AS VARCHAR), 4, '0') AS "djh"
FROM automatic_hw h
WHERE h.qy = '立体库'
  AND NOT EXISTS (SELECT 1 FROM automatic_stock s WHERE s.hw = h.hw AND s.num > 0)
  AND NOT EXISTS (SELECT 1 FROM automatic_job j WHERE j.zt <> '已完成' AND h.hw IN (j.qyw, j.sdw))
ORDER BY h.px
LIMIT 1
$$),
-- 获取所有送达位: every free location (an empty list is reported by the app itself).
('/jk/AutomaticHandler.ashx', '获取所有送达位', NULL, 1, 'sets', NULL, $$
SELECT h.hw AS "hw",
       'ZDRK' || LPAD(CAST((SELECT COUNT(*) + 1 FROM automatic_job WHERE lx = '入仓') AS VARCHAR), 4, '0') AS "djh",
       h.qy || '　' || h.hw || '　空闲' AS "beizhu"
FROM automatic_hw h
WHERE h.qy = '立体库'
  AND NOT EXISTS (SELECT 1 FROM automatic_stock s WHERE s.hw = h.hw AND s.num > 0)
  AND NOT EXISTS (SELECT 1 FROM automatic_job j WHERE j.zt <> '已完成' AND h.hw IN (j.qyw, j.sdw))
ORDER BY h.px
$$),
-- 查询商品: the waiting lines of the goods whose bar code, id or mnemonic is code.
('/jk/AutomaticHandler.ashx', '查询商品', NULL, 1, 'sets', NULL, $$
SELECT p.goodsid AS "goodsid", p.dj_sn AS "dj_sn",
       g.spmch || ' ' || g.shpgg || '　批号' || p.pihao || '　待入' || p.shl || g.dw AS "beizhu"
FROM automatic_pending p JOIN automatic_goods g ON g.goodsid = p.goodsid
WHERE p.shl > 0 AND :code IN (g.barcode, g.goodsid, g.zjm)
ORDER BY p.dj_sn
$$),
-- 执行入库: one goods row of a put-in from start port qyw to location sdw under job djh. The
-- result comes first, as the app reads the first set; any check that fails rolls it all back.
('/jk/AutomaticHandler.ashx', '执行入库', NULL, 1, 'sets', NULL, $$
SELECT '成功' AS "result"
$$),
('/jk/AutomaticHandler.ashx', '执行入库', NULL, 2, 'sets', '启始编号不是入库口', $$
SELECT code FROM automatic_port WHERE code = :qyw AND lx = '入口'
$$),
('/jk/AutomaticHandler.ashx', '执行入库', NULL, 3, 'sets', '送达位不可用', $$
SELECT h.hw FROM automatic_hw h
WHERE h.hw = :sdw AND h.qy = '立体库'
  AND NOT EXISTS (SELECT 1 FROM automatic_stock s WHERE s.hw = h.hw AND s.num > 0 AND s.djh <> :djh)
  AND NOT EXISTS (SELECT 1 FROM automatic_job j WHERE j.zt <> '已完成' AND h.hw IN (j.qyw, j.sdw)
                  AND NOT (j.lx = '入仓' AND j.djh = :djh))
$$),
('/jk/AutomaticHandler.ashx', '执行入库', NULL, 4, 'sets', '入库数量超过待入库数量', $$
UPDATE automatic_pending SET shl = shl - CAST(:num AS INT)
WHERE dj_sn = :dj_sn AND goodsid = :goods AND CAST(:num AS INT) > 0 AND shl >= CAST(:num AS INT)
$$),
('/jk/AutomaticHandler.ashx', '执行入库', NULL, 5, 'sets', NULL, $$
MERGE INTO automatic_job (lx, djh, qyw, sdw, zt, msg, czy) KEY (lx, djh)
VALUES ('入仓', :djh, :qyw, :sdw, '入仓中', '', COALESCE(:czy, ''))
$$),
('/jk/AutomaticHandler.ashx', '执行入库', NULL, 6, 'sets', NULL, $$
INSERT INTO automatic_job_line (lx, djh, goodsid, dj_sn, num)
VALUES ('入仓', :djh, :goods, :dj_sn, CAST(:num AS INT))
$$),
('/jk/AutomaticHandler.ashx', '执行入库', NULL, 7, 'sets', NULL, $$
INSERT INTO automatic_stock (hw, djh, goodsid, dj_sn, pihao, num)
SELECT :sdw, :djh, goodsid, dj_sn, pihao, CAST(:num AS INT) FROM automatic_pending WHERE dj_sn = :dj_sn
$$),
-- 选择起运位: the occupied locations of the automatic warehouse that no open job uses, with the
-- next 出仓 number (an empty list is reported by the app itself).
('/jk/AutomaticHandler.ashx', '选择起运位', NULL, 1, 'sets', NULL, $$
SELECT s.hw AS "hw",
       'ZDCK' || LPAD(CAST((SELECT COUNT(*) + 1 FROM automatic_job WHERE lx = '出仓') AS VARCHAR), 4, '0') AS "djh",
       MIN(h.qy) || '　' || s.hw || '　' || COUNT(*) || '种商品　共' || SUM(s.num) || '件' AS "beizhu"
FROM automatic_stock s JOIN automatic_hw h ON h.hw = s.hw
WHERE h.qy = '立体库' AND s.num > 0
  AND NOT EXISTS (SELECT 1 FROM automatic_job j WHERE j.zt <> '已完成' AND s.hw IN (j.qyw, j.sdw))
GROUP BY s.hw
ORDER BY MIN(h.px)
$$),
-- 获取起运位商品: the goods on location qyw.
('/jk/AutomaticHandler.ashx', '获取起运位商品', NULL, 1, 'sets', NULL, $$
SELECT s.goodsid AS "goodsid", s.dj_sn AS "dj_sn",
       g.spmch || ' ' || g.shpgg || '　批号' || s.pihao AS "beizhu", s.num AS "num"
FROM automatic_stock s JOIN automatic_goods g ON g.goodsid = s.goodsid
WHERE s.hw = :qyw AND s.num > 0
ORDER BY s.id
$$),
-- 执行出库: one goods row of a take-out from location qyw to exit port sdw under job djh; the
-- job asks the operator to confirm the pallet's return once the goods are taken.
('/jk/AutomaticHandler.ashx', '执行出库', NULL, 1, 'sets', NULL, $$
SELECT '成功' AS "result"
$$),
('/jk/AutomaticHandler.ashx', '执行出库', NULL, 2, 'sets', '送到位不是出库口', $$
SELECT code FROM automatic_port WHERE code = :sdw AND lx = '出口'
$$),
('/jk/AutomaticHandler.ashx', '执行出库', NULL, 3, 'sets', '起运位库存不足', $$
UPDATE automatic_stock SET num = num - CAST(:num AS INT)
WHERE hw = :qyw AND dj_sn = :dj_sn AND goodsid = :goods AND CAST(:num AS INT) > 0 AND num >= CAST(:num AS INT)
$$),
('/jk/AutomaticHandler.ashx', '执行出库', NULL, 4, 'sets', NULL, $$
MERGE INTO automatic_job (lx, djh, qyw, sdw, zt, msg, czy) KEY (lx, djh)
VALUES ('出仓', :djh, :qyw, :sdw, '出仓中', '托盘已送至' || :sdw || '，取货后请确认返仓', COALESCE(:czy, ''))
$$),
('/jk/AutomaticHandler.ashx', '执行出库', NULL, 5, 'sets', NULL, $$
INSERT INTO automatic_job_line (lx, djh, goodsid, dj_sn, num)
VALUES ('出仓', :djh, :goods, :dj_sn, CAST(:num AS INT))
$$),
-- 正在作业: the open jobs of the automatic warehouse, oldest first.
('/jk/AutomaticHandler.ashx', '正在作业', NULL, 1, 'sets', NULL, $$
SELECT zt AS "zt", djh || '　' || lx || '　' || qyw || ' → ' || sdw AS "beizhu", msg AS "msg", djh AS "djh"
FROM automatic_job WHERE zt <> '已完成'
ORDER BY id
$$),
-- 确认返仓: the operator czy confirms the return of take-out job djh, which closes it.
('/jk/AutomaticHandler.ashx', '确认返仓', NULL, 1, 'sets', NULL, $$
SELECT '确认返仓成功' AS "result"
$$),
('/jk/AutomaticHandler.ashx', '确认返仓', NULL, 2, 'sets', '该作业无需确认返仓', $$
UPDATE automatic_job SET zt = '已完成', msg = '', fcczy = :czy
WHERE lx = '出仓' AND djh = :djh AND zt <> '已完成' AND msg <> ''
$$);

-- ---------------------------------------------------------------- business reports
-- The periods the 近期汇总 screen offers as tabs (days back from today).
CREATE TABLE automatic_report_period (
    id   VARCHAR(10) PRIMARY KEY,
    name VARCHAR(20) NOT NULL,
    days INT NOT NULL,
    px   INT NOT NULL
);

INSERT INTO automatic_report_period (id, name, days, px) VALUES
('7', '近7天', 7, 1), ('15', '近15天', 15, 2), ('30', '近30天', 30, 3);

INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 货位占用: per area, its locations and how many of them hold goods (an empty list is reported by
-- the app itself).
('/jk/BusinessReport.ashx', '货位占用', NULL, 1, 'rows', NULL, $$
SELECT h.qy AS "qy", COUNT(*) AS "zs", COUNT(o.hw) AS "zy"
FROM automatic_hw h
LEFT JOIN (SELECT DISTINCT hw FROM automatic_stock WHERE num > 0) o ON o.hw = h.hw
GROUP BY h.qy
ORDER BY MIN(h.px)
$$),
-- 近期汇总, 最近日期: the periods, one tab each.
('/jk/BusinessReport.ashx', '近期汇总', '最近日期', 1, 'rows', '没有可选的汇总周期', $$
SELECT id AS "id", name AS "name" FROM automatic_report_period ORDER BY px
$$);

-- ---------------------------------------------------------------- 补货跟踪 / 移位跟踪
-- Replenishment moves: goods taken down from storage location jwh by baoren at bgyrq and put up
-- on picking location phjwh by sjy; is_jhwc tells whether picking from it is finished. 补货上架
-- records each line it shelves here (receiving.sql).
CREATE TABLE automatic_bhsj (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    djbh     VARCHAR(20) NOT NULL,
    goodsid  VARCHAR(20) NOT NULL,
    shl      INT NOT NULL,
    pihao    VARCHAR(20) NOT NULL,
    baozhiqi VARCHAR(20) NOT NULL,
    sxrq     VARCHAR(20) NOT NULL,
    baoren   VARCHAR(50) NOT NULL,
    bgyrq    VARCHAR(20) NOT NULL,
    is_jhwc  VARCHAR(4) NOT NULL,
    sjy      VARCHAR(50) NOT NULL,
    jhwctime VARCHAR(20) NOT NULL,
    jwh      VARCHAR(20) NOT NULL,
    phjwh    VARCHAR(20) NOT NULL,
    rq       DATE NOT NULL,
    ontime   VARCHAR(8) NOT NULL
);

-- Location moves: goods moved from yphjwh to phjwh by username; 货位管理, 货位分解 and 架位对接
-- record theirs here (location.sql).
CREATE TABLE automatic_ywgl (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    djbh     VARCHAR(20) NOT NULL,
    goodsid  VARCHAR(20) NOT NULL,
    shl      INT NOT NULL,
    pihao    VARCHAR(20) NOT NULL,
    baozhiqi VARCHAR(20) NOT NULL,
    sxrq     VARCHAR(20) NOT NULL,
    yphjwh   VARCHAR(20) NOT NULL,
    phjwh    VARCHAR(20) NOT NULL,
    username VARCHAR(50) NOT NULL,
    rq       DATE NOT NULL,
    ontime   VARCHAR(8) NOT NULL
);

-- 23 moves today (BH0001 at 08:01 to BH0023 at 08:23, the goods and locations taking turns) and
-- two three days ago.
INSERT INTO automatic_bhsj (djbh, goodsid, shl, pihao, baozhiqi, sxrq, baoren, bgyrq, is_jhwc, sjy, jhwctime,
                            jwh, phjwh, rq, ontime)
SELECT 'BH' || LPAD(CAST(x AS VARCHAR), 4, '0'), 'SP00' || (1 + MOD(x, 4)), 10 + x, 'P' || (2300 + x), '24个月', '2028-06-30',
       '王五', CAST(CURRENT_DATE AS VARCHAR) || ' 07:30', CASE WHEN MOD(x, 2) = 0 THEN '是' ELSE '否' END, '张三',
       CASE WHEN MOD(x, 2) = 0 THEN CAST(CURRENT_DATE AS VARCHAR) || ' 10:00' ELSE '' END,
       'B-01-0' || (1 + MOD(x, 4)), 'J-01-0' || (1 + MOD(x, 4)), CURRENT_DATE, '08:' || LPAD(CAST(x AS VARCHAR), 2, '0') || ':00'
FROM SYSTEM_RANGE(1, 23);
INSERT INTO automatic_bhsj (djbh, goodsid, shl, pihao, baozhiqi, sxrq, baoren, bgyrq, is_jhwc, sjy, jhwctime,
                            jwh, phjwh, rq, ontime) VALUES
('BH0901', 'SP001', 30, 'A2212', '24个月', '2027-12-31', '王五', '', '是', '李四', '', 'C-01-01', 'J-01-02',
 DATEADD(DAY, -3, CURRENT_DATE), '15:20:00'),
('BH0902', 'SP003', 12, 'C2210', '36个月', '2028-10-31', '王五', '', '否', '李四', '', 'B-01-03', 'J-01-04',
 DATEADD(DAY, -3, CURRENT_DATE), '16:05:00');

INSERT INTO automatic_ywgl (djbh, goodsid, shl, pihao, baozhiqi, sxrq, yphjwh, phjwh, username, rq, ontime) VALUES
('YW0001', 'SP001', 10, 'A2301', '24个月', '2028-01-31', 'C-01-02', 'C-01-03', '张三', CURRENT_DATE, '09:10:00'),
('YW0002', 'SP002', 6,  'B2302', '24个月', '2028-02-29', 'B-01-02', 'B-01-04', '李四', CURRENT_DATE, '10:20:00'),
('YW0003', 'SP004', 4,  'D2208', '18个月', '2027-08-31', 'C-01-04', 'C-01-05', '张三', CURRENT_DATE, '11:30:00'),
('YW0901', 'SP003', 8,  'C2210', '36个月', '2028-10-31', 'B-01-03', 'C-01-01', '王五', DATEADD(DAY, -5, CURRENT_DATE), '14:00:00'),
('YW0902', 'SP002', 5,  'B2209', '24个月', '2027-09-30', 'C-01-01', 'B-01-02', '王五', DATEADD(DAY, -5, CURRENT_DATE), '15:45:00'),
('YW0801', 'SP001', 2,  'A2212', '24个月', '2027-12-31', 'C-01-03', 'C-01-02', '张三', DATEADD(DAY, -40, CURRENT_DATE), '08:30:00');

-- The moves of the dates qsrq to jsrq, newest first, filtered by the goods' mnemonic (zjm; the
-- barcode for the goods of location.sql) and a location (jwh) when given, page pageindex (from 1)
-- of pagesize rows. The goods are those of this file and of the job that recorded the move.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/GetHwglAndBhsj.ashx', '补货上架', NULL, 1, 'sets', NULL, $$
SELECT b.djbh AS "djbh", g.spmch AS "spmch", g.shengccj AS "shengccj", g.shpgg AS "shpgg", b.shl AS "shl",
       b.pihao AS "pihao", b.baozhiqi AS "baozhiqi", b.sxrq AS "sxrq", b.baoren AS "baoren", b.bgyrq AS "bgyrq",
       b.is_jhwc AS "is_jhwc", b.sjy AS "sjy", b.jhwctime AS "jhwctime", b.jwh AS "jwh", b.phjwh AS "phjwh",
       CAST(b.rq AS VARCHAR) AS "rq", b.ontime AS "ontime"
FROM automatic_bhsj b JOIN automatic_goods_all g ON g.src IN ('a', 'r') AND g.goodsid = b.goodsid
WHERE b.rq BETWEEN CAST(:qsrq AS DATE) AND CAST(:jsrq AS DATE)
  AND (COALESCE(:zjm, '') = '' OR g.zjm LIKE UPPER(:zjm) || '%')
  AND (COALESCE(:jwh, '') = '' OR :jwh IN (b.jwh, b.phjwh))
ORDER BY b.rq DESC, b.ontime DESC, b.djbh DESC
LIMIT CAST(:pagesize AS INT) OFFSET (CAST(:pageindex AS INT) - 1) * CAST(:pagesize AS INT)
$$),
('/jk/GetHwglAndBhsj.ashx', '货位管理', NULL, 1, 'sets', NULL, $$
SELECT y.djbh AS "djbh", g.spmch AS "spmch", g.shengccj AS "shengccj", g.dw AS "dw", y.shl AS "shl",
       y.pihao AS "pihao", y.baozhiqi AS "baozhiqi", y.sxrq AS "sxrq", y.yphjwh AS "yphjwh", y.phjwh AS "phjwh",
       y.username AS "username", CAST(y.rq AS VARCHAR) AS "rq", y.ontime AS "ontime"
FROM automatic_ywgl y JOIN automatic_goods_all g ON g.src IN ('a', 'l') AND g.goodsid = y.goodsid
WHERE y.rq BETWEEN CAST(:qsrq AS DATE) AND CAST(:jsrq AS DATE)
  AND (COALESCE(:zjm, '') = '' OR g.zjm LIKE UPPER(:zjm) || '%')
  AND (COALESCE(:jwh, '') = '' OR :jwh IN (y.yphjwh, y.phjwh))
ORDER BY y.rq DESC, y.ontime DESC, y.djbh DESC
LIMIT CAST(:pagesize AS INT) OFFSET (CAST(:pageindex AS INT) - 1) * CAST(:pagesize AS INT)
$$);

-- ---------------------------------------------------------------- order tracking (KeyValueJson)
-- Lines of the inbound and outbound documents, by kind lx: 收货 (received), 验收 (checked), 上架
-- (put away on jwh; sd = 'y' while the order is locked), 复核 (reviewed), 养护 (maintained on jwh).
-- jhshl is what the line asks for, shl what czy has done.
CREATE TABLE automatic_trace (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    lx      VARCHAR(10) NOT NULL,
    djbh    VARCHAR(20) NOT NULL,
    dj_sn   VARCHAR(20) NOT NULL,
    goodsid VARCHAR(20) NOT NULL,
    pihao   VARCHAR(20) NOT NULL,
    jhshl   INT NOT NULL,
    shl     INT NOT NULL,
    jwh     VARCHAR(20) DEFAULT '' NOT NULL,
    sd      VARCHAR(1) DEFAULT 'n' NOT NULL,
    czy     VARCHAR(50) NOT NULL,
    rq      DATE NOT NULL,
    sj      VARCHAR(8) NOT NULL
);

INSERT INTO automatic_trace (lx, djbh, dj_sn, goodsid, pihao, jhshl, shl, jwh, sd, czy, rq, sj) VALUES
('收货', 'SH0001', 'SH0001-1', 'SP001', 'A2301', 20, 20, '', 'n', '张三', CURRENT_DATE, '09:00:00'),
('收货', 'SH0001', 'SH0001-2', 'SP002', 'B2302', 10, 6,  '', 'n', '张三', CURRENT_DATE, '09:10:00'),
('收货', 'SH0002', 'SH0002-1', 'SP003', 'C2210', 12, 12, '', 'n', '李四', CURRENT_DATE, '10:00:00'),
('收货', 'SH0000', 'SH0000-1', 'SP004', 'D2208', 8,  8,  '', 'n', '李四', DATEADD(DAY, -2, CURRENT_DATE), '15:00:00'),
('验收', 'YS0001', 'YS0001-1', 'SP001', 'A2301', 20, 20, '', 'n', '张三', CURRENT_DATE, '11:00:00'),
('验收', 'YS0001', 'YS0001-2', 'SP002', 'B2302', 10, 10, '', 'n', '张三', CURRENT_DATE, '11:05:00'),
('验收', 'YS0002', 'YS0002-1', 'SP003', 'C2210', 12, 5,  '', 'n', '李四', CURRENT_DATE, '13:00:00'),
('验收', 'YS0000', 'YS0000-1', 'SP004', 'D2208', 8,  8,  '', 'n', '李四', DATEADD(DAY, -2, CURRENT_DATE), '16:00:00'),
('上架', 'SJ0001', 'SJ0001-1', 'SP001', 'A2301', 10, 10, 'C-01-02', 'n', '张三', CURRENT_DATE, '14:00:00'),
('上架', 'SJ0001', 'SJ0001-2', 'SP001', 'A2301', 10, 6,  'C-01-03', 'n', '张三', CURRENT_DATE, '14:10:00'),
('上架', 'SJ0001', 'SJ0001-3', 'SP002', 'B2302', 10, 10, 'C-01-04', 'n', '张三', CURRENT_DATE, '14:20:00'),
('上架', 'SJ0002', 'SJ0002-1', 'SP003', 'C2210', 12, 12, 'B-01-03', 'n', '李四', CURRENT_DATE, '14:30:00'),
('上架', 'SJ0003', 'SJ0003-1', 'SP004', 'D2208', 8,  0,  'C-01-05', 'y', '张三', CURRENT_DATE, '15:00:00'),
('复核', 'FH0001', 'FH0001-1', 'SP001', 'A2212', 5,  5,  '', 'n', '张三', CURRENT_DATE, '16:00:00'),
('复核', 'FH0001', 'FH0001-2', 'SP003', 'C2210', 3,  1,  '', 'n', '张三', CURRENT_DATE, '16:05:00'),
('复核', 'FH0002', 'FH0002-1', 'SP002', 'B2209', 4,  4,  '', 'n', '李四', CURRENT_DATE, '16:30:00'),
('养护', 'YH0001', 'YH0001-1', 'SP001', 'A2212', 40, 40, 'B-01-01', 'n', '王五', CURRENT_DATE, '08:30:00'),
('养护', 'YH0001', 'YH0001-2', 'SP001', 'A2301', 18, 18, 'C-01-01', 'n', '王五', CURRENT_DATE, '08:40:00'),
('养护', 'YH0001', 'YH0001-3', 'SP002', 'B2209', 20, 20, 'B-01-02', 'n', '王五', CURRENT_DATE, '08:50:00'),
('养护', 'YH0000', 'YH0000-1', 'SP004', 'D2208', 9,  9,  'B-01-04', 'n', '王五', DATEADD(DAY, -3, CURRENT_DATE), '09:00:00');

-- What the tracking modes read: the lines above and the work done in the app, as recorded by the
-- jobs: checked outbound lines (outbound_ckmx), receipts (receiving_sh), inspections (receiving_ys),
-- uploaded putaways (inbound_sjjl) and upkeeps (receiving_yh). src names the goods list that
-- goodsid belongs to, as automatic_goods_all holds them.
CREATE VIEW automatic_trace_all AS
SELECT 'a' AS src, id, lx, djbh, dj_sn, goodsid, pihao, jhshl, shl, jwh, sd, czy, rq, sj FROM automatic_trace
UNION ALL
SELECT 'o', CAST(dj_sn AS INT), '复核', djbh, dj_sn, spid, pihao, baozhshl, CAST(fhshl AS INT), jwh, 'n', fhr,
       CAST(fhsj AS DATE), FORMATDATETIME(fhsj, 'HH:mm:ss')
FROM outbound_ckmx WHERE is_fh = '是'
UNION ALL
SELECT 'r', r.id, '收货', r.djbh, r.dj_sn, r.spid, r.pihao, l.jhsl, r.shl, r.jwh, 'n', r.username,
       CAST(r.created AS DATE), FORMATDATETIME(r.created, 'HH:mm:ss')
FROM receiving_sh r JOIN receiving_line l ON l.djbh = r.djbh AND l.dj_sn = r.dj_sn
UNION ALL
SELECT 'r', y.id, '验收', y.djbh, CAST(y.sh_id AS VARCHAR), y.spid, y.pihao, r.shl, y.shl, '', 'n', y.username,
       CAST(y.created AS DATE), FORMATDATETIME(y.created, 'HH:mm:ss')
FROM receiving_ys y JOIN receiving_sh r ON r.id = y.sh_id
UNION ALL
SELECT 'i', s.id, '上架', s.djbh, CAST(s.dj_sn AS VARCHAR), m.spid, m.pihao, CAST(s.shl AS INT), CAST(s.shl AS INT), s.jwh,
       'n', s.czy, CAST(s.created AS DATE), FORMATDATETIME(s.created, 'HH:mm:ss')
FROM inbound_sjjl s JOIN inbound_cgd_mx m ON m.djbh = s.djbh AND m.dj_sn = s.dj_sn WHERE s.done = 'y'
UNION ALL
SELECT 'r', id, '养护', djbh, dj_sn, spid, pihao, shl, shl, hw, 'n', username,
       CAST(created AS DATE), FORMATDATETIME(created, 'HH:mm:ss')
FROM receiving_yh;

-- The goods of each src: outbound and inbound lines name their own goods, without a unit (the
-- spec of an outbound line is its dw); the goods of location.sql ('l', read by 移位跟踪) have
-- their barcode for a mnemonic.
CREATE VIEW automatic_goods_all AS
SELECT 'a' AS src, goodsid, spmch, shpgg, dw, shengccj, zjm FROM automatic_goods
UNION SELECT 'r', spid, spmch, gg, dw, chand, zjm FROM receiving_sp
UNION SELECT 'l', spid, spmch, shpgg, dw, shpchd, tm FROM location_sp
UNION SELECT 'o', spid, spmch, dw, '', shpchd, '' FROM outbound_ckmx
UNION SELECT 'i', spid, spmch, shpgg, '', shengccj, '' FROM inbound_cgd_mx;

-- Each reply is Msg_info = [record, ...], a record being [{Style, Value, Title, Key}, ...] whose
-- Key names the fields the screen hands on to the detail page. No shape of schema.sql gives a
-- list of a varying number of lists, so these routes use the shape 'json': the SQL builds the
-- whole Msg_info as JSON text, which StubServer sends as it is.
-- The lists take the lines of the dates starttime to endtime whose goods mnemonic starts with
-- zjm, page pageIndex (from 1) of pageSize records.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 收货跟踪: one record per received line.
('/KeyValueJson.ashx', '收货作业', '获取收货作业信息汇总', 1, 'json', NULL, $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(rec ORDER BY rq DESC, sj DESC) AS VARCHAR), '[]') FROM (
  SELECT t.rq, t.sj, JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': t.djbh, 'Title': '单据编号', 'Key': 'djbh'),
    JSON_OBJECT('Style': '', 'Value': t.dj_sn, 'Title': '单据序号', 'Key': 'dj_sn'),
    JSON_OBJECT('Style': '', 'Value': g.spmch || ' ' || g.shpgg, 'Title': '商品', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.shl || '/' || t.jhshl || g.dw, 'Title': '实收/应收', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CASE WHEN t.shl >= t.jhshl THEN '已完成' ELSE '未完成' END, 'Title': '收货状态', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(t.rq AS VARCHAR) || ' ' || t.sj, 'Title': '收货时间', 'Key': '')) AS rec
  FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
  WHERE t.lx = '收货' AND t.rq BETWEEN CAST(:starttime AS DATE) AND CAST(:endtime AS DATE)
    AND g.zjm LIKE UPPER(COALESCE(:zjm, '')) || '%'
  ORDER BY t.rq DESC, t.sj DESC
  LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT))
$$),
('/KeyValueJson.ashx', '收货作业', '获取收货作业信息明细', 1, 'json', NULL, $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': g.spmch, 'Title': '商品名称', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': g.shpgg, 'Title': '规格', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': g.shengccj, 'Title': '生产厂家', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.pihao, 'Title': '批号', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.jhshl || g.dw, 'Title': '应收数量', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.shl || g.dw, 'Title': '实收数量', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.czy, 'Title': '收货员', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(t.rq AS VARCHAR) || ' ' || t.sj, 'Title': '收货时间', 'Key': ''))
  ORDER BY t.id) AS VARCHAR), '[]')
FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
WHERE t.lx = '收货' AND t.djbh = :djbh AND t.dj_sn = :djsn
$$),
-- 验收跟踪: one record per document, adding up its lines.
('/KeyValueJson.ashx', '验收作业', '获取验收汇总数据', 1, 'json', NULL, $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(rec ORDER BY rq DESC, djbh DESC) AS VARCHAR), '[]') FROM (
  SELECT MAX(t.rq) AS rq, t.djbh, JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': t.djbh, 'Title': '单据编号', 'Key': 'djbh'),
    JSON_OBJECT('Style': '', 'Value': CAST(COUNT(*) AS VARCHAR), 'Title': '品种数', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': SUM(t.shl) || '/' || SUM(t.jhshl), 'Title': '已验/应验', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CASE WHEN SUM(t.shl) >= SUM(t.jhshl) THEN '已完成' ELSE '未完成' END, 'Title': '验收状态', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': MIN(t.czy), 'Title': '验收员', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(MAX(t.rq) AS VARCHAR), 'Title': '验收日期', 'Key': '')) AS rec
  FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
  WHERE t.lx = '验收' AND t.rq BETWEEN CAST(:starttime AS DATE) AND CAST(:endtime AS DATE)
    AND g.zjm LIKE UPPER(COALESCE(:zjm, '')) || '%'
  GROUP BY t.djbh
  ORDER BY MAX(t.rq) DESC, t.djbh DESC
  LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT))
$$),
('/KeyValueJson.ashx', '验收作业', '获取验收明细', 1, 'json', NULL, $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': g.spmch || ' ' || g.shpgg, 'Title': '商品', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.pihao, 'Title': '批号', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.shl || '/' || t.jhshl || g.dw, 'Title': '已验/应验', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.czy, 'Title': '验收员', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(t.rq AS VARCHAR) || ' ' || t.sj, 'Title': '验收时间', 'Key': ''))
  ORDER BY t.id) AS VARCHAR), '[]')
FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
WHERE t.lx = '验收' AND t.djbh = :djbh
$$);

-- 上架跟踪 (the lines of operator czy; 上架锁单 lists the locked ones) and 复核跟踪: one record per
-- goods of a document, adding up its lines; the detail lists those lines. Both kinds share the SQL,
-- filled in per kind (@LX@ and the rest; a dollar quote must follow a blank for RUNSCRIPT).
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/KeyValueJson.ashx', m.type, m.var, 1, 'json', NULL, REPLACE(REPLACE(REPLACE(REPLACE( $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(rec ORDER BY rq DESC, djbh DESC, goodsid) AS VARCHAR), '[]') FROM (
  SELECT MAX(t.rq) AS rq, t.djbh, t.goodsid, JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': t.djbh, 'Title': '单据编号', 'Key': 'djbh'),
    JSON_OBJECT('Style': '', 'Value': t.goodsid, 'Title': '商品编号', 'Key': 'spid'),
    JSON_OBJECT('Style': '', 'Value': MIN(g.spmch) || ' ' || MIN(g.shpgg), 'Title': '商品', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': SUM(t.shl) || '/' || SUM(t.jhshl) || MIN(g.dw), 'Title': '@DONE@', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CASE WHEN SUM(t.shl) >= SUM(t.jhshl) THEN '已完成' ELSE '未完成' END, 'Title': '@STATE@', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(MAX(t.rq) AS VARCHAR), 'Title': '日期', 'Key': '')) AS rec
  FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
  WHERE t.lx = '@LX@' AND t.czy = :czy AND t.rq BETWEEN CAST(:starttime AS DATE) AND CAST(:endtime AS DATE)
    AND g.zjm LIKE UPPER(COALESCE(:zjm, '')) || '%' AND t.sd = '@SD@'
  GROUP BY t.djbh, t.goodsid
  ORDER BY MAX(t.rq) DESC, t.djbh DESC, t.goodsid
  LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT))
$$, '@LX@', m.lx), '@DONE@', m.done), '@STATE@', m.state), '@SD@', m.sd)
FROM (VALUES ('入库上架', '获取入库上架信息', '上架', '已上架/应上架', '上架状态', 'n'),
             ('入库上架', '上架锁单', '上架', '已上架/应上架', '上架状态', 'y'),
             ('出库复核', '获取出库复核信息', '复核', '已复核/应复核', '复核状态', 'n')) AS m(type, var, lx, done, state, sd);

INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/KeyValueJson.ashx', m.type, m.var, 1, 'json', NULL, REPLACE(REPLACE( $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': g.spmch || ' ' || g.shpgg, 'Title': '商品', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.pihao, 'Title': '批号', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.shl || '/' || t.jhshl || g.dw, 'Title': '@DONE@', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CASE WHEN t.jwh = '' THEN '-' ELSE t.jwh END, 'Title': '货位', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.czy, 'Title': '操作员', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(t.rq AS VARCHAR) || ' ' || t.sj, 'Title': '时间', 'Key': ''))
  ORDER BY t.id) AS VARCHAR), '[]')
FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
WHERE t.lx = '@LX@' AND t.djbh = :djbh AND t.goodsid = :spid AND t.czy = :czy
$$, '@LX@', m.lx), '@DONE@', m.done)
FROM (VALUES ('入库上架', '上架明细', '上架', '已上架/应上架'),
             ('出库复核', '出库复核明细', '复核', '已复核/应复核')) AS m(type, var, lx, done);

INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 养护跟踪: one record per goods, adding up the locations maintained.
('/KeyValueJson.ashx', '日常养护', '获取养护信息', 1, 'json', NULL, $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(rec ORDER BY rq DESC, goodsid) AS VARCHAR), '[]') FROM (
  SELECT MAX(t.rq) AS rq, t.goodsid, JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': t.goodsid, 'Title': '商品编号', 'Key': 'spid'),
    JSON_OBJECT('Style': '', 'Value': MIN(g.spmch) || ' ' || MIN(g.shpgg), 'Title': '商品', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(COUNT(*) AS VARCHAR), 'Title': '养护货位数', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': SUM(t.shl) || MIN(g.dw), 'Title': '养护数量', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': MIN(t.czy), 'Title': '养护员', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(MAX(t.rq) AS VARCHAR), 'Title': '养护日期', 'Key': '')) AS rec
  FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
  WHERE t.lx = '养护' AND t.rq BETWEEN CAST(:starttime AS DATE) AND CAST(:endtime AS DATE)
    AND g.zjm LIKE UPPER(COALESCE(:zjm, '')) || '%'
  GROUP BY t.goodsid
  ORDER BY MAX(t.rq) DESC, t.goodsid
  LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT))
$$),
('/KeyValueJson.ashx', '日常养护', '获取养护明细', 1, 'json', NULL, $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_ARRAY(
    JSON_OBJECT('Style': '', 'Value': t.jwh, 'Title': '货位', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.pihao, 'Title': '批号', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.shl || g.dw, 'Title': '养护数量', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': t.czy, 'Title': '养护员', 'Key': ''),
    JSON_OBJECT('Style': '', 'Value': CAST(t.rq AS VARCHAR) || ' ' || t.sj, 'Title': '养护时间', 'Key': ''))
  ORDER BY t.rq DESC, t.id) AS VARCHAR), '[]')
FROM automatic_trace_all t JOIN automatic_goods_all g ON g.src = t.src AND g.goodsid = t.goodsid
WHERE t.lx = '养护' AND t.goodsid = :spid
$$);

-- ---------------------------------------------------------------- report charts (shape json)
-- The charts and the staff table read nested objects and lists, so these routes use the shape
-- 'json' too (see the order tracking section above).
-- The kinds of work the reports add up, in the order the charts show them.
CREATE TABLE automatic_work_type (
    lx VARCHAR(10) PRIMARY KEY,
    px INT NOT NULL
);

-- What each operator did: num pieces of work of kind lx on rq at sj.
CREATE TABLE automatic_work_log (
    id  INT AUTO_INCREMENT PRIMARY KEY,
    czy VARCHAR(50) NOT NULL,
    lx  VARCHAR(10) NOT NULL,
    rq  DATE NOT NULL,
    sj  VARCHAR(8) NOT NULL,
    num INT NOT NULL
);

INSERT INTO automatic_work_type (lx, px) VALUES ('入库', 1), ('拣货', 2), ('复核', 3), ('补货', 4);

INSERT INTO automatic_work_log (czy, lx, rq, sj, num) VALUES
('张三', '入库', CURRENT_DATE, '08:10:00', 5),
('张三', '入库', CURRENT_DATE, '09:20:00', 3),
('张三', '拣货', CURRENT_DATE, '10:30:00', 12),
('张三', '复核', CURRENT_DATE, '14:40:00', 7),
('李四', '入库', CURRENT_DATE, '08:50:00', 4),
('李四', '补货', CURRENT_DATE, '15:10:00', 6),
('李四', '拣货', CURRENT_DATE, '16:20:00', 9),
('张三', '入库', DATEADD(DAY, -1, CURRENT_DATE), '10:00:00', 8),
('王五', '复核', DATEADD(DAY, -1, CURRENT_DATE), '11:15:00', 2),
('王五', '补货', DATEADD(DAY, -1, CURRENT_DATE), '13:25:00', 5),
('李四', '拣货', DATEADD(DAY, -5, CURRENT_DATE), '09:05:00', 10),
('王五', '入库', DATEADD(DAY, -20, CURRENT_DATE), '09:35:00', 30);

INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 近期汇总, 获取汇总: for each kind, the day totals of the period date_id (oldest day first).
('/jk/BusinessReport.ashx', '近期汇总', '获取汇总', 1, 'json', '没有这个汇总周期', $$
SELECT CAST(JSON_ARRAYAGG(JSON_OBJECT(
         'title': t.lx,
         'datas': (SELECT JSON_ARRAYAGG(JSON_OBJECT(
                             'date': CAST(DATEADD(DAY, -d.x, CURRENT_DATE) AS VARCHAR),
                             'num': (SELECT COALESCE(SUM(w.num), 0) FROM automatic_work_log w
                                     WHERE w.lx = t.lx AND w.rq = DATEADD(DAY, -d.x, CURRENT_DATE)))
                           ORDER BY d.x DESC)
                   FROM SYSTEM_RANGE(0, 365) d WHERE d.x < p.days))
       ORDER BY t.px) AS VARCHAR)
FROM automatic_report_period p CROSS JOIN automatic_work_type t
WHERE p.id = :date_id
GROUP BY p.id
$$),
-- 员工汇总: the kinds as columns, and per operator an object of its name (czy) and its total of
-- every kind over the whole log, put together from the pairs JSON_OBJECT writes.
('/jk/BusinessReport.ashx', '员工汇总', NULL, 1, 'json', NULL, $$
SELECT CAST(JSON_OBJECT(
         'type': (SELECT JSON_ARRAYAGG(JSON_OBJECT('type': lx) ORDER BY px) FROM automatic_work_type),
         'data': COALESCE((SELECT JSON_ARRAYAGG(r.obj FORMAT JSON ORDER BY r.czy) FROM (
                   SELECT c.czy, '{' || LISTAGG(SUBSTRING(c.pair, 2, CHAR_LENGTH(c.pair) - 2), ',')
                                        WITHIN GROUP (ORDER BY c.px) || '}' AS obj
                   FROM (SELECT o.czy, 0 AS px, CAST(JSON_OBJECT('czy': o.czy) AS VARCHAR) AS pair
                         FROM (SELECT DISTINCT czy FROM automatic_work_log) o
                         UNION ALL
                         SELECT o.czy, t.px, CAST(JSON_OBJECT(KEY t.lx VALUE
                                  (SELECT COALESCE(SUM(w.num), 0) FROM automatic_work_log w
                                   WHERE w.czy = o.czy AND w.lx = t.lx)) AS VARCHAR)
                         FROM (SELECT DISTINCT czy FROM automatic_work_log) o CROSS JOIN automatic_work_type t) c
                   GROUP BY c.czy) r), JSON_ARRAY())) AS VARCHAR)
$$),
-- 单日汇总: each operator who worked on date, with the total of every kind and its hours 08 to 17.
('/jk/BusinessReport.ashx', '单日汇总', NULL, 1, 'json', NULL, $$
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT(
         'czy': o.czy,
         'hz': (SELECT JSON_ARRAYAGG(JSON_OBJECT(
                         'type': t.lx,
                         'num': (SELECT COALESCE(SUM(w.num), 0) FROM automatic_work_log w
                                 WHERE w.czy = o.czy AND w.lx = t.lx AND w.rq = CAST(:date AS DATE)),
                         'hours': (SELECT JSON_ARRAYAGG(JSON_OBJECT(
                                             'time': LPAD(CAST(h.x AS VARCHAR), 2, '0') || ':00:00',
                                             'num': (SELECT COALESCE(SUM(w.num), 0) FROM automatic_work_log w
                                                     WHERE w.czy = o.czy AND w.lx = t.lx AND w.rq = CAST(:date AS DATE)
                                                       AND CAST(SUBSTRING(w.sj, 1, 2) AS INT) = h.x))
                                           ORDER BY h.x)
                                   FROM SYSTEM_RANGE(8, 17) h))
                       ORDER BY t.px)
                FROM automatic_work_type t))
       ORDER BY o.czy) AS VARCHAR), '[]')
FROM (SELECT DISTINCT czy FROM automatic_work_log WHERE rq = CAST(:date AS DATE)) o
$$);
