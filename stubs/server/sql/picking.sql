-- Picking data of the server stand-in (stub.server.StubServer loads it after seed.sql), written for
-- this project's tests: 多单拣货 with 未拣货任务 and 历史任务 (/AskTask/*.ashx), and 单单拣货 with the
-- picking mode choice (/jk/PickingHandler.ashx). sql_text is written in $$ ... $$.

-- ---------------------------------------------------------------- 多单拣货 (mode1)
-- A multi-order picking document (ddjhdjbh) gathers up to four customer orders (djbh), one per
-- basket slot (lanzi '1'..'4') of the picking cart. state: 未拣货 -> 拣货中 (asked for by dzyid)
-- -> 待放置 (picking submitted) -> 已完成 (baskets placed, jhwctime set). zhy is the storage zone.
CREATE TABLE picking_order (
    ddjhdjbh VARCHAR(30) PRIMARY KEY,
    zhy      VARCHAR(30) NOT NULL,
    dzyid    VARCHAR(20),
    state    VARCHAR(10) DEFAULT '未拣货' NOT NULL,
    jhwctime TIMESTAMP
);

-- One slot of the cart: the order it carries, its customer (dwmch), the review table (fhtbh) and
-- staging place (zcwbh) it goes to, and the basket code (lzbh) placed there at the end.
CREATE TABLE picking_slot (
    ddjhdjbh VARCHAR(30) NOT NULL,
    lanzi    VARCHAR(2)  NOT NULL,
    djbh     VARCHAR(30) NOT NULL,
    dwmch    VARCHAR(100) NOT NULL,
    fhtbh    VARCHAR(20) NOT NULL,
    zcwbh    VARCHAR(20) NOT NULL,
    lzbh     VARCHAR(30),
    PRIMARY KEY (ddjhdjbh, lanzi)
);

-- One order line to pick into a slot; dj_sn identifies the line.
CREATE TABLE picking_line (
    dj_sn    INT PRIMARY KEY,
    ddjhdjbh VARCHAR(30) NOT NULL,
    lanzi    VARCHAR(2)  NOT NULL,
    djbh     VARCHAR(30) NOT NULL,
    spid     VARCHAR(20) NOT NULL,
    spmch    VARCHAR(100) NOT NULL,
    shpgg    VARCHAR(100) NOT NULL,
    shengccj VARCHAR(100) NOT NULL,
    jwh      VARCHAR(20) NOT NULL,
    pihao    VARCHAR(30) NOT NULL,
    shl      INT NOT NULL,
    dw       VARCHAR(10) NOT NULL,
    jlgg     VARCHAR(20) NOT NULL,
    zbz      VARCHAR(20) NOT NULL
);

-- Basket codes of the warehouse; czyid is the operator who last bound the basket (单单拣货).
CREATE TABLE picking_basket (
    lzbh  VARCHAR(30) PRIMARY KEY,
    czyid VARCHAR(20)
);

INSERT INTO picking_basket (lzbh) VALUES
('LZ0001'), ('LZ0002'), ('LZ0003'), ('LZ0004'), ('LZ0005'), ('LZ0006');

INSERT INTO picking_order (ddjhdjbh, zhy, dzyid, state, jhwctime) VALUES
('JH0001', '一号库区', NULL, '未拣货', NULL),
('JH0002', '一号库区', NULL, '未拣货', NULL),
('JH0003', '二号库区', NULL, '未拣货', NULL),
('JH0009', '一号库区', '1001', '已完成', TIMESTAMP '2024-05-20 10:30:00');

INSERT INTO picking_slot (ddjhdjbh, lanzi, djbh, dwmch, fhtbh, zcwbh, lzbh) VALUES
('JH0001', '1', 'XS1001', '仁和大药房', 'FHT01', 'Z01', NULL),
('JH0001', '2', 'XS1002', '康宁诊所',   'FHT01', 'Z02', NULL),
('JH0002', '1', 'XS1003', '百姓药房',   'FHT02', 'Z01', NULL),
('JH0003', '1', 'XS1004', '同济医院',   'FHT03', 'Z01', NULL),
('JH0009', '1', 'XS0901', '仁和大药房', 'FHT01', 'Z03', 'LZ0001'),
('JH0009', '2', 'XS0902', '康宁诊所',   'FHT01', 'Z04', 'LZ0002');

INSERT INTO picking_line (dj_sn, ddjhdjbh, lanzi, djbh, spid, spmch, shpgg, shengccj, jwh, pihao, shl, dw, jlgg, zbz) VALUES
(1,  'JH0001', '1', 'XS1001', 'SP001', '阿莫西林胶囊',   '0.25g*24粒', '华北制药', 'A-01-01', 'P2301', 5, '盒', '200', '10'),
(2,  'JH0001', '2', 'XS1002', 'SP001', '阿莫西林胶囊',   '0.25g*24粒', '华北制药', 'A-01-01', 'P2301', 3, '盒', '200', '10'),
(3,  'JH0001', '1', 'XS1001', 'SP002', '布洛芬缓释胶囊', '0.3g*20粒',  '中美史克', 'A-02-03', 'P2305', 2, '盒', '300', '20'),
(4,  'JH0002', '1', 'XS1003', 'SP003', '维生素C片',      '0.1g*100片', '东北制药', 'B-03-02', 'V2401', 6, '瓶', '100', '10'),
(5,  'JH0002', '1', 'XS1003', 'SP004', '板蓝根颗粒',     '10g*20袋',   '白云山',   'B-04-01', 'B2312', 4, '包', '60',  '6'),
(6,  'JH0003', '1', 'XS1004', 'SP002', '布洛芬缓释胶囊', '0.3g*20粒',  '中美史克', 'A-02-03', 'P2305', 1, '盒', '300', '20'),
(91, 'JH0009', '1', 'XS0901', 'SP001', '阿莫西林胶囊',   '0.25g*24粒', '华北制药', 'A-01-01', 'P2210', 2, '盒', '200', '10'),
(92, 'JH0009', '2', 'XS0902', 'SP001', '阿莫西林胶囊',   '0.25g*24粒', '华北制药', 'A-01-01', 'P2210', 4, '盒', '200', '10'),
(93, 'JH0009', '2', 'XS0902', 'SP004', '板蓝根颗粒',     '10g*20袋',   '白云山',   'B-04-01', 'B2312', 1, '包', '60',  '6');

-- The line columns every mode1 screen reads; rows come sorted by shelf, batch and product, as the
-- screens fold neighbouring rows of one shelf, batch and product into one task.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 索取任务 (AskingTasksActivity): hands the operator the first unstarted document unless one is
-- still in hand, then answers its lines. No line is an empty set (the app says 没有拣货任务).
('/AskTask/AskingTask.ashx', '索取任务', NULL, 1, 'sets', NULL, $$
UPDATE picking_order SET dzyid = :dzyid, state = '拣货中'
WHERE ddjhdjbh = (SELECT MIN(ddjhdjbh) FROM picking_order WHERE state = '未拣货')
  AND NOT EXISTS (SELECT 1 FROM picking_order WHERE dzyid = :dzyid AND state IN ('拣货中', '待放置'))
$$),
('/AskTask/AskingTask.ashx', '索取任务', NULL, 2, 'sets', NULL, $$
SELECT l.jwh AS "jwh", l.pihao AS "pihao", l.spmch AS "spmch", l.djbh AS "djbh", l.spid AS "spid",
       l.ddjhdjbh AS "ddjhdjbh", s.dwmch AS "dwmch", l.shpgg AS "shpgg", l.shengccj AS "shengccj",
       s.fhtbh || '-' || s.zcwbh AS "fhtzcw", l.jlgg AS "jlgg", l.zbz AS "zbz", l.shl AS "shl",
       l.dw AS "dw", l.lanzi AS "lanzi", l.dj_sn AS "dj_sn"
FROM picking_line l
JOIN picking_order o ON o.ddjhdjbh = l.ddjhdjbh
JOIN picking_slot s ON s.ddjhdjbh = l.ddjhdjbh AND s.lanzi = l.lanzi
WHERE o.dzyid = :dzyid AND o.state IN ('拣货中', '待放置')
ORDER BY l.jwh, l.pihao, l.spmch, l.lanzi
$$),
-- 修改数量: a line of a document being picked takes the new quantity.
('/AskTask/UpdateNum.ashx', '修改数量', NULL, 1, 'sets', '没有此拣货明细', $$
UPDATE picking_line SET shl = CAST(:xghshl AS INT)
WHERE dj_sn = :djsn AND spid = :spid
  AND ddjhdjbh IN (SELECT ddjhdjbh FROM picking_order WHERE state = '拣货中')
$$),
-- 提交任务 (PlaceBasketActivity): the operator's document waits for its baskets; the reply is
-- its slots with the review table and staging place of each.
('/AskTask/SubmitTask.ashx', '提交任务', NULL, 1, 'sets', '没有此拣货任务', $$
UPDATE picking_order SET state = '待放置'
WHERE ddjhdjbh = :ddjhdjbh AND dzyid = :dzyid AND state IN ('拣货中', '待放置')
$$),
('/AskTask/SubmitTask.ashx', '提交任务', NULL, 2, 'sets', NULL, $$
SELECT lanzi AS "lanzi", fhtbh AS "fhtbh", zcwbh AS "zcwbh"
FROM picking_slot WHERE ddjhdjbh = :ddjhdjbh ORDER BY lanzi
$$),
-- 检查篮子编号: the verdict text, which holds 不 when the code is no basket.
('/AskTask/CheckBasket.ashx', '检查篮子编号', NULL, 1, 'sets', NULL, $$
SELECT CASE WHEN COUNT(*) > 0 THEN '篮子可用' ELSE '篮子编号不存在' END AS "Column1"
FROM picking_basket WHERE lzbh = :lanzi
$$),
-- 篮子放置完成: finishes the waiting document and records the basket placed in each slot.
('/AskTask/PlayBasket.ashx', '篮子放置完成', NULL, 1, 'sets', '任务未提交或已完成', $$
UPDATE picking_order SET state = '已完成', jhwctime = CURRENT_TIMESTAMP
WHERE ddjhdjbh = :ddjhdjbh AND dzyid = :dzyid AND state = '待放置'
$$),
('/AskTask/PlayBasket.ashx', '篮子放置完成', NULL, 2, 'sets', NULL, $$
UPDATE picking_slot
SET lzbh = CASE lanzi WHEN '1' THEN :lzbh1 WHEN '2' THEN :lzbh2 WHEN '3' THEN :lzbh3 WHEN '4' THEN :lzbh4 END
WHERE ddjhdjbh = :ddjhdjbh
$$),
('/AskTask/PlayBasket.ashx', '篮子放置完成', NULL, 3, 'sets', NULL, $$
SELECT '拣货完成' AS "zhuangtai" FROM picking_order WHERE ddjhdjbh = :ddjhdjbh AND state = '已完成'
$$),
-- 未拣货任务: unstarted documents per zone, with the orders and lines they hold.
('/AskTask/GetNoStartTask.ashx', '未拣货任务', NULL, 1, 'sets', NULL, $$
SELECT o.zhy AS "zhy", COUNT(DISTINCT l.djbh) AS "单据数", COUNT(*) AS "条目数"
FROM picking_order o JOIN picking_line l ON l.ddjhdjbh = o.ddjhdjbh
WHERE o.state = '未拣货'
GROUP BY o.zhy ORDER BY o.zhy
$$),
-- 历史任务: the operator's finished documents, latest first, with line count and baskets.
('/AskTask/AskingTask.ashx', '历史任务', NULL, 1, 'sets', NULL, $$
SELECT o.ddjhdjbh AS "djbh", o.jhwctime AS "jhwctime",
       (SELECT COUNT(*) FROM picking_line l WHERE l.ddjhdjbh = o.ddjhdjbh) AS "tms",
       COALESCE((SELECT LISTAGG(s.lzbh, ',') WITHIN GROUP (ORDER BY s.lanzi)
                 FROM picking_slot s WHERE s.ddjhdjbh = o.ddjhdjbh), '') AS "lanzi"
FROM picking_order o
WHERE o.dzyid = :dzyid AND o.state = '已完成'
ORDER BY o.jhwctime DESC
$$),
-- 查看历史: the lines of one document, as 索取任务 answers them.
('/AskTask/GetHistoryDetailTask.ashx', '查看历史', NULL, 1, 'sets', NULL, $$
SELECT l.jwh AS "jwh", l.pihao AS "pihao", l.spmch AS "spmch", l.djbh AS "djbh", l.spid AS "spid",
       l.ddjhdjbh AS "ddjhdjbh", s.dwmch AS "dwmch", l.shpgg AS "shpgg", l.shengccj AS "shengccj",
       s.fhtbh || '-' || s.zcwbh AS "fhtzcw", l.jlgg AS "jlgg", l.zbz AS "zbz", l.shl AS "shl",
       l.dw AS "dw", l.lanzi AS "lanzi", l.dj_sn AS "dj_sn"
FROM picking_line l
JOIN picking_slot s ON s.ddjhdjbh = l.ddjhdjbh AND s.lanzi = l.lanzi
WHERE l.ddjhdjbh = :ddjhdjbh
ORDER BY l.jwh, l.pihao, l.spmch, l.lanzi
$$);

-- ---------------------------------------------------------------- 单单拣货 (mode2)
-- The picking modes offered by PickingModeActivity: id 0 opens the task list, id 1 basket binding.
CREATE TABLE picking_mode (
    id    VARCHAR(5) PRIMARY KEY,
    title VARCHAR(50) NOT NULL,
    msg   VARCHAR(200) NOT NULL
);

INSERT INTO picking_mode (id, title, msg) VALUES
('0', '任务列表拣货', '从任务列表中选择拣货任务|逐条拣货后提交任务'),
('1', '绑定篮子拣货', '先扫篮子，系统分配拣货任务|按货位顺序拣货后提交任务');

-- A single-order picking task. state: 未开始 -> 拣货中 (czyid took it, with basket lzbh when bound
-- by scanning one) -> 已完成 (wcsj). tips are shown on the task's lines screen ("|" breaks a line).
CREATE TABLE picking2_task (
    taskid   VARCHAR(20) PRIMARY KEY,
    taskname VARCHAR(100) NOT NULL,
    sj       TIMESTAMP NOT NULL,
    czyid    VARCHAR(20),
    lzbh     VARCHAR(30),
    state    VARCHAR(10) DEFAULT '未开始' NOT NULL,
    tips     VARCHAR(200) DEFAULT '' NOT NULL,
    wcsj     TIMESTAMP
);

-- One batch row of a task line (dj_sn). A line with apportioned batches (is_ftph y) has a row per
-- batch (ph, planned ph_num = jhnum); a line without (is_ftph n) has one row with ph ''. num is
-- the quantity picked, is_complete y once the line is saved.
CREATE TABLE picking2_line (
    taskid      VARCHAR(20) NOT NULL,
    dj_sn       INT NOT NULL,
    ph          VARCHAR(30) DEFAULT '' NOT NULL,
    spid        VARCHAR(20) NOT NULL,
    jwh         VARCHAR(20) NOT NULL,
    ph_num      DOUBLE PRECISION DEFAULT 0 NOT NULL,
    jhnum       DOUBLE PRECISION NOT NULL,
    num         DOUBLE PRECISION DEFAULT 0 NOT NULL,
    is_complete VARCHAR(1) DEFAULT 'n' NOT NULL,
    spname      VARCHAR(100) NOT NULL,
    spec        VARCHAR(100) NOT NULL,
    dw          VARCHAR(10) NOT NULL,
    sccj        VARCHAR(100) NOT NULL,
    is_ftph     VARCHAR(1) NOT NULL,
    zzm         VARCHAR(40) DEFAULT '' NOT NULL,
    PRIMARY KEY (taskid, dj_sn, ph)
);

-- Codes printed on the goods: each names a product's batch and its tracing code (zzm).
CREATE TABLE picking2_code (
    tm   VARCHAR(40) PRIMARY KEY,
    spid VARCHAR(20) NOT NULL,
    ph   VARCHAR(30) NOT NULL,
    zzm  VARCHAR(40) DEFAULT '' NOT NULL
);

-- The batches and quantities saved for a line (the phs text "ph|num,ph|num" of 保存拣货).
CREATE TABLE picking2_pick (
    taskid VARCHAR(20) NOT NULL,
    dj_sn  INT NOT NULL,
    ph     VARCHAR(30) NOT NULL,
    num    DOUBLE PRECISION NOT NULL
);

INSERT INTO picking2_task (taskid, taskname, sj, czyid, lzbh, state, tips, wcsj) VALUES
('RW0001', 'XS2001 仁和大药房', TIMESTAMP '2024-05-21 08:00:00', NULL, NULL, '未开始', '复核台：FHT02|暂存位：Z05', NULL),
('RW0002', 'XS2002 康宁诊所',   TIMESTAMP '2024-05-21 08:10:00', NULL, NULL, '未开始', '复核台：FHT02|暂存位：Z06', NULL),
('RW0003', 'XS2003 百姓药房',   TIMESTAMP '2024-05-21 08:20:00', '1002', 'LZ0006', '拣货中', '复核台：FHT03|暂存位：Z01', NULL),
('RW0008', 'XS2008 同济医院',   TIMESTAMP '2024-05-20 09:00:00', '1001', 'LZ0005', '已完成', '复核台：FHT01|暂存位：Z02', TIMESTAMP '2024-05-20 09:40:00');

INSERT INTO picking2_line (taskid, dj_sn, ph, spid, jwh, ph_num, jhnum, num, is_complete, spname, spec, dw, sccj, is_ftph, zzm) VALUES
('RW0001', 11, 'P2301', 'SP001', 'A-01-01', 6, 6, 0, 'n', '阿莫西林胶囊', '0.25g*24粒', '盒', '华北制药', 'y', ''),
('RW0001', 11, 'P2302', 'SP001', 'A-01-01', 4, 4, 0, 'n', '阿莫西林胶囊', '0.25g*24粒', '盒', '华北制药', 'y', ''),
('RW0001', 12, '',      'SP003', 'B-03-02', 0, 3, 0, 'n', '维生素C片',    '0.1g*100片', '瓶', '东北制药', 'n', ''),
('RW0002', 21, 'P2305', 'SP002', 'A-02-03', 2, 2, 0, 'n', '布洛芬缓释胶囊', '0.3g*20粒', '盒', '中美史克', 'y', ''),
('RW0003', 31, 'B2312', 'SP004', 'B-04-01', 5, 5, 0, 'n', '板蓝根颗粒',   '10g*20袋',   '包', '白云山',   'y', ''),
('RW0008', 81, 'P2210', 'SP001', 'A-01-01', 2, 2, 2, 'y', '阿莫西林胶囊', '0.25g*24粒', '盒', '华北制药', 'y', '');

INSERT INTO picking2_code (tm, spid, ph, zzm) VALUES
('6901234560011', 'SP001', 'P2301', '81000000000000000011'),
('6901234560012', 'SP001', 'P2302', '81000000000000000012'),
('6901234567001', 'SP003', 'V2401', '81234567890123456001'),
('6901234567002', 'SP003', 'V2402', '81234567890123456002');

INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- 拣货模式 (PickingModeActivity).
('/jk/PickingHandler.ashx', '拣货模式', NULL, 1, 'sets', NULL, $$
SELECT title AS "title", msg AS "msg", id AS "id" FROM picking_mode ORDER BY id
$$),
-- 索取全部拣货任务 (PickingTaskActivity): open tasks that are free or the operator's own, with
-- their line count and how many lines are done.
('/jk/PickingHandler.ashx', '索取全部拣货任务', NULL, 1, 'sets', NULL, $$
SELECT t.taskname AS "taskname",
       (SELECT COUNT(DISTINCT l.dj_sn) FROM picking2_line l WHERE l.taskid = t.taskid) AS "num",
       (SELECT COUNT(DISTINCT l.dj_sn) FROM picking2_line l WHERE l.taskid = t.taskid AND l.is_complete = 'y') AS "completenum",
       t.sj AS "sj", t.taskid AS "taskid"
FROM picking2_task t
WHERE t.state <> '已完成' AND (t.czyid IS NULL OR t.czyid = :czyid)
ORDER BY t.sj, t.taskid
$$),
-- 开始拣货 (AddBasketsActivity): the scanned basket (tm) is bound to the first free task, unless
-- it already carries one in progress; the reply names the basket's task.
('/jk/PickingHandler.ashx', '开始拣货', NULL, 1, 'sets', '篮子编号不存在', $$
UPDATE picking_basket SET czyid = :czyid WHERE lzbh = :tm
$$),
('/jk/PickingHandler.ashx', '开始拣货', NULL, 2, 'sets', NULL, $$
UPDATE picking2_task SET czyid = :czyid, lzbh = :tm, state = '拣货中'
WHERE taskid = (SELECT MIN(taskid) FROM picking2_task WHERE state = '未开始' AND czyid IS NULL)
  AND NOT EXISTS (SELECT 1 FROM picking2_task WHERE lzbh = :tm AND state = '拣货中')
$$),
('/jk/PickingHandler.ashx', '开始拣货', NULL, 3, 'sets', '篮子已被占用或没有可拣的任务', $$
SELECT '篮子' || lzbh || '已绑定任务 ' || taskname AS "msg", taskid AS "taskid"
FROM picking2_task WHERE lzbh = :tm AND state = '拣货中' AND czyid = :czyid
$$),
-- 索取任务明细 (PickingTaskDetailsActivity): a free task is taken by the operator; the reply is
-- the task's batch rows and, second, its tips.
('/jk/PickingHandler.ashx', '索取任务明细', NULL, 1, 'sets', NULL, $$
UPDATE picking2_task SET czyid = :czyid, state = '拣货中'
WHERE taskid = :taskid AND czyid IS NULL AND state = '未开始'
$$),
('/jk/PickingHandler.ashx', '索取任务明细', NULL, 2, 'sets', NULL, $$
SELECT l.spid AS "spid", l.ph AS "ph", l.jwh AS "jwh", l.ph_num AS "ph_num", l.jhnum AS "jhnum",
       l.is_complete AS "is_complete", l.num AS "num", l.zzm AS "zzm", l.spname AS "spname",
       l.spec AS "spec", l.dw AS "dw", l.sccj AS "sccj", l.is_ftph AS "is_ftph", l.dj_sn AS "dj_sn"
FROM picking2_line l JOIN picking2_task t ON t.taskid = l.taskid
WHERE l.taskid = :taskid AND t.czyid = :czyid
ORDER BY l.jwh, l.dj_sn, l.ph
$$),
('/jk/PickingHandler.ashx', '索取任务明细', NULL, 3, 'sets', '没有此拣货任务', $$
SELECT tips AS "tips" FROM picking2_task WHERE taskid = :taskid AND czyid = :czyid
$$),
-- 获取批号 (SavePickingActivity, SavePickingPhActivity): the batch of a scanned code of the line's
-- product.
('/jk/PickingHandler.ashx', '获取批号', NULL, 1, 'sets', '条码不是该商品的', $$
SELECT ph AS "ph", zzm AS "zzm" FROM picking2_code WHERE tm = :tm AND spid = :spid
$$),
-- 保存拣货: the line of the operator's task in progress is done; phs "ph|num,..." is kept per
-- batch and each batch row's picked num follows it (a line without batches takes the sum).
('/jk/PickingHandler.ashx', '保存拣货', NULL, 1, 'sets', '没有此拣货明细', $$
UPDATE picking2_line SET is_complete = 'y'
WHERE taskid = :taskid AND dj_sn = :dj_sn AND spid = :spid AND jwh = :jwh
  AND taskid IN (SELECT taskid FROM picking2_task WHERE czyid = :czyid AND state = '拣货中')
$$),
('/jk/PickingHandler.ashx', '保存拣货', NULL, 2, 'sets', NULL, $$
DELETE FROM picking2_pick WHERE taskid = :taskid AND dj_sn = :dj_sn
$$),
('/jk/PickingHandler.ashx', '保存拣货', NULL, 3, 'sets', '未录入批号', $$
INSERT INTO picking2_pick (taskid, dj_sn, ph, num)
SELECT CAST(:taskid AS VARCHAR(20)), CAST(:dj_sn AS INT), SUBSTRING(item, 1, LOCATE('|', item) - 1),
       CAST(SUBSTRING(item, LOCATE('|', item) + 1) AS DOUBLE PRECISION)
FROM (SELECT REGEXP_SUBSTR(:phs, '[^,]+', 1, X) AS item FROM SYSTEM_RANGE(1, 100)) q
WHERE item IS NOT NULL AND LOCATE('|', item) > 0
$$),
('/jk/PickingHandler.ashx', '保存拣货', NULL, 4, 'sets', NULL, $$
UPDATE picking2_line l
SET num = COALESCE((SELECT SUM(p.num) FROM picking2_pick p
                    WHERE p.taskid = l.taskid AND p.dj_sn = l.dj_sn AND (l.ph = '' OR p.ph = l.ph)), 0)
WHERE l.taskid = :taskid AND l.dj_sn = :dj_sn
$$),
('/jk/PickingHandler.ashx', '保存拣货', NULL, 5, 'sets', NULL, $$
SELECT '保存成功' AS "msg"
$$),
-- 单单拣货提交任务: the operator's task is finished once every line is done.
('/jk/PickingHandler.ashx', '单单拣货提交任务', NULL, 1, 'sets', '任务未全部完成，不能提交', $$
UPDATE picking2_task SET state = '已完成', wcsj = CURRENT_TIMESTAMP
WHERE taskid = :taskid AND czyid = :czyid AND state = '拣货中'
  AND NOT EXISTS (SELECT 1 FROM picking2_line WHERE taskid = :taskid AND is_complete <> 'y')
$$);
