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
