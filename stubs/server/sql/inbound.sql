-- Tables, seed rows and routes of the inbound jobs (入库上架, 电子标签, 查询复核台, 订单管理) for the
-- server stand-in (stub.server.StubServer), written for this project's tests. Loaded after
-- seed.sql; the route format is documented at the top of schema.sql. sql_text is written in
-- $$ ... $$ so that quotes inside need no doubling.

-- ---------------------------------------------------------------- purchase orders
-- Purchase orders that arrive for putaway. 订单管理 closes them (djstate 1) or deletes them (-1);
-- only open orders (0) can be shelved. is_jgmnumkz 'y' makes the supervision-code count a check.
CREATE TABLE inbound_cgd (
    djbh        VARCHAR(30) PRIMARY KEY,
    dwmch       VARCHAR(100) NOT NULL,
    rq          VARCHAR(10) NOT NULL,
    qytime      VARCHAR(20) NOT NULL,
    ysdw        VARCHAR(100) NOT NULL,
    erpbillcode VARCHAR(30) NOT NULL,
    djstate     VARCHAR(2) DEFAULT '0' NOT NULL,
    is_jgmnumkz VARCHAR(1) DEFAULT 'y' NOT NULL,
    upload_czy  VARCHAR(50),
    state_czy   VARCHAR(20),
    state_time  TIMESTAMP
);

-- The lines of each order: the goods, the quantity to shelve (shl), the location proposed for it
-- (jwh), whether it carries supervision codes (is_dzjg 是/否), the package sizes (jlgg big, zbz
-- middle, xbz small). spstate 1 = line closed; fp_qr = split confirmed on the handheld; sj_shl /
-- sj_wc = quantity shelved and whether the line is fully shelved, written by the upload's end.
CREATE TABLE inbound_cgd_mx (
    djbh      VARCHAR(30) NOT NULL,
    dj_sn     INT NOT NULL,
    spid      VARCHAR(20) NOT NULL,
    spbh      VARCHAR(20) NOT NULL,
    spmch     VARCHAR(100) NOT NULL,
    shpgg     VARCHAR(50) NOT NULL,
    shengccj  VARCHAR(100) NOT NULL,
    pizhwh    VARCHAR(50) NOT NULL,
    pihao     VARCHAR(30) NOT NULL,
    tm        VARCHAR(30) NOT NULL,
    sxrq      VARCHAR(10) NOT NULL,
    baozhiqi  VARCHAR(10) NOT NULL,
    jianshu   VARCHAR(10) NOT NULL,
    shl       INT NOT NULL,
    jlgg      INT DEFAULT 1 NOT NULL,
    zbz       INT DEFAULT 1 NOT NULL,
    xbz       INT DEFAULT 1 NOT NULL,
    jwh       VARCHAR(20) NOT NULL,
    is_dzjg   VARCHAR(2) DEFAULT '否' NOT NULL,
    other_msg VARCHAR(200) DEFAULT '' NOT NULL,
    spstate   VARCHAR(1) DEFAULT '0' NOT NULL,
    fp_qr     VARCHAR(1) DEFAULT 'n' NOT NULL,
    sj_czy    VARCHAR(50),
    sj_shl    DECIMAL(12, 3) DEFAULT 0 NOT NULL,
    sj_wc     VARCHAR(1) DEFAULT 'n' NOT NULL,
    PRIMARY KEY (djbh, dj_sn)
);

-- Storage locations; is_liku 'y' = a location of the automated store, which takes goods on trays.
CREATE TABLE inbound_hw (
    jwh     VARCHAR(20) PRIMARY KEY,
    hw      VARCHAR(50) NOT NULL,
    is_liku VARCHAR(1) DEFAULT 'n' NOT NULL
);

-- Tray tasks for the automated store (扫描托盘): goods of a line put on tray tph for location jwh.
CREATE TABLE inbound_tp (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    djbh    VARCHAR(30) NOT NULL,
    dj_sn   INT NOT NULL,
    spid    VARCHAR(20),
    pihao   VARCHAR(30),
    jwh     VARCHAR(20) NOT NULL,
    tph     VARCHAR(30) NOT NULL,
    shl     DECIMAL(12, 3) NOT NULL,
    czyid   VARCHAR(20),
    created TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Putaway records uploaded from the handheld: quantity shl of a line put on location jwh. done 'n'
-- while the upload that sent them is still open (UP_START .. UP_END).
CREATE TABLE inbound_sjjl (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    djbh    VARCHAR(30) NOT NULL,
    dj_sn   INT NOT NULL,
    jwh     VARCHAR(20) NOT NULL,
    tuopan  VARCHAR(30),
    shl     DECIMAL(12, 3) NOT NULL,
    czy     VARCHAR(50),
    done    VARCHAR(1) DEFAULT 'n' NOT NULL,
    created TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Supervision codes scanned for an order line (JianGuanMaList, var 采购上架扫码).
CREATE TABLE inbound_jgm (
    djbh    VARCHAR(30) NOT NULL,
    dj_sn   INT NOT NULL,
    jgm     VARCHAR(40) NOT NULL,
    spid    VARCHAR(20),
    pihao   VARCHAR(30),
    jgmlx   VARCHAR(10),
    czy     VARCHAR(50),
    created TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (djbh, dj_sn, jgm)
);

-- The tiles of 订单管理: id 1 opens 订单关闭, id 2 订单删除.
CREATE TABLE inbound_order_gn (
    id   INT PRIMARY KEY,
    name VARCHAR(20) NOT NULL
);

-- ---------------------------------------------------------------- electronic tags and check desk
-- Electronic-tag tasks. A task with a basket (lzbh) is claimed by scanning that basket (先扫后拣);
-- one without is handed out by 获取电子标签任务 (先拣后扫). state 0 waiting, 1 claimed by dzycode,
-- 2 done (confirmed, or its baskets uploaded). msg is the text the details screen shows.
CREATE TABLE inbound_dzbq_task (
    djbh    VARCHAR(30) PRIMARY KEY,
    lzbh    VARCHAR(30),
    msg     VARCHAR(500) NOT NULL,
    dzycode VARCHAR(20),
    state   VARCHAR(1) DEFAULT '0' NOT NULL,
    qr_time TIMESTAMP
);

-- Each operator's electronic-tag mode; an operator without a row works 先扫后拣.
CREATE TABLE inbound_dzbq_user (
    dzycode VARCHAR(20) PRIMARY KEY,
    model   VARCHAR(10) NOT NULL
);

-- Baskets of a picking bill (uploaded by 拣货篮子号上传 or seeded); fht_qr 'y' once confirmed at
-- the check desk.
CREATE TABLE inbound_dzbq_lz (
    djbh    VARCHAR(30) NOT NULL,
    lzbh    VARCHAR(30) NOT NULL,
    fht_qr  VARCHAR(1) DEFAULT 'n' NOT NULL,
    qr_czy  VARCHAR(20),
    qr_time TIMESTAMP,
    PRIMARY KEY (djbh, lzbh)
);

-- The check desk (fhtbh) and staging place (zcwbh) each picking bill goes to.
CREATE TABLE inbound_fht (
    jhdjbh VARCHAR(30) PRIMARY KEY,
    fhtbh  VARCHAR(20) NOT NULL,
    zcwbh  VARCHAR(20) NOT NULL
);

-- ---------------------------------------------------------------- seed rows
INSERT INTO inbound_cgd (djbh, dwmch, rq, qytime, ysdw, erpbillcode, djstate, is_jgmnumkz) VALUES
('CG240301', '康泰医药有限公司', '2024-03-01', '2024-03-01 08:30', '顺达物流', 'ERP7001', '0', 'y'),
('CG240302', '华康药业有限公司', '2024-03-02', '2024-03-02 09:00', '安运快运', 'ERP7002', '0', 'y'),
('CG240303', '康泰医药有限公司', '2024-03-03', '2024-03-03 10:15', '顺达物流', 'ERP7003', '0', 'y'),
('CG240304', '远景医疗器械公司', '2024-02-20', '2024-02-20 14:00', '安运快运', 'ERP6990', '1', 'y'),
('CG240305', '华康药业有限公司', '2024-02-21', '2024-02-21 16:40', '顺达物流', 'ERP6991', '-1', 'y');

INSERT INTO inbound_cgd_mx (djbh, dj_sn, spid, spbh, spmch, shpgg, shengccj, pizhwh, pihao, tm,
        sxrq, baozhiqi, jianshu, shl, jlgg, zbz, xbz, jwh, is_dzjg, other_msg, spstate) VALUES
('CG240301', 1, 'SP001', 'YP0001', '阿莫西林胶囊', '0.25g*24粒', '华北制药', '国药准字H13023964', 'A2301',
 '6901234500011', '2026-01-31', '2024-02-01', '1', 10, 10, 5, 1, 'A-01-01', '否', '冷藏|避光', '0'),
('CG240301', 2, 'SP002', 'YP0002', '布洛芬缓释胶囊', '0.3g*20粒', '中美史克', '国药准字H10900089', 'B2302',
 '6901234500028', '2026-06-30', '2024-01-15', '1', 6, 6, 3, 1, 'A-01-02', '否', '', '0'),
('CG240302', 1, 'SP003', 'YP0003', '注射用头孢曲松钠', '1g', '石药集团', '国药准字H20033017', 'C2303',
 '6901234500035', '2025-12-31', '2023-12-01', '1', 4, 2, 1, 1, 'A-02-01', '是', '需扫监管码', '0'),
('CG240302', 2, 'SP004', 'YP0004', '复方丹参滴丸', '27mg*180丸', '天士力', '国药准字Z10950111', 'D2304',
 '6901234500042', '2027-03-31', '2024-03-01', '2', 20, 10, 5, 1, 'L-01-01', '否', '立库', '0'),
('CG240303', 1, 'SP005', 'YP0005', '维生素C片', '0.1g*100片', '东北制药', '国药准字H21020109', 'E2305',
 '6901234500059', '2026-09-30', '2024-02-10', '1', 12, 12, 6, 1, 'A-02-02', '否', '', '0'),
('CG240303', 2, 'SP006', 'YP0006', '葡萄糖注射液', '250ml', '科伦药业', '国药准字H51021157', 'F2306',
 '6901234500066', '2026-04-30', '2024-01-20', '2', 30, 15, 5, 1, 'A-03-01', '否', '', '0'),
('CG240304', 1, 'SP007', 'YP0007', '一次性注射器', '5ml', '威高集团', '鲁械注准20152150012', 'G2307',
 '6901234500073', '2028-12-31', '2023-12-31', '1', 100, 100, 50, 10, 'A-03-02', '否', '', '1'),
('CG240305', 1, 'SP008', 'YP0008', '医用口罩', '17.5*9.5cm', '振德医疗', '浙械注准20172640563', 'H2308',
 '6901234500080', '2027-06-30', '2024-01-05', '1', 50, 50, 10, 1, 'A-03-03', '否', '', '0');

INSERT INTO inbound_hw (jwh, hw, is_liku) VALUES
('A-01-01', 'A区01排01层', 'n'),
('A-01-02', 'A区01排02层', 'n'),
('A-01-03', 'A区01排03层', 'n'),
('A-02-01', 'A区02排01层', 'n'),
('A-02-02', 'A区02排02层', 'n'),
('A-03-01', 'A区03排01层', 'n'),
('A-03-02', 'A区03排02层', 'n'),
('A-03-03', 'A区03排03层', 'n'),
('B-01-01', 'B区01排01层', 'n'),
('B-01-02', 'B区01排02层', 'n'),
('B-01-03', 'B区01排03层', 'n'),
('B-01-04', 'B区01排04层', 'n'),
('B-01-05', 'B区01排05层', 'n'),
('B-01-06', 'B区01排06层', 'n'),
('L-01-01', '立库01巷道01位', 'y'),
('L-01-02', '立库01巷道02位', 'y');

INSERT INTO inbound_order_gn (id, name) VALUES (1, '订单关闭'), (2, '订单删除');

INSERT INTO inbound_dzbq_task (djbh, lzbh, msg, dzycode, state) VALUES
('JH240301', 'LZ001', '拣货单JH240301' || CHAR(10) || '客户：城东大药房' || CHAR(10) || '共3个品种，请按亮灯位置拣货', NULL, '0'),
('JH240302', 'LZ002', '拣货单JH240302' || CHAR(10) || '客户：仁和诊所' || CHAR(10) || '共1个品种，请按亮灯位置拣货', '1003', '1'),
('JH240303', NULL, '拣货单JH240303' || CHAR(10) || '客户：惠民药店' || CHAR(10) || '先拣后扫', NULL, '0'),
('JH240304', NULL, '拣货单JH240304' || CHAR(10) || '客户：城西社区医院' || CHAR(10) || '先拣后扫', NULL, '0');

INSERT INTO inbound_dzbq_user (dzycode, model) VALUES ('1001', '先扫后拣'), ('1002', '先拣后扫');

INSERT INTO inbound_dzbq_lz (djbh, lzbh, fht_qr) VALUES
('JH240310', 'LZ101', 'n'),
('JH240310', 'LZ102', 'n'),
('JH240311', 'LZ103', 'y');

INSERT INTO inbound_fht (jhdjbh, fhtbh, zcwbh) VALUES
('JH240303', 'FHT-02', 'ZC-05'),
('JH240304', 'FHT-03', 'ZC-06'),
('JH240310', 'FHT-01', 'ZC-03'),
('JH240311', 'FHT-01', 'ZC-04');

-- ---------------------------------------------------------------- 入库上架 routes
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- ShelvingActivity: open orders whose number contains the typed text and that still have lines
-- to shelve; Msg_info[0] = rows of djbh, dwmch, rq.
('/FUHE/FUHESAOMA.ashx', '单据检索', '采购上架', 1, 'sets', '未查询到可上架的单据', $$
SELECT o.djbh AS "djbh", o.dwmch AS "dwmch", o.rq AS "rq" FROM inbound_cgd o
WHERE o.djstate = '0' AND o.djbh LIKE '%' || :djbh || '%'
  AND EXISTS (SELECT 1 FROM inbound_cgd_mx m WHERE m.djbh = o.djbh AND m.spstate = '0' AND m.sj_wc = 'n')
ORDER BY o.djbh
$$),
-- LandingListActivity 汇总: Msg_info[0][0] = djbh, Tips, is_jgmnumkz of an open order.
('/FUHE/FUHESAOMA.ashx', '采购上架', '汇总', 1, 'sets', '未查询到该单据', $$
SELECT o.djbh AS "djbh",
       '单据编号：' || o.djbh || '  供应商：' || o.dwmch || '  待上架：'
         || (SELECT COUNT(*) FROM inbound_cgd_mx m WHERE m.djbh = o.djbh AND m.spstate = '0' AND m.sj_wc = 'n')
         || '行' AS "Tips",
       o.is_jgmnumkz AS "is_jgmnumkz"
FROM inbound_cgd o WHERE o.djbh = :djbh AND o.djstate = '0'
$$),
-- LandingListActivity and ShelvesDetailsActivity 明细: the open lines not yet shelved.
('/FUHE/FUHESAOMA.ashx', '采购上架', '明细', 1, 'sets', NULL, $$
SELECT m.dj_sn AS "dj_sn", m.spid AS "spid", m.spbh AS "spbh", m.spmch AS "spmch", m.shpgg AS "shpgg",
       m.shengccj AS "shengccj", m.pizhwh AS "pizhwh", m.pihao AS "pihao", m.tm AS "tm",
       m.sxrq AS "sxrq", m.baozhiqi AS "baozhiqi", m.jianshu AS "jianshu", m.shl AS "shl",
       m.jlgg AS "jlgg", m.zbz AS "zbz", m.xbz AS "xbz", m.jwh AS "jwh", COALESCE(h.hw, m.jwh) AS "hw",
       m.is_dzjg AS "is_dzjg", m.other_msg AS "other_msg"
FROM inbound_cgd_mx m JOIN inbound_cgd o ON o.djbh = m.djbh
LEFT JOIN inbound_hw h ON h.jwh = m.jwh
WHERE m.djbh = :djbh AND o.djstate = '0' AND m.spstate = '0' AND m.sj_wc = 'n'
ORDER BY m.dj_sn
$$),
-- 分配货位 (ShelvesDetailsActivity, SplitGoodsActivity): whether the location takes trays.
('/jk/SplitGoods.ashx', '上架分配货位', '分配货位', 1, 'sets', '架位号不存在', $$
SELECT is_liku AS "is_liku" FROM inbound_hw WHERE jwh = :fp_jwh
$$),
-- 扫描托盘: a tray task for an automated-store location.
('/jk/SplitGoods.ashx', '上架分配货位', '扫描托盘', 1, 'sets', '托盘分配失败：单据行不存在或不是立库架位', $$
INSERT INTO inbound_tp (djbh, dj_sn, spid, pihao, jwh, tph, shl, czyid)
SELECT m.djbh, m.dj_sn, :spid, :ph, :fp_jwh, :tph, CAST(:shl AS DECIMAL(12, 3)), :czyid
FROM inbound_cgd_mx m
WHERE m.djbh = :djbh AND m.dj_sn = :djsn AND m.spstate = '0' AND :tph <> ''
  AND EXISTS (SELECT 1 FROM inbound_hw h WHERE h.jwh = :fp_jwh AND h.is_liku = 'y')
$$),
-- 明细分配完成确认: is_ok y while the line and its order are open.
('/jk/SplitGoods.ashx', '上架分配货位', '明细分配完成确认', 1, 'sets', NULL, $$
UPDATE inbound_cgd_mx m SET fp_qr = 'y'
WHERE m.djbh = :djbh AND m.dj_sn = :djsn AND m.spstate = '0'
  AND EXISTS (SELECT 1 FROM inbound_cgd o WHERE o.djbh = m.djbh AND o.djstate = '0')
$$),
('/jk/SplitGoods.ashx', '上架分配货位', '明细分配完成确认', 2, 'sets', '单据行不存在', $$
SELECT CASE WHEN m.fp_qr = 'y' AND m.spstate = '0' AND o.djstate = '0' THEN 'y' ELSE 'n' END AS "is_ok",
       CASE WHEN m.fp_qr = 'y' AND m.spstate = '0' AND o.djstate = '0' THEN '分配完成'
            ELSE '该品种或订单已关闭，不能上架' END AS "msg"
FROM inbound_cgd_mx m JOIN inbound_cgd o ON o.djbh = m.djbh
WHERE m.djbh = :djbh AND m.dj_sn = :djsn
$$),
-- Upload (LandingListActivity): start, each line, each record, end.
('/UPDATE/UP_START.ashx', '上传数据汇总开始', '采购上架', 1, 'sets', '单据不存在或已关闭', $$
UPDATE inbound_cgd SET upload_czy = :czy WHERE djbh = :djbh AND djstate = '0'
$$),
('/UPDATE/UP_START.ashx', '上传数据汇总开始', '采购上架', 2, 'sets', NULL, $$
DELETE FROM inbound_sjjl WHERE djbh = :djbh AND done = 'n'
$$),
('/UPDATE/UP_MINGXI.ashx', '上传数据明细', '采购上架', 1, 'sets', '单据行不存在或已关闭', $$
UPDATE inbound_cgd_mx SET sj_czy = :czy WHERE djbh = :djbh AND dj_sn = :dj_sn AND spstate = '0'
$$),
('/UPDATE/UPVALUES.ashx', '上传上架明细数据', '采购上架', 1, 'sets', '单据行或架位号不存在', $$
INSERT INTO inbound_sjjl (djbh, dj_sn, jwh, tuopan, shl, czy)
SELECT m.djbh, m.dj_sn, :jwh, :tuopan, CAST(:shl AS DECIMAL(12, 3)), :czy FROM inbound_cgd_mx m
WHERE m.djbh = :djbh AND m.dj_sn = :dj_sn AND EXISTS (SELECT 1 FROM inbound_hw h WHERE h.jwh = :jwh)
$$),
('/UPDATE/UP_END.ashx', '上传数据汇总结束', '采购上架', 1, 'sets', '没有上传的上架记录', $$
UPDATE inbound_sjjl SET done = 'y' WHERE djbh = :djbh AND done = 'n'
$$),
('/UPDATE/UP_END.ashx', '上传数据汇总结束', '采购上架', 2, 'sets', NULL, $$
UPDATE inbound_cgd_mx m SET sj_shl = (SELECT COALESCE(SUM(s.shl), 0) FROM inbound_sjjl s
                                      WHERE s.djbh = m.djbh AND s.dj_sn = m.dj_sn AND s.done = 'y')
WHERE m.djbh = :djbh
$$),
('/UPDATE/UP_END.ashx', '上传数据汇总结束', '采购上架', 3, 'sets', NULL, $$
UPDATE inbound_cgd_mx SET sj_wc = 'y' WHERE djbh = :djbh AND sj_shl >= shl
$$),
-- 删除临时单 (the delete button of LandingListActivity): drops what an unfinished upload left.
('/UPDATE/UP_START.ashx', '删除临时单', '采购上架', 1, 'sets', NULL, $$
DELETE FROM inbound_sjjl WHERE djbh = :djbh AND done = 'n'
$$),
('/UPDATE/UP_START.ashx', '删除临时单', '采购上架', 2, 'sets', NULL, $$
UPDATE inbound_cgd_mx SET fp_qr = 'n' WHERE djbh = :djbh AND sj_wc = 'n'
$$),
-- JianGuanMaList for a putaway line (var 采购上架扫码): one code per request.
('/FUHE/INSERTJGM.ashx', '上传监管码数据', '采购上架扫码', 1, 'sets', '单据行不存在或不需要监管码', $$
SELECT m.dj_sn AS "dj_sn" FROM inbound_cgd_mx m
WHERE m.djbh = :djbh AND m.dj_sn = :dj_sn AND m.is_dzjg = '是' AND m.spstate = '0'
$$),
('/FUHE/INSERTJGM.ashx', '上传监管码数据', '采购上架扫码', 2, 'sets', NULL, $$
MERGE INTO inbound_jgm (djbh, dj_sn, jgm, spid, pihao, jgmlx, czy) KEY (djbh, dj_sn, jgm)
VALUES (:djbh, :dj_sn, :jgmData, :spid, :pihao, :jgmlx, :czy)
$$);

-- ---------------------------------------------------------------- 电子标签 and 查询复核台 routes
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
-- ScrollingActivity's timer: Msg_info[0][0].model, then Msg_info[1][0] = error, msg (lines
-- separated by carriage returns).
('/jk/GetTask.ashx', '刷新任务信息', NULL, 1, 'sets', NULL, $$
SELECT COALESCE((SELECT u.model FROM inbound_dzbq_user u WHERE u.dzycode = :USERID), '先扫后拣') AS "model"
$$),
('/jk/GetTask.ashx', '刷新任务信息', NULL, 2, 'sets', NULL, $$
SELECT CASE WHEN EXISTS (SELECT 1 FROM dzy d WHERE d.dzycode = :USERID) THEN ''
            ELSE '未找到操作员：' || COALESCE(:USERID, '') END AS "error",
       '待索取任务：' || (SELECT COUNT(*) FROM inbound_dzbq_task t WHERE t.state = '0') || '单' || CHAR(13)
       || '我的进行中：' || (SELECT COUNT(*) FROM inbound_dzbq_task t WHERE t.state = '1' AND t.dzycode = :USERID) || '单' || CHAR(13)
       || '我的已完成：' || (SELECT COUNT(*) FROM inbound_dzbq_task t WHERE t.state = '2' AND t.dzycode = :USERID) || '单' AS "msg"
$$),
-- 电子标签信息 (a scanned basket, sent as lzbh): claims the basket's task for the operator when he
-- holds no other; Msg_info[0][0] = error, msg, djbh.
('/jk/GetTask.ashx', '电子标签信息', NULL, 1, 'sets', NULL, $$
UPDATE inbound_dzbq_task SET dzycode = :USERID, state = '1'
WHERE lzbh = :lzbh AND state = '0'
  AND NOT EXISTS (SELECT 1 FROM inbound_dzbq_task t WHERE t.dzycode = :USERID AND t.state = '1')
$$),
('/jk/GetTask.ashx', '电子标签信息', NULL, 2, 'sets', '未查询到该篮子号的电子标签任务', $$
SELECT CASE WHEN t.state = '1' AND t.dzycode = :USERID THEN ''
            WHEN t.state = '2' THEN '该任务已完成'
            WHEN t.state = '0' THEN '请先确认已索取的单据'
            ELSE '该任务已由' || t.dzycode || '索取' END AS "error",
       t.msg AS "msg", t.djbh AS "djbh"
FROM inbound_dzbq_task t WHERE t.lzbh = :lzbh
$$),
-- 电子标签确认 (ScrollDetailsActivity and ScrollingActivity's prompt): the claimed task is done.
('/jk/GetTask.ashx', '电子标签确认', NULL, 1, 'sets', NULL, $$
UPDATE inbound_dzbq_task SET state = '2', qr_time = CURRENT_TIMESTAMP
WHERE djbh = :djbh AND dzycode = :USERID AND state = '1'
$$),
('/jk/GetTask.ashx', '电子标签确认', NULL, 2, 'sets', '单据不存在', $$
SELECT CASE WHEN t.state = '2' AND t.dzycode = :USERID THEN '' ELSE '该单据不是当前人员索取的任务' END AS "error",
       '单据' || t.djbh || '已确认' AS "msg"
FROM inbound_dzbq_task t WHERE t.djbh = :djbh
$$),
-- 获取电子标签任务 (先拣后扫): the operator's claimed task, or the next waiting one without a
-- basket; jhdjbh is empty when there is none.
('/jk/GetTask.ashx', '获取电子标签任务', NULL, 1, 'sets', NULL, $$
UPDATE inbound_dzbq_task SET dzycode = :USERID, state = '1'
WHERE djbh = (SELECT MIN(t.djbh) FROM inbound_dzbq_task t WHERE t.state = '0' AND t.lzbh IS NULL)
  AND NOT EXISTS (SELECT 1 FROM inbound_dzbq_task t WHERE t.dzycode = :USERID AND t.state = '1')
$$),
('/jk/GetTask.ashx', '获取电子标签任务', NULL, 2, 'sets', NULL, $$
SELECT COALESCE((SELECT MIN(t.djbh) FROM inbound_dzbq_task t WHERE t.dzycode = :USERID AND t.state = '1'), '') AS "jhdjbh"
$$),
-- 拣货篮子号上传 (SweepingBasketActivity): one basket of the bill; the bill's task is then done.
('/jk/GetTask.ashx', '拣货篮子号上传', NULL, 1, 'sets', '单据不存在', $$
SELECT t.djbh AS "djbh" FROM inbound_dzbq_task t WHERE t.djbh = :djbh
$$),
('/jk/GetTask.ashx', '拣货篮子号上传', NULL, 2, 'sets', NULL, $$
MERGE INTO inbound_dzbq_lz (djbh, lzbh) KEY (djbh, lzbh) VALUES (:djbh, :lzbh)
$$),
('/jk/GetTask.ashx', '拣货篮子号上传', NULL, 3, 'sets', NULL, $$
UPDATE inbound_dzbq_task SET state = '2' WHERE djbh = :djbh
$$),
-- 扫篮子获取复核台 (SweepingBasketOrdersActivity): the unconfirmed baskets of the bills that the
-- scanned basket belongs to, with their check desk; an empty list when there are none.
('/jk/GetTask.ashx', '扫篮子获取复核台', NULL, 1, 'sets', NULL, $$
SELECT f.fhtbh AS "fhtbh", l.lzbh AS "lzh", f.zcwbh AS "zcwbh", l.djbh AS "jhdjbh"
FROM inbound_dzbq_lz l JOIN inbound_fht f ON f.jhdjbh = l.djbh
WHERE l.fht_qr = 'n' AND l.djbh IN (SELECT x.djbh FROM inbound_dzbq_lz x WHERE x.lzbh = :lzbh)
ORDER BY l.djbh, l.lzbh
$$),
-- 复核台确认: one basket arrived at its check desk.
('/jk/GetTask.ashx', '复核台确认', NULL, 1, 'sets', '该篮子不在复核台待确认列表中', $$
UPDATE inbound_dzbq_lz SET fht_qr = 'y', qr_czy = :USERID, qr_time = CURRENT_TIMESTAMP
WHERE djbh = :djbh AND lzbh = :lzbh AND fht_qr = 'n'
$$);

-- ---------------------------------------------------------------- 订单管理 routes
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/OrderManagerHandler.ashx', '功能汇总', NULL, 1, 'sets', NULL, $$
SELECT id AS "id", name AS "name" FROM inbound_order_gn ORDER BY id
$$),
-- Orders not deleted whose number or ERP number contains the typed text.
('/jk/OrderManagerHandler.ashx', '检索汇总', NULL, 1, 'sets', NULL, $$
SELECT djbh AS "djbh", qytime AS "qytime", ysdw AS "ysdw", dwmch AS "dwmch",
       erpbillcode AS "erpbillcode", djstate AS "djstate"
FROM inbound_cgd
WHERE djstate IN ('0', '1') AND (djbh LIKE '%' || :djbh || '%' OR erpbillcode LIKE '%' || :djbh || '%')
ORDER BY djbh
$$),
('/jk/OrderManagerHandler.ashx', '订单关闭记录', NULL, 1, 'sets', NULL, $$
SELECT djbh AS "djbh", qytime AS "qytime", ysdw AS "ysdw", dwmch AS "dwmch",
       erpbillcode AS "erpbillcode", djstate AS "djstate"
FROM inbound_cgd
WHERE djstate = '1' AND (djbh LIKE '%' || :djbh || '%' OR erpbillcode LIKE '%' || :djbh || '%')
ORDER BY djbh
$$),
('/jk/OrderManagerHandler.ashx', '订单删除记录', NULL, 1, 'sets', NULL, $$
SELECT djbh AS "djbh", qytime AS "qytime", ysdw AS "ysdw", dwmch AS "dwmch",
       erpbillcode AS "erpbillcode", djstate AS "djstate"
FROM inbound_cgd
WHERE djstate = '-1' AND (djbh LIKE '%' || :djbh || '%' OR erpbillcode LIKE '%' || :djbh || '%')
ORDER BY djbh
$$),
-- The lines of an order; msg lines are separated by '|'.
('/jk/OrderManagerHandler.ashx', '检索明细', NULL, 1, 'sets', NULL, $$
SELECT djbh AS "djbh", spmch AS "spmch", spstate AS "spstate", spid AS "spid",
       '|规格：' || shpgg || '|批号：' || pihao || '|数量：' || shl AS "msg"
FROM inbound_cgd_mx WHERE djbh = :djbh ORDER BY dj_sn
$$),
-- 订单关闭: an empty spid closes every open line of an open order, a spid that one line; the
-- order is closed once none of its lines is open. Success is an empty Msg_info.
('/jk/OrderManagerHandler.ashx', '订单关闭', NULL, 1, 'rows', '订单不存在或已关闭', $$
UPDATE inbound_cgd_mx SET spstate = '1'
WHERE djbh = :djbh AND (:spid = '' OR spid = :spid) AND spstate = '0'
  AND EXISTS (SELECT 1 FROM inbound_cgd o WHERE o.djbh = :djbh AND o.djstate = '0')
$$),
('/jk/OrderManagerHandler.ashx', '订单关闭', NULL, 2, 'rows', NULL, $$
UPDATE inbound_cgd SET djstate = '1', state_czy = :czyid, state_time = CURRENT_TIMESTAMP
WHERE djbh = :djbh AND djstate = '0'
  AND NOT EXISTS (SELECT 1 FROM inbound_cgd_mx m WHERE m.djbh = :djbh AND m.spstate = '0')
$$),
-- 订单删除: an open order becomes deleted. Success is an empty Msg_info.
('/jk/OrderManagerHandler.ashx', '订单删除', NULL, 1, 'rows', '订单不存在或不能删除', $$
UPDATE inbound_cgd SET djstate = '-1', state_czy = :czyid, state_time = CURRENT_TIMESTAMP
WHERE djbh = :djbh AND djstate = '0'
$$);
