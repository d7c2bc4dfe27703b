-- Seed rows of the server stand-in's database (stub.server.StubServer), written for this
-- project's tests: the routes the app's requests map to, and the data they read and change.
-- sql_text is written in $$ ... $$ so that quotes inside need no doubling.

-- ---------------------------------------------------------------- login and main menu
-- 获取用户信息 (LoginActivity): "var" carries the typed user number. Msg_info[0] is the user's
-- rows; no row is an empty set, which the app reports itself as 未查询到此用户信息.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/SelectAndReturnJson2.ashx', '获取用户信息', NULL, 1, 'sets', NULL, $$
SELECT d.dzycode, d.dzyName, d.dzyPwd,
       COALESCE((SELECT LISTAGG(r.mc, ',') WITHIN GROUP (ORDER BY r.mc)
                 FROM dzy_gn r WHERE r.dzycode = d.dzycode), '') AS appkygn,
       d.is_shop, d.refresh, d.gs, d.is_sm, d.is_wfh_sx
FROM dzy d WHERE d.dzycode = :var
$$),
-- 获取功能模块 (HttpHelper.getGN): every function; the app keeps those named in appkygn.
('/GET_GN.ashx', '获取功能模块', NULL, 1, 'sets', '没有可用的功能模块', $$
SELECT mc, leixing, state, image_url FROM gn ORDER BY id
$$);

-- With ExampleApplicatio.INTER_FACE_V2 both requests go to one handler instead.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text)
SELECT '/jk/v2/UserDataHandler.ashx', type, var, seq, shape, fail_msg, sql_text FROM route
WHERE path IN ('/SelectAndReturnJson2.ashx', '/GET_GN.ashx');

INSERT INTO gn (id, mc, leixing, state, image_url) VALUES
(1,  '出库复核',   '出库管理', 0, '/images/gn/1.png'),
(2,  '外复扫码',   '出库管理', 0, '/images/gn/2.png'),
(3,  '二次拼箱',   '出库管理', 0, '/images/gn/3.png'),
(4,  '运输管理',   '出库管理', 0, '/images/gn/4.png'),
(5,  '查询复核台', '出库管理', 0, '/images/gn/5.png'),
(6,  '装车确认',   '出库管理', 0, '/images/gn/6.png'),
(7,  '出库跟踪',   '出库管理', 1, '/images/gn/7.png'),
(8,  '复核跟踪',   '出库管理', 1, '/images/gn/8.png'),
(9,  '收货作业',   '入库管理', 0, '/images/gn/9.png'),
(10, '验收作业',   '入库管理', 0, '/images/gn/10.png'),
(11, '入库上架',   '入库管理', 0, '/images/gn/11.png'),
(12, '日常养护',   '入库管理', 0, '/images/gn/12.png'),
(13, '电子标签',   '入库管理', 0, '/images/gn/13.png'),
(14, '入库扫码',   '入库管理', 0, '/images/gn/14.png'),
(15, '收货跟踪',   '入库管理', 1, '/images/gn/15.png'),
(16, '验收跟踪',   '入库管理', 1, '/images/gn/16.png'),
(17, '上架跟踪',   '入库管理', 1, '/images/gn/17.png'),
(18, '养护跟踪',   '入库管理', 1, '/images/gn/18.png'),
(19, '入库跟踪',   '入库管理', 1, '/images/gn/19.png'),
(20, '货位管理',   '仓库管理', 0, '/images/gn/20.png'),
(21, '补货上架',   '仓库管理', 0, '/images/gn/21.png'),
(22, '在线盘点',   '仓库管理', 0, '/images/gn/22.png'),
(23, '流程盘点',   '仓库管理', 0, '/images/gn/23.png'),
(24, '停售管理',   '仓库管理', 0, '/images/gn/24.png'),
(25, '流水查询',   '仓库管理', 0, '/images/gn/25.png'),
(26, '架位对接',   '仓库管理', 0, '/images/gn/26.png'),
(27, '补货跟踪',   '仓库管理', 1, '/images/gn/27.png'),
(28, '移位跟踪',   '仓库管理', 1, '/images/gn/28.png'),
(29, '多单拣货',   '拣货管理', 0, '/images/gn/29.png'),
(30, '单单拣货',   '拣货管理', 0, '/images/gn/30.png'),
(31, '未拣货任务', '拣货管理', 0, '/images/gn/31.png'),
(32, '订单管理',   '拣货管理', 0, '/images/gn/32.png'),
(33, '拣货',       '拣货管理', 0, '/images/gn/33.png'),
(34, '历史任务',   '拣货管理', 1, '/images/gn/34.png'),
(35, '自动入仓',   'AGV',      0, '/images/gn/35.png'),
(36, '自动出仓',   'AGV',      0, '/images/gn/36.png'),
(37, '作业跟踪',   'AGV',      1, '/images/gn/37.png'),
(38, '货位占用',   '业务汇总', 0, '/images/gn/38.png'),
(39, '近期汇总',   '业务汇总', 0, '/images/gn/39.png'),
(40, '员工汇总',   '业务汇总', 0, '/images/gn/40.png'),
(41, '单日汇总',   '业务汇总', 0, '/images/gn/41.png');

INSERT INTO dzy (dzycode, dzyName, dzyPwd, is_shop, refresh, gs, is_sm, is_wfh_sx) VALUES
('1001', '张三', '123', 'n', '10', '一组', 'n', 'y'),
('1002', '李四', '456', 'n', '15', '二组', 'y', 'n'),
('1003', '王五', '789', 'y', '20', '三组', 'n', 'y');

-- 1001 may use every function; 1002 a few in three categories; 1003 only 在线盘点.
INSERT INTO dzy_gn (dzycode, mc) SELECT '1001', mc FROM gn;
INSERT INTO dzy_gn (dzycode, mc) VALUES
('1002', '出库复核'), ('1002', '出库跟踪'), ('1002', '入库上架'), ('1002', '上架跟踪'),
('1002', '货位管理'),
('1003', '在线盘点');
