-- Data and routes of the transport jobs (运输管理) for the server stand-in (stub.server.StubServer),
-- written for this project's tests: packed parcels picked up by the customer (打包自提) or put on a
-- trailer (打包拖车), delivery notes and their signing with a photo (发货上传), the tally clerks'
-- barcode check (理货员考核), loading documents (装车确认) and express parcels weighed on the
-- scale (快递称重). sql_text is written in $$ ... $$ so that quotes inside need no doubling.

-- Delivery notes (配送单) of a driver (userid = dzy.dzycode).
CREATE TABLE transport_psd (
    djbh    VARCHAR(30) PRIMARY KEY,
    dwmc    VARCHAR(100) NOT NULL,
    riqi    VARCHAR(10) NOT NULL,
    shijian VARCHAR(8) NOT NULL,
    tjr     VARCHAR(50) NOT NULL,
    zt      VARCHAR(20) DEFAULT '配送中' NOT NULL,
    userid  VARCHAR(20) NOT NULL
);

-- Packed parcels (打包). djbh: the delivery note it travels on; zt: 未发货 until its photo is
-- uploaded (then 已发货, with the waybill ydh, the upload and the uploader fhr). yanzhengma: the
-- customer's pick-up code for parcels fetched by the customer, ztzt their pick-up state
-- (待提取, 提取中, 已提取). tuoche: y once the parcel went onto a trailer batch (tuoche_id).
CREATE TABLE transport_dabao (
    spid       VARCHAR(30) PRIMARY KEY,
    jwh        VARCHAR(30) NOT NULL,
    dwmc       VARCHAR(100) NOT NULL,
    riqi       VARCHAR(10) NOT NULL,
    shijian    VARCHAR(8) NOT NULL,
    djbh       VARCHAR(30),
    zt         VARCHAR(10) DEFAULT '未发货' NOT NULL,
    ydh        VARCHAR(50),
    upload_id  INT,
    fhr        VARCHAR(20),
    yanzhengma VARCHAR(20),
    ztzt       VARCHAR(10),
    tuoche     VARCHAR(1) DEFAULT 'n' NOT NULL,
    tuoche_id  INT
);

-- Trailer batches (打包拖车 提交订单): the comma-joined parcel numbers as the app sent them.
CREATE TABLE transport_tuoche (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    spid    VARCHAR(2000) NOT NULL,
    created TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Barcodes uploaded by tally clerks for their assessment (理货员考核).
CREATE TABLE transport_khjl (
    id      INT AUTO_INCREMENT PRIMARY KEY,
    tm      VARCHAR(50) NOT NULL,
    dzycode VARCHAR(20) NOT NULL,
    created TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Loading documents (装车单) and their lines; zt 未确认 until confirmed by qrr.
CREATE TABLE transport_zcd (
    djbh   VARCHAR(30) PRIMARY KEY,
    rq     VARCHAR(19) NOT NULL,
    ytquyu VARCHAR(30) NOT NULL,
    ywy    VARCHAR(50) NOT NULL,
    zcr    VARCHAR(50) NOT NULL,
    zt     VARCHAR(10) DEFAULT '未确认' NOT NULL,
    qrr    VARCHAR(20),
    qrsj   TIMESTAMP
);

CREATE TABLE transport_zcd_mx (
    djbh        VARCHAR(30) NOT NULL,
    erpbillcode VARCHAR(30) NOT NULL,
    ytbh        VARCHAR(20) NOT NULL,
    baozhshl    INT NOT NULL,
    pxshl       INT NOT NULL,
    thfs        VARCHAR(20) NOT NULL,
    dwmch       VARCHAR(100) NOT NULL,
    PRIMARY KEY (djbh, erpbillcode)
);

-- Express companies and express parcels (快递称重): label barcode bqtm, invoice kpdh, waybill
-- dzmd; weight (kg), kdfs and the weighing operator dzycode are filled by the submission.
CREATE TABLE transport_kdgs (
    id   INT PRIMARY KEY,
    kdfs VARCHAR(30) NOT NULL
);

CREATE TABLE transport_kd (
    bqtm    VARCHAR(30) PRIMARY KEY,
    kpdh    VARCHAR(30) NOT NULL,
    dzmd    VARCHAR(30) NOT NULL,
    dw      VARCHAR(100) NOT NULL,
    ywy     VARCHAR(50) NOT NULL,
    kdfs    VARCHAR(30),
    weight  DECIMAL(10, 3),
    dzycode VARCHAR(20),
    czsj    TIMESTAMP
);

INSERT INTO transport_psd (djbh, dwmc, riqi, shijian, tjr, zt, userid) VALUES
('PSD0001', '仁和大药房', '2026-07-30', '08:30', '赵六', '配送中', '1001'),
('PSD0002', '同济堂药店', '2026-07-30', '09:10', '赵六', '配送中', '1001'),
('PSD0003', '百姓大药房', '2026-07-30', '09:40', '赵六', '配送中', '1002');

INSERT INTO transport_dabao (spid, jwh, dwmc, riqi, shijian, djbh, zt, ydh, fhr, yanzhengma, ztzt) VALUES
('DB1001', 'A-01-01', '仁和大药房', '2026-07-29', '16:20', 'PSD0001', '未发货', NULL, NULL, NULL, NULL),
('DB1002', 'A-01-02', '仁和大药房', '2026-07-29', '16:25', 'PSD0001', '已发货', 'YD0009', '1001', NULL, NULL),
('DB2001', 'B-02-01', '同济堂药店', '2026-07-29', '17:00', 'PSD0002', '未发货', NULL, NULL, NULL, NULL),
('DB3001', 'C-01-01', '百姓大药房', '2026-07-29', '17:30', NULL, '未发货', NULL, NULL, NULL, NULL),
('DB3002', 'C-01-02', '百姓大药房', '2026-07-29', '17:35', NULL, '未发货', NULL, NULL, NULL, NULL),
('DB5001', 'Z-01-01', '康宁诊所', '2026-07-30', '10:00', NULL, '未发货', NULL, NULL, '8866', '待提取'),
('DB5002', 'Z-01-02', '康宁诊所', '2026-07-30', '10:05', NULL, '未发货', NULL, NULL, '8866', '待提取');

INSERT INTO transport_zcd (djbh, rq, ytquyu, ywy, zcr) VALUES
('ZC0001', '2026-07-30 07:50:00', '一号月台', '孙七', '周八'),
('ZC0002', '2026-07-30 08:20:00', '二号月台', '孙七', '周八');

INSERT INTO transport_zcd_mx (djbh, erpbillcode, ytbh, baozhshl, pxshl, thfs, dwmch) VALUES
('ZC0001', 'ERP0101', 'Y01', 12, 3, '送货', '仁和大药房'),
('ZC0001', 'ERP0102', 'Y01', 5, 1, '送货', '同济堂药店'),
('ZC0002', 'ERP0201', 'Y02', 8, 0, '自提', '百姓大药房');

INSERT INTO transport_kdgs (id, kdfs) VALUES (1, '顺丰速运'), (2, '中通快递'), (3, '邮政EMS');

INSERT INTO transport_kd (bqtm, kpdh, dzmd, dw, ywy) VALUES
('BQ0001', 'KP0001', 'SF1000001', '康宁诊所', '孙七'),
('BQ0002', 'KP0002', 'ZT2000002', '仁和大药房', '孙七');

-- ---------------------------------------------------------------- 打包自提 (ZiTiActivity)
-- The app reads Msg_info as the parcel rows, and Msg_info[0].msg after start and finish.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '获取自提货物', NULL, 1, 'rows', '验证码无效或货物已提取', $$
SELECT spid, jwh, dwmc, riqi, shijian FROM transport_dabao
WHERE yanzhengma = :YanZhengMa AND ztzt <> '已提取' ORDER BY spid
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '开始自提', NULL, 1, 'rows', '货物已开始提取或验证码无效', $$
UPDATE transport_dabao SET ztzt = '提取中' WHERE yanzhengma = :YanZhengMa AND ztzt = '待提取'
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '开始自提', NULL, 2, 'rows', NULL, $$
SELECT '开始提取，共' || COUNT(*) || '件' AS "msg" FROM transport_dabao
WHERE yanzhengma = :YanZhengMa AND ztzt = '提取中'
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '完成自提', NULL, 1, 'rows', '请先开始提取', $$
UPDATE transport_dabao SET ztzt = '已提取' WHERE yanzhengma = :YanZhengMa AND ztzt = '提取中'
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '完成自提', NULL, 2, 'rows', NULL, $$
SELECT '自提完成' AS "msg"
$$);

-- ---------------------------------------------------------------- 打包拖车 (TuoCheActivity)
-- 查询货物: a parcel not fetched by the customer and not yet on a trailer. 提交订单: spid is the
-- list ",A,B" as the app joins it; every listed parcel goes onto one new batch.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '查询货物', NULL, 1, 'rows', '未找到该打包编号或已装车', $$
SELECT spid, jwh, dwmc, riqi, shijian FROM transport_dabao
WHERE spid = :spid AND yanzhengma IS NULL AND tuoche = 'n'
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '提交订单', NULL, 1, 'rows', NULL, $$
INSERT INTO transport_tuoche (spid) VALUES (:spid)
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '提交订单', NULL, 2, 'rows', '没有可提交的货物', $$
UPDATE transport_dabao SET tuoche = 'y', tuoche_id = (SELECT MAX(id) FROM transport_tuoche)
WHERE LOCATE(',' || spid || ',', :spid || ',') > 0 AND yanzhengma IS NULL AND tuoche = 'n'
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '提交订单', NULL, 3, 'rows', NULL, $$
SELECT '提交成功，共' || COUNT(*) || '件' AS "msg" FROM transport_dabao
WHERE tuoche_id = (SELECT MAX(id) FROM transport_tuoche)
$$);

-- ---------------------------------------------------------------- 配送单 and 发货上传
-- (PeiSongDanActivity, TuoCheQianShouActivity, PaiZhaoShangChuanActivity)
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '获取自己单据', NULL, 1, 'rows', NULL, $$
SELECT p.djbh, p.dwmc, p.riqi, p.shijian, d.dzyName AS "sjname", p.tjr, p.zt
FROM transport_psd p JOIN dzy d ON d.dzycode = p.userid
WHERE p.userid = :userid AND p.djbh LIKE '%' || :djbh || '%' ORDER BY p.djbh
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '获取单据明细', NULL, 1, 'rows', NULL, $$
SELECT spid, jwh, dwmc, riqi, shijian, zt FROM transport_dabao
WHERE djbh = :djbh AND spid LIKE '%' || :spid || '%' ORDER BY spid
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '取消上传', NULL, 1, 'rows', '该货物尚未发货', $$
UPDATE transport_dabao SET zt = '未发货', ydh = NULL, upload_id = NULL, fhr = NULL
WHERE djbh = :djbh AND spid = :spid AND zt = '已发货'
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '取消上传', NULL, 2, 'rows', NULL, $$
SELECT '已取消上传' AS "msg"
$$),
-- The photo arrives as the multipart file Filedata; the stand-in keeps it in upload and passes its
-- id as _upload_id.
('/jk/YunShuGuanLi/YunShuFaHuo.ashx', '单据拍照上传', NULL, 1, 'rows', '上传失败：没有照片，或货物不在该单据中', $$
UPDATE transport_dabao SET zt = '已发货', ydh = :ydh, upload_id = CAST(:_upload_id AS INT), fhr = :userid
WHERE djbh = :djbh AND spid = :spid AND :_upload_id IS NOT NULL
$$),
('/jk/YunShuGuanLi/YunShuFaHuo.ashx', '单据拍照上传', NULL, 2, 'rows', NULL, $$
SELECT '上传成功' AS "msg"
$$);

-- ---------------------------------------------------------------- 理货员考核 (TcExamineActivity)
-- djbh carries the scanned barcode: a parcel number, each uploaded once.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '理货员扫码上传', NULL, 1, 'rows', '条码不存在或已上传', $$
INSERT INTO transport_khjl (tm, dzycode)
SELECT spid, :userid FROM transport_dabao
WHERE spid = :djbh AND NOT EXISTS (SELECT 1 FROM transport_khjl k WHERE k.tm = :djbh)
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '理货员扫码上传', NULL, 2, 'rows', NULL, $$
SELECT '上传成功' AS "msg"
$$);

-- ---------------------------------------------------------------- 装车确认 (EntruckingActivity,
-- EntruckingDetailsActivity): the app reads the rows as Msg_info[0].
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '获取装车单据', NULL, 1, 'sets', '未找到待确认的装车单', $$
SELECT djbh, rq, ytquyu, ywy, zcr FROM transport_zcd
WHERE djbh LIKE '%' || :djbh || '%' AND zt = '未确认' ORDER BY djbh
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '获取装车单据明细', NULL, 1, 'sets', '该装车单没有明细', $$
SELECT ytbh, baozhshl, pxshl, erpbillcode, thfs, dwmch FROM transport_zcd_mx
WHERE djbh = :djbh ORDER BY erpbillcode
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '装车单确认', NULL, 1, 'sets', '该装车单已确认或不存在', $$
UPDATE transport_zcd SET zt = '已确认', qrr = :userid, qrsj = CURRENT_TIMESTAMP
WHERE djbh = :djbh AND zt = '未确认'
$$),
('/jk/YunShuGuanLi/YunShuGuanLi.ashx', '装车单确认', NULL, 2, 'sets', NULL, $$
SELECT '确认成功' AS "msg"
$$);

-- ---------------------------------------------------------------- 快递称重 (ElectronicScaleActivity)
-- The app reads Msg_info[0] as the rows. tm is the scanned label, waybill or invoice number. The
-- submission needs the scanned parcel, a company and a weight above zero.
INSERT INTO route (path, type, var, seq, shape, fail_msg, sql_text) VALUES
('/jk/YunShuGuanLi/YunShuWeight.ashx', '快递公司', NULL, 1, 'sets', '没有快递公司', $$
SELECT kdfs FROM transport_kdgs ORDER BY id
$$),
('/jk/YunShuGuanLi/YunShuWeight.ashx', '快递称重扫码', NULL, 1, 'sets', '未找到该快递单号', $$
SELECT kpdh, bqtm, dzmd, dw, ywy FROM transport_kd WHERE :tm IN (bqtm, dzmd, kpdh)
$$),
('/jk/YunShuGuanLi/YunShuWeight.ashx', '快递称重提交', NULL, 1, 'sets', '请先扫描快递单号、选择快递公司并称重', $$
UPDATE transport_kd SET weight = CAST(:weight AS DECIMAL(10, 3)), kdfs = :kdfs, dzycode = :dzycode,
       czsj = CURRENT_TIMESTAMP
WHERE bqtm = :bqtm AND kpdh = :kpdh AND dzmd = :dzmd AND :kdfs <> ''
  AND CAST(:weight AS DECIMAL(10, 3)) > 0
$$),
('/jk/YunShuGuanLi/YunShuWeight.ashx', '快递称重提交', NULL, 2, 'sets', NULL, $$
SELECT '提交成功：' || bqtm || '，' || kdfs || '，' || CAST(weight AS VARCHAR) || 'kg' AS "msg"
FROM transport_kd WHERE bqtm = :bqtm
$$);
